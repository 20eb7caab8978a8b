/*
 * Holds one row of the invoice ledger as plain mutable state. Each setter stores its argument
 * unchanged and the matching getter returns it, with no validation, rounding or derived values.
 * The five text fields and sixteen numeric fields are independent, so callers fill each one
 * themselves. A numeric field that was never set reads 0.0, and a text field that was never set
 * reads null.
 */
package zenlaren;

/**
 * Un asiento del libro de facturas recibidas o expedidas: la factura, su fecha, el concepto, el NIF
 * y el expendidor o destinatario, con hasta tres bases, ivas, recargos e IRPF, y el total.
 */
public class LineaLibro {

    /**
     * Kept as text, so any invoice number format is stored exactly as given and comparisons of it
     * are textual rather than numeric.
     */
    private String numero;
    /**
     * Also text: no parsing or checking of the date happens here, so its format is whatever the
     * caller supplies.
     */
    private String fecha;
    private String nombre;
    private String nif;
    private String cliente;
    /**
     * The groups with suffixes 1 to 3 form parallel slots. The shared suffix is the only link
     * between a base and its taxes, so a caller must use the same index for the same rate across
     * all five groups.
     */
    private double bi1;
    private double bi2;
    private double bi3;
    private double iva1;
    private double iva2;
    private double iva3;
    private double br1;
    private double br2;
    private double br3;
    private double rec1;
    private double rec2;
    private double rec3;
    private double irpf1;
    private double irpf2;
    private double irpf3;
    /**
     * Stored apart from the slots: setting bases or taxes never updates it, so a caller who
     * changes them must set this total too.
     */
    private double precio;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNif() {
        return nif;
    }

    public void setNif(String nif) {
        this.nif = nif;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public double getBi1() {
        return bi1;
    }

    public void setBi1(double bi1) {
        this.bi1 = bi1;
    }

    public double getBi2() {
        return bi2;
    }

    public void setBi2(double bi2) {
        this.bi2 = bi2;
    }

    public double getBi3() {
        return bi3;
    }

    public void setBi3(double bi3) {
        this.bi3 = bi3;
    }

    public double getIva1() {
        return iva1;
    }

    public void setIva1(double iva1) {
        this.iva1 = iva1;
    }

    public double getIva2() {
        return iva2;
    }

    public void setIva2(double iva2) {
        this.iva2 = iva2;
    }

    public double getIva3() {
        return iva3;
    }

    public void setIva3(double iva3) {
        this.iva3 = iva3;
    }

    public double getBr1() {
        return br1;
    }

    public void setBr1(double br1) {
        this.br1 = br1;
    }

    public double getBr2() {
        return br2;
    }

    public void setBr2(double br2) {
        this.br2 = br2;
    }

    public double getBr3() {
        return br3;
    }

    public void setBr3(double br3) {
        this.br3 = br3;
    }

    public double getRec1() {
        return rec1;
    }

    public void setRec1(double rec1) {
        this.rec1 = rec1;
    }

    public double getRec2() {
        return rec2;
    }

    public void setRec2(double rec2) {
        this.rec2 = rec2;
    }

    public double getRec3() {
        return rec3;
    }

    public void setRec3(double rec3) {
        this.rec3 = rec3;
    }

    public double getIrpf1() {
        return irpf1;
    }

    public void setIrpf1(double irpf1) {
        this.irpf1 = irpf1;
    }

    public double getIrpf2() {
        return irpf2;
    }

    public void setIrpf2(double irpf2) {
        this.irpf2 = irpf2;
    }

    public double getIrpf3() {
        return irpf3;
    }

    public void setIrpf3(double irpf3) {
        this.irpf3 = irpf3;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }
}
