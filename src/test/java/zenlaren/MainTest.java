/*
 * Exercises Main's stock, cash and text helpers, the id-indexed name arrays of Proveedores and
 * Libros, and Consultar's query methods against the real database, reading results back through
 * Pruebas. Each test starts from emptied tables with caja row 1 at zero. The stock tests chain
 * calls on the same code, so each expected quantity depends on the step before it.
 */
package zenlaren;

import static org.junit.jupiter.api.Assertions.*;

import conectar.Consultar;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Las llamadas públicas de Main, Proveedores, Libros y Consultar sobre la base de datos real. */
class MainTest {

    @BeforeEach
    void limpiar() {
        Pruebas.vaciar();
    }

    /**
     * Neto 1.5 and VAT 4 are fixed; only the code, quantity and pvp vary between calls.
     */
    private static Linearticulo articulo(String codigo, double cantidad, double pvp) {
        Linearticulo l = new Linearticulo();
        l.setCodigo(codigo);
        l.setDescripcion("Revista " + codigo);
        l.setCantidad(cantidad);
        l.setNeto(1.5);
        l.setIva(4);
        l.setPvp(pvp);
        return l;
    }

    @Test
    void anadirStockCreaSumaRestaYBorraLaFila() {
        // With false the quantity is added, so a missing row is created with 3 units and today's
        // date.
        Main.anadirStock(articulo("R1", 3, 2.5), false);
        assertEquals(3, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo='R1'"));
        assertEquals(LocalDate.now().toString(), Pruebas.valor("SELECT fecha FROM stock WHERE codigo='R1'").toString());

        // The date is moved back so the next assertion can show that adding refreshes it.
        Pruebas.sql("UPDATE stock SET fecha='2020-01-01'");
        // 3 + 2 = 5, and the pvp takes the newest value, 2.75.
        Main.anadirStock(articulo("R1", 2, 2.75), false);
        assertEquals(5, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo='R1'"));
        assertEquals(2.75, Pruebas.numero("SELECT pvp FROM stock WHERE codigo='R1'"));
        assertEquals(LocalDate.now().toString(), Pruebas.valor("SELECT fecha FROM stock WHERE codigo='R1'").toString());

        Linearticulo venta = articulo("R1", 4, 2.75);
        Pruebas.sql("UPDATE stock SET fecha='2020-01-01'");
        // With true the quantity is subtracted (5 − 4 = 1), and the old date stays, so this path
        // does not touch the date.
        Main.anadirStock(venta, true);
        assertEquals(1, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo='R1'"));
        assertEquals("2020-01-01", Pruebas.valor("SELECT fecha FROM stock WHERE codigo='R1'").toString());
        // The caller's line still reads 4 after the call.
        assertEquals(4, venta.getCantidad(), "la línea vuelve con su cantidad");

        // 1 − 1 = 0 removes the row; count(*) comes back as a Long, hence 0L.
        Main.anadirStock(articulo("R1", 1, 2.75), true);
        assertEquals(0L, Pruebas.valor("SELECT count(*) FROM stock"));

        // The apostrophe in the code and description still lets 2 + 1 add up to 3 on the same row;
        // the check uses a ? parameter.
        Main.anadirStock(articulo("L'1", 2, 1), false);
        Main.anadirStock(articulo("L'1", 1, 1), false);
        assertEquals(3, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo=?", "L'1"), "código y descripción con apóstrofo");
    }

    @Test
    void eliminarStockRestaYNoDejaFilasEnNegativo() {
        // 5 − 2 = 3.
        Main.anadirStock(articulo("E1", 5, 1), false);
        Main.eliminarStock(articulo("E1", 2, 1));
        assertEquals(3, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo='E1'"));
        // E2 has no row, so subtracting 2 would leave −2, and no such row is kept.
        Main.eliminarStock(articulo("E2", 2, 1));
        assertEquals(0L, Pruebas.valor("SELECT count(*) FROM stock WHERE codigo='E2'"), "una fila en negativo se borra");
    }

    @Test
    void modificarCajaApuntaElMovimientoYElTotal() {
        // Row 1 holds the running total, 0 + 10 − 2.5 = 7.5, and each call also inserts its own
        // movement row, so there are 3 rows counting the seeded one.
        Main.modificarCaja("recarga de movil", 10);
        Main.modificarCaja("pago a L'Auto", -2.5);
        assertEquals(7.5, Pruebas.numero("SELECT cantidad FROM caja WHERE id=1"));
        assertEquals(10, Pruebas.numero("SELECT cantidad FROM caja WHERE motivo='recarga de movil'"));
        assertEquals(3L, Pruebas.valor("SELECT count(*) FROM caja"));
    }

    @Test
    void proveedoresYLibrosPorId() {
        // Suppliers get ids 3, 7 and 150; the returned array is indexed by id, gaps are empty
        // strings, and 150 shows it reaches past 100.
        Pruebas.sql("INSERT INTO proveedores (id, nombre, ncliente) VALUES (3, 'Sgel Cantabria', '1234'), (7, 'Logista', '55'), (150, 'Boyaca', '9')");
        Pruebas.sql("INSERT INTO libros (id, nombre) VALUES (2, 'Libro de gastos'), (120, 'Libro de ventas')");
        String[] proveedores = new Proveedores().getNombre();
        assertEquals("Sgel Cantabria", proveedores[3]);
        assertEquals("Logista", proveedores[7]);
        assertEquals("", proveedores[4]);
        assertEquals("Boyaca", proveedores[150], "un id de 100 o más");
        // Libros follows the same indexing: ids 2 and 120 are filled and index 1 is empty.
        assertEquals("Libro de ventas", new Libros().getNombre()[120]);
        assertEquals("Libro de gastos", new Libros().getNombre()[2]);
        assertEquals("", new Libros().getNombre()[1]);
    }

    @Test
    void formateadores() {
        // quitadecimales drops the fraction only for whole values and keeps others as written, for
        // example 0.125 keeps three decimals.
        assertEquals("3", Main.quitadecimales(3.0));
        assertEquals("2.5", Main.quitadecimales(2.5));
        assertEquals("0.125", Main.quitadecimales(0.125));
        assertEquals("10", Main.quitadecimales(10));
        // Both helpers pad to the given width, one on the right and one on the left, and cut
        // longer words down to the width.
        assertEquals("ab   ", Main.palabraConEspaciosAlFinal("ab", 5));
        assertEquals("abc", Main.palabraConEspaciosAlFinal("abcdef", 3));
        assertEquals("   ab", Main.palabraConEspaciosDerecha("ab", 5));
        assertEquals("abc", Main.palabraConEspaciosDerecha("abcdef", 3));
        // recortar rounds to two decimals, so 2.499 becomes 2.50.
        assertEquals("2.50", Main.recortar(2.499));
    }

    @Test
    void partecadenasCortaPorEspacios() {
        // With a cut of 10, "uno dos" (7) fits but adding "tres" would make 12; "cuatro cinco" is
        // 12, so "cuatro" stands alone, and "cinco seis" is exactly 10. Unused slots stay null.
        String[] partes = Main.partecadenas("uno dos tres cuatro cinco seis", 10);
        assertEquals("uno dos", partes[0]);
        assertEquals("tres", partes[1]);
        assertEquals("cuatro", partes[2]);
        assertEquals("cinco seis", partes[3]);
        assertNull(partes[4]);
        assertEquals("corto", Main.partecadenas("corto", 10)[0]);
        // A string exactly as long as the cut stays whole.
        assertEquals("0123456789", Main.partecadenas("0123456789", 10)[0]);
        // A 15-character word is split after 10 characters, and its remainder joins the next word
        // as "klmno pq".
        partes = Main.partecadenas("abcdefghijklmno pq", 10);
        assertEquals("abcdefghij", partes[0], "una palabra más larga que el corte se parte");
        assertEquals("klmno pq", partes[1]);
    }

    @Test
    void consultarSinFilasYConNull() {
        // The single-value consulta2 returns null when there are no rows, while the column
        // variants return empty arrays.
        assertNull(Consultar.consulta2("SELECT cantidad FROM caja WHERE id=99"));
        assertEquals(0, Consultar.consultados2("SELECT id, motivo FROM caja WHERE id=99", 2).length);
        assertEquals(0, Consultar.consulta2("SELECT id, motivo FROM caja WHERE id=99", 2).length);
        // A sum over no rows is SQL NULL, which also comes back as null.
        assertNull(Consultar.consulta2("SELECT sum(cantidad) FROM caja WHERE id=99"));
        // The ? is bound to 1 and returns the seeded total row, with id as Integer and cantidad as
        // BigDecimal; signum checks zero whatever the scale.
        Object[][] filas = Consultar.consulta2("SELECT id, cantidad FROM caja WHERE id=?", 2, 1);
        assertEquals(1, filas.length);
        assertEquals(Integer.valueOf(1), filas[0][0]);
        assertEquals(0, ((BigDecimal) filas[0][1]).signum());
    }
}
