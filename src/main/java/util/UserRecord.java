/*
 * Field-only record; avatar is held as a String here and puntos as a long.
 */
package util;

public class UserRecord {
	public int posicion;
	public String avatar;
	public String nombre;
	public long puntos;
}
