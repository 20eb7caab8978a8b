package zenlaren;

import conectar.Consultar;
import conectar.anadirDatos;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Field;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Ayudas de las pruebas: la base de datos kiosko vacía, los campos de las ventanas y los diálogos. */
class Pruebas {

    static final String[] TABLAS = {"articulos", "pack", "stock", "ministock", "devolucion", "linead", "ticket",
        "lineat", "clientes", "facturas", "lineafa", "caja", "loteria", "proveedores", "libros"};

    // deja las tablas vacías, salvo la fila 1 de caja a cero
    static void vaciar() {
        for (String tabla : TABLAS) {
            anadirDatos.anadiendo("DELETE FROM " + tabla);
        }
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
        return ((Number) valor(sql, valores)).doubleValue();
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object ventana, String nombre) throws ReflectiveOperationException {
        Field f = ventana.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        return (T) f.get(ventana);
    }

    // contesta el próximo diálogo: un texto se escribe y se acepta, un número es la opción pulsada
    static void contestar(Object respuesta) {
        Thread hilo = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        if (pane.getValue() != JOptionPane.UNINITIALIZED_VALUE) {
                            continue;
                        }
                        SwingUtilities.invokeLater(() -> {
                            if (respuesta instanceof String) {
                                pane.setInputValue(respuesta);
                                pane.setValue(JOptionPane.OK_OPTION);
                            } else {
                                pane.setValue(respuesta);
                            }
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        hilo.setDaemon(true);
        hilo.start();
    }

    // dibuja una página de lo que se imprime y devuelve lo que contesta print
    static int imprimir(Printable p, int pagina) throws Exception {
        BufferedImage hoja = new BufferedImage(800, 1000, BufferedImage.TYPE_INT_RGB);
        return p.print(hoja.createGraphics(), new PageFormat(), pagina);
    }
}
