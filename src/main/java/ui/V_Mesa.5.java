package ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.txl.mus.R;
import log.Partida;

/**
 * Game table screen. init looks up every view once and gives each button a touch listener that
 * shows the pressed drawable on ACTION_DOWN and runs the button's action on ACTION_UP.
 */
public class V_Mesa extends Activity {

    private Partida part;

    private ProgressBar progreso;

    private ListView listaChat;
    private ListView listaJugs;
    private ListView listaRecuento;

    private ImageView madero;
    private ImageView mesa;
    private ImageView avatar;
    private ImageView barra;
    private ImageView ihabla;
    private ImageView ijug1;
    private ImageView ijug2;
    private ImageView ijug3;
    private ImageView iequipo00;
    private ImageView iequipo01;
    private ImageView iequipo10;
    private ImageView iequipo11;
    private ImageView iamarraco0;
    private ImageView iamarraco1;
    private ImageView ivaca0;
    private ImageView ivaca1;
    private ImageView iexito;

    private Dialog dialogAvatar;

    private RelativeLayout relequipo0;
    private RelativeLayout relequipo01;
    private RelativeLayout relequipo1;
    private RelativeLayout relequipo11;
    private RelativeLayout relhabla;
    private RelativeLayout relhabla1;
    private RelativeLayout reltermina;
    private RelativeLayout relaccion;
    private RelativeLayout relexito;

    private Button bver;
    private Button benvidar;
    private Button bordago;
    private Button bpasar;
    private Button bdescartar;
    private Button bmus;
    private Button bcortar;
    private Button bseguir;
    private Button bsi;
    private Button bno;
    private Button bcerrar;
    private Button bchat;
    private Button baccion;
    private Button bajustes;
    private Button bjug1;
    private Button bjug2;
    private Button bjug3;

    private TextView ttoca;
    private TextView tjug;
    private TextView tpunt;
    private TextView tespera;
    private TextView taccion;
    private TextView tresultado;
    private TextView tinfohabla;
    private TextView ttiempohabla;
    private TextView tnombrehabla;
    private TextView tjug1;
    private TextView tjug2;
    private TextView tjug3;
    private TextView tpuntose0;
    private TextView tvacase0;
    private TextView tpuntose1;
    private TextView tvacase1;
    private TextView tinfo1;
    private TextView tinfo2;
    private TextView texito;

    private CountDownTimer countDown;

    private int activa;

    private void iniciaTimer(int tiempo,int win) {
        // Cancelling the previous countdown first keeps only one timer writing to ttiempohabla.
        if(countDown != null)
            countDown.cancel();
        // Counts down win - tiempo seconds and ticks once a second. For example, tiempo 15 and win
        // 45 give 30000 ms. If tiempo is not below win, the duration is zero or negative, so no
        // tick runs and the label is left unchanged.
        countDown = new CountDownTimer((win-tiempo)*1000, 1000) {
            public void onTick(long miliseconds) {

                // Remaining time shown as mm:ss
                long minute = (miliseconds / 1000) / 60;
                // Seconds are truncated, so 65999 ms shows as 01:05. Minutes are padded only below
                // 10, so 754000 ms reads 12:34 and 6000000 ms reads 100:00.
                long second = (miliseconds / 1000) % 60;
                if(miliseconds / 1000 >= 0){
                    // The four branches differ only in which part gets a leading zero.
                    if(second < 10){
                        if (minute < 10){
                            ttiempohabla.setText("0"+minute+":0" + second);
                        }else{
                            ttiempohabla.setText(minute+":0" + second);
                        }
                    }else{
                        if (minute < 10){
                            ttiempohabla.setText("0"+minute+":" + second);
                        }else{
                            ttiempohabla.setText(minute+":" + second);
                        }
                    }
                }
            }

            // Nothing is written here, so the label keeps whatever the last onTick set.
            public void onFinish() {
            }
        };
        countDown.start();
    }

    /**
     * Must run after the content view is set. Every field comes from findViewById, and a missing
     * id gives null, which the listener setup below then dereferences. Each cast must match the
     * view type in the layout.
     */
    private void init() {

        iniciaToast();

        progreso = (ProgressBar) findViewById(R.id.progreso);
        relequipo1 = (RelativeLayout) findViewById(R.id.relequipo1);
        relequipo11 = (RelativeLayout) findViewById(R.id.relequipo11);
        relequipo0 = (RelativeLayout) findViewById(R.id.relequipo0);
        relequipo01 = (RelativeLayout) findViewById(R.id.relequipo01);
        relhabla = (RelativeLayout) findViewById(R.id.relhabla);
        relhabla1 = (RelativeLayout) findViewById(R.id.relhabla1);
        reltermina = (RelativeLayout) findViewById(R.id.reltermina);
        relaccion = (RelativeLayout) findViewById(R.id.relaccion);
        relexito = (RelativeLayout) findViewById(R.id.relexito);
        listaJugs = (ListView) findViewById(R.id.listaJugs);
        listaChat = (ListView) findViewById(R.id.listaChat);
        listaRecuento = (ListView) findViewById(R.id.listaRecuento);
        ttoca = (TextView) findViewById(R.id.ttoca);
        tjug = (TextView) findViewById(R.id.tjug);
        tpunt = (TextView) findViewById(R.id.tpunt);
        tespera = (TextView) findViewById(R.id.tespera);
        taccion = (TextView) findViewById(R.id.taccion);
        tresultado = (TextView) findViewById(R.id.tresultado);
        tinfohabla = (TextView) findViewById(R.id.tinfohabla);
        ttiempohabla = (TextView) findViewById(R.id.ttiempohabla);
        tnombrehabla = (TextView) findViewById(R.id.tnombrehabla);
        tjug1 = (TextView) findViewById(R.id.tjug1);
        tjug2 = (TextView) findViewById(R.id.tjug2);
        tjug3 = (TextView) findViewById(R.id.tjug3);
        tpuntose0 = (TextView) findViewById(R.id.tpuntose0);
        tvacase0 = (TextView) findViewById(R.id.tvacase0);
        tpuntose1 = (TextView) findViewById(R.id.tpuntose1);
        tvacase1 = (TextView) findViewById(R.id.tvacase1);
        tinfo1 = (TextView) findViewById(R.id.tinfo1);
        tinfo2 = (TextView) findViewById(R.id.tinfo2);
        texito = (TextView) findViewById(R.id.texito);
        madero = (ImageView) findViewById(R.id.madero);
        ijug1 = (ImageView) findViewById(R.id.ijug1);
        ijug2 = (ImageView) findViewById(R.id.ijug2);
        ijug3 = (ImageView) findViewById(R.id.ijug3);
        mesa = (ImageView) findViewById(R.id.mesa);
        avatar = (ImageView) findViewById(R.id.avatar);
        barra = (ImageView) findViewById(R.id.barra);
        ihabla = (ImageView) findViewById(R.id.ihabla);
        iequipo00 = (ImageView) findViewById(R.id.iequipo00);
        iequipo01 = (ImageView) findViewById(R.id.iequipo01);
        iamarraco0 = (ImageView) findViewById(R.id.iamarraco0);
        ivaca0 = (ImageView) findViewById(R.id.ivaca0);
        iequipo10 = (ImageView) findViewById(R.id.iequipo10);
        iequipo11 = (ImageView) findViewById(R.id.iequipo11);
        iamarraco1 = (ImageView) findViewById(R.id.iamarraco1);
        ivaca1 = (ImageView) findViewById(R.id.ivaca1);
        iexito = (ImageView) findViewById(R.id.iexito);

        bver = (Button) findViewById(R.id.bver);
        // Every listener returns false, so the event is not consumed and the button's own touch
        // handling still runs. The action fires only on ACTION_UP, so a press alone only swaps the
        // background.
        bver.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bver.setBackgroundResource(R.drawable.boton_verde_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bver.setBackgroundResource(R.drawable.boton_verde_rect);
                    hablaVeo();
                }
                return false;
            }
        });

        benvidar = (Button) findViewById(R.id.benvidar);
        benvidar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    benvidar.setBackgroundResource(R.drawable.boton_verde_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    benvidar.setBackgroundResource(R.drawable.boton_verde_rect);
                    cargaVentanaEnvidar();
                }
                return false;
            }
        });

        bordago = (Button) findViewById(R.id.bordago);
        bordago.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bordago.setBackgroundResource(R.drawable.boton_verde_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bordago.setBackgroundResource(R.drawable.boton_verde_rect);
                    hablaOrdago();
                }
                return false;
            }
        });

        bpasar = (Button) findViewById(R.id.bpasar);
        bpasar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bpasar.setBackgroundResource(R.drawable.boton_rojo_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bpasar.setBackgroundResource(R.drawable.boton_rojo_rect);
                    hablaPasa();
                }
                return false;
            }
        });

        bdescartar = (Button) findViewById(R.id.bdescartar);
        bdescartar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bdescartar.setBackgroundResource(R.drawable.boton_verde_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bdescartar.setBackgroundResource(R.drawable.boton_verde_rect);
                    descartaCartas();
                }
                return false;
            }
        });

        bmus = (Button) findViewById(R.id.bmus);
        bmus.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bmus.setBackgroundResource(R.drawable.boton_verde_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bmus.setBackgroundResource(R.drawable.boton_verde_rect);
                    hablaMus();
                }
                return false;
            }
        });

        bcortar = (Button) findViewById(R.id.bcortar);
        bcortar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcortar.setBackgroundResource(R.drawable.boton_rojo_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcortar.setBackgroundResource(R.drawable.boton_rojo_rect);
                    hablaCorta();
                }
                return false;
            }
        });

        bseguir = (Button) findViewById(R.id.bseguir);
        bseguir.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bseguir.setBackgroundResource(R.drawable.boton_verde_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bseguir.setBackgroundResource(R.drawable.boton_verde_rect);
                    // This does the same as bsi: both call accionTermina with 1, while bno passes
                    // 0.
                    accionTermina(1);
                }
                return false;
            }
        });

        bsi = (Button) findViewById(R.id.bsi);
        bsi.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bsi.setBackgroundResource(R.drawable.boton_verde_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bsi.setBackgroundResource(R.drawable.boton_verde_rect);
                    accionTermina(1);
                }
                return false;
            }
        });

        bno = (Button) findViewById(R.id.bno);
        bno.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bno.setBackgroundResource(R.drawable.boton_rojo_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bno.setBackgroundResource(R.drawable.boton_rojo_rect);
                    accionTermina(0);
                }
                return false;
            }
        });

        bchat = (Button) findViewById(R.id.bchat);
        bchat.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bchat.setBackgroundResource(R.drawable.boton_azul_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bchat.setBackgroundResource(R.drawable.boton_azul_rect);
                    cargaVentanaChat();
                }
                return false;
            }
        });

        baccion = (Button) findViewById(R.id.baccion);
        baccion.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // An activa of 1 selects the green drawables and any other value selects red.
                    // The same test is used on press and on release, so the button keeps one
                    // colour through the touch.
                    if(activa == 1)
                        baccion.setBackgroundResource(R.drawable.boton_verde_rect_press);
                    else
                        baccion.setBackgroundResource(R.drawable.boton_rojo_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(activa == 1)
                        baccion.setBackgroundResource(R.drawable.boton_verde_rect);
                    else
                        baccion.setBackgroundResource(R.drawable.boton_rojo_rect);
                    accionDecision();
                }
                return false;
            }
        });
        // GONE hides the button and frees its layout space until something shows it again.
        baccion.setVisibility(View.GONE);

        bjug1 = (Button) findViewById(R.id.bjug1);
        bjug1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bjug1.setBackgroundResource(R.drawable.customshapedark_press);
                    // Seat buttons are relative to the local player: bjug1 shows player (id_jug +
                    // 1) % 4. For example, id_jug 3 maps to player 0. part must be set before the
                    // first touch, and an id_jug outside 0 to 3 opens nothing.
                    if(part.id_jug == 0){
                        cargaVentanaAvatar(1);
                    }else if(part.id_jug == 1){
                        cargaVentanaAvatar(2);
                    }else if(part.id_jug == 2){
                        cargaVentanaAvatar(3);
                    }else if(part.id_jug == 3){
                        cargaVentanaAvatar(0);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bjug1.setBackgroundResource(R.drawable.customshapedark);
                    // Release cancels dialogAvatar, so the avatar opened on press stays up only
                    // while the button is held.
                    dialogAvatar.cancel();
                }
                return false;
            }
        });

        bjug2 = (Button) findViewById(R.id.bjug2);
        bjug2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bjug2.setBackgroundResource(R.drawable.customshapedark_press);
                    // bjug2 shows player (id_jug + 2) % 4. For example, id_jug 2 maps to player 0.
                    if(part.id_jug == 0){
                        cargaVentanaAvatar(2);
                    }else if(part.id_jug == 1){
                        cargaVentanaAvatar(3);
                    }else if(part.id_jug == 2){
                        cargaVentanaAvatar(0);
                    }else if(part.id_jug == 3){
                        cargaVentanaAvatar(1);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bjug2.setBackgroundResource(R.drawable.customshapedark);
                    dialogAvatar.cancel();
                }
                return false;
            }
        });

        bjug3 = (Button) findViewById(R.id.bjug3);
        bjug3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bjug3.setBackgroundResource(R.drawable.customshapedark_press);
                    // bjug3 shows player (id_jug + 3) % 4. For example, id_jug 1 maps to player 0.
                    if(part.id_jug == 0){
                        cargaVentanaAvatar(3);
                    }else if(part.id_jug == 1){
                        cargaVentanaAvatar(0);
                    }else if(part.id_jug == 2){
                        cargaVentanaAvatar(1);
                    }else if(part.id_jug == 3){
                        cargaVentanaAvatar(2);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bjug3.setBackgroundResource(R.drawable.customshapedark);
                    dialogAvatar.cancel();
                }
                return false;
            }
        });

        bcerrar = (Button) findViewById(R.id.bcerrar);
        bcerrar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bcerrar.setBackgroundResource(R.drawable.boton_cerrar_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bcerrar.setBackgroundResource(R.drawable.boton_cerrar);
                    cargaVentanaMenu();
                }
                return false;
            }
        });

        bajustes = (Button) findViewById(R.id.bajustes);
        bajustes.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bajustes.setBackgroundResource(R.drawable.boton_opciones_rect_press);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bajustes.setBackgroundResource(R.drawable.boton_opciones_rect);
                    cargaVentanaOpciones();
                }
                return false;
            }
        });
    }

}
