/*
 * Tests the ticket list window and the invoice window it opens, against the real database. Setup
 * empties the tables and adds two clients, plus today's article prices, which differ from the
 * prices sold. It then adds five tickets: 10 and 11 in February for client 1 and not invoiced; 12
 * in March for client 1; 13 in February for client 2; and 14 in February for client 1, already
 * marked with invoice 99. Tests select rows, pick a client or a month, and press named buttons
 * with scripted dialog answers. They then check the window tables and the facturas, lineafa and
 * ticket rows.
 */
package zenlaren;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** La ventana de tickets y la factura que abre, sobre la base de datos real. */
class FrmTicketTest {

    private FrmTicket ventana;

    @BeforeEach
    void preparar() throws Exception {
        Pruebas.vaciar();
        Pruebas.sql("INSERT INTO clientes (id, nombre, apellidos, nif, direccion, cp, poblacion) VALUES "
                + "(1, 'Ana', 'García', '11111111H', 'C/ Mayor 1', '39001', 'Santander'), (2, 'Luis', 'Pérez', '22222222J', '', '', '')");
        // precios de hoy, distintos de los vendidos
        Pruebas.sql("INSERT INTO articulos (codigo, descripcion, proveedor, neto, iva, pvp) VALUES "
                + "('A', 'Revista A', 1, 1, 4, 1.75), ('B', 'Tabaco B', 1, 4, 21, 5)");
        // Ticket 10 totals 2 × 1.50 + 1 × 5 = 8, and ticket 11 is 3 × 1.50 = 4.5.
        ticket(10, "2024-02-10 10:00:00", 8, 1, 0);
        linea(10, 2, "A", 1.5, 4);
        linea(10, 1, "B", 5, 21);
        ticket(11, "2024-02-20 12:30:00", 4.5, 1, 0);
        linea(11, 3, "A", 1.5, 4);
        ticket(12, "2024-03-01 09:00:00", 1.5, 1, 0);
        linea(12, 1, "A", 1.5, 4);
        ticket(13, "2024-02-15 09:00:00", 5, 2, 0);
        linea(13, 1, "B", 5, 21);
        ticket(14, "2024-02-16 09:00:00", 1.5, 1, 99);
        linea(14, 1, "A", 1.5, 4);
        SwingUtilities.invokeAndWait(() -> ventana = new FrmTicket());
    }

    @AfterEach
    void cerrar() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static void ticket(int id, String fecha, double precio, int cliente, int pertenece) {
        Pruebas.sql("INSERT INTO ticket (id, fecha, precio, cliente, pertenece) VALUES (?, ?, ?, ?, ?)",
                id, fecha, precio, cliente, pertenece);
    }

    private static void linea(int ticket, double cantidad, String codigo, double pvp, double iva) {
        // Every line gets provider 1, a net price of half the pvp, and the description that
        // matches its code.
        Pruebas.sql("INSERT INTO lineat (codigolinea, cantidad, codigo, descripcion, proveedor, neto, iva, pvp) "
                + "VALUES (?, ?, ?, ?, 1, ?, ?, ?)", ticket, cantidad, codigo, codigo.equals("A") ? "Revista A" : "Tabaco B",
                pvp / 2, iva, pvp);
    }

    private TableModel tabla(String nombre) throws Exception {
        return Pruebas.<JTable>campo(ventana, nombre).getModel();
    }

    // selecciona en la tabla de tickets la fila del ticket id
    private void seleccionar(int id) throws Exception {
        JTable tabla = Pruebas.campo(ventana, "jTable1");
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < tabla.getRowCount(); i++) {
                // The id is boxed to Integer, so a row matches only if column 0 holds Integer
                // values.
                if (tabla.getValueAt(i, 0).equals(id)) {
                    tabla.setRowSelectionInterval(i, i);
                }
            }
        });
    }

    private void elegirCliente(String cliente) throws Exception {
        Choice clientes = Pruebas.campo(ventana, "cHclientes");
        // Choice.select picks the item by its label; the client labels are written as surname, a
        // space, then name.
        SwingUtilities.invokeAndWait(() -> clientes.select(cliente));
    }

    private void mes(String mes) throws Exception {
        JTextField fecha = Pruebas.campo(ventana, "jTfecha");
        SwingUtilities.invokeAndWait(() -> fecha.setText(mes));
    }

    @Test
    void listaLosTicketsYLasFlechasMuestranSusLineas() throws Exception {
        TableModel tickets = tabla("jTable1");
        assertEquals(5, tickets.getRowCount());
        assertEquals(14, tickets.getValueAt(0, 0), "el más nuevo primero");
        assertEquals("2024-02-16", tickets.getValueAt(0, 1));
        assertEquals("09:00:00", tickets.getValueAt(0, 2));
        // The ticket list joins surname and name with no space between them.
        assertEquals("GarcíaAna", tickets.getValueAt(0, 4));

        seleccionar(10);
        JTable tabla = Pruebas.campo(ventana, "jTable1");
        // The keys go straight to the table's key listeners as releases. After Enter the line
        // table still shows its placeholder column, so only the arrow key loads the lines.
        for (int tecla : new int[] {KeyEvent.VK_ENTER, KeyEvent.VK_DOWN}) {
            SwingUtilities.invokeAndWait(() -> {
                KeyEvent e = new KeyEvent(tabla, KeyEvent.KEY_RELEASED, 0, 0, tecla, KeyEvent.CHAR_UNDEFINED);
                for (KeyListener l : tabla.getKeyListeners()) {
                    l.keyReleased(e);
                }
            });
            if (tecla == KeyEvent.VK_ENTER) {
                assertEquals("Title 1", tabla("jTable2").getColumnName(0), "otra tecla no cambia las líneas");
            }
        }
        // Ticket 10's lines are at the price sold, not today's 1.75: 2 × 1.50 = 3.00 for A and
        // 5.00 for B.
        TableModel lineas = tabla("jTable2");
        assertEquals(2, lineas.getRowCount());
        assertEquals("2", lineas.getValueAt(0, 0));
        assertEquals("Revista A", lineas.getValueAt(0, 1));
        assertEquals("1.50", lineas.getValueAt(0, 2).toString());
        assertEquals("3.00", lineas.getValueAt(0, 3));
        assertEquals("5.00", lineas.getValueAt(1, 3));
    }

    @Test
    void poneYQuitaElClienteDelTicket() throws Exception {
        seleccionar(13);
        elegirCliente("García Ana");
        // YES confirms and OK closes the notice; ticket 13 moves from client 2 to client 1.
        Pruebas.pulsar(ventana, "jButton4", JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        assertEquals(1, Pruebas.numero("SELECT cliente FROM ticket WHERE id=13"));

        Pruebas.pulsar(ventana, "jButton5", JOptionPane.NO_OPTION);
        assertEquals(1, Pruebas.numero("SELECT cliente FROM ticket WHERE id=13"), "sin aceptar no cambia");
        // Once confirmed, removing the client sets the column to 0.
        Pruebas.pulsar(ventana, "jButton5", JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        assertEquals(0, Pruebas.numero("SELECT cliente FROM ticket WHERE id=13"));
    }

    @Test
    void mostrarClienteSoloSusTicketsDelMesSinFacturar() throws Exception {
        // Only tickets 11 and 10 remain: 12 is in March, 13 belongs to client 2, and 14 is already
        // invoiced. This filtered view has four columns.
        mes("2024-02");
        elegirCliente("García Ana");
        Pruebas.pulsar(ventana, "jButton8");
        TableModel tickets = tabla("jTable1");
        assertEquals(2, tickets.getRowCount());
        assertEquals(11, tickets.getValueAt(0, 0));
        assertEquals(10, tickets.getValueAt(1, 0));
        assertEquals(4, tickets.getColumnCount());

        Pruebas.pulsar(ventana, "jButton7");
        // jButton7 brings back the full list of five tickets.
        assertEquals(5, tabla("jTable1").getRowCount());
    }

    @Test
    void facturaDeUnTicketYSuVentana() throws Exception {
        seleccionar(10);
        elegirCliente("García Ana");
        // Invoicing a single ticket uses its own date as both start and end, and its total of 8 as
        // the price.
        Pruebas.pulsar(ventana, "jButton3");
        Object[] factura = conectar.Consultar.consultados2(
                "SELECT id, fechainicio, fechafin, cliente, precio FROM facturas", 5);
        assertEquals("2024-02-10", factura[1].toString());
        assertEquals("2024-02-10", factura[2].toString());
        assertEquals(1, factura[3]);
        assertEquals(8, ((Number) factura[4]).doubleValue());
        assertEquals(1.5, Pruebas.numero("SELECT pvp FROM lineafa WHERE codigo='A' AND codigolinea=?", factura[0]),
                "la línea va como se vendió");
        assertEquals(2L, Pruebas.valor("SELECT count(*) FROM lineafa"));
        assertEquals(factura[0], Pruebas.valor("SELECT pertenece FROM ticket WHERE id=10"), "el ticket ya está facturado");

        FrmFactura ventanaFactura = null;
        // The invoice window is found among the showing windows, since the button does not return
        // it.
        for (Window w : Window.getWindows()) {
            if (w instanceof FrmFactura && w.isShowing()) {
                ventanaFactura = (FrmFactura) w;
            }
        }
        assertNotNull(ventanaFactura, "se abre la factura");
        assertEquals("Factura nº " + factura[0], Pruebas.<JLabel>campo(ventanaFactura, "jLnumero").getText());
        assertEquals("Desde 2024-02-10 hasta 2024-02-10", Pruebas.<JLabel>campo(ventanaFactura, "jLfechas").getText());
        assertEquals("Cliente: García Ana   NIF: 11111111H", Pruebas.<JLabel>campo(ventanaFactura, "jLcliente").getText());
        assertEquals("Total: 8.00€", Pruebas.<JLabel>campo(ventanaFactura, "jLtotal").getText());
        TableModel lineas = Pruebas.<JTable>campo(ventanaFactura, "jTable1").getModel();
        assertEquals(2, lineas.getRowCount());
        assertEquals("2", lineas.getValueAt(0, 0));
        assertEquals("Revista A", lineas.getValueAt(0, 1));
        assertEquals("3.00", lineas.getValueAt(0, 3));
        // sin impresora el diálogo de impresión no sigue: no se imprime nada y no hay error
        assertEquals(1, Pruebas.pulsar(ventanaFactura, "jButton1", JOptionPane.OK_OPTION).size());
    }

    @Test
    void imprimirElTicketElegidoSeCancelaConElDialogo() throws Exception {
        seleccionar(10);
        // Exactly one dialog is expected, and it is answered with OK.
        assertEquals(1, Pruebas.pulsar(ventana, "jButton2", JOptionPane.OK_OPTION).size());
    }

    @Test
    void facturaDelMesJuntaLasLineasYMarcaLosTickets() throws Exception {
        mes("2024-02");
        elegirCliente("García Ana");
        Pruebas.pulsar(ventana, "jButton6");
        Object[] factura = conectar.Consultar.consultados2(
                "SELECT id, fechainicio, fechafin, cliente, precio FROM facturas", 5);
        // A monthly invoice spans the whole month, from the 1st to the last day.
        assertEquals("2024-02-01", factura[1].toString());
        assertEquals("2024-02-29", factura[2].toString(), "febrero de año bisiesto");
        assertEquals(1, factura[3]);
        assertEquals(12.5, ((Number) factura[4]).doubleValue(), "lo cobrado en los tickets");
        assertEquals(2L, Pruebas.valor("SELECT count(*) FROM lineafa"));
        assertEquals(5, Pruebas.numero("SELECT cantidad FROM lineafa WHERE codigo='A'"), "una línea con las dos ventas");
        assertEquals(1.75, Pruebas.numero("SELECT pvp FROM lineafa WHERE codigo='A'"), "al precio del artículo");
        assertEquals(1, Pruebas.numero("SELECT cantidad FROM lineafa WHERE codigo='B'"));
        // Tickets 10 and 11 now point at the new invoice, while 12 keeps 0 and 14 keeps 99.
        assertEquals(2L, Pruebas.valor("SELECT count(*) FROM ticket WHERE pertenece=?", factura[0]));
        assertEquals(0, Pruebas.numero("SELECT pertenece FROM ticket WHERE id=12"));
        assertEquals(99, Pruebas.numero("SELECT pertenece FROM ticket WHERE id=14"));

        Pruebas.pulsar(ventana, "jButton6");
        assertEquals(1L, Pruebas.valor("SELECT count(*) FROM facturas"), "sin tickets pendientes no hay factura");
    }

    @Test
    void facturaDelMesDejaFueraUnArticuloBorradoSinRepetirElAnterior() throws Exception {
        // With B removed from articulos, the month's B line is left out, and A still gets its
        // single merged line of 5.
        Pruebas.sql("DELETE FROM articulos WHERE codigo='B'");
        mes("2024-02");
        elegirCliente("García Ana");
        Pruebas.pulsar(ventana, "jButton6");
        assertEquals(1L, Pruebas.valor("SELECT count(*) FROM lineafa"));
        assertEquals(5, Pruebas.numero("SELECT cantidad FROM lineafa WHERE codigo='A'"));
    }
}
