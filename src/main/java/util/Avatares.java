/*
 * Turns an avatar number into its drawable through a fixed table, and holds the pools, split by
 * gender, from which the machine players take their names and avatars.
 */
package util;

import com.txl.mus.R;

/**
 * Avatar images and the names and avatars drawn for the machine players.
 */
public class Avatares {

	private static final int[] IMAGENES = {
		R.drawable.avatar_0, R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3,
		R.drawable.avatar_4, R.drawable.avatar_5, R.drawable.avatar_6, R.drawable.avatar_7,
		R.drawable.avatar_8, R.drawable.avatar_9, R.drawable.avatar_10, R.drawable.avatar_11
	};

	/**
	 * Derived from the table's length, 12 here.
	 */
	public static int NUM_AVATARES = IMAGENES.length;

	/**
	 * There are eight names per gender against six avatars per gender.
	 */
	public static String[] NOMBRE_HOMBRES = {"Antxon", "Iñaki", "Josu", "Mikel", "Patxi", "Koldo", "Xabier", "Andoni"};
	public static String[] NOMBRE_MUJERES = {"Ainhoa", "Amaia", "Itziar", "Maite", "Nerea", "Leire", "Miren", "Garazi"};

	// Avatar numbers: 0-5 men, 6-11 women
	public static int[] ava_hombre = {0, 1, 2, 3, 4, 5};
	public static int[] ava_mujer = {6, 7, 8, 9, 10, 11};

	/**
	 * Drawable of avatar number index.
	 */
	public static int getAvatar(int index) {
		// There is no range check: index must be 0 to NUM_AVATARES - 1.
		return IMAGENES[index];
	}

	/**
	 * 1 for a woman, 0 for a man.
	 */
	public static int generaGenero() {
		return Util.aleatorio(0, 1);
	}
}
