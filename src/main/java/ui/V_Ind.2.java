package ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.txl.mus.R;

import log.Cartas;
import log.Partida;
import util.Util;

/**
 * Game screen. The part shown drives the machine's betting on the current step (toca) for the
 * player who speaks (habla).
 */
public class V_Ind extends Activity {

	private Partida part;
	private Cartas carts;
	private TextView ttoca;

	/**
	 * Easy machine. For each betting step it rates the hand as a small count, draws a random
	 * number up to that count and maps the draw to a decision code for faseDecisionMaquina.
	 */
	private void faseApuestasMaquinaFacil() {
		int equiposHabla = part.dameEquipo(part.habla);
		int aleatorio = 0;

		ttoca.setVisibility(View.VISIBLE);
		boolean cancelar = false;

		if (part.toca == 0) {
			ttoca.setText(getString(R.string.l_grande));

			// The count of twelves is passed as the draw's upper bound, so more twelves make the
			// higher, more aggressive cases reachable.
			int numJuegas = carts.numeroCartasDe(12, part.habla);

			// (equiposHabla + 1) % 2 is the other team's row, and each branch below picks its
			// answer according to what that team has bet in this column.
			if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 0) {
				// The rival has bet nothing: 0 passes, 1 or 2 bets a drawn amount, and anything
				// higher goes straight to órdago.
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 1000) {
				// Against an órdago the only answers are pass or see. The machine never raises
				// over 1000, and it sees only when the draw is above 2.
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				// The rival holds an ordinary bet: low draws pass, a draw of 2 sees, 3 raises by a
				// drawn amount and anything higher goes to órdago.
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == 1) {
			ttoca.setText(getString(R.string.l_chica));

			// For chica the strength is the number of ones held.
			int numJuegas = carts.numeroCartasDe(1, part.habla);

			if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 0) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 1000) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == 2) {
			// The trailing "?" marks the yes/no question step for pares, which faseTienePares
			// handles, so no bet is drawn here.
			ttoca.setText(getString(R.string.l_pares) + "?");
			cancelar = true;
			faseTienePares();
		} else if (part.toca == 3) {
			ttoca.setText(getString(R.string.l_pares));

			int numJuegas = 0;
			// Pares strength is duplex 3, trio 2, plain pair 1 and none 0. The checks run
			// strongest first and the first match wins.
			if (carts.tieneDuplex(part.habla))
				numJuegas = 3;
			else if (carts.tieneTrio(part.habla))
				numJuegas = 2;
			else if (carts.tienePares(part.habla))
				numJuegas = 1;

			// Pares bets are kept in column 2 of apuestas, not at index toca.
			if (part.apuestas[(equiposHabla + 1) % 2][2] == 0) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][2] == 1000) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == 4) {
			ttoca.setText(getString(R.string.l_juego) + "?");
			cancelar = true;
			faseTieneJuego();
		} else if (part.toca == 5) {
			ttoca.setText(getString(R.string.l_juego));

			int numJuegas = 0;
			// A value of 31 scores above 32, and any other juego counts 1.
			if (carts.valorJuego(part.habla) == 31)
				numJuegas = 3;
			else if (carts.valorJuego(part.habla) == 32)
				numJuegas = 2;
			else if (carts.tieneJuego(part.habla))
				numJuegas = 1;

			if (part.apuestas[(equiposHabla + 1) % 2][3] == 0) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][3] == 1000) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == 6) {
			ttoca.setText(getString(R.string.l_punto));

			int numJuegas = 0;
			// Punto strength is 3 for 30, 2 for 29, 1 for 28 and 0 for anything lower.
			if (carts.valorJuego(part.habla) == 30)
				numJuegas = 3;
			else if (carts.valorJuego(part.habla) == 29)
				numJuegas = 2;
			else if (carts.valorJuego(part.habla) == 28)
				numJuegas = 1;

			if (part.apuestas[(equiposHabla + 1) % 2][4] == 0) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][4] == 1000) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == -1) {
			// Toca -1 means betting is over, so the count runs and no decision is made.
			recuentoPartida();
			cancelar = true;
		}
		// For the yes/no steps and for the end of the hand, control has already been handed on.
		// Running the decision here would act a second time on the default 0 as a pass.
		if (!cancelar)
			faseDecisionMaquina(aleatorio);

	}// end faseApuestasMaquinaFacil

	/**
	 * Normal machine. It uses the same steps and codes as the easy level, and differs only when
	 * answering an ordinary raise.
	 */
	private void faseApuestasMaquinaNormal() {
		int equiposHabla = part.dameEquipo(part.habla);
		int aleatorio = 0;

		ttoca.setVisibility(View.VISIBLE);
		boolean decidido = false;

		if (part.toca == 0) {
			ttoca.setText(getString(R.string.l_grande));

			int numJuegas = carts.numeroCartasDe(12, part.habla);

			if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 0) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 1000) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				// Unlike the easy level, a draw of 1 here sees the rival's bet instead of passing,
				// so the normal machine gives up less often against a raise.
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = -2;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == 1) {
			ttoca.setText(getString(R.string.l_chica));

			int numJuegas = carts.numeroCartasDe(1, part.habla);

			if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 0) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 1000) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = -2;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == 2) {
			ttoca.setText(getString(R.string.l_pares) + "?");
			decidido = true;
			faseTienePares();
		} else if (part.toca == 3) {
			ttoca.setText(getString(R.string.l_pares));

			int numJuegas = 0;
			if (carts.tieneDuplex(part.habla))
				numJuegas = 3;
			else if (carts.tieneTrio(part.habla))
				numJuegas = 2;
			else if (carts.tienePares(part.habla))
				numJuegas = 1;

			if (part.apuestas[(equiposHabla + 1) % 2][2] == 0) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][2] == 1000) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = -2;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == 4) {
			ttoca.setText(getString(R.string.l_juego) + "?");
			decidido = true;
			faseTieneJuego();
		} else if (part.toca == 5) {
			ttoca.setText(getString(R.string.l_juego));

			int numJuegas = 0;
			if (carts.valorJuego(part.habla) == 31)
				numJuegas = 3;
			else if (carts.valorJuego(part.habla) == 32)
				numJuegas = 2;
			else if (carts.tieneJuego(part.habla))
				numJuegas = 1;

			if (part.apuestas[(equiposHabla + 1) % 2][3] == 0) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][3] == 1000) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = -2;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == 6) {
			ttoca.setText(getString(R.string.l_punto));

			int numJuegas = 0;
			if (carts.valorJuego(part.habla) == 30)
				numJuegas = 3;
			else if (carts.valorJuego(part.habla) == 29)
				numJuegas = 2;
			else if (carts.valorJuego(part.habla) == 28)
				numJuegas = 1;

			if (part.apuestas[(equiposHabla + 1) % 2][4] == 0) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = Util.aleatorio(2, 4);
						break;
					case 2:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}

			} else if (part.apuestas[(equiposHabla + 1) % 2][4] == 1000) {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = 0;
						break;
					case 2:
						aleatorio = 0;
						break;
					default:
						aleatorio = -2;
				}
			} else {
				aleatorio = Util.aleatorio(0, numJuegas);
				switch (aleatorio) {
					case 0:
						aleatorio = 0;
						break;
					case 1:
						aleatorio = -2;
						break;
					case 2:
						aleatorio = -2;
						break;
					case 3:
						aleatorio = Util.aleatorio(2, 4);
						break;
					default:
						aleatorio = 1000;
				}
			}
		} else if (part.toca == -1) {
			recuentoPartida();
			decidido = true;
		}
		if (!decidido)
			faseDecisionMaquina(aleatorio);

	}// fin de faseApuestasMaquinaNormal

	/**
	 * Turns the drawn code into an action: -2 sees the rival team's bet, 0 passes, 1000 declares
	 * órdago, and any other positive value is a bet of that size. The column index is remapped
	 * because the yes/no steps (toca 2 and 4) have no betting column of their own, so toca 3 uses
	 * column 2, toca 5 uses column 3 and toca 6 uses column 4.
	 */
	private void faseDecisionMaquina(int aleatorio) {
		if (aleatorio == -2) {// VEO
			int equiposHabla = part.dameEquipo(part.habla), idOpciones = part.toca;
			switch (part.toca) {
				case 3:
					idOpciones = 2;
					break;
				case 5:
					idOpciones = 3;
					break;
				case 6:
					idOpciones = 4;
					break;
			}
			// Seeing an órdago settles the hand at once. Toca becomes -1, the value the betting
			// methods treat as the final count, and the órdago is scored for this column.
			if (part.apuestas[(equiposHabla + 1) % 2][idOpciones] == 1000) {
				cartelVeo(part.habla, part.apuestas[(equiposHabla + 1) % 2][idOpciones]);
				part.toca = -1;
				recuentoPartidaOrdago(idOpciones);
			} else {
				cartelVeo(part.habla, part.apuestas[(equiposHabla + 1) % 2][idOpciones]);
				// Seeing an ordinary bet copies the rival's amount into this team's column, so
				// both sides stand equal before play moves on.
				part.apuestas[equiposHabla][idOpciones] = part.apuestas[(equiposHabla + 1) % 2][idOpciones];
				faseSiguienteTocaApuestas(false);
			}
		} else {
			// PASO
			if (aleatorio == 0) {
				cartelPaso(part.habla);
				int equiposHabla = part.dameEquipo(part.habla), idOpciones = part.toca;
				switch (part.toca) {
					case 3:
						idOpciones = 2;
						break;
					case 5:
						idOpciones = 3;
						break;
					case 6:
						idOpciones = 4;
						break;
				}
				// If the rival has bet nothing, the pass simply moves to the next step. If a bet
				// is standing, the betting round continues instead.
				if (part.apuestas[(equiposHabla + 1) % 2][idOpciones] == 0) {
					faseSiguienteToca();
				} else {
					faseSiguienteTocaApuestas(true);
				}
			} else {
				// APUESTAS
				if (aleatorio > 0) {
					if (aleatorio == 1000) {
						int equiposHabla = part.dameEquipo(part.habla), idOpciones = part.toca;
						switch (part.toca) {
							case 3:
								idOpciones = 2;
								break;
							case 5:
								idOpciones = 3;
								break;
							case 6:
								idOpciones = 4;
								break;
						}
						if (part.apuestas[(equiposHabla + 1) % 2][idOpciones] == 0) {
							part.apuestas[equiposHabla][idOpciones] = aleatorio;
						} else {
							part.apuestas[equiposHabla][idOpciones] = aleatorio;
						}
						cartelOrdago(part.habla);
						// PASAR AL SIGUIENTE EN HABLAR Y ACTUALIZAR
						part.actualizaNext(equiposHabla, idOpciones, carts);
						// The head of next, refreshed just above by actualizaNext, becomes the
						// speaker. It is removed so the queue holds only those still to speak.
						part.habla = part.next.get(0);
						part.next.remove(0);
						actualizaHabla();
						actualizaAtras();
					} else {
						int equiposHabla = part.dameEquipo(part.habla), idOpciones = part.toca;
						switch (part.toca) {
							case 3:
								idOpciones = 2;
								break;
							case 5:
								idOpciones = 3;
								break;
							case 6:
								idOpciones = 4;
								break;
						}
						if (part.apuestas[(equiposHabla + 1) % 2][idOpciones] == 0) {

							cartelEnvido(part.habla, aleatorio);
							// An opening bet adds the drawn amount to what this team already holds
							// in the column, e.g. 0 + 3 = 3.
							part.apuestas[equiposHabla][idOpciones] = part.apuestas[equiposHabla][idOpciones] + aleatorio;
						} else {

							cartelSubo(part.habla, aleatorio);
							// A raise is counted from the rival's bet, not from this team's own.
							// With the rival at 2 and a draw of 3, this team ends at 5.
							part.apuestas[equiposHabla][idOpciones] = part.apuestas[(equiposHabla + 1) % 2][idOpciones]
									+ aleatorio;
						}
						// PASAR AL SIGUIENTE EN HABLAR Y ACTUALIZAR

						part.actualizaNext(equiposHabla, idOpciones, carts);
						part.habla = part.next.get(0);
						part.next.remove(0);
						actualizaHabla();
						actualizaAtras();
					}
				}
			}
		}// fin de else

	}// fin de faseDecisionMaquina

}
