package zenlaren;

// PROVISIONAL: se sustituye por la ventana real
public class FrmMain extends javax.swing.JFrame {
    public FrmMain() {
    }
}
