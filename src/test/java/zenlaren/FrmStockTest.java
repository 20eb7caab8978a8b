/*
 * Tests the stock window and the article search it opens, against the real database. Each test
 * starts from emptied tables plus one provider, three articles and a ministock table that puts two
 * of those descriptions in the group Prensa. Stock rows are inserted before abrir, so the window
 * lists them when it is built. Interaction runs on the event thread through the static code field,
 * named buttons, a group selection fired by hand, and synthetic key and mouse events. Every window
 * is disposed afterwards, so a search window never carries over into the next test.
 */
package zenlaren;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** La ventana de stock y la búsqueda de artículos, sobre la base de datos real. */
class FrmStockTest {

    FrmStock ventana;

    @BeforeEach
    void preparar() throws Exception {
        Pruebas.vaciar();
        // Provider 3 is the one every article uses, and the one the return header is expected to
        // carry.
        Pruebas.sql("INSERT INTO proveedores (id, nombre, ncliente) VALUES (3, 'Sgel Cantabria', '1234')");
        Pruebas.sql("INSERT INTO articulos (codigo, descripcion, proveedor, neto, iva, rec, pvp) VALUES "
                + "('C1', 'Diario Montañés', 3, 10, 21, 5.2, 1.5), ('C2', 'Calendario 2027', 3, 4, 21, 0, 6), "
                + "('C3', 'Revista Hola', 3, 1, 4, 0, 2)");
        // Calendario 2027 has no ministock row, so C2 stays out of the Prensa group.
        Pruebas.sql("INSERT INTO ministock (nombre, grupo) VALUES ('Diario Montañés', 'Prensa'), ('Revista Hola', 'Prensa')");
    }

    @AfterEach
    void cerrar() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Kept separate from the setup so each test can insert stock rows first; the list and total
     * are shown from the moment the window is built.
     */
    private void abrir() throws Exception {
        SwingUtilities.invokeAndWait(() -> ventana = new FrmStock());
    }

    private void stock(String codigo, String descripcion, double cantidad, double neto, double iva, double rec, double neto2, double iva2) {
        Pruebas.sql("INSERT INTO stock (cantidad, codigo, descripcion, neto, iva, rec, neto2, iva2, fecha) VALUES (?,?,?,?,?,?,?,?,'2026-01-01')",
                cantidad, codigo, descripcion, neto, iva, rec, neto2, iva2);
    }

    private void tecla(java.awt.Component c, int codigo) throws Exception {
        // Sends a bare key press with no modifiers and no character, so only the key code matters
        // to the listeners.
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
                new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED)));
    }

    private void grupo(String nombre) throws Exception {
        Choice c = Pruebas.campo(ventana, "cHgrupo");
        SwingUtilities.invokeAndWait(() -> {
            // Choice.select does not fire an ItemEvent when called from code, so the event is
            // dispatched by hand to run the group filter.
            c.select(nombre);
            c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, nombre, ItemEvent.SELECTED));
        });
    }

    private JTable tabla() throws Exception {
        return Pruebas.campo(ventana, "jTable1");
    }

    @Test
    void introducirCantidadPorCodigoCreaYSumaLaFila() throws Exception {
        abrir();
        // jTcodigo is static, so it is reached through the class rather than through the window
        // instance.
        SwingUtilities.invokeAndWait(() -> FrmStock.jTcodigo.setText("3*C1"));
        Pruebas.pulsar(ventana, "jButton3");
        // The first entry creates the row with quantity 3 and copies the description from the
        // articles table.
        assertEquals(3, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo='C1'"));
        assertEquals("Diario Montañés", Pruebas.valor("SELECT descripcion FROM stock WHERE codigo='C1'"));
        assertEquals("", FrmStock.jTcodigo.getText());
        SwingUtilities.invokeAndWait(() -> FrmStock.jTcodigo.setText("3*C1"));
        Pruebas.pulsar(ventana, "jButton3");
        // A second entry of 3 adds to the same row, giving 6, instead of creating a new one.
        assertEquals(6, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo='C1'"));
        assertEquals(1, tabla().getRowCount());
        assertEquals("6", tabla().getValueAt(0, 1));
    }

    @Test
    void introducirUnCodigoDesconocidoNoAnadeNadaYVaciaElCampo() throws Exception {
        abrir();
        SwingUtilities.invokeAndWait(() -> FrmStock.jTcodigo.setText("2*NOEXISTE"));
        Pruebas.pulsar(ventana, "jButton3");
        assertEquals(0L, Pruebas.valor("SELECT count(*) FROM stock"));
        assertEquals("", FrmStock.jTcodigo.getText());
    }

    @Test
    void elGrupoFiltraLaListaYSuTotal() throws Exception {
        stock("C1", "Diario Montañés", 2, 10, 21, 5.2, 0, 0);   // 2*10*1.262 = 25.24
        stock("C3", "Revista Hola", 1, 1, 4, 0, 2, 10);         // 1.04 + 2.2 = 3.24
        stock("C2", "Calendario 2027", 100, 10, 21, 0, 0, 0);   // 1,210.00
        abrir();
        JLabel total = Pruebas.campo(ventana, "label1");
        JButton devolucion = Pruebas.campo(ventana, "jBdevolucion");
        // Before a group is chosen, all three rows count: 25.24 + 3.24 + 1210.00 = 1238.48, shown
        // with four decimals. The C2 figure uses the stock row's neto of 10, not the article's 4.
        assertEquals(3, tabla().getRowCount());
        assertEquals("El total es: 1238.4800", total.getText());
        assertFalse(devolucion.isVisible());

        // Prensa keeps C1 and C3, so the total is 25.24 + 3.24 = 28.48. The return button becomes
        // visible only once a group is chosen.
        grupo("Prensa");
        assertEquals(2, tabla().getRowCount());
        assertEquals("El total es: 28.4800", total.getText());
        assertTrue(devolucion.isVisible());
    }

    @Test
    void modificarRechazaUnaCeldaNoNumericaYGuardaLaBuena() throws Exception {
        stock("C1", "Diario Montañés", 2, 10, 21, 5.2, 0, 0);
        abrir();
        Pruebas.pulsar(ventana, "jButton2", JOptionPane.YES_OPTION);   // sin fila elegida no hace nada
        JTable t = tabla();
        SwingUtilities.invokeAndWait(() -> {
            t.setRowSelectionInterval(0, 0);
            // Column 5 holds the net price. Non-numeric text there makes saving show the error
            // message and leaves the stored neto at 10.
            t.setValueAt("diez", 0, 5);
        });
        List<String> mensajes = Pruebas.pulsar(ventana, "jButton2", JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
        assertEquals(List.of("¿Modificar el stock?", "Valor numérico no válido"), mensajes);
        assertEquals(10, Pruebas.numero("SELECT neto FROM stock"));

        SwingUtilities.invokeAndWait(() -> {
            t.setValueAt("7", 0, 1);
            // Column 1 holds the quantity. The padded net price text is trimmed before parsing,
            // and iva, which was not edited, stays at 21.
            t.setValueAt(" 2.5 ", 0, 5);
        });
        Pruebas.pulsar(ventana, "jButton2", JOptionPane.YES_OPTION);
        assertEquals(7, Pruebas.numero("SELECT cantidad FROM stock"));
        assertEquals(2.5, Pruebas.numero("SELECT neto FROM stock"));
        assertEquals(21, Pruebas.numero("SELECT iva FROM stock"));
    }

    @Test
    void eliminarBorraLaFilaSeleccionada() throws Exception {
        stock("C1", "Diario Montañés", 2, 10, 21, 5.2, 0, 0);
        stock("C3", "Revista Hola", 1, 1, 4, 0, 0, 0);
        abrir();
        Pruebas.pulsar(ventana, "jButton4", JOptionPane.YES_OPTION);   // sin fila elegida no borra nada
        assertEquals(2L, Pruebas.valor("SELECT count(*) FROM stock"));
        JTable t = tabla();
        SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(1, 1));
        // The code is read from column 2 before deleting, since the row is gone afterwards.
        Object codigo = t.getValueAt(1, 2);
        Pruebas.pulsar(ventana, "jButton4", JOptionPane.YES_OPTION);
        assertEquals(0L, Pruebas.valor("SELECT count(*) FROM stock WHERE codigo=?", codigo));
        assertEquals(1L, Pruebas.valor("SELECT count(*) FROM stock"));
        assertEquals(1, tabla().getRowCount());
    }

    @Test
    void crearDevolucionDelGrupo() throws Exception {
        stock("C1", "Diario Montañés", 2, 10, 21, 5.2, 0, 0);
        stock("C3", "Revista Hola", 1, 1, 4, 0, 2, 10);
        stock("C2", "Calendario 2027", 5, 4, 21, 0, 0, 0);
        // A second stock row with the same code stays separate, both in the list and in the return
        // lines.
        stock("C1", "Diario Montañés", 1, 10, 21, 5.2, 0, 0);   // otra fila del mismo código
        abrir();
        grupo("Prensa");
        assertEquals(3, tabla().getRowCount(), "cada fila de stock se ve");
        // The answers confirm the return and supply a date. The return id is that date followed by
        // the group name, and its lines use the same id with a D in front.
        List<String> mensajes = Pruebas.pulsar(ventana, "jBdevolucion", JOptionPane.YES_OPTION, "2026-01-05");
        assertEquals(2, mensajes.size());
        Object[] cabecera = conectar.Consultar.consultados2("SELECT fecha, proveedor, precio FROM devolucion WHERE ndevolucion='2026-01-05Prensa'", 3);
        // The header takes today's date, not the date that was typed.
        assertEquals(LocalDate.now().toString(), cabecera[0].toString());
        assertEquals(3, cabecera[1]);
        assertEquals("33.00", cabecera[2]);   // 2*10 + 1*10 + 1*(1+2)
        assertEquals(3L, Pruebas.valor("SELECT count(*) FROM linead WHERE codigolinea='D2026-01-05Prensa' AND proveedor=3"));
        // The two C1 rows add up to 2 + 1 = 3 in the return lines, and the second net price of C3
        // is carried over.
        assertEquals(3, Pruebas.numero("SELECT sum(cantidad) FROM linead WHERE codigo='C1'"));
        assertEquals(2, Pruebas.numero("SELECT neto2 FROM linead WHERE codigo='C3'"));
        // Only C2, which is outside the group, stays in stock, and the list is emptied.
        assertEquals("C2", Pruebas.valor("SELECT group_concat(codigo) FROM stock"));
        assertEquals(0, tabla().getRowCount());
    }

    @Test
    void enterEnElCodigoYEnIntroducirIntroduce() throws Exception {
        abrir();
        JButton introducir = Pruebas.campo(ventana, "jButton3");
        SwingUtilities.invokeAndWait(() -> {
            ventana.setVisible(true);
            FrmStock.jTcodigo.requestFocus();
            FrmStock.jTcodigo.setText("2*C3");
        });
        tecla(FrmStock.jTcodigo, KeyEvent.VK_ENTER);
        // Focus moves asynchronously, so the loop waits up to 100 × 50 ms = 5 s for the Introducir
        // button to take it.
        for (int i = 0; i < 100 && !introducir.isFocusOwner(); i++) {
            Thread.sleep(50);
        }
        assertTrue(introducir.isFocusOwner(), "Enter en el código pasa a Introducir");
        // Enter on the button runs the same entry as clicking it, adding 2 of C3 and clearing the
        // field.
        tecla(introducir, KeyEvent.VK_ENTER);
        assertEquals(2, Pruebas.numero("SELECT cantidad FROM stock WHERE codigo='C3'"));
        assertEquals("", FrmStock.jTcodigo.getText());
    }

    private FrmBuscar buscar(String texto) throws Exception {
        abrir();
        SwingUtilities.invokeAndWait(() -> ventana.setVisible(true));
        // F8 on the code field opens the search window, which is then found among all showing
        // windows.
        tecla(FrmStock.jTcodigo, KeyEvent.VK_F8);
        FrmBuscar buscar = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof FrmBuscar && w.isShowing()) {
                buscar = (FrmBuscar) w;
            }
        }
        assertNotNull(buscar, "F8 abre la búsqueda");
        JTextField descripcion = Pruebas.campo(buscar, "jTdescripcion");
        SwingUtilities.invokeAndWait(() -> {
            descripcion.setText(texto);
            // Firing the action event runs the search just as Enter in the description field
            // would.
            descripcion.postActionEvent();
        });
        return buscar;
    }

    @Test
    void f8BuscaPorParteDeLaDescripcionYEnterPoneElCodigo() throws Exception {
        FrmBuscar buscar = buscar("ario");
        JTable lista = Pruebas.campo(buscar, "jTable1");
        // 'ario' matches Calendario 2027 and Diario Montañés but not Revista Hola. C2 is listed
        // first, and the first row comes preselected.
        assertEquals(2, lista.getRowCount());
        assertEquals("C2", lista.getValueAt(0, 0));
        assertEquals("Diario Montañés", lista.getValueAt(1, 1));
        assertEquals(0, lista.getSelectedRow());
        tecla(lista, KeyEvent.VK_ENTER);
        assertEquals("C2", FrmStock.jTcodigo.getText());
        // Choosing a row writes its code into the stock window's static code field and disposes
        // the search window.
        assertFalse(buscar.isDisplayable());
    }

    @Test
    void dobleClicEligeLaFilaPulsada() throws Exception {
        FrmBuscar buscar = buscar("ario");
        JTable lista = Pruebas.campo(buscar, "jTable1");
        SwingUtilities.invokeAndWait(() -> {
            lista.setRowSelectionInterval(1, 1);
            // A MOUSE_CLICKED event with a click count of 2, while row 1 is selected, picks C1,
            // the second row.
            lista.dispatchEvent(new MouseEvent(lista, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 20, 2, false));
        });
        assertEquals("C1", FrmStock.jTcodigo.getText());
        assertFalse(buscar.isDisplayable());
    }
}
