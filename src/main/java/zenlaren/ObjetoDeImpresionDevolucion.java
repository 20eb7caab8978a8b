/*
 * Renders a supplier return as a paginated printout through the Java printing API. The print
 * system calls print once per page index, and each call draws a title with the static return
 * number, the supplier and today's date, then a column header, up to 60 item rows from the
 * instance's line array, a total for the whole return and a page counter. The static page count
 * numero and the static return and supplier strings are shared by every instance. They must be set
 * before printing, along with the line array, because print reads all of them.
 */
package zenlaren;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.SimpleDateFormat;
import java.util.Date;

class ObjetoDeImpresionDevolucion implements Printable
 {

    /**
     * Page count compared against pageIndex, chosen by the caller; for example, 130 lines at 60
     * per page need 3.
     */
    public static int numero;
    public static String devolucion;
    public static String proveedor;
    /**
     * Lines to print; print reads its length on every page, so it must be set before the job
     * starts.
     */
    private LineaDevolucionImprimir[] linea;

    @Override
    public int print (Graphics g, PageFormat f, int pageIndex) {
        int der = 20;
        int top = 50;
        double totalDevolucion = 0;
        int inicio = 0;
        int fin = 0;
        int cont = 0;
        Graphics2D g2d = (Graphics2D) g;

        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");

        // Indexes 0 to numero-1 are pages; any index at or above numero ends the job with
        // NO_SUCH_PAGE.
        if (pageIndex < numero) {

            Font myFont = new Font("Courier New", Font.BOLD, 12);
            g.setFont(myFont);
            g.drawString("Devolución " + devolucion + " del proveedor " + proveedor + " " + dd.format(new Date()), der, top);

            myFont = new Font("Courier New", Font.PLAIN, 12);
            g.setFont(myFont);
            g.drawString(Main.palabraConEspaciosAlFinal("Cant", 5)
                    + Main.palabraConEspaciosAlFinal("Descripcion", 27)
                    + Main.palabraConEspaciosAlFinal("Neto", 6)
                    + Main.palabraConEspaciosAlFinal("Iva", 6)
                    + Main.palabraConEspaciosAlFinal("Rec", 6)
                    + Main.palabraConEspaciosAlFinal("Pvp", 8)
                    + Main.palabraConEspaciosAlFinal("Total", 8), der, top + 15);

            //calcularemos el total de la devolucion
            for (int i = 0; i < linea.length; i++) {

                // The total is summed over every line, not just this page's slice, so each page
                // repeats the same grand total.
                totalDevolucion += linea[i].getCantidad() * linea[i].getNeto();

            }
            // 60 lineas por pagina
            inicio = pageIndex * 60;
            fin = (pageIndex + 1) * 60;
            if (fin > linea.length) {
                fin = linea.length;
            }

            // cont counts the rows drawn on this page and gives y = 80 + cont*10, so the 60th row
            // lands at 670, just inside the frame that ends at 675.
            for (int i = inicio; i < fin; i++) {
                //mostramos el taco de lineas
                if (!linea[i].isDobleiva()) {
                    g.drawString(Main.palabraConEspaciosAlFinal("" + Main.quitadecimales(linea[i].getCantidad()), 5)
                            + Main.palabraConEspaciosAlFinal("" + linea[i].getDescripcion(), 24)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar4(linea[i].getNeto()), 8)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar(linea[i].getIva()), 6)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar(linea[i].getRec()), 5)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar(linea[i].getPvp()), 7)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar4(linea[i].getNeto() * linea[i].getCantidad()), 10)
                            , der, top + 30 + cont * 10);
                    cont++;
                } else {
                    // Lines flagged with double IVA print "----" instead of a quantity, but their
                    // amount column still uses neto times cantidad, the same figure added to the
                    // total.
                    g.drawString(Main.palabraConEspaciosAlFinal("----", 5)
                            + Main.palabraConEspaciosAlFinal("" + linea[i].getDescripcion(), 24)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar4(linea[i].getNeto()), 8)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar(linea[i].getIva()), 6)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar(linea[i].getRec()), 5)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar(linea[i].getPvp()), 7)
                            + Main.palabraConEspaciosDerecha("" + Main.recortar4(linea[i].getNeto() * linea[i].getCantidad()), 10)
                            , der, top + 30 + cont * 10);
                    cont++;
                }
            }

            //totales
            myFont = new Font("Courier New", Font.BOLD, 12);
            g.setFont(myFont);

            // The total and footer sit at fixed y positions below the frame, whatever the number
            // of rows drawn.
            g.drawString("Total precio Neto de la devolución = " + Main.recortar(totalDevolucion) + "€", der, 685);
            g.drawString("Kiosko Ejemplo: Titular Ficticio,  Página " + (pageIndex + 1) + "/" + (numero), der, 700);

            //marco
            Rectangle2D.Double rect = new Rectangle2D.Double(15, 55, 480, 620);
            g2d.draw(rect);
            //lineas 2
            rect = new Rectangle2D.Double(15, 68, 480, 0);

            g2d.draw(rect);

            // Vertical rules run from the header rule at 68 down to the frame bottom at 675 and
            // divide the rows into columns.
            rect = new Rectangle2D.Double(55, 68, 0, 607);
            g2d.draw(rect);
            rect = new Rectangle2D.Double(230, 68, 0, 607);
            g2d.draw(rect);
            rect = new Rectangle2D.Double(290, 68, 0, 607);
            g2d.draw(rect);
            rect = new Rectangle2D.Double(332, 68, 0, 607);
            g2d.draw(rect);
            rect = new Rectangle2D.Double(370, 68, 0, 607);
            g2d.draw(rect);
            rect = new Rectangle2D.Double(420, 68, 0, 607);
            g2d.draw(rect);
            
            pageIndex++;
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    public static void setDevolucion(String devolucion) {
        ObjetoDeImpresionDevolucion.devolucion = devolucion;
    }

    public static int getNumero() {
        return numero;
    }

    public static String getDevolucion() {
        return devolucion;
    }

    /**
     * Instance setter that writes the static page count, so the value is shared by every instance.
     */
    public void setNumero(int numero) {
        this.numero = numero;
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
}
