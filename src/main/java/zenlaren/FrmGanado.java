/*
 * Shows a kiosk's earnings from a database for a day, a month or a date range, read from two date
 * fields. The button handler runs seven queries built from the field texts, and each one goes
 * through Consultar.consulta2. Three of them total per-line margins from ticket lines, two sum
 * cash-box top-up entries, one weighs lottery columns by percentages taken from Configuracion, and
 * one fills the table with margins grouped by description. Every query reads both fields when the
 * button is pressed, and no other state is shared between them. Field text passes through literal
 * before it is spliced into SQL.
 */
package zenlaren;

import conectar.Consultar;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableModel;

public class FrmGanado extends javax.swing.JFrame {
    /**
     * Replaced by a new model on every call to mostrar, so the table never keeps rows from an
     * earlier query.
     */
    DefaultTableModel modelo;
    /**
     * Supplies the per-game percentage rates that mostrarFechasLae writes into its SQL, read when
     * that query is built.
     */
    Configuracion config = new Configuracion();
    public FrmGanado() {
        initComponents();
          setLocationRelativeTo(null);
          // The yyyy-MM-dd pattern matches the DATE_FORMAT patterns in the queries. mostrarMes
          // also relies on it by cutting the first seven characters, for example 2000-01-15
          // becomes 2000-01.
          SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
          jTfecha.setText(dd.format(new Date()));
          jTfecha1.setText(dd.format(new Date()));
    }

         /**
          * Builds the widgets and the GroupLayout. The table starts with a 4x4 placeholder model
          * that mostrar replaces on the first button press.
          */
         private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        jTfecha = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLganado = new javax.swing.JLabel();
        jLganadomes = new javax.swing.JLabel();
        jTfecha1 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLganadodosfechas = new javax.swing.JLabel();
        jLganadodosfechasMovil = new javax.swing.JLabel();
        jLganadodosfechasAutobus = new javax.swing.JLabel();
        jLganadodosfechasLae = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        // Closing this window disposes only this frame rather than exiting the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ganado");

        jLabel2.setText("Fecha");

        jTfecha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTfechaActionPerformed(evt);
            }
        });

        jButton1.setText("Percibido");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLganado.setText("Día");
        jLganado.setToolTipText("");

        jLganadomes.setText("Mes");
        jLganadomes.setToolTipText("");

        jTfecha1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTfecha1ActionPerformed(evt);
            }
        });

        jLabel3.setText("Fecha");

        jLganadodosfechas.setText("Entre dos fechas");
        jLganadodosfechas.setToolTipText("");

        jLganadodosfechasMovil.setText("Entre dos fechas movil");
        jLganadodosfechasMovil.setToolTipText("");

        jLganadodosfechasAutobus.setText("Entre dos fechas Autobus");
        jLganadodosfechasAutobus.setToolTipText("");

        jLganadodosfechasLae.setText("Entre dos fechas lae");
        jLganadodosfechasLae.setToolTipText("");

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(jTable1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLganado)
                        .addContainerGap(587, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTfecha, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTfecha1, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1)
                        .addGap(18, 18, 18))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLganadomes)
                            .addComponent(jLganadodosfechas)
                            .addComponent(jLganadodosfechasMovil)
                            .addComponent(jLganadodosfechasAutobus)
                            .addComponent(jLganadodosfechasLae))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTfecha, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addComponent(jLabel3)
                    .addComponent(jTfecha1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLganado)
                .addGap(18, 18, 18)
                .addComponent(jLganadomes)
                .addGap(18, 18, 18)
                .addComponent(jLganadodosfechas)
                .addGap(18, 18, 18)
                .addComponent(jLganadodosfechasMovil)
                .addGap(18, 18, 18)
                .addComponent(jLganadodosfechasAutobus)
                .addGap(18, 18, 18)
                .addComponent(jLganadodosfechasLae)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 307, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Empty, so pressing Enter in the first date field does nothing; only the button recomputes
     * the figures.
     */
    private void jTfechaActionPerformed(java.awt.event.ActionEvent evt) {                                        
    }

    /**
     * Runs every report in turn on the event thread, so the window stays busy until all seven
     * queries return.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        mostrardia();
        mostrarMes();
        mostrardosFechas();
        mostrardosFechasMovil();
        mostrardosFechasAutobus();
        mostrarFechasLae();
        mostrar();
    }

    /**
     * Empty like the first field's handler; the end date is read only when the button is pressed.
     */
    private void jTfecha1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
    }

    /**
     * Doubles each backslash and then each single quote. For example O'Ne\l becomes O''Ne\\l, so
     * the text stays inside the quoted SQL literal it is placed in.
     */
    private static String literal(String texto) {
        return texto.replace("\\", "\\\\").replace("'", "''");
    }

    
/**
 * Day margin: the same per-line formula is used by mostrarMes and mostrardosFechas, which differ
 * only in the ticket date filter.
 */
public void mostrardia(){
    // Selects lines whose ticket falls on the first field's date and whose proveedor is not 0. The
    // nine columns are read below by position: 0 cantidad, 1-4 neto/iva/rec/pvp, 5-8 the second
    // price set.
    String sql="SELECT cantidad,neto,iva,rec,pvp,neto2,iva2,rec2,pvp2 FROM kiosko.lineat where codigolinea in (SELECT id FROM kiosko.ticket where DATE_FORMAT(fecha, '%Y-%m-%d ')='"+literal(jTfecha.getText())+"')and proveedor !=0;";
    int col = 9;
    double subtotal ;
     // Each row holds the nine values in select order. An empty result skips the loop and shows 0.
     Object[][] datos = Consultar.consulta2(sql, col);
     double total1 = 0;

        // per line: (pvp + pvp2) minus the cost of both net prices with their taxes, times the quantity
        for (int i = 0; i < datos.length; i++) {
        subtotal=0;
        double pvp=0;
        double multiplicador=Main.bigdecimalaDouble(datos[i][0]);
        pvp=0;
        pvp=Main.bigdecimalaDouble(datos[i][4]);
        pvp+=Main.bigdecimalaDouble(datos[i][8]);
        double pre=0;
        pre=Main.bigdecimalaDouble(datos[i][1]);
        double impu=0;
        impu=Main.bigdecimalaDouble(datos[i][2]);
        impu+=Main.bigdecimalaDouble(datos[i][3]);
        // Tax is the sum of iva and rec and is applied only when positive; otherwise the net price
        // alone is the cost. Example: neto 10, iva 21, rec 5.2 gives 10*1.262 = 12.62.
        if(impu>0){ 
        subtotal=pre*(1+(impu/100));
        }else{ 
        subtotal=pre;}
        pre=0;
        pre=Main.bigdecimalaDouble(datos[i][5]);
        impu=0;
        impu=Main.bigdecimalaDouble(datos[i][6]);
        impu+=Main.bigdecimalaDouble(datos[i][7]);
        // Same rule for the second price set, added to the first cost.
        if(impu>0){ 
        subtotal=subtotal+pre*(1+(impu/100));
        }else{ 
        subtotal=subtotal+pre;}
        // Adds (pvp+pvp2 - cost) * cantidad. Example: pvp 15, pvp2 0, cost 12.62, cantidad 2 adds
        // 4.76. A cost above the sale price lowers the total.
        total1=(total1-(subtotal*multiplicador))+(pvp*multiplicador);}
    // Main.recortar formats the double for display before the euro sign is appended.
    jLganado.setText("Este día has percibido: "+ Main.recortar(total1)+"€");
    }

/**
 * Month margin: same arithmetic as mostrardia, with tickets matched on year and month only.
 */
public void mostrarMes(){
    // The substring needs at least seven characters in the first field; shorter text throws
    // StringIndexOutOfBoundsException before any query runs.
    String sql="SELECT cantidad,neto,iva,rec,pvp,neto2,iva2,rec2,pvp2 FROM kiosko.lineat where codigolinea in (SELECT id FROM kiosko.ticket where DATE_FORMAT(fecha, '%Y-%m ')='"+ literal(jTfecha.getText().substring(0,7)) +"')and proveedor !=0;";
    int col = 9;
    double subtotal ;
     Object[][] datos = Consultar.consulta2(sql, col);
     double total1 = 0;

        for (int i = 0; i < datos.length; i++) {
        subtotal=0;
        double pvp=0;
        double multiplicador=Main.bigdecimalaDouble(datos[i][0]);
        pvp=0;
        pvp=Main.bigdecimalaDouble(datos[i][4]);
        pvp+=Main.bigdecimalaDouble(datos[i][8]);
        double pre=0;
        pre=Main.bigdecimalaDouble(datos[i][1]);
        double impu=0;
        impu=Main.bigdecimalaDouble(datos[i][2]);
        impu+=Main.bigdecimalaDouble(datos[i][3]);
        if(impu>0){ 
        subtotal=pre*(1+(impu/100));
        }else{ 
        subtotal=pre;}
        pre=0;
        pre=Main.bigdecimalaDouble(datos[i][5]);
        impu=0;
        impu=Main.bigdecimalaDouble(datos[i][6]);
        impu+=Main.bigdecimalaDouble(datos[i][7]);
        if(impu>0){ 
        subtotal=subtotal+pre*(1+(impu/100));
        }else{ 
        subtotal=subtotal+pre;}
        total1=(total1-(subtotal*multiplicador))+(pvp*multiplicador);}
    jLganadomes.setText("Este mes has percibido: "+Main.recortar(total1)+"€");
    }

    /**
     * Range margin over both fields, inclusive at each end.
     */
    public void mostrardosFechas(){
    // The bounds are compared as yyyy-MM-dd strings, which sort the same way as dates. If the
    // first date is after the second, no ticket matches and the label shows 0.
    String sql="SELECT cantidad,neto,iva,rec,pvp,neto2,iva2,rec2,pvp2 FROM kiosko.lineat where codigolinea in (SELECT id FROM kiosko.ticket where DATE_FORMAT(fecha, '%Y-%m-%d ')>='"+literal(jTfecha.getText())+"' and DATE_FORMAT(fecha, '%Y-%m-%d ')<='"+literal(jTfecha1.getText())+"')and proveedor !=0;";
    int col = 9;
    double subtotal ;
     Object[][] datos = Consultar.consulta2(sql, col);
     double total1 = 0;

        for (int i = 0; i < datos.length; i++) {
        subtotal=0;
        double pvp=0;
        double multiplicador=Main.bigdecimalaDouble(datos[i][0]);
        pvp=0;
        pvp=Main.bigdecimalaDouble(datos[i][4]);
        pvp+=Main.bigdecimalaDouble(datos[i][8]);
        double pre=0;
        pre=Main.bigdecimalaDouble(datos[i][1]);
        double impu=0;
        impu=Main.bigdecimalaDouble(datos[i][2]);
        impu+=Main.bigdecimalaDouble(datos[i][3]);
        if(impu>0){ 
        subtotal=pre*(1+(impu/100));
        }else{ 
        subtotal=pre;}
        pre=0;
        pre=Main.bigdecimalaDouble(datos[i][5]);
        impu=0;
        impu=Main.bigdecimalaDouble(datos[i][6]);
        impu+=Main.bigdecimalaDouble(datos[i][7]);
        if(impu>0){ 
        subtotal=subtotal+pre*(1+(impu/100));
        }else{ 
        subtotal=subtotal+pre;}
        total1=(total1-(subtotal*multiplicador))+(pvp*multiplicador);}
        jLganadodosfechas.setText("Has percibido entre las fechas: "+ Main.recortar(total1)+"€");
    }
    /**
     * Sums cash-box amounts whose motivo is exactly the mobile top-up text, within the inclusive
     * range. substring(fecha,1,10) keeps only the date part of fecha.
     */
    public void mostrardosFechasMovil(){
     String sql="SELECT sum(cantidad) FROM kiosko.caja where motivo='recarga de movil' and DATE_FORMAT(substring(fecha,1,10), '%Y-%m-%d ')>='"+literal(jTfecha.getText())+"' and DATE_FORMAT(substring(fecha,1,10), '%Y-%m-%d ')<='"+literal(jTfecha1.getText())+"'";
    Object datos = Consultar.consulta2(sql);
        double total = 0;
        // The cast expects the single value to be a BigDecimal. SUM over no rows yields SQL NULL,
        // which the null check turns into 0.
        BigDecimal numero =(BigDecimal) datos;
        if(numero!=null){
        total=numero.doubleValue();
        }
         jLganadodosfechasMovil.setText("Has Recargado en moviles: "+Main.recortar(total)+"€");
    }
    /**
     * Same as the mobile total, but matching the bus top-up motivo text.
     */
    public void mostrardosFechasAutobus(){
     String sql="SELECT sum(cantidad) FROM kiosko.caja where motivo='recarga de Autobus' and DATE_FORMAT(substring(fecha,1,10), '%Y-%m-%d ')>='"+literal(jTfecha.getText())+"' and DATE_FORMAT(substring(fecha,1,10), '%Y-%m-%d ')<='"+literal(jTfecha1.getText())+"'";
    Object datos = Consultar.consulta2(sql);
        double total = 0;
        BigDecimal numero =(BigDecimal) datos;
        if(numero!=null){
        total=numero.doubleValue();
        }
         jLganadodosfechasAutobus.setText("Has Recargado en Autobuses: "+Main.recortar(total)+"€");
    }
    /**
     * Lottery share: each game column is multiplied by its configured percentage over 100, and the
     * results are summed per row and then over the range. Example: primitiva 200 at rate 5
     * contributes 10.
     */
    public void mostrarFechasLae(){
        // The config values are concatenated as text into the SQL, so each getter's string form
        // must be a valid SQL number.
        String sql=""
                + "SELECT sum((primitiva*"+config.getPrimitiva()+"/100)+(bonoloto*"+config.getBonoloto()+"/100)+\n"
                + "(quiniela*"+config.getQuiniela()+"/100)+(gordo*"+config.getGordo()+"/100)+\n"
                + "(nacional*"+config.getNacional()+"/100)+(quinigol*"+config.getQuinigol()+"/100)+\n"
                + "(euromillones*"+config.getEuromillones()+"/100)+(lototurf*"+config.getLototurf()+"/100)+\n"
                + "(quintuple*"+config.getQuintuple()+"/100)+(nacionaljueves*"+config.getNacionaljueves()+"/100)+(premios*"+config.getPremios()+"/100))  \n" +
                "FROM kiosko.loteria "
                + "where "
                + "DATE_FORMAT(substring(fecha,1,10), '%Y-%m-%d ')>='"+literal(jTfecha.getText())+"' and DATE_FORMAT(substring(fecha,1,10), '%Y-%m-%d ')<='"+literal(jTfecha1.getText())+"'";
    Object datos = Consultar.consulta2(sql);
        double total = 0;
        // As with the top-ups, a range with no rows gives NULL and the label shows 0.
        BigDecimal numero =(BigDecimal) datos;
        if(numero!=null){
        total=numero.doubleValue();
        }
         jLganadodosfechasLae.setText("Has percibido en porcentaje lae: "+Main.recortar(total)+"€");
    }
    /**
     * Standalone launcher: uses Nimbus if installed and otherwise keeps the default look and feel.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Look-and-feel failures are only logged, and the window still opens with the default
            // appearance.
            java.util.logging.Logger.getLogger(FrmGanado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(FrmGanado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(FrmGanado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(FrmGanado.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // Creates and shows the frame on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new FrmGanado().setVisible(true);
            }
        });
    }

    /**
     * Fills the table with one row per description: summed quantity, description and rounded
     * margin, sorted by margin, highest first.
     */
    public void mostrar() {
        // Only indices 1 to 3 are read by the width loop below; the other entries are never used.
        int[] anchos = {90, 60, 0, 90, 90, 1500};
        
        // The margin is computed in SQL with tax always applied, rounded to two decimals. Lines
        // described as Articulo indeterminado are excluded. Unlike the label queries, lines are
        // not filtered on proveedor. Both bounds are inclusive.
        String sql="SELECT sum(cantidad),descripcion,round(sum(cantidad*(pvp+pvp2-(neto*(1+((iva+rec)/100))+neto2*(1+((iva2+rec2)/100))))),2) as ganado FROM lineat L \n"
                + "where codigolinea in \n"
                + "(SELECT id FROM kiosko.ticket  where substring(fecha,1,10)>=DATE_FORMAT('"+ literal(this.jTfecha.getText()) +"', '%Y-%m-%d ') and substring(fecha,1,10)<=DATE_FORMAT('"+ literal(this.jTfecha1.getText()) +"', '%Y-%m-%d ')) \n"
                + "and descripcion<>'Articulo indeterminado' \n" 
                + " group by descripcion order by ganado desc;";
        // Prints the SQL to standard output on every button press.
        System.out.println(sql);
        
        // Three columns are requested, matching the three headers below.
        Object[][] datos = Consultar.consulta2(sql,3);
       String[] cabecera={"Uni.","Descripcion","Percibido"};
       

        for (int i = 0; i < datos.length; i++) {
            // Replaces the summed quantity with Main.quitadecimales' form of its double value, so
            // units display without a fraction.
            datos[i][0] = Main.quitadecimales(Main.bigdecimalaDouble(datos[i][0]));
        }
        // A fresh model is built from the rows, so an empty result leaves the table with headers
        // and no rows.
        modelo = new DefaultTableModel(datos,cabecera);
        jTable1.setModel(modelo);
        
  
        // Column i-1 gets a maximum width of anchos[i]: column 0 gets 60, column 1 is left
        // unlimited because its entry is 0, and column 2 gets 90.
        for (int i = 1; i < 4; i++) {
            if(anchos[i]!=0){
            jTable1.getColumnModel().getColumn(i-1).setMaxWidth(anchos[i]);
            }
        }
    }




    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLganado;
    private javax.swing.JLabel jLganadodosfechas;
    private javax.swing.JLabel jLganadodosfechasAutobus;
    private javax.swing.JLabel jLganadodosfechasLae;
    private javax.swing.JLabel jLganadodosfechasMovil;
    private javax.swing.JLabel jLganadomes;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    /**
     * Single date for the day and month reports, and the start of every range.
     */
    private javax.swing.JTextField jTfecha;
    /**
     * Inclusive end of every range report; the day and month reports ignore it.
     */
    private javax.swing.JTextField jTfecha1;
}
