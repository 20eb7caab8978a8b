/*
 * Reads configuracion.properties from the root of the classpath, as UTF-8, into one Properties
 * object per instance. Each getter then returns the raw string for one key: shop details, per-game
 * lottery values, and the server, user and password that BaseDatos uses to open its connection.
 * Every new Configuracion reads the file again, so the next instance picks up any edit to it.
 */
package zenlaren;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Los datos del comercio, las comisiones de loterías y la conexión, leídos del fichero
 * configuracion.properties que va con el programa.
 */
public class Configuracion {

    /**
     * The constructor fills this once; after that it is only read.
     */
    private final Properties datos = new Properties();

    public Configuracion() {
        // The leading slash makes the path absolute on the classpath rather than relative to the
        // zenlaren package. Try-with-resources closes the stream even when loading fails.
        try (InputStream in = Configuracion.class.getResourceAsStream("/configuracion.properties")) {
            // Loading through a UTF-8 reader, instead of Properties.load(InputStream), which
            // assumes ISO-8859-1, keeps accented text such as names and addresses intact.
            datos.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException ex) {
            // A read failure becomes an unchecked exception, so the constructor cannot finish
            // without the data loaded.
            throw new IllegalStateException("No se puede leer configuracion.properties", ex);
        }
    }

    public String getNombreComercio() {
        // Each getter returns null when its key is absent from the file.
        return datos.getProperty("nombreComercio");
    }

    public String getTipoComercio() {
        return datos.getProperty("tipoComercio");
    }

    public String getNombre() {
        return datos.getProperty("nombre");
    }

    public String getDireccion() {
        return datos.getProperty("direccion");
    }

    public String getPoblacion() {
        return datos.getProperty("poblacion");
    }

    public String getCif() {
        return datos.getProperty("cif");
    }

    public String getTfn() {
        return datos.getProperty("tfn");
    }

    public String getEmail() {
        return datos.getProperty("email");
    }

    public String getWeb() {
        return datos.getProperty("web");
    }

    public String getTienda() {
        return datos.getProperty("tienda");
    }

    public String getAnchoCuadrado() {
        return datos.getProperty("anchoCuadrado");
    }

    /**
     * Lottery and size values come back as strings like everything else here; a caller that needs
     * a number has to parse it and handle a malformed entry.
     */
    public String getPrimitiva() {
        return datos.getProperty("primitiva");
    }

    public String getBonoloto() {
        return datos.getProperty("bonoloto");
    }

    public String getQuiniela() {
        return datos.getProperty("quiniela");
    }

    public String getGordo() {
        return datos.getProperty("gordo");
    }

    public String getNacional() {
        return datos.getProperty("nacional");
    }

    public String getQuinigol() {
        return datos.getProperty("quinigol");
    }

    public String getEuromillones() {
        return datos.getProperty("euromillones");
    }

    public String getLototurf() {
        return datos.getProperty("lototurf");
    }

    public String getQuintuple() {
        return datos.getProperty("quintuple");
    }

    public String getNacionaljueves() {
        return datos.getProperty("nacionaljueves");
    }

    public String getPremios() {
        return datos.getProperty("premios");
    }

    public String getServidor() {
        return datos.getProperty("servidor");
    }

    public String getUsuario() {
        return datos.getProperty("usuario");
    }

    public String getClave() {
        return datos.getProperty("clave");
    }
}
