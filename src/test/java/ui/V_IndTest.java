/*
 * abre sets int prefs from the launcher and presses a button. part and carts reach V_Ind's private
 * Partida and Cartas by reflection, and manos swaps hands in. juega steps the looper a quarter
 * second at a time and, whenever the action bar or Seguir shows, lets a Haz act for the player.
 * State is read from Partida fields such as fase, habla, toca, mano and apuestas, and the screen
 * through ve, texto, cartel and nombre.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.txl.mus.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import log.Cartas;
import log.Partida;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import util.Avatares;

/**
 * Each job of the single-player screen, started from the launcher as a user starts it. A machine
 * speaks 3 s after its turn comes (TIEMPO_DECISION), so the tests drive the main looper; where the
 * deal or the machines' draws matter, they give the seats known hands.
 */
@RunWith(RobolectricTestRunner.class)
public class V_IndTest {

	/** No pares, no juego, no kings, no aces: a machine holding one passes and, below hard, says mus. */
	static final String NADA1 = "4e 5e 6e 7e", NADA2 = "4o 5o 6o 7o", NADA3 = "4b 5b 6b 7b";

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void manoReparteYElTurnoPasaDeAsientoEnAsientoConSuCuentaAtras() throws Exception {
		V_Ind ind = abre(R.id.bindividual);
		// The menu and options buttons must keep their word on one line; NATIVE graphics gives
		// real text measuring for that.
		assertTrue(Lanzador.palabrasEnteras(ind));
		Partida p = part(ind);
		Cartas c = carts(ind);
		for (int x = 0; x < 4; x++) {
			// Each shown card's name, past the six letters of carta_, is in seat 0's hand, and its
			// image matches that name.
			assertTrue(Arrays.asList(c.imanos[0]).contains(c.mano[x].substring(6)));
			assertEquals(c.mano[x], nombre(ind, ((ImageView) vista(ind, "mano" + x)).getDrawable()));
			// All twelve atras card views, three rows of four, are visible after the deal.
			for (int f = 0; f < 3; f++) assertTrue(ve(vista(ind, "atras" + f + x)));
		}
		List<String> nombres = new ArrayList<>(Arrays.asList(Avatares.NOMBRE_HOMBRES));
		nombres.addAll(Arrays.asList(Avatares.NOMBRE_MUJERES));
		int[] ijugs = {R.id.ijug1, R.id.ijug2, R.id.ijug3};
		for (int j = 1; j <= 3; j++) {
			// Machine names come from the two name pools, and each seat's image is avatar_ plus
			// its imagenes number.
			assertTrue(p.nombres[j], nombres.contains(p.nombres[j]));
			assertEquals("avatar_" + p.imagenes[j], nombre(ind, ((ImageView) ind.findViewById(ijugs[j - 1])).getDrawable()));
		}
		// With nothing in hand every machine says mus, so the round goes all the way back to the
		// mano.
		manos(ind, null, NADA1, NADA2, NADA3);
		int habla = p.mano;
		do {
			assertEquals(habla, p.habla);
			assertEquals(p.nombres[habla], texto(ind, R.id.tnombrehabla));
			if (habla == 0) {
				toca(ind, R.id.bmus);
				assertFalse(ve(ind, R.id.bmus));
			} else {
				// A machine turn traced over its 3 s: the countdown is read at 0.5 s, has changed
				// by 1.5 s, and the label reads Mus! at 3 s.
				pasa(500);
				String cuenta = texto(ind, R.id.ttiempohabla);
				pasa(1000);
				assertNotEquals(cuenta, texto(ind, R.id.ttiempohabla));
				pasa(1500);
				assertTrue(ve(cartel(ind, habla)));
				assertEquals("Mus!", cartel(ind, habla).getText().toString());
			}
			habla = (habla + 1) % 4;
		} while (habla != p.mano);
		// After four mus, fase is -1 and the turn is back with the mano.
		assertEquals(-1, p.fase);
		assertEquals(p.mano, p.habla);
	}

	@Test
	public void enDificilCortaSinParesNiJuegoUnaMaquinaQueNoEsDelEquipoDeLaMano() throws Exception {
		V_Ind ind = abre(R.id.baventura, "nivel_ind", 101);
		// The adventure opens its rules dialog first; cancelling it lets play run.
		ShadowDialog.getLatestDialog().cancel();
		Partida p = part(ind);
		// At the normal level no machine cuts with these hands, so the mus would never end.
		juega(ind, () -> {
			// Hands are reset whenever fase is 0, so every mus round starts with nothing; the loop
			// ends when someone cuts and fase reaches 1.
			if (p.fase == 0) manos(ind, null, NADA1, NADA2, NADA3);
			return p.fase == 1;
		}, () -> {
			toca(ind, R.id.bmus);
			// The player says mus and throws one card at each discard, so rounds keep coming.
			descartaLaPrimera(ind);
		});
		assertEquals(1, p.fase);
		assertEquals(p.mano, p.habla);
		assertEquals("Grande", texto(ind, R.id.ttoca));
		int cortan = 0;
		// Counts the machines whose label reads Corto!; exactly one cut.
		for (int j = 1; j < 4; j++) if (ve(cartel(ind, j)) && cartel(ind, j).getText().toString().equals("Corto!")) cortan++;
		assertEquals(1, cortan);
	}

	@Test
	public void cortarEmpiezaLaGrandeConLaManoYSuenaElPlanto() throws Exception {
		V_Ind ind = abre(R.id.bindividual, "sonido", 1);
		Partida p = part(ind);
		manos(ind, null, NADA1, NADA2, NADA3);
		// There is no player action: machines with nothing say mus until the player's turn shows
		// Cortar.
		juega(ind, () -> ve(ind, R.id.bcortar), null);
		toca(ind, R.id.bcortar);
		// sonido 1 turns sound on, so the cut plays mp_planto.
		assertTrue(ind.mp_planto.isPlaying());
		assertEquals(1, p.fase);
		// With the grande started, both mus-round buttons are gone and the mano speaks first.
		assertFalse(ve(ind, R.id.bmus) || ve(ind, R.id.bcortar));
		assertEquals("Grande", texto(ind, R.id.ttoca));
		assertEquals(p.nombres[p.mano], texto(ind, R.id.tnombrehabla));
	}

	@Test
	public void descartarTiraLasCartasSubidasYTrasRellenarSeVuelveAlMus() throws Exception {
		V_Ind ind = abre(R.id.bindividual);
		Partida p = part(ind);
		Cartas c = carts(ind);
		manos(ind, null, NADA1, NADA2, NADA3);
		// The player says mus every time until the discard button shows.
		juega(ind, () -> ve(ind, R.id.bdescartar), () -> toca(ind, R.id.bmus));
		assertEquals(ind.getString(R.string.m_descarta_cartas), texto(ind, R.id.taccion));
		// Copy of the shown hand, taken before any card is raised.
		List<String> antes = Arrays.asList(c.mano.clone());
		View carta0 = vista(ind, "mano0"), carta1 = vista(ind, "mano1");
		int abajo = carta0.getTop();
		tocaCarta(ind, carta0);
		tocaCarta(ind, carta1);
		// A raised card sits higher, so its top is smaller than the resting one; touching it again
		// lowers it back.
		assertTrue(carta0.getTop() < abajo && carta1.getTop() < abajo);
		tocaCarta(ind, carta1);
		assertEquals(abajo, carta1.getTop());
		// Only card 0 stays raised: one discard is added, and it is that card's code.
		int tiradas = c.idescartes.size();
		toca(ind, R.id.bdescartar);
		assertFalse(ve(ind, R.id.bdescartar));
		assertEquals(tiradas + 1, c.idescartes.size());
		assertEquals(antes.get(0), "carta_" + c.idescartes.get(tiradas));
		// Machines discard and all hands refill before fase returns to 0.
		juega(ind, () -> p.fase == 0, null);
		for (int j = 0; j < 4; j++) {
			assertEquals(4, c.manos[j]);
			assertFalse(Arrays.asList(c.imanos[j]).contains("-"));
		}
		for (int x = 0; x < 4; x++) {
			// Cards 1 to 3 were kept, though maybe in other slots; card 0 is not looked for.
			if (x > 0) assertTrue(Arrays.asList(c.mano).contains(antes.get(x)));
			assertEquals(c.mano[x], nombre(ind, ((ImageView) vista(ind, "mano" + x)).getDrawable()));
		}
		assertEquals(p.mano, p.habla);
		// The next mus round starts with the mano, and Mus? is shown.
		assertEquals("Mus?", texto(ind, R.id.taccion));
	}

	@Test
	public void elJugadorEnvidaConElDialogoEchaOrdagoYLosRivalesNoQuieren() throws Exception {
		V_Ind ind = abre(R.id.bindividual);
		Partida p = part(ind);
		// Seat 0's hand gives two kings, a pair and 31; the machines hold nothing.
		manos(ind, "12e 12o 11e 1o", NADA1, NADA2, NADA3);
		// The player cuts at once; play runs until the grande reaches seat 0.
		juega(ind, () -> p.fase == 1 && p.habla == 0, () -> toca(ind, R.id.bcortar));
		assertEquals("Grande", texto(ind, R.id.ttoca));
		assertEquals("Envido", texto(ind, R.id.benvidar));
		toca(ind, R.id.benvidar);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("2", texto(d, R.id.tnum));
		toca(d.findViewById(R.id.bmenos));
		// The dialog starts at 2, and minus does not go below it.
		assertEquals("2", texto(d, R.id.tnum));
		for (int i = 0; i < 3; i++) toca(d.findViewById(R.id.bmas));
		toca(d.findViewById(R.id.bmenos));
		// Three pluses and one minus: 2 + 3 - 1 = 4.
		assertEquals("4", texto(d, R.id.tnum));
		toca(d.findViewById(R.id.baceptar));
		assertFalse(d.isShowing());
		assertEquals(4, p.apuestas[0][0]);
		int rival = p.habla;
		assertEquals(1, p.dameEquipo(rival));
		pasa(3000);
		// A machine with nothing refuses 3 s after its turn, and its label reads Paso.
		assertEquals("Paso", cartel(ind, rival).getText().toString());
		juega(ind, () -> p.toca == 1 && p.habla == 0, null);
		// The refused envite is settled at once: team 0 has 1 point when chica reaches the player.
		assertEquals("1", texto(ind, R.id.tpuntose0));
		toca(ind, R.id.bordago);
		assertEquals(1000, p.apuestas[0][1]);
		juega(ind, () -> p.toca == 2, null);
		// The refused órdago adds one more point, 2 in all.
		assertEquals("2", texto(ind, R.id.tpuntose0));
		// Only the player has pares (kings), so there is no betting on them; then the player's
		// juego (31) is the only one, and the hand ends.
		juega(ind, () -> p.habla == 0, null);
		assertEquals("Pares?", texto(ind, R.id.ttoca));
		assertEquals("Sí", texto(ind, R.id.taccion));
		juega(ind, () -> p.toca == 4 && p.habla == 0, null);
		assertEquals("Juego?", texto(ind, R.id.ttoca));
		assertEquals("Sí", texto(ind, R.id.taccion));
		// toca -1 means no lance is left and the hand is over.
		juega(ind, () -> p.toca == -1, null);
	}

	@Test
	public void lasMaquinasEnvidanYElJugadorVeYSube() throws Exception {
		V_Ind ind = abre(R.id.baventura, "nivel_ind", 53);
		ShadowDialog.getLatestDialog().cancel();
		Partida p = part(ind);
		// One king and one ace: with no bet a rival envites one time in two in grande and in
		// chica, never with órdago; the player sees the first envite and raises the later ones.
		int[] visto = {0}, subido = {0};
		Haz jugador = () -> {
			int col = p.toca;
			// Acts only on a rival envite in grande or chica (toca 0 or 1) that is below órdago.
			if (col >= 0 && col < 2 && ve(ind, R.id.bver) && p.apuestas[1][col] < 1000) {
				assertEquals("Envidan " + p.apuestas[1][col], texto(ind, R.id.taccion));
				assertEquals("Subo", texto(ind, R.id.benvidar));
				if (visto[0]++ == 0) {
					// Seeing makes both bets equal and moves to the next lance, with the mano
					// speaking first.
					toca(ind, R.id.bver);
					assertEquals(p.apuestas[1][col], p.apuestas[0][col]);
					assertEquals(col + 1, p.toca);
					assertEquals(p.mano, p.habla);
				} else {
					toca(ind, R.id.benvidar);
					// One press of plus raises to the rival's bet plus 3.
					toca(ShadowDialog.getLatestDialog().findViewById(R.id.bmas));
					toca(ShadowDialog.getLatestDialog().findViewById(R.id.baceptar));
					subido[0] = p.apuestas[0][col];
					assertEquals(p.apuestas[1][col] + 3, subido[0]);
				}
			} else if (ve(ind, R.id.bseguir)) {
				toca(ind, R.id.bseguir);
			} else {
				// Otherwise the player cuts, passes or discards, whichever shows; toca skips
				// hidden buttons.
				toca(ind, R.id.bcortar);
				toca(ind, R.id.bpasar);
				descartaLaPrimera(ind);
			}
		};
		// With these hands an easy rival passes every raise, and a normal one sees one in two.
		String respuesta = "";
		// Plays up to 20 hands, with one raise each, until a rival answers Veo.
		for (int vez = 0; vez < 20 && !respuesta.equals("Veo"); vez++) {
			subido[0] = 0;
			// Seguir is a step of its own, so the hands are set here before anyone can cut.
			juega(ind, () -> {
				if (p.fase == 0) manos(ind, null, "12e 1e 4e 5e", NADA2, "12c 1c 4c 5c");
				// The hand's loop ends once the player has raised.
				return subido[0] > 0;
			}, jugador);
			// After the raise, the turn belongs to a rival of team 1.
			int rival = p.habla;
			assertEquals(1, p.dameEquipo(rival));
			// 3 s later the rival's answer shows on its label.
			pasa(3000);
			respuesta = cartel(ind, rival).getText().toString();
			assertTrue(respuesta, respuesta.equals("Paso") || respuesta.equals("Veo"));
		}
		assertEquals("Veo", respuesta);
	}

	@Test
	public void recuentoMuestraLosTantosYLasCartasDeLosRivalesYLaManoSigueSola() throws Exception {
		V_Ind ind = abre(R.id.bindividual);
		Partida p = part(ind);
		Cartas c = carts(ind);
		manos(ind, null, NADA1, NADA2, NADA3);
		int mano = p.mano;
		ListView lista = ind.findViewById(R.id.listaRecuento);
		// The player cuts, then passes every lance until the count list shows.
		juega(ind, () -> ve(lista), () -> {
			toca(ind, R.id.bcortar);
			toca(ind, R.id.bpasar);
		});
		// A header and seven rows: five lances, the total and the vacas.
		assertEquals(8, lista.getAdapter().getCount());
		View cabecera = lista.getAdapter().getView(0, null, lista);
		assertEquals(p.nombres[0], texto(cabecera, R.id.tjug0));
		assertEquals(p.nombres[1], texto(cabecera, R.id.tjug2));
		String[] lances = {"grande", "chica", "pares", "juego", "punto", "total", "vacas"};
		int[] suma = new int[2];
		for (int i = 1; i <= 7; i++) {
			View fila = lista.getAdapter().getView(i, null, lista);
			assertEquals(lances[i - 1], texto(fila, R.id.ttipo));
			for (int e = 0; e < 2; e++) {
				String tanto = texto(fila, e == 0 ? R.id.tres0 : R.id.tres1);
				// Rows 1-5 are summed per team, with "-" meaning not played; row 6 must equal that
				// sum and the score shown on the table.
				if (i <= 5 && !tanto.equals("-")) suma[e] += Integer.parseInt(tanto);
				if (i == 6) assertEquals(suma[e] + "", tanto);
				if (i == 6) assertEquals(tanto, texto(ind, e == 0 ? R.id.tpuntose0 : R.id.tpuntose1));
			}
		}
		for (int f = 0; f < 3; f++)
			for (int x = 0; x < 4; x++) {
				ImageView carta = (ImageView) vista(ind, "final" + f + x);
				assertTrue(ve(carta));
				// The rivals' cards are shown rotated. The drawable's bitmap was made from another
				// bitmap loaded from the card resource, so two shadow steps reach the id.
				Bitmap girada = ((BitmapDrawable) carta.getDrawable()).getBitmap();
				int id = shadowOf(shadowOf(girada).getCreatedFromBitmap()).getCreatedFromResId();
				// final f x shows seat f + 1's card x.
				assertEquals("carta_" + c.imanos[f + 1][x], ind.getResources().getResourceEntryName(id));
			}
		assertEquals(ind.getString(R.string.l_espera), texto(ind, R.id.tinfohabla));
		// Seguir appears 5 s into the count; 5 s later the count closes by itself and a new hand
		// starts with the next seat as mano.
		pasa(5000);
		assertTrue(ve(ind, R.id.bseguir));
		pasa(5000);
		assertFalse(ve(lista) || ve(ind, R.id.bseguir) || ve(vista(ind, "final00")));
		assertEquals((mano + 1) % 4, p.mano);
		assertEquals(0, p.fase);
	}

	@Test
	public void trasSeguirLosPlazosDelRecuentoAnteriorNoCortanElSiguiente() throws Exception {
		V_Ind ind = abre(R.id.bindividual);
		Partida p = part(ind);
		View lista = ind.findViewById(R.id.listaRecuento);
		Haz pasaTodo = () -> {
			if (p.fase == 0) manos(ind, null, NADA1, NADA2, NADA3);
			toca(ind, R.id.bcortar);
			toca(ind, R.id.bpasar);
		};
		juega(ind, () -> ve(lista), pasaTodo);
		pasa(5000);
		// The next hand goes at a tenth of a second a turn, so it ends before the 10 s after
		// which the previous count would have started a hand by itself.
		V_Ind.TIEMPO_DECISION = 100;
		V_Ind.TIEMPO_HABLA_TIENE = 100;
		long seguido = SystemClock.uptimeMillis();
		toca(ind, R.id.bseguir);
		juega(ind, () -> ve(lista), pasaTodo);
		// The second count came less than 5 s after Seguir.
		assertTrue(SystemClock.uptimeMillis() - seguido < 5000);
		// 21 checks 250 ms apart span 5 s, past the 10 s mark after the first count, and the list
		// never closes.
		for (int i = 0; i <= 20; i++, pasa(250)) assertTrue(ve(lista));
		assertTrue(ve(ind, R.id.bseguir));
	}

	@Test
	public void ganarLaVacaSeCelebraYSeguirEmpiezaOtraManoDesdeCero() throws Exception {
		// Level 54 plays to 40 points a vaca; the individual game after it to its own 30.
		abre(R.id.baventura, "nivel_ind", 54).finish();
		// The adventure button wrote level 54's puntos_vaca; the individual button removes it,
		// which this hand relies on to play to 30.
		V_Ind ind = abre(R.id.bindividual, "sonido", 1);
		Partida p = part(ind);
		manos(ind, "12e 12o 12b 12c", NADA1, NADA2, NADA3);
		// 29 points plus what four kings win cross 30 in this hand.
		p.puntosPartida[0] = 29;
		juega(ind, () -> ve(ind, R.id.listaRecuento), () -> {
			toca(ind, R.id.bcortar);
			toca(ind, R.id.bpasar);
		});
		assertTrue(ind.mp_exito.isPlaying());
		assertEquals("¡Ganas la vaca!", texto(ind, R.id.tinfo1));
		assertTrue(ve(ind, R.id.tinfo2) && ve(ind, R.id.relexito));
		assertEquals("vaca", nombre(ind, ((ImageView) ind.findViewById(R.id.iexito)).getDrawable()));
		assertEquals("jug", texto(ind, R.id.texito));
		assertEquals("1", texto(ind, R.id.tvacase0));
		// The vaca is saved to puntos_ind, which reads 1 after the first.
		assertEquals(1, pref(ind).getInt("puntos_ind", 0));
		// The celebration goes after 3 s; Seguir shows 2 s later, 5 s into the count.
		pasa(3000);
		assertFalse(ve(ind, R.id.relexito) || ve(ind, R.id.tinfo1));
		pasa(2000);
		toca(ind, R.id.bseguir);
		assertFalse(ve(ind, R.id.listaRecuento));
		// The new hand starts at 0 points with the vaca kept.
		assertEquals("0", texto(ind, R.id.tpuntose0));
		assertEquals(1, p.vacasPartida[0]);
	}

	@Test
	public void ordagoVistoSeCuentaSoloEnSuLanceYNoDaUnaSegundaVacaEnLaMano() throws Exception {
		// velocidad 1 is the fast setting: machines speak after 1.5 s, so the many hands go
		// quicker.
		V_Ind ind = abre(R.id.bindividual, "velocidad", 1);
		Partida p = part(ind);
		int[] vacas = new int[2];
		// The rivals fold the player's envite in grande, whose point makes the vaca; the rival
		// with four aces sees the player's órdago in chica two times in five.
		// Seguir is a step of its own, so each hand is set here before anyone can cut.
		juega(ind, () -> {
			if (p.fase == 0) {
				manos(ind, "12e 12o 12b 12c", "1e 1o 1b 1c", NADA2, NADA3);
				p.puntosPartida[0] = 29;
				// The vacas are copied at each hand's start, so the checks compare with this hand
				// alone.
				System.arraycopy(p.vacasPartida, 0, vacas, 0, 2);
			}
			// Stops on a hand in which the órdago was seen, giving team 1 40 points.
			return p.puntosPartida[1] == 40;
		}, () -> {
			if (ve(ind, R.id.bseguir)) {
				toca(ind, R.id.bseguir);
				return;
			}
			toca(ind, R.id.bcortar);
			// The envite goes at the dialog's starting 2, which the rivals refuse.
			if (p.toca == 0 && ve(ind, R.id.benvidar)) {
				toca(ind, R.id.benvidar);
				toca(ShadowDialog.getLatestDialog().findViewById(R.id.baceptar));
			}
			if (p.toca == 1) toca(ind, R.id.bordago);
			toca(ind, R.id.bpasar);
			descartaLaPrimera(ind);
		});
		ListView lista = ind.findViewById(R.id.listaRecuento);
		assertTrue(ve(lista));
		View grande = lista.getAdapter().getView(1, null, lista), chica = lista.getAdapter().getView(2, null, lista);
		// Grande shows "-" for team 1, whose side refused; chica shows 40 for team 1 and 0 for
		// team 0.
		assertEquals("-", texto(grande, R.id.tres1));
		assertEquals("0", texto(chica, R.id.tres0));
		assertEquals("40", texto(chica, R.id.tres1));
		assertEquals("40", texto(ind, R.id.tpuntose1));
		// Team 0's vaca from grande's point counts, and team 1's 40 brings no second one.
		assertEquals(vacas[0] + 1, p.vacasPartida[0]);
		assertEquals(vacas[1], p.vacasPartida[1]);
		assertEquals(vacas[1] + "", texto(ind, R.id.tvacase1));
		assertTrue(ve(vista(ind, "final23")));
		pasa(5000);
		assertTrue(ve(ind, R.id.bseguir));
	}

	@Test
	public void mantenerPulsadoUnJugadorMuestraSuFicha() throws Exception {
		V_Ind ind = abre(R.id.bindividual);
		Partida p = part(ind);
		// These are team 1's score and vacas; seat 2 is in team 0, so its card shows 0.
		p.puntosPartida[1] = 7;
		p.vacasPartida[1] = 2;
		int[] botones = {0, R.id.bjug1, R.id.bjug2, R.id.bjug3};
		for (int j = 1; j <= 3; j++) {
			View b = ind.findViewById(botones[j]);
			long t = SystemClock.uptimeMillis();
			// The card opens while the finger is down and closes on release.
			b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			assertEquals(p.nombres[j], texto(d, R.id.tnombreavatar));
			assertEquals("avatar_" + p.imagenes[j], nombre(ind, ((ImageView) d.findViewById(R.id.imagenavatar)).getDrawable()));
			assertEquals((j == 2 ? 0 : 7) + " ", texto(d, R.id.tpuntosavatar));
			assertEquals((j == 2 ? 0 : 2) + " ", texto(d, R.id.tvacasavatar));
			b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void elMenuMuestraLosDosEquiposYSalirCierraLaPartida() throws Exception {
		V_Ind ind = abre(R.id.bindividual);
		Partida p = part(ind);
		p.vacasPartida[1] = 1;
		p.puntosPartida[0] = 12;
		// Back opens the Resumen dialog and does not leave the game.
		ind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Resumen", texto(d, R.id.ttitulo));
		assertFalse(ind.isFinishing());
		d.dismiss();
		toca(ind, R.id.bcerrar);
		d = ShadowDialog.getLatestDialog();
		ListView equipos = d.findViewById(R.id.listaMenu);
		assertEquals(2, equipos.getAdapter().getCount());
		// The team with more vacas first.
		View primero = equipos.getAdapter().getView(0, null, equipos), segundo = equipos.getAdapter().getView(1, null, equipos);
		// Team 1, seats 1 and 3, comes first with one vaca, although team 0 has 12 points.
		assertEquals(p.nombres[1], texto(primero, R.id.tjug0));
		assertEquals(p.nombres[3], texto(primero, R.id.tjug1));
		assertEquals("1", texto(primero, R.id.tvacas));
		assertEquals(p.nombres[0], texto(segundo, R.id.tjug0));
		assertEquals("12", texto(segundo, R.id.tpuntos));
		// In an individual game Salir finishes at once, while an adventure asks first.
		toca(d.findViewById(R.id.bsalir));
		assertTrue(ind.isFinishing());
	}

	@Test
	public void lasOpcionesGuardanYAplicanVelocidadSonidoYColorYMuestranLasReglas() throws Exception {
		V_Ind ind = abre(R.id.bindividual);
		SharedPreferences pref = pref(ind);
		Partida p = part(ind);
		manos(ind, null, NADA1, NADA2, NADA3);
		toca(ind, R.id.bajustes);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("tiempo_normal", nombre(ind, ((ImageView) d.findViewById(R.id.ivelocidad)).getDrawable()));
		toca(d.findViewById(R.id.bvelocidad));
		toca(ShadowDialog.getLatestDialog().findViewById(R.id.brapido));
		assertEquals(1, pref.getInt("velocidad", 0));
		// A machine whose turn comes now speaks 1.5 s later, not 3 s.
		int primero = p.habla;
		// Plays on until a machine's turn has just begun.
		juega(ind, () -> p.habla != primero && p.habla != 0, () -> toca(ind, R.id.bmus));
		int habla = p.habla, fase = p.fase;
		pasa(1500);
		// After 1.5 s the speaker or the fase has moved on.
		assertTrue(p.habla != habla || p.fase != fase);

		toca(ind, R.id.bajustes);
		toca(ShadowDialog.getLatestDialog().findViewById(R.id.bsonido));
		d = ShadowDialog.getLatestDialog();
		assertEquals("Sonido", texto(d, R.id.ttitulo));
		assertEquals("Encendido", texto(d, R.id.bverde));
		toca(d.findViewById(R.id.bverde));
		assertEquals(1, pref.getInt("sonido", 0));
		juega(ind, () -> ve(ind, R.id.bdescartar), () -> toca(ind, R.id.bmus));
		tocaCarta(ind, vista(ind, "mano0"));
		toca(ind, R.id.bdescartar);
		// A discard with sound on plays mp_carta.
		assertTrue(ind.mp_carta.isPlaying());

		toca(ind, R.id.bajustes);
		toca(ShadowDialog.getLatestDialog().findViewById(R.id.bcolor));
		toca(ShadowDialog.getLatestDialog().findViewById(R.id.bazul));
		assertEquals(1, pref.getInt("color_mesa", 0));
		// Azul stores color_mesa 1 and repaints the table at once.
		assertEquals("mesa_azul", nombre(ind, ((ImageView) ind.findViewById(R.id.mesa)).getDrawable()));

		toca(ind, R.id.bajustes);
		d = ShadowDialog.getLatestDialog();
		// The reopened options show each saved choice: tiempo_rojo for fast, sonido_on and
		// color_azul.
		assertEquals("tiempo_rojo", nombre(ind, ((ImageView) d.findViewById(R.id.ivelocidad)).getDrawable()));
		assertEquals("sonido_on", nombre(ind, ((ImageView) d.findViewById(R.id.isonido)).getDrawable()));
		assertEquals("color_azul", nombre(ind, ((ImageView) d.findViewById(R.id.icolor)).getDrawable()));
		toca(d.findViewById(R.id.breglas));
		d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(texto(d, R.id.treglas).startsWith("El mus se juega"));
	}

	@Test
	public void laAventuraMuestraSusReglasYSuProgresoYRendirseGastaUnReintento() throws Exception {
		V_Ind ind = abre(R.id.baventura, "nivel_ind", 26);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(ind.getString(R.string.l_aventura), texto(d, R.id.ttitulo));
		assertEquals("Nivel 26", texto(d, R.id.tsubtitulo));
		assertEquals("Vacas para ganar: 3\nDiferencia de vacas: 2\nPuntos por vaca: 30\nCon reintentos: Sí\n"
				+ "Sin mus: No\nTreinta y una mínimas: 9", texto(d, R.id.treglas));
		d.cancel();
		// The adventure button on the table shows progress: 0 of 3 vacas and no 31 yet.
		toca(ind, R.id.baventura);
		d = ShadowDialog.getLatestDialog();
		assertEquals("0 / 3", texto(d, R.id.tregla01));
		assertEquals("0", texto(d, R.id.tregla31));
		toca(d.findViewById(R.id.baceptar));
		assertFalse(d.isShowing());

		toca(ind, R.id.bcerrar);
		toca(ShadowDialog.getLatestDialog().findViewById(R.id.bsalir));
		d = ShadowDialog.getLatestDialog();
		// In an adventure Salir asks before giving up; Cancelar keeps the game.
		assertEquals("¿Quieres rendirte?", texto(d, R.id.tinfo));
		toca(d.findViewById(R.id.bcancelar));
		assertFalse(d.isShowing() || ind.isFinishing());
		toca(ind, R.id.bcerrar);
		toca(ShadowDialog.getLatestDialog().findViewById(R.id.bsalir));
		toca(ShadowDialog.getLatestDialog().findViewById(R.id.bsalir));
		assertTrue(ind.isFinishing());
		// Giving up spends one of three retries.
		assertEquals(2, pref(ind).getInt("reintentos_ind", 3));
	}

	@Test
	public void elNivelSeSuperaOSeFallaEnSuUltimaVaca() throws Exception {
		for (int gana = 0; gana < 2; gana++) {
			V_Ind ind = abre(R.id.baventura, "nivel_ind", 1);
			ShadowDialog.getLatestDialog().cancel();
			Partida p = part(ind);
			String reyes = "12e 12o 12b 12c";
			// gana 0 gives the player four kings; gana 1 gives them to seat 1, so team 1 takes the
			// hand.
			manos(ind, gana == 0 ? reyes : NADA3, gana == 1 ? reyes : NADA1, NADA2, NADA3);
			// The side meant to win starts at 29, so this hand settles level 1's only vaca.
			p.puntosPartida[gana] = 29;
			juega(ind, () -> ve(ind, R.id.bcontinuar), () -> {
				toca(ind, R.id.bcortar);
				toca(ind, R.id.bpasar);
			});
			assertEquals("1 / 1", texto(ShadowDialog.getLatestDialog(), R.id.tregla01));
			assertEquals(gana == 0 ? "¡Nivel 1 superado!" : "No has superado el nivel 1", Lanzador.toast());
			// Passing moves nivel_ind to 2 and keeps 3 retries; failing keeps level 1 and spends
			// one.
			assertEquals(gana == 0 ? 2 : 1, pref(ind).getInt("nivel_ind", 1));
			assertEquals(gana == 0 ? 3 : 2, pref(ind).getInt("reintentos_ind", 3));
			// 30 s later the count is still up, waiting for Continuar, which closes the screen.
			pasa(30000);
			assertTrue(ve(ind, R.id.listaRecuento));
			toca(ind, R.id.bcontinuar);
			assertTrue(ind.isFinishing());
		}
	}

	// ---------------------------------------------------------------- helpers

	interface Si { boolean si() throws Exception; }
	interface Haz { void haz() throws Exception; }

	/** Starts the launcher from the manifest with the int prefs given and presses boton. */
	static V_Ind abre(int boton, Object... prefs) throws Exception {
		Activity inicio = Lanzador.inicia();
		SharedPreferences.Editor e = pref(inicio).edit();
		for (int i = 0; i < prefs.length; i += 2) e.putInt((String) prefs[i], (Integer) prefs[i + 1]);
		e.commit();
		// The cast holds only for buttons that open V_Ind.
		return (V_Ind) Lanzador.pulsa(inicio, boton);
	}

	static SharedPreferences pref(Activity a) {
		return a.getSharedPreferences(a.getString(R.string.pref_name), Activity.MODE_PRIVATE);
	}

	/** Plays a quarter second at a time, the player doing what jugador does, until hasta holds. */
	static void juega(V_Ind ind, Si hasta, Haz jugador) throws Exception {
		// 2400 steps of 250 ms allow up to 600 s of looper time before the test fails.
		for (int i = 0; i < 2400 && !hasta.si(); i++) {
			// The player acts only when the action bar or Seguir shows; machine turns just run the
			// clock.
			if (jugador != null && (ve(ind, R.id.relaccion) || ve(ind, R.id.bseguir))) jugador.haz();
			pasa(250);
		}
		assertTrue("state not reached", hasta.si());
	}

	static void pasa(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void toca(View v) {
		Lanzador.toca(v);
	}

	/** Touches the button if the player can see it. */
	static void toca(Activity a, int id) {
		// Hidden buttons are skipped, so a Haz can name every button and only the shown one acts.
		if (ve(a, id)) Lanzador.toca(a.findViewById(id));
	}

	/** When the player can discard, raises the first card and discards it. */
	static void descartaLaPrimera(V_Ind ind) {
		if (ve(ind, R.id.bdescartar)) {
			tocaCarta(ind, vista(ind, "mano0"));
			toca(ind, R.id.bdescartar);
		}
	}

	/** A finger on the table over a card. */
	static void tocaCarta(Activity a, View carta) {
		Lanzador.tocaEncima(a, carta);
		// idle runs what the touch posted before card positions are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean ve(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	static boolean ve(Activity a, int id) {
		return ve(a.findViewById(id));
	}

	static View vista(Activity a, String nombre) {
		// Resolves an id by name, for numbered views such as mano0 or final23.
		return a.findViewById(a.getResources().getIdentifier(nombre, "id", a.getPackageName()));
	}

	/** The label over seat j (1 to 3), a child of the table; lista_recuento rows reuse its id. */
	static TextView cartel(Activity a, int j) {
		ViewGroup mesa = (ViewGroup) a.findViewById(R.id.mesa).getParent();
		int id = new int[] {0, R.id.tjug1, R.id.tjug2, R.id.tjug3}[j];
		// Searching the table's direct children, not findViewById, keeps a count row's view with
		// the same id from being returned.
		for (int i = 0; ; i++) if (mesa.getChildAt(i).getId() == id) return (TextView) mesa.getChildAt(i);
	}

	static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String texto(Activity a, int id) {
		return texto(a.getWindow().getDecorView(), id);
	}

	static String texto(Dialog d, int id) {
		return texto(d.getWindow().getDecorView(), id);
	}

	static String nombre(Activity a, android.graphics.drawable.Drawable d) {
		// Turns the resource a drawable was loaded from into its entry name, such as carta_ plus a
		// card code.
		return a.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
	}

	static Partida part(V_Ind ind) throws Exception {
		return (Partida) campo("part").get(ind);
	}

	static Cartas carts(V_Ind ind) throws Exception {
		return (Cartas) campo("carts").get(ind);
	}

	static Field campo(String nombre) throws Exception {
		Field f = V_Ind.class.getDeclaredField(nombre);
		f.setAccessible(true);
		return f;
	}

	/** Gives the seats these hands (null keeps the one dealt). */
	static void manos(V_Ind ind, String... manos) throws Exception {
		Cartas c = carts(ind);
		for (int j = 0; j < 4; j++)
			if (manos[j] != null) {
				c.imanos[j] = manos[j].split(" ");
				// For seat 0, mano is rebuilt from the new hand so the two stay in step.
				if (j == 0) for (int x = 0; x < 4; x++) c.mano[x] = "carta_" + c.imanos[0][x];
			}
	}
}
