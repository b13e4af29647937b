/*
 * Checks Partida's turn list and bet scoring on hands built as in CartasTest. actualizaNext(0,
 * ...) lists seats 1 and 3, and actualizaNext(1, ...) lists seats 0 and 2. The scoring reads
 * apuestas[team][lance], with lances 0 to 4 running from grande to punto.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PartidaTest {

	/**
	 * All four hands must be given, since the loop always runs to 4.
	 */
	private static Cartas mesa(String... manos) {
		Cartas c = new Cartas();
		c.iniciaCartasInd();
		for (int j = 0; j < 4; j++)
			c.imanos[j] = manos[j].split(" ");
		return c;
	}

	@Test
	public void actualizaNextDaLosRivalesEnOrdenDesdeLaManoYEnParesYJuegoSoloLosQueTienen() {
		// Seat 1 has pares and no juego, seat 3 juego and no pares; seats 0 and 2 both.
		Cartas c = mesa("12e 12o 11e 1e", "4e 4o 5e 6e", "7e 7o 10e 12b", "11o 10o 12c 1o");
		Partida p = new Partida();
		// Rivals come in the order they sit from the mano: with mano 2, seat 3 comes before seat
		// 1.
		int[][] rivalesDe0 = {{1, 3}, {1, 3}, {3, 1}, {3, 1}};
		int[][] rivalesDe1 = {{0, 2}, {2, 0}, {2, 0}, {0, 2}};
		for (int mano = 0; mano < 4; mano++) {
			p.mano = mano;
			p.actualizaNext(0, 0, c);
			assertEquals("mano " + mano, Arrays.asList(rivalesDe0[mano][0], rivalesDe0[mano][1]), p.next);
			p.actualizaNext(1, 4, c);
			assertEquals("mano " + mano, Arrays.asList(rivalesDe1[mano][0], rivalesDe1[mano][1]), p.next);
			p.actualizaNext(1, 2, c);
			assertEquals("mano " + mano, Arrays.asList(rivalesDe1[mano][0], rivalesDe1[mano][1]), p.next);
			p.actualizaNext(0, 2, c);
			// Pares and juego keep only rivals holding them, so the order no longer depends on the
			// mano.
			assertEquals(Arrays.asList(1), p.next);
			p.actualizaNext(0, 3, c);
			assertEquals(Arrays.asList(3), p.next);
		}
	}

	@Test
	public void cuantoSumaApuestaSinEnvitesUnoAlGanadorYConEnviteIgualaloElEnvite() {
		// Team 0 wins grande (kings), pares and juego (31); team 1 chica and punto is not played.
		Cartas c = mesa("12e 12o 11e 1e", "1o 2o 4e 5e", "7e 10e 6e 5o", "4o 5b 6o 7o");
		Partida p = new Partida();
		p.mano = 1;
		int[][] ganador = {{1, 0}, {0, 1}, {1, 0}, {1, 0}};
		for (int fase = 0; fase < 4; fase++) {
			// With no bets, the lance's winner gets 1 and the loser 0.
			assertEquals("fase " + fase, ganador[fase][0], p.cuantoSumaApuesta(0, fase, c));
			assertEquals("fase " + fase, ganador[fase][1], p.cuantoSumaApuesta(1, fase, c));
			// Equal bets of 5 mean the envite was seen, so the winner takes 5.
			p.apuestas[0][fase] = 5;
			p.apuestas[1][fase] = 5;
			assertEquals("fase " + fase, 5 * ganador[fase][0], p.cuantoSumaApuesta(0, fase, c));
			assertEquals("fase " + fase, 5 * ganador[fase][1], p.cuantoSumaApuesta(1, fase, c));
		}
		// Punto: 28 against 22, and with 30 against 28 the 30 wins.
		assertEquals(1, p.cuantoSumaApuesta(0, 4, mesa("12e 11e 7e 1e", "12o 4o 5o 1o", "4e 5e 6e 7c", "4b 5b 6b 7b")));
		assertEquals(1, p.cuantoSumaApuesta(1, 4, mesa("12e 11e 7e 1e", "12o 11o 5o 5e", "4e 5e 6e 7c", "4b 5b 6b 7b")));
	}

	@Test
	public void cuantoSumaApuestaNoQueridaDaAlQueMasEnvidoElEnviteDelOtroOUno() {
		Cartas c = mesa("12e 12o 11e 1e", "1o 2o 4e 5e", "7e 10e 6e 5o", "4o 5b 6o 7o");
		Partida p = new Partida();
		// Rows are {team 0's bet, team 1's}. Unequal bets mean the last one was refused, so the
		// higher bettor takes the other's bet, or 1 when the other bet nothing: {5, 2} gives team
		// 0 two.
		int[][] casos = {{2, 0}, {0, 2}, {5, 2}, {2, 5}};
		int[][] suma = {{1, 0}, {0, 1}, {2, 0}, {0, 2}};
		for (int i = 0; i < casos.length; i++) {
			p.apuestas[0][0] = casos[i][0];
			p.apuestas[1][0] = casos[i][1];
			assertEquals("caso " + i, suma[i][0], p.cuantoSumaApuesta(0, 0, c));
			assertEquals("caso " + i, suma[i][1], p.cuantoSumaApuesta(1, 0, c));
		}
	}

	@Test
	public void apuestaAchantaCuandoSoloUnoEnvidaOLasApuestasDifieren() {
		Partida p = new Partida();
		// Unequal bets, one side at 0 included, mean someone backed down; equal bets, órdago
		// against órdago too, do not.
		int[][] casos = {{0, 0}, {2, 0}, {0, 3}, {3, 3}, {2, 5}, {1000, 1000}, {4, 1000}};
		boolean[] achanta = {false, true, true, false, true, false, true};
		for (int i = 0; i < casos.length; i++) {
			p.apuestas[0][2] = casos[i][0];
			p.apuestas[1][2] = casos[i][1];
			// Both teams get the same answer, and these cases need no hand, so null is passed for
			// Cartas.
			assertEquals(Arrays.toString(casos[i]), achanta[i], p.apuestaAchanta(0, 2, null));
			assertEquals(Arrays.toString(casos[i]), achanta[i], p.apuestaAchanta(1, 2, null));
		}
	}
}
