package zenlaren;

/**
 * Static holder for values shared between screens, such as amounts per rate and the period printed
 * in the book heading. Every field is global to the program, so the last setter call wins.
 */
public class Temporal {
    
    public static String iva21;
    public static String iva10;
    public static String iva4;
    public static String total;
    public static String bi21;
    public static String bi10;
    public static String bi4;
    public static String retencion;
    public static String periodo;

    /**
     * @return the retencion
     */
    public static String getRetencion() {
        return retencion;
    }

    /**
     * @param aRetencion the retencion to set
     */
    public static void setRetencion(String aRetencion) {
        retencion = aRetencion;
    }

    /**
     * @return the bi21
     */
    public static String getBi21() {
        return bi21;
    }

    /**
     * @return the periodo
     */
    public static String getPeriodo() {
        return periodo;
    }

    /**
     * @param aPeriodo the periodo to set
     */
    public static void setPeriodo(String aPeriodo) {
        periodo = aPeriodo;
    }

    /**
     * @param aBi21 the bi21 to set
     */
    public static void setBi21(String aBi21) {
        bi21 = aBi21;
    }

    /**
     * @return the bi10
     */
    public static String getBi10() {
        return bi10;
    }

    /**
     * @param aBi10 the bi10 to set
     */
    public static void setBi10(String aBi10) {
        bi10 = aBi10;
    }

    /**
     * @return the bi4
     */
    public static String getBi4() {
        return bi4;
    }

    /**
     * @param aBi4 the bi4 to set
     */
    public static void setBi4(String aBi4) {
        bi4 = aBi4;
    }

   

    /**
     * @return the iva21
     */
    public static String getIva21() {
        return iva21;
    }

    /**
     * @param aIva21 the iva21 to set
     */
    public static void setIva21(String aIva21) {
        iva21 = aIva21;
    }

    /**
     * @return the iva10
     */
    public static String getIva10() {
        return iva10;
    }

    /**
     * @param aIva10 the iva10 to set
     */
    public static void setIva10(String aIva10) {
        iva10 = aIva10;
    }

    /**
     * @return the iva4
     */
    public static String getIva4() {
        return iva4;
    }

    /**
     * @param aIva4 the iva4 to set
     */
    public static void setIva4(String aIva4) {
        iva4 = aIva4;
    }

    /**
     * @return the total
     */
    public static String getTotal() {
        return total;
    }

    /**
     * @param aTotal the total to set
     */
    public static void setTotal(String aTotal) {
        total = aTotal;
    }

}
