/*
 * Plain holder whose constructor copies five values into public fields; puntos is kept as text,
 * not as a number.
 */
package dto;

public class DTOjug
{
    public String nombre;
    public int ima;
    public String estado;
    public int listo;
    public String puntos;

    public DTOjug(String nombre, int ima, String estado, int listo, String puntos)
    {
        this.nombre = nombre;
        this.ima = ima;
        this.estado = estado;
        this.listo = listo;
        this.puntos = puntos;
    }
}
