/*
 * Renders the ticket, the invoice and the two books through their Printable objects onto an image
 * and checks which pages exist. For the books it also checks whether ink falls in given bands of
 * rows. The ticket and books are filled in memory, while the invoice object gets only its number
 * and relies on the rows seeded in the database.
 */
package zenlaren;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Lo que se imprime: el ticket, la factura y los dos libros. */
class ImpresionTest {

    /**
     * Runs before every test so rows with fixed ids from one test never collide with another's.
     */
    @BeforeEach
    void limpiar() {
        Pruebas.vaciar();
    }

    // dibuja la página y dice si queda algo escrito entre las alturas desde y hasta
    private static boolean escrito(Printable p, int pagina, int desde, int hasta) throws Exception {
        // dibujar asserts that the page exists, so asking for a missing page fails the test
        // instead of returning false.
        BufferedImage hoja = Pruebas.dibujar(p, pagina);
        // Scans the full width but only rows desde through hasta-1, and stops at the first
        // non-black pixel.
        for (int y = desde; y < hasta; y++) {
            for (int x = 0; x < hoja.getWidth(); x++) {
                if ((hoja.getRGB(x, y) & 0xFFFFFF) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void ticketConDosTiposDeIva() throws Exception {
        // The price 9.40 matches the lines below: 2 × 1.5 + 1 × 5 + 1.4 = 9.40.
        Pruebas.sql("INSERT INTO ticket (id, fecha, precio, tipopago) VALUES (20, '2024-02-10 10:00:00', 9.40, 1)");
        // como lo llena el botón de imprimir de FrmTicket
        Ticket ticket = new Ticket();
        ticket.lista.add(Pruebas.linea("Revista", 2, 1.5, 4, 0, 0));
        // The second line splits its price into 5 at 21% and 1.4 at 4%, giving the two VAT types
        // named in the test.
        ticket.lista.add(Pruebas.linea("Coleccionable", 1, 5, 21, 1.4, 4));
        ticket.setNumero(20);
        ObjetoDeImpresion odi = new ObjetoDeImpresion();
        odi.setLineas(ticket.imprimir2());
        odi.setImpuestos(ticket.ivas2());
        odi.setentregado(10);
        odi.setNumero(ticket.numero);
        // The whole ticket fits on one page.
        assertEquals(Printable.PAGE_EXISTS, Pruebas.imprimir(odi, 0));
        assertEquals(Printable.NO_SUCH_PAGE, Pruebas.imprimir(odi, 1));
    }

    @Test
    void facturaConDosTiposDeIva() throws Exception {
        Pruebas.sql("INSERT INTO clientes (id, nombre, apellidos, nif) VALUES (1, 'Ana', 'García', '11111111H')");
        // The invoice, its lineafa rows (codigolinea) and ticket 20 (pertenece) all share id 7,
        // and the client id 1 ties them to the client row.
        Pruebas.sql("INSERT INTO facturas (id, fechainicio, fechafin, cliente, precio) VALUES (7, '2024-02-01', '2024-02-29', 1, 9.40)");
        Pruebas.sql("INSERT INTO lineafa (codigolinea, cantidad, codigo, descripcion, iva, pvp, iva2, pvp2) VALUES "
                + "(7, 2, 'A', 'Revista', 4, 1.5, 0, 0), (7, 1, 'C', 'Coleccionable', 21, 5, 4, 1.4)");
        Pruebas.sql("INSERT INTO ticket (id, precio, cliente, pertenece) VALUES (20, 9.40, 1, 7)");
        ObjetoDeImpresionFactura odi = new ObjetoDeImpresionFactura();
        odi.setNumero(7);
        assertEquals(Printable.PAGE_EXISTS, Pruebas.imprimir(odi, 0));
        assertEquals(Printable.NO_SUCH_PAGE, Pruebas.imprimir(odi, 1));
    }

    @Test
    void libroDeFacturasDeQuinceEnQuinceConLosTotalesAlFinal() throws Exception {
        // The same layout checks run for both book types.
        for (int tipo = 1; tipo <= 2; tipo++) {
            LibroImprimir libro = new LibroImprimir();
            libro.setTipo(tipo);
            libro.setNombre("Compras");
            // Sixteen entries mean one page of fifteen plus a second page holding only the
            // sixteenth.
            for (int i = 0; i < 16; i++) {
                LineaLibro l = new LineaLibro();
                l.setNumero("F-" + i);
                l.setFecha("2024-02-10");
                l.setNombre("Revistas");
                l.setNif("B39000000");
                l.setCliente("Cliente " + i);
                l.setBi1(10);
                l.setIva1(2.1);
                l.setBi3(1);
                l.setIva3(0.04);
                // The price is the sum of the bases and quotas: 10 + 2.1 + 1 + 0.04 = 13.14.
                l.setPrecio(13.14);
                libro.anadirLinea(l);
            }
            ObjetoDeImpresionLibros odi = new ObjetoDeImpresionLibros();
            odi.setLibroImprimir(libro);
            // The page count comes from the book itself and is passed to the print object.
            odi.setNumero(libro.numeroPaginas());
            // el segundo asiento de la página va entre 115 y 140; los totales, bajo la raya de 540
            assertTrue(escrito(odi, 0, 115, 140));
            // No totals are drawn on a page that is not the last.
            assertFalse(escrito(odi, 0, 545, 570));
            assertFalse(escrito(odi, 1, 115, 140), "la página 2 solo lleva el asiento 16");
            // The totals band is inked only on the final page.
            assertTrue(escrito(odi, 1, 545, 570));
            assertEquals(Printable.NO_SUCH_PAGE, Pruebas.imprimir(odi, 2));
        }
    }

    @Test
    void libroDeIngresosConSuCabeceraYLosTotalesDeTemporal() throws Exception {
        String cabecera = LineaLibroIngreso.cabeceraLinea();
        // The header is 144 characters wide, with the 21% base heading starting at column 64.
        assertEquals(64, cabecera.indexOf("B.I. 21%"), "en las columnas de los totales");
        assertEquals(144, cabecera.length());
        // The totals are set through Temporal's static setters, not on the print object, so they
        // persist after this test.
        Temporal.setPeriodo("1T 2024");
        Temporal.setBi21("100.00");
        Temporal.setIva21("21.00");
        Temporal.setBi10("10.00");
        Temporal.setIva10("1.00");
        Temporal.setBi4("0");
        Temporal.setIva4("0");
        Temporal.setTotal("132.00");
        ArrayList<String> lista = new ArrayList<>();
        // 46 plain strings with setNumero(2) give two pages; only page 2 carries ink in the totals
        // band.
        for (int i = 0; i < 46; i++) {
            lista.add("linea " + i);
        }
        ObjetoDeImpresionLibroIngresos odi = new ObjetoDeImpresionLibroIngresos();
        odi.setLista(lista);
        odi.setNumero(2);
        assertFalse(escrito(odi, 0, 545, 570));
        assertTrue(escrito(odi, 1, 545, 570));
        assertEquals(Printable.NO_SUCH_PAGE, Pruebas.imprimir(odi, 2));
    }
}
