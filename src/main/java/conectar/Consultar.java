package conectar;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import zenlaren.BaseDatos;

/**
 * Consultas de lectura sobre la conexión de BaseDatos. Los valores que se pasan tras las columnas
 * sustituyen, en orden, a los '?' de la consulta.
 */
public class Consultar {

    // primera columna de la primera fila, null si no hay ninguna
    public static Object consulta2(String sql) {
        // Reads a single column with no parameters. An empty result and a failed query both come
        // back as null.
        Object[] fila = consultados2(sql, 1);
        return fila.length == 0 ? null : fila[0];
    }

    // todas las filas, con sus primeras columnas
    public static Object[][] consulta2(String sql, int columnas, Object... valores) {
        ArrayList<Object[]> filas = new ArrayList<>();
        // Only the statement is closed here, and its ResultSet with it. The connection is shared
        // through BaseDatos and stays open.
        try (PreparedStatement ps = new BaseDatos().getConexion().prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Object[] fila = new Object[columnas];
                // Columns are read by position from 1. If columnas is larger than the query
                // returns, the SQLException ends the read.
                for (int i = 0; i < columnas; i++) {
                    fila[i] = rs.getObject(i + 1);
                }
                filas.add(fila);
            }
        } catch (SQLException ex) {
            // Nothing is thrown to the caller. The SQL text is logged and whatever rows were
            // already read are returned, possibly none.
            Logger.getLogger(Consultar.class.getName()).log(Level.SEVERE, sql, ex);
        }
        return filas.toArray(new Object[0][]);
    }

    // la primera fila, vacía si no hay ninguna
    public static Object[] consultados2(String sql, int columnas, Object... valores) {
        // No matching row and a failed query look the same here: an empty array.
        Object[][] filas = consulta2(sql, columnas, valores);
        return filas.length == 0 ? new Object[0] : filas[0];
    }
}
