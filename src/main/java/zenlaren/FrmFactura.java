package zenlaren;

// PROVISIONAL: se sustituye por la ventana real
public class FrmFactura extends javax.swing.JFrame {
    public FrmFactura(int factura) {
    }
}
