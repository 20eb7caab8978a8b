package zenlaren;

import conectar.Consultar;

public class Proveedores {

    public String[] nombre = new String[100];

    public String[] getNombre() {
        return nombre;
    }

    public void setNombre(String[] nombre) {
        this.nombre = nombre;
    }

    /**
     * Loads the supplier names into slots indexed by their database id. Slots with no row stay ""
     * rather than null.
     */
    public Proveedores() {

        int nu = 0;
        for (int i = 0; i < 100; i++) {
            nombre[i] = "";
        }

        String sql = "SELECT id,nombre FROM kiosko.proveedores;";

        Object[][] consulta = Consultar.consulta2(sql, 2);

        for (int i = 0; i < consulta.length; i++) {
            // The id is used directly as the array index, which grows for an id of 100 or more; a
            // negative one throws ArrayIndexOutOfBoundsException. A duplicate id keeps the last row
            // returned.
            nu = (Integer) consulta[i][0];
            if (nu >= nombre.length) { // un id de 100 o más agranda la lista
                int antes = nombre.length;
                nombre = java.util.Arrays.copyOf(nombre, nu + 1);
                java.util.Arrays.fill(nombre, antes, nu + 1, "");
            }
            nombre[nu] = (String) consulta[i][1];
        }
    }
}
