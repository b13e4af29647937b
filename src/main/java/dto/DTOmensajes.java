/*
 * Holds a name, an avatar number and a message text, set once by the constructor.
 */
package dto;

public class DTOmensajes
{
    public String nombre;
    public int avatar;
    public String mensaje;

    public DTOmensajes(String nombre, int avatar, String mensaje)
    {
        this.nombre = nombre;
        this.avatar = avatar;
        this.mensaje = mensaje;
    }
}
