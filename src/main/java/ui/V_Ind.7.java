package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.txl.mus.R;
import dto.DTOresnivel;

import log.Cartas;
import log.Partida;

import util.Avatares;

public class V_Ind extends Activity {

	/**
	 * Both delays are in milliseconds.
	 */
	static int TIEMPO_DECISION = 3000;
	static int TIEMPO_HABLA_TIENE = 2000;
	private RelativeLayout relequipo0;
	private RelativeLayout relequipo1;
	private ImageView ihabla;
	private TextView tinfohabla;
	private TextView tnombrehabla;
	private TextView ttoca;
	private TextView ttiempohabla;
	private TextView taccion;
	private int activa;  // Accion activa
	private Partida part;
	private Cartas carts;
	private RelativeLayout relaccion;
	private ImageView[] mazos;
	private ImageView[] manos;
	private ImageView[][] atras;
	private CountDownTimer countDown;
	private int myWidth;
	private int myHeight;
	private Button bcortar;
	private Button bmus;
	private Button bdescartar;
	private SharedPreferences pref;
	DTOresnivel res_nivel;
	
	private void actualizaHabla() {
		
		for (int i=0; i<3; i++) {
			
			mazos[i].setVisibility(ImageView.GONE);
		}
		
		// mazos[i] marks player i+1 as mano; when the local player (0) is mano no deck is shown.
		// The variant 1 image is used when the mano is also the speaker.
		if (part.mano==1) {
			
			mazos[0].setVisibility(ImageView.VISIBLE);
			if (part.habla==part.mano) mazos[0].setImageResource(R.drawable.mazo1_d);
			else mazos[0].setImageResource(R.drawable.mazo0_d);
		}
		else if (part.mano==2) {
			
			mazos[1].setVisibility(ImageView.VISIBLE);
			if (part.habla==part.mano) mazos[1].setImageResource(R.drawable.mazo1_f);
			else mazos[1].setImageResource(R.drawable.mazo0_f);
		}
		else if (part.mano==3) {
			
			mazos[2].setVisibility(ImageView.VISIBLE);
			if (part.habla==part.mano) mazos[2].setImageResource(R.drawable.mazo1_i);
			else mazos[2].setImageResource(R.drawable.mazo0_i);
		}
		
		relequipo0.setVisibility(RelativeLayout.VISIBLE);
		relequipo1.setVisibility(RelativeLayout.VISIBLE);
		tinfohabla.setVisibility(TextView.VISIBLE);
		tnombrehabla.setVisibility(TextView.VISIBLE);
		ihabla.setVisibility(ImageView.VISIBLE);
		
		// The countdown is shown only while another player speaks; INVISIBLE keeps its space in
		// the layout.
		if (part.habla!=0) ttiempohabla.setVisibility(TextView.VISIBLE);
		else ttiempohabla.setVisibility(TextView.INVISIBLE);
		
		tinfohabla.setText(getString(R.string.l_habla));
		tnombrehabla.setText(part.nombres[part.habla]);
		int ind_imagen = part.imagenes[part.habla];
		if (ind_imagen!=-1) ihabla.setImageResource(Avatares.getAvatar(ind_imagen));
		else ihabla.setImageResource(R.drawable.sombra);
		ttiempohabla.setText("00:03");
		// Runs for 4000 ms; ticks divide the remaining time down to whole seconds, so a first tick
		// at 3999 ms shows 00:03, matching the preset text.
		iniciaTimer(0, 4);
		
		// Si hablas tu, activar el resto de botones
		if (part.habla==0) {
			
			if (part.fase==-1) {   // Fase de descarte
				
				// Solo permitir descartar y nada mas
				if (pref.getInt("aventura", 0)==1) res_nivel.nmus++;
				// activa 1 marks the discard action, 0 the mus/cut choice.
				activa = 1;
				taccion.setVisibility(TextView.VISIBLE);
				taccion.setText(getString(R.string.m_descarta_cartas));
				relaccion.setVisibility(RelativeLayout.VISIBLE);
				bdescartar.setVisibility(ImageView.VISIBLE);		
			}
			else if (part.fase==0) {   // Fase de mus: pedir mus o cortar
				
				activa = 0;
				relaccion.setVisibility(RelativeLayout.VISIBLE);
				taccion.setVisibility(TextView.VISIBLE);
				taccion.setText(getString(R.string.app_name_formal) + "?");
				bmus.setVisibility(ImageView.VISIBLE);
				bcortar.setVisibility(ImageView.VISIBLE);
			}
			else if (part.fase==1) {
				
				ttoca.setVisibility(TextView.VISIBLE);
				taccion.setVisibility(TextView.VISIBLE);
				relaccion.setVisibility(RelativeLayout.VISIBLE);

				// Habilitar botones
				actualizaBotones();
				
				// Buscar apuesta del equipo contrario
				int equipo = part.dameEquipo(part.habla);
				// apuestas has one column per betting round only, so the yes/no rounds 2 and 4 are
				// skipped: toca 0,1,3,5,6 map to columns 0,1,2,3,4. Example: toca 5 (juego) reads
				// column 3.
				int toca = part.toca;
				if (toca==3) toca = 2; // Pares
				else if (toca==5) toca = 3;  // Juego
				else if (toca==6) toca = 4;  // Punto
				if (part.toca==0) {
					
					ttoca.setText(getString(R.string.l_grande));
					// (equipo+1)%2 is the opposing team; 0 means they have not bet and 1000 marks
					// an ordago, any other value is shown as the amount.
					if (part.apuestas[(equipo+1)%2][toca]==0) taccion.setText(getString(R.string.l_habla));
					else {
						
						if (part.apuestas[(equipo+1)%2][toca]==1000) taccion.setText(getString(R.string.l_ordago));
						else taccion.setText(getString(R.string.m_envidan_van) + " " + part.apuestas[(equipo+1)%2][toca]);
					}
				}
				else if (part.toca==1) {
					
					ttoca.setText(getString(R.string.l_chica));
					if (part.apuestas[(equipo+1)%2][toca]==0) taccion.setText(getString(R.string.l_habla));
					else {
						
						if (part.apuestas[(equipo+1)%2][toca]==1000) taccion.setText(getString(R.string.l_ordago));
						else taccion.setText(getString(R.string.m_envidan_van) + " " + part.apuestas[(equipo+1)%2][toca]);
					}					
				}
				else if (part.toca==2) {
					
					// Preguntar si se tienen pares
					ocultaBotones();
					ttoca.setText(getString(R.string.l_pares) + "?");
					if (carts.tienePares(part.habla)) taccion.setText(getString(R.string.l_si));
					else taccion.setText(getString(R.string.l_no));
					// The local answer to the pares question is taken from the cards, shown for
					// TIEMPO_HABLA_TIENE ms and then the turn passes on.
					new Handler().postDelayed(new Runnable() {
					
						public void run() {
	 	
					 		taccion.setVisibility(TextView.GONE);
							part.habla = (part.habla+1)%4;
							
							// Asignar turno a quien posea pares, si no, avanzar turno
							if (part.mano==part.habla) {
								
								if (carts.apuestasPares()) {
									
									// El siguiente en la mano con pares (si le toca tener pares)
									part.toca++;
									boolean enc = false;
									// Starting from the mano, hand the turn to the first player
									// with pares; if the search wraps back to the mano, nobody has
									// them and toca is advanced again to skip the pares betting.
									while (!carts.tienePares(part.habla) && !enc) {
										
										part.habla = (part.habla+1)%4;
										if (part.habla == part.mano) {
											
											// Nadie canta, asignar juego al siguiente turno, o preguntar quien tiene juego
											part.toca++;
											enc = true;
										}
									}
								}
								else {
									
									// Preguntar juego o asignar punto
									part.toca += 2;
								}
															
								// Actualizar las interfaces con part por lo menos
								// La propia interface y el atras
								actualizaHabla();
								actualizaAtras();
							}
							else {
								
								actualizaHabla();
								actualizaAtras();
							}							
					   }
				  }, TIEMPO_HABLA_TIENE);
				}
				else if (part.toca==3) {
					
					ttoca.setText(getString(R.string.l_pares));
					if (part.apuestas[(equipo+1)%2][toca]==0) taccion.setText(getString(R.string.l_habla));
					else {
						
						if (part.apuestas[(equipo+1)%2][toca]==1000) taccion.setText(getString(R.string.l_ordago));
						else taccion.setText(getString(R.string.m_envidan_van) + " " + part.apuestas[(equipo+1)%2][toca]);
					}												
				}
				else if (part.toca==4) {
					
					// Preguntar si se tiene juego
					ocultaBotones();
					ttoca.setText(getString(R.string.l_juego) + "?");
					if (carts.tieneJuego(part.habla)) taccion.setText(getString(R.string.l_si));
					else taccion.setText(getString(R.string.l_no));
					new Handler().postDelayed(new Runnable() {
					
						public void run() {
	 	
					 		taccion.setVisibility(TextView.GONE);
							part.habla = (part.habla+1)%4;
							
							// Asignar punto a nadie (si la mano no tiene juego), preguntar quien tiene, o asignar al siguiente turno
							if (part.mano==part.habla) {
								
								if (carts.apuestasJuego()) {
									
									// El siguiente en la mano con juego (si le toca tener juego)
									part.toca++;
									boolean enc = false;
									while (!carts.tieneJuego(part.habla) && !enc) {
										
										part.habla = (part.habla+1)%4;
										if (part.habla == part.mano) {
											
											// Nadie tiene juego, asignar punto al siguiente turno
											part.toca++;
											enc = true;
										}
									}
								}
								else {
									
									// Si alguien juega ir al recuento (cuando el otro no tiene juego pero tiene punto)
									if (carts.alguienJuego()) {
										
										// -1 sends the next call of actualizaHabla to the count,
										// but only when the local player is the one speaking.
										part.toca = -1;
									}
									else {
										
										// From the juego question (4) this jumps over the juego
										// bet to punto (6).
										part.toca += 2;
									}
								}
								
								// Actualizar las interfaces con part por lo menos
								// La propia interface y el atras
								actualizaHabla();
								actualizaAtras();
							}
							else {
								
								actualizaHabla();
								actualizaAtras();
							}							
					   }
				  }, TIEMPO_HABLA_TIENE);
				}
				else if (part.toca==5) {
					
					ttoca.setText(getString(R.string.l_juego));
					if (part.apuestas[(equipo+1)%2][toca]==0) taccion.setText(getString(R.string.l_habla));
					else {
						
						if (part.apuestas[(equipo+1)%2][toca]==1000) taccion.setText(getString(R.string.l_ordago));
						else taccion.setText(getString(R.string.m_envidan_van) + " " + part.apuestas[(equipo+1)%2][toca]);
					}												
				}
				else if (part.toca==6) {
					
					ttoca.setText(getString(R.string.l_punto));
					if (part.apuestas[(equipo+1)%2][toca]==0) taccion.setText(getString(R.string.l_habla));
					else {
						
						if (part.apuestas[(equipo+1)%2][toca]==1000) taccion.setText(getString(R.string.l_ordago));
						else taccion.setText(getString(R.string.m_envidan_van) + " " + part.apuestas[(equipo+1)%2][toca]);
					}												
				}
				else if (part.toca==-1) {
					
					// Ir a recuento
					recuentoPartida();
				}
			}
		}
		else {
			
			if (part.fase==-1) {
				
				ttoca.setVisibility(TextView.GONE);
				taccion.setVisibility(TextView.VISIBLE);
				taccion.setText(getString(R.string.l_descarte));
			}
			else if (part.fase==0) {
				
				ttoca.setVisibility(TextView.GONE);
				taccion.setVisibility(TextView.VISIBLE);
				taccion.setText(getString(R.string.app_name_formal) + "?");
			}
			else if (part.fase==1) {
				
				taccion.setVisibility(TextView.GONE);
				ttoca.setVisibility(TextView.VISIBLE);
				if (part.toca==0) ttoca.setText(getString(R.string.l_grande));
				else if (part.toca==1) ttoca.setText(getString(R.string.l_chica));
				else if (part.toca==2) ttoca.setText(getString(R.string.l_pares) + "?");
				else if (part.toca==3) ttoca.setText(getString(R.string.l_pares));
				else if (part.toca==4) ttoca.setText(getString(R.string.l_juego) + "?");
				else if (part.toca==5) ttoca.setText(getString(R.string.l_juego));
				else if (part.toca==6) ttoca.setText(getString(R.string.l_punto));
			}
			
			// Pasado el tiempo de decision, pasar al siguiente turno
			activa = 0;
			int tiempo = TIEMPO_DECISION;
			// The yes/no questions (toca 2 and 4) take half the decision time, 1500 ms with the
			// default 3000.
			if (part.toca==2 || part.toca==4) tiempo = TIEMPO_DECISION/2;
			new Handler().postDelayed(new Runnable() {
			
				public void run() {
					
					siguienteHabla();
				}
			}, tiempo);
		}		
	}
	
	private void actualizaAtras() {
		
		// Iniciarlo
		for (int i=0; i<3; i++) {
			
			for (int j=0; j<4; j++) {
				
				atras[i][j].setVisibility(ImageView.VISIBLE);
			}
		}		
		
		for (int i=0; i<4; i++) {
			
			atras[0][i].setVisibility(ImageView.VISIBLE);
			atras[1][i].setVisibility(ImageView.VISIBLE);
			atras[2][i].setVisibility(ImageView.VISIBLE);
			
			atras[0][i].setImageResource(R.drawable.atras0_d);
			atras[1][i].setImageResource(R.drawable.atras0_f);
			atras[2][i].setImageResource(R.drawable.atras0_i);
		}
		
		// Precalcular las cartas que son visibles segun el numero de cartas de cada mano
		actualizaNumeroAtras(0, carts.manos[1]);
		actualizaNumeroAtras(1, carts.manos[2]);
		actualizaNumeroAtras(2, carts.manos[3]);
		
		// The row of the player who is speaking is redrawn with the highlighted back image.
		if (part.habla!=0) {
			
			if (part.habla==1) {
				
				for (int i=0; i<4; i++) {
					
					atras[0][i].setImageResource(R.drawable.atras1_d);
				}
			}
			else if (part.habla==2) {
				
				for (int i=0; i<4; i++) {
					
					atras[1][i].setImageResource(R.drawable.atras1_f);
				}
			}
			else if (part.habla==3) {
				
				for (int i=0; i<4; i++) {
					
					atras[2][i].setImageResource(R.drawable.atras1_i);
				}
			}
		}
	}
	
	private void ajustaManoPantalla(int tam) {
		
		RelativeLayout.LayoutParams lp;
		if (tam==4) {
			
			// Todas las cartas seguidas
			int lmargin = myWidth*26/100/2;
			for (int i=0; i<tam; i++) {
				
				lp = new RelativeLayout.LayoutParams(myWidth*20/100, myHeight*17/100);
				lp.topMargin = myHeight*60/100;
				lp.leftMargin = lmargin;
				manos[i].setLayoutParams(lp);
				lmargin += myWidth*55/100/3;
				manos[i].bringToFront();
			}
		}
		else if (tam==3) {
			
			int lmargin = myWidth*42/100/2;
			for (int i=0; i<tam; i++) {
				
				lp = new RelativeLayout.LayoutParams(myWidth*20/100, myHeight*17/100);
				lp.topMargin = myHeight*60/100;
				lp.leftMargin = lmargin;
				manos[i].setLayoutParams(lp);
				lmargin += myWidth*55/100/3;
				manos[i].bringToFront();
			}

			// Quitar ultima carta
			manos[3].setVisibility(ImageView.INVISIBLE);
		}
		else if (tam==2) {
			
			int lmargin = myWidth*58/100/2;
			for (int i=0; i<tam; i++) {
				
				lp = new RelativeLayout.LayoutParams(myWidth*20/100, myHeight*17/100);
				lp.topMargin = myHeight*60/100;
				lp.leftMargin = lmargin;
				manos[i].setLayoutParams(lp);
				lmargin += myWidth*58/100/3;
				manos[i].bringToFront();
			}
		
			// Quitar ultimas cartas
			manos[3].setVisibility(ImageView.INVISIBLE);
			manos[2].setVisibility(ImageView.INVISIBLE);
		}
		else if (tam==1) {
			
			int lmargin = myWidth*80/100/2;
			for (int i=0; i<tam; i++) {
				
				lp = new RelativeLayout.LayoutParams(myWidth*20/100, myHeight*17/100);
				lp.topMargin = myHeight*60/100;
				lp.leftMargin = lmargin;
				manos[i].setLayoutParams(lp);
				lmargin += myWidth*40/100/3;
				manos[i].bringToFront();
			}
			
			// Quitar ultimas cartas
			manos[3].setVisibility(ImageView.INVISIBLE);
			manos[2].setVisibility(ImageView.INVISIBLE);
			manos[1].setVisibility(ImageView.INVISIBLE);
		}
		else if (tam==0) {
			
			// Quitar todas las cartas
			manos[3].setVisibility(ImageView.INVISIBLE);
			manos[2].setVisibility(ImageView.INVISIBLE);
			manos[1].setVisibility(ImageView.INVISIBLE);
			manos[0].setVisibility(ImageView.INVISIBLE);
		}
	} 
	
	private void actualizaNumeroAtras(int fila, int tam) {
		
		// Dejar tantas visibles como el tamaño indica
		int invisibles = 4 - tam;
		int izda, dcha;
		izda = 0;
		dcha = 4-1;
		for (int i=0; i<invisibles; i++) {
			
			if (i%2==0) {
				
				atras[fila][izda].setVisibility(ImageView.INVISIBLE);
				izda++;
			}
			else {
				
				atras[fila][dcha].setVisibility(ImageView.INVISIBLE);
				dcha--;
			}
		}
	}
	
	public void bajaCarta(int num_carta) {
		
		// -1 means no card; any other index must be below 4.
		if (num_carta>-1) {
			
			RelativeLayout.LayoutParams lp =
				(RelativeLayout.LayoutParams) manos[num_carta].getLayoutParams();
			lp.setMargins(lp.leftMargin, myHeight*60/100, lp.rightMargin, lp.bottomMargin);
			manos[num_carta].setLayoutParams(lp);
			
			// Informar a cartas de la baja de la carta
			carts.setCartaSeleccionada(num_carta, false);
		}
	}
	
	public void subeCarta(int num_carta) {
		
		if (num_carta>-1) {
			
			RelativeLayout.LayoutParams lp =
				(RelativeLayout.LayoutParams) manos[num_carta].getLayoutParams();
			// A selected card is raised by 7% of the screen height above the hand line at 60%.
			lp.setMargins(lp.leftMargin, myHeight*60/100 - myHeight*7/100, lp.rightMargin, lp.bottomMargin);
			manos[num_carta].setLayoutParams(lp);
			
			// Informar a cartas de la subida de la carta
			carts.setCartaSeleccionada(num_carta, true);
		}
	}
	
	private void iniciaTimer(int desde, int hasta) {
		
		// Only one timer may write to ttiempohabla, so any previous one is stopped first.
		if (countDown!=null) countDown.cancel();
		
		countDown = new CountDownTimer((hasta-desde)*1000, 1000) {
			
			public void onTick(long millisUntilFinished) {
				
				long sec = millisUntilFinished/1000;
				if (sec>=0) {
					
					// Dibujar en tiempo
					if ((sec%60)<10) {
						
						if ((sec/60)<10) {
							
							ttiempohabla.setText("0" + (sec/60) + ":0" + (sec%60));
						}
						else {
							
							ttiempohabla.setText((sec/60) + ":0" + (sec%60));
						}
					}
					else {
						
						if ((sec/60)<10) {
							
							ttiempohabla.setText("0" + (sec/60) + ":" + (sec%60));
						}
						else {
							
							ttiempohabla.setText((sec/60) + ":" + (sec%60));
						}
					}
				}
			}
			
			public void onFinish() {

			}
		};
		
		countDown.start();
	}
}
