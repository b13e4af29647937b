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
import dto.DTOresnivel;

import log.Cartas;
import log.Partida;

/**
 * Game screen. Seats are numbered 0 to 3 and the turn passes modulo 4. Scores and bets are kept
 * per team in rows 0 and 1.
 */
public class V_Ind extends Activity {
    private Partida part;
    private Cartas carts;

    private SharedPreferences pref;

    DTOresnivel res_nivel;

    private ImageView[][] cfinal;

    private ListView listaRecuento;

    private Button bseguir;

    /**
     * Points a team must reach in puntosPartida to win a vaca.
     */
    static int PUNTOS_VACA = 30;
    /**
     * Base delay in ms. The labels hide after half of it.
     */
    static int TIEMPO_DECISION = 3000;

    private boolean ganaVaca;
    private boolean seguirJuego;

    private TextView tjug1;
    private TextView tjug2;
    private TextView tjug3;

    private TextView tpuntose0;
    private TextView tpuntose1;

    private int achanta00;
    private int achanta01;
    private int achanta10;
    private int achanta11;
    private int achanta20;
    private int achanta21;
    private int achanta30;
    private int achanta31;
    private int achanta40;
    private int achanta41;

    static int DIFICULTAD; // 0- facil, 1- normal, 2- dificil


    /**
     * Turno de habla en pares
     * Sirve tanto como para pares jugador como para que la máquina hable
     */
    private void faseTienePares() {
        // The label is shown before habla advances, so it belongs to the player who is announcing.
        if(carts.tienePares(part.habla)){
            cartelSi(part.habla);
        } else {
            cartelNo(part.habla);
        }

        //Sigue el turno
        part.habla = ( part.habla + 1 ) % 4;

        //Si el siguiente en turno es la mano
        if(part.mano == part.habla) {
            //Si hay apuestas
            if(carts.apuestasPares()) {
                //Pasa a apuestas
                part.toca++;
                // habla equals the mano here, and sale stops the loop after one full turn. Players
                // without pares are skipped. If the turn wraps back to the mano, the pares bets
                // are passed over and play moves on to juego.
                boolean sale = false;
                while(!carts.tienePares(part.habla) && sale == false) {
                    part.habla = ( part.habla + 1 ) % 4;
                    if(part.habla == part.mano) {
                        //si el siguiente que habla es la mano vamos a juego
                        part.toca++;
                        sale = true;
                    }
                }
            } else {
                //si el siguiente que habla es la mano vamos a juego
                part.toca = part.toca + 2;
            }
            actualizaHabla();
            actualizaAtras();
        } else {
            //actualiza habla para que se pueda clicar con el siguiente jugador
            actualizaHabla();
            actualizaAtras();
        }
    }

    /**
     * Turno de habla en juego
     * Sirve tanto como para juego jugador como para que la máquina hable
     */
    private void faseTieneJuego() {
        if(carts.tieneJuego(part.habla)){
            cartelSi(part.habla);
        } else {
            cartelNo(part.habla);
        }

        //Sigue el turno
        part.habla = ( part.habla + 1 ) % 4;

        //Si el siguiente en turno es la mano
        if(part.mano == part.habla) {
            //Si hay apuestas
            if(carts.apuestasJuego()) {
                //Pasa a apuestas
                part.toca++;
                boolean sale = false;
                // The same skip as for pares. Wrapping back to the mano without finding juego ends
                // the deal.
                while(!carts.tieneJuego(part.habla) && sale == false) {
                    part.habla = ( part.habla + 1 ) % 4;
                    if(part.habla == part.mano) {
                        //Termina la repartición
                        part.toca = -1;
                        sale = true;
                    }
                }
            } else {
                //Termina la repartición si hay alguien con juego
                boolean hay = carts.alguienJuego();
                // With no juego bets, the deal ends if anyone holds juego. Otherwise toca jumps
                // two phases ahead.
                if(hay) {
                    //Termina la repartición
                    part.toca = -1;
                } else {
                    part.toca = part.toca + 2;
                }
            }
            actualizaHabla();
            actualizaAtras();
        } else {
            //actualiza habla para que se pueda clicar con el siguiente jugador
            actualizaHabla();
            actualizaAtras();
        }
    }

    /**
     * Sigue el siguiente turno
     */
    private void faseSiguienteToca() {
        //Siguiente en hablar
        part.habla = ( part.habla + 1 ) % 4;

        //Si la siguiente persona es la mano se acaba la ronda
        if(part.mano == part.habla) {
            // Toca 5 and 6 are the last phases, so reaching the mano there ends the deal instead
            // of advancing.
            if(part.toca == 5 || part.toca == 6) {
                //Termina la repartición
                part.toca = -1;
            } else {
                part.toca++;
            }
            actualizaHabla();
            actualizaAtras();
        } else {
            //Buscar siguiente en hablar
            if(part.toca == 3) {
                boolean sale = false;
                while(!carts.tienePares(part.habla) && sale == false) {
                    part.habla = ( part.habla + 1 ) % 4;
                    //si el siguiente que habla es la mano vamos a juego
                    if(part.habla == part.mano) {
                        part.toca++;
                        sale = true;
                    }
                }
            } else if(part.toca == 5) {
                boolean sale = false;
                //Salta a los jugadores sin juego
                while(!carts.tieneJuego(part.habla) && sale == false) {
                    part.habla = ( part.habla + 1 ) % 4;
                    if(part.habla == part.mano) {
                        //Termina la repartición
                        part.toca = -1;
                        sale = true;
                    }
                }
            }
            actualizaHabla();
            actualizaAtras();
        }
    }

    /**
     * Sigue el siguiente turno en apuestas
     * @param apuesta true si hay apuestas
     */
    private void faseSiguienteTocaApuestas(boolean apuesta) {
        if(apuesta) {
            //Siguiente en hablar
            if(part.next.size() > 0) {
                // next holds the pending speakers in order. Each is taken from the front and
                // removed, so it speaks only once.
                part.habla = part.next.get(0);
                part.next.remove(0);
                actualizaHabla();
                actualizaAtras();
                //Ganador apuestas + sumar puntos
            } else {
                // Maps the betting phase onto its column in apuestas: toca 3 to column 2, 5 to 3
                // and 6 to 4. Toca 0 and 1 already match their column. A 0 in a team's column
                // means that team put nothing in.
                int toca = part.toca;
                if(toca == 3) {
                    toca = 2;
                } else if(toca == 5) {
                    toca = 3;
                } else if(toca == 6) {
                    toca = 4;
                }
                //Reparte puntos si alguien pasó
                if(part.apuestas[0][toca] == 0 || part.apuestas[1][toca] == 0) {

                    if(part.apuestas[0][toca]!=0) {
                        //Suma los puntos al equipo 1
                        part.puntosPartida[0]++;

                        // Each achanta pair records what each team earned in one column. The first
                        // digit is the column, the second the team. Columns not touched here keep
                        // their earlier values.
                        if(toca == 0) {
                            achanta00 = 1;
                            achanta01 = 0;
                        } else if(toca == 1) {
                            achanta10 = 1;
                            achanta11 = 0;
                        } else if(toca == 2) {
                            achanta20 = 1;
                            achanta21 = 0;
                        } else if(toca == 3) {
                            achanta30 = 1;
                            achanta31 = 0;
                        } else if(toca == 4) {
                            // Column 4 pays 2 on a pass. One point was added above and this adds
                            // the second, so 12 becomes 14.
                            achanta40 = 2; //le suma 2 puntos
                            achanta41 = 0;
                            part.puntosPartida[0]++;
                        }

                    } else {
                        part.puntosPartida[1]++;

                        if(toca == 0) {
                            achanta00 = 0;
                            achanta01 = 1;
                        } else if(toca == 1) {
                            achanta10 = 0;
                            achanta11 = 1;
                        } else if(toca == 2) {
                            achanta20 = 0;
                            achanta21 = 1;
                        } else if(toca == 3) {
                            achanta30 = 0;
                            achanta31 = 1;
                        } else if(toca == 4) {
                            achanta40 = 0;
                            achanta41 = 2; //le suma 2 puntos
                            part.puntosPartida[1]++;
                        }
                    }
                    tpuntose0.setText(part.puntosPartida[0] + "");
                    tpuntose1.setText(part.puntosPartida[1] + "");

                } else if(part.apuestas[0][toca] > part.apuestas[1][toca]) {
                    //Suma los puntos al equipo 1
                    part.puntosPartida[0] += part.apuestas[1][toca];

                    if(toca == 0) {
                        achanta00 = part.apuestas[1][toca];
                        achanta01 = 0;
                    } else if(toca == 1) {
                        achanta10 = part.apuestas[1][toca];
                        achanta11 = 0;
                    } else if(toca == 2) {
                        achanta20 = part.apuestas[1][toca];
                        achanta21 = 0;
                    } else if(toca == 3) {
                        achanta30 = part.apuestas[1][toca];
                        achanta31 = 0;
                    } else if(toca == 4) {
                        achanta40 = part.apuestas[1][toca];
                        achanta41 = 0;
                    }
                    tpuntose0.setText(part.puntosPartida[0] + "");
                    tpuntose1.setText(part.puntosPartida[1] + "");


                } else {
                    //Suma los puntos al equipo 2
                    part.puntosPartida[1] += part.apuestas[0][toca];

                    if(toca == 0) {
                        achanta00 = 0;
                        achanta01 = part.apuestas[0][toca];
                    } else if(toca == 1) {
                        achanta10 = 0;
                        achanta11 = part.apuestas[0][toca];
                    } else if(toca == 2) {
                        achanta20 = 0;
                        achanta21 = part.apuestas[0][toca];
                    } else if(toca == 3) {
                        achanta30 = 0;
                        achanta31 = part.apuestas[0][toca];
                    } else if(toca == 4) {
                        achanta40 = 0;
                        achanta41 = part.apuestas[0][toca];
                    }
                    tpuntose0.setText(part.puntosPartida[0] + "");
                    tpuntose1.setText(part.puntosPartida[1] + "");
                }
                //Si gana equipo 1
                if(!ganaVaca) {
                    if(part.puntosPartida[0] >= PUNTOS_VACA) {
                        //Avisar vaca
                        if(pref.getInt("aventura",0)==1) {res_nivel.num_vacas++;}
                        animacionExitoEpico();

                        ganaVaca = true;
                        part.vacasPartida[0]++;

                        //Si gana equipo 2
                    } else if(part.puntosPartida[1] >= PUNTOS_VACA) {
                        //Avisar vaca
                        if(pref.getInt("aventura",0)==1) {res_nivel.num_vacas++;}

                        ganaVaca = true;
                        part.vacasPartida[1]++;
                    }
                }

                // Every betting phase restarts from the mano. Toca 5 or 6 is the last phase, so -1
                // ends the deal there.
                part.habla = part.mano;
                //Siguiente apuesta
                if(part.toca == 5 || part.toca == 6) {
                    //Termina la repartición
                    part.toca = -1;
                } else {
                    part.toca++;
                }
                actualizaHabla();
                actualizaAtras();
            }
        } else {
            part.habla = part.mano;

            //La siguiente persona es la mano se acaba la ronda
            if(part.toca == 5 || part.toca == 6) {
                //Termina la repartición
                part.toca = -1;
            } else {
                part.toca++;
            }
            actualizaHabla();
            actualizaAtras();
        }
    }

    /**
     * Fase de habla de la máquina
     */
    private void siguienteHabla() {
        // fase -1 is the discard, 0 the mus talk and 1 the bets. Only DIFICULTAD 2 uses the harder
        // mus logic, and only 0 the easy betting. Normal shares the other branch in each.
        if(part.fase == -1) {
            faseDescarteMaquina();
        } else if(part.fase == 0) {
            if(DIFICULTAD==2) {
                faseHablaMusMaquinaDificil();
            } else {
                faseHablaMusMaquinaNormal();
            }
            //Fase de apuestas
        } else if(part.fase == 1) {
            if(DIFICULTAD==0) {
                faseApuestasMaquinaFacil();
            } else {
                faseApuestasMaquinaNormal();
            }
        }
    }

    /**
     * Shows the label only for seat j from 1 to 3. Any other j shows nothing, but all three texts
     * still change. All three labels are hidden after TIEMPO_DECISION/2, which is 1500 ms with
     * 3000. An earlier timer can therefore hide a later label early.
     */
    private void cartelMus(int j) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        tjug1.setText(getString(R.string.app_name_formal)+"!");
        tjug2.setText(getString(R.string.app_name_formal)+"!");
        tjug3.setText(getString(R.string.app_name_formal)+"!");

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        // A Handler built with no arguments needs a thread with a Looper. Called from the
        // activity, that is the UI thread, so the hide also runs there.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    private void cartelCorta(int j) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        tjug1.setText(getString(R.string.l_corto)+"!");
        tjug2.setText(getString(R.string.l_corto)+"!");
        tjug3.setText(getString(R.string.l_corto)+"!");

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    private void cartelDescarta(int j, int n) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        tjug1.setText(getString(R.string.l_tiro)+" "+n);
        tjug2.setText(getString(R.string.l_tiro)+" "+n);
        tjug3.setText(getString(R.string.l_tiro)+" "+n);

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    private void cartelPaso(int j) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        tjug1.setText(getString(R.string.l_paso));
        tjug2.setText(getString(R.string.l_paso));
        tjug3.setText(getString(R.string.l_paso));

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    private void cartelEnvido(int j, int n) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        tjug1.setText(getString(R.string.l_envido) + " " +n);
        tjug2.setText(getString(R.string.l_envido) + " " +n);
        tjug3.setText(getString(R.string.l_envido) + " " +n);

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    private void cartelOrdago(int j) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        tjug1.setText(getString(R.string.l_ordago));
        tjug2.setText(getString(R.string.l_ordago));
        tjug3.setText(getString(R.string.l_ordago));

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    private void cartelSubo(int j, int n) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        tjug1.setText(getString(R.string.l_subo) + " " + n);
        tjug2.setText(getString(R.string.l_subo) + " " + n);
        tjug3.setText(getString(R.string.l_subo) + " " + n);

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    private void cartelVeo(int j, int n) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        // An n of exactly 1000 selects the l_lo_veo text. Otherwise n itself is not shown.
        if(n == 1000) {
            tjug1.setText(getString(R.string.l_lo_veo));
            tjug2.setText(getString(R.string.l_lo_veo));
            tjug3.setText(getString(R.string.l_lo_veo));
        } else {
            tjug1.setText(getString(R.string.l_veo));
            tjug2.setText(getString(R.string.l_veo));
            tjug3.setText(getString(R.string.l_veo));
        }

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    private void cartelSi(int j) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        tjug1.setText(getString(R.string.l_si));
        tjug2.setText(getString(R.string.l_si));
        tjug3.setText(getString(R.string.l_si));

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    private void cartelNo(int j) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
        tjug1.setText(getString(R.string.l_no));
        tjug2.setText(getString(R.string.l_no));
        tjug3.setText(getString(R.string.l_no));

        tjug1.bringToFront();
        tjug2.bringToFront();
        tjug3.bringToFront();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                tjug1.setVisibility(View.GONE);
                tjug2.setVisibility(View.GONE);
                tjug3.setVisibility(View.GONE);
            }
        }, TIEMPO_DECISION/2);
    }

    /**
     * Starts the next deal. Scores reset only after a vaca; otherwise they carry over.
     */
    private void nuevoJuego() {
        seguirJuego = false;

        //Actualiza puntos partida, mano y empezar a hablar
        if(ganaVaca) {
            ganaVaca = false;
            part.puntosPartida[0] = 0;
            part.puntosPartida[1] = 0;
            tpuntose0.setText(part.puntosPartida[0] + "");
            tpuntose1.setText(part.puntosPartida[1] + "");
        }

        bseguir.setVisibility(View.GONE);
        listaRecuento.setVisibility(View.GONE);

        //Quita las cartas finales
        for(int i = 0; i < 4; i++) {
            cfinal[0][i].setVisibility(View.GONE);
            cfinal[1][i].setVisibility(View.GONE);
            cfinal[2][i].setVisibility(View.GONE);
        }

        //Apaga los puntos por apuestas
        for(int i = 0; i < 5; i++) {
            part.apuestas[0][i] = 0;
            part.apuestas[1][i] = 0;
        }

        part.toca = 0;
        part.fase = 0;

        // The mano moves one seat on, wrapping from 3 to 0, and that seat speaks first.
        part.mano = (part.mano + 1) % 4;
        part.habla = part.mano;

        // Cards are dealt before the mano, speaker and back views are refreshed.
        iniciaCartas();
        actualizaMano();
        actualizaHabla();
        actualizaAtras();
    }

}
