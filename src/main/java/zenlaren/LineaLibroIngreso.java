package zenlaren;

/**
 * Las líneas del libro de ingresos: su cabecera lleva las mismas columnas que las filas de
 * totales que ObjetoDeImpresionLibroIngresos pone en la última página.
 */
public class LineaLibroIngreso {

    /**
     * The column widths add up to 15+12+24+11+7×10+12 = 144 characters. Any totals row printed
     * under this header must use the same widths, or its figures drift out of their columns.
     */
    public static String cabeceraLinea() {
        return Main.palabraConEspaciosAlFinal("Factura", 15)
                + Main.palabraConEspaciosAlFinal("Fecha", 12)
                + Main.palabraConEspaciosAlFinal("Cliente", 24)
                + Main.palabraConEspaciosAlFinal("NIF./CIF.", 11)
                + Main.palabraConEspaciosDerecha("B.I. 21%", 10)
                + Main.palabraConEspaciosDerecha("21%", 10)
                + Main.palabraConEspaciosDerecha("B.I. 10%", 10)
                + Main.palabraConEspaciosDerecha("10%", 10)
                + Main.palabraConEspaciosDerecha("B.I. 4%", 10)
                + Main.palabraConEspaciosDerecha("4%", 10)
                + Main.palabraConEspaciosDerecha("Total Iva", 10)
                + Main.palabraConEspaciosDerecha("Total", 12);
    }
}
