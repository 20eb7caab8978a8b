package zenlaren;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Imprime una factura simplificada (ticket) con ObjetoDeImpresion, como Imprimirfactura lo hace
 * con las facturas.
 */
class Imprimir2 {

    /**
     * The user's cancel in the print dialog is the only early exit; nothing is printed and no
     * message is shown.
     */
    public static void imprimir(String[] lineas, double entregado, int numero, double[] impuestos) {
        //Obtenemos el trabajo de impresión
        PrinterJob job = PrinterJob.getPrinterJob();
        if (!job.printDialog()) { //cancelado: no se imprime
            return;
        }

        //Formato de página con el papel del ticket
        PageFormat pf = new PageFormat();
        Paper A7 = new Paper();
        // Paper sizes are in points of 1/72 inch, so this sheet is 400 by 800 points.
        A7.setSize(400.0f, 800.0f);
        A7.setImageableArea(0, 0, 600, 1000);
        pf.setPaper(A7);

        //El objeto imprimible con las líneas, los impuestos, lo entregado y el número del ticket
        ObjetoDeImpresion odi = new ObjetoDeImpresion();
        odi.setLineas(lineas);
        odi.setImpuestos(impuestos);
        odi.setentregado(entregado);
        odi.setNumero(numero);

        // The page format goes in with the Printable, so every page of this job uses the ticket
        // paper.
        job.setPrintable(odi, pf);
        // The job name includes the ticket number.
        job.setJobName("Factura simplificada " + numero);
        try {
            job.print();
        } catch (PrinterException e) {
            // A print failure only shows the exception text in a dialog; it is not rethrown.
            javax.swing.JOptionPane.showMessageDialog(null, e.getMessage(), "No se ha impreso", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }
}
