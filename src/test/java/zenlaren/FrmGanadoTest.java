/*
 * Exercises the earnings window against the real database. Before each test the tables are emptied
 * and a fresh window is built on the event thread. The test then seeds ticket, lineat, caja and
 * loteria rows, fills the two date fields, presses the calculate button, and reads the labels and
 * the table. The window is disposed after each test, so every test works on its own instance.
 */
package zenlaren;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** La ventana de lo ganado sobre la base de datos real. */
class FrmGanadoTest {

    private FrmGanado ventana;

    @BeforeEach
    void preparar() throws Exception {
        Pruebas.vaciar();
        SwingUtilities.invokeAndWait(() -> ventana = new FrmGanado());
    }

    @AfterEach
    void cerrar() throws Exception {
        SwingUtilities.invokeAndWait(ventana::dispose);
    }

    /**
     * Inserts one sale line. The ticket number goes into codigolinea, which ties the line to its
     * ticket row, and the article code is always 'X'.
     */
    private static void linea(int ticket, double cantidad, String descripcion, int proveedor, double neto, double iva,
            double rec, double pvp, double neto2, double pvp2) {
        Pruebas.sql("INSERT INTO lineat (codigolinea, cantidad, codigo, descripcion, proveedor, neto, iva, rec, pvp, neto2, pvp2) "
                + "VALUES (?, ?, 'X', ?, ?, ?, ?, ?, ?, ?, ?)", ticket, cantidad, descripcion, proveedor, neto, iva, rec, pvp, neto2, pvp2);
    }

    /**
     * With a null start, the date fields keep whatever the window filled in itself. The texts are
     * set inside invokeAndWait, so the button press sees them.
     */
    private void percibir(String desde, String hasta) throws Exception {
        JTextField fecha = Pruebas.campo(ventana, "jTfecha");
        JTextField fecha1 = Pruebas.campo(ventana, "jTfecha1");
        if (desde != null) {
            SwingUtilities.invokeAndWait(() -> {
                fecha.setText(desde);
                fecha1.setText(hasta);
            });
        }
        Pruebas.pulsar(ventana, "jButton1");
    }

    private String texto(String etiqueta) throws Exception {
        return Pruebas.<JLabel>campo(ventana, etiqueta).getText();
    }

    @Test
    void percibidoDelDiaElMesElRangoLasRecargasYLaLoteria() throws Exception {
        Pruebas.sql("INSERT INTO ticket (id, fecha) VALUES (1, '2024-02-10 10:00:00'), (2, '2024-02-20 10:00:00'), "
                + "(3, '2024-02-12 10:00:00'), (4, '2024-03-01 10:00:00')");
        // (2.50 - (1.21 + 0.30)) * 3 = 2.97
        linea(1, 3, "Revista", 1, 1, 21, 0, 2, 0.30, 0.50);
        // proveedor 0: fuera de las etiquetas, dentro de la tabla con 1.00
        linea(1, 1, "Tabaco", 0, 4, 0, 0, 5, 0, 0);
        // A second provider-0 line with no net price. The expected table has no row for it, and
        // none of the labels counts it.
        linea(1, 1, "Articulo indeterminado", 0, 0, 0, 0, 3, 0, 0);
        // (3.50 - 2 * 1.05) = 1.40, con iva y recargo
        linea(3, 1, "Pegatinas", 3, 2, 4, 1, 3.5, 0, 0);
        // (1 - 0.55) * 2 = 0.90, solo en el mes
        linea(2, 2, "Chicles", 2, 0.5, 10, 0, 1, 0, 0);
        // Dated in March, so it lies outside both the February month and the 10–15 range and must
        // not change any expected figure.
        linea(4, 1, "Marzo", 2, 0, 0, 0, 100, 0, 0);
        // Only the mobile recharge of the 12th and the bus recharge of the 10th fall inside the
        // range, giving 10.00 and 20.00. The recharge of the 20th is outside, and the 'pago' row
        // matches neither motive.
        Pruebas.sql("INSERT INTO caja (cantidad, motivo, fecha) VALUES (10, 'recarga de movil', '2024-02-12 10:00:00'), "
                + "(5, 'recarga de movil', '2024-02-20 10:00:00'), (20, 'recarga de Autobus', '2024-02-10 10:00:00'), "
                + "(7, 'pago', '2024-02-11 10:00:00')");
        Pruebas.sql("INSERT INTO loteria (fecha, primitiva, nacional, premios) VALUES ('2024-02-11', 100, 50, 200), "
                + "('2024-02-16', 1000, 0, 0)");

        percibir("2024-02-10", "2024-02-15");

        // The day figure uses the start date only, so ticket 1 gives 2.97. The month figure is
        // 2.97 + 1.40 + 0.90 = 5.27. The range covers tickets 1 and 3: 2.97 + 1.40 = 4.37.
        assertEquals("Este día has percibido: 2.97€", texto("jLganado"));
        assertEquals("Este mes has percibido: 5.27€", texto("jLganadomes"));
        assertEquals("Has percibido entre las fechas: 4.37€", texto("jLganadodosfechas"));
        assertEquals("Has Recargado en moviles: 10.00€", texto("jLganadodosfechasMovil"));
        assertEquals("Has Recargado en Autobuses: 20.00€", texto("jLganadodosfechasAutobus"));
        // The coefficients 1, 0.5 and 2 are the amounts 100, 50 and 200 of the row of the 11th
        // divided by 100. The expected sum therefore applies the configured values as percentages
        // to that row alone; the row of the 16th is after the range end.
        Configuracion config = new Configuracion();
        double lae = Double.parseDouble(config.getPrimitiva()) + Double.parseDouble(config.getNacional()) * 0.5
                + Double.parseDouble(config.getPremios()) * 2;
        assertEquals("Has percibido en porcentaje lae: " + Main.recortar(lae) + "€", texto("jLganadodosfechasLae"));

        TableModel tabla = Pruebas.<JTable>campo(ventana, "jTable1").getModel();
        // The table follows the range, not the month, so Chicles from the 20th is absent. The
        // expected order Revista 2.97, Pegatinas 1.40, Tabaco 1.00 descends by amount.
        assertEquals(3, tabla.getRowCount());
        assertEquals("3", tabla.getValueAt(0, 0));
        assertEquals("Revista", tabla.getValueAt(0, 1));
        assertEquals("2.97", tabla.getValueAt(0, 2).toString());
        assertEquals("Pegatinas", tabla.getValueAt(1, 1));
        assertEquals("Tabaco", tabla.getValueAt(2, 1));
        assertEquals("1.00", tabla.getValueAt(2, 2).toString());
    }

    @Test
    void sinDatosEnElRangoTodoEsCero() throws Exception {
        // Nothing is seeded and the date fields stay at their defaults, so every label reads zero
        // and the table has no rows.
        percibir(null, null);
        assertEquals("Este día has percibido: 0.00€", texto("jLganado"));
        assertEquals("Has percibido entre las fechas: 0.00€", texto("jLganadodosfechas"));
        assertEquals("Has Recargado en moviles: 0.00€", texto("jLganadodosfechasMovil"));
        assertEquals("Has Recargado en Autobuses: 0.00€", texto("jLganadodosfechasAutobus"));
        assertEquals("Has percibido en porcentaje lae: 0.00€", texto("jLganadodosfechasLae"));
        assertEquals(0, Pruebas.<JTable>campo(ventana, "jTable1").getRowCount());
    }
}
