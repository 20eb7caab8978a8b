/*
 * Checks that the return sheet and the cover pages come out right by drawing them on an in-memory
 * image through Pruebas instead of on a printer. The return test builds 61 lines and checks both
 * the page count and where ink lands. The covers test seeds a supplier row, checks the page range,
 * and compares drawings made before and after the client number changes. The sheet name and
 * supplier go through static setters, so they are shared by every instance and carry over between
 * tests.
 */
package zenlaren;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.awt.print.Printable;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** La hoja de devolución y las tapas, dibujadas sobre una imagen en vez de la impresora. */
class ImpresionDevolucionTest {

    // la última altura con tinta en la columna de la descripción, dentro del marco
    private static int ultimaFila(BufferedImage hoja) {
        // Starts at 0, so a page with no ink inside the window returns 0, which still passes the
        // "< 86" check.
        int ultima = 0;
        // A fresh TYPE_INT_RGB image is all zero (black), so any pixel with nonzero RGB bits was
        // painted by print; masking with 0xFFFFFF ignores the top byte that getRGB returns.
        for (int y = 70; y < 674; y++) {
            for (int x = 60; x < 225; x++) {
                if ((hoja.getRGB(x, y) & 0xFFFFFF) != 0) {
                    // This is overwritten on every hit, so the result is the lowest painted row in
                    // the window (rows 70 to 673, columns 60 to 224).
                    ultima = y;
                }
            }
        }
        return ultima;
    }

    @Test
    void hojaDeDevolucionDe61LineasEnDosPaginas() throws Exception {
        // There are 61 lines, one more than the 60 the first page is expected to hold, so exactly
        // one line spills onto page 2.
        LineaDevolucionImprimir[] lineas = new LineaDevolucionImprimir[61];
        for (int i = 0; i < lineas.length; i++) {
            lineas[i] = new LineaDevolucionImprimir();
            lineas[i].setCantidad(2);
            lineas[i].setDescripcion("Revista " + i);
            lineas[i].setNeto(1.5);
            lineas[i].setIva(4);
            lineas[i].setPvp(2.5);
            // Only index 1 has the double-VAT flag, so that layout is exercised once without
            // changing the page count.
            lineas[i].setDobleiva(i == 1);
        }
        ObjetoDeImpresionDevolucion hoja = new ObjetoDeImpresionDevolucion();
        hoja.setLinea(lineas);
        hoja.setNumero(2);
        ObjetoDeImpresionDevolucion.setDevolucion("2026-01-05Prensa");
        ObjetoDeImpresionDevolucion.setProveedor("Sgel Cantabria");

        // Pages 0 and 1 exist and page 2 does not, so the sheet is exactly two pages long.
        assertEquals(Printable.PAGE_EXISTS, Pruebas.imprimir(hoja, 0));
        assertEquals(Printable.PAGE_EXISTS, Pruebas.imprimir(hoja, 1));
        assertEquals(Printable.NO_SUCH_PAGE, Pruebas.imprimir(hoja, 2));
        // Lowest ink above 660 in a window ending at 673 means page 1 is filled nearly to the
        // bottom of the frame.
        assertTrue(ultimaFila(Pruebas.dibujar(hoja, 0)) > 660, "60 líneas llenan la primera página");
        // Below 86 leaves room for only one row of text after row 70.
        assertTrue(ultimaFila(Pruebas.dibujar(hoja, 1)) < 86, "la segunda solo lleva la línea 61");
    }

    @Test
    void tapasConElNumeroDeClienteDelProveedor() throws Exception {
        // The tables are emptied so supplier 3 is the only row the covers can find.
        Pruebas.vaciar();
        Pruebas.sql("INSERT INTO proveedores (id, nombre, ncliente) VALUES (3, 'Sgel Cantabria', '1234')");
        ObjetoDeImpresionTapas tapas = new ObjetoDeImpresionTapas();
        tapas.setNumero(3);
        ObjetoDeImpresionTapas.setDevolucion("2026-01-05Prensa");
        ObjetoDeImpresionTapas.setProveedor("Sgel Cantabria");

        assertEquals(Printable.PAGE_EXISTS, Pruebas.imprimir(tapas, 0));
        // Pages 0 and 2 exist and page 3 does not, so there are three cover pages.
        assertEquals(Printable.PAGE_EXISTS, Pruebas.imprimir(tapas, 2));
        assertEquals(Printable.NO_SUCH_PAGE, Pruebas.imprimir(tapas, 3));
        // Reads the top-left 500x200 block as an int array; a different result after the UPDATE
        // proves the client number is looked up each time the page is drawn.
        int[] antes = Pruebas.dibujar(tapas, 0).getRGB(0, 0, 500, 200, null, 0, 500);
        Pruebas.sql("UPDATE proveedores SET ncliente='9876' WHERE id=3");
        int[] despues = Pruebas.dibujar(tapas, 0).getRGB(0, 0, 500, 200, null, 0, 500);
        assertFalse(java.util.Arrays.equals(antes, despues), "el número de cliente sale de proveedores");
        // sin impresora el diálogo de impresión no sigue: no se imprime nada y no hay error
        assertEquals(1, Pruebas.responder(() -> ImprimirTapas.imprimir(3, "2026-01-05Prensa", "Sgel Cantabria"),
                JOptionPane.OK_OPTION).size());
    }
}
