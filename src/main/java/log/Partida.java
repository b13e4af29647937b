/*
 * Holds the shared state of a four-seat card game split into two teams, seats 0 and 2 against 1
 * and 3, and derives turn order and phase scores from it. Callers set mano and fill apuestas
 * before asking cuantoSumaApuesta what a team earns in a phase. Ties and unbet phases are settled
 * by the winner the Cartas object reports for the current mano. actualizaNext rebuilds next, and
 * apuestaAchanta tells whether a phase was settled by bets alone. The constructor sizes the fixed
 * arrays, but next, finales, recuento and both equipos entries start as null.
 */
package log;

import dto.DTOequipo;
import dto.DTOrecuento;

import java.util.ArrayList;

public class Partida {
	
	public int mano;
	public int toca;
	public int fase;
	public int gana;
	public int ultimoGana;
	public int decision;
	public int decision_toca;
	public int decision_quien;
	public int decision_fase;
	public String[] nombres;
	public int[] puntos;
	public int[] prestigios;
	public int[] imagenes;
	public int[] listos;
	
	public int num_velocidad;
	
	public int[] puntosPartida;
	public int[] vacasPartida;
	
	public int habla;
	public ArrayList<Integer> next;
	public ArrayList<String[]> finales;
	public int id_jug;
	
	/**
	 * Indexed by team (0 or 1) and phase 0 to 4. A 0 is read as no bet by that team in that phase.
	 */
	public int[][] apuestas;
	
	public DTOequipo[] equipos;
	
	public ArrayList<DTOrecuento> recuento;
	
	public Partida(){
		nombres = new String[4];
		puntos = new int[4];
		prestigios = new int[4];
		imagenes = new int[4];
		listos = new int[4];
		
		puntosPartida = new int[2];
		vacasPartida = new int[2];
		
		apuestas = new int[2][5];
		
		equipos = new DTOequipo[2];
	}
	
	// Calcula los jugadores del equipo que hablan a continuacion; en pares y juego solo los que tienen
	public void actualizaNext(int equipo, int fase,Cartas cartas){		
		// The list is replaced on every call. It holds the seats of the team opposite to equipo,
		// starting from mano when mano is in that team and otherwise from the seat after mano. For
		// example, equipo 0 with mano 2 gives [3, 1], and equipo 1 with mano 1 gives [2, 0].
		next = new ArrayList<Integer>();		
		
		// In phases 2 and 3 a seat is kept only if Cartas reports pares or juego for it. Every
		// other phase value lists both seats.
		if(fase==2 || fase==3){
			if(fase==2){
				if(equipo==0){
					if(mano==1 || mano==3){
						if(cartas.tienePares(mano))
							next.add(mano);
						if(cartas.tienePares((mano+2)%4))
							next.add((mano+2)%4);
					}else{
						if(cartas.tienePares((mano+1)%4))
							next.add((mano+1)%4);
						if(cartas.tienePares((mano+3)%4))
							next.add((mano+3)%4);
					}
				}else{
					if(mano==0 || mano==2){
						if(cartas.tienePares(mano))
							next.add(mano);
						if(cartas.tienePares((mano+2)%4))	
							next.add((mano+2)%4);
					}else{
						if(cartas.tienePares((mano+1)%4))
							next.add((mano+1)%4);
						if(cartas.tienePares((mano+3)%4))
							next.add((mano+3)%4);
					}
				}
			}else if(fase==3){
				if(equipo==0){
					if(mano==1 || mano==3){
						if(cartas.tieneJuego(mano))
							next.add(mano);
						if(cartas.tieneJuego((mano+2)%4))
							next.add((mano+2)%4);
					}else{
						if(cartas.tieneJuego((mano+1)%4))
							next.add((mano+1)%4);
						if(cartas.tieneJuego((mano+3)%4))
							next.add((mano+3)%4);
					}
				}else{
					if(mano==0 || mano==2){
						if(cartas.tieneJuego(mano))
							next.add(mano);
						if(cartas.tieneJuego((mano+2)%4))
							next.add((mano+2)%4);
					}else{
						if(cartas.tieneJuego((mano+1)%4))
							next.add((mano+1)%4);
						if(cartas.tieneJuego((mano+3)%4))
							next.add((mano+3)%4);
					}
				}
			}
		}else{
			if(equipo==0){
				if(mano==1 || mano==3){
					next.add(mano);
					next.add((mano+2)%4);
				}else{
					next.add((mano+1)%4);
					next.add((mano+3)%4);
				}
			}else{
				if(mano==0 || mano==2){
					next.add(mano);
					next.add((mano+2)%4);
				}else{
					next.add((mano+1)%4);
					next.add((mano+3)%4);
				}
			}
		}
	}
	
	/**
	 * Even seats belong to team 0. Every other value, including one outside 0 to 3, yields team 1.
	 * The parameter hides the mano field.
	 */
	public int dameEquipo(int mano)
	{
		int eq=0;
		if(mano==0 || mano==2){
			eq=0;
		}else{
			eq=1;
		}
		
		return eq;
	}
	
	// Fases: 0 grande, 1 chica, 2 pares, 3 juego, 4 punto
	public int cuantoSumaApuesta(int id_equipo, int fase, Cartas cartas){
		
		int suma = 0;
		
		int mis_apuestas = apuestas[id_equipo][fase];
		int apuestas_otros =apuestas[(id_equipo+1)%2][fase];
		
		int responde_nosotros = 1;
		
		if(mis_apuestas!=0 || apuestas_otros!=0){
			if(mis_apuestas!=0 && apuestas_otros!=0){			
				// Equal non-zero bets mean the bet was accepted. The team Cartas names as winner
				// (a result of 0 means team 0) earns the bet, and the other earns 0. For example,
				// both at 2 with equipoGanaGrande returning 1 gives team 1 two points.
				if(mis_apuestas==apuestas_otros){					
					int res=0;
					if(fase==0){
						res = cartas.equipoGanaGrande(mano);
						if(res==0){
							if(id_equipo!=0){
								responde_nosotros = 0;
							}
						}else{
							if(id_equipo==0){
								responde_nosotros = 0;								
							}
						}
					}else if(fase==1){
						res = cartas.equipoGanaChica(mano);
						if(res==0){
							if(id_equipo!=0){
								responde_nosotros = 0;
							}
						}else{
							if(id_equipo==0){
								responde_nosotros = 0;								
							}
						}
					}else if(fase==2){
						res = cartas.equipoGanaPares(mano);
						if(res==0){
							if(id_equipo!=0){
								responde_nosotros = 0;
							}
						}else{
							if(id_equipo==0){
								responde_nosotros = 0;								
							}
						}
					}else if(fase==3){
						res = cartas.equipoGanaJuego(mano);
						if(res==0){
							if(id_equipo!=0){
								responde_nosotros = 0;
							}
						}else{
							if(id_equipo==0){
								responde_nosotros = 0;								
							}
						}
					}else if(fase==4){
						res = cartas.equipoGanaPunto(mano);
						if(res==0){
							if(id_equipo!=0){
								responde_nosotros = 0;
							}
						}else{
							if(id_equipo==0){
								responde_nosotros = 0;								
							}
						}
					}else{
						responde_nosotros = 0;
					}
					
					if(responde_nosotros==1){
						suma = mis_apuestas;
					}else{
						suma = 0;
					}							
				}else{
					// With unequal bets the higher bidder earns the lower bid, because
					// apuestas_otros is returned only to the higher side. With 5 against 2, team 0
					// earns 2 and team 1 earns 0.
					if(apuestas[0][fase]>apuestas[1][fase]){
						if(id_equipo==0){
							suma = apuestas_otros;	
						}else{
							suma = 0;
						}
					}else{
						if(id_equipo==1){
							suma = apuestas_otros;
						}else{
							suma = 0;
						}
					}
				}
			}else{
				// Only one team bet and the other did not answer, so the bettor earns 1 and the
				// other team earns 0.
				if(apuestas[0][fase]!=0){
					if(id_equipo==0){
						suma = 1;
					}else{
						suma = 0;
					}
				}else{
					if(id_equipo==1){
						suma = 1;
					}else{
						suma = 0;
					}
				}
			}
		}else{
			// With no bets, the card winner of the phase earns 1 and the other team earns 0.
			int res=0;
			if(fase==0){
				res = cartas.equipoGanaGrande(mano);
				if(res==0){
					if(id_equipo==0){
						suma = 1;
					}else{
						suma = 0;
					}
				}else{
					if(id_equipo==1){
						suma = 1;
					}else{
						suma = 0;
					}
				}
			}else if(fase==1){
				res = cartas.equipoGanaChica(mano);
				if(res==0){
					if(id_equipo==0){
						suma = 1;
					}else{
						suma = 0;
					}
				}else{
					if(id_equipo==1){
						suma = 1;
					}else{
						suma = 0;
					}
				}
			}else if(fase==2){
				res = cartas.equipoGanaPares(mano);
				if(res==0){
					if(id_equipo==0){
						suma = 1;
					}else{
						suma = 0;
					}
				}else{
					if(id_equipo==1){
						suma = 1;
					}else{
						suma = 0;
					}
				}
			}else if(fase==3){
				res = cartas.equipoGanaJuego(mano);
				if(res==0){
					if(id_equipo==0){
						suma = 1;
					}else{
						suma = 0;
					}
				}else{
					if(id_equipo==1){
						suma = 1;
					}else{
						suma = 0;
					}
				}
			}else if(fase==4){
				res = cartas.equipoGanaPunto(mano);
				if(res==0){
					if(id_equipo==0){
						suma = 1;
					}else{
						suma = 0;
					}
				}else{
					if(id_equipo==1){
						suma = 1;
					}else{
						suma = 0;
					}
				}
			}
		}
		
		return suma;
	}
	
	/**
	 * Returns true exactly when cuantoSumaApuesta scores from the bets instead of the cards: when
	 * one team bet alone or when both bet different amounts. No bets or equal bets return false.
	 */
	public boolean apuestaAchanta(int id_equipo, int faseAct, Cartas cartas){
		
		int mis_apuestas = apuestas[id_equipo][faseAct];
		int apuestas_otros =apuestas[(id_equipo+1)%2][faseAct];
		
		if(mis_apuestas==0 && apuestas_otros==0){
			return false;
		}else{
			if(mis_apuestas==0 || apuestas_otros==0){
				return true;
			}else{
				if(mis_apuestas==apuestas_otros){
					return false;
				}else{
					return true;
				}
			}
		}							
	}
}
