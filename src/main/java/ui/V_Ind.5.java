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

public class V_Ind extends Activity
{
	//--Variables globales----------------------------------------------------------------------------------------------------------------------
	DTOnivel niv;
	DTOresnivel res_nivel;


	private Partida part;
	private int myWidth, myHeight;
	private ImageView[] mazos, manos;
	private ImageView[][] cfinal;

	private Cartas carts;
	private TextView ttoca, taccion, tnombrehabla, tinfohabla, ttiempohabla, tvacase0, tvacase1, tpuntose0, tpuntose1;
	private ImageView ihabla; 	
	private Button bmus, bcortar, bdescartar, bseguir, bcontinuar;
	static int PUNTOS_VACA = 30;


	// Aventura	
	int NIVEL_ACTUAL;
	
	//--Configuración-------------------------------------------------------------------------------------------------------------------------
	private SharedPreferences pref;
	//--Fin Configuración----------------------------------------------------------------------------------------------------------------------

	private int achanta00, achanta01,
	achanta10, achanta11,
	achanta20, achanta21,
	achanta30, achanta31,
	achanta40, achanta41;
	private ListView listaRecuento;
	private boolean ganaVaca;
	private boolean seguirJuego;

	private void recuentoPartidaOrdago(int j)
	{
		int accion = 0;
		int resaccion = 0;
		listaRecuento.setVisibility(View.VISIBLE);
		ArrayList<DTOrecuento> alRecuento = new ArrayList<DTOrecuento>();
		if (j==0)
			resaccion = carts.equipoGanaGrande(part.mano);
		else if (j==1)
			resaccion = carts.equipoGanaChica(part.mano);
		else if (j==2)
			resaccion = carts.equipoGanaPares(part.mano);
		else if (j==3)
			resaccion = carts.equipoGanaJuego(part.mano);
		else if (j==4)
			resaccion = carts.equipoGanaPunto(part.mano);

		// equipoGana* returns 0 when team 0 wins; any other value gives the game to team 1.
		if (resaccion != 0)
			accion = 1;

		if (accion == 0) { // Gana equipo 0 
			animacionExitoEpico();
			// An accepted órdago wins the game outright: 40 to 0 and one vaca for the winner.
			part.puntosPartida[0] = 40;
			part.puntosPartida[1] = 0;

			part.vacasPartida[0]++;
			if (pref.getInt("aventura", 0) == 1)
				res_nivel.num_vacas++;
			ganaVaca = true;
		}
		else { // Gana equipo 1
			part.puntosPartida[1] = 40;
			part.puntosPartida[0] = 0;
			part.vacasPartida[1]++;
			if (pref.getInt("aventura", 0) == 1)
				res_nivel.num_vacas++;
			ganaVaca = true;
		}

		tpuntose0.setText(""+part.puntosPartida[0]);
		tpuntose1.setText(""+part.puntosPartida[1]);
		tvacase0.setText(""+part.vacasPartida[0]);
		tvacase1.setText(""+part.vacasPartida[1]);

		// Row 0 holds the headers, rows 1 to 5 the five bet columns with points only in column j,
		// row 6 the totals and row 7 the vacas.
		alRecuento.add(new DTOrecuento(part.nombres,0,"","")); // Categorias

		if (j==0) alRecuento.add(new DTOrecuento(part.nombres,1,""+part.puntosPartida[0],""+part.puntosPartida[1])); // 0 - Grande
		else alRecuento.add(new DTOrecuento(part.nombres,1,"-","-"));
		if (j==1) alRecuento.add(new DTOrecuento(part.nombres,2,""+part.puntosPartida[0],""+part.puntosPartida[1])); // 1 - Chica
		else alRecuento.add(new DTOrecuento(part.nombres,2,"-","-"));
		if (j==2) alRecuento.add(new DTOrecuento(part.nombres,3,""+part.puntosPartida[0],""+part.puntosPartida[1])); // 2 - Pares 
		else alRecuento.add(new DTOrecuento(part.nombres,3,"-","-"));
		if (j==3) alRecuento.add(new DTOrecuento(part.nombres,4,""+part.puntosPartida[0],""+part.puntosPartida[1])); // 3 - Juego
		else alRecuento.add(new DTOrecuento(part.nombres,4,"-","-"));
		if (j==4) alRecuento.add(new DTOrecuento(part.nombres,5,""+part.puntosPartida[0],""+part.puntosPartida[1])); // 4 - Punto
		else alRecuento.add(new DTOrecuento(part.nombres,5,"-","-"));

		alRecuento.add(new DTOrecuento(part.nombres,6,""+part.puntosPartida[0],""+part.puntosPartida[1]));  // Puntos
		alRecuento.add(new DTOrecuento(part.nombres,7,""+part.vacasPartida[0],""+part.vacasPartida[1]));  // Vacas

		RecuentoItemAdapter recuento = new RecuentoItemAdapter(V_Ind.this,R.layout.lista_recuento,alRecuento,myHeight,myWidth);
		listaRecuento.setAdapter(recuento);

		// Shows the hands of players 1 to 3 (imanos rows 1 to 3) in cfinal rows 0 to 2.
		for (int i=0;i<4;i++)
		{
			cfinal[0][i].setVisibility(View.VISIBLE);
			cfinal[1][i].setVisibility(View.VISIBLE);
			cfinal[2][i].setVisibility(View.VISIBLE);
			cfinal[0][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+carts.imanos[1][i], "drawable", getPackageName())));
			cfinal[1][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+carts.imanos[2][i], "drawable", getPackageName())));
			cfinal[2][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+carts.imanos[3][i], "drawable", getPackageName())));
			giraCarta(cfinal[0][i], 0, "carta_"+carts.imanos[1][i]);
			giraCarta(cfinal[1][i], 1, "carta_"+carts.imanos[2][i]);
			giraCarta(cfinal[2][i], 2, "carta_"+carts.imanos[3][i]);
		}

		for (int i=0;i<3;i++)
		{
			mazos[i].setVisibility(View.GONE);
		}


		ttoca.setVisibility(View.GONE);
		taccion.setVisibility(View.GONE);

		tnombrehabla.setVisibility(View.INVISIBLE);
		ihabla.setVisibility(View.INVISIBLE);
		tinfohabla.setText(this.getString(R.string.l_espera));
		ttiempohabla.setText("00:30");
		tinfohabla.setVisibility(View.VISIBLE);
		ttiempohabla.setVisibility(View.VISIBLE);

		final Handler h = new Handler();  
		// The continue button appears after 5 s, while the automatic new game below waits 30 s to
		// match the 00:30 timer.
		h.postDelayed(new Runnable(){  
			public void run(){  
				bseguir.setVisibility(View.VISIBLE);
			}  
		}, 5000); 		


		ocultaBotones();

		seguirJuego = true;

		iniciaTimer(0, 30);

		if (pref.getInt("aventura", 0) == 1)  // Nivel de aventura
		{
			res_nivel.dif_vacas = part.vacasPartida[0] - part.vacasPartida[1];
			// When the level's vaca count is reached the game stops here: there is no automatic
			// new game, only bcontinuar.
			if (res_nivel.num_vacas == niv.num_vacas) // Ha llegado al objetivo
			{
				cargaAventura();
				bcontinuar.setVisibility(View.VISIBLE); 
				if (nivelSuperado())
				{
					cargaToast(this.getString(R.string.m_exito_nivel_1)+" "+NIVEL_ACTUAL+" "+this.getString(R.string.m_exito_nivel_2));
					SharedPreferences.Editor editPref = pref.edit();
					// Passing raises nivel_ind by one and resets retries to 3; failing takes one
					// retry away.
					editPref.putInt("nivel_ind", pref.getInt("nivel_ind", 1)+1); 
					editPref.putInt("reintentos_ind", 3);
					editPref.commit();
				}
				else
				{
					cargaToast(this.getString(R.string.m_fallo_nivel)+" "+NIVEL_ACTUAL);
					SharedPreferences.Editor editPref = pref.edit();
					editPref.putInt("reintentos_ind", pref.getInt("reintentos_ind", 3)-1); 
					editPref.commit();
				}
			}
			else
			{
				final Handler h2 = new Handler();  
				h2.postDelayed(new Runnable(){
					public void run(){
						// seguirJuego is read when the delay ends, so clearing it before then
						// stops the automatic new game.
						if (seguirJuego) nuevoJuego();
					}
				}, 30000);
			}
		}
		else
		{
			final Handler h2 = new Handler();  
			h2.postDelayed(new Runnable(){
				public void run(){
					if (seguirJuego) nuevoJuego();
				}
			}, 30000);
		}
	}

	/**
	 * All must hold: vaca target reached, nvacas at least the rival's vacas, enough vaca
	 * difference, no mus when the level forbids it, and enough treintas.
	 */
	private boolean nivelSuperado()
	{
		return res_nivel.num_vacas == niv.num_vacas
				&& res_nivel.nvacas >= part.vacasPartida[1] 
						&& res_nivel.dif_vacas >= niv.dif_vacas
						&& ((niv.sinmus && res_nivel.nmus == 0) || ! niv.sinmus)
						&& res_nivel.ntreinta >= niv.num_treinta;
	}

	private void hablaMus()
	{
		part.habla = (part.habla+1)%4;
		// Once every seat has had mus the turn is back at the mano and fase becomes -1.
		if (part.mano == part.habla) 
		{
			part.fase = -1;
			bmus.setVisibility(View.GONE);
			bcortar.setVisibility(View.GONE);
			taccion.setVisibility(View.GONE);
		}
		else 
		{
			bmus.setVisibility(View.GONE);
			bcortar.setVisibility(View.GONE);
			taccion.setVisibility(View.GONE);
		}
		actualizaHabla();
		actualizaAtras();
	}

	private void hablaCorta()
	{
		sonidoPlanto();

		// Cutting skips the discards: fase 1 starts the bets at column 0 with the mano speaking.
		part.fase = 1;
		part.toca = 0;
		part.habla = part.mano;

		bmus.setVisibility(View.GONE);
		bcortar.setVisibility(View.GONE);
		taccion.setVisibility(View.GONE);

		actualizaHabla();
		actualizaAtras();
	}

	private void hablaEnvida()
	{
		cargaVentanaEnvidar();
	}

	private void envida(int puntos)
	{
		ocultaBotones();
		taccion.setVisibility(View.GONE);

		int dt, toca;
		// (dt+1)%2 is always the rival team of the player speaking.
		dt = part.dameEquipo(part.habla);
		toca = part.toca;
		// part.toca values 3, 5 and 6 map to bet columns 2, 3 and 4, while 0 and 1 keep their
		// value. hablaVeo, hablaOrdago and hablaPasa repeat this mapping, so all four must change
		// together.
		if (toca==3) toca = 2;
		else if (toca==5) toca = 3;
		else if (toca==6) toca = 4;

		if (part.apuestas[(dt+1)%2][toca] == 0)
		{
			part.apuestas[dt][toca] = puntos;			
		}
		else
		{
			// A raise adds to the rival's bet: rival at 2 and puntos 3 gives 5.
			part.apuestas[dt][toca] = part.apuestas[(dt+1)%2][toca] + puntos;
		}

		part.actualizaNext(dt, toca, carts);
		part.habla = part.next.get(0);
		part.next.remove(0);

		actualizaHabla();
		actualizaAtras();
	}

	private void hablaVeo()
	{
		ocultaBotones();
		taccion.setVisibility(View.GONE);

		int dt, toca;
		dt = part.dameEquipo(part.habla);

		toca = part.toca;
		if (toca==3) toca = 2;
		else if (toca==5) toca = 3;
		else if (toca==6) toca = 4;

		// 1000 is the value hablaOrdago stores, so seeing it ends the game at once through
		// recuentoPartidaOrdago with the mapped column.
		if (part.apuestas[(dt+1)%2][toca] == 1000)
		{
			part.toca = -1;
			recuentoPartidaOrdago(toca); 
		}
		else
		{			
			// Seeing copies the rival's bet. The mano speaks next and the phase advances, ending
			// with -1 after 5 or 6.
			part.apuestas[dt][toca] = part.apuestas[(dt+1)%2][toca];
			part.habla = part.mano;

			if (part.toca == 5 || part.toca == 6)
			{
				part.toca = -1;

			}
			else
				part.toca = part.toca + 1;

			actualizaHabla();
			actualizaAtras();
		}
	}

	private void hablaOrdago()
	{
		ocultaBotones();
		taccion.setVisibility(View.GONE);

		int dt, toca;
		dt = part.dameEquipo(part.habla);
		toca = part.toca;

		if (toca == 3) toca = 2;
		else if (toca==5) toca = 3;
		else if (toca==6) toca = 4;
		int puntos = 1000;

		if (part.apuestas[(dt+1)%2][toca] == 0)
		{
			part.apuestas[dt][toca] = puntos;			
		}
		else
		{
			// Both branches store 1000, the value hablaVeo reads as an órdago.
			part.apuestas[dt][toca] = puntos;
		}

		part.actualizaNext(dt, toca, carts);
		part.habla = part.next.get(0);
		part.next.remove(0);

		actualizaHabla();
		actualizaAtras();
	}

	private void hablaPasa()
	{
		sonidoPlanto();
		
		ocultaBotones();
		taccion.setVisibility(View.GONE);
		int equipo = part.dameEquipo(part.habla);
		int toca = part.toca;

		if (toca == 3) toca = 2;
		else if (toca==5) toca = 3;
		else if (toca==6) toca = 4;

		int apuesta = part.apuestas[(equipo+1)%2][toca];

		// 1. El equipo contrario no ha apostado
		if (apuesta == 0)
		{
			// With no rival bet the turn simply passes to the next seat, from 0 to 3 and back to
			// 0.
			part.habla = (part.habla+1)%4;

			if (part.mano == part.habla) // Es el turno del mano
			{
				if (part.toca == 5 || part.toca == 6) part.toca = -1;
				else part.toca++;

				actualizaHabla();
				actualizaAtras();

			}
			else
			{
				// Se saltan los jugadores sin pares o sin juego
				boolean encontrado = false;
				// Players without pares (phase 3) or juego (phase 5) are skipped. Reaching the
				// mano ends the search: for pares the phase moves on by one, for juego the round
				// ends with -1. The loop never checks the mano's own hand.
				if (part.toca == 3)
				{
					while (! carts.tienePares(part.habla) && ! encontrado)
					{
						part.habla = (part.habla+1)%4;
						if (part.habla == part.mano) 
						{
							part.toca++; // Nadie más tiene pares
							encontrado = true;
						}
					}				
				}
				else if (part.toca == 5)
				{
					while (! carts.tieneJuego(part.habla) && ! encontrado)
					{
						part.habla = (part.habla+1)%4;
						if (part.habla == part.mano) 
						{
							part.toca = -1; // Nadie más tiene juego
							encontrado = true;
						}
					}
				}
				actualizaHabla();
				actualizaAtras();				
			}
		}
		// 2. El equipo contrario ha apostado
		else 
		{
			if (part.next.size() > 0) // Quedan jugadores por hablar
			{
				part.habla = part.next.get(0);
				part.next.remove(0);
				actualizaHabla();
				actualizaAtras();
			}
			else // No hay más jugadores
			{
				// With no more players to speak, a zero column means one team declined; the other
				// takes 1 point, or 2 in column 4.
				if (part.apuestas[0][toca] == 0 || part.apuestas[1][toca] == 0) // Se echó atrás alguien
				{
					if (part.apuestas[0][toca] != 0) // Canta el 0
					{
						part.puntosPartida[0]++;

						if (toca==0) 
						{
							// achantaXY keeps the points won in bet column X by team Y for the
							// count.
							achanta00 = 1;
							achanta01 = 0;
						}
						else if (toca==1) 
						{
							achanta10 = 1;
							achanta11 = 0;
						}
						else if (toca==2) 
						{
							achanta20 = 1;
							achanta21 = 0;
						}
						else if (toca==3) 
						{
							achanta30 = 1;
							achanta31 = 0;
						}
						else if (toca==4) 
						{
							achanta40 = 2;
							achanta41 = 0;
							part.puntosPartida[0]++;
						}
					}
					else // Canta el 1
					{
						part.puntosPartida[1]++;
						if (toca==0) 
						{
							achanta00 = 0;
							achanta01 = 1;
						}
						else if (toca==1) 
						{
							achanta10 = 0;
							achanta11 = 1;
						}
						else if (toca==2) 
						{
							achanta20 = 0;
							achanta21 = 1;
						}
						else if (toca==3) 
						{
							achanta30 = 0;
							achanta31 = 1;
						}
						else if (toca==4) 
						{
							achanta40 = 0;
							achanta41 = 2;
							part.puntosPartida[1]++;
						}
					}
					tpuntose0.setText(""+part.puntosPartida[0]);
					tpuntose1.setText(""+part.puntosPartida[1]);					
				}
				else // No se ha echado atrás nadie
				{
					// Team 0 wins only with a strictly higher bet; otherwise team 1 is credited.
					// The winner gains the loser's bet, so 5 against 2 adds 2.
					if (part.apuestas[0][toca] > part.apuestas[1][toca]) // Venció el 0
					{
						part.puntosPartida[0] += part.apuestas[1][toca];
						if (toca==0)
						{
							achanta00 = part.apuestas[1][toca];
							achanta01 = 0;
						}
						else if (toca==1) 
						{
							achanta10 = part.apuestas[1][toca];
							achanta11 = 0;
						}
						else if (toca==2) 
						{
							achanta20 = part.apuestas[1][toca];
							achanta21 = 0;
						}
						else if (toca==3) 
						{
							achanta30 = part.apuestas[1][toca];
							achanta31 = 0;
						}
						else if (toca==4) 
						{
							achanta40 = part.apuestas[1][toca];
							achanta41 = 0;
						}
					}
					else // Venció el 1
					{
						part.puntosPartida[1] += part.apuestas[0][toca];
						if (toca==0) 
						{
							achanta00 = 0;
							achanta01 = part.apuestas[0][toca];
						}
						else if (toca==1) 
						{
							achanta10 = 0;
							achanta11 = part.apuestas[0][toca];
						}
						else if (toca==2) 
						{
							achanta20 = 0;
							achanta21 = part.apuestas[0][toca];
						}
						else if (toca==3) 
						{
							achanta30 = 0;
							achanta31 = part.apuestas[0][toca];
						}
						else if (toca==4) 
						{
							achanta40 = 0;
							achanta41 = part.apuestas[0][toca];
						}
					}
					tpuntose0.setText(""+part.puntosPartida[0]);
					tpuntose1.setText(""+part.puntosPartida[1]);
				}

				// ganaVaca stops a second vaca in the same game. Team 0 is checked first, so if
				// both reach PUNTOS_VACA only team 0 gets it.
				if (! ganaVaca)
				{
					if (part.puntosPartida[0] >=PUNTOS_VACA)
					{
						animacionExitoEpico();
						if (pref.getInt("aventura", 0) == 1)
							res_nivel.num_vacas++;
						ganaVaca = true;
						part.vacasPartida[0]++;
					}
					else if (part.puntosPartida[1] >=PUNTOS_VACA)
					{
						if (pref.getInt("aventura", 0) == 1)
							res_nivel.num_vacas++;
						ganaVaca = true;
						part.vacasPartida[1]++;
					}
				}
				part.habla = part.mano;

				if (part.toca == 5 || part.toca == 6)
				{
					part.toca = -1;
				}
				else	part.toca++;

				actualizaHabla();
				actualizaAtras();			
			}
		}
	}

	private void descartaCartas()
	{
		// Nothing happens, and the turn does not pass, until at least one card is selected.
		if (carts.hayCartaSeleccionada())
		{

			sonidoCarta();

			for (int i=0;i<4;i++)
				if (carts.getCartaSeleccionada(i))
				{
					String s = carts.mano[i];
					// substring(6) strips the six-character "carta_" prefix.
					carts.insertaDescarte(s.substring(6));
					carts.actualizaManoInd(s.substring(6), part.habla);
					carts.manos[part.habla]--;
				}

			part.habla = (part.habla+1)%4;

			bdescartar.setVisibility(View.GONE);
			taccion.setVisibility(View.GONE);

			// When the turn returns to the mano, the new cards are dealt after a 1 s delay. A
			// blank slot in imanos shows as "-", every hand count goes back to 4 and fase returns
			// to 0.
			if (part.mano == part.habla)
			{
				actualizaAtras();
				final Handler h = new Handler();  
				h.postDelayed(new Runnable(){  
					public void run(){  
						// Se pintan las nuevas cartas y se activa acción
						carts.reparteMasCartas();
						for (int i=0;i<4;i++)
						{
							if (carts.imanos[0][i].equals(" "))
								carts.mano[i] = "-";
							else 
								carts.mano[i] = "carta_"+carts.imanos[0][i];
							carts.manos[i] = 4;
						}
						part.fase = 0;
						part.habla = part.mano;

						actualizaMano();
						actualizaHabla();
						actualizaAtras();
					}  
				}, 1000); 
			}
			else
			{
				actualizaMano();
				actualizaHabla();
				actualizaAtras();
			}
		}
	}			

}
