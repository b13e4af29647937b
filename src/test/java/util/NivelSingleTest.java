/*
 * Checks that NivelSingle builds 150 levels as three copies of the same first 50, differing only
 * in level number and in dificultad, which is 0, 1 and 2 by block.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dto.DTOnivel;

import java.util.List;

import org.junit.Test;

public class NivelSingleTest {

	@Test
	public void cientoCincuentaNivelesEnTresBloquesDeLasMismasCincuentaReglas() {
		// No context is passed, and iniciaNiveles must still fill the list.
		NivelSingle ns = NivelSingle.getInstance(null);
		ns.iniciaNiveles();
		List<DTOnivel> n = ns.niveles;
		assertEquals(150, n.size());
		for (int i = 0; i < 150; i++) {
			// For example, i = 120 is level 121: it must copy level 21's rules and have dificultad
			// 2.
			DTOnivel v = n.get(i), base = n.get(i % 50);
			String s = "nivel " + (i + 1);
			assertEquals(s, i + 1, v.nivel);
			assertEquals(s, i / 50, v.dificultad);
			assertEquals(s, base.num_vacas, v.num_vacas);
			assertEquals(s, base.dif_vacas, v.dif_vacas);
			assertEquals(s, base.puntos_vaca, v.puntos_vaca);
			assertEquals(s, base.reintento, v.reintento);
			assertEquals(s, base.sinmus, v.sinmus);
			assertEquals(s, base.num_treinta, v.num_treinta);
			assertTrue(s, v.num_vacas == 1 || v.num_vacas == 3 || v.num_vacas == 5);
			assertTrue(s, v.puntos_vaca == 30 || v.puntos_vaca == 40);
			// A lead is required from level 11, and it can never exceed the vacas to win.
			assertTrue(s, (i % 50 < 6 ? v.dif_vacas == -1 : v.dif_vacas >= 1) && v.dif_vacas <= v.num_vacas);
		}
		// The ends of the first block are pinned to exact values, so a change to the rule table
		// shows up here.
		DTOnivel uno = n.get(0), cincuenta = n.get(49);
		assertEquals(1, uno.num_vacas);
		assertEquals(30, uno.puntos_vaca);
		assertTrue(uno.reintento);
		assertFalse(uno.sinmus);
		assertEquals(-1, uno.num_treinta);
		assertEquals(5, cincuenta.num_vacas);
		assertEquals(5, cincuenta.dif_vacas);
		assertEquals(40, cincuenta.puntos_vaca);
		assertFalse(cincuenta.reintento);
		assertTrue(cincuenta.sinmus);
		assertEquals(20, cincuenta.num_treinta);
	}
}
