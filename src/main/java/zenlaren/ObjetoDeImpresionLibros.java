/*
 * Prints a tax book of invoices through the AWT printing callback, one page per call to print,
 * until pageIndex reaches the static page count numero. Each page draws a title with the book kind
 * and the period, the company details from Configuracion, a column heading, and up to 15 entries
 * from the LibroImprimir list. Each entry takes three rows, one for each numbered set of amounts
 * (the getters ending in 1, 2 and 3). The last page also draws the book totals. The page count,
 * the book and the period in Temporal must be set before the job starts, because print reads them
 * on every call.
 */
package zenlaren;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * The printing system may call print more than once for the same page index, so everything drawn
 * is derived from pageIndex and the fields, with no state carried between calls.
 */
class ObjetoDeImpresionLibros implements Printable {

    /**
     * Static, so one page count is shared by every instance. Page indices 0 to numero-1 are
     * printed. At 15 entries per page, entries from index numero*15 onward never appear.
     */
    public static int numero;
    public static String devolucion;
    public static String proveedor;
    private LineaDevolucionImprimir[] linea;
    /**
     * Starts as an empty LibroImprimir; setLibroImprimir replaces it with the book to print before
     * the job runs.
     */
    private LibroImprimir libroImprimir = new LibroImprimir();

    

    @Override
    public int print(Graphics g, PageFormat f, int pageIndex) {

        // der is the left x margin for every row; top is the running y baseline, advanced after
        // each drawn line.
        int der = 20;
        int top = 35;
        // A new Configuracion is built on each call and supplies the company name, tax id and
        // address for the header.
        Configuracion config = new Configuracion();
        LineaLibro li;

        Graphics2D g2d = (Graphics2D) g;


        // With numero = 3, indices 0, 1 and 2 are drawn and index 3 returns NO_SUCH_PAGE, which
        // ends the job; with numero = 0 nothing prints.
        if (pageIndex < numero) {

            Font myFont = new Font("Courier New", Font.BOLD, 12);
            g.setFont(myFont);
            // A tipo of 2 gives one label; every other value, including 1, gives the other.
            String cacho = "Interiores";
            if (libroImprimir.getTipo() == 2) {
                cacho = "Exteriores";
            }
            g.drawString("Operaciones " + cacho + " - Libro "
                    + libroImprimir.getNombre() + " - Periodo " + Temporal.getPeriodo(), der, top);

            // Header baselines: title at y=35, company at 50, address at 65, column heading at 80.
            // The rule drawn at y=70 separates the address from the heading.
            top += 15;

            myFont = new Font("Courier New", Font.BOLD, 12);
            g.setFont(myFont);

            g.drawString("Empresa " + config.getNombre() + " - " + config.getCif(), der, top);

            // The page counter is shown 1-based, on the company line at x=620.
            g.drawString("Página " + (pageIndex + 1) + "/" + numero, der + 600, top);
            top += 15;
            g.drawString(config.getDireccion(), der, top);
          
            top += 15;
            myFont = new Font("Courier New", Font.BOLD, 8);
            g.setFont(myFont);
            
            // Only tipo 1 and 2 build a heading and rows. The two layouts differ only in the fifth
            // column: its label, and getNombre for 1 versus getCliente for 2.
            int tipo = libroImprimir.getTipo();
            String cadena = "";
            if (tipo == 1){
                // These widths (15, 12, 22, 11, 22, then 8, 5, 10, 8, 5, 10, 15, 15) must match
                // those used for the data rows and totals rows, so the columns line up in the
                // monospaced Courier New font.
                cadena = (Main.palabraConEspaciosAlFinal("Factura",15));
                cadena = cadena + (Main.palabraConEspaciosAlFinal("Fecha",12));
                cadena = cadena + (Main.palabraConEspaciosAlFinal("Concepto",22));
                cadena = cadena + (Main.palabraConEspaciosAlFinal("NIF./CIF.",11));
                cadena = cadena + (Main.palabraConEspaciosAlFinal("Expendidor",22));
                cadena = cadena + (Main.palabraConEspaciosDerecha("B.I.",8));
                cadena = cadena + (Main.palabraConEspaciosDerecha("%Iva",5));
                cadena = cadena + (Main.palabraConEspaciosDerecha("Iva",10));
                cadena = cadena + (Main.palabraConEspaciosDerecha("B.R",8));
                cadena = cadena + (Main.palabraConEspaciosDerecha("%Rec",5));
                cadena = cadena + (Main.palabraConEspaciosDerecha("Rec",10));
                cadena = cadena + (Main.palabraConEspaciosDerecha("IRPF",15));
                cadena = cadena + (Main.palabraConEspaciosDerecha("Total Fra.",15));
                
            }
            if (tipo == 2) {
                cadena = (Main.palabraConEspaciosAlFinal("Factura",15));
                cadena = cadena + (Main.palabraConEspaciosAlFinal("Fecha",12));
                cadena = cadena + (Main.palabraConEspaciosAlFinal("Concepto",22));
                cadena = cadena + (Main.palabraConEspaciosAlFinal("NIF./CIF.",11));
                cadena = cadena + (Main.palabraConEspaciosAlFinal("Destinatario",22));
                cadena = cadena + (Main.palabraConEspaciosDerecha("B.I.",8));
                cadena = cadena + (Main.palabraConEspaciosDerecha("%Iva",5));
                cadena = cadena + (Main.palabraConEspaciosDerecha("Iva",10));
                cadena = cadena + (Main.palabraConEspaciosDerecha("B.R",8));
                cadena = cadena + (Main.palabraConEspaciosDerecha("%Rec",5));
                cadena = cadena + (Main.palabraConEspaciosDerecha("Rec",10));
                cadena = cadena + (Main.palabraConEspaciosDerecha("IRPF",15));
                cadena = cadena + (Main.palabraConEspaciosDerecha("Total Fra.",15));
            }
            g.drawString(cadena, der, top);
            // Data rows use the plain 8-point font; the heading above and the totals below are
            // bold.
            myFont = new Font("Courier New", Font.PLAIN, 8);
            g.setFont(myFont);
            
            

            // Each page has 15 slots, and slot i on page p shows entry i + p*15, so page index 1
            // shows entries 15 to 29. An entry's three rows are 10 points apart, so entry i starts
            // at y = 90 + 30i. The last slot (i=14) uses y=510, 520 and 530, just above the rule
            // at 540.
            for (int i = 0; i < 15; i++) {
                top += 10;
                // A slot past the end of the list draws nothing, so a short last page leaves blank
                // space below its entries.
                if (i + pageIndex * 15 < libroImprimir.libroImprimir.size()) {
                    li = libroImprimir.libroImprimir.get(i + pageIndex * 15);
                    if (tipo == 1){
                        cadena = (Main.palabraConEspaciosAlFinal(li.getNumero(),15));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal(li.getFecha(),12));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal(li.getNombre(),22));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal(li.getNif(),11));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal(li.getNombre(),22));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getBi1()),8));
                        // The rate columns are fixed text, not read from the entry. Changing a
                        // rate means editing these strings in both tipo branches and in the second
                        // and third rows.
                        cadena = cadena + (Main.palabraConEspaciosDerecha("21%",5));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getIva1()),10));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getBr1()),8));
                        cadena = cadena + (Main.palabraConEspaciosDerecha("5,20",5));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getRec1()),10));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getIrpf1()),15));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getPrecio()),15));
                        
                    }
                    if (tipo == 2){
                        cadena = (Main.palabraConEspaciosAlFinal(li.getNumero(),15));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal(li.getFecha(),12));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal(li.getNombre(),22));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal(li.getNif(),11));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal(li.getCliente(),22));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getBi1()),8));
                        cadena = cadena + (Main.palabraConEspaciosDerecha("21%",5));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getIva1()),10));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getBr1()),8));
                        cadena = cadena + (Main.palabraConEspaciosDerecha("5,20",5));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getRec1()),10));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getIrpf1()),15));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getPrecio()),15));
                        
                    }
                    // The replace changes dots to commas for display. It acts on the whole row, so
                    // a dot inside a name or NIF also becomes a comma. The headings are drawn
                    // without this replace, so labels such as B.I. keep their dots.
                    cadena = cadena.replace(".", ",");
                    g.drawString(cadena, der, top);
                    top += 10;
                    // The second and third rows pad the first five columns with empty strings at
                    // the same widths, so their amounts fall under the same headings. Their
                    // invoice-total column is left empty.
                    if (tipo == 1 || tipo == 2){
                        cadena = (Main.palabraConEspaciosAlFinal("",15));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal("",12));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal("",22));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal("",11));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal("",22));
                        
                        // The second row holds the entry's set-2 amounts.
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getBi2()),8));
                        cadena = cadena + (Main.palabraConEspaciosDerecha("10%",5));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getIva2()),10));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getBr2()),8));
                        cadena = cadena + (Main.palabraConEspaciosDerecha("1,40",5));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getRec2()),10));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getIrpf2()),15));
                        cadena = cadena + (Main.palabraConEspaciosDerecha("",15));
                    }
                    cadena = cadena.replace(".", ",");
                    g.drawString(cadena, der, top);
                    top += 10;
                    if (tipo == 1 || tipo == 2){
                        cadena = (Main.palabraConEspaciosAlFinal("",15));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal("",12));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal("",22));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal("",11));
                        cadena = cadena + (Main.palabraConEspaciosAlFinal("",22));
                        
                        // The third row holds the entry's set-3 amounts.
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getBi3()),8));
                        cadena = cadena + (Main.palabraConEspaciosDerecha("4%",5));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getIva3()),10));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getBr3()),8));
                        cadena = cadena + (Main.palabraConEspaciosDerecha("0,50",5));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getRec3()),10));
                        cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(li.getIrpf3()),15));
                        cadena = cadena + (Main.palabraConEspaciosDerecha("",15));
                    }
                    
                    cadena = cadena.replace(".", ",");
                    g.drawString(cadena, der, top);
                }

                
            }
            // Totals appear only on the last page index, at fixed y=550 and 560 below the rule at
            // 540, however many entries that page holds.
            if (pageIndex == numero-1){
                top = 550;
                myFont = new Font("Courier New", Font.BOLD, 8);
                g.setFont(myFont);
                if (tipo == 1 || tipo == 2){
                    cadena = (Main.palabraConEspaciosAlFinal("",15));
                    cadena = cadena + (Main.palabraConEspaciosAlFinal("",12));
                    cadena = cadena + (Main.palabraConEspaciosAlFinal("",22));
                    cadena = cadena + (Main.palabraConEspaciosAlFinal("",11));
                    cadena = cadena + (Main.palabraConEspaciosAlFinal("",22));
                    // Here Total B.I. plus a blank width-5 field spans 8+5 = 13 characters,
                    // covering the B.I. and %Iva columns. Total B.R. uses 12 plus a blank 1, also
                    // 13, covering B.R. and %Rec, so each total stays under its amount columns.
                    cadena = cadena + (Main.palabraConEspaciosDerecha("Total B.I.",8));
                    cadena = cadena + (Main.palabraConEspaciosDerecha("",5));
                    cadena = cadena + (Main.palabraConEspaciosDerecha("Total Iva",10));
                    cadena = cadena + (Main.palabraConEspaciosDerecha("Total. B.R.",12));
                    cadena = cadena + (Main.palabraConEspaciosDerecha("",1));
                    cadena = cadena + (Main.palabraConEspaciosDerecha("Tot. Rec.",10));
                    cadena = cadena + (Main.palabraConEspaciosDerecha("Total. IRPF.",15));
                    cadena = cadena + (Main.palabraConEspaciosDerecha("Total Facturas.",15));
                }
                
                // The totals heading is drawn before any dot replacement, so its labels keep their
                // dots.
                g.drawString(cadena, der, top);
                top +=10;
                if (tipo == 1 || tipo == 2){
                    cadena = (Main.palabraConEspaciosAlFinal("",15));
                    cadena = cadena + (Main.palabraConEspaciosAlFinal("",12));
                    cadena = cadena + (Main.palabraConEspaciosAlFinal("",22));
                    cadena = cadena + (Main.palabraConEspaciosAlFinal("",11));
                    cadena = cadena + (Main.palabraConEspaciosAlFinal("",22));
                    // The totals come from LibroImprimir's total methods, not from summing the
                    // rows drawn in this method.
                    cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(libroImprimir.totalBaseImponible()),8));
                    cadena = cadena + (Main.palabraConEspaciosDerecha("",5));
                    cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(libroImprimir.totalIva()),10));
                    cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(libroImprimir.totalBaseRec()),12));
                    cadena = cadena + (Main.palabraConEspaciosDerecha("",1));
                    cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(libroImprimir.totalRec()),10));
                    cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(libroImprimir.totalIrpf()),15));
                    cadena = cadena + (Main.palabraConEspaciosDerecha(Main.recortar(libroImprimir.totalFacturas()),15));
                }
                
                
                
                cadena = cadena.replace(".", ",");
                g.drawString(cadena, der, top);
                
            }
            // Two horizontal rules of zero height, 740 points wide from x=20, are drawn on every
            // page: one at y=70 under the address and one at y=540 below the last entry row.
            Rectangle2D.Double rect = new Rectangle2D.Double(20, 70, 740, 0);
            g2d.draw(rect);
            rect = new Rectangle2D.Double(20, 540, 740, 0);
            g2d.draw(rect);
            
            
          
            pageIndex++;
            // PAGE_EXISTS tells the print job that this index was rendered and should be sent to
            // the printer.
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }
    
    public static void setDevolucion(String devolucion) {
        ObjetoDeImpresionLibros.devolucion = devolucion;
    }

    public static int getNumero() {
        return numero;
    }

    /**
     * @return the devolucion
     */
    public static String getDevolucion() {
        return devolucion;
    }

    /**
     * This is an instance method, but it writes the static count, so calling it on any instance
     * changes the count for all of them.
     */
    public void setNumero(int numero) {
        ObjetoDeImpresionLibros.numero = numero;
    }

    /**
     * @return the proveedor
     */
    public static String getProveedor() {
        return proveedor;
    }

    /**
     * @param aProveedor the proveedor to set
     */
    public static void setProveedor(String aProveedor) {
        proveedor = aProveedor;
    }

    /**
     * @return the linea
     */
    public LineaDevolucionImprimir[] getLinea() {
        return linea;
    }

    /**
     * @param linea the linea to set
     */
    public void setLinea(LineaDevolucionImprimir[] linea) {
        this.linea = linea;
    }

    /**
     * @return the libroImprimir
     */
    public LibroImprimir getLibroImprimir() {
        return libroImprimir;
    }

    /**
     * @param libroImprimir the libroImprimir to set
     */
    public void setLibroImprimir(LibroImprimir libroImprimir) {
        this.libroImprimir = libroImprimir;
    }

}
