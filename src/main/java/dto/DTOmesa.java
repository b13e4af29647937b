/*
 * Public-field holder for one mesa as shown by GridMesasItemAdapter, which reads slots 0 and 1 of
 * nombres, imas and puntos and treats -1 in imas or puntos as empty.
 */
package dto;

public class DTOmesa
{
    public int num;
    public String []nombres;
    public int []imas;
    public int []puntos;
    public int equipo,pos;
    public int num_bots, num_velocidad;
    public int admin;
    public int admin_real;
    public int punt_vaca;

    public DTOmesa(int numero, int equipo, int jug, String [] nombre,  int []ima,  int []puntos, int num_bots, int num_velocidad, int admin, int admin_real, int punt_vaca)
    {
        num=numero;
        nombres=nombre;
        imas=ima;
        this.puntos=puntos;
        this.num_bots=num_bots;
        this.num_velocidad=num_velocidad;
        this.admin=admin;
        this.admin_real=admin_real;
        this.punt_vaca=punt_vaca;
        this.equipo=equipo;
        // The jug argument is stored as pos; the three arrays are kept by reference, not copied.
        pos=jug;
    }
}
