/*
 * A sale line: an Articulo with a quantity and an "externa" flag, plus three fixed-width text
 * forms for printed lists. Each form takes pvp + pvp2 as the unit price and pads its text with the
 * Main helpers.
 */
package zenlaren;

public class Linearticulo extends Articulo{
    
    
    /**
     * Kept as a double so quantities can have fractions; quitadecimales prints 2.5 as "2.5" and 3
     * as "3".
     */
    private double cantidad=0; //cantidad de articulos
    
    private boolean externa=false;

    public Linearticulo() {
    }

    /**
     * The quantity is left-aligned in 8 characters, then come the first 20 characters of the
     * description, the unit price right-aligned by paso2, and the line total right-aligned in 9
     * characters. Example: cantidad 2, pvp 1.00, pvp2 0.50 gives "2", padded to 8, then the
     * description, then "   1.50€" and "     3.00€".
     */
    public String toString() {
        String devuelve = "";
        String paso = "", paso2 = "";
        double total = 0;

        total = pvp + pvp2;

        paso = Main.palabraConEspaciosAlFinal(Main.quitadecimales(cantidad), 8);

        devuelve = paso;
        // The 24 spaces let substring(0, 20) work even when the description is shorter than 20
        // characters.
        paso = this.descripcion + "                        ";
        // paso2 right-aligns prices of up to 6 characters in a 7-character field: "1.50" gets 3
        // spaces, "12.50" gets 2, "112.50" gets 1, and anything longer gets none.
        if (Main.recortar(total).length() == 4) {
            paso2 = "   ";
        }
        if (Main.recortar(total).length() == 5) {
            paso2 = "  ";
        }
        if (Main.recortar(total).length() == 6) {
            paso2= " ";
        }
        

        devuelve += paso.substring(0, 20)+"  "+paso2+Main.recortar(total)+"\u20ac"+Main.palabraConEspaciosDerecha(Main.recortar(total*cantidad), 9)+"\u20ac";

        
        return devuelve;
    }
    
    /**
     * The unit price with its euro sign is padded or cut to 8 characters, then the whole
     * description follows, uncut, with 24 trailing spaces.
     */
    public String toString2() {
        String devuelve = "";
        String paso = "", paso2 = "";
        double total = 0;

        total = pvp + pvp2;

        paso = Main.palabraConEspaciosAlFinal(Main.recortar(total)+" \u20ac", 8);

        
        
        devuelve = paso;
        paso = this.descripcion + "                        ";

                
        devuelve += paso;

        
        return devuelve;
    }

    /**
     * Prints only the quantity and the line total, right-aligned in 25 characters after the same
     * paso2 prefix; no description appears in the result.
     */
    public String toString3() {
        String devuelve = "";
        String paso = "", paso2 = "";
        double total = 0;

        total = pvp + pvp2;

        paso = Main.palabraConEspaciosAlFinal(Main.quitadecimales(cantidad), 8);

        devuelve = paso;
        paso = this.descripcion + "                        ";
        if (Main.recortar(total).length() == 4) {
            paso2 = "   ";
        }
        if (Main.recortar(total).length() == 5) {
            paso2 = "  ";
        }
        if (Main.recortar(total).length() == 6) {
            paso2= " ";
        }        
       
        devuelve += paso2+Main.palabraConEspaciosDerecha(Main.recortar(total*cantidad)+" \u20ac", 25);
       
        return devuelve;
    }
    
    public boolean isExterna() {
        return externa;
    }

    public void setExterna(boolean externa) {
        this.externa = externa;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    void getCantidad(Object valueAt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
