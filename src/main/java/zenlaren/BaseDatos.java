package zenlaren;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * La conexión con la base de datos kiosko, una para todo el programa: crear un BaseDatos la abre
 * con el servidor, el usuario y la clave de la configuración si aún no está abierta.
 */
public class BaseDatos {

    /**
     * Static, so every BaseDatos shares this one connection. Creating an instance is how callers
     * reach it.
     */
    private static Connection conexion;

    public BaseDatos() {
        try {
            // isValid waits up to 2 seconds. A dropped connection is replaced, and the
            // configuration is reread only at that point.
            if (conexion == null || !conexion.isValid(2)) {
                Configuracion config = new Configuracion();
                conexion = DriverManager.getConnection("jdbc:mariadb://" + config.getServidor() + "/kiosko",
                        config.getUsuario(), config.getClave());
            }
        } catch (SQLException ex) {
            // This exception is unchecked, so it passes through callers that catch only
            // SQLException.
            throw new IllegalStateException("No se puede conectar con la base de datos kiosko", ex);
        }
    }

    public Connection getConexion() {
        return conexion;
    }
}
