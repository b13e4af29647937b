/*
 * Robolectric tests that drive the table activity V_Mesa against a ServidorMus started on port
 * 8080 before each test and stopped after it. Every test first calls abreMesa, which registers and
 * seats the other three players through the server, joins the table from the lounge and launches
 * the activity the lounge started. The other players' moves go straight to the server through
 * juega, while ana's moves are taps on the screen's own buttons, and espera then polls until the
 * screen or the server shows the result. Preferences written in inicia, or in a test before
 * abreMesa, are in place before any screen reads them.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Lanzador.contiene;
import static ui.Lanzador.espera;
import static ui.Lanzador.servidor;
import static ui.Lanzador.toca;
import static ui.Lanzador.tocaEncima;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.txl.mus.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import servidor.ServidorMus;

/**
 * The table screen against the stand-in server. The other three seats are people the test plays
 * for: luis (u-otro, seat 0, the mano of the first game), rosa (u-cuatro, seat 1, ana's partner)
 * and eva (u-tres, seat 2); ana, the player, sits down last from the lounge, at seat 3.
 */
@RunWith(RobolectricTestRunner.class)
public class V_MesaTest {

	/**
	 * Same order as the rows of otros in abreMesa, so index i pairs a uuid with its name, avatar,
	 * points and team.
	 */
	private static final String[] OTROS = {"u-otro", "u-cuatro", "u-tres"};

	private ServidorMus srv;
	private Activity inicio;
	private Activity mesa;
	private SharedPreferences pref;

	@Before
	public void inicia() throws Exception {
		// A fresh server per test, on a fixed port; para in the @After method stops it so the next
		// test can bind the port again.
		srv = ServidorMus.inicia(8080);
		inicio = Lanzador.inicia();
		pref = inicio.getSharedPreferences(inicio.getString(R.string.pref_name), 0);
		// commit writes synchronously, so the uuid, name and avatar 5 are stored before the lounge
		// is opened.
		pref.edit().putString("uuid", "u-test").putString("nombre", "ana").putInt("ima", 5).commit();
	}

	@After
	public void para() {
		srv.para();
	}

	private void abreMesa() throws Exception {
		Activity salon = Lanzador.pulsa(inicio, R.id.bonline);
		// Each row is name, avatar number, points and team id; luis and eva share team 0 and rosa
		// team 1, which the menu test later expects as "luis eva" and "rosa ana".
		String[][] otros = {{"luis", "3", "40", "0"}, {"rosa", "7", "20", "1"}, {"eva", "9", "10", "0"}};
		for (int i = 0; i < 3; i++) {
			// status_salon puts the player in the lounge, then con_mesa seats it at table 0 in its
			// team; ana joins last and so takes the fourth seat.
			servidor("service", "status_salon", "uuid", OTROS[i], "nombre", otros[i][0], "ima", otros[i][1], "puntos", otros[i][2]);
			servidor("service", "con_mesa", "uuid", OTROS[i], "id_mesa", "0", "id_equipo", otros[i][3]);
		}
		GridView mesas = salon.findViewById(R.id.listaMesas);
		// The click below needs a loaded adapter, so this waits for the grid's 12 entries first.
		assertTrue(espera(() -> mesas.getAdapter().getCount() == 12));
		// Clicking the item at position 1 opens a dialog whose bsalir button makes the lounge
		// start the table activity.
		mesas.performItemClick(null, 1, 1);
		toca(dialogo().findViewById(R.id.bsalir));
		assertTrue(espera(() -> shadowOf(salon).peekNextStartedActivity() != null));
		// Robolectric only records the started activity, so its intent is taken here and the
		// activity launched by hand.
		Intent intent = shadowOf(salon).getNextStartedActivity();
		mesa = Lanzador.arranca(intent.getComponent().getClassName(), intent);
	}

	/** The table as the server shows it to uuid (its hand, bets, whose turn...). */
	private static JSONObject estado(String uuid) {
		return servidor("service", "quien_habla", "uuid", uuid);
	}

	private static int num(JSONObject o, String clave) {
		// Casting to Number rather than Integer, because json-simple parses whole numbers as Long.
		return ((Number) o.get(clave)).intValue();
	}

	private static boolean leToca(JSONObject e) {
		// A player's turn is when the seat that speaks (habla) equals its own seat (id_jugador).
		return num(e, "habla") == num(e, "id_jugador");
	}

	/** Waits for uuid's turn and makes its move (the protocol's num codes). */
	private static JSONObject juega(String uuid, int n) throws InterruptedException {
		// The message names the uuid and move, so a timeout shows which step stalled; the server's
		// reply is returned for tests that read the bets from it.
		assertTrue(uuid + " " + n, espera(() -> leToca(estado(uuid))));
		return servidor("service", "decision_jug", "uuid", uuid, "num", "" + n, "decision", "");
	}

	/** Team equipo's bet in lance column lance, as the reply e shows it. */
	private static int apuesta(JSONObject e, int lance, int equipo) {
		// apuestas holds one object per lance, each with a pequipo0 and a pequipo1 field.
		return num((JSONObject) ((JSONArray) e.get("apuestas")).get(lance), "pequipo" + equipo);
	}

	private <T extends View> T v(int id) {
		return mesa.findViewById(id);
	}

	private static Dialog dialogo() {
		return ShadowDialog.getLatestDialog();
	}

	private static boolean visible(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	private static String texto(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The seconds left on a "mm:ss" countdown. */
	private static int segundos(TextView t) {
		// substring(3) skips "mm:", so "00:27" gives 27 and the minutes are ignored.
		return Integer.parseInt(texto(t).substring(3));
	}

	private String s(int id) {
		return mesa.getString(id);
	}

	/** The name of the drawable resource an ImageView shows. */
	private String imagen(View v) {
		// Reads the resource id Robolectric recorded when the drawable was created and turns it
		// into its entry name, such as "carta_..." or "avatar_5".
		return mesa.getResources().getResourceEntryName(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
	}

	private Set<String> mano() {
		Set<String> m = new HashSet<>();
		// A set, so the check does not depend on which slot shows which card.
		for (int id : new int[] {R.id.mano0, R.id.mano1, R.id.mano2, R.id.mano3}) m.add(imagen(v(id)));
		return m;
	}

	private static void dedo(View v, int accion, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Dispatched straight to the view so a press and a release can be checked apart; x and y
		// are the view's own coordinates.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, accion, x, y, 0));
	}


	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void abreConLaManoLosDorsosQuienHablaNombresAvataresYTanteo() throws Exception {
		abreMesa();
		assertTrue(Lanzador.palabrasEnteras(mesa));
		TextView tiempo = v(R.id.ttiempohabla);
		// luis, seat 0, speaks first, so his name, avatar_3 and the speaking label appear.
		assertTrue(espera(() -> visible(v(R.id.tnombrehabla))));
		assertEquals("luis", texto(v(R.id.tnombrehabla)));
		assertEquals(s(R.string.l_habla), texto(v(R.id.tinfohabla)));
		assertEquals("avatar_3", imagen(v(R.id.ihabla)));
		int primero = segundos(tiempo);
		// The countdown must really run: this waits until it is three seconds below the first
		// reading.
		assertTrue(espera(() -> segundos(tiempo) == primero - 3));

		Set<String> servida = new HashSet<>();
		// The expected hand is built from the server's cards as resource names "carta_" plus the
		// card value.
		for (Object c : (JSONArray) estado("u-test").get("mano")) servida.add("carta_" + ((JSONObject) c).get("carta"));
		assertEquals(servida, mano());
		for (int i = 0; i < 3; i++)
			for (int k = 0; k < 4; k++) {
				View dorso = v(mesa.getResources().getIdentifier("atras" + i + k, "id", mesa.getPackageName()));
				assertTrue(visible(dorso));
				// Seat 0 uses prefix atras1_ and the others atras0_, with the letter taken from
				// "dfi" by seat: seat 0 gives atras1_d, seat 1 atras0_f and seat 2 atras0_i.
				assertEquals((i == 0 ? "atras1_" : "atras0_") + "dfi".charAt(i), imagen(dorso));
			}

		assertEquals("ana", texto(v(R.id.tjug)));
		assertEquals("avatar_5", imagen(v(R.id.avatar)));
		assertEquals("avatar_3", imagen(v(R.id.ijug1)));
		assertEquals("avatar_7", imagen(v(R.id.ijug2)));
		assertEquals("avatar_9", imagen(v(R.id.ijug3)));
		// The team panels show eva's avatar in iequipo01 and ana's in iequipo11.
		assertEquals("avatar_9", imagen(v(R.id.iequipo01)));
		assertEquals("avatar_5", imagen(v(R.id.iequipo11)));
		assertTrue(visible(v(R.id.relequipo0)) && visible(v(R.id.relequipo1)));
		for (int id : new int[] {R.id.tpuntose0, R.id.tvacase0, R.id.tpuntose1, R.id.tvacase1}) assertEquals("0", texto(v(id)));
	}

	@Test
	public void conSonidoSuenaLaCampanaYDaMusEligeYDescartaCartasYCorta() throws Exception {
		// Sound is set before abreMesa so the activity starts with it on.
		pref.edit().putInt("sonido", 1).commit();
		abreMesa();
		for (String u : OTROS) juega(u, 0);
		View mus = v(R.id.bmus), corta = v(R.id.bcortar), tjug3 = v(R.id.tjug3);
		assertTrue(espera(() -> visible(mus) && visible(corta) && visible(tjug3)));
		// mp_bell is private, so reflection is used to check that the bell is playing.
		Field campana = V_Mesa.class.getDeclaredField("mp_bell");
		campana.setAccessible(true);
		assertTrue(((MediaPlayer) campana.get(mesa)).isPlaying());
		assertEquals(s(R.string.app_name_formal) + "!", texto(tjug3));
		toca(mus);

		for (String u : OTROS) juega(u, 0);
		assertTrue(espera(() -> visible(v(R.id.bdescartar))));
		View[] cartas = {v(R.id.mano0), v(R.id.mano1), v(R.id.mano2)};
		// The first tap raises the card (top decreases), the second lowers it to where it was, so
		// card 0 ends unselected and only cards 1 and 2 are thrown.
		int abajo = cartas[0].getTop();
		tocaEncima(mesa, cartas[0]);
		assertTrue(espera(() -> cartas[0].getTop() < abajo));
		tocaEncima(mesa, cartas[0]);
		assertTrue(espera(() -> cartas[0].getTop() == abajo));
		// quedan is copied from the hand before any discard, then loses the two thrown cards.
		Set<String> tiradas = new HashSet<>(), quedan = mano();
		for (int i = 1; i < 3; i++) {
			tiradas.add(imagen(cartas[i]));
			tocaEncima(mesa, cartas[i]);
		}
		quedan.removeAll(tiradas);
		toca(v(R.id.bdescartar));
		// After the discard the new hand must still hold the kept cards and none of the thrown
		// ones.
		assertTrue(espera(() -> mano().containsAll(quedan) && Collections.disjoint(mano(), tiradas)));

		for (String u : OTROS) juega(u, 0);
		assertTrue(espera(() -> visible(corta)));
		toca(corta);
		assertTrue(espera(() -> visible(v(R.id.ttoca)) && texto(v(R.id.ttoca)).equals(s(R.string.l_grande))));
		// Cutting ends the mus round: the screen shows l_grande and the server reports fase 1.
		assertEquals(1, num(estado("u-otro"), "fase"));
	}

	@Test
	public void envidaSubeOrdagoPasaYVeConLosBocadillosDeLosDemas() throws Exception {
		abreMesa();
		juega("u-otro", 1);
		for (String u : OTROS) juega(u, 0);
		View envido = v(R.id.benvidar), ordago = v(R.id.bordago), ver = v(R.id.bver), paso = v(R.id.bpasar);
		TextView eva = v(R.id.tjug3);
		assertTrue(espera(() -> visible(envido) && visible(eva) && texto(eva).equals(s(R.string.l_paso))));
		// Nobody has bet yet, so ver is hidden while envidar, órdago and pasar are shown.
		assertTrue(visible(ordago) && visible(paso) && !visible(ver));
		toca(envido);
		assertEquals(s(R.string.l_envido), texto(envido));
		toca(dialogo().findViewById(R.id.bmas));
		// One tap on bmas makes the dialog show 3, which the server then records as team 1's bet
		// in lance column 0.
		assertEquals("3", texto(dialogo().findViewById(R.id.tnum)));
		toca(dialogo().findViewById(R.id.baceptar));
		assertEquals(3, apuesta(juega("u-otro", 0), 0, 1));

		juega("u-tres", 2);
		// eva raises by 2, her bubble reads l_subo plus 2, and ana's envidar button turns into
		// l_subo.
		assertTrue(espera(() -> visible(ver) && visible(eva) && texto(eva).equals(s(R.string.l_subo) + " 2")));
		assertEquals(s(R.string.l_subo), texto(envido));
		toca(envido);
		toca(dialogo().findViewById(R.id.baceptar));
		assertEquals(7, apuesta(juega("u-otro", 0), 0, 1));

		juega("u-tres", 2);
		assertTrue(espera(() -> visible(ordago)));
		toca(ordago);
		// The órdago is recorded as a bet of 1000.
		assertEquals(1000, apuesta(juega("u-otro", 0), 0, 1));
		juega("u-tres", 0);

		// The next lance starts; eva bets 2 and ana passes, then rosa and eva move so ana can see.
		juega("u-otro", 0);
		juega("u-cuatro", 0);
		juega("u-tres", 2);
		assertTrue(espera(() -> visible(paso) && visible(eva) && texto(eva).equals(s(R.string.l_envido) + " 2")));
		toca(paso);
		juega("u-cuatro", 2);
		juega("u-tres", 2);
		assertTrue(espera(() -> visible(ver)));
		toca(ver);
		// Seeing closes the lance, so the server's toca moves past 1.
		assertTrue(espera(() -> num(estado("u-otro"), "toca") > 1));
	}

	@Test
	public void chateaEnLaMesaYRechazaElMensajeCorto() throws Exception {
		abreMesa();
		toca(v(R.id.bchat));
		((EditText) dialogo().findViewById(R.id.mensaje)).setText("a");
		toca(dialogo().findViewById(R.id.baceptar));
		// A one-letter message is refused with the m_mensaje_invalido toast.
		assertEquals(s(R.string.m_mensaje_invalido), Lanzador.toast());

		toca(v(R.id.bchat));
		((EditText) dialogo().findViewById(R.id.mensaje)).setText("buena mano");
		toca(dialogo().findViewById(R.id.baceptar));
		servidor("service", "mens_mesa", "uuid", "u-otro", "mensaje", "suerte");
		ListView chat = v(R.id.listaChat);
		assertTrue(espera(() -> contiene(chat, "buena mano") && contiene(chat, "suerte")));
		// The server holds two messages: "buena mano" and luis's "suerte"; the refused one was
		// never sent.
		assertEquals(2, ((JSONArray) estado("u-otro").get("mensajes")).size());
	}

	@Test
	public void fichaDeJugadorMenuOpcionesYSalidaConPenalizacion() throws Exception {
		abreMesa();
		assertTrue(espera(() -> visible(v(R.id.tnombrehabla))));
		int[] botones = {R.id.bjug1, R.id.bjug2, R.id.bjug3};
		String[] nombres = {"luis", "rosa", "eva"}, avatares = {"avatar_3", "avatar_7", "avatar_9"};
		for (int i = 0; i < 3; i++) {
			// Pressing a player's button shows their profile dialog, and releasing it hides the
			// dialog again.
			dedo(v(botones[i]), MotionEvent.ACTION_DOWN, 1, 1);
			Dialog ficha = dialogo();
			assertTrue(ficha.isShowing());
			assertEquals(nombres[i], texto(ficha.findViewById(R.id.tnombreavatar)));
			assertEquals(avatares[i], imagen(ficha.findViewById(R.id.imagenavatar)));
			dedo(v(botones[i]), MotionEvent.ACTION_UP, 1, 1);
			assertFalse(ficha.isShowing());
		}

		toca(v(R.id.bcerrar));
		ListView equipos = dialogo().findViewById(R.id.listaMenu);
		// The menu lists the two teams as rows, team 0 first.
		assertTrue(espera(() -> equipos.getChildCount() == 2));
		assertEquals("luis eva", texto(equipos.getChildAt(0).findViewById(R.id.tjug0)) + " "
				+ texto(equipos.getChildAt(0).findViewById(R.id.tjug1)));
		assertEquals("rosa ana", texto(equipos.getChildAt(1).findViewById(R.id.tjug0)) + " "
				+ texto(equipos.getChildAt(1).findViewById(R.id.tjug1)));
		toca(dialogo().findViewById(R.id.bsalir));
		// Cancelling the exit keeps the player at the table and sets no penalty.
		toca(dialogo().findViewById(R.id.bcancelar));
		assertEquals(0, pref.getInt("penalizado", 0));

		toca(v(R.id.bajustes));
		toca(dialogo().findViewById(R.id.bsonido));
		toca(dialogo().findViewById(R.id.bverde));
		// Choosing bverde in the sound dialog stores sonido 1, and the settings dialog then shows
		// sonido_on.
		assertEquals(1, pref.getInt("sonido", 0));
		toca(v(R.id.bajustes));
		assertEquals("sonido_on", imagen(dialogo().findViewById(R.id.isonido)));
		toca(dialogo().findViewById(R.id.bcolor));
		toca(dialogo().findViewById(R.id.bazul));
		assertEquals("mesa_azul", imagen(v(R.id.mesa)));
		toca(v(R.id.bajustes));
		toca(dialogo().findViewById(R.id.breglas));
		assertEquals(s(R.string.m_reglas_mus), texto(dialogo().findViewById(R.id.treglas)));
		dialogo().cancel();

		toca(v(R.id.bcerrar));
		toca(dialogo().findViewById(R.id.bsalir));
		toca(dialogo().findViewById(R.id.bsalir));
		// Confirming the exit stores penalizado 1 and finishes the activity.
		assertEquals(1, pref.getInt("penalizado", 0));
		assertTrue(espera(mesa::isFinishing));
	}

	@Test
	public void finDePartidaRecuentoCartasJugadoresYSiguiente() throws Exception {
		abreMesa();
		juega("u-otro", 1);
		juega("u-otro", 1000);
		// luis plays 1 and 1000, then rosa plays -2; her reply carries recuento and finales, which
		// the screen must match.
		JSONObject fin = juega("u-cuatro", -2);
		ListView recuento = v(R.id.listaRecuento);
		assertTrue(espera(() -> visible(v(R.id.bseguir)) && visible(recuento)));
		JSONArray filas = (JSONArray) fin.get("recuento");
		assertEquals(8, recuento.getAdapter().getCount());
		// Rows 1 to 7 are compared; row 0 is not checked.
		for (int i = 1; i < 8; i++) {
			View fila = recuento.getAdapter().getView(i, null, recuento);
			JSONObject f = (JSONObject) filas.get(i);
			assertEquals(f.get("res0") + " " + f.get("res1"), texto(fila.findViewById(R.id.tres0)) + " " + texto(fila.findViewById(R.id.tres1)));
		}
		JSONArray finales = (JSONArray) fin.get("finales");
		for (int i = 0; i < 3; i++)
			for (int k = 0; k < 4; k++) {
				ImageView c = v(mesa.getResources().getIdentifier("final" + i + k, "id", mesa.getPackageName()));
				assertTrue(visible(c));
				// The view holds a BitmapDrawable made from another bitmap, so two shadows are
				// followed back to the resource it came from.
				int id = shadowOf(shadowOf(((BitmapDrawable) c.getDrawable()).getBitmap()).getCreatedFromBitmap()).getCreatedFromResId();
				assertEquals("carta_" + ((JSONObject) finales.get(i)).get("carta" + k), mesa.getResources().getResourceEntryName(id));
			}

		ListView jugadores = v(R.id.listaJugs);
		assertFalse(visible(jugadores));
		toca(v(R.id.bseguir));
		assertTrue(visible(jugadores) && !visible(recuento));
		assertTrue(espera(() -> jugadores.getChildCount() > 0));
		assertEquals(4, jugadores.getAdapter().getCount());
		// The expected text is the name, a space and the points text, whose trailing space is part
		// of "luis 40 ".
		assertEquals("luis 40 ", texto(jugadores.getChildAt(0).findViewById(R.id.tjug)) + " "
				+ texto(jugadores.getChildAt(0).findViewById(R.id.tpuntos)));
		// Once all three others end the game a new one starts with rosa speaking, and every
		// end-of-game view must be hidden.
		for (String u : OTROS) servidor("service", "termina_partida", "uuid", u);
		assertTrue(espera(() -> visible(v(R.id.tnombrehabla)) && texto(v(R.id.tnombrehabla)).equals("rosa")));
		assertFalse(visible(v(R.id.bseguir)) || visible(recuento) || visible(v(R.id.final00)) || visible(jugadores));
	}

	@Test
	public void vacaBatidaEnviaYMuestraLaPuntuacion() throws Exception {
		// logged 1 makes the screen show the tpunt score, starting at "0".
		pref.edit().putInt("logged", 1).commit();
		abreMesa();
		TextView punt = v(R.id.tpunt);
		assertTrue(visible(punt));
		assertEquals("0", texto(punt));
		juega("u-otro", 1);
		// Two lances in a row: luis bets 20, rosa answers 1000, and eva and luis play 0.
		for (int lance = 0; lance < 2; lance++) {
			juega("u-otro", 20);
			juega("u-cuatro", 1000);
			juega("u-tres", 0);
			juega("u-otro", 0);
		}
		View paso = v(R.id.bpasar), seguir = v(R.id.bseguir);
		// Each poll taps pasar if it is shown and plays 0 for whichever other player's turn it is,
		// until bseguir appears.
		assertTrue(espera(() -> {
			if (visible(paso)) toca(paso);
			for (String u : OTROS)
				if (leToca(estado(u))) servidor("service", "decision_jug", "uuid", u, "num", "0", "decision", "");
			return visible(seguir);
		}));
		// Team 1 has won a vaca; the score shows 1 and points_month is stored as the long 1.
		assertEquals("1", texto(v(R.id.tvacase1)));
		assertTrue(espera(() -> texto(punt).equals("1")));
		assertEquals(1L, pref.getLong("points_month", 0));
	}
}
