package zenlaren;

import static org.junit.jupiter.api.Assertions.*;

import conectar.Consultar;
import conectar.anadirDatos;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Ayudas de las pruebas: la base de datos kiosko vacía, los campos, botones y diálogos de las ventanas, lo impreso. */
class Pruebas {

    /**
     * Tables not listed here keep their rows from one test to the next.
     */
    static final String[] TABLAS = {"articulos", "pack", "stock", "ministock", "devolucion", "linead", "ticket",
        "lineat", "clientes", "facturas", "lineafa", "caja", "loteria", "proveedores", "libros"};

    // deja las tablas vacías, salvo la fila 1 de caja a cero
    static void vaciar() {
        for (String tabla : TABLAS) {
            anadirDatos.anadiendo("DELETE FROM " + tabla);
        }
        // Row 1 of caja must exist because it holds the caja total that the tests read.
        anadirDatos.anadiendo("INSERT INTO caja (id, cantidad, motivo) VALUES (1, 0, 'Total caja')");
    }

    static void sql(String sql, Object... valores) {
        anadirDatos.anadiendo(sql, valores);
    }

    static Object valor(String sql, Object... valores) {
        Object[] fila = Consultar.consultados2(sql, 1, valores);
        return fila.length == 0 ? null : fila[0];
    }

    static double numero(String sql, Object... valores) {
        // Throws NullPointerException when there is no row.
        return ((Number) valor(sql, valores)).doubleValue();
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object ventana, String nombre) throws ReflectiveOperationException {
        // getDeclaredField only looks in the window's own class, not in its superclasses.
        Field f = ventana.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        return (T) f.get(ventana);
    }

    // pulsa el botón de la ventana y contesta en orden los diálogos que abre: un texto se escribe
    // y se acepta, un número es la opción elegida (JOptionPane.YES_OPTION...); devuelve sus mensajes
    static List<String> pulsar(Object ventana, String boton, Object... respuestas) throws Exception {
        JButton b = campo(ventana, boton);
        return responder(b::doClick, respuestas);
    }

    // hace la acción en el hilo de Swing y contesta sus diálogos como pulsar
    static List<String> responder(Runnable accion, Object... respuestas) throws Exception {
        // A FutureTask lets the test see when the action ends and rethrows its exception through
        // get.
        FutureTask<Void> clic = new FutureTask<>(accion, null);
        // invokeLater, not invokeAndWait: the action blocks in modal dialogs on the Swing thread,
        // so this thread has to stay free to answer them.
        SwingUtilities.invokeLater(clic);
        List<String> mensajes = new ArrayList<>();
        for (Object respuesta : respuestas) {
            JOptionPane pane = dialogo(clic);
            assertNotNull(pane, "falta un diálogo tras " + mensajes);
            mensajes.add(String.valueOf(pane.getMessage()));
            // Setting the value closes the modal dialog. The input text is set first so that an
            // input dialog returns it.
            SwingUtilities.invokeAndWait(() -> {
                if (respuesta instanceof String) {
                    pane.setInputValue(respuesta);
                }
                pane.setValue(respuesta instanceof String ? JOptionPane.OK_OPTION : respuesta);
            });
        }
        // Once the action is done dialogo returns null, so anything found here is a dialog left
        // unanswered.
        JOptionPane sobra = dialogo(clic);
        assertNull(sobra == null ? null : sobra.getMessage(), "queda un diálogo sin contestar");
        // Waits at most 30 s and rethrows any failure of the action.
        clic.get(30, TimeUnit.SECONDS);
        return mensajes;
    }

    // espera, mientras dura el clic, un diálogo que no se ha contestado; null si no se abre
    private static JOptionPane dialogo(Future<?> clic) throws Exception {
        // At most 200 tries × 50 ms, about 10 s. It stops early as soon as the action ends.
        for (int i = 0; i < 200 && !clic.isDone(); i++) {
            FutureTask<JOptionPane> busqueda = new FutureTask<>(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog d && d.isShowing() && d.getContentPane().getComponentCount() > 0
                            && d.getContentPane().getComponent(0) instanceof JOptionPane pane
                            && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                        return pane;
                    }
                }
                return null;
            });
            // Windows are searched on the Swing thread.
            SwingUtilities.invokeAndWait(busqueda);
            JOptionPane abierto = busqueda.get();
            if (abierto != null) {
                return abierto;
            }
            Thread.sleep(50);
        }
        return null;
    }

    // una línea de ticket con sus dos partes de iva, como la llenan las ventanas
    static Linearticulo linea(String descripcion, double cantidad, double pvp, double iva, double pvp2, double iva2) {
        Linearticulo l = new Linearticulo();
        l.setDescripcion(descripcion);
        l.setCantidad(cantidad);
        l.setPvp(pvp);
        l.setIva(iva);
        l.setPvp2(pvp2);
        l.setIva2(iva2);
        return l;
    }

    // dibuja una página de lo que se imprime y devuelve lo que contesta print
    static int imprimir(Printable p, int pagina) throws Exception {
        // An 800×1000 sheet that starts all black; print draws on it instead of on a printer.
        return imprimir(p, pagina, new BufferedImage(800, 1000, BufferedImage.TYPE_INT_RGB));
    }

    // dibuja una página que tiene que existir y devuelve la hoja, para mirar dónde queda tinta
    static BufferedImage dibujar(Printable p, int pagina) throws Exception {
        BufferedImage hoja = new BufferedImage(800, 1000, BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, imprimir(p, pagina, hoja));
        return hoja;
    }

    private static int imprimir(Printable p, int pagina, BufferedImage hoja) throws Exception {
        // Uses the default PageFormat, not one from a printer.
        return p.print(hoja.createGraphics(), new PageFormat(), pagina);
    }
}
