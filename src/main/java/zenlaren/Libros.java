/*
 * Loads the id and name pairs from the libros table into an array indexed by id, so that
 * nombre[id] gives a book's name. Every slot that has no row holds "".
 */
package zenlaren;

import conectar.Consultar;

public class Libros {

    public String[] nombre = new String[100];

    public String[] getNombre() {
        return nombre;
    }

    public void setNombre(String[] nombre) {
        this.nombre = nombre;
    }

    public Libros() {
        int nu = 0;

        for (int i = 0; i < 100; i++) {
            nombre[i] = "";
        }

        String sql = "SELECT id,nombre FROM kiosko.libros;";
        Object[][] consulta = Consultar.consulta2(sql, 2);

        for (int i = 0; i < consulta.length; i++) {
            // The cast assumes the first column comes back as an Integer.
            nu = (Integer) consulta[i][0];
            // The array grows to nu + 1 slots and the new slots are filled with "", so unset slots
            // stay empty. For example, id 150 makes 151 slots, and slots 100 to 149 become "".
            if (nu >= nombre.length) { // un id de 100 o más agranda la lista
                int antes = nombre.length;
                nombre = java.util.Arrays.copyOf(nombre, nu + 1);
                java.util.Arrays.fill(nombre, antes, nu + 1, "");
            }
            nombre[nu] = (String) consulta[i][1];
        }
    }

}
