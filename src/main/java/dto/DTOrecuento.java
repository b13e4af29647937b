/*
 * Holds nombres, a tipo code and two result strings, res0 and res1, all set by the constructor.
 */
package dto;

public class DTOrecuento {
    public String[] nombres;
    public int tipo;
    public String res0,res1;

    public DTOrecuento( String [] nombre, int tipo, String res0, String res1) {
        nombres = nombre;
        this.tipo = tipo;
        this.res0 = res0;
        this.res1 = res1;
    }
}
