/*
 * Builds and keeps one shared in-memory table of 150 DTOnivel entries, 50 for each of 3 blocks.
 * Callers get the object through getInstance and must call iniciaNiveles before reading niveles.
 * Every block repeats the same 50 rows of arguments. Only the first argument, offset by 50 per
 * block, and the last argument, the block index, differ between blocks.
 */
package util;

import android.content.Context;

import dto.DTOnivel;

import java.util.ArrayList;

public class NivelSingle {

	/**
	 * Built on the first getInstance call and reused afterwards, so all callers share one niveles
	 * list.
	 */
	private static NivelSingle instance;
	private Context ctx;

	/**
	 * Null until iniciaNiveles runs. After that, the entry whose first argument is n sits at index
	 * n - 1; for example, 53 is at index 52.
	 */
	public ArrayList<DTOnivel> niveles;

	// Constructor
	protected NivelSingle(Context context) {
		// Only the first caller's context is kept; contexts passed to later getInstance calls are
		// ignored.
		ctx = context;
	}

	// Creacion de la instacia patron singleton asegurando una sola instancia
	public static NivelSingle getInstance(Context context) {
		if (instance == null) {
			instance = new NivelSingle(context);
		}
		return instance;
	}

	// Crea 50 niveles para cada uno de los 3 bloques

	public void iniciaNiveles() {
		// Each call starts a new list, so calling again replaces the entries instead of appending
		// a second set.
		niveles = new ArrayList<DTOnivel>();
		// Block i offsets the first argument by i * 50: block 0 covers 1 to 50, block 1 covers 51
		// to 100 and block 2 covers 101 to 150.
		for (int i = 0; i < 3; i++) {
			
			// Row order must match the first argument, since adding, removing or moving a row
			// shifts the index of every later entry.
			niveles.add(new DTOnivel(1 + (i * 50), 1, -1,
					30, true, false, -1, i)); // 1
			niveles.add(new DTOnivel(2 + (i * 50), 3, -1,
					30, true, false, -1, i)); // 2
		    niveles.add(new DTOnivel(3 + (i * 50), 5, -1,
					30, true, false, -1, i)); // 3

			niveles.add(new DTOnivel(4 + (i * 50), 1, -1,
					40, true, false, -1, i));
			niveles.add(new DTOnivel(5 + (i * 50), 3, -1,
					40, true, false, -1, i));
			niveles.add(new DTOnivel(6 + (i * 50), 5, -1,
					40, true, false, -1, i));

			niveles.add(new DTOnivel(7 + (i * 50), 3, 2, 40, true, false, -1, i));

			niveles.add(new DTOnivel(8 + (i * 50), 3, 3,
					40, true, false, -1, i)); // 8

			niveles.add(new DTOnivel(9 + (i * 50), 5, 3,
					40, true, false, -1, i)); // 9

			// The fifth argument is false only on rows 10, 20, 30, 40, 47, 48 and 50 of each
			// block.
			niveles.add(new DTOnivel(10 + (i * 50), 5, 5,
					40, false, false, -1, i)); // 10

			niveles.add(new DTOnivel(11 + (i * 50), 1, 1,
					30, true, false, -1, i)); // 11
			niveles.add(new DTOnivel(12 + (i * 50), 3, 2,
					30, true, false, -1, i)); // 12
			niveles.add(new DTOnivel(13 + (i * 50), 5, 3,
					30, true, false, -1, i)); // 13

			niveles.add(new DTOnivel(14 + (i * 50), 1, 1,
					30, true, false, -1, i)); // 14
			niveles.add(new DTOnivel(15 + (i * 50), 3, 3,
					30, true, false, -1, i)); // 15
			niveles.add(new DTOnivel(16 + (i * 50), 5, 5,
					30, true, false, -1, i)); // 16

			niveles.add(new DTOnivel(17 + (i * 50), 1, 1,
					40, true, false, -1, i)); // 17
			niveles.add(new DTOnivel(18 + (i * 50), 3, 2,
					40, true, false, -1, i)); // 18
			niveles.add(new DTOnivel(19 + (i * 50), 5, 3,
					40, true, false, -1, i)); // 19

			niveles.add(new DTOnivel(20 + (i * 50), 3, 3,
					40, false, false, -1, i)); // 20
			niveles.add(new DTOnivel(21 + (i * 50), 5, 5,
					40, true, false, -1, i)); // 21

			niveles.add(new DTOnivel(22 + (i * 50), 3, 1,
					30, true, false, -1, i)); // 22
			niveles.add(new DTOnivel(23 + (i * 50), 3, 2,
					30, true, false, -1, i)); // 23
			niveles.add(new DTOnivel(24 + (i * 50), 3, 3,
					30, true, false, -1, i)); // 24

			// Row 25 is the first whose sixth argument is true; it is also true on rows 27, 28,
			// 33, 34, 35, 38, 40, 47, 48 and 50.
			niveles.add(new DTOnivel(25 + (i * 50), 1, 1,
					30, true, true, -1, i)); // 25
			// Row 26 is the first whose seventh argument is not -1.
			niveles.add(new DTOnivel(26 + (i * 50), 3, 2,
					30, true, false, 9, i)); // 26
			niveles.add(new DTOnivel(27 + (i * 50), 5, 3,
					30, true, true, -1, i)); // 27
			niveles.add(new DTOnivel(28 + (i * 50), 3, 3,
					30, true, true, 10, i)); // 28

			niveles.add(new DTOnivel(29 + (i * 50), 1, 1,
					30, true, false, 3, i)); // 29
			niveles.add(new DTOnivel(30 + (i * 50), 5, 5,
					40, false, false, 12, i)); // 30
			niveles.add(new DTOnivel(31 + (i * 50), 3, 3,
					30, true, false, 10, i)); // 31
			niveles.add(new DTOnivel(32 + (i * 50), 5, 5,
					30, true, false, 15, i)); // 32

			niveles.add(new DTOnivel(33 + (i * 50), 1, 1,
					40, true, true, -1, i)); // 33
			niveles.add(new DTOnivel(34 + (i * 50), 3, 2,
					40, true, true, -1, i)); // 34
			niveles.add(new DTOnivel(35 + (i * 50), 5, 3,
					40, true, true, -1, i)); // 35

			niveles.add(new DTOnivel(36 + (i * 50), 1, 1,
					30, true, false, 3, i)); // 36
			niveles.add(new DTOnivel(37 + (i * 50), 1, 1,
					40, true, false, 4, i)); // 37
			niveles.add(new DTOnivel(38 + (i * 50), 5, 5,
					40, true, true, -1, i)); // 38

			niveles.add(new DTOnivel(39 + (i * 50), 3, 3,
					40, true, false, -1, i)); // 39
			
			niveles.add(new DTOnivel(40 + (i * 50), 1, 1,
					40, false, true, -1, i)); // 40
			                                                        
			niveles.add(new DTOnivel(41 + (i * 50), 1, 1,
					30, true, false, 3, i)); // 41

			niveles.add(new DTOnivel(42 + (i * 50), 1, 1,
					40, true, false, 4, i));// 42

			niveles.add(new DTOnivel(43 + (i * 50), 3, 3,
					30, true, false, 9, i)); // 43

			niveles.add(new DTOnivel(44 + (i * 50), 3, 3,
					40, true, false, 10, i)); // 44

			niveles.add(new DTOnivel(45 + (i * 50), 5, 5,
					30, true, false, 12, i)); // 45

			niveles.add(new DTOnivel(46 + (i * 50), 5, 5,
					40, true, false, 15, i)); // 46
			niveles.add(new DTOnivel(47 + (i * 50), 3, 3,
					30, false, true, 10, i)); // 47
			
			niveles.add(new DTOnivel(48 + (i * 50), 3, 3,
					40, false, true, 15, i)); // 48

			niveles.add(new DTOnivel(49 + (i * 50), 5, 5,
					30, true, false, 15, i)); // 49
																	
			niveles.add(new DTOnivel(50 + (i * 50), 5, 5,
					40, false, true, 20, i)); // 50
		}
	}
}
