/*
 * Prints a supplier cover sheet on each page through the AWT printing callback. The sheet shows
 * the supplier name centered, its customer number looked up in the proveedores table, fixed shop
 * name and address lines, and boxes for delivery and return holding the page counter and the
 * devolucion text. The static fields numero, proveedor and devolucion must be set before printing,
 * and numero decides how many pages exist. The database lookup runs at the start of every print
 * call, including the final one that returns NO_SUCH_PAGE.
 */
package zenlaren;

import conectar.Consultar;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

class ObjetoDeImpresionTapas implements Printable {

    /**
     * Static page count shared by all instances; indices 0 to numero-1 are printed.
     */
    public static int numero;
    public static String devolucion;
    public static String proveedor;

    @Override
    public int print(Graphics g, PageFormat f, int pageIndex) {

        int der = 20;
        int top = 50;
        // tp is the width across which text is centered as x = (500 - width)/2, so a string 200
        // points wide starts at x=150.
        int tp = 500;

        Graphics2D g2d = (Graphics2D) g;
        Image imagen = Toolkit.getDefaultToolkit()
                .getImage("skin/sgel.jpg");
        

        // The supplier name is escaped so it stays inside one SQL literal. A null proveedor comes
        // back as null and concatenates into the query as the text null.
        String sql = "SELECT ncliente FROM kiosko.proveedores where nombre='" + escaparSql(proveedor) + "';";
        System.out.println(sql);
        // Concatenating with an empty string turns the query result into text; a null result would
        // show as null.
        String numeroCli = "" + Consultar.consulta2(sql);

        if (pageIndex < numero) {
            
            Font myFont = new Font("Courier New", Font.BOLD, 30);
            g.setFont(myFont);
            FontMetrics fm = g.getFontMetrics();
            int ancho = fm.stringWidth(proveedor);

            g.drawString(proveedor, (tp - ancho) / 2, top);
            myFont = new Font("Courier New", Font.BOLD, 120);
            g.setFont(myFont);
            fm = g.getFontMetrics();
            ancho = fm.stringWidth(numeroCli);
            g.drawString(numeroCli, (tp - ancho) / 2, top + 120);

            myFont = new Font("Courier New", Font.BOLD, 20);
            g.setFont(myFont);
            fm = g.getFontMetrics();
            ancho = fm.stringWidth("KIOSCO DE MUESTRA");

            g.drawString("KIOSCO DE MUESTRA", (tp - ancho) / 2, top + 250);

            ancho = fm.stringWidth("DIRECCIÓN");

            g.drawString("DIRECCIÓN", (tp - ancho) / 2, top + 280);

            ancho = fm.stringWidth("C/ CALLE FICTICIA 1");
            g.drawString("C/ CALLE FICTICIA 1", (tp - ancho) / 2, top + 310);
            ancho = fm.stringWidth("CIUDAD EJEMPLO");
            g.drawString("CIUDAD EJEMPLO", (tp - ancho) / 2, top + 340);

            // Only an exact, case-sensitive match on one supplier name adds the route line and the
            // image at (160,190).
            if (proveedor.equals("Sgel Cantabria")) {
                myFont = new Font("Courier New", Font.BOLD, 50);
                g.setFont(myFont);
                fm = g.getFontMetrics();
                ancho = fm.stringWidth("RUTA:1");
                g.drawString("RUTA:1", (tp - ancho) / 2, top + 400);
                g.drawImage(imagen, 160, 190, null);
            }

            myFont = new Font("Courier New", Font.BOLD, 30);
            g.setFont(myFont);
            
            // Lower labels start at x=70 and x=270 at y=600, with their values at y=650, inside
            // the boxes drawn at x=30 and x=250 spanning y 570 to 670.
            int der2 = 70;
            
            g.drawString("ENTREGA", der2, top + 550);
            g.drawString("DEVOLUCIÓN", der2+200, top + 550);
            g.drawString(""+(pageIndex+1)+"/"+ numero, der2+30, top + 600);
            g.drawString(devolucion, der2+230, top + 600);
            
            // This frame spans x 15 to 505 and y 20 to 490, enclosing the upper text, whose
            // baselines run from y=50 to y=450.
            Rectangle2D.Double rect = new Rectangle2D.Double(15, 20, 490, 470);
            g2d.draw(rect);
            
            rect = new Rectangle2D.Double(30, 570, 200, 100);
            g2d.draw(rect);
            
            rect = new Rectangle2D.Double(250, 570, 220, 100);
            g2d.draw(rect);

            pageIndex++;
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    // Escapes backslashes and single quotes so the value stays inside the SQL literal
    private static String escaparSql(String valor) {
        if (valor == null) {
            return null;
        }
        return valor.replace("\\", "\\\\").replace("'", "''");
    }

    public static void setDevolucion(String devolucion) {
        ObjetoDeImpresionTapas.devolucion = devolucion;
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
     * This is an instance method that writes the static count, so it changes the page count seen
     * by every instance.
     */
    public void setNumero(int numero) {
        ObjetoDeImpresionTapas.numero = numero;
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

}
