package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.txl.mus.R;

import log.Cartas;
import log.Partida;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import util.Util;

/**
 * Game table screen. Seats are numbered 0 to 3 and drawn relative to our own seat part.id_jug: the
 * first slot of mazos and tjug1 hold seat (id_jug + 1) % 4, the second slot and tjug2 hold (id_jug
 * + 2) % 4, and the third slot and tjug3 hold (id_jug + 3) % 4.
 */
public class V_Mesa extends Activity {

    // variables
    private Partida part;
    private int activa;

    // botones
    private Button baccion;
    private Button bordago;
    private Button benvidar;
    private Button bpasar;
    private Button bver;
    /**
     * True while a game runs. It is flipped once per change of gana, so terminaPartida and
     * ocultaTerminaPartida each run once per transition.
     */
    private boolean jugando;

    // imagenes
    private ImageView[] mazos; //triada de mazos
    private ImageView[] manos; //cartas

    // textos
    private TextView tpunt;
    private TextView tjug1;
    private TextView tjug2;
    private TextView tjug3;

    // utilidades
    private Cartas carts;
    private Util util;
    private SharedPreferences pref;
    private int myWidth, myHeight;

    /**
     * Last seen JSON text of each server array. They start null, and equals(null) is false, so the
     * first state always reloads every section. After that a section is redrawn only when its text
     * changes.
     */
    private String ultimoChat;
    private String ultimoEquipo;
    private String ultimaMano;
    private String ultimaApuestas;
    private String ultimoRecuento;
    private String ultimoFinales;
    private String ultimoJugs;
    /**
     * Values of habla and fase already handled. A change in either triggers the turn and phase
     * refresh below.
     */
    private int ultimoHabla;
    private int ultimaFase;

    //---------------------------------------
    // ********* METODOS DE AYUDA *******
    //---------------------------------------

    public void bajaCarta(int i) {
        // -1 means no card, so the call is ignored. A resting card has its top margin at 60% of
        // the screen height, for example 600 px when myHeight is 1000.
        if (i > -1) {

            // obtenemos el margen
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) manos[i].getLayoutParams();

            rl.setMargins(rl.leftMargin, myHeight * 60 / 100, rl.rightMargin, rl.bottomMargin);
            manos[i].setLayoutParams(rl);

            //actualiza array-estado
            carts.setCartaSeleccionada(i, false);
        }
    }


    /**
     * Raises the card 7% of the height above its resting place, for example a top margin of 600 -
     * 70 = 530 with myHeight 1000. Integer division rounds each percentage down separately. -1 is
     * ignored.
     */
    public void subeCarta(int i) {
        if (i > -1) {
            //obtiene el margen
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) manos[i].getLayoutParams();

            rl.setMargins(rl.leftMargin, (myHeight * 60 / 100) - (myHeight * 7 / 100), rl.rightMargin, rl.bottomMargin);
            manos[i].setLayoutParams(rl);

            //actualiza array-estado
            carts.setCartaSeleccionada(i, true);
        }
    }


    // muestra el mazo junto al jugador que es mano, relativo a nuestra posicion
    private void actualizaMazo() {
        // desactivamos todos los mazos
        for (int i = 0; i < 3; i++) {
            // At most one deck stays visible. When we are mano, or mano is not one of the other
            // three seats, all three stay hidden.
            mazos[i].setVisibility(View.GONE);
        }

        //solo si no somos la mano
        if (part.mano != part.id_jug) {

            //si somos el jugador 0
            if (part.id_jug == 0) {
                // Slot 0 is the next seat, so seat 1 when we are seat 0. The mazo1 image is used
                // when the mano is also the player who speaks, otherwise mazo0.
                if (part.mano == 1) {
                    mazos[0].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[0].setImageResource(R.drawable.mazo1_d);
                    else mazos[0].setImageResource(R.drawable.mazo0_d);
                } else if (part.mano == 2) {
                    mazos[1].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[1].setImageResource(R.drawable.mazo1_f);
                    else mazos[1].setImageResource(R.drawable.mazo0_f);
                } else if (part.mano == 3) {
                    mazos[2].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[2].setImageResource(R.drawable.mazo1_i);
                    else mazos[2].setImageResource(R.drawable.mazo0_i);
                }
            }
            //si somos el jugador 1
            else if (part.id_jug == 1) {
                if (part.mano == 2) {
                    mazos[0].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[0].setImageResource(R.drawable.mazo1_d);
                    else mazos[0].setImageResource(R.drawable.mazo0_d);
                } else if (part.mano == 3) {
                    mazos[1].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[1].setImageResource(R.drawable.mazo1_f);
                    else mazos[1].setImageResource(R.drawable.mazo0_f);
                } else if (part.mano == 0) {
                    mazos[2].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[2].setImageResource(R.drawable.mazo1_i);
                    else mazos[2].setImageResource(R.drawable.mazo0_i);
                }
            }
            //si somos el jugador 2
            else if (part.id_jug == 2) {
                if (part.mano == 3) {
                    mazos[0].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[0].setImageResource(R.drawable.mazo1_d);
                    else mazos[0].setImageResource(R.drawable.mazo0_d);
                } else if (part.mano == 0) {
                    mazos[1].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[1].setImageResource(R.drawable.mazo1_f);
                    else mazos[1].setImageResource(R.drawable.mazo0_f);
                } else if (part.mano == 1) {
                    mazos[2].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[2].setImageResource(R.drawable.mazo1_i);
                    else mazos[2].setImageResource(R.drawable.mazo0_i);
                }
            }
            //si somos el jugador 3
            else if (part.id_jug == 3) {
                if (part.mano == 0) {
                    mazos[0].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[0].setImageResource(R.drawable.mazo1_d);
                    else mazos[0].setImageResource(R.drawable.mazo0_d);
                } else if (part.mano == 1) {
                    mazos[1].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[1].setImageResource(R.drawable.mazo1_f);
                    else mazos[1].setImageResource(R.drawable.mazo0_f);
                } else if (part.mano == 2) {
                    mazos[2].setVisibility(View.VISIBLE);
                    if (part.habla == part.mano) mazos[2].setImageResource(R.drawable.mazo1_i);
                    else mazos[2].setImageResource(R.drawable.mazo0_i);
                }
            }
        }
    }


    /**
     * Applies one state snapshot from the server. Every key read here must be present: a missing
     * key makes toString throw NullPointerException, and a non-integer value makes Integer.valueOf
     * throw NumberFormatException. The score uses %,d, so 12345 shows as 12,345 in an English
     * locale.
     */
    public void actualizaEstadoMesa(JSONObject obj) {
        //puntuacion
        tpunt.setText(String.format("%,d", util.puntuacionActual(pref)));

        // obtenemos los Arrays
        JSONArray jsonMensaje = (JSONArray) obj.get("mensajes");
        JSONArray jsonEquipos = (JSONArray) obj.get("equipos");
        JSONArray jsonManos = (JSONArray) obj.get("mano");
        JSONArray jsonApuestas = (JSONArray) obj.get("apuestas");
        JSONArray jsonCartasManos = (JSONArray) obj.get("manos");
        JSONArray jsonRecuento = (JSONArray) obj.get("recuento");
        JSONArray jsonFinales = (JSONArray) obj.get("finales");
        JSONArray jsonJugadores = (JSONArray) obj.get("jugadores");
        String tiempo = obj.get("tiempo").toString();
        String tserver = obj.get("tserver").toString();

        //-----------------------------------
        //actualiza los campos del estado mesa
        //-----------------------------------

        part.id_jug = Integer.valueOf(obj.get("id_jugador").toString());
        part.num_velocidad = Integer.valueOf(obj.get("num_velocidad").toString());
        part.fase = Integer.valueOf(obj.get("fase").toString());
        part.toca = Integer.valueOf(obj.get("toca").toString());
        part.habla = Integer.valueOf(obj.get("habla").toString());
        part.gana = Integer.valueOf(obj.get("gana").toString());
        // The seat that is mano comes from the "banca" key.
        part.mano = Integer.valueOf(obj.get("banca").toString());
        part.decision = Integer.valueOf(obj.get("decision").toString());
        part.decision_fase = Integer.valueOf(obj.get("decision_fase").toString());
        part.decision_quien = Integer.valueOf(obj.get("decision_quien").toString());
        part.decision_toca = Integer.valueOf(obj.get("decision_toca").toString());

        //recarga los Arrays
        if (!jsonFinales.toString().equals(ultimoFinales)) {
            // Finals, count and bets are reloaded before the hand, teams, chat and players, and
            // all of them before the turn change below.
            ultimoFinales = jsonFinales.toString();
            recargaFinales(jsonFinales);
        }

        //recarga los Arrays
        if (!jsonRecuento.toString().equals(ultimoRecuento)) {
            ultimoRecuento = jsonRecuento.toString();
            recargaRecuento(jsonRecuento);
        }

        //recarga los Arrays
        if (!jsonApuestas.toString().equals(ultimaApuestas)) {
            ultimaApuestas = jsonApuestas.toString();
            recargaApuestas(jsonApuestas);
        }

        //si la mano cambia
        if (!jsonManos.toString().equals(ultimaMano)) {
            ultimaMano = jsonManos.toString();
            recargaMano(jsonManos);
        }

        //si el equipo cambia
        if (!jsonEquipos.toString().equals(ultimoEquipo)) {
            ultimoEquipo = jsonEquipos.toString();
            recargaEquipos(jsonEquipos);
        }

        //si el mensaje cambia
        if (!jsonMensaje.toString().equals(ultimoChat)) {
            ultimoChat = jsonMensaje.toString();
            recargaChat(jsonMensaje);
        }

        //si los jugadores cambian
        if (!jsonJugadores.toString().equals(ultimoJugs)) {
            ultimoJugs = jsonJugadores.toString();
            recargaJugadores(jsonJugadores);

            //si no estan jugando actualiza jugadores
            if (!jugando) {
                // The end-of-game player table is refreshed only while no game is running.
                recargaJugadoresTermina();
            }
        }


        //------------------------------------
        // CAMBIO DE TURNO / FASE
        //------------------------------------


        //si ha habido un cambio en el estado
        if (ultimoHabla != part.habla || ultimaFase != part.fase) {

            //comprueba el cartel
            compruebaCarteles(ultimoHabla);

            // actualiza los valores (ultimo estado)
            ultimoHabla = part.habla;
            // compruebaCarteles above receives the previous speaker, so ultimoHabla must be
            // overwritten only after that call. Moving this line up would credit the decision to
            // the team of the current speaker.
            ultimaFase = part.fase;

            //actualiza mazos
            actualizaMazo();

            //actualiza quien habla
            actualizaHabla(part.habla, part.gana, tiempo, tserver);

            //coloca las cartas
            recargaAtras(jsonCartasManos);

            //en la fase 1 oculta el boton de accion
            if (part.fase == 1) {
                // Phase 1 hides the action button and resets activa to 0.
                baccion.setVisibility(View.GONE);
                activa = 0;
            }
        }


        //------------------------------------
        // MODELO FINALIZA (PARTIDA)
        //------------------------------------

        //si esta jugando y alguien ha ganado
        if (jugando && (part.gana != -1)) {
            // A gana other than -1 marks a finished game. Clearing jugando first keeps later
            // snapshots with the same gana from calling terminaPartida again.
            jugando = false;

            //muestra quien gana
            actualizaHabla(part.habla, part.gana, tiempo, tserver);

            //termina la partida
            terminaPartida(jsonRecuento);
        }

        //si no esta jugando y nadie ha ganado
        else if (!jugando && (part.gana == -1)) {
            // Since jugando starts false, the first snapshot with gana -1 also lands here, and
            // ocultaTerminaPartida runs once at start.
            jugando = true;

            //oculta tabla
            ocultaTerminaPartida();
        }
    }

    //--------------------------------------------------------------
    // ******** CARTELES UI *******************************************
    //--------------------------------------------------------------


    //muestra durante un momento el cartel con la ultima decision
    private void compruebaCarteles(int jugadorAnterior) {

        //comprueba que no sea una jugada inicial / final de mano
        if (part.toca != -1 && part.habla != -1) {
            //decision de si / no
            if (part.decision_fase == -3) {
                // decision_fase -3 is a yes/no answer, -1 a tiro showing its number, 0 is mus
                // (decision 0) or corto, and 1 a bet in a phase. All three texts are set alike;
                // only the decider's seat is shown below. Other codes leave the previous text.
                if (part.decision == 0) {
                    tjug1.setText(getString(R.string.l_no));
                    tjug2.setText(getString(R.string.l_no));
                    tjug3.setText(getString(R.string.l_no));
                } else {
                    tjug1.setText(getString(R.string.l_si));
                    tjug2.setText(getString(R.string.l_si));
                    tjug3.setText(getString(R.string.l_si));
                }
            }
            //decision de tiro
            else if (part.decision_fase == -1) {
                tjug1.setText(getString(R.string.l_tiro) + " " + part.decision);
                tjug2.setText(getString(R.string.l_tiro) + " " + part.decision);
                tjug3.setText(getString(R.string.l_tiro) + " " + part.decision);
            }
            //decision de mus o corto
            else if (part.decision_fase == 0) {
                if (part.decision == 0) {
                    tjug1.setText(getString(R.string.app_name_formal) + "!");
                    tjug2.setText(getString(R.string.app_name_formal) + "!");
                    tjug3.setText(getString(R.string.app_name_formal) + "!");
                } else {
                    tjug1.setText(getString(R.string.l_corto)+ "!");
                    tjug2.setText(getString(R.string.l_corto)+ "!");
                    tjug3.setText(getString(R.string.l_corto)+ "!");
                }
            }
            //si se juega a una FASE
            else if (part.decision_fase == 1) {

                //obtiene el id_equipo y la fase actual
                int id_equipo_nuestro = part.dameEquipo(jugadorAnterior);
                // toca is turned into a column of apuestas: 3 becomes 2, 5 becomes 3, 6 becomes 4,
                // and other values are used as they are. For example, toca 5 reads
                // apuestas[...][3].
                int id_fase = part.toca;
                if (id_fase == 3) id_fase = 2;
                else if (id_fase == 5) id_fase = 3;
                else if (id_fase == 6) id_fase = 4;

                //comprueba si quiere
                if (part.decision == -2) {
                    // (equipo + 1) % 2 is the other team. decision -2 is seeing the bet; when the
                    // other team's bet is 1000 (ordago), the text is lo veo instead of veo.
                    if (part.apuestas[(id_equipo_nuestro + 1) % 2][id_fase] == 1000) {
                        tjug1.setText(getString(R.string.l_lo_veo));
                        tjug2.setText(getString(R.string.l_lo_veo));
                        tjug3.setText(getString(R.string.l_lo_veo));
                    } else {
                        tjug1.setText(getString(R.string.l_veo));
                        tjug2.setText(getString(R.string.l_veo));
                        tjug3.setText(getString(R.string.l_veo));
                    }
                }
                // comprueba si lanza ordago
                else if (part.decision == 1000) {
                    tjug1.setText(getString(R.string.l_ordago));
                    tjug2.setText(getString(R.string.l_ordago));
                    tjug3.setText(getString(R.string.l_ordago));
                }
                // comprueba si pasa
                else if (part.decision == 0) {
                    tjug1.setText(getString(R.string.l_paso));
                    tjug2.setText(getString(R.string.l_paso));
                    tjug3.setText(getString(R.string.l_paso));
                }
                // comprueba el resto de apuestas
                else if (part.decision > 0) {
                    //si el otro equipo no ha apostado
                    if (part.apuestas[(id_equipo_nuestro + 1) % 2][id_fase] == 0) {
                        // A positive amount reads as envido when the other team has bet 0 in this
                        // phase, and as subo when it already has a bet.
                        tjug1.setText(getString(R.string.l_envido)+ " " + part.decision);
                        tjug2.setText(getString(R.string.l_envido)+ " " + part.decision);
                        tjug3.setText(getString(R.string.l_envido)+ " " + part.decision);
                    }
                    //si el otro equipo ya ha apostado
                    else {
                        tjug1.setText(getString(R.string.l_subo)+ " " + part.decision);
                        tjug2.setText(getString(R.string.l_subo)+ " " + part.decision);
                        tjug3.setText(getString(R.string.l_subo)+ " " + part.decision);
                    }
                }
            }

            //trae al frente
            tjug1.bringToFront();
            tjug2.bringToFront();
            tjug3.bringToFront();

            //muestra el cartel del jugador que ha decidido, relativo a nuestra posicion
            if (part.id_jug == 0) {
                // Our own seat has no cartel, so a decision_quien equal to id_jug shows nothing.
                if (part.decision_quien == 1) tjug1.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 2) tjug2.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 3) tjug3.setVisibility(View.VISIBLE);
            } else if (part.id_jug == 1) {
                if (part.decision_quien == 2) tjug1.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 3) tjug2.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 0) tjug3.setVisibility(View.VISIBLE);
            } else if (part.id_jug == 2) {
                if (part.decision_quien == 3) tjug1.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 0) tjug2.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 1) tjug3.setVisibility(View.VISIBLE);
            } else if (part.id_jug == 3) {
                if (part.decision_quien == 0) tjug1.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 1) tjug2.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 2) tjug3.setVisibility(View.VISIBLE);
            }

            //Timer para esconder los carteles
            Handler handler = new Handler();
            // Hides all three carteles 1500 ms later on this thread's looper. Each call posts its
            // own timer.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tjug1.setVisibility(View.GONE);
                    tjug2.setVisibility(View.GONE);
                    tjug3.setVisibility(View.GONE);
                }

            }, 1500);
        }
    }


    // ********* MODELO BOTON SELECT ******

    private void actualizaBotones() {

        //definimos las fuentes
        Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");

        //obtenemos el id_equipo
        int id_equipo_nuestro = part.dameEquipo(part.habla);

        //-------------------------------------------------
        // ********* BOTON ENVITE (REACTIVO) ************
        //-------------------------------------------------

        int id_fase = part.toca;

        //pasamos la fase a indice de array
        if (id_fase == 3) id_fase = 2;
        else if (id_fase == 5) id_fase = 3;
        else if (id_fase == 6) id_fase = 4;

        //si tenemos que cantar
        if (id_fase != -1) {
            //si no se ha cantado nada -> EN VIDO / ORDAGO / PASAR
            if (part.apuestas[(id_equipo_nuestro + 1) % 2][id_fase] == 0) {

                // Buttons depend on the other team's bet in this phase: 0 gives envido, ordago and
                // pasar; 1000 gives ver and pasar; any other value gives subo, ordago, ver and
                // pasar. This method only shows buttons, and ocultaBotones hides all four. With
                // myWidth 1080 and myHeight 1920, a narrow button is 360 - 21 = 339 px wide and
                // 192 px high. Two narrow buttons plus the 43 px gap span 721 px, about the 720 px
                // of a wide myWidth / 3 * 2 button. Text is 6% of the width, so 64 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.myWidth / 3 - (this.myWidth / 50), myHeight / 10);
                benvidar.setLayoutParams(params);
                benvidar.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                benvidar.setVisibility(View.VISIBLE);
                benvidar.setText(getString(R.string.l_envido));
                benvidar.setPadding(0, 0, 0, myHeight / 60);
                benvidar.setTypeface(myTypeFace);

                //ordago
                params = new RelativeLayout.LayoutParams(this.myWidth / 3 - (this.myWidth / 50), myHeight / 10);
                // RIGHT_OF and BELOW refer to benvidar by id, so benvidar needs an id in the same
                // RelativeLayout for these rules to place anything.
                params.addRule(RelativeLayout.RIGHT_OF, benvidar.getId());
                params.leftMargin = this.myWidth / 25;
                bordago.setLayoutParams(params);
                bordago.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                bordago.setVisibility(View.VISIBLE);
                bordago.setPadding(0, 0, 0, myHeight / 60);
                bordago.setTypeface(myTypeFace);

                //pasar
                params = new RelativeLayout.LayoutParams(this.myWidth / 3 * 2, myHeight / 10);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.BELOW, benvidar.getId());
                // The gap below the first row comes from the width, myWidth / 20, for example 54
                // px at 1080.
                params.topMargin = this.myWidth / 20;
                bpasar.setLayoutParams(params);
                bpasar.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                bpasar.setVisibility(View.VISIBLE);
                bpasar.setPadding(0, 0, 0, myHeight / 60);
                bpasar.setTypeface(myTypeFace);
            }
            //si se ha cantado a ordago del otro equipo -> VER / PASAR
            else if (part.apuestas[(id_equipo_nuestro + 1) % 2][id_fase] == 1000) {
                //ver
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.myWidth / 3 * 2, myHeight / 10);
                // With an ordago pending, only ver and pasar are offered, stacked in one centred
                // column.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bver.setLayoutParams(params);
                bver.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                bver.setVisibility(View.VISIBLE);
                bver.setPadding(0, 0, 0, myHeight / 60);
                bver.setTypeface(myTypeFace);

                //pasar
                params = new RelativeLayout.LayoutParams(this.myWidth / 3 * 2, myHeight / 10);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.BELOW, bver.getId());
                params.topMargin = this.myWidth / 20;
                bpasar.setLayoutParams(params);
                bpasar.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                bpasar.setVisibility(View.VISIBLE);
                bpasar.setPadding(0, 0, 0, myHeight / 60);
                bpasar.setTypeface(myTypeFace);
            }
            //si se ha cantado ya envido -> SUBIR (ENVIDAR) / ORDAGO / VER / PASAR
            else {
                //envido
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.myWidth / 3 - (this.myWidth / 50), myHeight / 10);
                benvidar.setLayoutParams(params);
                benvidar.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                benvidar.setVisibility(View.VISIBLE);
                benvidar.setText(getString(R.string.l_subo));
                benvidar.setPadding(0, 0, 0, myHeight / 60);
                benvidar.setTypeface(myTypeFace);


                //ordago
                params = new RelativeLayout.LayoutParams(this.myWidth / 3 - (this.myWidth / 50), myHeight / 10);
                params.addRule(RelativeLayout.RIGHT_OF, benvidar.getId());
                params.leftMargin = this.myWidth / 25;
                bordago.setLayoutParams(params);
                bordago.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                bordago.setVisibility(View.VISIBLE);
                bordago.setPadding(0, 0, 0, myHeight / 60);
                bordago.setTypeface(myTypeFace);

                //ver
                params = new RelativeLayout.LayoutParams(this.myWidth / 3 - (this.myWidth / 50), myHeight / 10);
                params.addRule(RelativeLayout.BELOW, benvidar.getId());
                params.topMargin = this.myWidth / 20;
                bver.setLayoutParams(params);
                bver.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                bver.setVisibility(View.VISIBLE);
                bver.setPadding(0, 0, 0, myHeight / 60);
                bver.setTypeface(myTypeFace);

                //pasar
                params = new RelativeLayout.LayoutParams(this.myWidth / 3 - (this.myWidth / 50), myHeight / 10);
                params.addRule(RelativeLayout.RIGHT_OF, benvidar.getId());
                // Puts pasar right of ver and in the second row, making a 2x2 grid with envido and
                // ordago above.
                params.addRule(RelativeLayout.BELOW, benvidar.getId());
                params.topMargin = this.myWidth / 20;
                params.leftMargin = this.myWidth / 25;
                bpasar.setLayoutParams(params);
                bpasar.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                bpasar.setVisibility(View.VISIBLE);
                bpasar.setPadding(0, 0, 0, myHeight / 60);
                bpasar.setTypeface(myTypeFace);
            }

        }
    }


    // ocultamos todos los botones
    private void ocultaBotones() {
        benvidar.setVisibility(View.GONE);
        bordago.setVisibility(View.GONE);
        bpasar.setVisibility(View.GONE);
        bver.setVisibility(View.GONE);
    }


    //--------------------------------
    // *** NUMERO JUGADORES REALES ***
    //--------------------------------
    public int numeroJugadoresReales() {
        // Counts seats whose name is not exactly "bot", and case matters. The result is 0 to 4.
        // part.nombres needs at least four entries, none null, or equals throws.
        int num_jugadores_reales = 0;
        for (int i = 0; i < 4; i++) {
            if (!part.nombres[i].equals("bot")) num_jugadores_reales++;
        }
        return num_jugadores_reales;
    }


}
