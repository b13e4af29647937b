/*
 * Field-only holder with no constructor, so its fields stay 0 or null until assigned.
 */
package dto;

public class DTOsalones
{
    public int id_salon;
    public String nombre;
    public int num_con;
}
