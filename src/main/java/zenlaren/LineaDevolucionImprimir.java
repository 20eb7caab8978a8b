package zenlaren;

/**
 * Una línea de la hoja de devolución: cantidad, descripción y precios del artículo devuelto;
 * dobleiva marca la línea del segundo tipo de iva, que se imprime sin cantidad.
 */
public class LineaDevolucionImprimir {

    private double cantidad;
    private String descripcion;
    private double neto;
    private double iva;
    private double rec;
    private double pvp;
    private boolean dobleiva;

    /**
     * A plain holder: setters store what they get with no check, descripcion stays null until set,
     * and the numbers start at 0.
     */
    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public double getNeto() {
        return neto;
    }

    public void setNeto(double neto) {
        this.neto = neto;
    }

    public double getIva() {
        return iva;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public double getRec() {
        return rec;
    }

    public void setRec(double rec) {
        this.rec = rec;
    }

    public double getPvp() {
        return pvp;
    }

    public void setPvp(double pvp) {
        this.pvp = pvp;
    }

    /**
     * dobleiva starts false, so a line counts as the first iva type unless it is set.
     */
    public boolean isDobleiva() {
        return dobleiva;
    }

    public void setDobleiva(boolean dobleiva) {
        this.dobleiva = dobleiva;
    }
}
