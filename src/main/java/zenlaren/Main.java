/*
 * Starts the program by showing FrmMain and holds static helpers used by the other classes. Some
 * format numbers to a fixed number of decimals with a dot separator, some pad or split text for
 * fixed-width receipts, and some change stock and cash tables through Consultar and anadirDatos.
 * Each stock change counts the rows for a codigo, then either adds to that row or inserts a new
 * one. It then deletes every stock row whose quantity is zero or less.
 */
package zenlaren;

import conectar.Consultar;
import conectar.anadirDatos;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Main {
    
    private String servidor;

    public String getServidor() {
        return servidor;
    }

    public void setServidor(String servidor) {
        this.servidor = servidor;
    }

    public static void main(String args[]) {
        FrmMain frmMain = new FrmMain();
        frmMain.setVisible(true);
    }

    /**
     * String.format follows the default locale, which may write a comma, so the comma is swapped
     * for a dot. For example, 3.456 becomes "3,46" and then "3.46".
     */
    public static String recortar(double p) {
        String pp = String.format("%.2f", p);
        pp=pp.replace(",", ".");
        return pp;
    }
    
    /**
     * Going through text gives back a double rounded to 2 decimals, such as 1.236 becoming 1.24.
     */
    public static double recortard(double p) {
        String pp = String.format("%.2f", p);
        pp=pp.replace(",", ".");
        return Double.parseDouble(pp);
    }
    
    /**
     * Formats with 4 decimals, then trims trailing zeros, and the dot too if nothing follows it. c
     * starts at the full length, so 1.2345 stays whole. For 2.5, "2.5000" loses three zeros and
     * gives "2.5". For 10, "10.0000" trims back to the dot, where flag stops the loop, giving "10"
     * and keeping the integer's own zero.
     */
    public static String quitadecimales(double p) {
        String pp = "";
        int c;
        boolean flag=true;
        
        
        pp = String.format("%.4f", p);
        c=pp.length();
        pp=pp.replace(",", ".");

        if (pp.indexOf(".") != -1) {
            // quitamos los ceros finales, y el punto si no queda parte decimal
            for (int x = pp.length() - 1; x >= 0 && (pp.charAt(x) == '0' || pp.charAt(x) == '.') && flag; x--) {
                c=x;
                if (pp.charAt(x) == '.') {
                    flag=false;
                }
            }
        }

        return pp.substring(0, c);
    }

    public static String recortar3(double p) {
        String pp = String.format("%.3f", p);
        pp=pp.replace(",", ".");
        return pp;
    }
    
    public static double recortar3d(double p) {
        String pp = String.format("%.3f", p);
        pp=pp.replace(",", ".");
        return Double.parseDouble(pp);
    }

    public static String recortar4(double p) {
        String pp = String.format("%.4f", p);
        pp=pp.replace(",", ".");
        return pp;
    }

    /**
     * Renumbers the week to Monday = 1 through Sunday = 7. Calendar gives SUNDAY as 1, which is
     * raised to 8 and then lowered to 7; MONDAY is 2, which becomes 1.
     */
    public static int calculaDiaDeSemana() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int day = cal.get(Calendar.DAY_OF_WEEK);
        
        if (day==Calendar.SUNDAY) day=8;
        
        day=day-1;//para adaptarlo al uso del valor de la semana
        return day;
    }
    
    /**
     * When resta is true, the article's quantity is negated so that the same "cantidad+?"
     * statements subtract. The sign is put back at the end, leaving the caller's object as it was.
     */
    public static void anadirStock(Linearticulo arti, boolean resta) {
        String sql;
        int consul = 0;
        String cacho = "";

        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
        
        if (resta) {
            arti.setCantidad(arti.getCantidad()*(-1));
        }
        sql = "SELECT count(codigo) FROM kiosko.stock where codigo=? ;";
        // count() comes back as a Long, so it is cast to long before narrowing to int.
        consul = (int) (long) Consultar.consultados2(sql, 1, arti.getCodigo())[0];

        
        // Only exactly one matching row leads to the UPDATE; any other count inserts a new row.
        if (consul==1) {
            // In MySQL this turns off safe-update mode, which otherwise rejects UPDATE or DELETE
            // statements whose WHERE does not use a key. It runs only on this branch.
            sql = "SET SQL_SAFE_UPDATES = 0;";
            anadirDatos.anadiendo(sql);
            
           
            // The stock date is refreshed only when stock goes up. A subtraction leaves the old
            // date in place.
            if (arti.getCantidad()>0) {
            cacho=", `fecha`='"+dd.format(new Date())+"'";
            }
            
            sql = "UPDATE `kiosko`.`stock` SET `cantidad`=cantidad+?,";
            sql += " `dto`=?, `neto`=?,";
            sql += " `iva`=?, `rec`=?,";
            sql += " `pvp`=?, `neto2`=?,";
            sql += " `iva2`=?, `rec2`=?,";
            sql += " `pvp2`=? "+cacho+" ";
            sql += "WHERE `codigo`=?;";
            System.out.println(sql);
            // The argument order follows the placeholders: quantity, dto, neto, iva, rec, pvp,
            // neto2, iva2, rec2, pvp2, then codigo for the WHERE.
            anadirDatos.anadiendo(sql, arti.getCantidad(), arti.getDto(), arti.getNeto(), arti.getIva(), arti.getRec(),
                    arti.getPvp(), arti.getNeto2(), arti.getIva2(), arti.getRec2(), arti.getPvp2(), arti.getCodigo());
        } else {
            // A new row gets the signed quantity. Subtracting a code that has no stock row inserts
            // a negative row, which the DELETE below removes at once.
            sql = "INSERT INTO `kiosko`.`stock` (`cantidad`, `codigo`, `descripcion`, `dto`, `neto`, `iva`, `rec`, `pvp`, `neto2`, `iva2`, `rec2`, `pvp2`, fecha) VALUES (";
            sql += "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
            sql += ");";
            System.out.println(sql);
            anadirDatos.anadiendo(sql, arti.getCantidad(), arti.getCodigo(), arti.getDescripcion(), arti.getDto(), arti.getNeto(),
                    arti.getIva(), arti.getRec(), arti.getPvp(), arti.getNeto2(), arti.getIva2(), arti.getRec2(), arti.getPvp2(),
                    dd.format(new Date()));
        }
         // This deletes rows at zero or below for every code, not just this article's.
         sql = "DELETE FROM `kiosko`.`stock` WHERE cantidad<=0;";

        anadirDatos.anadiendo(sql);
        
        if (resta) {
            arti.setCantidad(arti.getCantidad()*(-1));
        }
    }

    /**
     * Unlike anadirStock, this method negates the article's quantity and does not put it back, so
     * callers see a negative quantity afterwards. Only the quantity is changed on an existing row;
     * prices and date stay as they are.
     */
    public static void eliminarStock(Linearticulo arti) {
        String sql;
        int consul = 0;

        sql = "SELECT count(codigo) FROM kiosko.stock where codigo=? ;";

        arti.setCantidad(arti.getCantidad() * -1); //para que reste al stock

        consul = (int) (long) Consultar.consultados2(sql, 1, arti.getCodigo())[0];

        if (consul == 1) {
            sql = "UPDATE `kiosko`.`stock` SET `cantidad`=cantidad+? ";
            sql += "WHERE `codigo`=?;";
            anadirDatos.anadiendo(sql, arti.getCantidad(), arti.getCodigo());
        } else {
            sql = "INSERT INTO `kiosko`.`stock` (`cantidad`, `codigo`, `descripcion`, `dto`, `neto`, `iva`, `rec`, `pvp`, `neto2`, `iva2`, `rec2`, `pvp2`) VALUES (";
            sql += "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
            sql += ");";
            anadirDatos.anadiendo(sql, arti.getCantidad(), arti.getCodigo(), arti.getDescripcion(), arti.getDto(), arti.getNeto(),
                    arti.getIva(), arti.getRec(), arti.getPvp(), arti.getNeto2(), arti.getIva2(), arti.getRec2(), arti.getPvp2());
        }

        //y ahora borramos si ha quedado en 0
        sql = "DELETE FROM `kiosko`.`stock` WHERE cantidad<=0;";

        anadirDatos.anadiendo(sql);
    }

    /**
     * Any argument that is not a BigDecimal throws ClassCastException.
     */
    public static double bigdecimalaDouble(Object numero) {
        return ((BigDecimal) numero).doubleValue();
    }

    /**
     * Spaces are appended and the result is cut to total characters, so short words are padded and
     * long ones truncated. ("abc", 5) gives "abc  ", and ("abcdefgh", 5) gives "abcde".
     */
    public static String palabraConEspaciosAlFinal(String palabra, int total) {

        palabra = palabra + "                                                          "
                + "                                                                "
                + "                                                                 "
                + "                                                                  ";

        palabra = palabra.substring(0, total);
        return palabra;
    }
    
    /**
     * Right-aligns the text: it is cut to letras characters first, then letras minus its length
     * spaces go in front. ("3.00€", 9) gives "    3.00€". letras can't be larger than the padding
     * string.
     */
    public static String palabraConEspaciosDerecha(String palabra, int letras) {
        String relleno="                                                                                                                                                                                                                                               ";
        
        if (palabra.length()>letras) palabra=palabra.substring(0,letras);
        int largo = palabra.length();
        
        largo=letras-largo;
        relleno=relleno.substring(0,largo);
        
        palabra = relleno + palabra;


        return palabra;
    }
    
    /**
     * Records a cash movement as a new row, then adds the amount to row id 1. The amount goes into
     * the SQL as Java's text for the double, so -5.5 gives "cantidad+-5.5".
     */
    public static void modificarCaja(String motivo, double cantidad) {

        String sql;
        sql = "INSERT INTO `kiosko`.`caja` (`cantidad`, `motivo`) VALUES (?, ?);";

        anadirDatos.anadiendo(sql, cantidad, motivo);

        //y aqui actualizamos el campo total de la tabla caja
        sql = "UPDATE caja set cantidad=cantidad+" + cantidad + " where id=1";
        anadirDatos.anadiendo(sql);

    }
    
    /**
     * Splits text into at most 10 pieces of up to longitudCorte characters. Each cut is made at
     * the last space at or before index longitudCorte, and that space is dropped; slots not used
     * stay null. Example with "hola que tal" and 6: the cut falls at the space at index 4, giving
     * "hola", then "que", then "tal". An eleventh piece would go past the array.
     */
    public static String[] partecadenas(String cadena, int longitudCorte)
    {
        int l=cadena.length()-1;
        int i=0;
        String[] cadenas=new String[10]; 
        
        
        if(l>=longitudCorte) l=longitudCorte;
        

            
        
        while(cadena.length()>0){
            if(cadena.length()<=longitudCorte){
                cadenas[i]=cadena.substring(0);
                cadena = cadena.substring(cadena.length());
            }
            else
            for(int x = longitudCorte; x >= l-12; x--)
            {
                l=x;
                if(cadena.charAt(x) == ' ' || x == 0)
                {
                    if(cadena.charAt(x) != ' ') x = longitudCorte; //sin espacios la palabra se parte en el corte
                    cadenas[i] =(cadena.substring(0, x));
                    cadena = cadena.substring(x); 
                    if(cadena.charAt(0) == ' ')
                    cadena = cadena.substring(1);
                    i+=1;
                    break;
                }
            }
        }

        return(cadenas);
    
    }
    
}
