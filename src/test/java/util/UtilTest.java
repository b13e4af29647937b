package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void penalizacionDuraCincoMinutosYLuegoSeBorra() {
		Util u = new Util(RuntimeEnvironment.getApplication());
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("t", 0);
		assertFalse(u.penalizado(pref));
		u.penaliza(pref);
		assertTrue(u.penalizado(pref));
		long ahora = System.currentTimeMillis() / 1000;
		pref.edit().putString("time_banned", "" + (ahora - 10)).commit();
		assertEquals(4, u.minutosPenalizacion(pref));
		pref.edit().putString("time_banned", "" + (ahora - 250)).commit();
		assertTrue(u.penalizado(pref));
		assertEquals(0, u.minutosPenalizacion(pref));
		pref.edit().putString("time_banned", "" + (ahora - 301)).commit();
		assertFalse(u.penalizado(pref));
		assertEquals(0, pref.getInt("penalizado", -1));
	}

	@Test
	public void generaCadenaEntreCorchetes() {
		Util u = new Util(RuntimeEnvironment.getApplication());
		assertEquals("[a,b,c]", u.generaCadena(new ArrayList<String>(Arrays.asList("a", "b", "c"))));
		assertEquals("[7]", u.generaCadena(new ArrayList<String>(Arrays.asList("7"))));
	}
}
