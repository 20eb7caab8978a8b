/*
 * Checks Ticket's totals and VAT breakdown on a fixed three-line ticket. One line is an external
 * sum at 0%: it counts in total() but not in totalSinExternos, the printed lines or the VAT
 * figures.
 */
package zenlaren;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Las cuentas de Ticket: totales con y sin la suma externa y el desglose de iva. */
class TicketTest {

    // 2 revistas al 4%, un artículo con parte al 21% y parte al 4%, y una suma externa sin iva
    private static Ticket ticket() {
        Ticket t = new Ticket();
        // 2 × 2.08 = 4.16 at 4%; the next line is 1.21 at 21% plus 1.04 at 4%; the external sum is
        // 10 with no VAT.
        t.getLista().add(Pruebas.linea("Revista", 2, 2.08, 4, 0, 0));
        t.getLista().add(Pruebas.linea("Coleccionable", 1, 1.21, 21, 1.04, 4));
        t.getLista().add(Pruebas.linea("Suma externa", 1, 10, 0, 0, 0));
        return t;
    }

    @Test
    void totalCuentaLaSumaExternaYTotalSinExternosNo() {
        Ticket t = ticket();
        // 4.16 + 1.21 + 1.04 + 10 = 16.41, and 6.41 without the external 10.
        assertEquals("16.41", t.total());
        assertEquals("6.41", t.totalSinExternos());
    }

    @Test
    void imprimir2EIvas2AgrupanDosTiposSinLaSumaExterna() {
        Ticket t = ticket();
        String[] lineas = t.imprimir2();
        assertTrue(lineas[0].startsWith("2.08 €  Revista"));
        // The split line shows its combined price, 1.21 + 1.04 = 2.25.
        assertTrue(lineas[1].startsWith("2.25 €  Coleccionable"));
        assertNull(lineas[2], "la suma externa no se imprime");
        // Slot 100 starts with the quantity 2 and ends with the line amount 4.16 €, and slot 99
        // holds the total without the external sum.
        assertTrue(lineas[100].startsWith("2 ") && lineas[100].endsWith(" 4.16 €"));
        assertEquals("Total    = " + " ".repeat(12) + "6.41", lineas[99]);

        // Rates start at index 0, quotas at 20 and amounts with VAT at 40; the quota is taken from
        // inside the pvp, for example 4.16 × 4/104 = 0.16 and 1.21 × 21/121 = 0.21.
        double[] ivas = t.ivas2();
        assertEquals(4, ivas[0]);
        assertEquals(21, ivas[1]);
        assertEquals(0, ivas[2]);
        assertEquals(0.20, ivas[20], 1e-9, "cuota del 4%: 0.16 + 0.04");
        assertEquals(0.21, ivas[21], 1e-9);
        assertEquals(5.20, ivas[40], 1e-9, "importe con iva del 4%: 4.16 + 1.04");
        assertEquals(1.21, ivas[41], 1e-9);
    }

    @Test
    void ivasDaUnaLineaPorTipoEntreSeparadoresYNadaSinIva() {
        // The text opens with a blank line and a separator, has one line per rate, and closes with
        // a blank line and a separator; a ticket with only 0% lines gives an empty string.
        String[] texto = ticket().ivas().split("\n");
        assertEquals("", texto[0]);
        assertEquals("----------------------------", texto[1]);
        assertEquals("Iva 4.0%  0.20 €", texto[2], "la cuota va dentro del pvp, como en ivas2");
        assertEquals("Iva 21.0%  0.21 €", texto[3]);
        assertEquals("", texto[4]);
        assertEquals("----------------------------", texto[5]);
        assertEquals(6, texto.length);

        Ticket sinIva = new Ticket();
        sinIva.getLista().add(Pruebas.linea("Suma externa", 1, 10, 0, 0, 0));
        assertEquals("", sinIva.ivas());
    }
}
