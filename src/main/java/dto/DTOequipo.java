/*
 * Public-field holder for two nombre/ima pairs plus puntos and vacas, all set once by the
 * constructor.
 */
package dto;

public class DTOequipo
{
    public String nombre0,nombre1;
    public int ima0,ima1;
    public int puntos, vacas;

    public DTOequipo(String n0,int i0,String n1, int i1, int p1, int p2)
    {
        nombre0=n0;
        nombre1=n1;
        ima0=i0;
        ima1=i1;
        puntos=p1;
        vacas=p2;
    }
}
