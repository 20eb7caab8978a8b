/*
 * Prints an income book of issued invoices over several pages. Each call draws the period from
 * Temporal, the company name, tax id and address from Configuracion, a page counter, the column
 * header from LineaLibroIngreso and a 45-row slice of preformatted text lines from lista. Only the
 * last page adds the tax totals row, read from Temporal. The static page count numero and the list
 * must be set before printing.
 */
package zenlaren;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;

class ObjetoDeImpresionLibroIngresos implements Printable {

    /**
     * Number of pages; indexes from numero upward end the job.
     */
    public static int numero;
    public static String devolucion;
    public static String proveedor;
    private LineaDevolucionImprimir[] linea;
    /**
     * Preformatted rows, one string per book entry, printed as they are.
     */
    private ArrayList<String> lista = new ArrayList<String>();

    @Override
    public int print(Graphics g, PageFormat f, int pageIndex) {

        int der = 20;
        int top = 35;
        Configuracion config = new Configuracion();

        Graphics2D g2d = (Graphics2D) g;


        if (pageIndex < numero) {

            Font myFont = new Font("Courier New", Font.BOLD, 12);
            g.setFont(myFont);
            g.drawString("Operaciones Interiores- Facturas Expedidas - Periodo " + Temporal.getPeriodo(), der, top);
            top += 15;            
            myFont = new Font("Courier New", Font.BOLD, 12);
            g.setFont(myFont);
            g.drawString("Empresa " + config.getNombre() + " - " + config.getCif(), der, top);
            // Page counter at x 620, on the same line as the company.
            g.drawString("Página " + (pageIndex + 1) + "/" + (numero), der+600, top);
            
            top+=15;
            g.drawString(config.getDireccion(), der, top);

            top += 15;

            //cabecera lista
            myFont = new Font("Courier New", Font.BOLD, 8);
            g.setFont(myFont);
            // Header baseline at y 80, between the rule at 70 and the first row at 90.
            g.drawString(LineaLibroIngreso.cabeceraLinea(), der, top);

            myFont = new Font("Courier New", Font.PLAIN, 8);
            g.setFont(myFont);

            //45 lineas por pagina
            for (int i = 0; i < 45; i++) {
                // Each slot moves down 10 points before drawing, so rows sit at y 90 through 530,
                // above the rule at 540.
                top += 10;

                // Slot i shows entry pageIndex*45 + i. With 100 entries, page index 2 covers
                // entries 90 to 134, but only 90 to 99 print and the remaining slots stay blank.
                if (i + pageIndex * 45 < lista.size()) {
                    g.drawString(lista.get(i + pageIndex * 45), der, top);
                }
            }

            // Totals print only on the last page, at y 550 and 560, under the bottom rule.
            if (pageIndex == numero - 1) {
                top = 550;

                myFont = new Font("Courier New", Font.BOLD, 8);
                g.setFont(myFont);
                //totales
                if (Temporal.getIva21() == null) {
                    Temporal.setIva21("0");
                }

                if (Temporal.getIva10() == null) {
                    Temporal.setIva10("0");
                }

                if (Temporal.getIva4() == null) {
                    Temporal.setIva4("0");
                }

                if (Temporal.getTotal() == null) {
                    Temporal.setTotal("0");
                }

                String cadena1 = Main.palabraConEspaciosAlFinal(" ", 62)
                        + Main.palabraConEspaciosDerecha("B.I. 21%", 10)
                        + Main.palabraConEspaciosDerecha("21%", 10)
                        + Main.palabraConEspaciosDerecha("B.I. 10%", 10)
                        + Main.palabraConEspaciosDerecha("10%", 10)
                        + Main.palabraConEspaciosDerecha("B.I. 4%", 10)
                        + Main.palabraConEspaciosDerecha("4%", 10)
                        + Main.palabraConEspaciosDerecha("total", 10)
                        + Main.palabraConEspaciosDerecha("Total", 12);

                String cadena = Main.palabraConEspaciosAlFinal(" ", 62)
                        + Main.palabraConEspaciosDerecha(Temporal.getBi21(), 10)
                        + Main.palabraConEspaciosDerecha(Temporal.getIva21(), 10)
                        + Main.palabraConEspaciosDerecha(Temporal.getBi10(), 10)
                        + Main.palabraConEspaciosDerecha(Temporal.getIva10(), 10)
                        + Main.palabraConEspaciosDerecha(Temporal.getBi4(), 10)
                        + Main.palabraConEspaciosDerecha(Temporal.getIva4(), 10)
                        + Main.palabraConEspaciosDerecha("total", 10)
                        + Main.palabraConEspaciosDerecha(Temporal.getTotal(), 12);

                // Switches decimal points to commas in the values row only; the header row above
                // keeps its text.
                cadena = cadena.replace(".", ",");
                g.drawString(cadena1, der, top);
                top += 10;
                g.drawString(cadena, der, top);
            }

            //lineas 2
            Rectangle2D.Double rect = new Rectangle2D.Double(20, 70, 740, 0);
            g2d.draw(rect);

            rect = new Rectangle2D.Double(20, 540, 740, 0);
            g2d.draw(rect);
            pageIndex++;
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    public static void setDevolucion(String devolucion) {
        ObjetoDeImpresionLibroIngresos.devolucion = devolucion;
    }

    public static int getNumero() {
        return numero;
    }

    public static String getDevolucion() {
        return devolucion;
    }

    /**
     * Writes the static page count shared by every instance.
     */
    public void setNumero(int numero) {
        ObjetoDeImpresionLibroIngresos.numero = numero;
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
     * @return the lista
     */
    public ArrayList<String> getLista() {
        return lista;
    }

    /**
     * @param lista the lista to set
     */
    public void setLista(ArrayList<String> lista) {
        // Stores the given list without copying it, so changes made to that list before printing
        // appear in the printout.
        this.lista = lista;
    }

}
