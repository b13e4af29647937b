package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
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
 * Activity for the game table. Holds the views of its layout, the avatar dialog, the Partida being
 * played and the preferences read by the "no" button.
 */
public class V_Ind  extends Activity {

	//propias del diseño
	private ProgressBar progreso;
	private RelativeLayout relequipo1, relequipo11, relequipo0, relequipo01;
	private RelativeLayout relhabla, relhabla1, reltermina, relaccion, relexito;
	private ListView listaRecuento, listaJugs;
	private TextView taccion, ttoca, tjug, tespera, tresultado, tinfohabla, ttiempohabla, tnombrehabla;
	private TextView tjug1, tjug2, tjug3, tpuntose0, tvacase0, tpuntose1, tvacase1, tinfo1, tinfo2, texito;
	private ImageView madero, ijug1, ijug2, ijug3, mesa, avatar, barra, ihabla, iequipo00, iequipo01, iamarraco0, ivaca0, iequipo10, iequipo11, iamarraco1, ivaca1, iexito;
	private Button baventura, bmus, bordago, bpasar,  bdescartar, bver, benvidar, bseguir, bcerrar, bajustes;
	private Button bjug1, bjug2, bjug3, bsi, bno, bcortar, bcontinuar;
	//dialogos
	private Dialog dialogAvatar;
	//otras clases
	private Partida part;
	private SharedPreferences pref;
	
	/**
	 * Looks up every view and attaches the touch handlers. The layout must already be set on the
	 * activity, or findViewById returns null and the first setOnTouchListener call fails. The
	 * handlers read part, pref and dialogAvatar only when touched, so those must be assigned
	 * before the user can press the buttons that use them.
	 */
	private void init() {
		
		iniciaToast();
		
		//declaracion de los vies
		progreso = (ProgressBar) findViewById(R.id.progreso);
		relequipo1 = (RelativeLayout) findViewById(R.id. relequipo1);
		relequipo11 = (RelativeLayout) findViewById(R.id.relequipo11);
		relequipo0 = (RelativeLayout) findViewById(R.id.relequipo0);
		relequipo01 = (RelativeLayout) findViewById(R.id.relequipo01);
		relhabla = (RelativeLayout) findViewById(R.id.relhabla);
		relhabla1 = (RelativeLayout) findViewById(R.id.relhabla1);
		reltermina = (RelativeLayout) findViewById(R.id.reltermina);
		relaccion = (RelativeLayout) findViewById(R.id.relaccion);
		relexito = (RelativeLayout) findViewById(R.id.relexito);
		
		listaRecuento = (ListView) findViewById(R.id.listaRecuento);
		listaJugs = (ListView) findViewById(R.id.listaJugs);
		ttoca = (TextView) findViewById(R.id.ttoca);
		tjug = (TextView) findViewById(R.id.tjug);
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
		barra = (ImageView)findViewById(R.id.barra);
	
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
		// Every button below follows one pattern: the "_press" background is shown on ACTION_DOWN,
		// and on ACTION_UP the normal background is restored and the button's action runs. Moves
		// and other event types are ignored.
		bver.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bver.setBackgroundResource(R.drawable.boton_verde_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					bver.setBackgroundResource(R.drawable.boton_verde_rect);
					
					hablaVeo(); 
				}
				// Returning false leaves the event to the Button's own touch handling. A clickable
				// Button accepts the gesture, so this listener still receives the ACTION_UP that
				// triggers the action.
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
					
					hablaEnvida();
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
		
		bsi = (Button) findViewById(R.id.bsi);
		bsi.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bsi.setBackgroundResource(R.drawable.boton_verde_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					bsi.setBackgroundResource(R.drawable.boton_verde_rect);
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
					
					// A missing "aventura" key reads as 0 and takes the finish branch. Only the
					// value 1 asks about surrendering instead of leaving.
					if (pref.getInt("aventura", 0) == 1) {
						cargaVentanaRendirse();
					}else{
						// The fade transition is set up in this handler before finishing, so the
						// activity closes with the same fade as bcontinuar.
						overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
						finish();
					}
				}
				return false;
			}
		});
		
		bcontinuar = (Button) findViewById(R.id.bcontinuar);
		bcontinuar.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcontinuar.setBackgroundResource(R.drawable.boton_naranja_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					bcontinuar.setBackgroundResource(R.drawable.boton_naranja_rect);
					
					overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
				}
				return false;
			}
		});
		// Starts hidden. Nothing in init makes it visible again.
		bcontinuar.setVisibility(View.GONE);
		
		bseguir = (Button) findViewById(R.id.bseguir);
		bseguir.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bseguir.setBackgroundResource(R.drawable.boton_verde_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					bseguir.setBackgroundResource(R.drawable.boton_verde_rect);
					
					nuevoJuego();
				}
				return false;
			}
		});
		// Starts hidden like bcontinuar, and nothing in init shows it.
		bseguir.setVisibility(View.GONE);
		
		bjug1 = (Button) findViewById(R.id.bjug1);
		bjug1.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bjug1.setBackgroundResource(R.drawable.customshapedark_press);

					// bjug1, bjug2 and bjug3 show the players sitting 1, 2 and 3 places after the
					// local player, wrapping at 4, that is (id_jug + N) % 4. For example, with
					// id_jug 2, bjug1 opens avatar 3, bjug2 opens 0 and bjug3 opens 1. An id_jug
					// outside 0..3 opens nothing.
					if (part.id_jug == 0) {
						cargaVentanaAvatar(1);
					} else if (part.id_jug == 1) {
						cargaVentanaAvatar(2);
					} else if (part.id_jug == 2) {
						cargaVentanaAvatar(3);
					} else if (part.id_jug == 3) {
						cargaVentanaAvatar(0);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					bjug1.setBackgroundResource(R.drawable.customshapedark);
					
					// The dialog opens on press and is cancelled on release, so an avatar is shown
					// only while the button is held down.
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

					// Same seat rotation as bjug1, offset by 2. For example, id_jug 3 gives (3 +
					// 2) % 4 = 1.
					if (part.id_jug == 0) {
						cargaVentanaAvatar(2);
					} else if (part.id_jug == 1) {
						cargaVentanaAvatar(3);
					} else if (part.id_jug == 2) {
						cargaVentanaAvatar(0);
					} else if (part.id_jug == 3) {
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

					// Same seat rotation, offset by 3. For example, id_jug 1 gives (1 + 3) % 4 =
					// 0.
					if (part.id_jug == 0) {
						cargaVentanaAvatar(3);
					} else if (part.id_jug == 1) {
						cargaVentanaAvatar(0);
					} else if (part.id_jug == 2) {
						cargaVentanaAvatar(1);
					} else if (part.id_jug == 3) {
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
		baventura = (Button) findViewById(R.id.baventura);
		baventura.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					baventura.setBackgroundResource(R.drawable.boton_aventura_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					baventura.setBackgroundResource(R.drawable.boton_aventura);

					cargaAventura();
				}
				return false;
			}
		});
	
	}
}
