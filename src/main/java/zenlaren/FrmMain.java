/*
 * Main sales window, built around one Ticket object. Enter in the code field takes the quantity
 * from FrmStock.obtcantidad and the code from FrmStock.cortarcadena, looks the code up in
 * articulos and adds a Linearticulo to the ticket when it is found. After each change, mostrar
 * redraws the text area and the total from the ticket. Cobrar saves the ticket with the chosen
 * payment type and then runs its cobrar step. The recharge buttons record an amount in the till
 * through Main.modificarCaja without touching the ticket, and the bottom row opens new Stock,
 * Tickets and Ganado windows.
 */
package zenlaren;

import conectar.Consultar;

import java.math.BigDecimal;

import javax.swing.JOptionPane;

/**
 * Ventana principal: la venta por código, el cobro del ticket, las recargas de móvil y autobús y
 * el acceso a las ventanas de stock, tickets y ganado.
 */
public class FrmMain extends javax.swing.JFrame {

    /**
     * The field is never reassigned, so the same Ticket serves every sale in this window; only its
     * contents change.
     */
    Ticket ticket = new Ticket();

    public FrmMain() {
        initComponents();
        setLocationRelativeTo(null);
        // Runs once so the empty ticket and its total show before any code is entered.
        mostrar();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTcodigo = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTAticket = new javax.swing.JTextArea();
        jLtotal = new javax.swing.JLabel();
        jCtipoPago = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();

        // Cerrar la ventana principal termina el programa
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Kiosko");

        jLabel1.setText("Código");

        jTcodigo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTcodigoActionPerformed(evt);
            }
        });

        // Read-only, because its text is only ever replaced as a whole by mostrar.
        jTAticket.setEditable(false);
        jTAticket.setColumns(50);
        // A fixed-width font gives every character the same width, so spacing in the ticket text
        // lines up as written.
        jTAticket.setFont(new java.awt.Font("Monospaced", 0, 13)); // NOI18N
        jTAticket.setRows(20);
        jTAticket.setFocusable(false);
        jScrollPane1.setViewportView(jTAticket);

        jLtotal.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLtotal.setText("Total");

        // el índice elegido es el tipo de pago: 0 efectivo, 1 tarjeta, 2 otro
        jCtipoPago.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Efectivo", "Tarjeta", "Otro" }));
        // Like the buttons below, the combo does not take focus, so a click leaves the cursor in
        // the code field, ready for the next code.
        jCtipoPago.setFocusable(false);

        jButton1.setText("Cobrar");
        jButton1.setFocusable(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Recarga de móvil");
        jButton2.setFocusable(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setText("Recarga de autobús");
        jButton3.setFocusable(false);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText("Stock");
        jButton4.setFocusable(false);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setText("Tickets");
        jButton5.setFocusable(false);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setText("Ganado");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTcodigo, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLtotal))
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCtipoPago, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton3))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton6)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTcodigo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLtotal))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCtipoPago, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addComponent(jButton2)
                    .addComponent(jButton3))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton4)
                    .addComponent(jButton5)
                    .addComponent(jButton6))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter en el código: "código" o "cantidad*código", como en la ventana de stock. El artículo
     * de articulos pasa al ticket; un código vacío o desconocido no añade nada.
     */
    private void jTcodigoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTcodigoActionPerformed
        // Each Enter builds a new line, so typing the same code twice adds two lines rather than
        // raising one line's quantity.
        Linearticulo linea = new Linearticulo();
        // The quantity is read from the raw text, and the code is cut out of that same text for
        // the query below.
        linea.setCantidad(FrmStock.obtcantidad(jTcodigo.getText()));
        String sql = "select codigo,descripcion,proveedor,dto,neto,iva,rec,pvp,"
                + "neto2,iva2,rec2,pvp2 from articulos where codigo=?";
        // Only the first matching row is used. The array is empty when the code is blank or
        // unknown, or when the query fails, and then nothing is added.
        Object[] consulta = Consultar.consultados2(sql, 12, FrmStock.cortarcadena(jTcodigo.getText()));
        if (consulta.length > 0) {
            linea.setCodigo((String) consulta[0]);
            linea.setDescripcion((String) consulta[1]);
            // The cast needs proveedor to arrive as an Integer; any other type from the driver
            // throws ClassCastException.
            linea.setProveedor((Integer) consulta[2]);
            // Each decimal column goes through Main.bigdecimalaDouble, so the line stores doubles.
            linea.setDto(Main.bigdecimalaDouble(consulta[3]));
            linea.setNeto(Main.bigdecimalaDouble(consulta[4]));
            linea.setIva(Main.bigdecimalaDouble(consulta[5]));
            linea.setRec(Main.bigdecimalaDouble(consulta[6]));
            linea.setPvp(Main.bigdecimalaDouble(consulta[7]));
            linea.setNeto2(Main.bigdecimalaDouble(consulta[8]));
            linea.setIva2(Main.bigdecimalaDouble(consulta[9]));
            linea.setRec2(Main.bigdecimalaDouble(consulta[10]));
            linea.setPvp2(Main.bigdecimalaDouble(consulta[11]));
            linea.setExterna(false);
            // The line is added straight to the list the ticket exposes, and the view is redrawn
            // only when a line was actually added.
            ticket.getLista().add(linea);
            mostrar();
        }
        // el campo queda limpio para el siguiente código
        jTcodigo.setText("");
    }//GEN-LAST:event_jTcodigoActionPerformed

    /**
     * Cobrar: guarda el ticket con el tipo de pago elegido, lo suma a caja y lo vacía. Sin
     * vendedor ni cliente (0); un ticket vacío no escribe nada.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (!ticket.getLista().isEmpty()) {
            // introducirTicket runs before cobrar, while the lines are still in the ticket. The
            // combo's selected index is stored as the payment type, so reordering its items
            // changes what gets saved.
            ticket.introducirTicket(0, jCtipoPago.getSelectedIndex(), 0);
            ticket.cobrar();
            // Redraws so the text area and total show the ticket as cobrar left it.
            mostrar();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // The first string is stored as the till motive exactly as written, while the second is
        // only the dialog's title.
        recarga("recarga de movil", "Recarga de móvil");
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // Same flow as the mobile recharge, with its own motive text.
        recarga("recarga de Autobus", "Recarga de autobús");
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // A new window opens on every click, and earlier ones stay open; the Tickets and Ganado
        // buttons behave the same way.
        new FrmStock().setVisible(true);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        new FrmTicket().setVisible(true);
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        new FrmGanado().setVisible(true);
    }//GEN-LAST:event_jButton6ActionPerformed

    // muestra las líneas del ticket y su total
    public void mostrar() {
        // Both the text and the total are read from the ticket at call time, so every change to
        // its list needs a call here before it shows.
        jTAticket.setText(ticket.toString());
        // The total is joined by string concatenation, so it appears in whatever form
        // ticket.total() turns into text.
        jLtotal.setText("Total: " + ticket.total() + " \u20ac");
    }

    /**
     * Pide la cantidad de la recarga y la apunta en caja con el motivo que lee la ventana de
     * ganado. Si se cancela o no es un número no se apunta nada.
     */
    private void recarga(String motivo, String titulo) {
        // showInputDialog returns null on Cancel or when the dialog is closed, and the check below
        // treats that as no recharge.
        String cantidad = JOptionPane.showInputDialog(null, "Cantidad", titulo, JOptionPane.QUESTION_MESSAGE);
        if (cantidad != null) {
            try {
                // BigDecimal parses the trimmed text, so 5.50 gives 5.5 while 5,50 with a comma is
                // rejected. A leading minus is accepted. The amount then goes to modificarCaja as
                // a double.
                Main.modificarCaja(motivo, new BigDecimal(cantidad.trim()).doubleValue());
            } catch (NumberFormatException ex) {
                // vacía o no numérica: no se apunta
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JComboBox<String> jCtipoPago;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLtotal;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTAticket;
    /**
     * The field every sale starts from; it is cleared after each Enter.
     */
    private javax.swing.JTextField jTcodigo;
    // End of variables declaration//GEN-END:variables
}
