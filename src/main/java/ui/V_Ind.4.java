package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.txl.mus.R;
import dto.DTOnivel;
import dto.DTOrecuento;
import dto.DTOresnivel;
import java.util.ArrayList;
import lista.RecuentoItemAdapter;

import log.Cartas;
import log.Partida;

/**
 * Activity for the individual mode table. recuentoPartida scores a finished hand, shows the tally
 * and reveals the other three hands.
 */
public class V_Ind extends Activity{
	
	//CONTROLES SOMBRAS
	private ImageView[] mazos;
	private ImageView ihabla;
	private ImageView[][] cfinal;
	//CONTROLES DE TEXTO Y BOTONES
	private TextView ttoca;
	private TextView taccion;
	private TextView tpuntose0;
	private TextView tpuntose1;
	private TextView tvacase0;
	private TextView tvacase1;
	private TextView tnombrehabla;
	private TextView tinfohabla;
	private TextView ttiempohabla;
	private ListView listaRecuento;
	private Button bseguir;
	private Button bcontinuar;
	
	private Cartas carts;
	private Partida part;
	
	private int myHeight;
	private int myWidth;
	
	//PUNTUACIONES ACHANTAS SOBRE LA MARCHA
	private int achanta00=0;
	private int achanta01=0;
	private int achanta10=0;
	private int achanta11=0;
	private int achanta20=0;
	private int achanta21=0;
	private int achanta30=0;
	private int achanta31=0;
	private int achanta40=0;
	private int achanta41=0;
	
	//CONTROL SI SE GANA AL FINAL
	private boolean ganaVaca;
	/**
	 * Score that wins a vaca. Example: a team on 27 that gets 4 from the next bet reaches 31 and
	 * takes the vaca.
	 */
	static int PUNTOS_VACA = 30;
	
	//VARIABLE QUE INDICA CUANDO SE DA UN NUEVO JUEGO
	private boolean seguirJuego;
	
	//PREFERENCIAS
	private SharedPreferences pref;

	int NIVEL_ACTUAL;
	
	DTOnivel niv;
	DTOresnivel res_nivel;

	/**
	 * Adds each bet to puntosPartida in fixed order (0, 1, pares 2, juego 3, punto 4). The vaca
	 * check runs after each step, so the first team to reach PUNTOS_VACA wins, even if the other
	 * would have passed it later in the same hand. Must run at most once per hand, because it adds
	 * to the running totals.
	 */
	private void recuentoPartida() {
		listaRecuento.setVisibility(View.VISIBLE);
		ArrayList<DTOrecuento> valores = new ArrayList<DTOrecuento>();
		int pI_0, pI_1, pR_0, pR_1, pP_0, pP_1, pJ_0, pJ_1, pPn_0, pPn_1;
		pI_0 = part.cuantoSumaApuesta(0, 0, carts);
		pI_1 = part.cuantoSumaApuesta(1, 0, carts);
		pR_0 = part.cuantoSumaApuesta(0, 1, carts);
		pR_1 = part.cuantoSumaApuesta(1, 1, carts);
		// When the bet was folded, the shown value comes from achanta00/01, which was built up
		// during play. puntosPartida is not increased here.
		if(!part.apuestaAchanta(0, 0, carts)) {
			part.puntosPartida[0] += pI_0;
			part.puntosPartida[1] += pI_1;
			// ganaVaca limits each hand to one vaca. Team 0 is checked first, so if both cross on
			// the same step, team 0 gets it. Only team 0 triggers the animation.
			if(!ganaVaca) {
				if(part.puntosPartida[0] >= PUNTOS_VACA) {
					animacionExitoEpico();
					if(pref.getInt("aventura", 0) == 1) {
						// In adventure mode num_vacas counts vacas won by either team.
						res_nivel.num_vacas++;
					}
					ganaVaca = true;
					part.vacasPartida[0] += 1;
				} else {
					if(part.puntosPartida[1] >= PUNTOS_VACA) {
						if(pref.getInt("aventura", 0) == 1) {
							res_nivel.num_vacas++;
						}
						ganaVaca = true;
						part.vacasPartida[1] += 1;
					}
				}
			}
		} else {
			pI_0 = achanta00;
			pI_1 = achanta01;
		}
		if(!part.apuestaAchanta(0, 1, carts)) {
			part.puntosPartida[0] += pR_0;
			part.puntosPartida[1] += pR_1;
			if(!ganaVaca) {
				if(part.puntosPartida[0] >= PUNTOS_VACA) {
					animacionExitoEpico();
					if(pref.getInt("aventura", 0) == 1) {
						res_nivel.num_vacas++;
					}
					ganaVaca = true;
					part.vacasPartida[0] += 1;
				} else {
					if(part.puntosPartida[1] >= PUNTOS_VACA) {
						if(pref.getInt("aventura", 0) == 1) {
							res_nivel.num_vacas++;
						}
						ganaVaca = true;
						part.vacasPartida[1] += 1;
					}
				}
			}
		} else {
			pR_0 = achanta10;
			pR_1 = achanta11;
		}
		if(carts.apuestasPares()) {
			pP_0 = part.cuantoSumaApuesta(0, 2, carts);
			pP_1 = part.cuantoSumaApuesta(1, 2, carts);
			if(!part.apuestaAchanta(0, 2, carts)) {
				part.puntosPartida[0] += pP_0;
				part.puntosPartida[1] += pP_1;
				if(carts.equipoGanaPares(part.mano)==0) {
					part.puntosPartida[0] += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
					pP_0 += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
				} else {
					part.puntosPartida[1] += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
					pP_1 += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
				}
			} else {
				// Folded pares still pays the hand value. It goes to whichever side has more
				// folded points, and a tie goes to team 1.
				pP_0 = achanta20;
				pP_1 = achanta21;
				if(pP_0 > pP_1) {
					part.puntosPartida[0] += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
					pP_0 += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
				} else {
					part.puntosPartida[1] += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
					pP_1 += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
				}
			}
		} else {
			if(carts.alguienPares()) {
				part.puntosPartida[0] += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
				part.puntosPartida[1] += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
				pP_0 = carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
				pP_1 = carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
			} else {
				// -1 marks "nobody had pares" and is shown as "-" in the tally.
				pP_0 = -1;
				pP_1 = -1;
			}
		}
		// One check covers both pares branches, including the one with no bet.
		if(!ganaVaca) {
			if(part.puntosPartida[0] >= PUNTOS_VACA) {
				animacionExitoEpico();
				if(pref.getInt("aventura", 0) == 1) {
					res_nivel.num_vacas++;
				}
				ganaVaca = true;
				part.vacasPartida[0] += 1;
			} else {
				if(part.puntosPartida[1] >= PUNTOS_VACA) {
					if(pref.getInt("aventura", 0) == 1) {
						res_nivel.num_vacas++;
					}
					ganaVaca = true;
					part.vacasPartida[1] += 1;
				}
			}
		}
		if(carts.apuestasJuego()) {
			pJ_0 = part.cuantoSumaApuesta(0, 3, carts);
			pJ_1 = part.cuantoSumaApuesta(1, 3, carts);
			if(!part.apuestaAchanta(0, 3, carts)) {
				part.puntosPartida[0] += pJ_0;
				part.puntosPartida[1] += pJ_1;
				if(carts.equipoGanaJuego(part.mano) == 0) {
					if(pref.getInt("aventura", 0) == 1) {
						// Adventure only: counts hands where seat 0's juego is worth 3.
						if(carts.cuantoSumaJuego(0) == 3) {
							res_nivel.ntreinta++;
						}
					}
					part.puntosPartida[0] += carts.cuantoSumaJuego(0)+carts.cuantoSumaJuego(2);
					pJ_0 += carts.cuantoSumaJuego(0)+carts.cuantoSumaJuego(2);
				} else {
					part.puntosPartida[1] += carts.cuantoSumaJuego(1)+carts.cuantoSumaJuego(3);
					pJ_1 += carts.cuantoSumaJuego(1)+carts.cuantoSumaJuego(3);
				}
			} else {
				pJ_0 = achanta30;
				pJ_1 = achanta31;
				// Same tie rule as pares: team 1 takes the juego value unless team 0 folded more
				// points.
				if(pJ_0 > pJ_1) {
					if(pref.getInt("aventura", 0) == 1) {
						if(carts.cuantoSumaJuego(0) == 3) {
							res_nivel.ntreinta++;
						}
					}
					part.puntosPartida[0] += carts.cuantoSumaJuego(0)+carts.cuantoSumaJuego(2);
					pJ_0 += carts.cuantoSumaJuego(0)+carts.cuantoSumaJuego(2);
				} else {
					part.puntosPartida[1] += carts.cuantoSumaJuego(1)+carts.cuantoSumaJuego(3);
					pJ_1 +=  carts.cuantoSumaJuego(1)+carts.cuantoSumaJuego(3);
				}
			}
		} else {
			if(carts.alguienJuego()) {
				if(pref.getInt("aventura", 0) == 1) {
					if(carts.cuantoSumaJuego(0) == 3) {
						res_nivel.ntreinta++;
					}
				}
				part.puntosPartida[0] += carts.cuantoSumaJuego(0) + carts.cuantoSumaJuego(2);
				part.puntosPartida[1] += carts.cuantoSumaJuego(1) + carts.cuantoSumaJuego(3);
				pJ_0 = carts.cuantoSumaJuego(0)+carts.cuantoSumaJuego(2);
				pJ_1 = carts.cuantoSumaJuego(1)+carts.cuantoSumaJuego(3);
			} else {
				pJ_0 = -1;
				pJ_1 = -1;
			}
		}
		if(!ganaVaca) {
			if(part.puntosPartida[0] >= PUNTOS_VACA) {
				animacionExitoEpico();
				if(pref.getInt("aventura", 0) == 1) {
					res_nivel.num_vacas++;
				}
				ganaVaca = true;
				part.vacasPartida[0] += 1;
			} else {
				if(part.puntosPartida[1] >= PUNTOS_VACA) {
					if(pref.getInt("aventura", 0) == 1) {
						res_nivel.num_vacas++;
					}
					ganaVaca = true;
					part.vacasPartida[1] += 1;
				}
			}
		}
		// Punto is played only when nobody has juego, so its row is "-" otherwise.
		if(!carts.alguienJuego()) {
			pPn_0 = part.cuantoSumaApuesta(0, 4, carts);
			pPn_1 = part.cuantoSumaApuesta(1, 4, carts);
			if(!part.apuestaAchanta(0, 4, carts)) {
				part.puntosPartida[0] += pPn_0;
				part.puntosPartida[1] += pPn_1;
				if(carts.equipoGanaPunto(part.mano) == 0) {
					part.puntosPartida[0] += 1;
					pPn_0 += 1;
				} else {
					part.puntosPartida[1] += 1;
					pPn_1 += 1;
				}
			} else {
				pPn_0 = achanta40;
				pPn_1 = achanta41;
				// Punto always adds 1 for the winning team, even when the bet was folded.
				if(carts.equipoGanaPunto(part.mano) == 0) {
					part.puntosPartida[0] += 1;
					pPn_0 +=1;
				} else {
					part.puntosPartida[1] += 1;
					pPn_1 +=1;
				}
			}
		} else {
			pPn_0 = -1;
			pPn_1 = -1;
		}
		if(!ganaVaca) {
			if(part.puntosPartida[0] >= PUNTOS_VACA) {
				animacionExitoEpico();
				if(pref.getInt("aventura", 0) == 1) {
					res_nivel.num_vacas++;
				}
				ganaVaca = true;
				part.vacasPartida[0] += 1;
			} else {
				if(part.puntosPartida[1] >= PUNTOS_VACA) {
					if(pref.getInt("aventura", 0) == 1) {
						res_nivel.num_vacas++;
					}
					ganaVaca = true;
					part.vacasPartida[1] += 1;
				}
			}
		}
		tpuntose0.setText(""+part.puntosPartida[0]);
		tpuntose1.setText(""+part.puntosPartida[1]);
		tvacase0.setText(""+part.vacasPartida[0]);
		tvacase1.setText(""+part.vacasPartida[1]);
		// Row indices 0 to 7 pick the line layout. Row 0 is the header, so it carries no values.
		valores.add(new DTOrecuento(part.nombres, 0, "", ""));
		valores.add(new DTOrecuento(part.nombres, 1, ""+pI_0, ""+pI_1));
		valores.add(new DTOrecuento(part.nombres, 2, ""+pR_0, ""+pR_1));
		if(pP_0==-1) {
			valores.add(new DTOrecuento(part.nombres, 3, "-", "-"));
		} else {
			valores.add(new DTOrecuento(part.nombres, 3, ""+pP_0, ""+pP_1));
		}
		if(pJ_0==-1) {
			valores.add(new DTOrecuento(part.nombres, 4, "-", "-"));
		} else {
			valores.add(new DTOrecuento(part.nombres, 4, ""+pJ_0, ""+pJ_1));	
		}
		if(pPn_0==-1) {
			valores.add(new DTOrecuento(part.nombres, 5, "-", "-"));
		} else {
			valores.add(new DTOrecuento(part.nombres, 5, ""+pPn_0, ""+pPn_1));	
		}
		valores.add(new DTOrecuento(part.nombres, 6, ""+part.puntosPartida[0], ""+part.puntosPartida[1]));
		valores.add(new DTOrecuento(part.nombres, 7, ""+part.vacasPartida[0], ""+part.vacasPartida[1]));
		RecuentoItemAdapter recuentoAdapter = new RecuentoItemAdapter(this, R.layout.lista_recuento, valores, myHeight, myWidth);
		listaRecuento.setAdapter(recuentoAdapter);
		// Reveals seats 1 to 3. getIdentifier returns 0 for an unknown "carta_" name, and
		// getDrawable(0) then throws.
		for(int jj=0;jj<4;jj++) {
			cfinal[0][jj].setVisibility(View.VISIBLE);
			cfinal[1][jj].setVisibility(View.VISIBLE);
			cfinal[2][jj].setVisibility(View.VISIBLE);
			cfinal[0][jj].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+carts.imanos[1][jj], "drawable", getPackageName())));
			cfinal[1][jj].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+carts.imanos[2][jj], "drawable", getPackageName())));
			cfinal[2][jj].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+carts.imanos[3][jj], "drawable", getPackageName())));
			giraCarta(cfinal[0][jj], 0, "carta_"+carts.imanos[1][jj]);
			giraCarta(cfinal[1][jj], 1, "carta_"+carts.imanos[2][jj]);
			giraCarta(cfinal[2][jj], 2, "carta_"+carts.imanos[3][jj]);
		}
		for(int jj=0;jj<3;jj++) {
			mazos[jj].setVisibility(View.GONE);
		}
		ttoca.setVisibility(View.GONE);
		taccion.setVisibility(View.GONE);
		tnombrehabla.setVisibility(View.INVISIBLE);
		ihabla.setVisibility(View.INVISIBLE);
		tinfohabla.setText(getString(R.string.l_espera));
		// Text matches the 30 seconds passed to iniciaTimer.
		ttiempohabla.setText("00:30");
		tinfohabla.setVisibility(View.VISIBLE);
		ttiempohabla.setVisibility(View.VISIBLE);
		ocultaBotones();
		// Set before the delayed tasks are posted. They read it when they fire, so clearing it
		// cancels the automatic new hand.
		seguirJuego = true;
		iniciaTimer(0, 30);
		// Level ends once this level's vaca count is reached. No automatic new hand is scheduled
		// then, only bcontinuar.
		if(pref.getInt("aventura", 0) == 1) {
			// Positive when team 0 leads in vacas.
			res_nivel.dif_vacas = part.vacasPartida[0]-part.vacasPartida[1];
			if(res_nivel.num_vacas == niv.num_vacas) {
				cargaAventura();
				bcontinuar.setVisibility(View.VISIBLE);
				if(nivelSuperado()) {
					cargaToast(getString(R.string.m_exito_nivel_1)+" "+NIVEL_ACTUAL+" "+getString(R.string.m_exito_nivel_2));
					SharedPreferences.Editor editor = pref.edit();
					// Passing moves to the next level and resets retries to 3. commit writes right
					// away.
					editor.putInt("nivel_ind", pref.getInt("nivel_ind", 1)+1);
					editor.putInt("reintentos_ind", 3);
					editor.commit();
				} else {
					cargaToast(getString(R.string.m_fallo_nivel)+" "+NIVEL_ACTUAL);
					SharedPreferences.Editor editor = pref.edit();
					// Failing uses up one retry (default 3). The value is not bounded below here.
					editor.putInt("reintentos_ind", pref.getInt("reintentos_ind", 3)-1);
					editor.commit();
				}
			} else {
				// bseguir appears after 5 s. The new hand starts on its own 5 s later unless
				// seguirJuego was cleared. new Handler() posts to the calling thread's looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {	
						bseguir.setVisibility(View.VISIBLE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if(seguirJuego) {
									nuevoJuego();
								}
							}
						}, 5000);
					}
				}, 5000);
			}
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					bseguir.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(seguirJuego) {
								nuevoJuego();
							}
						}
					}, 5000);
				}
			}, 5000);
		}
	}

}
