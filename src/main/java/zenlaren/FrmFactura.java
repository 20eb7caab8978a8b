/*
 * Shows one invoice, chosen by the id passed to the constructor. mostrar reads its header from
 * kiosko.facturas joined with kiosko.clientes and fills the number, date, client and total labels.
 * It then loads into the table the lines of kiosko.lineafa whose codigolinea equals that id. The
 * id is stored before the window is built and filled because mostrar and the print button both
 * read it; the button passes the same id to Imprimirfactura.imprimir.
 */
package zenlaren;

import conectar.Consultar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Ventana de una factura de kiosko.facturas: su número, sus fechas, el cliente, sus líneas de
 * kiosko.lineafa y su total, con un botón que la imprime con Imprimirfactura.
 */
public class FrmFactura extends JFrame {
    /**
     * Built by mostrar from the invoice lines; it replaces the placeholder model set in
     * initComponents.
     */
    DefaultTableModel modelo;
    /**
     * Invoice id used by both queries and by printing; it is set only in the constructor.
     */
    int factura;
    /**
     * Creates new form FrmFactura
     */
    public FrmFactura(int factura) {
        this.factura = factura;
        initComponents();
        setLocationRelativeTo(null);
        // Filling comes after initComponents because mostrar writes into the labels and table that
        // method creates.
        mostrar();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLnumero = new JLabel();
        jLfechas = new JLabel();
        jLcliente = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jLtotal = new JLabel();
        jButton1 = new JButton();

        // Cerrar solo cierra esta ventana, no el programa.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Factura");

        jLnumero.setText("Factura");

        jLfechas.setText("Fechas");

        jLcliente.setText("Cliente");

        // Four blank rows under generic headers; mostrar replaces them in the constructor before
        // the window can be shown.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // The table cannot take keyboard focus, so it works only as a view of the lines.
        jTable1.setFocusable(false);
        jScrollPane1.setViewportView(jTable1);

        jLtotal.setText("Total");

        jButton1.setText("Imprimir factura");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLnumero)
                            .addComponent(jLfechas)
                            .addComponent(jLcliente))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLtotal)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLnumero)
                .addGap(18, 18, 18)
                .addComponent(jLfechas)
                .addGap(18, 18, 18)
                .addComponent(jLcliente)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLtotal)
                    .addComponent(jButton1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Only the id is passed, so the print is whatever Imprimirfactura builds from it, not the
        // labels shown here.
        Imprimirfactura.imprimir(factura);
    }//GEN-LAST:event_jButton1ActionPerformed

    public void mostrar(){
        // Cabecera de la factura con el nombre y el NIF de su cliente
        String sql="SELECT F.fechainicio,F.fechafin,F.precio,concat(C.apellidos,' ',C.nombre),C.nif "
                + "FROM kiosko.facturas F left join kiosko.clientes C on C.id=F.cliente where F.id=?;";
        // The id must exist: with no matching invoice, consultados2 returns an empty array and the
        // index reads below throw ArrayIndexOutOfBoundsException.
        Object[] consulta=Consultar.consultados2(sql,5,factura);
        jLnumero.setText("Factura n\u00ba "+factura);
        jLfechas.setText("Desde "+consulta[0]+" hasta "+consulta[1]);
        jLcliente.setText("Cliente: "+consulta[3]+"   NIF: "+consulta[4]);
        // The total comes from facturas.precio, not from summing the lines. It is turned from
        // BigDecimal into a double and then formatted by Main.recortar.
        jLtotal.setText("Total: "+Main.recortar(Main.bigdecimalaDouble(consulta[2]))+"\u20ac");
        // Las líneas de la factura, como las de un ticket en FrmTicket
        sql="SELECT cantidad,descripcion,pvp+pvp2,cantidad*(pvp+pvp2) FROM kiosko.lineafa where codigolinea=?;";
        Object[][] lineas=Consultar.consulta2(sql,4,factura);
        String []cabecera={"Uni.","Descripcion","Pvp Uni.","Pvp"};
        for(int i=0;i<lineas.length;i++){
            // Only the quantity and the line amount are reformatted; the unit price in column 2
            // keeps the value the database returned.
            lineas[i][0]=Main.quitadecimales(Main.bigdecimalaDouble(lineas[i][0]));
            lineas[i][3]=Main.recortar(Main.bigdecimalaDouble(lineas[i][3]));
        }
        // A plain DefaultTableModel leaves cells editable, but an edit changes only what is shown,
        // never the database.
        modelo = new DefaultTableModel(lineas,cabecera);
        jTable1.setModel(modelo);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JLabel jLcliente;
    private JLabel jLfechas;
    private JLabel jLnumero;
    private JLabel jLtotal;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    // End of variables declaration//GEN-END:variables
}
