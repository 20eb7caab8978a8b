/*
 * Searches articles by part of their description and sends one article's code back to the window
 * that opened it. Enter in the description field runs buscar, which loads the matching rows of
 * kiosko.articulos into a read-only table and selects the first. Enter or a double click on a row
 * runs elegir, which writes that row's code into FrmStock's code field when origen is 4 and then
 * closes this window. For any other origen the window just closes.
 */
package zenlaren;

import conectar.Consultar;

import javax.swing.table.DefaultTableModel;

/**
 * Ventana de búsqueda de artículos por una parte de su descripción. Al elegir uno (Enter o doble
 * clic) su código pasa al campo de la ventana que la abrió y se cierra; origen 4 es el stock.
 */
public class FrmBuscar extends javax.swing.JFrame {

    /**
     * Replaced on every search; it holds the rows last shown.
     */
    DefaultTableModel modelo;
    /**
     * Tells elegir which window gets the chosen code; only the value 4 is handled.
     */
    int origen;

    public FrmBuscar(int origen) {
        initComponents();
        // Centring with a null parent happens after initComponents has packed the window, so the
        // final size is used.
        setLocationRelativeTo(null);
        this.origen = origen;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTdescripcion = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        // DISPOSE_ON_CLOSE closes only this window and leaves the rest of the program running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buscar artículo");

        jLabel1.setText("Descripción");

        jTdescripcion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTdescripcionActionPerformed(evt);
            }
        });

        // The table starts empty, with the same headers buscar uses, until the first search
        // replaces the model.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Código", "Descripción", "Pvp"
            }
        ));
        // mouseClicked fires on every click; jTable1MouseClicked acts only on the second click of
        // a double click.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTdescripcion)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTdescripcion, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Enter en la descripción busca los artículos que la contienen
    private void jTdescripcionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTdescripcionActionPerformed
        buscar();
    }//GEN-LAST:event_jTdescripcionActionPerformed

    // Enter elige el artículo seleccionado
    private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            // Consuming the key stops JTable's own Enter binding, which would move the selection
            // to the next row before elegir reads it.
            evt.consume();
            elegir();
        }
    }//GEN-LAST:event_jTable1KeyPressed

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        // getClickCount is 2 for a double click; a third quick click gives 3 and does nothing.
        if (evt.getClickCount() == 2) {
            elegir();
        }
    }//GEN-LAST:event_jTable1MouseClicked

    public void buscar() {
        // The typed text is wrapped in %, so an empty field matches every article, sorted by
        // description. Any % or _ the user types also acts as a wildcard.
        String sql = "SELECT codigo,descripcion,pvp FROM kiosko.articulos where descripcion like ? order by descripcion asc;";
        // The pattern is passed as a bound parameter. The 3 keeps codigo, descripcion and pvp in
        // that order, so column 0 is the code that elegir reads. A failed query is only logged by
        // Consultar and leaves an empty or partial list.
        Object consulta[][] = Consultar.consulta2(sql, 3, "%" + jTdescripcion.getText() + "%");
        String[] cabecera = {"Código", "Descripción", "Pvp"};
        // la lista solo se lee: se elige, no se edita
        modelo = new DefaultTableModel(consulta, cabecera) {
            public boolean isCellEditable(int fila, int columna) {
                return false;
            }
        };
        jTable1.setModel(modelo);
        // el primero queda seleccionado para elegirlo con Enter
        if (consulta.length > 0) {
            jTable1.setRowSelectionInterval(0, 0);
            // Focus moves to the table so the next Enter reaches jTable1KeyPressed instead of
            // running the search again.
            jTable1.requestFocus();
        }
    }

    // pone el código elegido en el campo de la ventana de origen y cierra
    private void elegir() {
        int fila = jTable1.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, for example after a search with no
        // matches; nothing happens then and the window stays open.
        if (fila < 0) {
            return;
        }
        if (origen == 4) {
            // jTcodigo is reached through the FrmStock class, so the code goes into that shared
            // field. The cast requires codigo to come back as a String.
            FrmStock.jTcodigo.setText((String) jTable1.getModel().getValueAt(fila, 0));
        }
        // This runs for every origin, so the window also closes when no field was filled.
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField jTdescripcion;
    // End of variables declaration//GEN-END:variables
}
