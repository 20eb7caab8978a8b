/*
 * Swing window that lists simplified invoices (rows of the ticket table) from the kiosko database
 * and turns them into full invoices. jTable1 shows either the newest tickets or the chosen
 * client's unassigned tickets for the year-month typed in jTfecha, and moving through it with the
 * arrow keys fills jTable2 with the selected ticket's lines. The other buttons pass the selected
 * ticket to Imprimir2, attach or detach the client picked in cHclientes, copy one ticket into a
 * new invoice, or merge a client's unassigned tickets for a month into one invoice and stamp its
 * id into ticket.pertenece. All SQL is built as strings, with text values passed through textoSql,
 * and run through Consultar and anadirDatos. The handlers read the selected jTable1 row by column
 * position, so both ticket views keep id in column 0, date in column 1 and price in column 3.
 */
package zenlaren;

import conectar.Consultar;
import conectar.anadirDatos;

import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class FrmTicket extends JFrame {
    /**
     * Holds the model built most recently by mostrar, mostrar2 or the "Ver ticket" handler, so at
     * any moment it may belong to either jTable1 or jTable2.
     */
    DefaultTableModel modelo;
    /**
     * Creates new form FrmTicket
     */
    public FrmTicket() {
        // Must run first, because it creates every component that the following calls use.
        initComponents();
        setLocationRelativeTo(null);
        // Fills jTable1 with the newest tickets, replacing the four-row placeholder model set in
        // initComponents.
        mostrar();
        // The button stays hidden but still works through doClick, which the arrow-key listener on
        // jTable1 uses to load the selected ticket's lines.
        jButton1.setVisible(false);
        // Fills the client Choice; obtenerCliente, mostrar2 and the invoice buttons all depend on
        // it having an entry selected.
        rellenaClientes();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jScrollPane2 = new JScrollPane();
        jTable2 = new JTable();
        jButton1 = new JButton();
        jButton2 = new JButton();
        cHclientes = new Choice();
        jLabel3 = new JLabel();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jTfecha = new JTextField();
        jButton7 = new JButton();
        jButton8 = new JButton();

        // Closing disposes only this window instead of exiting the JVM.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Facturas simplificadas emitidas");

        // Placeholder model; it is replaced as soon as the constructor calls mostrar.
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
        // Arrow-key releases on the ticket list refresh the lines table; see jTable1KeyReleased.
        jTable1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jTable2.setModel(new DefaultTableModel(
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
        // Keeping focus out of the lines table leaves keyboard focus on jTable1, so the arrow-key
        // listener keeps firing.
        jTable2.setFocusable(false);
        jScrollPane2.setViewportView(jTable2);

        jButton1.setText("Ver ticket");
        // Not focusable, so a doClick from the key listener does not pull focus away from jTable1.
        jButton1.setFocusable(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Imprimir Factura simplificada");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel3.setText("Cliente");

        jButton3.setText("Crear factura a partir de factura simplificada");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText("Agregar/Modificar cliente a F. simplificada");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setText("Eliminar cliente a F. simplificada");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setText("Crear factura del mes");
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        // Year-month text in the form yyyy-MM; mostrar2 and the monthly invoice compare it with
        // the first seven characters of ticket.fecha, and the monthly invoice splits it at fixed
        // positions.
        jTfecha.setText("2017-10");
        jTfecha.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTfechaActionPerformed(evt);
            }
        });

        jButton7.setText("Mostrar todas");
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton8.setText("Mostrar cliente");
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        // Tickets list on the left with the action buttons in a column to its right, and the lines
        // table across the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 872, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jTfecha, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))
                            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jButton7, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButton8, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jButton5, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButton4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                    .addComponent(jLabel3)
                                    .addGap(19, 19, 19)
                                    .addComponent(cHclientes, GroupLayout.PREFERRED_SIZE, 287, GroupLayout.PREFERRED_SIZE))
                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                    .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                                    .addGap(18, 18, 18)
                                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(20, 20, 20))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jButton1)
                            .addComponent(jButton2))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(cHclientes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                        .addGap(24, 24, 24)
                        .addComponent(jButton4)
                        .addGap(18, 18, 18)
                        .addComponent(jButton5)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jButton7)
                            .addComponent(jButton8))
                        .addGap(14, 14, 14)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jButton6)
                            .addComponent(jTfecha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton3)))
                .addGap(20, 22, Short.MAX_VALUE)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(16, Short.MAX_VALUE))
        );

        // Sizes the frame from the layout's preferred sizes; the constructor then centres it on
        // screen.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows the lines of the ticket selected in jTable1, which requires a selected row, since
     * getSelectedRow returns -1 when none is selected.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        DefaultTableModel tm=(DefaultTableModel) jTable1.getModel();
        // Unit price is pvp plus pvp2, and the fourth column is the line total; for example 3
        // units at 1.20 + 0.30 give 1.50 and 4.50.
        String sql="SELECT cantidad,descripcion,pvp+pvp2,cantidad*(pvp+pvp2) FROM kiosko.lineat "
                + "where codigolinea="+tm.getValueAt(jTable1.getSelectedRow(),0)+";";
        Object[][] consulta =Consultar.consulta2(sql,4);
        int []anchos={90,50,0,90,90,1500};
        System.out.println(sql);
        String []cabecera={"Uni.","Descripcion","Pvp Uni.","Pvp"};
        for(int i=0;i<consulta.length;i++){
            // Only the quantity and the line total are rewritten through the Main helpers; the
            // unit price in column 2 stays as the query returned it.
            consulta[i][0]=Main.quitadecimales(Main.bigdecimalaDouble(consulta[i][0]));
            consulta[i][3]=Main.recortar(Main.bigdecimalaDouble(consulta[i][3]));
        }
        modelo = new DefaultTableModel(consulta,cabecera);
        jTable2.setModel(modelo); 
        // The anchos array is read from index 1, so anchos[i] caps column i-1: column 0 at 50,
        // column 1 (skipped because its width is 0) stays free, and columns 2 and 3 at 90.
        for(int i=1;i<5;i++){
            if(anchos[i]!=0)
                jTable2.getColumnModel().getColumn(i-1).setMaxWidth(anchos[i]);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Builds a Ticket from the selected ticket's stored lines and passes it to Imprimir2 together
     * with the ticket's number and total.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Ticket ticket=new Ticket();
        Linearticulo linea=new Linearticulo();
        DefaultTableModel tm=(DefaultTableModel) jTable1.getModel();
        String sql="SELECT cantidad,descripcion,neto,iva,rec,pvp,neto2,iva2,rec2,pvp2 FROM kiosko.lineat "
                + "where codigolinea="+tm.getValueAt(jTable1.getSelectedRow(),0)+";";
        Object[][] consulta=Consultar.consulta2(sql,10);
        for(int i=0;i<consulta.length;i++){
            linea.setCantidad(Main.bigdecimalaDouble(consulta[i][0]));
            linea.setDescripcion((String) consulta[i][1]);
            linea.setNeto(Main.bigdecimalaDouble(consulta[i][2]));
            linea.setIva(Main.bigdecimalaDouble(consulta[i][3]));
            linea.setRec(Main.bigdecimalaDouble(consulta[i][4]));
            linea.setPvp(Main.bigdecimalaDouble(consulta[i][5]));
            linea.setNeto2(Main.bigdecimalaDouble(consulta[i][6]));
            linea.setIva2(Main.bigdecimalaDouble(consulta[i][7]));
            linea.setRec2(Main.bigdecimalaDouble(consulta[i][8]));
            linea.setPvp2(Main.bigdecimalaDouble(consulta[i][9]));
            linea.setExterna(false);
            // The list keeps a reference to this object, so a new Linearticulo has to be created
            // after each add; reusing one would leave every entry holding the last row's values.
            ticket.lista.add(linea);
            linea=new Linearticulo();
        }
        // The cast unboxes the id in column 0 and so needs it to be an Integer in the table model.
        ticket.setNumero((int) tm.getValueAt(jTable1.getSelectedRow(),0));
        // The total comes from the price column (3) of jTable1 rather than from a sum of the
        // lines, and is parsed from its string form.
        Imprimir2.imprimir(ticket.imprimir2(),Double.parseDouble(""+tm.getValueAt(jTable1.getSelectedRow(),3)),ticket.numero,ticket.ivas2());
        // Puts focus back on the ticket list so the arrow keys keep driving the lines view after
        // printing.
        jTable1.requestFocus();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jTable1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTable1KeyReleased
        // On release of the down or up arrow the selection has already moved, so clicking the
        // hidden "Ver ticket" button reloads the lines of the newly selected ticket.
        if(evt.getKeyCode()==KeyEvent.VK_DOWN || evt.getKeyCode()==KeyEvent.VK_UP )
            jButton1.doClick();
    }//GEN-LAST:event_jTable1KeyReleased

    /**
     * Creates one invoice from the selected ticket for the client chosen in cHclientes, which may
     * differ from the client stored on the ticket, then copies the ticket's lines into it.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        int cli=obtenerCliente();
        DefaultTableModel tm=(DefaultTableModel) jTable1.getModel();
        // Start and end dates are both the ticket's date column (1), so the invoice covers that
        // single day; its price is the ticket price from column 3, and it is created unpaid.
        String sql="INSERT INTO `kiosko`.`facturas` "
                    + "(id,`fechainicio`, `fechafin`, `cliente`, `precio`, `pagada`) "
                    + "VALUES (default,'"+textoSql(tm.getValueAt(jTable1.getSelectedRow(),1))+"', '"+textoSql(tm.getValueAt(jTable1.getSelectedRow(),1))+"', "
                    + "'"+cli+"', "+tm.getValueAt(jTable1.getSelectedRow(),3)+", 0);";
        System.out.println(sql);
        anadirDatos.anadiendo(sql);
        //por ultima factura creada
        sql="SELECT max(id) FROM kiosko.facturas;";
        // Takes the new invoice's id as the highest id in facturas, which relies on the row just
        // inserted being the newest one; the cast needs the value to arrive as an Integer.
        int factura=(int) Consultar.consulta2(sql);
        //obtiene articulos simplificada
        sql="SELECT codigolinea,cantidad,codigo,descripcion,proveedor,dto,neto,iva,rec,pvp,"
                + "neto2,iva2,rec2,pvp2 FROM kiosko.lineat where codigolinea="
                +tm.getValueAt(jTable1.getSelectedRow(),0);
        System.out.println(sql);
        Object[][] consulta=Consultar.consulta2(sql,14);
        for(int i=0;i<consulta.length;i++){
            // Each copied line points at the new invoice through codigolinea, and the ticket's own
            // id in column 0 is dropped; code and description go through textoSql, while the
            // numeric columns are inserted as returned.
            sql="INSERT INTO `kiosko`.`lineafa` "
                    + "(`codigolinea`, `cantidad`, `codigo`, `descripcion`, `proveedor`, "
                    + "`dto`, `neto`, `iva`, `rec`, `pvp`, `neto2`, `iva2`, `rec2`, `pvp2`, `marcado`) "
                    + "VALUES ('"+factura+"', "+consulta[i][1]+", '"+textoSql(consulta[i][2])+"', "
                    + "'"+textoSql(consulta[i][3])+"', "+consulta[i][4]+", "+consulta[i][5]+", "+consulta[i][6]+", "
                    + consulta[i][7]+", "+consulta[i][8]+", "+consulta[i][9]+", "+consulta[i][10]+", "
                    + consulta[i][11]+", "+consulta[i][12]+", "+consulta[i][13]+", 0);"; 
            anadirDatos.anadiendo(sql);
            System.out.println(sql);
        }
        // the ticket now belongs to this invoice, so the month's invoice leaves it out
        anadirDatos.anadiendo("update ticket set pertenece=? where id=?", factura, tm.getValueAt(jTable1.getSelectedRow(),0));
        // Opens the new invoice in its own window; this window stays open.
        FrmFactura m= new FrmFactura(factura);
        m.setVisible(true);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        DefaultTableModel tm=(DefaultTableModel) jTable1.getModel();
        // Both this handler and the next need a selected jTable1 row, because the ticket id is
        // read from column 0 only after the user confirms.
        int r=JOptionPane.showConfirmDialog(null, "\u00bfAgregar o Modificar cliente en la factura reducida?",
                "Agregar modificar cliente en F.R.", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        //¿lo ha aceptado?
        if(r==JOptionPane.YES_OPTION){
            // The client id comes from the name selected in cHclientes, not from the ticket.
            int cliente=obtenerCliente();
            String sql="update ticket set cliente="+cliente+" where id="+tm.getValueAt(jTable1.getSelectedRow(),0);
            anadirDatos.anadiendo(sql);
            //Mostramos mensaje con confirmación
            JOptionPane.showMessageDialog(null, "Cliente agregado o modificado", 
                    "Clientes en factura simplificada", 
                    JOptionPane.INFORMATION_MESSAGE);//icono información
        
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        DefaultTableModel tm=(DefaultTableModel) jTable1.getModel();
        int r=JOptionPane.showConfirmDialog(null, "\u00bfEliminar cliente en la factura reducida?",
                "Eliminar cliente en F.R.", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        //¿lo ha aceptado?
        if(r==JOptionPane.YES_OPTION){
            // Writing 0 detaches the client, so the ticket no longer matches the cliente filter
            // that mostrar2 and the monthly invoice use for a client with a non-zero id.
            int cliente=0;
            String sql="update ticket set cliente="+cliente+" where id="+tm.getValueAt(jTable1.getSelectedRow(),0);
            anadirDatos.anadiendo(sql);
            //Mostramos mensaje con confirmación
            JOptionPane.showMessageDialog(null, "Cliente Eliminado", 
                    "Clientes en factura simplificada", 
                    JOptionPane.INFORMATION_MESSAGE);//icono información
        
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Builds one invoice for the chosen client from all of that client's tickets in the jTfecha
     * month that do not yet belong to an invoice, and then marks those tickets with the invoice
     * id.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        double totalFactura=0;
        int cliente=obtenerCliente();
        // Loads the lines of every matching ticket; substring(fecha,1,7) must equal the jTfecha
        // text exactly, for example the ticket date "2016-02-14 10:05:00" matches "2016-02".
        String sql="SELECT codigolinea,cantidad,codigo,descripcion,proveedor,dto,neto,iva,rec,pvp,neto2,iva2,rec2,pvp2 "
                + "FROM kiosko.lineat where codigolinea in (SELECT id FROM kiosko.ticket where cliente="+cliente+" and "
                + "pertenece=0 and substring(fecha,1,7)='"+textoSql(jTfecha.getText())+"');";
        Object[][] consulta2=Consultar.consulta2(sql,14);
        // Text after the fifth character is taken as the month; text shorter than five characters,
        // or a month that is not numeric, throws here, before any invoice is written.
        String mes=jTfecha.getText().substring(5);
        int nmes=Integer.parseInt(mes);
        String dias="31";
        // Chooses the last day of the month: "2016-02" gives 29 because 2016 is divisible by 4 but
        // not by 100, "1900-02" gives 28, a month such as 4 gives 30, and every other month keeps
        // 31.
        switch(nmes){
            case 2:
                dias="28";
                //febrero de año bisiesto
                try{
                    int anio=Integer.parseInt(jTfecha.getText().substring(0,4));
                    if((anio%4==0 && anio%100!=0) || anio%400==0)
                        dias="29";
                }catch(NumberFormatException ex){}
                break;
            case 4:
            case 6:
            case 9:
            case 11:dias="30";break;
        }
        // With no matching lines, nothing is inserted and no ticket is marked.
        if(consulta2.length>0){
            // The invoice spans from the first to the last day of the month and starts at price 0
            // and unpaid; the total is written after the loop.
            sql="INSERT INTO `kiosko`.`facturas` (id,`fechainicio`, `fechafin`, `cliente`, `precio`, `pagada`) "
                    + "VALUES (default,'"+textoSql(jTfecha.getText())+"-01', '"+textoSql(jTfecha.getText())+"-"+dias+"', '"+cliente+"', 0, "
                    + "0);";
            System.out.println(sql);
            anadirDatos.anadiendo(sql);
            //obtengo la factura
            sql="SELECT max(id) FROM kiosko.facturas;";
            int factura=(int) Consultar.consulta2(sql);
            for(int i=0;i<consulta2.length;i++){
                // Cada línea del ticket tiene su Linearticulo: un artículo que ya no está en
                // articulos queda sin código (se borra abajo) en vez de repetir el de la anterior.
                Linearticulo linea=new Linearticulo();
                // The total uses the prices stored on the ticket line (pvp in column 9, pvp2 in
                // column 13), for example 2 units at 1.50 + 0.25 add 3.50, while the inserted
                // invoice line takes its prices from the current articulos row.
                totalFactura+=Main.bigdecimalaDouble(consulta2[i][1])*(Main.bigdecimalaDouble(consulta2[i][9])+Main.bigdecimalaDouble(consulta2[i][13]));
                linea.setCantidad(Main.bigdecimalaDouble(consulta2[i][1]));
                //consulta para rellenar el resto
                 sql="select codigo,descripcion,proveedor,dto,neto,iva,rec,pvp,neto2,iva2,rec2,pvp2 from articulos "
                            + "where codigo='"+textoSql(consulta2[i][2])+"';";
                 System.out.println(sql);
                 // Only the quantity and the article code come from the ticket line; every other
                 // field of the invoice line is looked up in articulos by that code.
                 Object[] consulta=Consultar.consultados2(sql,12);
                 try{
                    linea.setCodigo((String) consulta[0]);
                    linea.setDescripcion((String) consulta[1]);
                    linea.setProveedor((int) consulta[2]);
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
                }catch(Exception ex){}
                
                //comprueba si existe el mismo articulo
                
                sql="SELECT count(codigo) FROM kiosko.lineafa where codigo='"
                        +textoSql(consulta2[i][2])+"' and codigolinea='"+factura+"';";
                // count() arrives as a Long, so it is unboxed to long before narrowing; casting a
                // Long straight to int would throw ClassCastException.
                int consul=(int)(long) Consultar.consulta2(sql);
                //si existe
                if(consul==1){
                     sql="UPDATE `kiosko`.`lineafa` SET `cantidad`=cantidad+"+linea.getCantidad()+" where codigo='"+textoSql(consulta2[i][2])+"' and codigolinea='"
                             +factura+"';";
                    anadirDatos.anadiendo(sql);
                }else{
                    sql="INSERT INTO `kiosko`.`lineafa` (`codigolinea`, `cantidad`, `codigo`, `descripcion`, `proveedor`, "
                           + "`dto`, `neto`, `iva`, `rec`, `pvp`, `neto2`, `iva2`, `rec2`, `pvp2`, `marcado`)"
                            + " VALUES ('"+factura+"', "+linea.getCantidad()+", '"+textoSql(linea.getCodigo())+"', '"+textoSql(linea.getDescripcion())+"', "
                            + linea.getProveedor()+", "+linea.getDto()+", "+linea.getNeto()+", "+linea.getIva()+", "
                            + linea.getRec()+", "+linea.getPvp()+", "+linea.getNeto2()+", "+linea.getIva2()+", "
                            + linea.getRec2()+", "+linea.getPvp2()+", 0);";
                    anadirDatos.anadiendo(sql);
                }
                // These three statements run once per ticket line; this one removes every lineafa
                // row whose quantity is 0, in any invoice.
                sql="DELETE FROM `kiosko`.`lineafa` WHERE `cantidad`=0;";
                anadirDatos.anadiendo(sql);
                // Turns off MySQL safe-updates mode on the connection it runs on, because that
                // mode rejects a DELETE whose WHERE clause does not use a key.
                sql="SET SQL_SAFE_UPDATES = 0;";
                anadirDatos.anadiendo(sql);
                // A line whose article was not found keeps a null code, which textoSql wrote as
                // the text "null", so this removes such lines.
                sql="DELETE FROM `kiosko`.`lineafa` WHERE codigo='null';";
                anadirDatos.anadiendo(sql);
                
            }
            //actualizo el total de la factura
            sql="UPDATE `kiosko`.`facturas` SET `precio`="+totalFactura+" WHERE `id`="+factura+";";
            anadirDatos.anadiendo(sql);
            //actualizo la pertenencia de las simplificadas
            sql="SELECT id FROM kiosko.ticket where cliente="+cliente+" and "
                + "pertenece=0 and substring(fecha,1,7)='"+textoSql(jTfecha.getText())+"';";
            consulta2=Consultar.consulta2(sql,1);
            String cadena="";
            for(int i=0;i<consulta2.length;i++)
                cadena+=consulta2[i][0]+",";
            // The trailing -1 keeps the IN list valid after the last comma, so ids 12 and 15 give
            // "12,15,-1".
            cadena+="-1";
            sql="update ticket set pertenece="+factura+" where id in ("+cadena+");";
            System.out.println(sql);
            anadirDatos.anadiendo(sql);
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jTfechaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTfechaActionPerformed
        
    }//GEN-LAST:event_jTfechaActionPerformed

    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        mostrar();
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        mostrar2();
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the 
        default look and feel.
         */
        try {
            // Looks for the Nimbus look and feel and keeps the default one if it is not installed.
            for (LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FrmTicket.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(FrmTicket.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(FrmTicket.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(FrmTicket.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            // Builds the form on the event dispatch thread, as Swing requires.
            public void run() {
                new FrmTicket().setVisible(true);
            }
        });
    }
     /**
      * Lists up to 50000 tickets with the newest first, showing id, date, time, price and the
      * client's surnames and name joined without a space.
      */
     public void mostrar(){
        new BaseDatos();
        int []anchos={90,90,90,90,150,0};
        // Characters 1 to 10 of fecha form the date and the 8 characters from position 12 form the
        // time, which fits a value shaped like "yyyy-MM-dd HH:mm:ss".
        String sql="SELECT id,substring(fecha,1,10),substring(fecha,12,8),precio,(SELECT concat(apellidos,nombre) FROM kiosko.clientes where id=cliente)as per "
                + "FROM kiosko.ticket order by id desc limit 50000;";
        System.out.println(sql);
        Object[][] consulta=Consultar.consulta2(sql,5);
        String []cabecera={"N\u00ba.","Fecha","Hora","Precio","Pertenece"};
        modelo = new DefaultTableModel(consulta,cabecera);
        jTable1.setModel(modelo); 
        // Shifted by one as in the lines view: columns 0 to 2 are capped at 90 and Precio at 150,
        // and Pertenece stays unbounded because anchos[5] is 0.
        for(int i=1;i<6;i++){
            if(anchos[i]!=0)
                jTable1.getColumnModel().getColumn(i-1).setMaxWidth(anchos[i]);
        }
    }
     /**
      * Lists the chosen client's tickets for the jTfecha month that have no invoice yet, which is
      * the same set the monthly invoice button will collect.
      */
     public void mostrar2(){
        new BaseDatos();
        int []anchos={90,90,90,90,0,1500};
        // Keeps id, date and price in columns 0, 1 and 3 as in mostrar, so the row-based handlers
        // work on this view too.
        String sql="SELECT id,substring(fecha,1,10),substring(fecha,12,8),precio "
                + "FROM kiosko.ticket where cliente="+obtenerCliente()+" and pertenece=0 and substring(fecha,1,7)='"
                + textoSql(jTfecha.getText())+"' order by id desc limit 5000;";
        System.out.println(sql);
        Object[][] consulta=Consultar.consulta2(sql,4);
        String []cabecera={"N\u00ba.","Fecha","Hora","Precio"};
        modelo = new DefaultTableModel(consulta,cabecera);
        jTable1.setModel(modelo); 
        // Columns 0 to 2 are capped at 90, and Precio stays unbounded because anchos[4] is 0.
        for(int i=1;i<5;i++){
            if(anchos[i]!=0)
                jTable1.getColumnModel().getColumn(i-1).setMaxWidth(anchos[i]);
        }
    }
    /**
     * Items are appended without clearing, so calling this again would list every client twice.
     */
    public void rellenaClientes(){
        // The "apellidos nombre" format with a single space must match the one obtenerCliente uses
        // to find the id again.
        String sql="SELECT concat(apellidos,' ',nombre) FROM kiosko.clientes order by apellidos;";
        Object[][] consulta=Consultar.consulta2(sql,1);
        for(int i=0;i<consulta.length;i++)
            cHclientes.add((String) consulta[i][0]);
    }
    /**
     * Turns the selected display name back into a client id by matching the same concat
     * expression; an empty Choice yields null, which textoSql turns into the text "null".
     */
    public int obtenerCliente(){
        String sql="SELECT id  FROM kiosko.clientes where concat(apellidos,' ',nombre)='"+textoSql(cHclientes.getSelectedItem())+"';";
        // The cast needs the single-value query to return an Integer.
        return (int) Consultar.consulta2(sql);
    }
    /**
     * Prepares a value for a single-quoted SQL literal by doubling each backslash and each quote,
     * so a'b\c becomes a''b\\c; a null value becomes the text "null".
     */
    private static String textoSql(Object valor){
        return String.valueOf(valor).replace("\\", "\\\\").replace("'", "''");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private Choice cHclientes;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable jTable1;
    private JTable jTable2;
    private JTextField jTfecha;
    // End of variables declaration//GEN-END:variables
}
