package zenlaren;

// PROVISIONAL: se sustituye por la ventana real
public class FrmBuscar extends javax.swing.JFrame {
    public FrmBuscar(int origen) {
    }
}
