/*
 * Draws a one-page simplified receipt. It shows the shop header from Configuracion and the sale
 * date, then the item lines, the total, the cash handed over, the change, the payment type and the
 * tax breakdown. The data sits in static arrays and fields filled by the setters, plus queries on
 * the ticket table by numero. Because that state is static and shared by every instance, the
 * setters must run before the print job calls print, and preparing another receipt overwrites it.
 */
package zenlaren;

import conectar.Consultar;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

//Esta clase es la que Maneja la impresión
//implementa la interfaz de Java "Printable"
//Necesita método "print" para ejecutar la impresión
class ObjetoDeImpresion implements Printable {

    /**
     * Slots 0 to 98 hold the item lines, slot i + 100 holds a second line printed under item i,
     * and slot 99 holds the total line. From character 11 on, the total line must parse as a
     * number.
     */
    public static String[] linea = new String[200];
    /**
     * Slots 0 to 19 hold tax rates, 20 to 39 the tax amount for each rate, and 40 to 59 the amount
     * the tax is taken from to get the base. A rate of 0 marks a row that is not used.
     */
    public static double[] impuestos = new double[60];
    public static double entregado = 0;
    public static int numero = 0;

    /**
     * Only page 0 draws anything; later page requests get NO_SUCH_PAGE, so the receipt is always a
     * single page.
     */
    public int print(Graphics g, PageFormat f, int pageIndex) {
        int der = 20;
        int top = 30;
        int suma = 0, suma2 = 0;

        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dh = new SimpleDateFormat("HH:mm:ss");

        Image imagen = Toolkit.getDefaultToolkit().getImage("skin/a.jpg");
        
        if (pageIndex == 0) {
            //dibujar en grafics la foto
            g.drawImage(imagen, der + 50, top, null);
            Configuracion config = new Configuracion();
            Font myFont = new Font("Courier New", Font.BOLD, 20);
            g.setFont(myFont);

            g.drawString(config.getNombreComercio(),der, top + 110); //dibuja el nombre del comercio
            myFont = new Font("Courier New", Font.BOLD, 10);
            g.setFont(myFont);
            g.drawString(config.getTipoComercio(), der, top + 130); //dibuja el tipo de comercio
            g.drawString(config.getNombre(),der, top + 150);
            g.drawString(config.getDireccion(),der, top + 170);
            g.drawString(config.getPoblacion(), der, top + 190);
            g.drawString(config.getCif()+" " + config.getTfn(), der, top + 210);
            g.drawString(config.getEmail(), der, top + 230);
            g.drawString(config.getWeb(), der, top + 250);

            myFont = new Font("Courier New", Font.BOLD, 8);
            g.setFont(myFont);
            g.drawString("Factura simplificada nº " + config.getTienda() + numero, der, top + 270);
            // Moving top by 10 puts the date at 280, just below the invoice number at 270.
            top += 10;

            //recogemos la fecha de la factura
            String sql;
            try {

                sql = "SELECT fecha FROM kiosko.ticket where id=" + numero + ";";
                Object fecha = Consultar.consulta2(sql);

                Timestamp ts = (Timestamp) fecha;

                Date date = new Date();
                date.setTime(ts.getTime());


                g.drawString(dd.format(date) + ", " + dh.format(date), der, top + 270);
            } catch (Exception e) {
                g.drawString(dd.format(new Date()) + ", " + dh.format(new Date()), der, top + 270);
            }

            int cliente = 0;
            sql = "SELECT cliente FROM kiosko.ticket where id=" + numero + ";";
            // The cast needs the query to return an Integer, and unlike the date lookup no
            // exception here is caught.
            cliente = (int) Consultar.consulta2(sql);

            // Each non-null line is drawn at 290 + 20i below top, with its companion 10 points
            // lower. suma keeps the last non-null index, not a count, so gaps in the array still
            // take up space.
            for (int i = 0; i < 99; i++) {
                if (linea[i] != null) {
                    g.drawString(linea[i], der, top + 290 + 20 * i);
                    g.drawString(linea[i + 100], der, top + 300 + 20 * i);
                    suma = i;
                }
            }
            suma = suma * 20 + 20 + 290;

            myFont = new Font("Courier New", Font.BOLD, 10);
            g.setFont(myFont);
            top = top + 20;
            // top2 is taken before top gains 10, so the subtotal drawn there later sits 10 points
            // above the total.
            int top2 = top + suma;
            top += 10;
            
            //fecha y TOTAL
            g.drawString(linea[99]+"\u20ac", der, top + suma);
            //Entregada
            g.drawString("Efectivo: "+ Main.recortar(entregado), der, top + suma+30);
            //Cambio
            double vuelta=Double.parseDouble(linea[99].substring(11));
            vuelta=(vuelta-entregado)*(-1);
            g.drawString("Cambio: "+ Main.recortar(vuelta), der, top + suma+40);
            
            //tipoPago
            int tipoPago = 0;
            sql = "SELECT tipopago FROM kiosko.ticket where id=" + numero + ";";
            tipoPago = (int) Consultar.consulta2(sql);
            String pago = "Efectivo";

            // Any code other than 1 or 2 prints "Efectivo".
            if (tipoPago == 0) {
                pago = "Efectivo";
            }
            if (tipoPago == 1) {
                pago = "Tarjeta";
            }
            if (tipoPago == 2) {
                pago = "Otro";
            }
            
            g.drawString("Tipo de Pago " + pago, der, top + suma+50);

            suma+=70;
            double subt=0;
            //desglose de impuestos, una fila por tipo
            for (int i = 0; i < 20; i++) {
                if (impuestos[i] != 0) {
                    g.drawString("B. " + Main.recortar(impuestos[i + 40]-impuestos[i+20])+"\u20ac", der, top + suma + 10*i);
                    subt+=Double.parseDouble(Main.recortar(impuestos[i + 40]-impuestos[i+20]));
                    g.drawString("Iva " + Main.recortar(impuestos[i])+"%", der + 70, top + suma + 10*i);
                    g.drawString(""+Main.recortar(impuestos[i + 20])+"\u20ac", der + 140, top + suma + 10*i);
                    suma2 = i;
                }
             }
            // suma2 is the last rate index used, so the closing text lands below the last tax row.
            suma = suma +suma2*10+20;
            
            //todo esto lo dibujamos aqui para que no intervenga el orden de las lineas de desglose
            //subtotal
            g.drawString(Main.palabraConEspaciosAlFinal("Subtotal =", 11)+Main.palabraConEspaciosDerecha(Main.recortar(subt)+"\u20ac", 17), der, top2); //sube el top para que quede arriba
            
            myFont = new Font("Courier New", Font.BOLD, 14);
            g.setFont(myFont);

            g.drawString("Gracias por su visita", der, top + suma+20);
            g.drawString("", der, top + suma+40);
            
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }

    }

    /**
     * The source array needs at least 200 entries; its contents are copied into the shared static
     * array.
     */
    public void setLineas(String[] linea2) {

        for (int i = 0; i < 200; i++) {
            linea[i] = linea2[i];
        }
    }

    /**
     * The source array needs at least 60 entries, laid out like impuestos.
     */
    public void setImpuestos(double[] impuesto2) {
        for (int i = 0; i < 60; i++) {
            impuestos[i] = impuesto2[i];
        }
    }
    
    /**
     * These setters write static fields, so they apply to every instance.
     */
    public void setentregado(double entregado2) {
       entregado=entregado2;
    }

    public void setNumero(int numero2) {
       numero=numero2;
    }

}
