/*
 * Holds one article's data as plain fields, each with its own getter and setter, and computes or
 * checks nothing. A value is whatever the caller last set. A new instance starts with a null code
 * and description and zero everywhere else.
 */
package zenlaren;

/**
 * Un artículo de la tabla articulos: código, descripción, proveedor y sus dos juegos de precios
 * (neto, iva, recargo y pvp), el segundo para la parte que lleva otro tipo de iva.
 */
public class Articulo {

    /**
     * FrmMain fills these in the column order of its articulos query, from codigo through pvp2.
     */
    protected String codigo;
    protected String descripcion;
    /**
     * FrmMain casts the proveedor column to Integer before it sets this field, so that column has
     * to reach it as an Integer.
     */
    protected int proveedor;
    protected double dto;
    /**
     * The money values are doubles: FrmMain turns each BigDecimal column into a double with
     * Main.bigdecimalaDouble before storing it, so any sums made from them are floating point.
     */
    protected double neto;
    protected double iva;
    protected double rec;
    protected double pvp;
    /**
     * This second set mirrors the first. In lineafa, FrmFactura adds pvp and pvp2 to get a line's
     * unit price, so a price split across the two sets is shown as their sum.
     */
    protected double neto2;
    protected double iva2;
    protected double rec2;
    protected double pvp2;

    public Articulo() {
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getProveedor() {
        return proveedor;
    }

    public void setProveedor(int proveedor) {
        this.proveedor = proveedor;
    }

    public double getDto() {
        return dto;
    }

    public void setDto(double dto) {
        this.dto = dto;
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

    public double getNeto2() {
        return neto2;
    }

    public void setNeto2(double neto2) {
        this.neto2 = neto2;
    }

    public double getIva2() {
        return iva2;
    }

    public void setIva2(double iva2) {
        this.iva2 = iva2;
    }

    public double getRec2() {
        return rec2;
    }

    public void setRec2(double rec2) {
        this.rec2 = rec2;
    }

    public double getPvp2() {
        return pvp2;
    }

    public void setPvp2(double pvp2) {
        this.pvp2 = pvp2;
    }
}
