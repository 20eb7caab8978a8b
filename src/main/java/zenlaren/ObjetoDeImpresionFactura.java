/*
 * Draws a single-page customer invoice. Page index 0 prints the shop logo and the shop's details
 * from Configuracion, then reads the invoice, its customer and its lines from the database using
 * the static invoice number. It prints one row per line, builds a per-rate IVA breakdown with
 * bases, tax and totals, draws the boxes and rules, and lists the simplified receipts that belong
 * to the invoice. Every other page index returns NO_SUCH_PAGE. The static numero must be set
 * through setNumero before printing, because all the queries are keyed on it.
 */
package zenlaren;

import conectar.Consultar;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

class ObjetoDeImpresionFactura implements Printable {

    /**
     * Static buffers shared by every instance; setLineas and setImpuestos copy into them element
     * by element, so the arrays themselves are never replaced.
     */
    public static String[] linea = new String[100];
    public static double[] impuestos = new double[40];
    public static double entregado = 0;
    /**
     * Invoice id that keys the facturas, lineafa and ticket queries in print.
     */
    public static int numero = 0;

    @Override
    public int print(Graphics g, PageFormat f, int pageIndex) {
        int der = 20;
        int top = 30;

        Image imagen = Toolkit.getDefaultToolkit().getImage("skin/a.jpg");
       
        // The invoice always fits on one page, and only index 0 draws anything.
        if (pageIndex == 0) {            
            g.drawImage(imagen, der, top, null);
            // Moves the text 100 points right, so the shop details print beside the logo.
            der = der + 100;

            int top2 = top;
            top = top + 10;
            // Ten IVA rate slots: iva holds the rate, cantidad the tax amount and base the gross
            // amount including tax for that rate.
            double iva[] = new double[10];
            double cantidad[] = new double[10];
            double base[] = new double[10];
            double subbase = 0;
            double totalFactura = 0;
            double totalIva = 0;

            for (int i = 0; i < 10; i++) {
                iva[i] = 0;
                cantidad[i] = 0;
                base[i] = 0;
            }

            Configuracion config = new Configuracion();

            Font myFont = new Font("Courier New", Font.BOLD, 20);
            g.setFont(myFont);
            g.drawString(config.getNombreComercio(), der, top);

            myFont = new Font("Courier New", Font.BOLD, 10);
            g.setFont(myFont);
            g.drawString(config.getTipoComercio(), der, top + 20);
            g.drawString(config.getNombre(), der, top + 30);
            g.drawString(config.getDireccion(), der, top + 40);
            g.drawString(config.getPoblacion(), der, top + 50);
            g.drawString(config.getCif() + " " + config.getTfn(), der, top + 60);
            g.drawString(config.getEmail(), der, top + 70);
            g.drawString(config.getWeb(), der, top + 80);

            der = 20;
            top = 150;

            //Datos factura y cabecera
            String sql = "SELECT id,fechainicio,fechafin,cliente,precio,pagada FROM kiosko.facturas F where id=" + numero + ";";
            // Row 0 holds the invoice: columns 1 and 2 are the dates, and column 3 is the customer
            // id used in the next query.
            Object[][] consulta = Consultar.consulta2(sql, 6);

            sql = "SELECT * FROM kiosko.clientes where id=" + consulta[0][3] + ";";

            Object[][] cliente = Consultar.consulta2(sql, 10);

            g.drawString("Factura nº " + numero
                    + ", Desde " + consulta[0][1] + " a " + consulta[0][2] + " Emitida " + consulta[0][2], der, top);
            g.drawString(Main.palabraConEspaciosAlFinal("Cliente.", 16) + cliente[0][1] + " " + cliente[0][2], der, top + 20);
            g.drawString(Main.palabraConEspaciosAlFinal("DNI/NIF.", 16) + cliente[0][3], der, top + 30);
            g.drawString(Main.palabraConEspaciosAlFinal("Dirección.", 16) + cliente[0][7], der, top + 40);
            g.drawString(Main.palabraConEspaciosAlFinal("Población.", 16) + cliente[0][9], der, top + 50);
            g.drawString(Main.palabraConEspaciosAlFinal("Código postal.", 16) + cliente[0][8], der, top + 60);

            // Each line carries two price parts with their own rates, pvp with iva and pvp2 with
            // iva2; column 3 is the line total including both parts.
            sql = "SELECT cantidad,descripcion,pvp+pvp2,cantidad*(pvp+pvp2),iva,pvp,iva2,pvp2"
                  + " FROM kiosko.lineafa where codigolinea=" + numero + ";";
            Object[][] lineafa = Consultar.consulta2(sql, 8);

            g.drawString(Main.palabraConEspaciosAlFinal("Uni.", 9)
                    + Main.palabraConEspaciosAlFinal("Descripción.", 47)
                    + Main.palabraConEspaciosAlFinal("Precio Uni.", 12)
                    + Main.palabraConEspaciosAlFinal("Precio Tot.", 12), der, top + 90);

            for (int i = 0; i < lineafa.length; i++) {
                //imprimimos la linea 
                g.drawString(Main.palabraConEspaciosAlFinal(Main.quitadecimales(Main.bigdecimalaDouble(lineafa[i][0])), 9)
                        + Main.palabraConEspaciosAlFinal("" + lineafa[i][1], 47)
                        + Main.palabraConEspaciosAlFinal(Main.palabraConEspaciosDerecha("" + lineafa[i][2] + "€", 11), 12)
                        + Main.palabraConEspaciosAlFinal(Main.palabraConEspaciosDerecha(Main.recortar(Main.bigdecimalaDouble(lineafa[i][3])) + "€", 11), 12)
                        , der, top + 105 + i * 10);
                // The invoice total comes straight from the line totals, separately from the
                // per-rate breakdown below.
                totalFactura += Main.bigdecimalaDouble(lineafa[i][3]);

                boolean flag = true;

                double subiva = Main.bigdecimalaDouble(lineafa[i][4]);

                if (subiva > 0) {

                    double cant = Main.bigdecimalaDouble(lineafa[i][0]);
                    double subtotal = Main.bigdecimalaDouble(lineafa[i][5]);
                    subbase = cant * Main.bigdecimalaDouble(lineafa[i][5]);
                    // Extracts the tax part from a tax-inclusive amount. With cant 2, pvp 12.10
                    // and iva 21, the gross is 24.20 and 24.20/1.21 = 20.00, so the tax is 4.20,
                    // while base receives the full 24.20.
                    subtotal = (cant * subtotal) - (((cant * subtotal)) / (1 + (subiva / 100)));

                    // Slots fill from index 0 upward, so a rate already seen always sits before
                    // the first empty slot, and the flag keeps one amount from landing in two
                    // slots. A rate that arrives when all 10 slots hold other rates is not
                    // recorded.
                    for (int j = 0; j < 10; j++) {

                        if (iva[j] == 0 && flag) {
                            iva[j] = subiva;
                            cantidad[j] = subtotal;
                            base[j] += subbase;
                            flag = false;
                        }

                        if (iva[j] == subiva && flag) {
                            cantidad[j] += subtotal;
                            base[j] += subbase;
                            flag = false;
                        }

                    }
                }

                flag = true;

                // Second pass for the pvp2 part with its own rate; it merges into the same slots,
                // so equal rates from either part share one row.
                subiva = Main.bigdecimalaDouble(lineafa[i][6]);
                double cant = Main.bigdecimalaDouble(lineafa[i][0]);

                if (subiva > 0) {
                    double subtotal = Main.bigdecimalaDouble(lineafa[i][7]);
                    subbase = cant * Main.bigdecimalaDouble(lineafa[i][7]);

                    subtotal = (cant * subtotal) - (((cant * subtotal)) / (1 + (subiva / 100)));

                    for (int j = 0; j < 10; j++) {

                        if (iva[j] == 0 && flag) {
                            iva[j] = subiva;
                            cantidad[j] = subtotal;
                            base[j] += subbase;
                            flag = false;
                        }

                        if (iva[j] == subiva && flag) {
                            cantidad[j] += subtotal;
                            base[j] += subbase;
                            flag = false;
                        }

                    }
                }

            }

            int numeroDeIvas = 0;
            double subt = 0;

            for (int i = 0; i < 10; i++) {

                // Because slots fill contiguously, the count of positive rates also tells how many
                // leading slots to print.
                if (iva[i] > 0) {
                    numeroDeIvas++;
                }
            }

            //imprimimos el total
            der = der + 170;
            top = top + 480;

            for (int i = 0; i < numeroDeIvas; i++) {
                // The printed base is the gross minus the tax, giving 24.20 - 4.20 = 20.00 for the
                // example above.
                g.drawString("Base" + Main.palabraConEspaciosDerecha(Main.recortar(base[i] - cantidad[i]), 7)
                        + " I.V.A. " + Main.palabraConEspaciosAlFinal("" + iva[i] + "%", 12)
                        + Main.palabraConEspaciosDerecha("" + Main.recortar(cantidad[i]) + " €", 11), der, top + i * 10);
                // The subtotal adds each rounded base text parsed back to a number, so it matches
                // the printed bases; this needs recortar to return text that parseDouble accepts.
                subt += (Double.parseDouble(Main.recortar(base[i] - cantidad[i])));

                totalIva += cantidad[i];

            }

            // Subtotal, total IVA and invoice total follow the breakdown rows, so they move down
            // 10 points for each rate printed.
            g.drawString(Main.palabraConEspaciosAlFinal("Subtotal", 19)
                    + Main.palabraConEspaciosDerecha("" + Main.recortar(subt) + " €", 23), der,
                    top + numeroDeIvas * 10);
            g.drawString(Main.palabraConEspaciosAlFinal("Total I.V.A.", 19)
                    + Main.palabraConEspaciosDerecha("" + Main.recortar(totalIva) + " €", 23), der,
                    top + 10 + numeroDeIvas * 10);
            g.drawString(Main.palabraConEspaciosAlFinal("Total factura.", 19)
                    + Main.palabraConEspaciosDerecha("" + Main.recortar(totalFactura) + " €", 23), der,
                    top + 30 + numeroDeIvas * 10);

            //dibujamos el rectangulo
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(Color.black);

            Rectangle2D.Double rect = new Rectangle2D.Double(15, 20, 300, 105);

            // The top-left box width is read from configuration as text and parsed as a double; a
            // non-numeric value makes parseDouble throw NumberFormatException.
            RoundRectangle2D rrect = new RoundRectangle2D.Double(15, 20, Double.parseDouble(config.getAnchoCuadrado()), 105, 25, 25);
            g2d.draw(rrect);

            //cuadro medio
            rrect = new RoundRectangle2D.Double(15, 135, 480, 85, 25, 25);
            g2d.draw(rrect);

            //segundo rect
            rect = new Rectangle2D.Double(15, 230, 480, 475);
            g2d.draw(rect);

            //recuadro inferior
            rect = new Rectangle2D.Double(280, 610, 200, 90);

            //recuadro inferior derecha
            rrect = new RoundRectangle2D.Double(180, 610, 300, 90, 25, 25);
            g2d.draw(rrect);

            //lineas
            //horizontal
            rect = new Rectangle2D.Double(15, 245, 480, 0);
            g2d.draw(rect);
            //horizontal inferior
            rect = new Rectangle2D.Double(15, 600, 480, 0);
            g2d.draw(rect);
            //vert1
            rect = new Rectangle2D.Double(70, 230, 0, 370);
            g2d.draw(rect);
            //vert2
            rect = new Rectangle2D.Double(350, 230, 0, 370);
            g2d.draw(rect);
            //vert3
            rect = new Rectangle2D.Double(425, 230, 0, 370);
            g2d.draw(rect);

            //tickets incluidos en la factura
            sql = "SELECT id FROM kiosko.ticket where pertenece=" + numero;

            // Ids of the receipts whose pertenece field equals this invoice number; each id is
            // appended with a trailing comma and space.
            Object[][] consulta2 = Consultar.consulta2(sql, 1);
            String cadena = "Contiene la factura simplificada:";

            for (int i = 0; i < consulta2.length; i++) {
                cadena += consulta2[i][0] + ", ";
            }

            der = 20;
            top = 712;

            myFont = new Font("Courier New", Font.BOLD, 7);
            g.setFont(myFont);
            // Splits the receipt text with Main.partecadenas and 110 as its argument. The loop
            // reads indexes 0 to 9, so the returned array needs at least ten entries, and null
            // entries are skipped without moving down a line.
            String cadenas[] = Main.partecadenas(cadena, 110);
            for (int i = 0; i < 10; i++) {
                if (cadenas[i] != null) {
                    g.drawString(cadenas[i], der, top);
                    top += 7;
                }
            }

            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    /**
     * Copies exactly 100 entries into the shared static buffer, so the argument needs at least 100
     * elements.
     */
    public void setLineas(String[] linea) {

        for (int i = 0; i < 100; i++) {

            this.linea[i] = linea[i];
        }

    }

    /**
     * Copies exactly 40 values into the shared static buffer, so the argument needs at least 40
     * elements.
     */
    public void setImpuestos(double[] impuestos) {

        for (int i = 0; i < 40; i++) {

            this.impuestos[i] = impuestos[i];
        }
    }

    public void setentregado(double entregado) {
        this.entregado = entregado;
    }

    /**
     * Instance setter that writes the static invoice number used by print's queries.
     */
    public void setNumero(int numero) {
        this.numero = numero;
    }
}
