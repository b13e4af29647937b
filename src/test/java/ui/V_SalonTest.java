/*
 * Drives the online lounge screen under Robolectric against an in-memory ServidorMus on port 8080,
 * with the preferences already holding uuid u-test and name ana. The tests read the server's side
 * by sending requests as other players (u-otro, u-tres). They then compare what the screen shows
 * with the tables, chat and connected list the server holds. Every test gets a fresh server and
 * lounge from abreSalon, and cierra stops the server afterwards, so no seat, chat line or table
 * setting carries over between tests.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Lanzador.contiene;
import static ui.Lanzador.espera;
import static ui.Lanzador.servidor;
import static ui.Lanzador.toast;
import static ui.Lanzador.toca;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.txl.mus.R;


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
import util.Util;

@RunWith(RobolectricTestRunner.class)
public class V_SalonTest {

	private ServidorMus servidor;
	private Activity salon;
	private SharedPreferences pref;

	@Before
	public void abreSalon() throws Exception {
		// Port 8080 is bound anew for each test, and cierra frees it; without that, the next
		// test's bind would fail with an UncheckedIOException.
		servidor = ServidorMus.inicia(8080);
		Activity inicio = Lanzador.inicia();
		pref = inicio.getSharedPreferences(inicio.getString(R.string.pref_name), 0);
		// Stored before the lounge opens, so the screen enters as ana with uuid u-test; commit
		// writes the values at once rather than later.
		pref.edit().putString("uuid", "u-test").putString("nombre", "ana").commit();
		salon = Lanzador.pulsa(inicio, R.id.bonline);
	}

	@After
	public void cierra() {
		servidor.para();
	}

	/** What the server tells another player in the lounge. */
	private static JSONObject estado(String uuid) {
		// Each call also registers the uuid in lounge 0, with its name set to the uuid itself. If
		// that player is a table's admin, the call resets the table's bots, speed and vaca to 0, 0
		// and 30, since none of those fields are sent.
		return servidor("service", "status_salon", "uuid", uuid, "nombre", uuid);
	}

	private static JSONObject mesa(int i) {
		// The server lists table i with num, num_bots, num_velocidad, admin, punt_vaca and four
		// jugadores in seat order 0 to 3.
		return (JSONObject) ((JSONArray) estado("u-otro").get("mesas")).get(i);
	}

	private Dialog dialogo() {
		return ShadowDialog.getLatestDialog();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void muestraMesasChatYConectadosRefrescados() throws Exception {
		assertTrue(Lanzador.palabrasEnteras(salon));
		GridView mesas = salon.findViewById(R.id.listaMesas);
		ListView conectados = salon.findViewById(R.id.listaCon);
		ListView chat = salon.findViewById(R.id.listaChat);
		// The grid holds two cells per table, one per team, so the server's six tables give 12.
		// The connected list must count 2: ana, plus u-otro, whom this very estado call
		// registered.
		int numMesas = ((JSONArray) estado("u-otro").get("mesas")).size();
		assertTrue(espera(() -> mesas.getAdapter().getCount() == 2 * numMesas && conectados.getAdapter() != null
				&& conectados.getAdapter().getCount() == 2));

		// A chat line sent by another player must reach the list even though this screen sends
		// nothing.
		servidor("service", "mens_salon", "uuid", "u-otro", "mensaje", "buenas");
		assertTrue(espera(() -> chat.getAdapter() != null && contiene(chat, "buenas")));
	}

	@Test
	public void enviaMensajeYRechazaElCorto() throws Exception {
		EditText mensaje = salon.findViewById(R.id.mensaje);
		mensaje.onEditorAction(EditorInfo.IME_ACTION_DONE);    // the keyboard's action key
		// One letter is too short, so the invalid-message toast must appear; the chat is only
		// checked after the longer text is sent.
		mensaje.setText("a");
		toca(salon.findViewById(R.id.benviar));
		assertEquals(salon.getString(R.string.m_mensaje_invalido), toast());

		mensaje.setText("hola a todos");
		toca(salon.findViewById(R.id.benviar));
		ListView chat = salon.findViewById(R.id.listaChat);
		assertTrue(espera(() -> chat.getAdapter() != null && contiene(chat, "hola a todos")));
	}

	@Test
	public void seSientaCambiaAjustesComoAdminYSeLevanta() throws Exception {
		GridView mesas = salon.findViewById(R.id.listaMesas);
		assertTrue(espera(() -> mesas.getAdapter().getCount() == 12));
		// Cell 1 is table 0's second team. ana takes seat 1, the first free seat of team 1, and
		// since she is the first to sit she becomes admin 1, as asserted below.
		mesas.performItemClick(null, 1, 1);
		toca(dialogo().findViewById(R.id.bsalir));
		assertTrue(espera(() -> mesas.getChildCount() > 1
				&& ((TextView) mesas.getChildAt(1).findViewById(R.id.tjug0)).getText().toString().contains("ana")));
		assertEquals("ana", ((JSONObject) ((JSONArray) mesa(0).get("jugadores")).get(1)).get("nombre"));
		assertEquals(1L, mesa(0).get("admin"));

		// Each setting is changed through its own dialog, opened from the same cell. The server
		// applies settings only from the admin's status_salon requests, which is why the check
		// below waits instead of reading at once.
		mesas.performItemClick(null, 1, 1);
		toca(dialogo().findViewById(R.id.bcambiartiempo));
		toca(dialogo().findViewById(R.id.brapido));
		mesas.performItemClick(null, 1, 1);
		toca(dialogo().findViewById(R.id.bcambiarvacas));
		toca(dialogo().findViewById(R.id.bcuarenta));
		mesas.performItemClick(null, 1, 1);
		toca(dialogo().findViewById(R.id.bcambiarbots));
		toca(dialogo().findViewById(R.id.bmas));
		toca(dialogo().findViewById(R.id.bmas));
		// Two taps of bmas must read 2, the value the server later reports as num_bots.
		assertEquals("2", ((TextView) dialogo().findViewById(R.id.tnum)).getText().toString());
		toca(dialogo().findViewById(R.id.baceptar));
		// num is 3: ana plus min(2 bots, 3 free seats). That is below 4, so no game starts and the
		// table stays in the lounge.
		assertTrue(espera(() -> {
			JSONObject m = mesa(0);
			return m.get("num_velocidad").equals(1L) && m.get("punt_vaca").equals(40L) && m.get("num_bots").equals(2L)
					&& m.get("num").equals(3L);
		}));

		mesas.performItemClick(null, 1, 1);
		// Leaving empties the table and the server resets it, so admin returns to -1.
		toca(dialogo().findViewById(R.id.bsalir));
		assertTrue(espera(() -> mesa(0).get("admin").equals(-1L)));
	}

	/** The admin line of the dialog that tapping this cell of the tables grid opens. */
	private String adminDe(GridView mesas, int celda) {
		mesas.performItemClick(null, celda, celda);
		return ((TextView) dialogo().findViewById(R.id.tadmin)).getText().toString();
	}

	@Test
	public void losDialogosMuestranElAdminDesdeAmbosEquiposTambienEnElSalonRehecho() throws Exception {
		// u-otro's name must be set before it sits; otherwise the table would show the server's
		// default name, jug. u-otro takes table 0 seat 0 and u-tres takes table 1 seat 1, so each
		// becomes admin of its table.
		estado("u-otro");
		servidor("service", "con_mesa", "uuid", "u-otro", "id_mesa", "0", "id_equipo", "0");
		estado("u-tres");
		servidor("service", "con_mesa", "uuid", "u-tres", "id_mesa", "1", "id_equipo", "1");
		GridView mesas = salon.findViewById(R.id.listaMesas);
		// Cell 3 (table 1, team 1) must show u-tres before any dialog is read.
		assertTrue(espera(() -> mesas.getChildCount() > 3
				&& ((TextView) mesas.getChildAt(3).findViewById(R.id.tjug0)).getText().toString().contains("u-tres")));
		// Cells 1, 2 and 3 are table 0 team 1, table 1 team 0 and table 1 team 1, so the admin
		// must appear whichever team's cell is tapped.
		assertEquals("u-otro", adminDe(mesas, 1));
		assertEquals("u-tres", adminDe(mesas, 2));
		assertEquals("u-tres", adminDe(mesas, 3));

		// ana sits at table 0 seat 1, beside u-otro on seat 0. The rebuilt screen must still name
		// u-otro as admin while she is seated there.
		adminDe(mesas, 1);
		toca(dialogo().findViewById(R.id.bsalir));
		assertTrue(espera(() -> "ana".equals(((JSONObject) ((JSONArray) mesa(0).get("jugadores")).get(1)).get("nombre"))));
		Activity rehecho = Lanzador.arranca(V_Salon.class.getName(), salon.getIntent());    // as a turn of the phone does
		GridView mesas2 = rehecho.findViewById(R.id.listaMesas);
		assertTrue(espera(() -> mesas2.getAdapter().getCount() == 12));
		assertEquals("u-otro", adminDe(mesas2, 1));
	}

	@Test
	public void opcionesOcultanElChatYAgrandanSuLetra() throws Exception {
		toca(salon.findViewById(R.id.bajustes));
		// In the settings dialog, borden then bnumero hides the chat and stores chat_off 1; borden
		// then bpalo shows it again.
		toca(dialogo().findViewById(R.id.borden));
		toca(dialogo().findViewById(R.id.bnumero));
		assertEquals(View.INVISIBLE, salon.findViewById(R.id.listaChat).getVisibility());
		assertEquals(1, pref.getInt("chat_off", 0));

		toca(salon.findViewById(R.id.bajustes));
		toca(dialogo().findViewById(R.id.borden));
		toca(dialogo().findViewById(R.id.bpalo));
		assertEquals(View.VISIBLE, salon.findViewById(R.id.listaChat).getVisibility());

		ListView chat = salon.findViewById(R.id.listaChat);
		EditText mensaje = salon.findViewById(R.id.mensaje);
		mensaje.setText("letra");
		toca(salon.findViewById(R.id.benviar));
		assertTrue(espera(() -> chat.getChildCount() > 0 && contiene(chat, "letra")));
		// This is the text size of the first chat line before tam_fuente is raised; the later wait
		// requires it to become strictly larger.
		float pequena = ((TextView) chat.getChildAt(0).findViewById(R.id.tmensaje)).getTextSize();
		toca(salon.findViewById(R.id.bajustes));
		toca(dialogo().findViewById(R.id.bvelocidad));
		toca(dialogo().findViewById(R.id.bnumero));
		assertEquals(1, pref.getInt("tam_fuente", 0));
		assertTrue(espera(() -> chat.getChildCount() > 0
				&& ((TextView) chat.getChildAt(0).findViewById(R.id.tmensaje)).getTextSize() > pequena));
	}

	@Test
	public void menuCambiaAvatarInvitaYSaleDelSalon() throws Exception {
		toca(salon.findViewById(R.id.bcerrar));
		// While not logged in, the chosen avatar is stored in ima right after the dialog closes.
		toca(dialogo().findViewById(R.id.bcambiar));
		GridView avatares = dialogo().findViewById(R.id.grid);
		avatares.performItemClick(null, 3, 3);
		toca(dialogo().findViewById(R.id.bcerrar));
		assertEquals(3, pref.getInt("ima", 0));

		// With logged set to 1, the stored ima is only awaited, not read straight after closing.
		pref.edit().putInt("logged", 1).commit();
		toca(salon.findViewById(R.id.bcerrar));
		toca(dialogo().findViewById(R.id.bcambiar));
		avatares = dialogo().findViewById(R.id.grid);
		avatares.performItemClick(null, 7, 7);
		toca(dialogo().findViewById(R.id.bcerrar));
		assertTrue(espera(() -> pref.getInt("ima", 0) == 7));

		toca(salon.findViewById(R.id.bcerrar));
		toca(dialogo().findViewById(R.id.bcompartir));
		Intent invita = shadowOf(salon).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, invita.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) invita.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		toca(salon.findViewById(R.id.bcerrar));
		toca(dialogo().findViewById(R.id.bsalir));
		assertTrue(espera(salon::isFinishing));
		// Once ana has left, only u-otro is counted, registered by this estado call.
		assertEquals(1, ((JSONArray) estado("u-otro").get("conectados")).size());
	}

	@Test
	public void penalizadoNoPuedeSentarse() throws Exception {
		// The ban started 100 seconds ago, within the 300-second penalty UtilTest checks. The 200
		// seconds left make the 3 whole minutes the toast names.
		pref.edit().putInt("penalizado", 1).putString("time_banned", (Long.valueOf(Util.getTimestamp()) - 100) + "").commit();
		GridView mesas = salon.findViewById(R.id.listaMesas);
		mesas.performItemClick(null, 0, 0);
		assertEquals(salon.getString(R.string.m_penalizado) + " 3 " + salon.getString(R.string.l_minutos), toast());
	}

	@Test
	public void mesaLlenaAbreLaMesa() throws Exception {
		// u-otro sits at table 0 seat 0 and, as admin, sets 2 bots. ana's seat from cell 1 then
		// makes num 2 players + 2 bots = 4, which starts the game, fills the empty seats with bots
		// and opens the table screen.
		servidor("service", "con_mesa", "uuid", "u-otro", "id_mesa", "0", "id_equipo", "0");
		servidor("service", "status_salon", "uuid", "u-otro", "nombre", "u-otro", "bots", "2");
		GridView mesas = salon.findViewById(R.id.listaMesas);
		assertTrue(espera(() -> mesas.getAdapter().getCount() == 12));
		mesas.performItemClick(null, 1, 1);
		toca(dialogo().findViewById(R.id.bsalir));
		assertTrue(espera(() -> shadowOf(salon).peekNextStartedActivity() != null));
		assertEquals(V_Mesa.class.getName(), shadowOf(salon).getNextStartedActivity().getComponent().getClassName());
	}
}
