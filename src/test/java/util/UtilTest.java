/*
 * Checks Util's penalty timing, list formatting and md5, and that a score update survives a bad
 * server answer, all under Robolectric with real SharedPreferences. The penalty is a time_banned
 * stamp in seconds, stored as a string, so each step rewrites it to a point in the past.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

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
		// 10 seconds into the 300-second penalty, 290 seconds remain, which is 4 whole minutes; at
		// 250 seconds only 50 remain, which is 0 minutes.
		assertEquals(4, u.minutosPenalizacion(pref));
		pref.edit().putString("time_banned", "" + (ahora - 250)).commit();
		assertTrue(u.penalizado(pref));
		assertEquals(0, u.minutosPenalizacion(pref));
		// Past 300 seconds the penalty lapses, and penalizado is written back as 0.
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

	@Test
	public void md5DaLosDosDigitosDeCadaByte() {
		Util u = new Util(RuntimeEnvironment.getApplication());
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", u.md5(""));
	}

	@Test
	public void unaRespuestaDePuntuacionQueNoEsJsonSeIgnora() throws Exception {
		// Port 0 lets the system pick a free port; the handler answers every path with an HTML
		// page and status 500.
		HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		srv.createContext("/", x -> {
			byte[] b = "<html>Error</html>".getBytes();
			x.sendResponseHeaders(500, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		srv.start();
		try {
			Util u = new Util(RuntimeEnvironment.getApplication());
			Util.DOMINIO = "http://127.0.0.1:" + srv.getAddress().getPort();
			SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("t", 0);
			pref.edit().putLong("points_month", 7).commit();
			// AsyncTasks run inline on the caller, and idling the main looper then delivers their
			// result, so the assertion sees the finished update.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			u.actualizaPuntuacionActual(pref);
			shadowOf(Looper.getMainLooper()).idle();
			// The non-JSON answer must leave the stored points_month of 7 unchanged.
			assertEquals(7L, u.puntuacionActual(pref));
		} finally {
			srv.stop(0);
		}
	}
}
