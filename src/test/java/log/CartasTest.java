/*
 * Checks Cartas's lance scoring on fixed hands, then the deck refill and trick counting. Each
 * quienGana method takes two seats and the mano. It returns 0 when the first seat wins, 1 when the
 * second does, and -1 when neither holds what the lance needs. The equipoGana methods take the
 * mano and return the winning team.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CartasTest {

	/** A table with the four hands given, seat by seat, as card codes without prefix. */
	private static Cartas mesa(String... manos) {
		// Seats not given keep what iniciaCartasInd set, so calls with a single hand can only ask
		// about seat 0.
		Cartas c = new Cartas();
		c.iniciaCartasInd();
		for (int j = 0; j < manos.length; j++)
			c.imanos[j] = manos[j].split(" ");
		return c;
	}

	@Test
	public void grandeCuentaReyesConTresesYElEmpateEsDeLaMano() {
		Cartas c = mesa("12e 12o 5e 4e", "12b 11e 11o 10e", "3e 3o 4o 5o", "1e 2e 4b 5b");
		assertEquals(0, c.quienGanaGrande(0, 1, 0));    // two kings beat one
		assertEquals(1, c.quienGanaGrande(1, 0, 0));
		assertEquals(0, c.quienGanaGrande(2, 1, 1));    // a 3 is a king
		assertEquals(1, c.quienGanaGrande(3, 1, 3));    // ranks below decide: 11 beats 5
		// Every hand is the same once the 3 counts as a king, so only the order from the mano
		// decides.
		c = mesa("12e 11e 5e 4e", "12o 11o 5o 4o", "12b 11b 5b 4b", "3c 11c 5c 4c");
		assertEquals(0, c.quienGanaGrande(1, 3, 0));    // same cards: the first from the mano wins
		assertEquals(1, c.quienGanaGrande(1, 3, 2));
		assertEquals(1, c.quienGanaGrande(0, 1, 1));
		assertEquals(0, c.equipoGanaGrande(0));
		assertEquals(1, c.equipoGanaGrande(1));
	}

	@Test
	public void chicaCuentaAsesConDosesYElEmpateEsDeLaMano() {
		Cartas c = mesa("1e 2e 12e 12o", "1o 4e 4o 4b", "2o 5e 6e 7e", "4c 5o 6o 7o");
		assertEquals(0, c.quienGanaChica(0, 1, 1));     // two aces (a 2 is an ace) beat one
		assertEquals(1, c.quienGanaChica(2, 1, 2));     // an ace each; then 4 beats 5
		assertEquals(0, c.quienGanaChica(2, 3, 3));     // an ace beats a 4
		// All four hands are equal here, so the seat nearer the mano wins, and equipoGanaChica
		// gives the mano's team.
		c = mesa("1e 4e 5e 6e", "2o 4o 5o 6o", "1b 4b 5b 6b", "2c 4c 5c 6c");
		assertEquals(1, c.quienGanaChica(0, 1, 1));
		assertEquals(0, c.quienGanaChica(0, 1, 0));
		assertEquals(1, c.equipoGanaChica(3));
		assertEquals(0, c.equipoGanaChica(2));
	}

	@Test
	public void paresDuplesMediasYParYLaManoEnElEmpate() {
		Cartas c = mesa("4e 4o 5e 5o", "12e 12o 3e 1e", "11e 11o 7e 1o", "10e 10o 7o 6e");
		assertEquals(0, c.quienGanaPares(0, 1, 1));     // duples beat medias (3 is a king)
		assertEquals(0, c.quienGanaPares(1, 2, 2));     // medias beat a pair
		assertEquals(0, c.quienGanaPares(2, 3, 3));     // pair of 11 beats pair of 10
		// Neither hand holds a pair, so the lance is not played and -1 comes back.
		assertEquals(-1, mesa("1e 4e 5e 6e", "7e 10e 11e 12e").quienGanaPares(0, 1, 0));
		assertEquals(1, mesa("1e 4e 5e 6e", "7e 10e 11e 11o").quienGanaPares(0, 1, 0));
		c = mesa("12e 12o 4e 4o", "11e 11o 10e 10o", "12b 3b 5e 5o", "12c 12b 4b 4c");
		assertEquals(0, c.quienGanaPares(0, 1, 1));     // duples: the higher pair first
		assertEquals(1, c.quienGanaPares(0, 2, 0));     // then the lower one
		assertEquals(0, c.quienGanaPares(0, 3, 0));     // equal duples: the mano
		assertEquals(1, c.quienGanaPares(0, 3, 1));
		assertEquals(0, c.equipoGanaPares(0));
		// cuantoSumaPares scores a seat's pares: 3 for duples, 2 for medias, 1 for a pair and 0
		// for none, as the checks below also trace.
		assertEquals(3, c.cuantoSumaPares(0));
		assertEquals(2, mesa("7e 7o 7b 1e").cuantoSumaPares(0));
		assertEquals(3, mesa("7e 7o 7b 7c").cuantoSumaPares(0));   // four of a kind are duples
		assertEquals(1, mesa("7e 7o 6b 1e").cuantoSumaPares(0));
		assertEquals(0, mesa("7e 6o 5b 1e").cuantoSumaPares(0));
	}

	@Test
	public void juegoLa31LuegoLa32YDespues40ALa33() {
		Cartas c = mesa("12e 11e 10e 1e", "12o 11o 5o 7o", "12b 11b 10b 7b", "12c 11c 6c 7c");
		// 31, 32, 37, 33
		assertEquals(0, c.quienGanaJuego(0, 1, 1));
		assertEquals(0, c.quienGanaJuego(1, 2, 2));
		// 37 beats 33: past 31 and 32, totals rank from 40 downward.
		assertEquals(0, c.quienGanaJuego(2, 3, 3));
		assertEquals(1, mesa("12e 11e 10e 3e", "12o 11o 5o 7o").quienGanaJuego(0, 1, 0));  // 40 loses to 32
		assertEquals(0, mesa("12e 11e 10e 3e", "12o 11o 6o 7o").quienGanaJuego(0, 1, 1));   // 40 beats 33
		assertEquals(1, mesa("12e 11e 10e 1e", "12o 11o 10o 1o").quienGanaJuego(0, 1, 1));  // two 31: the mano
		// 26 and 20 are both under 31, so neither has juego and -1 comes back.
		assertEquals(-1, mesa("12e 11e 5e 1e", "12o 4o 5o 1o").quienGanaJuego(0, 1, 0));
		assertEquals(1, mesa("12e 11e 5e 1e", "12o 4o 10o 7o").quienGanaJuego(0, 1, 0));
		assertEquals(0, c.equipoGanaJuego(1));
		// cuantoSumaJuego scores 3 for 31 and 2 for seat 1's 32; a hand under 31 scores 0.
		assertEquals(3, c.cuantoSumaJuego(0));
		assertEquals(2, c.cuantoSumaJuego(1));
		assertEquals(0, mesa("12e 11e 5e 1e").cuantoSumaJuego(0));
	}

	@Test
	public void puntoEl30GanaYLuegoElMasAlto() {
		// A 2 counts 1 like an ace, so 12o 11o 7o 2o adds to 28.
		Cartas c = mesa("12e 11e 5e 5o", "12o 11o 7o 2o", "12b 4b 5b 6b", "12c 11c 7c 2c");
		// 30, 28, 25, 28
		assertEquals(0, c.quienGanaPunto(0, 1, 1));
		// Without a 30 the higher total wins: 28 beats 25 although seat 2 is mano.
		assertEquals(1, c.quienGanaPunto(2, 1, 2));
		assertEquals(1, c.quienGanaPunto(1, 3, 3));     // equal totals: the mano
		assertEquals(0, c.quienGanaPunto(1, 3, 0));
		assertEquals(0, c.equipoGanaPunto(1));
	}

	/** Throws the cards given from seat j, as V_Ind does. */
	private static void descarta(Cartas c, int j, String... cartas) {
		for (String s : cartas) {
			// The card joins the discards, its slot in the seat's hand then reads "-", and the
			// seat's card count drops by one.
			c.insertaDescarte(s);
			c.actualizaManoInd(s, j);
			c.manos[j]--;
		}
	}

	private static List<String> enMano(Cartas c) {
		List<String> l = new ArrayList<String>();
		for (String[] m : c.imanos) l.addAll(Arrays.asList(m));
		return l;
	}

	@Test
	public void rellenaLasManosDelMazoYSinMazoConLosDescartes() {
		Cartas c = new Cartas();
		c.iniciaCartasInd();
		c.barajaCartasInd();
		c.reparteCartas();
		for (int j = 0; j < 4; j++) c.manos[j] = 4;
		for (int j = 0; j < 4; j++) c.mano[j] = "carta_" + c.imanos[0][j];
		descarta(c, 0, c.imanos[0][1], c.imanos[0][3]);
		descarta(c, 2, c.imanos[2][0]);
		List<String> siguen = enMano(c);
		rellena(c);
		List<String> manos = enMano(c);
		assertFalse(manos.contains("-"));
		assertEquals(16, new java.util.HashSet<String>(manos).size());
		// The refill reads the deck in order from position 20 of icartas into the first empty
		// slot, seat 0's second; three cards drawn move indiceActual from 20 to 23.
		assertTrue(c.imazo[Integer.parseInt(c.icartas[20])].equals(c.imanos[0][1]));   // from the deck, in order
		assertEquals(23, c.indiceActual);
		for (String s : siguen) if (!s.equals("-")) assertTrue(manos.contains(s));

		// Every seat throws its four cards, twice: the second time one card is left in the deck,
		// then the discards are shuffled into a new deck.
		tiraTodo(c);
		// All 16 cards are thrown and refilled from the deck: 23 + 16 = 39.
		rellena(c);
		assertEquals(39, c.indiceActual);
		String ultima = c.imazo[Integer.parseInt(c.icartas[39])];
		tiraTodo(c);
		List<String> descartes = new ArrayList<String>(c.idescartes);
		rellena(c);
		manos = enMano(c);
		assertEquals(16, new java.util.HashSet<String>(manos).size());
		assertEquals(ultima, c.imanos[0][0]);
		manos.remove(ultima);
		assertTrue(descartes.containsAll(manos));
		// The new deck holds all 35 discards, 3 + 16 + 16. Fifteen were drawn, so indiceActual is
		// 15 and no discard is left.
		assertEquals(35, c.maxActual);
		assertEquals(15, c.indiceActual);
		assertTrue(c.idescartes.isEmpty());
	}

	/** Refills the hands; V_Ind then counts four cards a seat again. */
	private static void rellena(Cartas c) {
		c.reparteMasCartas();
		for (int j = 0; j < 4; j++) c.manos[j] = 4;
	}

	private static void tiraTodo(Cartas c) {
		// mano is reset from seat 0's hand before each seat throws; clone gives descarta a copy
		// while the seat's own slots change.
		for (int j = 0; j < 4; j++) {
			for (int k = 0; k < 4; k++) c.mano[k] = "carta_" + c.imanos[0][k];
			descarta(c, j, c.imanos[j].clone());
		}
	}

	@Test
	public void puntosGanaIndCuentaLasCuatroCartasDeLosOtrosYNumeroBazasIndSuMonton() {
		Cartas c = mesa("1e 2e 3e 4e", "5e - 6e 7e", "10e 11e 12e -", "1o - - 2o");
		assertEquals(4, c.numeroCartasInd(0));
		// 8 is the cards the other three seats still hold, 3 + 3 + 2, with dashes not counted.
		assertEquals(8, c.puntosGanaInd(0));
		c.guardaBazas(new ArrayList<String>(Arrays.asList("3o", "4o")), 1);
		assertEquals(2, c.numeroBazasInd(1));
		assertEquals(0, c.numeroBazasInd(0));
	}
}
