/*
 * Drives the main sales window against the real database. Codes are typed into the code field and
 * confirmed with Enter, the payment type is chosen, and buttons are pressed with scripted dialog
 * answers. The test then checks the ticket, lineat, stock and caja rows and the window's labels.
 * Tables are emptied and a new window is built on the event thread before each test. Afterwards
 * every open window is disposed, including those that buttons or Main.main opened.
 */
package zenlaren;

import static org.junit.jupiter.api.Assertions.*;

import conectar.Consultar;

import java.awt.Frame;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** La ventana principal sobre la base de datos real: venta, cobro, recargas y las otras ventanas. */
class FrmMainTest {

    private FrmMain ventana;

    @BeforeEach
    void abrir() throws Exception {
        Pruebas.vaciar();
        SwingUtilities.invokeAndWait(() -> ventana = new FrmMain());
    }

    @AfterEach
    void cerrar() throws Exception {
        // Disposing does not send windowClosing, so the EXIT_ON_CLOSE setting of the main frame is
        // not triggered and the test run keeps going.
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    // escribe en el campo de código y pulsa Enter
    private void escribir(String texto) throws Exception {
        // postActionEvent fires the field's action listeners just as pressing Enter would, on the
        // event thread.
        JTextField campo = Pruebas.campo(ventana, "jTcodigo");
        SwingUtilities.invokeAndWait(() -> {
            campo.setText(texto);
            campo.postActionEvent();
        });
    }

    private String texto(String nombre) throws Exception {
        Object c = Pruebas.campo(ventana, nombre);
        return c instanceof JLabel ? ((JLabel) c).getText() : ((javax.swing.text.JTextComponent) c).getText();
    }

    private static boolean abierta(Class<?> clase) {
        // True only if some showing Frame is an instance of the class, so a hidden or disposed one
        // does not count.
        return Arrays.stream(Frame.getFrames()).anyMatch(f -> clase.isInstance(f) && f.isShowing());
    }

    @Test
    void mainAbreLaVentanaPrincipalQueAlCerrarTerminaElPrograma() throws Exception {
        // main runs on the event thread; the frame it shows is then looked up among all frames
        // instead of being returned.
        SwingUtilities.invokeAndWait(() -> Main.main(new String[0]));
        Frame principal = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof FrmMain && f.isShowing())
                .findFirst().orElseThrow();
        assertEquals(WindowConstants.EXIT_ON_CLOSE, ((FrmMain) principal).getDefaultCloseOperation());
    }

    @Test
    void ventaConTarjetaDeArticulosYPacks() throws Exception {
        // In SQL the literal 'B''' stores the code B' with one apostrophe. The pack P is made of
        // one A and two B'.
        Pruebas.sql("INSERT INTO articulos (codigo, descripcion, proveedor, neto, iva, pvp, pack) VALUES "
                + "('A', 'Revista A', 3, 1.5, 4, 2, 0), ('B''', 'Chicles B', 5, 1, 21, 1.5, 0), ('P', 'Pack P', 3, 3, 4, 5, 1), "
                + "('G', 'Regalo G', 3, 0, 0, 0, 0)");
        Pruebas.sql("INSERT INTO pack (codigo, codigocomponente, cantidad) VALUES ('P', 'A', 1), ('P', 'B''', 2)");
        Pruebas.sql("INSERT INTO stock (cantidad, codigo, descripcion) VALUES (10, 'A', 'Revista A'), (10, 'B''', 'Chicles B')");

        // The expected total of 15.50 is 2 × 2.00 for A, plus 1 × 1.50 for B', plus 2 × 5.00 for
        // the pack P.
        escribir("2*A");
        escribir("B'");   // un código con apóstrofo
        escribir("2*P");
        assertEquals("", texto("jTcodigo"));
        assertTrue(texto("jTAticket").contains("Revista A") && texto("jTAticket").contains("Pack P"));
        assertEquals("Total: 15.50 €", texto("jLtotal"));

        JComboBox<?> pago = Pruebas.campo(ventana, "jCtipoPago");
        SwingUtilities.invokeAndWait(() -> pago.setSelectedItem("Tarjeta"));
        Pruebas.pulsar(ventana, "jButton1");

        assertEquals(1L, Pruebas.valor("SELECT count(*) FROM ticket"));
        Object[] ticket = Consultar.consultados2("SELECT id, precio, tipopago, cliente FROM ticket", 4);
        int id = (Integer) ticket[0];
        assertEquals(15.5, ((Number) ticket[1]).doubleValue());
        assertEquals(1, ticket[2]);
        assertEquals(0, ticket[3]);
        // Three lines, one per entry: the pack is a single line at its own pvp, as the sum of 15.5
        // confirms, while its parts are only taken from stock.
        assertEquals(3L, Pruebas.valor("SELECT count(*) FROM lineat WHERE codigolinea=?", id));
        assertEquals(15.5, Pruebas.numero("SELECT sum(cantidad*pvp) FROM lineat WHERE codigolinea=?", id));
        assertEquals(5, Pruebas.numero("SELECT proveedor FROM lineat WHERE codigo='B'''"));
        assertEquals(21, Pruebas.numero("SELECT iva FROM lineat WHERE codigo='B'''"));
        assertEquals(6, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo='A'"), "2 sueltas y 1 por cada uno de los 2 packs");
        assertEquals(5, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo='B'''"), "1 suelta y 2 por cada uno de los 2 packs");
        // The caja row with id 1 holds the running balance, raised by the ticket total even with
        // card payment. A separate row records the ticket with the motive 'Ticket ' plus its id.
        assertEquals(15.5, Pruebas.numero("SELECT cantidad FROM caja WHERE id=1"));
        assertEquals(15.5, Pruebas.numero("SELECT cantidad FROM caja WHERE motivo=?", "Ticket " + id));
        assertEquals("", texto("jTAticket"));
        assertEquals("Total: 0.00 €", texto("jLtotal"));

        // Pressing again with nothing entered adds neither a ticket nor a caja row, so caja still
        // has the balance row plus one ticket row.
        Pruebas.pulsar(ventana, "jButton1");
        assertEquals(1L, Pruebas.valor("SELECT count(*) FROM ticket"), "un ticket vacío no se guarda");
        assertEquals(2L, Pruebas.valor("SELECT count(*) FROM caja"));

        escribir("G");
        Pruebas.pulsar(ventana, "jButton1");
        // The subquery finds the ticket through the line whose code is G, since the zero-price
        // ticket has no other distinguishing value.
        assertEquals(1L, Pruebas.valor("SELECT count(*) FROM ticket WHERE id=(SELECT codigolinea FROM lineat WHERE codigo='G')"),
                "un ticket de total cero también se guarda, con su número");
    }

    @Test
    void codigoDesconocidoNoAnadeNadaYLimpiaElCampo() throws Exception {
        // The quantity prefix does not change the outcome: an unknown code adds no line, and the
        // field is still cleared.
        escribir("3*NOEXISTE");
        assertEquals("", texto("jTcodigo"));
        assertEquals("", texto("jTAticket"));
        assertEquals("Total: 0.00 €", texto("jLtotal"));
    }

    @Test
    void recargasApuntanEnCajaElMotivoQueLeeGanado() throws Exception {
        // The string is the amount supplied to the recharge prompt; the saved rows show 12.5 for
        // mobile and 7 for bus.
        Pruebas.pulsar(ventana, "jButton2", "12.5");
        Pruebas.pulsar(ventana, "jButton3", "7");
        // id<>1 leaves out the balance row, which ends at 12.5 + 7 = 19.5.
        Object[][] movimientos = Consultar.consulta2("SELECT motivo, cantidad FROM caja WHERE id<>1 ORDER BY id", 2);
        assertEquals(2, movimientos.length);
        assertEquals("recarga de movil", movimientos[0][0]);
        assertEquals(12.5, ((Number) movimientos[0][1]).doubleValue());
        assertEquals("recarga de Autobus", movimientos[1][0]);
        assertEquals(19.5, Pruebas.numero("SELECT cantidad FROM caja WHERE id=1"));
    }

    @Test
    void recargaNoNumericaOCanceladaNoApuntaNada() throws Exception {
        // A non-numeric amount and a cancelled prompt both leave caja with only its balance row,
        // still at zero.
        Pruebas.pulsar(ventana, "jButton2", "diez");
        Pruebas.pulsar(ventana, "jButton3", JOptionPane.CANCEL_OPTION);
        assertEquals(1L, Pruebas.valor("SELECT count(*) FROM caja"));
        assertEquals(0, Pruebas.numero("SELECT cantidad FROM caja WHERE id=1"));
    }

    @Test
    void botonesAbrenStockTicketsYGanado() throws Exception {
        // Each of the three buttons opens another frame; abierta then checks that each one is
        // showing.
        Pruebas.pulsar(ventana, "jButton4");
        Pruebas.pulsar(ventana, "jButton5");
        Pruebas.pulsar(ventana, "jButton6");
        assertTrue(abierta(FrmStock.class));
        assertTrue(abierta(FrmTicket.class));
        assertTrue(abierta(FrmGanado.class));
    }
}
