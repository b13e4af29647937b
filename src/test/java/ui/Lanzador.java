/*
 * Tests open the launcher with inicia and follow each click with pulsa, which starts whatever
 * intent the click recorded. toca and tocaEncima send a down and an up with one timestamp. espera
 * steps the looper until a condition holds, and servidor posts to the local game server as a
 * second client.
 */
package ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.txl.mus.R;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import util.Util;

/**
 * Starts the app's screens the way Android does: the launcher from the manifest, then each
 * activity from the intent the previous one started.
 */
public class Lanzador {

	public static Activity inicia() throws Exception {
		// Robolectric's MediaPlayer.create gives null for a sound it has no length for.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Application app = RuntimeEnvironment.getApplication();
		// Resolving MAIN and LAUNCHER within the app's package finds the launcher the manifest
		// names, not a class fixed here.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
		return arranca(ri.activityInfo.name, main);
	}

	/** Clicks view id on the activity and starts the activity that the click asked for. */
	public static Activity pulsa(Activity desde, int id) throws Exception {
		desde.findViewById(id).performClick();
		// getNextStartedActivity takes the oldest intent the activity recorded; if the click
		// started nothing, it is null and the next line throws.
		Intent siguiente = shadowOf(desde).getNextStartedActivity();
		return arranca(siguiente.getComponent().getClassName(), siguiente);
	}

	/** Presses and releases the view, as a finger does. */
	public static void toca(View v) {
		long t = SystemClock.uptimeMillis();
		// (1, 1) is in v's own coordinates, since v gets the events directly, not through the
		// window.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** A finger put down and lifted on the screen over the middle of view v. */
	public static void tocaEncima(Activity a, View v) {
		int[] p = new int[2];
		v.getLocationInWindow(p);
		// Centre in window coordinates: a 100×50 view at (20, 300) gives (70, 325). Sent through
		// the activity, the event reaches whatever view is on top there.
		float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Runs the main looper, its clock a tenth of a second a step, until the condition holds;
	 * false after 20 s of real time.
	 */
	public static boolean espera(BooleanSupplier condicion) throws InterruptedException {
		// The deadline is real time while each round moves the looper clock 100 ms, so 20 s of
		// real time can cover much more looper time.
		long fin = System.currentTimeMillis() + 20000;
		while (!condicion.getAsBoolean()) {
			if (System.currentTimeMillis() > fin) return false;
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return true;
	}

	/** POSTs the service form (key, value, ...) to the stand-in game server, as another player would. */
	public static JSONObject servidor(String... claveValor) {
		HashMap<String, String> p = new HashMap<>();
		for (int i = 0; i < claveValor.length; i += 2) p.put(claveValor[i], claveValor[i + 1]);
		try {
			// The reply must be a JSON object, or the cast throws.
			return (JSONObject) JSONValue.parse(Util.post("http://127.0.0.1:8080/mus", p));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The text of the last toast (the app's custom_toast). */
	public static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	/** Whether the menu and options buttons each show their word whole, on one line. */
	public static boolean palabrasEnteras(Activity a) {
		// getLineCount reflects the layout that setup has already run.
		return ((TextView) a.findViewById(R.id.bcerrar)).getLineCount() == 1
				&& ((TextView) a.findViewById(R.id.bajustes)).getLineCount() == 1;
	}

	/** Whether a chat row shown in the list has this message. */
	public static boolean contiene(ListView lista, String texto) {
		for (int i = 0; i < lista.getChildCount(); i++) {
			// Only rows attached as children are searched, so a message scrolled out of the list
			// is not found.
			TextView t = lista.getChildAt(i).findViewById(R.id.tmensaje);
			if (t != null && t.getText().toString().equals(texto)) return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	static Activity arranca(String clase, Intent intent) throws Exception {
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(clase);
		// setup runs create, start, resume and visible, so the activity returned is laid out and
		// shown.
		return Robolectric.buildActivity(c, intent).setup().get();
	}
}
