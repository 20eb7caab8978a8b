/*
 * Holds the lines of one sale and derives from them printable text, totals and a per-rate tax
 * breakdown, then writes the sale to the kiosko database. Every figure is recomputed from lista on
 * each call, so changing the lines is all it takes to change the results. Lines described as "Suma
 * externa" are left out of the printed and cash totals, and introducirTicket also skips "Articulo
 * indeterminado". Recording a sale needs introducirTicket first, which sets numero and stores the
 * lines and stock changes. cobrar comes next, moving the cash total into caja and emptying lista;
 * called the other way round, introducirTicket finds no lines.
 */
package zenlaren;

import conectar.Consultar;
import conectar.anadirDatos;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Ticket {
    /**
     * Lines of the sale in entry order; every total, print and tax method reads it, and cobrar
     * empties it.
     */
    public ArrayList<Linearticulo> lista=new ArrayList<>();
        /**
         * Defaults to the moment the ticket object is created and changes only through setFecha.
         */
        Date fecha=new Date();
      /**
       * numero is the ticket id that introducirTicket reads ahead from the ticket table and cobrar
       * quotes in the cash movement; tipoPago is stored with the ticket row.
       */
      int numero=0,tipoPago=0;

    public int getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(int tipoPago) {
        this.tipoPago = tipoPago;
    }
    
    
    
   public ArrayList<Linearticulo> getLista(){  
       return lista;
   }
   
    public String toString(){
        String devuelve="";
        Linearticulo linea2;
        Iterator<Linearticulo> it=lista.iterator();
        while(it.hasNext()){
            linea2=it.next();
            // The index plus two spaces is cut to two characters, so index 3 shows as "3 " and
            // index 12 as "12", keeping the ">" in one column.
            devuelve+=((""+lista.indexOf(linea2)+"  ").substring(0, 2))+">"+linea2.toString()+"\n";
        }
        return devuelve;
    }
    
    public String total(){//devuelve el total del ticket
        double devuelve=0;
        Linearticulo linea2;
        Iterator<Linearticulo> it=lista.iterator();
        while(it.hasNext()){
            linea2=it.next();
            // Each line adds quantity times both prices, so 2 units at pvp 1.50 and pvp2 0.25 add
            // 3.50; "Suma externa" lines are included here.
            devuelve+=(linea2.getCantidad()*linea2.getPvp());
            devuelve+=(linea2.getCantidad()*linea2.getPvp2());
        }
        return Main.recortar(devuelve);
    }
    

    
    public String totalSinExternos(){//este es un total que no contabiliza la suma externa
        double devuelve=0;
        Linearticulo linea2;
        Iterator<Linearticulo> it=lista.iterator();
        while(it.hasNext()){
            linea2=it.next();
            // Leaving out external sums makes this the amount cobrar adds to the cash box.
            if(!linea2.getDescripcion().equals("Suma externa")) {
            devuelve+=(linea2.getCantidad()*linea2.getPvp());
            devuelve+=(linea2.getCantidad()*linea2.getPvp2());
        }
        }
        return Main.recortar(devuelve);
    }
    
        
    
    public String imprimir(){
        String devuelve="";
        Linearticulo linea2;
        double devuelve2=0.0;
        Iterator<Linearticulo> it=lista.iterator();
        while(it.hasNext()){
            linea2=it.next();
            if(!linea2.getDescripcion().equals("Suma externa")){
            devuelve+=linea2.toString()+"\n";
                devuelve2+=(linea2.getCantidad()*linea2.getPvp());
            devuelve2+=(linea2.getCantidad()*linea2.getPvp2());
            }
        }
        // Rounds the sum up to whole cents before formatting: 12.341 becomes 1234.1, then 1235,
        // then 12.35.
        devuelve2*=100;
        devuelve2=Math.ceil(devuelve2);
        devuelve2=devuelve2/100;
        devuelve+="\n\nTotal    = "+Main.recortar(devuelve2)+"\n";
        return devuelve;
    }
    
    /**
     * Item text fills slots from 0 up, its second form sits at the same index plus 100, and the
     * total line goes in slot 99; slots never written stay null.
     */
    public String[] imprimir2(){//devuelve String[200] de 0-99 todos los articulos,100 ivas,99 total
        String[] devuelve=new String[200];
        Linearticulo linea2;
        double devuelve2=0.0;
        Iterator<Linearticulo> it=lista.iterator();
        int cont=0;
        while(it.hasNext()){
            linea2=it.next();
                if(!linea2.getDescripcion().equals("Suma externa")){
            devuelve[cont]=linea2.toString2();
            devuelve[cont+100]=linea2.toString3();
            cont++;
            // Each product goes through Main.recortar and is parsed back before summing, so the
            // total adds the formatted line amounts rather than the raw doubles.
            devuelve2+=Double.parseDouble(Main.recortar((linea2.getCantidad()*linea2.getPvp())));
            devuelve2+=Double.parseDouble(Main.recortar((linea2.getCantidad()*linea2.getPvp2())));
            }
        }
        // The label is padded to 11 characters and the amount aligned in 16 by the Main helpers.
        devuelve[99]=Main.palabraConEspaciosAlFinal("Total    = ", 11)+Main.palabraConEspaciosDerecha(Main.recortar(devuelve2), 16);
        return devuelve;
    }
    
    /**
     * Builds a text block of tax per distinct rate, with tipo holding rates and cant their sums. A
     * rate already in a slot adds to that slot; otherwise it takes the first empty slot, so at
     * most 20 rates are kept. Rates of zero or less are ignored, and every line counts, external
     * sums included.
     */
    public String ivas(){
        String texto="";
        Linearticulo linea2;
        double[] tipo=new double[20];
        double[] cant=new double[20];
        boolean flag=true;
        for(int i=0;i<20;i++){
            tipo[i]=0.0;
        }
        Iterator<Linearticulo> it=lista.iterator();
        while(it.hasNext()){
            linea2=it.next();
            flag=true;
            if(linea2.getIva()>0){
                for(int i=0;i<20;i++){
                    if(linea2.getIva()==tipo[i]){
                        // Tax is taken out of a tax-inclusive price: 2 units at 12.10 with 21%
                        // give 24.20 minus 24.20/1.21, which is 4.20.
                        cant[i]+=linea2.getCantidad()*linea2.getPvp()-linea2.getCantidad()*linea2.getPvp()/(1+linea2.getIva()/100);
                        flag=false;
                    }
                }
                if(flag==true){
                     for(int i=0;i<20;i++){
                         if(tipo[i]==0&&flag==true){
                             tipo[i]=linea2.getIva();
                             cant[i]=linea2.getCantidad()*linea2.getPvp()-linea2.getCantidad()*linea2.getPvp()/(1+linea2.getIva()/100);
                             flag=false;
                         }
                     }
                }
            }
            flag=true;
            // The second price is taxed at its own rate and pooled into the same slots as the
            // first, so equal rates from both prices share one row.
            if(linea2.getIva2()>0){
                for(int i=0;i<20;i++){
                    if(linea2.getIva2()==tipo[i]){
                        cant[i]+=linea2.getCantidad()*linea2.getPvp2()-linea2.getCantidad()*linea2.getPvp2()/(1+linea2.getIva2()/100);
                        flag=false;
                    }
                }
                if(flag==true){
                     for(int i=0;i<20;i++){
                         if(tipo[i]==0&&flag==true){
                             tipo[i]=linea2.getIva2();
                             cant[i]=linea2.getCantidad()*linea2.getPvp2()-linea2.getCantidad()*linea2.getPvp2()/(1+linea2.getIva2()/100);
                             flag=false;
                         }
                     }
                }
            }
        }
        // The first new rate always lands in slot 0, so an empty slot 0 means no taxed line, and
        // an empty string is returned.
        if(tipo[0]>0){
            texto="\n----------------------------\n";
            for(int i=0;i<20;i++){
                if(tipo[i]>0){
            texto+="Iva "+tipo[i]+"%  "+Main.recortar(cant[i])+" €\n";
                }
            }
            texto+="\n----------------------------\n";
        }
        return texto;
    }
    
    /**
     * Uses the same slot grouping as ivas and also sums the gross amount per rate into base; slots
     * fill from 0 without gaps, so the first zero rate marks the end of the data.
     */
    public double[] ivas2(){//devuelve un array con filas de 20 0-porcentajes 20-cantidad 40-importe con iva (base imponible mas cuota)
        double[] desglose=new double[60];
        Linearticulo linea2;
        double[] tipo=new double[20];
        double[] cant=new double[20];
        double[] base=new double[20];
        boolean flag=true;
        double temporal=0.0;
        for(int i=0;i<20;i++){
            tipo[i]=0.0;
        }
        Iterator<Linearticulo> it=lista.iterator();
        while(it.hasNext()){
            linea2=it.next();
            flag=true;
            if(linea2.getIva()>0){
                for(int i=0;i<20;i++){
                    if(linea2.getIva()==tipo[i]){
                                              // temporal first holds the net price, then is
                                              // overwritten with gross minus net, which is the tax
                                              // part.
                                              temporal=linea2.getCantidad()*linea2.getPvp()/(1+(linea2.getIva()/100));
                         temporal=linea2.getCantidad()*(linea2.getPvp())-temporal;
                        cant[i]+=temporal;
                        // base keeps the full price with tax included, not the net amount.
                        base[i]+=(linea2.getCantidad())*(linea2.getPvp());
                        flag=false;
                        
                    }
                }
                if(flag==true){
                     for(int i=0;i<20;i++){
                         if(tipo[i]==0&&flag==true){
                             tipo[i]=linea2.getIva();
                                                           temporal=linea2.getCantidad()*linea2.getPvp()/(1+(linea2.getIva()/100));
                                                           temporal=linea2.getCantidad()*(linea2.getPvp())-temporal;
                        cant[i]+=temporal;
                             base[i]+=(linea2.getCantidad())*(linea2.getPvp());
                             flag=false;
                         }
                     }
                }
            }
            flag=true;
            if(linea2.getIva2()>0){
                for(int i=0;i<20;i++){
                    if(linea2.getIva2()==tipo[i]){
                         temporal=linea2.getCantidad()*linea2.getPvp2()/(1+(linea2.getIva2()/100));
                         temporal=linea2.getCantidad()*(linea2.getPvp2())-temporal;
                        cant[i]+=temporal;
                        base[i]+=(linea2.getCantidad())*(linea2.getPvp2());
                        flag=false;
                    }
                }
                if(flag==true){
                     for(int i=0;i<20;i++){
                         if(tipo[i]==0&&flag==true){
                             tipo[i]=linea2.getIva2();
                         temporal=linea2.getCantidad()*linea2.getPvp2()/(1+(linea2.getIva2()/100));
                         temporal=linea2.getCantidad()*(linea2.getPvp2())-temporal;
                           cant[i]+=temporal;
                             base[i]+=(linea2.getCantidad())*(linea2.getPvp2());
                             flag=false;
                         }
                     }
                }
            }
        }
        if(tipo[0]>0){
                 for(int i=0;i<20;i++){
                if(tipo[i]>0){
                 desglose[i]=tipo[i]; 
                 desglose[i+20]=cant[i]; 
                 desglose[i+40]=base[i]; 
                }
            }
        }
        return desglose;
    }

    /**
     * @param numero the numero to set
     */
    public void setNumero(int numero) {
        this.numero = numero;
    }

    /**
     * @return the fecha
     */
    public Date getFecha() {
        return fecha;
    }

    /**
     * @param fecha the fecha to set
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    
    /**
     * Both queries use totalSinExternos, so external sums never reach the cash box. The list is
     * cleared only after both, because clearing first would record zero. The movement's motivo
     * quotes numero, which introducirTicket sets.
     */
    public void cobrar(){
        //sumando a caja ya que se pago el ticket
        String sql="UPDATE caja set cantidad=cantidad+"+totalSinExternos()+" where id=1";
        anadirDatos.anadiendo(sql);
        sql="INSERT INTO `kiosko`.`caja` (`cantidad`, `motivo`) VALUES ("+totalSinExternos()+", 'Ticket "+numero+"');";
        anadirDatos.anadiendo(sql);
                lista.clear();//fin de la venta se resetea ticket
    }
    
    
    /**
     * Reads the id the next ticket row will get and writes each line under that id. Adjusts stock
     * per article or per pack component, then inserts the ticket row with the summed price.
     */
    public void introducirTicket(int vendedor,int tipoPago,int cliente){ //este ticket no tiene en cuenta descuentos de cliente
        //ajustando stock
                 Linearticulo linea3 = new Linearticulo();
                 this.tipoPago=tipoPago;
                 double total=0.0;
                 int p;//valor devuelto por la consulta de pack
                 //id
                 String sql="SELECT AUTO_INCREMENT FROM information_schema.TABLES\n" +
"WHERE TABLE_SCHEMA = 'kiosko' \n" +
"AND TABLE_NAME = 'ticket'";
        // Reading AUTO_INCREMENT before inserting lets the lineat rows carry the id that the
        // ticket row receives at the end; the result is cast from BigInteger to int.
        numero=((BigInteger)Consultar.consulta2(sql)).intValue();
       //fin/id
                Linearticulo linea2;
            Iterator<Linearticulo> it=lista.iterator();
        while(it.hasNext()){
           linea2=it.next();
           if (linea2.getDescripcion().equals("Suma externa") || linea2.getDescripcion().equals("Articulo indeterminado")) {//si no es un articulo si no un cobro por externos no hay nada en bd que modificar
               // Skipped lines add nothing to total, so the stored price can be lower than what
               // total() returns.
               continue;
            }  

                //registra la linea de la venta en la db     

        sql="INSERT INTO `kiosko`.`lineat` (`codigolinea`, `cantidad`, `codigo`, `descripcion`, `proveedor`, `dto`, `neto`, `iva`, `rec`, `pvp`, `neto2`, `iva2`, `rec2`, `pvp2`) VALUES ";
        sql+="(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
        // numero goes into codigolinea, tying every stored line to this ticket.
        anadirDatos.anadiendo(sql, numero, linea2.getCantidad(), linea2.getCodigo(), linea2.getDescripcion(),
                linea2.getProveedor(), linea2.getDto(), linea2.getNeto(), linea2.getIva(), linea2.getRec(),
                linea2.getPvp(), linea2.getNeto2(), linea2.getIva2(), linea2.getRec2(), linea2.getPvp2());
        
        //fin/registra la linea de la venta en la db
         //comprobando si es un pack y al mismo tiempo ajustando el stock
             String sql2="select pack from articulos where codigo=?";
             // Only the first value returned is read; a non-zero pack value means the article is
             // sold as a bundle of components.
             p=(int)Consultar.consultados2(sql2,1,linea2.getCodigo())[0];
             if(p!=0){//si es un pack hay que rehacer los componentes del pack
                 //rehaciendo packs
                 sql="SELECT p.cantidad,p.codigocomponente,a.descripcion,proveedor,dto,neto,iva,rec,pvp,neto2,iva2,rec2,pvp2 FROM kiosko.pack p,articulos a where p.codigo=? and a.codigo=codigocomponente;";
                 Object[][] consulta2=Consultar.consulta2(sql,13,linea2.getCodigo());
                 // Each component row becomes a full line with its own prices, and its quantity
                 // scales with the packs sold: 6 per pack times 2 packs gives 12.
                 for(int i=0;i<consulta2.length;i++){
                     linea3.setCantidad(Main.bigdecimalaDouble(consulta2[i][0])*linea2.getCantidad());//cantidad del componente por packs vendidos
                     linea3.setCodigo((String)consulta2[i][1]);
                     linea3.setDescripcion((String)consulta2[i][2]);
                     linea3.setProveedor((int)consulta2[i][3]);
                     linea3.setDto(Main.bigdecimalaDouble(consulta2[i][4]));
                     linea3.setNeto(Main.bigdecimalaDouble(consulta2[i][5]));
                     linea3.setIva(Main.bigdecimalaDouble(consulta2[i][6]));
                     linea3.setRec(Main.bigdecimalaDouble(consulta2[i][7]));
                     linea3.setPvp(Main.bigdecimalaDouble(consulta2[i][8]));
                     linea3.setNeto2(Main.bigdecimalaDouble(consulta2[i][9]));
                     linea3.setIva2(Main.bigdecimalaDouble(consulta2[i][10]));
                     linea3.setRec2(Main.bigdecimalaDouble(consulta2[i][11]));
                     linea3.setPvp2(Main.bigdecimalaDouble(consulta2[i][12]));
                     Main.anadirStock(linea3, true);//lo rehace usando los datos del componente que obtuvo de componentes del pack
                     // A fresh object for each component keeps one component's values from
                     // carrying over into the next.
                     linea3=new Linearticulo();
                 }
                 //fin/rehaciendo packs
             }else{
                 // Plain articles pass their own line to the stock update.
                 Main.anadirStock(linea2, true);
             }
         //fin/comprobando si es un pack y al mismo tiempo ajustando el stock
           total+=(linea2.getCantidad()*(linea2.pvp+(linea2.pvp2)));
        }
        if(!lista.isEmpty()){//con líneas se guarda aunque su total sea cero, para que su número no se repita
        // No id is given; the table assigns it from its AUTO_INCREMENT counter, the same counter
        // numero was read from.
        sql="INSERT INTO `kiosko`.`ticket` (`relleno`,precio,vendedor,tipopago,cliente) VALUES ('0',"+Main.recortar(total)+", "+vendedor+", "+tipoPago+","+cliente+");";
            anadirDatos.anadiendo(sql);
 
        }
    }
}
