package conectar;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import zenlaren.BaseDatos;

/**
 * Ejecuta una sentencia INSERT, UPDATE, DELETE o SET sobre la conexión de BaseDatos. Los valores
 * sustituyen, en orden, a los '?' de la sentencia.
 */
public class anadirDatos {

    /**
     * Values bind to '?' in order from index 1. On failure the sentence is only logged, so the
     * caller cannot tell whether it ran.
     */
    public static void anadiendo(String sql, Object... valores) {
        // Closes the statement only. The shared connection stays open for later calls.
        try (PreparedStatement ps = new BaseDatos().getConexion().prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(anadirDatos.class.getName()).log(Level.SEVERE, sql, ex);
        }
    }
}
