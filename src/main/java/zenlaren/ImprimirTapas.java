package zenlaren;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

class ImprimirTapas {

    /**
     * Shows the printer dialog, then prints the covers for this number, return and supplier.
     */
    public static void imprimir(int numero, String devolucion, String proveedor) {
        //Obtenemos el trabajo de impresión
        PrinterJob job = PrinterJob.getPrinterJob();
        // printDialog returns false when the user cancels, and nothing prints.
        if (!job.printDialog()) { //cancelado: no se imprime
            return;
        }

        //Ahora creamos el formato página
        PageFormat pf = new PageFormat();
        // Ahora, creamos el objeto de papel que va dentro del formato de página
        Paper A7 = new Paper();
        // Avisamos del tamaño real
        A7.setSize(400.0f, 800.0f);
        // Aplicamos definitivamente el papel al formato del papel
        pf.setPaper(A7);
        // Ahora especificamos el área imprimible
        double margen = 0;
        // PageFormat keeps its own copy of the Paper, so this area only takes effect after the
        // second setPaper.
        A7.setImageableArea(margen, margen, 600 - 2 * margen, 1000 - 2 * margen);
        // Y de nuevo instruimos al formato de página a que tenga en cuenta nuestro formato bien definido de Página
        pf.setPaper(A7);
        // Ahora creamos nuestro objeto imprimible
        ObjetoDeImpresionTapas odi = new ObjetoDeImpresionTapas();

        //Seteando el numero a imprimir
        odi.setNumero(numero);
        //Seteando la devolucion y el proveedor
        ObjetoDeImpresionTapas.setDevolucion(devolucion);
        // These two are set through the class, not through odi, and must be set before
        // job.print().
        ObjetoDeImpresionTapas.setProveedor(proveedor);
        

        
        //Asignando el objeto al trabajo
        job.setPrintable(odi, pf);
        //Poniéndole título al trabajo
        job.setJobName("Imprimiendo tapas");
        //Mandando el trabajo a la impresora
        try {
            job.print();
        } catch (PrinterException e) {
            // Print errors end in a dialog, not an exception.
            javax.swing.JOptionPane.showMessageDialog(null, e.getMessage(), "No se ha impreso", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }
}
