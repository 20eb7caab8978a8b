/*
 * Keeps the rows of a book to print, with a name and an integer type, and works out page counts
 * and column totals from them. Rows come in through anadirLinea or by swapping the whole list.
 * Each total walks the full list again with an iterator, so it shows the list as it is at the
 * moment of the call.
 */
package zenlaren;

import java.util.ArrayList;
import java.util.Iterator;

public class LibroImprimir {


    private int tipo;
    /**
     * The public field and the getter give out the same list object, so any caller that changes it
     * changes every later total. setLibroImprimir swaps the reference, and a null list makes every
     * later method throw.
     */
    public ArrayList<LineaLibro> libroImprimir = new ArrayList<LineaLibro>();
    private String nombre;

    public LibroImprimir() {
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    
    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public ArrayList<LineaLibro> getLibroImprimir() {
        return libroImprimir;
    }

    public void setLibroImprimir(ArrayList<LineaLibro> libroImprimir) {
        this.libroImprimir = libroImprimir;
    }

    public void anadirLinea(LineaLibro li) {
        libroImprimir.add(li);
    }

    /**
     * The book has 15 rows per page, rounded up. The size is turned into a double first so the
     * division keeps its fraction: 31 rows gives 2.07, so 3 pages; 30 rows gives 2; an empty list
     * gives 0.
     */
    public int numeroPaginas() {

        double npag = libroImprimir.size();
        npag = npag / 15;
        double pag = Math.ceil(npag);
        int paginas = (int) pag;
        return paginas;
    }

    /**
     * Each row adds its three bases, bi1 + bi2 + bi3. An empty list returns 0, and the other
     * totals below do the same.
     */
    public double totalBaseImponible() {

        double tbi = 0;
        Iterator<LineaLibro> nombreIterator = libroImprimir.iterator();

        while (nombreIterator.hasNext()) {
            LineaLibro el = nombreIterator.next();
            tbi = tbi + el.getBi1() + el.getBi2() + el.getBi3();
        }

        return tbi;
    }

    public double totalIva() {

        double tbi = 0;
        Iterator<LineaLibro> nombreIterator = libroImprimir.iterator();

        while (nombreIterator.hasNext()) {
            LineaLibro el = nombreIterator.next();
            tbi = tbi + el.getIva1() + el.getIva2() + el.getIva3();
        }

        return tbi;
    }

    public double totalBaseRec() {

        double tbi = 0;
        Iterator<LineaLibro> nombreIterator = libroImprimir.iterator();

        while (nombreIterator.hasNext()) {
            LineaLibro el = nombreIterator.next();
            tbi = tbi + el.getBr1() + el.getBr2() + el.getBr3();
        }

        return tbi;
    }

    public double totalRec() {

        double tbi = 0;
        Iterator<LineaLibro> nombreIterator = libroImprimir.iterator();

        while (nombreIterator.hasNext()) {
            LineaLibro el = nombreIterator.next();
            tbi = tbi + el.getRec1() + el.getRec2() + el.getRec3();
        }

        return tbi;
    }

    public double totalIrpf() {

        double tbi = 0;
        Iterator<LineaLibro> nombreIterator = libroImprimir.iterator();

        while (nombreIterator.hasNext()) {
            LineaLibro el = nombreIterator.next();
            tbi = tbi + el.getIrpf1() + el.getIrpf2() + el.getIrpf3();
        }

        return tbi;
    }
    
    /**
     * Only getPrecio of each row is added here; the tax columns summed by the methods above play
     * no part.
     */
    public double totalFacturas() {

        double tbi = 0;
        Iterator<LineaLibro> nombreIterator = libroImprimir.iterator();

        while (nombreIterator.hasNext()) {
            LineaLibro el = nombreIterator.next();
            tbi = tbi + el.getPrecio();
        }

        return tbi;
    }
}
