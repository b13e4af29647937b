/*
 * Runs the card-table screen for a four-seat online game. It polls a server, turns each JSON
 * snapshot into drawings of hands, card backs, bets and turn prompts, and sends the local player's
 * choices back. The loop works like this: a peticion method posts a PeticionPullMesa request, the
 * reply comes to respuestaPull, which applies it through actualizaEstadoMesa and then calls pull
 * to schedule the next request. Buttons never send anything directly. They store the choice in
 * SharedPreferences and set PROX_PETICION, which pull reads when its delay ends, and -1 stops the
 * loop. Other seats are drawn relative to the local id_jug, so screen slots 0, 1 and 2 show seats
 * (id_jug+1)%4, (id_jug+2)%4 and (id_jug+3)%4.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;
import com.txl.mus.R;
import java.util.ArrayList;
import java.util.HashMap;

import log.Cartas;
import log.Partida;

import net.PeticionPullMesa;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import util.Avatares;
import util.Util;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import dto.DTOrecuento;
import lista.RecuentoItemAdapter;
import org.json.simple.JSONArray;
import dto.DTOequipo;
import dto.DTOjug;
import dto.DTOmensajes;
import java.util.Collections;
import java.util.Comparator;
import lista.ChatItemAdapter;
import lista.JugsItemAdapter;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.Gravity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView.OnEditorActionListener;
import lista.MenuEquipoItemAdapter;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class V_Mesa extends Activity {
	
	/**
	 * Server host read from a string resource in onCreate. DOMINIO wraps it as an http address on
	 * port 8080, and every request posts to DOMINIO followed by SRV_MUS. These are static, so they
	 * hold whatever the most recent onCreate set.
	 */
	static String ip;
	static String DOMINIO;
	static String SRV_MUS;
	/**
	 * Delay in milliseconds that pull waits after each reply before sending the next request. With
	 * 2000, the state refreshes at most about every two seconds plus the request's own round-trip
	 * time, and button choices wait up to that long before they go out.
	 */
	static int TIEMPO_PULL = 2000;
	/**
	 * Consecutive failed or empty replies while the device is online. respuestaPull resets it to 0
	 * on any readable reply and closes the screen once it passes 2, so the third failure in a row
	 * ends the session.
	 */
	private int ERROR_COUNT;
	
	/**
	 * 1 while the local player may pick cards in the hand. onTouchEvent raises or lowers cards
	 * only in that state. actualizaHabla sets it per phase, and every habla method, accionDecision
	 * and descartaCartas set it back to 0 once a choice is queued, so cards stop moving while the
	 * choice is pending.
	 */
	private int activa; //Una vez que he hablado
	/**Layout controles*/
	/*MESA*/
	//imagen de la mesa
	private ImageView mesa;
	private ImageView madero;
	// imagenes
	//3 posiciones
	//triada de mazos
	private ImageView[] mazos; //Controla las imagenes de mazos
	//4 posiciones tamaño (20,17)
	//cartas
	private ImageView[] manos; //Controla las imagenes de manos
	//[3 posiciones][4 cartas]
	private ImageView[][] cfinal; //Matriz que controla todas las cartas excepto las de mi mano
	/**
	 * Opponent avatars are only made visible once this is true. actualizaHabla sets it when the
	 * first turn (habla != -1) arrives.
	 * True while a game runs. It is flipped once per change of gana, so terminaPartida and
	 * ocultaTerminaPartida each run once per transition.
	 */
	private boolean jugando; //para saber si salen nombres o todo esta en blanco, mientras se esta buscando gente a la sala
	/**
	 * False until the first onResume. The resume that follows onCreate only flips it, because
	 * onCreate has already started polling. Every later resume restarts or redirects the loop and
	 * redraws the player's stored avatar and name.
	 */
	private boolean primeraEjecucion = false;
	/**
	 * True while a delayed request is scheduled or in flight. pull clears it when the loop ends,
	 * whether because PROX_PETICION is -1 or holds an unknown code. onResume starts a new
	 * peticionPull only when this is false, so a second loop does not start beside a running one.
	 */
	private boolean PULL_ACTIVO;
	/** Variable control peticion */
	private int PROX_PETICION;
	/**
	 * Values of habla and fase already handled. A change in either triggers the turn and phase
	 * refresh below.
	 */
	private int ultimoHabla;
	private int ultimaFase;
	/**
	 * Last seen JSON text of each server array. They start null, and equals(null) is false, so the
	 * first state always reloads every section. After that a section is redrawn only when its text
	 * changes.
	 */
	private String ultimaMano;
	private String ultimaApuestas;
	private String ultimoEquipo;
	private String ultimoChat;
	private String ultimoJugs;
	private String ultimoRecuento;
	private String ultimoFinales;
	//---- ATRIBUTOS
	// variables
	private Partida part;
	// utilidades
	private Cartas carts;
	//*Controles
	private Util util;
	
	/**
	 * Holds "color_mesa" (0 or 1) and "sonido" (1 on, 0 off). It is also passed to Util.penaliza.
	 */
	private SharedPreferences pref;
	
	/**
	 * Shared by the colour, rules, penalty and sound dialogs. Each one reassigns it, and their
	 * listeners read this field when the touch ends, so they cancel whichever of these dialogs was
	 * created last.
	 */
	private Dialog dialog;
	/**
	 * Separate from dialog, so opening the envidar dialog does not replace the dialog referenced
	 * by the other listeners.
	 */
	private Dialog dialogEnvidar;
	/**
	 * Popup for one seat's player. It is rebuilt on every press of bjug1, bjug2 or bjug3 and
	 * cancelled by the release of the same button, so it only stays up while the finger is held.
	 */
	private Dialog dialogAvatar;
	//WIDGETS
	//Ventana
	private RelativeLayout relhabla;
	private RelativeLayout relhabla1;
	private RelativeLayout relaccion;
	private RelativeLayout relexito;
	private RelativeLayout relequipo0;
	private RelativeLayout relequipo11;
	private RelativeLayout relequipo1;
	private RelativeLayout relequipo01;
	/**Modo FINAL*/
	private RelativeLayout reltermina;
	
	//Textview
	private TextView tjug;
	private TextView tjug1;
	private TextView tjug2;
	private TextView ttoca;
	private TextView ttiempohabla;
	private TextView texito;
	private TextView tnombrehabla;
	private TextView tinfo1;
	private TextView tinfo2;
	private TextView taccion;
	private TextView tinfohabla;
	private TextView tpuntose0;
	private TextView tpuntose1;
	private TextView tresultado;
	private TextView tjug3;
	private TextView tespera;
	private TextView tvacase0;
	private TextView tvacase1;
	// textos
	private TextView tpunt;
	
	//ImageView
	private ImageView ihabla;
	private ImageView avatar;
	private ImageView iexito;
	private ImageView iequipo00;
	private ImageView iequipo01;
	private ImageView iequipo10;
	private ImageView iequipo11;
	private ImageView ijug1;
	private ImageView ijug2;
	private ImageView ijug3;
	private ImageView iamarraco0;
	private ImageView iamarraco1;
	//Views
	private ImageView barra;
	private ImageView ivaca0;
	private ImageView ivaca1;
	
	//Button
	private Button bmus;
	private Button bcortar;
	private Button bver;
	private Button benvidar;
	private Button bordago;
	private Button bchat;
	private Button bajustes;
	private Button bpasar;
	private Button bdescartar;
	private Button bno;
	private Button bsi;
	// botones
	private Button baccion;
	private Button bcerrar;
	private Button bseguir;
	private Button bjug1;
	private Button bjug2;
	private Button bjug3;
	
	//ListView
	private ListView listaChat;
	private ListView listaRecuento;
	private ListView listaJugs;
	
	/**
	 * Spinner shown while a queued decision, exit or end-of-game request waits for its reply.
	 * respuestaPull hides it for reply types 1, 3 and 4 and on any server error. A plain state
	 * pull never touches it.
	 */
	private ProgressBar progreso;
	//Tamaños Android
	//dimensiones de la pantalla
	private int myWidth;
	/**
	 * Screen size in pixels. Every size below uses integer division, so results truncate.
	 */
	private int myHeight;
	/**
	 * Turn timer that writes the remaining time into ttiempohabla. iniciaTimer cancels the old one
	 * before creating a new one, so at most one timer writes the label, and onDestroy cancels the
	 * current one.
	 */
	private CountDownTimer countDown;
	/**
	 * Value chosen in the envidar dialog. It is reset to 2 each time that dialog opens, and the
	 * dialog keeps it between 2 and 20.
	 */
	private int sum;
	/**
	 * Created once by iniciaToast and reused by cargaToast. iniciaToast must run first.
	 */
	private Toast toast;
	/**
	 * vacasPartida is stored once per session, from the first team reload, so it keeps the value
	 * the session started with.
	 */
	private boolean actualiza_vacas_partida = true; //Cuando empieza la sesion las vigila, las otras no las cambia mas
	/**Mazo*/
	private ImageView[][] atras; //3 posiciones, 4 cartas cada una (6,7)
	
	/**
	 * One MediaPlayer per sound effect, all created in onCreate. Each sonido method stops,
	 * releases and recreates its player before starting it, so the clip plays again from the
	 * beginning when the same event repeats quickly.
	 */
	MediaPlayer mp_exito;
	MediaPlayer mp_carta;
	MediaPlayer mp_planto;
	MediaPlayer mp_bell;
	
	/**
	 * Full-screen ad loaded once in onCreate. It is only considered when the screen closes after a
	 * leave reply or a server error, and then it shows only if it has loaded and Util.aleatorio(0,
	 * 3) returns 3.
	 */
	private InterstitialAd interstitial;

	/**
	 * Builds the screen in a fixed order. The content view comes first, because init finds every
	 * view in it. Screen metrics come next, because adjust and the other layout methods size views
	 * from myWidth and myHeight. pref, util, carts and part are created after those layout calls,
	 * which works only because none of those methods reads them. Polling then starts at the end.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The host and server path come from resources, so pointing the app at another server
		// needs no code change. The port is fixed here at 8080.
		ip = getString(R.string.host_ip);
		DOMINIO = "http://"+ip+":8080";
		SRV_MUS = getString(R.string.srv_path);
		
		// requestWindowFeature has to come before setContentView, or the platform throws. Together
		// with FLAG_FULLSCREEN, the table gets the whole display with no title or status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v_mesa);
		
		// Raw pixel size of the default display, read once here. Nothing in this class reads it
		// again, so every layout in the screen uses these two numbers.
		DisplayMetrics metrics = new DisplayMetrics();      
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		myHeight = metrics.heightPixels;
		myWidth = metrics.widthPixels;
		
		// Resets the polling state. PROX_PETICION 0 makes the loop fetch state. ultimoHabla and
		// ultimaFase at -1 make the first snapshot whose habla or fase differs from -1 count as a
		// turn change. The empty ultima strings differ from any JSON array text, so the first
		// snapshot reloads every section.
		activa = 0;
		ERROR_COUNT = 0;
		jugando = true;
		PULL_ACTIVO = true;
		PROX_PETICION = 0;
		ultimoHabla = -1;
		ultimaFase = -1;
		ultimaMano = "";
		ultimaApuestas = "";
		ultimoEquipo = "";
		ultimoChat = "";
		ultimoJugs = "";
		ultimoRecuento = "";
		ultimoFinales = "";
		
		// init must run first, because it assigns every view field that adjust, initFinal,
		// initAtras and initMano then size or fill. A null view at that point would throw in the
		// first method that touches it.
		init();
		adjust();
		initFinal();
		initAtras();
		initMano();
			
		// Preferences hold both settings and the hand-off values between buttons and requests,
		// such as decision, num_decision and mensaje. They must exist before actualizaAjustes and
		// the name, avatar and score calls below.
		pref = getSharedPreferences(getString(R.string.pref_name), 0);
		util = new Util(getApplicationContext());
		carts = new Cartas();
		part = new Partida();
		
		// Applies the stored table colour before any server data arrives, so the first frame
		// already shows the chosen table.
		actualizaAjustes();
		
		mp_exito = MediaPlayer.create(this, R.raw.exito_epico);
		mp_carta = MediaPlayer.create(this, R.raw.repart);
		mp_planto = MediaPlayer.create(this, R.raw.planto);
		mp_bell = MediaPlayer.create(this, R.raw.bell);
		
		// Shows the local player's stored avatar, name and score straight away. The name falls
		// back to jug when none is stored, and the score uses grouping separators through %,d.
		avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		tjug.setText(pref.getString("nombre", "jug"));
		tpunt.setText(String.format("%,d", util.puntuacionActual(pref)));
		
		// Starts the polling loop. Each reply schedules the next request through pull, so this one
		// call keeps it running until something sets PROX_PETICION to -1.
		peticionPull();
		
		// The interstitial is loaded now so it may be ready by the time the player leaves.
		// respuestaPull only shows it if isLoaded returns true.
		interstitial = new InterstitialAd(V_Mesa.this);
		interstitial.setAdUnitId(getString(R.string.ads_intersitial));
		AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        
        // A guest, with logged 0, has no stored score to show, so the score text is removed from
        // the layout with GONE rather than left as empty space.
        if (pref.getInt("logged",0)==0) {
        	tpunt.setVisibility(View.GONE);
        }
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Setting -1 stops polling at its next step: pull schedules nothing more and marks PULL_ACTIVO
	 * false, which lets onResume restart the loop later. A request already in flight still reaches
	 * respuestaPull, which then calls pull and ends there.
	 */
	@Override
	public void onStop() {
		PROX_PETICION = -1;
		super.onStop();
	}
	
	/**
	 * The menu key is reported as unhandled. Back opens the in-game menu instead of leaving, and
	 * because super is never called and true is returned, the default back action does not run.
	 * Every other key is also reported as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent ev) {
		
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cargaVentanaMenu();
		}
		return true;
	}
	
	/**
	 * Restarts polling after the screen returns. When onStop let the loop end, PULL_ACTIVO is
	 * false and a fresh peticionPull starts it. When a request was still in flight, setting 0 lets
	 * that reply chain onward instead of stopping on -1. Any choice queued before the pause is
	 * replaced by a plain pull.
	 */
	@Override
	protected void onResume() {
		
		if (primeraEjecucion) {
			if (!PULL_ACTIVO) {
				PULL_ACTIVO = true;
				PROX_PETICION = 0;
				peticionPull();
			}
			else {
				PROX_PETICION = 0;
			}
			// Reads the avatar and name from preferences again, so values changed while this
			// screen was paused show up on return.
			avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
			tjug.setText(pref.getString("nombre", "jug"));
		}
		else {
			primeraEjecucion = true;
		}
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the turn timer so it stops writing to the label, and sets -1 so a reply arriving
		// after destruction ends the loop instead of scheduling another request.
		if (countDown != null) countDown.cancel();
		PROX_PETICION = -1;
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches reach the activity only where no child view took them. While activa is 1, a
		// press inside a hand card's current bounds toggles that card: an unselected one is raised
		// and a selected one lowered. ok stops the scan at the first hit, so where cards overlap,
		// the lowest index wins, which is the card drawn underneath.
		if (activa == 1) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			//Selección o descartadas de cartas
				boolean ok = false;
				for(int y =0; y < 4 && !ok ;y++){
					// The comparisons are strict, so a touch exactly on a card's edge selects
					// nothing. The bounds come from the view's last layout, so after subeCarta the
					// raised position counts once layout has run.
					if( !carts.getCartaSeleccionada(y) && 
							ev.getY() > manos[y].getTop() && ev.getY() < manos[y].getBottom() &&
							ev.getX() > manos[y].getLeft() && ev.getX() < manos[y].getRight()){
						ok = true;
						subeCarta(y);
					}
					else if( carts.getCartaSeleccionada(y) && 
							ev.getY() > manos[y].getTop() && ev.getY() < manos[y].getBottom() &&
							ev.getX() > manos[y].getLeft() && ev.getX() < manos[y].getRight()){
						ok = true;
						bajaCarta(y);
					}
				}
			}
		}
		// Always reports the touch as unhandled, even after a card was toggled.
		return false;
	}
	
	/*** CONTROLA EL EFECTO DEL ENVIDADOR VACAS ***/
	private void animacionExitoEpico(){
		// Plays the celebration for about three seconds. The sound starts, the two headline texts
		// and the relexito panel fade in, star particles burst from tinfo2 at 500, 750 and 1000
		// ms, and all three views are hidden at 3000 ms. The panel shows the local player's stored
		// name.
		sonidoExitoEpico();
		
		// tinfo1 and tinfo2 get the same text, size and position from adjust. Only tinfo1 carries
		// the gradient shader, so the two are drawn one over the other.
		tinfo2.setText(getString(R.string.m_ganas_vaca)+"!");
		tinfo1.setText(getString(R.string.m_ganas_vaca)+"!");
		
		iexito.setImageResource(R.drawable.vaca);
		texito.setText(pref.getString("nombre", "jug"));
		// Bringing the three views forward puts them above the table, the cards and the labels
		// that were already on screen.
		tinfo2.bringToFront();
		tinfo1.bringToFront();
		relexito.bringToFront();
		tinfo1.setVisibility(View.VISIBLE);
		tinfo2.setVisibility(View.VISIBLE);
		relexito.setVisibility(View.VISIBLE);
		// A single Animation object is attached to all three views, so they fade in together.
		Animation animacion = AnimationUtils.loadAnimation(this, R.drawable.fadein);
		tinfo1.setAnimation(animacion);
		tinfo2.setAnimation(animacion);
		relexito.setAnimation(animacion);
		
		// Each runnable is posted on a Handler created on the calling thread, so it runs there
		// after the delay and may change views. None of these posts is cancelled anywhere in this
		// class.
		new Handler().postDelayed(new Runnable() {
			public void run() {	
				// First burst: 50 particles of one star image, each living 300 ms. The later
				// bursts use 25 particles of each of the two star images with faster speed ranges,
				// which makes the effect grow over the first second.
				new ParticleSystem(V_Mesa.this, 50, R.drawable.star3, 300).setSpeedRange(0.1f, 0.25f).oneShot(tinfo2,50);

				}
		},500);
		
		new Handler().postDelayed(new Runnable() {
			public void run() {	
				new ParticleSystem(V_Mesa.this, 25, R.drawable.star2, 600).setSpeedRange(0.1f, 0.3f).oneShot(tinfo2,25);
				new ParticleSystem(V_Mesa.this, 25, R.drawable.star3, 300).setSpeedRange(0.1f, 0.3f).oneShot(tinfo2,25);

				}
		},750);
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
				
				new ParticleSystem(V_Mesa.this, 25, R.drawable.star2, 300).setSpeedRange(0.1f, 0.35f).oneShot(tinfo2,25);
				new ParticleSystem(V_Mesa.this, 25, R.drawable.star3, 600).setSpeedRange(0.1f, 0.35f).oneShot(tinfo2,25);

				}
		},1000);
		
		// Hides everything at 3000 ms. The last burst starts at 1000 ms and its particles live at
		// most 600 ms, so the particles are gone well before this.
		new Handler().postDelayed(new Runnable() {
			public void run() {
			tinfo1.setVisibility(View.GONE);
			tinfo2.setVisibility(View.GONE);
			relexito.setVisibility(View.GONE);}
		},3000);
	}
	
	/*** SONIDOS ***/
	private void sonidoExitoEpico() {
		// Plays only when sonido is 1. A missing key reads as 0, so sound stays off until the
		// sound dialog stores 1. The player is released and recreated before each start, so a
		// repeat restarts the clip.
		if (pref.getInt("sonido",0)==1) {
			if (mp_exito.isPlaying() || mp_exito!=null) {
				mp_exito.stop();
				mp_exito.release();
				mp_exito = MediaPlayer.create(this, R.raw.exito_epico);
			}
			mp_exito.start();
		}
	}

	private void sonidoCarta() {
		// Card sound, played when a card decision is queued in accionDecision. It follows the same
		// release-and-recreate steps as the other sounds, so rapid taps restart the clip.
		if (pref.getInt("sonido",0)==1) {
			if (mp_carta.isPlaying() || mp_carta!=null) {
				mp_carta.stop();
				mp_carta.release();
				mp_carta = MediaPlayer.create(this, R.raw.repart);
			}
			mp_carta.start();
		}
	}
	
	private void sonidoPlanto() {
		// Sound played when the local player passes or cuts. It follows the same pattern and
		// setting as the other effects.
		if (pref.getInt("sonido",0)==1) {
			if (mp_planto.isPlaying() || mp_planto!=null) {
				mp_planto.stop();
				mp_planto.release();
				mp_planto = MediaPlayer.create(this, R.raw.planto);
			}
			mp_planto.start();
		}
	}
	
	private void sonidoCampana() {
		// Bell played when the local turn starts in most phases, as called from actualizaHabla. It
		// does not ring for the yes/no pares and juego questions.
		if (pref.getInt("sonido",0)==1) {
			if (mp_bell.isPlaying() || mp_bell!=null) {
				mp_bell.stop();
				mp_bell.release();
				mp_bell = MediaPlayer.create(this, R.raw.bell);
			}
			mp_bell.start();
		}
	}
	
	/*** MÉTODOS DE PETICIONES AL SERVIDOR ***/
	public void pull() {
		// Schedules the next request TIEMPO_PULL ms later. The code is read when the delay ends,
		// not now, so a button that sets PROX_PETICION during the wait has its request sent in
		// place of the plain pull. Codes: 0 state, 1 decision, 2 chat message, 3 leave the table,
		// 4 end the game. Any other value, including -1 set during the wait, ends the loop and
		// clears PULL_ACTIVO.
		if (PROX_PETICION!=-1) {
			
			new Handler().postDelayed(new Runnable() {
				public void run() {
					
					if (PROX_PETICION==0) peticionPull();
					else if (PROX_PETICION==1) peticionDecision();
					else if (PROX_PETICION==2) peticionEnviar();
					else if (PROX_PETICION==3) peticionSalirMesa();
					else if (PROX_PETICION==4) peticionTermina();
					else PULL_ACTIVO = false;
				}
			}, TIEMPO_PULL);
		}
		else PULL_ACTIVO = false;
		
	}
	
	/**
	 * Asks the server for the table state with service quien_habla. The request carries the stored
	 * uuid, table and salon ids, the logged flag and the stored api key. It is tagged 0, so
	 * respuestaPull treats the reply as a plain state update.
	 */
	public void peticionPull() {
		if (util.isOnline()) {
			Log.d("XXX","peticionPullSalon");
			// Stored ints are turned into text by concatenation, so a missing id_mesa or id_salon
			// is sent as 0. A missing uuid is sent as an empty string.
			HashMap<String,String> hashMap = new HashMap<String, String>();
			hashMap.put("service", "quien_habla");
			hashMap.put("uuid", pref.getString("uuid", ""));
			hashMap.put("id_mesa", ""+pref.getInt("id_mesa", 0));
			hashMap.put("id_salon", ""+pref.getInt("id_salon", 0));
			hashMap.put("logged", ""+pref.getInt("logged", 0));
			hashMap.put("api_key", pref.getString("api_key", "aassddff"));
			// The third argument is the reply type handed back to respuestaPull. It must match the
			// kind of request, or the reply is handled as the wrong kind.
			new PeticionPullMesa(hashMap, this, 0).execute(new String[]{DOMINIO+SRV_MUS});
		}
		else {
			// Without a connection, the table cannot be followed, so a toast is shown and the
			// screen closes with a fade. The -1 makes any later pull end the loop instead of
			// scheduling more requests.
			cargaToast(getString(R.string.m_conexion));
			overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
			finish();
			PROX_PETICION=-1;
		}
	}
	
	/**
	 * Handles every reply. tipo is the code given when the request was made. A readable reply
	 * resets ERROR_COUNT, then either applies the snapshot or, for tipo 3 or a server error,
	 * closes the screen, and always ends by calling pull. A failed or empty reply is retried
	 * through pull twice in a row while online. The third such failure, or any failure while
	 * offline, closes the screen.
	 */
	public void respuestaPull(String respuesta, boolean error, int tipo) {
		Log.d("XXX","respuestaPullMesa ");
		if (!error && respuesta != null && !"".equals(respuesta)) {
			
			ERROR_COUNT = 0;
			
			JSONObject jObj = (JSONObject)JSONValue.parse(respuesta);
			// exito is compared as text, so a JSON true and the string true are treated the same.
			// Anything else goes to the error branch below.
			if (jObj.get("exito").toString().equals("true")) {
				if (tipo == 0) { //Pull normal
					actualizaEstadoMesa(jObj);
				}
				else if (tipo == 1) { //Pull decision
					// The decision reached the server, so the spinner shown when it was queued is
					// hidden before the new state is drawn.
					progreso.setVisibility(View.GONE);
					// Clears PROX_PETICION only if it still holds this request's code. A different
					// code set by a button in the meantime, or -1 from onStop, is kept, so that
					// request or stop still happens at the next pull.
					if (PROX_PETICION==tipo) PROX_PETICION = 0;
					actualizaEstadoMesa(jObj);
				}
				else if (tipo == 2) { //Pull enviar
					if (PROX_PETICION==tipo) PROX_PETICION = 0;
					actualizaEstadoMesa(jObj);
				}
				else if (tipo == 3) { //Pull salir
					// The server confirmed the exit, so the screen closes. finish only schedules
					// the close, so the ad check and the -1 below still run in this call.
					progreso.setVisibility(View.GONE);
					overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
					if (interstitial.isLoaded()) {
						if (Util.aleatorio(0, 3) == 3) interstitial.show();
					}
					// With -1, the pull call at the end of this method ends the loop instead of
					// scheduling another request.
					PROX_PETICION=-1;
				}
				else if (tipo == 4) {
					// The reply to an end-game request clears jugando and sets the waiting text
					// before the snapshot is applied. If that snapshot already has gana -1,
					// actualizaEstadoMesa turns jugando back on and hides the end-of-game views
					// straight away.
					progreso.setVisibility(View.GONE);
					if (PROX_PETICION==tipo) PROX_PETICION = 0;
					jugando = false;
					tespera.setText(getString(R.string.m_esperando_jugadores));
					actualizaEstadoMesa(jObj);
				}
			}
			else {
				// The error code arrives as text and is parsed as an int, and 2 is handled as an
				// expired session. The stored login is cleared and the player becomes a guest with
				// a generated name before the screen closes. Any other error code only closes the
				// screen.
				if (Integer.valueOf(jObj.get("error").toString())==2) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("uuid", "");
					editor.putString("nombre", "invitado"+Util.generaCodigo());
					editor.putInt("logged", 0);
					// commit writes synchronously, so the cleared session is stored before finish
					// runs and before any other screen can read it.
					editor.commit();
					cargaToast(getString(R.string.m_error_sesion_expirada));
				}
				
				progreso.setVisibility(View.GONE);
				overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
				finish();
				if (interstitial.isLoaded()) {
					if (Util.aleatorio(0, 3) == 3) interstitial.show();
				}
				PROX_PETICION=-1;
			}
			// pull runs for every readable reply, including the ones that closed the screen. Those
			// have set -1 first, so pull only marks PULL_ACTIVO false.
			pull();
		}
		else {
			// Failure branch. Online failures count toward ERROR_COUNT and are retried. Being
			// offline closes the screen at once without counting.
			if (util.isOnline()) {
				ERROR_COUNT += 1;
				// ERROR_COUNT above 2 means three failures in a row. Counts 1 and 2 retry after
				// the usual delay, and 3 closes the screen with the server-off toast.
				if (ERROR_COUNT>2){
					cargaToast(getString(R.string.m_servidor_off));
					overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
					PROX_PETICION=-1;
				}
				else pull();
			}
			else {
				cargaToast(getString(R.string.m_conexion));
				overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
				finish();
				PROX_PETICION=-1;
			}
		}
		
	}
	
	/*** MÉTODOS BOTONES ***/
	//Enviar decision
	public void accionDecision() {
		// Queues the selected hand cards as the local decision. Their names are joined by
		// util.generaCadena into decision, with the count in num_decision, and PROX_PETICION 1
		// makes the next pull send them through peticionDecision. With no card selected nothing
		// happens, and the button stays as it was.
		if (carts.hayCartaSeleccionada()) {
			sonidoCarta();
			
			ArrayList<String> lista = new ArrayList<String>();
			for(int z = 0; z < 4; z++){
				if( carts.getCartaSeleccionada(z) ) {
					// The full stored name, including the carta_ prefix that recargaMano adds, is
					// sent here. descartaCartas strips that prefix instead.
					lista.add( carts.mano[z] );
				}
			}
			String decision = util.generaCadena(lista);
			
			// Preferences act as the hand-off to peticionDecision, which runs later from pull and
			// reads decision and num_decision back. A second choice queued before then overwrites
			// the first.
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("decision", decision);
			editor.putInt("num_decision", lista.size());
			editor.commit();
			PROX_PETICION = 1;
			baccion.setVisibility(View.GONE);
			progreso.setVisibility(View.VISIBLE);
			// activa 0 stops onTouchEvent from moving cards while this decision waits to be sent.
			activa = 0;
		}
	}
	
	/**
	 * Answers a bet by seeing it. Every speaking action uses the same protocol: decision is empty,
	 * num_decision carries the code, and PROX_PETICION 1 queues the send. The code here is -2, the
	 * same value compruebaCarteles shows as veo or lo veo.
	 */
	private void hablaVeo() {
		ocultaBotones();
		taccion.setVisibility(View.GONE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("decision", "");
		editor.putInt("num_decision", -2);
		editor.commit();
		PROX_PETICION = 1;
		baccion.setVisibility(View.GONE);
		progreso.setVisibility(View.VISIBLE);
		activa = 0;
	}
	
	/**
	 * Queues code 1000, the value that apuestas and compruebaCarteles both treat as ordago. There
	 * is no confirmation step.
	 */
	private void hablaOrdago() {
		ocultaBotones();
		taccion.setVisibility(View.GONE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("decision", "");
		editor.putInt("num_decision", 1000);
		editor.commit();
		PROX_PETICION = 1;
		baccion.setVisibility(View.GONE);
		progreso.setVisibility(View.VISIBLE);
		activa = 0;
	}
	
	/**
	 * Queues code 0 for passing, after playing the planto sound and hiding the bet buttons and
	 * prompt.
	 */
	private void hablaPasa() {
		sonidoPlanto();
		ocultaBotones();
		taccion.setVisibility(View.GONE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("decision", "");
		editor.putInt("num_decision", 0);
		editor.commit();
		PROX_PETICION = 1;
		baccion.setVisibility(View.GONE);
		progreso.setVisibility(View.VISIBLE);
		activa = 0;
	}
	
	/**
	 * Queues an amount as the code. From cargaVentanaEnvidar it is 2 to 20, so it never equals the
	 * pass, see or ordago codes (0, -2 and 1000).
	 */
	private void hablaEnvida(int cantidad){
		ocultaBotones();
		taccion.setVisibility(View.GONE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("decision", "");
		editor.putInt("num_decision", cantidad);
		editor.commit();
		PROX_PETICION = 1;
		baccion.setVisibility(View.GONE);
		progreso.setVisibility(View.VISIBLE);
		activa = 0;
	}
	
	/**
	 * Mus phase answer with code 0. compruebaCarteles shows decision 0 in decision_fase 0 as mus,
	 * while the same 0 in a betting phase reads as a pass. Only the mus and cortar buttons are
	 * hidden, since those are the only buttons shown in this phase.
	 */
	private void hablaMus() {
		bmus.setVisibility(View.GONE);
		bcortar.setVisibility(View.GONE);
		taccion.setVisibility(View.GONE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("decision", "");
		editor.putInt("num_decision", 0);
		editor.commit();
		PROX_PETICION = 1;
		baccion.setVisibility(View.GONE);
		progreso.setVisibility(View.VISIBLE);
		activa = 0;
	}
		
		/**
		 * Cuts with code 1. compruebaCarteles shows any non-zero decision in decision_fase 0 as
		 * corto.
		 */
		private void hablaCorta() {
			sonidoPlanto();
			bmus.setVisibility(View.GONE);
			bcortar.setVisibility(View.GONE);
			taccion.setVisibility(View.GONE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("decision", "");
			editor.putInt("num_decision", 1);
			editor.commit();
			PROX_PETICION = 1;
			baccion.setVisibility(View.GONE);
			progreso.setVisibility(View.VISIBLE);
			activa = 0;
		}

	/**
	 * Queues a discard of the selected cards. substring(6) drops the six-character carta_ prefix
	 * that recargaMano adds, so the server gets back the card codes exactly as it sent them. The
	 * count goes in num_decision, and with nothing selected the call does nothing.
	 */
	public void descartaCartas() {
		if (carts.hayCartaSeleccionada()) {
			
			ArrayList<String> lista = new ArrayList<String>();
			for(int z = 0; z < 4; z++){
				if( carts.getCartaSeleccionada(z) ) {
					lista.add( carts.mano[z].substring(6) );
				}
			}
			bdescartar.setVisibility(View.GONE);
			taccion.setVisibility(View.GONE);
			
			String descartes = util.generaCadena(lista);
			// Logs the joined discard string as it will be sent.
			Log.d("XXX","decision: "+descartes);
			
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("decision", descartes);
			editor.putInt("num_decision", lista.size());
			editor.commit();
			PROX_PETICION = 1;
			baccion.setVisibility(View.GONE);
			progreso.setVisibility(View.VISIBLE);
			activa = 0;
		}
	}
	
	/**
	 * Sends the queued choice as service decision_jug, with decision and num read back from
	 * preferences. It is tagged 1, so the reply hides the spinner and returns PROX_PETICION to
	 * plain pulls. A num_decision that was never stored is sent as 0.
	 */
	public void peticionDecision() {
		if (util.isOnline()) {
			Log.d("XXX","peticionDecision");
			HashMap<String,String> hashMap = new HashMap<String, String>();
			hashMap.put("service", "decision_jug");
			hashMap.put("uuid", pref.getString("uuid", ""));
			hashMap.put("decision", pref.getString("decision", ""));
			hashMap.put("num", ""+pref.getInt("num_decision", 0));
			hashMap.put("id_mesa", ""+pref.getInt("id_mesa", 0));
			hashMap.put("id_salon", ""+pref.getInt("id_salon", 0));
			new PeticionPullMesa(hashMap, this, 1).execute(new String[]{DOMINIO+SRV_MUS});
		}
		else {
			cargaToast(getString(R.string.m_conexion));
			overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
			finish();
			PROX_PETICION=-1;
		}
	}

	
	/* FUNCIONES DE PETICIONES y ACCIONES */
	public void accionEnviar(String m){
		// Messages shorter than two characters are rejected. A null m throws here.
		if (m.length()> 1){
			// The message goes to preferences because peticionEnviar reads it back from there
			// rather than taking a parameter.
			SharedPreferences.Editor edit = pref.edit() ;		
	        edit.putString("mensaje", m);
	        edit.commit();
			
			// Code 2 makes the next pull call peticionEnviar. A second message typed before then
			// overwrites this one in preferences, so only the last one is sent.
			PROX_PETICION = 2 ;
		}else{
			// A rejected message only shows a toast. PROX_PETICION is left as it was, so a pending
			// request is not disturbed.
			cargaToast(getString(R.string.m_mensaje_invalido));
		}
		
	}
	/**
	 * Posts the stored message as service mens_mesa, tagged 2. The reply is a full snapshot, so
	 * the new line appears through recargaChat once the chat array text changes. The stored
	 * message is not cleared afterwards.
	 */
	public void peticionEnviar(){
		if (util.isOnline()){
				Log.d("XXX", "peticionEnviar");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("service","mens_mesa");
				map.put("uuid",pref.getString("uuid", ""));
				map.put("mensaje",pref.getString("mensaje", ""));
				//DATOS MESA
				map.put("id_mesa", pref.getInt("id_mesa", 0)+"");	
				map.put("id_salon", pref.getInt("id_salon", 0)+"");				
				
		        new PeticionPullMesa(map,V_Mesa.this,2).execute(DOMINIO+SRV_MUS);						 
		}else{
			cargaToast(getString(R.string.m_conexion));
			overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
			finish();
			PROX_PETICION = -1 ;
		}
	}
	
	/**
	 * Only queues the exit. The spinner shows, and code 3 makes the next pull send desc_mesa. The
	 * screen closes when that reply arrives, so the player can still see the table for up to one
	 * poll interval.
	 */
	public void accionSalirMesa(){
		progreso.setVisibility(View.VISIBLE);
		
		PROX_PETICION = 3 ;
	}
	/**
	 * Sends desc_mesa tagged 3. Any readable reply to it closes the screen: exito true through the
	 * tipo 3 branch and exito false through the error branch.
	 */
	public void peticionSalirMesa(){		
		if (util.isOnline()){
				Log.d("XXX", "peticionSalirMesa");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("service","desc_mesa");
				map.put("uuid",pref.getString("uuid", ""));
				//DATOS MESA
				map.put("id_mesa", pref.getInt("id_mesa", 0)+"");	
				map.put("id_salon", pref.getInt("id_salon", 0)+"");				
				
		        new PeticionPullMesa(map,V_Mesa.this,3).execute(DOMINIO+SRV_MUS);						 
		}else{
			cargaToast(getString(R.string.m_conexion));
			overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);	
			finish();
			PROX_PETICION = -1 ;
		}	
	}
	/**
	 * Called by the end-of-game buttons. The recount list is swapped for the player list and the
	 * end panel is hidden at once, before the server answers. The queued code then decides whether
	 * the table is left or a new game is requested.
	 */
	public void accionTermina(int t){
		progreso.setVisibility(View.VISIBLE);
		bseguir.setVisibility(View.GONE);
		reltermina.setVisibility(View.GONE);
		listaRecuento.setVisibility(View.GONE);
		listaJugs.setVisibility(View.VISIBLE);
		// A t of 0 leaves the table (code 3). Any other value asks the server to end the game
		// (code 4).
		if (t == 0)
			PROX_PETICION = 3 ;
		else
			PROX_PETICION = 4 ;
	}
	/**
	 * Sends termina_partida with the stored otra value, tagged 4. respuestaPull then marks the
	 * game as not running, sets the waiting text and applies the snapshot.
	 */
	public void peticionTermina(){		
		if (util.isOnline()){
				Log.d("XXX", "peticionTermina");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("service","termina_partida");
				map.put("uuid",pref.getString("uuid", ""));
				// Sent as "1" when no "otra" value is stored.
				map.put("otra", pref.getInt("otra", 1)+"");
				//DATOS MESA
				map.put("id_mesa", pref.getInt("id_mesa", 0)+"");	
				map.put("id_salon", pref.getInt("id_salon", 0)+"");				
				
		        new PeticionPullMesa(map,V_Mesa.this,4).execute(DOMINIO+SRV_MUS);				 
		}else{
			cargaToast(getString(R.string.m_conexion));
			overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);	
			finish();
			PROX_PETICION = -1 ;
		}	
	}
	/* FUNCIONES DE LAYOUT y PINTADO (GRÁFICOS) */
	/**Colocamos los elementos en la mesa*/
	/**Final*/
	private void initFinal(){
		//Estableciendo las zonas para la mesa final		
		cfinal = new ImageView[3][4];
		// cfinal[seat][card]: seat 0 is right, 1 is top and 2 is left of the local player. Each
		// holds four face views found by their layout ids.
		for(int i=0;i<3 ;i++){
			for(int j=0;j<4;j++){
				// The view id is built from the seat and the card index, e.g. seat 2, card 1
				// resolves "final21".
				cfinal[i][j] = (ImageView) findViewById(this.getResources().getIdentifier("final"+i+j, "id", getPackageName()));
			}
		}
		int variable ;
		//DERECHA
		variable = (myHeight*18)/100 / 3 ;
		// Right seat: cards stack upward from 38% of the height in steps of a third of 18%. With
		// myHeight 1000 the step is 60, so the tops are 380, 320, 260 and 200, and each card is 90
		// tall.
		for(int i=0;i<4;i++){
			// Side cards are wider than tall, 18% by 9%, because giraCarta turns their faces a
			// quarter turn.
			RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams((myWidth*18)/100,(myHeight*9)/100);
			cparams.topMargin = ((myHeight*38)/100)-(i*variable);			
			// Puts the card flush against the right edge of the screen.
			cparams.leftMargin = myWidth-((myWidth*18)/100);
			cfinal[0][i].setLayoutParams(cparams);
			cfinal[0][i].setVisibility(View.INVISIBLE);
			// Each face view starts showing a rotated carta_1o and stays INVISIBLE until
			// terminaPartida sets the real cards and shows them.
			giraCarta(cfinal[0][i], 0, "carta_1o");			
		}
		//ARRIBA
		variable = (myWidth*30)/100 / 3 ;
		// Top seat: cards step left from 58% of the width by a third of 30%. With myWidth 1000 the
		// step is 100, so the left edges are 580, 480, 380 and 280. Each card is 150 wide and sits
		// 6% below the top.
		for(int i=0;i<4;i++){
			RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams((myWidth*15)/100,(myHeight*12)/100);
			cparams.topMargin = (myHeight*6)/100;			
			cparams.leftMargin = (myWidth*58)/100-(i*variable);
			cfinal[1][i].setLayoutParams(cparams);
			cfinal[1][i].setVisibility(View.INVISIBLE);
			giraCarta(cfinal[1][i], 1, "carta_1o");
		}
		//IZQUIERDA
		variable = (myHeight*18)/100 / 3 ;
		// Left seat mirrors the right seat with the same tops and size, but has no left margin.
		for(int i=0;i<4;i++){
			RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams((myWidth*18)/100,(myHeight*9)/100);
			cparams.topMargin = ((myHeight*38)/100)-(i*variable);			
			// There is no leftMargin, so the left seat sits at x = 0.
			cfinal[2][i].setLayoutParams(cparams);
			cfinal[2][i].setVisibility(View.INVISIBLE);
			giraCarta(cfinal[2][i], 2, "carta_1o");
		}
		// Going from 3 down to 0 makes card 0 the last one brought forward, so it is drawn on top.
		for(int i=3;i>=0;i--){
			cfinal[2][i].bringToFront();
		}
		

	}
	/**MAZO y mazo atras*/
	private void initAtras(){
		// Card backs for the three other seats, atras[slot][card], plus one deck marker per slot
		// in mazos. All start INVISIBLE until recargaAtras and actualizaMazo show them.
		atras= new ImageView[3][4];
		mazos = new ImageView[3];						
		for(int i=0;i<3 ;i++){
			for(int j=0;j<4;j++){
				atras[i][j] = (ImageView) findViewById(this.getResources().getIdentifier("atras"+i+j, "id", getPackageName()));
			}
		}
		for(int i=0;i<3 ;i++){
			mazos[i] = (ImageView) findViewById(this.getResources().getIdentifier("mazo"+i, "id", getPackageName()));
		}
		
		int a ;
		//Derecha
		a = (myHeight*11)/100 / 3 ;
		// Right backs: 6% by 7% views stacked upward from 35% of the height in steps of a third of
		// 11%. With myHeight 1000 the step truncates to 36, giving tops of 350, 314, 278 and 242.
		for (int i=0;i<4;i++){
			RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams((myWidth*6)/100,(myHeight*7)/100);
			aparams.topMargin = ((myHeight*35)/100)-(i*a);			
			aparams.leftMargin = myWidth-((myWidth*6)/100);
			atras[0][i].setLayoutParams(aparams);
			atras[0][i].setVisibility(View.INVISIBLE);
		}	
		RelativeLayout.LayoutParams mparams = new RelativeLayout.LayoutParams((myWidth*6)/100,(myHeight*7)/100);
		// The right deck sits below the right stack, at 45% of the height.
		mparams.topMargin = ((myHeight*45)/100);			
		mparams.leftMargin = myWidth-((myWidth*6)/100);
		mazos[0].setLayoutParams(mparams);
		mazos[0].setVisibility(View.INVISIBLE);

		//Arriba
		a = (myWidth*19)/100 / 3 ;
		// Top backs: 12% wide and 4% tall, stepping left from 50% of the width by a third of 19%.
		// With myWidth 1000 the step is 63, so the left edges are 500, 437, 374 and 311.
		for (int i=0;i<4;i++){
			RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams((myWidth*12)/100,(myHeight*4)/100);
			aparams.topMargin = (myHeight*6)/100 ;			
			aparams.leftMargin = (myWidth*50)/100-(i*a);
			atras[1][i].setLayoutParams(aparams);
			atras[1][i].setVisibility(View.INVISIBLE);
		}
		mparams = new RelativeLayout.LayoutParams((myWidth*12)/100,(myHeight*4)/100);
		mparams.topMargin = (myHeight*6)/100 ;			
		// The top deck sits at 68% of the width, to the right of the first top back, which ends at
		// 62%.
		mparams.leftMargin = (myWidth*68)/100;
		mazos[1].setLayoutParams(mparams);
		mazos[1].setVisibility(View.INVISIBLE);	

		//Izquierda
		a = (myHeight*11)/100 / 3 ;
		for (int i=0;i<4;i++){
			RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams((myWidth*6)/100,(myHeight*7)/100);
			aparams.topMargin = ((myHeight*35)/100)-(i*a);			
			atras[2][i].setLayoutParams(aparams);
			atras[2][i].setVisibility(View.INVISIBLE);

		}
		mparams = new RelativeLayout.LayoutParams((myWidth*6)/100,(myHeight*7)/100);
		// The left deck sits above its backs at 14% of the height, while the right deck sits below
		// its backs at 45%.
		mparams.topMargin = ((myHeight*14)/100);			
		mazos[2].setLayoutParams(mparams);
		mazos[2].setVisibility(View.INVISIBLE);		
	}	
	/**Mano*/
	private void initMano(){
		// manos[0..3] are the local hand views mano0 to mano3. ajustaManoPantalla places them,
		// recargaMano fills them and onTouchEvent hit-tests their bounds.
		manos = new ImageView[4];
		for(int i=0;i<4 ;i++){
			manos[i] = (ImageView) findViewById(this.getResources().getIdentifier("mano"+i, "id", getPackageName()));
		}		
	}
	/**
	 * Lays out nmanos cards (0 to 4) at 60% of the height and hides the unused slots. Slots are
	 * only ever hidden here, never shown again. Any other count leaves the views untouched.
	 */
	private void ajustaManoPantalla(int nmanos){
		int nbase ;
		int variable ;
		if (nmanos == 4){
			// With myWidth 1000 this starts at 130 with a step of 183, giving 130, 313, 496, 679.
			// Each card is 200 wide, so the last one ends at 879.
			nbase = (myWidth*26)/100 / 2 ; 
			variable = (myWidth*55)/100 /3 ;
			
			for (int i=0;i<nmanos;i++){
				RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams((myWidth*20)/100,(myHeight*17)/100);
				aparams.topMargin = (myHeight*60)/100 ;			
				aparams.leftMargin = nbase ;
				manos[i].setLayoutParams(aparams);
				nbase = nbase + variable ;
				// Bringing each card forward in turn draws later cards over earlier ones where
				// they overlap.
				manos[i].bringToFront();
			}						
		}else if (nmanos == 3){
			
			// Three cards start further right at 21% of the width with the same step, so with
			// myWidth 1000 they sit at 210, 393 and 576.
			nbase = (myWidth*42)/100 / 2 ; 
			variable = (myWidth*55)/100 /3 ;
			
			for (int i=0;i<nmanos;i++){
				RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams((myWidth*20)/100,(myHeight*17)/100);
				aparams.topMargin = (myHeight*60)/100 ;			
				aparams.leftMargin = nbase ;
				manos[i].setLayoutParams(aparams);
				nbase = nbase + variable ;
				manos[i].bringToFront();
			}	
			manos[3].setVisibility(View.INVISIBLE);			
		}else if (nmanos == 2){
			// Two cards: base 29% and a step of a third of 58%. With myWidth 1000 that gives 290
			// and 483.
			nbase = (myWidth*58)/100 / 2 ; 
			variable = (myWidth*58)/100 /3 ;
			
			for (int i=0;i<nmanos;i++){
				RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams((myWidth*20)/100,(myHeight*17)/100);
				aparams.topMargin = (myHeight*60)/100 ;			
				aparams.leftMargin = nbase ;
				manos[i].setLayoutParams(aparams);
				nbase = nbase + variable ;
				manos[i].bringToFront();
			}	
			manos[3].setVisibility(View.INVISIBLE);
			manos[2].setVisibility(View.INVISIBLE);			
		}else if (nmanos == 1){
			// One card starts at 40% of the width and is 20% wide, so it is centred, spanning 400
			// to 600 for myWidth 1000.
			nbase = (myWidth*80)/100 / 2 ; 
			variable = (myWidth*40)/100 /3 ;
			
			for (int i=0;i<nmanos;i++){
				RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams((myWidth*20)/100,(myHeight*17)/100);
				aparams.topMargin = (myHeight*60)/100 ;			
				aparams.leftMargin = nbase ;
				manos[i].setLayoutParams(aparams);
				nbase = nbase + variable ;
				manos[i].bringToFront();
			}	
			manos[3].setVisibility(View.INVISIBLE);
			manos[2].setVisibility(View.INVISIBLE);	
			manos[1].setVisibility(View.INVISIBLE);	
		}else if (nmanos == 0){
			// An empty hand hides all four views. The next reload that deals cards shows the ones
			// it fills again.
			manos[3].setVisibility(View.INVISIBLE);
			manos[2].setVisibility(View.INVISIBLE);	
			manos[1].setVisibility(View.INVISIBLE);	
			manos[0].setVisibility(View.INVISIBLE);	
		}		
	}
	/**Final*/
	private void terminaPartida(JSONArray r){				
		// Shows the end-of-game view: the recount list, every other seat's four cards face up, the
		// continue button, and the celebration when the team's vacas beat the stored record. The
		// data comes from part.recuento and part.finales, which actualizaEstadoMesa reloads
		// earlier in the same call.
		Log.d("LOG", part.finales.toString());
		listaRecuento.setVisibility(View.VISIBLE);		
		// A new adapter is built on each call from part.recuento and the screen size, replacing
		// any earlier list contents.
		RecuentoItemAdapter list = new RecuentoItemAdapter(this,R.layout.lista_recuento, part.recuento,myHeight, myWidth);
		listaRecuento.setAdapter(list);
		// Needs part.finales to hold 4 players in player order, with 4 cards each. Screen seat p
		// shows player (id_jug + 1 + p) % 4. For example, with id_jug 1 the seats show players 2,
		// 3 and 0.
		for(int i=0;i<4;i++){
			cfinal[0][i].setVisibility(View.VISIBLE);
			cfinal[1][i].setVisibility(View.VISIBLE);
			cfinal[2][i].setVisibility(View.VISIBLE);
			
			if (part.id_jug==0){
				cfinal[0][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(1)[i], "drawable", getPackageName())));
				cfinal[1][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(2)[i], "drawable", getPackageName())));
				cfinal[2][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(3)[i], "drawable", getPackageName())));
				
				// The card is re-rotated after setImageDrawable so the face matches the seat
				// orientation.
				giraCarta(cfinal[0][i], 0, "carta_"+part.finales.get(1)[i]);
				giraCarta(cfinal[1][i], 1, "carta_"+part.finales.get(2)[i]);
				giraCarta(cfinal[2][i], 2, "carta_"+part.finales.get(3)[i]);				
			}else if (part.id_jug==1){
				cfinal[0][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(2)[i], "drawable", getPackageName())));
				cfinal[1][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(3)[i], "drawable", getPackageName())));
				cfinal[2][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(0)[i], "drawable", getPackageName())));
				
				giraCarta(cfinal[0][i], 0, "carta_"+part.finales.get(2)[i]);
				giraCarta(cfinal[1][i], 1, "carta_"+part.finales.get(3)[i]);
				giraCarta(cfinal[2][i], 2, "carta_"+part.finales.get(0)[i]);
			}else if (part.id_jug==2){
				cfinal[0][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(3)[i], "drawable", getPackageName())));
				cfinal[1][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(0)[i], "drawable", getPackageName())));
				cfinal[2][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(1)[i], "drawable", getPackageName())));
				
				giraCarta(cfinal[0][i], 0, "carta_"+part.finales.get(3)[i]);
				giraCarta(cfinal[1][i], 1, "carta_"+part.finales.get(0)[i]);
				giraCarta(cfinal[2][i], 2, "carta_"+part.finales.get(1)[i]);
			}else if (part.id_jug==3){				
				cfinal[0][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(0)[i], "drawable", getPackageName())));
				cfinal[1][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(1)[i], "drawable", getPackageName())));
				cfinal[2][i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier("carta_"+part.finales.get(2)[i], "drawable", getPackageName())));
				
				giraCarta(cfinal[0][i], 0, "carta_"+part.finales.get(0)[i]);
				giraCarta(cfinal[1][i], 1, "carta_"+part.finales.get(1)[i]);
				giraCarta(cfinal[2][i], 2, "carta_"+part.finales.get(2)[i]);
			}
		}
		// Deck markers are removed with GONE. actualizaMazo shows one again on the next turn
		// change.
		for(int i=0;i<3;i++){
			mazos[i].setVisibility(View.GONE);
		}
		ttoca.setVisibility(View.GONE);
		taccion.setVisibility(View.GONE);
		ocultaBotones();
	
		// bseguir shares its place with bchat and baccion, as set in adjust, so it is brought to
		// the front to be the one drawn and touched.
		bseguir.setVisibility(View.VISIBLE);
		bseguir.bringToFront();
				
		// Only a team cow count above the stored best updates the record, plays the animation and
		// refreshes the score. The score is pushed only when logged is 1.
		if (part.equipos[part.dameEquipo(part.id_jug)].vacas > pref.getInt("vacasPartida", 0)){
            // The new count is stored before the celebration, so a later game in the same session
            // has to beat this higher number to celebrate again.
            SharedPreferences.Editor edit;
            edit = pref.edit();
            edit.putInt("vacasPartida", part.equipos[part.dameEquipo(part.id_jug)].vacas);
            edit.commit();
            
			animacionExitoEpico();
			if (pref.getInt("logged", 0) == 1){
				// The stored score is updated only for logged players. Guests still see the
				// celebration, and the score text below is refreshed either way.
				util.actualizaPuntuacionActual(pref);
			}
			// "%,d" adds grouping separators, e.g. 1234567 becomes "1,234,567" in an English
			// locale.
			tpunt.setText(String.format("%,d",util.puntuacionActual(pref)));	           
		}		
	}
	/**
	 * Undoes the end-of-game view. The continue button, both lists and the face-up cards all go
	 * GONE. reltermina is hidden by accionTermina instead.
	 */
	private void ocultaTerminaPartida(){
		bseguir.setVisibility(View.GONE);		
		listaRecuento.setVisibility(View.GONE);
		listaJugs.setVisibility(View.GONE);
		
		for(int i=0;i<4;i++){
			cfinal[0][i].setVisibility(View.GONE);
			cfinal[1][i].setVisibility(View.GONE);
			cfinal[2][i].setVisibility(View.GONE);		
		}		
	}	
	
	/** IMAGES */
	public void giraCarta(ImageView vista,int posicion, String carta){
		// Decodes the named card drawable and replaces the view's image with a rotated copy. The
		// name must resolve, since getIdentifier returns 0 for an unknown name.
		Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier(carta, "drawable", this.getPackageName()));
		int r ;
		// Rotation per seat: 0 (right) -90, 1 (top) -180, 2 (left) 90. Any other position falls
		// back to -90.
		switch (posicion) {
			case 0:
				r=-90;
				break;
			case 1:
				r=-180;
				break;
			case 2:
				r=90;
				break;
			default:
				r=-90;
				break;
		}
		//Girar vista 
		Matrix matrix = new Matrix();
		matrix.reset(); 
		// The pivot is the view's current size, which is 0 before layout. createBitmap fits the
		// result to the rotated bounds and shifts it into place, so the pivot does not change the
		// output image.
		matrix.postRotate(r,vista.getWidth(),vista.getHeight());
		// filter true smooths the rotated pixels. A quarter turn swaps width and height, which is
		// why the side seats use views that are wider than tall.
		vista.setImageBitmap(Bitmap.createBitmap(myBitmap,0,0,myBitmap.getWidth(),myBitmap.getHeight(),matrix,true));
	}

	/**Otras funcionalidades*/
	private void actualizaAjustes(){		
		// 0, or no stored value, gives the default table. Any other value gives the blue one.
		if (pref.getInt("color_mesa", 0) == 0){
			// The sound dialog also calls this method, but only color_mesa is read, so that call
			// just sets the same table image again.
			mesa.setImageResource(R.drawable.mesa);
		}else{
			mesa.setImageResource(R.drawable.mesa_azul);			
		}	
	}
	
	/**
	 * Called only when the finales JSON text has changed. Each entry holds one player's four card
	 * codes, and terminaPartida indexes the list by player id, so entries must arrive in player
	 * order.
	 */
	private void recargaFinales(JSONArray r){
		// Replaces the previous list instead of appending. Each entry needs keys carta0 to carta3,
		// and a missing key throws on toString.
		part.finales = new ArrayList<String[]>();
		JSONObject objeto ;
		for(int i=0;i<r.size();i++){
			objeto = (JSONObject)r.get(i);
			String[] part1 = {objeto.get("carta0").toString(),objeto.get("carta1").toString(),objeto.get("carta2").toString(),objeto.get("carta3").toString()};
			 
			part.finales.add(part1);			
		}		
	}
	/**
	 * Rebuilds part.recuento with one DTOrecuento per row, holding the row's integer tipo, its two
	 * result texts and part.nombres. Players are reloaded later in the same snapshot, so rows
	 * built on the first snapshot get the names that part held before that reload.
	 */
	private void recargaRecuento(JSONArray r){
		part.recuento = new ArrayList<DTOrecuento>() ;
		JSONObject objeto ;
		for (int i=0;i<r.size();i++){
			objeto =  (JSONObject)r.get(i) ;
			// A "tipo" that is not an integer throws NumberFormatException.
			DTOrecuento orecunto = new DTOrecuento(part.nombres, Integer.valueOf(objeto.get("tipo").toString()), objeto.get("res0").toString(), objeto.get("res1").toString());
			part.recuento.add(orecunto);
		}
	}
	//REcargar apuestas
	private void recargaApuestas(JSONArray r){
		// apuestas[team][column]: row 0 comes from pequipo0 and row 1 from pequipo1. Element i
		// becomes column i, and the other methods map toca 0, 1, 3, 5 and 6 to columns 0 to 4, so
		// elements must arrive in that order.
		JSONObject objeto ;
		// Overwrites part.apuestas in place, using the element index as the column. Columns beyond
		// r.size() keep their old values. An r longer than the rows throws
		// ArrayIndexOutOfBoundsException.
		for (int i=0;i<r.size();i++){			
			objeto =  (JSONObject)r.get(i) ;
			part.apuestas[0][i] = Integer.valueOf(objeto.get("pequipo0").toString());
			part.apuestas[1][i] = Integer.valueOf(objeto.get("pequipo1").toString());
		}					
	}

	//---- RECARGA
	private void recargaMano(JSONArray myRegistros){

		// A "-" card means an empty slot. It is stored as " ", and those slots are moved aside
		// before the hand is sorted.
		for (int i=0;i<myRegistros.size();i++) {
		  	// Card codes are stored with a carta_ prefix so they match drawable names directly.
		  	// descartaCartas relies on that six-character prefix when it strips it.
		  	JSONObject myRegistro = (JSONObject)myRegistros.get(i);
		  	if (!myRegistro.get("carta").toString().equals("-")) 
		  		carts.mano[i]="carta_"+myRegistro.get("carta").toString();
		  	else 
		  		carts.mano[i]=" ";
		}
		// The drawing loop below reads mano[0] to mano[numeroCartas()-1], so it relies on the real
		// cards ending up in those indexes after sorting.
		if (carts.numeroCartas()>0) carts.ordenaCartasVacias();
		// tipo_orden 0 sorts by number then suit; any other value sorts by number only.
		if (pref.getInt("tipo_orden",0)==0) carts.ordenaCartasNumeroPalo();
		else carts.ordenaCartasNumero();

		// Only the first numeroCartas() image views are updated. The card name must match a
		// drawable or getIdentifier returns 0.
		for (int i=0;i<carts.numeroCartas();i++) {
			manos[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(carts.mano[i],"drawable",getPackageName())));
			manos[i].setVisibility(View.VISIBLE);
		}
		// Positions and hides after the images are set, so a hand that shrank since the last
		// reload hides its leftover views here.
		ajustaManoPantalla(carts.numeroCartas());
	}
	/**
	 * Builds one DTOequipo per team record, with two names, two avatar ids, points from pequipo
	 * and vacas from vequipo, then saves the first vacas seen and redraws both panels. part.id_jug
	 * must already be set, which actualizaEstadoMesa does before it calls this method.
	 */
	private void recargaEquipos(JSONArray myRegistros){
		for (int i=0;i<myRegistros.size();i++) {
			JSONObject myRegistro = (JSONObject)myRegistros.get(i);
			DTOequipo equi=new DTOequipo(myRegistro.get("nombre0").toString(),Integer.valueOf(myRegistro.get("ima0").toString()),myRegistro.get("nombre1").toString(),Integer.valueOf(myRegistro.get("ima1").toString()),Integer.valueOf(myRegistro.get("pequipo").toString()),Integer.valueOf(myRegistro.get("vequipo").toString()));
			// Records are stored by position into the existing equipos array, so the server must
			// send no more teams than it holds.
			part.equipos[i]=equi;
		}
		// Saves the vacas of the local player's team, found with dameEquipo(id_jug).
		if (actualiza_vacas_partida){
			SharedPreferences.Editor ed=pref.edit();
			ed.putInt("vacasPartida",part.equipos[part.dameEquipo(part.id_jug)].vacas);
			ed.commit();
			actualiza_vacas_partida=false;
		}

		actualizaEquipos();
		
	}
	
	/**
	 * Each panel shows its team's two avatars, points and vacas. Both panels stay INVISIBLE from
	 * adjust until the first team reload makes them visible.
	 */
	private void actualizaEquipos(){
		iequipo00.setImageResource(Avatares.getAvatar(part.equipos[0].ima0));
		iequipo01.setImageResource(Avatares.getAvatar(part.equipos[0].ima1));
		iequipo10.setImageResource(Avatares.getAvatar(part.equipos[1].ima0));
		iequipo11.setImageResource(Avatares.getAvatar(part.equipos[1].ima1));
		tpuntose0.setText(""+part.equipos[0].puntos);
		tpuntose1.setText(""+part.equipos[1].puntos);
		tvacase0.setText(""+part.equipos[0].vacas);
		tvacase1.setText(""+part.equipos[1].vacas);
		relequipo0.setVisibility(View.VISIBLE);
		relequipo1.setVisibility(View.VISIBLE);
	}

	/**
	 * Each record's "num" is that seat's card count, indexed by absolute seat 0..3.
	 */
	private void recargaAtras(JSONArray myRegistros){
		// Counts are stored by absolute seat. A seat missing from the array keeps its count from
		// the previous reload.
		for (int i=0;i<myRegistros.size();i++) {
			JSONObject myRegistro = (JSONObject)myRegistros.get(i);
			carts.manos[i]=Integer.valueOf(myRegistro.get("num").toString());
		}
		for (int i=0;i<3;i++){
			for (int k=0;k<4;k++){
				atras[i][k].setVisibility(View.VISIBLE);
			}
		}
		// All backs are reset to visible and to the plain drawable first, so hides and highlights
		// from the previous reload do not carry over.
		for (int i=0;i<4;i++){
			atras[0][i].setVisibility(View.VISIBLE);
			atras[1][i].setVisibility(View.VISIBLE);
			atras[2][i].setVisibility(View.VISIBLE);
			atras[0][i].setImageResource(R.drawable.atras0_d);
			atras[1][i].setImageResource(R.drawable.atras0_f);
			atras[2][i].setImageResource(R.drawable.atras0_i);
		}
		// Slots are relative to the local seat: slot 0 (_d) is seat (id_jug+1)%4, slot 1 (_f) is
		// (id_jug+2)%4, slot 2 (_i) is (id_jug+3)%4. For example, id_jug 2 gives seats 3, 0, 1.
		// The id_jug branches below must keep this same rotation.
		if (part.id_jug==0) {
			// Example: with id_jug 2 and counts [4, 3, 4, 2], slot 0 shows seat 3 with 2 cards,
			// slot 1 shows seat 0 with 4 cards and slot 2 shows seat 1 with 3 cards.
			actualizaNumeroAtras(0,carts.manos[1]);
			actualizaNumeroAtras(1,carts.manos[2]);
			actualizaNumeroAtras(2,carts.manos[3]);

		}else if (part.id_jug==1){
			actualizaNumeroAtras(0,carts.manos[2]);
			actualizaNumeroAtras(1,carts.manos[3]);
			actualizaNumeroAtras(2,carts.manos[0]);
		}else if (part.id_jug==2){
			actualizaNumeroAtras(0,carts.manos[3]);
			actualizaNumeroAtras(1,carts.manos[0]);
			actualizaNumeroAtras(2,carts.manos[1]);

		}else if (part.id_jug==3){
			actualizaNumeroAtras(0,carts.manos[0]);
			actualizaNumeroAtras(1,carts.manos[1]);
			actualizaNumeroAtras(2,carts.manos[2]);

		}
		//marco las cartas del jugador que habla
		if (part.habla!=part.id_jug){
			if (part.id_jug==0){
				if (part.habla==1){
					for (int k=0;k<4;k++) atras[0][k].setImageResource(R.drawable.atras1_d);
				}else if (part.habla==2){
					for (int k=0;k<4;k++) atras[1][k].setImageResource(R.drawable.atras1_f);
				}else if (part.habla==3){
					for (int k=0;k<4;k++) atras[2][k].setImageResource(R.drawable.atras1_i);
				}

			}else if (part.id_jug==1){
				if (part.habla==2){
					for (int k=0;k<4;k++) atras[0][k].setImageResource(R.drawable.atras1_d);
				}else if (part.habla==3){
					for (int k=0;k<4;k++) atras[1][k].setImageResource(R.drawable.atras1_f);
				}else if (part.habla==0){
					for (int k=0;k<4;k++) atras[2][k].setImageResource(R.drawable.atras1_i);
				}
			}else if (part.id_jug==2){
				if (part.habla==3){
					for (int k=0;k<4;k++) atras[0][k].setImageResource(R.drawable.atras1_d);
				}else if (part.habla==0){
					for (int k=0;k<4;k++) atras[1][k].setImageResource(R.drawable.atras1_f);
				}else if (part.habla==1){
					for (int k=0;k<4;k++) atras[2][k].setImageResource(R.drawable.atras1_i);
				}

			}else if (part.id_jug==3){
				if (part.habla==0){
					for (int k=0;k<4;k++) atras[0][k].setImageResource(R.drawable.atras1_d);
				}else if (part.habla==1){
					for (int k=0;k<4;k++) atras[1][k].setImageResource(R.drawable.atras1_f);
				}else if (part.habla==2){
					for (int k=0;k<4;k++) atras[2][k].setImageResource(R.drawable.atras1_i);
				}
			}
		}

	}
	
	/**
	 * Redraws the first numeroCartas() hand views from carts.mano without moving them. Unlike
	 * recargaMano, it does not sort or call ajustaManoPantalla.
	 */
	private void actualizaCartasMano(){
		for (int i=0;i<carts.numeroCartas();i++) {
			manos[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(carts.mano[i],"drawable",getPackageName())));
			manos[i].setVisibility(View.VISIBLE);
		}
	}
	
	// Oculta las cartas que faltan alternando entre el principio y el final
	private void actualizaNumeroAtras(int cual, int cuantos){
		// Hides 4 - cuantos backs in slot cual, taking them alternately from the front and the
		// back of the row. With cuantos 1: i 0 hides card 0, i 1 hides card 3 and i 2 hides card
		// 1, leaving only card 2. With cuantos 4 nothing is hidden.
		int k=0;
		int q=3;
		for (int i=0;i<4-cuantos;i++){
			if (i%2==0){
				atras[cual][k].setVisibility(View.INVISIBLE);
				k++;
			}else{
				atras[cual][q].setVisibility(View.INVISIBLE);
				q--;
			}
		}
	}

	/**
	 * Builds the full message list from the snapshot and sets a fresh adapter. The list is redrawn
	 * from scratch on every change, not appended to, so it always mirrors the server's array.
	 */
	private void recargaChat(JSONArray myRegistros){
		ArrayList<DTOmensajes> myDTO=new ArrayList<DTOmensajes>();
		for (int i=0;i<myRegistros.size();i++) {
			JSONObject myRegistro = (JSONObject)myRegistros.get(i);
			myDTO.add(new DTOmensajes(myRegistro.get("nombre").toString(),Integer.valueOf(myRegistro.get("ima").toString()),myRegistro.get("mensaje").toString()));
		}
		ChatItemAdapter dataAdapter;
		dataAdapter = new ChatItemAdapter(this, R.layout.lista_chat, myDTO,myHeight,myWidth,1);
		listaChat.setAdapter(dataAdapter);
	}

	/**
	 * Fills the per-seat arrays nombres, imagenes, puntos and listos by absolute seat index. The
	 * avatars in ijug1 to ijug3 follow the same rotation as the card backs: ijugN shows seat
	 * (id_jug + N) % 4.
	 */
	private void recargaJugadores(JSONArray myRegistros){
		for (int i=0;i<myRegistros.size();i++){
		  	JSONObject myRegistro = (JSONObject)myRegistros.get(i);
			part.nombres[i]=myRegistro.get("nombre").toString();
			part.imagenes[i]=Integer.valueOf(myRegistro.get("ima").toString());
			part.puntos[i]=Integer.valueOf(myRegistro.get("puntos").toString());
			part.listos[i]=Integer.valueOf(myRegistro.get("listo").toString());
		}
		// Seat buttons and avatars are only made visible here while jugando is true. This method
		// does not hide them again when it is false.
		if (jugando){
			bjug1.setVisibility(View.VISIBLE);
			ijug1.setVisibility(View.VISIBLE);
			bjug2.setVisibility(View.VISIBLE);
			ijug2.setVisibility(View.VISIBLE);
			bjug3.setVisibility(View.VISIBLE);
			ijug3.setVisibility(View.VISIBLE);
		}
		if (part.id_jug==0){
			ijug1.setImageResource(Avatares.getAvatar(part.imagenes[1]));
			ijug2.setImageResource(Avatares.getAvatar(part.imagenes[2]));
			ijug3.setImageResource(Avatares.getAvatar(part.imagenes[3]));
		}else if (part.id_jug==1){
			ijug1.setImageResource(Avatares.getAvatar(part.imagenes[2]));
			ijug2.setImageResource(Avatares.getAvatar(part.imagenes[3]));
			ijug3.setImageResource(Avatares.getAvatar(part.imagenes[0]));
		}else if (part.id_jug==2){
			ijug1.setImageResource(Avatares.getAvatar(part.imagenes[3]));
			ijug2.setImageResource(Avatares.getAvatar(part.imagenes[0]));
			ijug3.setImageResource(Avatares.getAvatar(part.imagenes[1]));
		}else if (part.id_jug==3){
			ijug1.setImageResource(Avatares.getAvatar(part.imagenes[0]));
			ijug2.setImageResource(Avatares.getAvatar(part.imagenes[1]));
			ijug3.setImageResource(Avatares.getAvatar(part.imagenes[2]));
		}
	}
	
	private void recargaJugadoresTermina(){
		
		//ORDENO POR PUNTUACION
				ArrayList<DTOjug> myDTO=new ArrayList<DTOjug>();
		
				for (int i=0;i<4;i++){
					// The points text gets a trailing space, so the comparator strips it before
					// parsing.
					myDTO.add(new DTOjug(part.nombres[i],part.imagenes[i],"",part.listos[i],part.puntos[i]+" "));
				}
				// Order array elements
				Collections.sort(myDTO, new Comparator<DTOjug>() {
					// Example: points 12 and 30 give -(12 - 30) = 18, so the 30-point player sorts
					// before the 12-point one.
					@Override
					public int compare(final DTOjug object1, final DTOjug object2) {
						// The negated difference sorts in descending order of points, so the
						// highest score comes first.
						return -(Integer.valueOf(object1.puntos.replace(" ", "")) - Integer.valueOf(object2.puntos.replace(" ", "")));
			    }
				});

		// A new adapter replaces the old one each time the players change between games.
		JugsItemAdapter dataAdapter;
		dataAdapter = new JugsItemAdapter(this, R.layout.lista_jugadores, myDTO,myHeight,myWidth);
		listaJugs.setAdapter(dataAdapter);
	}

	//---- BOTONES Y TIMER
	private void actualizaHabla(int habla,int gana,String hora_inicio,String hora_servidor){ //0 1 2 3... Si habla=-1, esta entre partidas.
		// Updates the turn panel and the action controls for habla. Both times are parsed as whole
		// numbers, and their difference is the seconds already spent in the current turn or wait.
		// Text that is not a number throws NumberFormatException.
		tinfohabla.setVisibility(View.VISIBLE);
		tnombrehabla.setVisibility(View.VISIBLE);
		ihabla.setVisibility(View.VISIBLE);
		ttiempohabla.setVisibility(View.VISIBLE);
		Long tiempo=Long.valueOf(hora_servidor)-Long.valueOf(hora_inicio);
		if (habla!=-1){ //hay partida
			// A new game has begun while jugando was false, so jugando is set and the end-of-game
			// views are hidden. The gana checks in actualizaEstadoMesa run after this and see
			// jugando already true.
			if (!jugando){ //Llega al principio, cuando empieza la partida
				jugando=true;
				ocultaTerminaPartida();
			}
			tinfohabla.setText(getString(R.string.l_habla));
			// nombres and imagenes are indexed by absolute seat, so habla must be 0 to 3 here. An
			// avatar id of -1 shows the sombra placeholder instead.
			tnombrehabla.setText(part.nombres[habla]);
			int imag=part.imagenes[habla];
			if (imag!=-1) ihabla.setImageResource(Avatares.getAvatar(imag));
			else ihabla.setImageResource(R.drawable.sombra);
			// A turn lasts 30/num_velocidad seconds with integer division. For example,
			// num_velocidad 2 gives 15, and tiempo 5 then shows "00:10".
			ttiempohabla.setText("00:"+(30/part.num_velocidad-tiempo.intValue()));
			// The text set just above is not zero-padded, so 5 seconds left reads 00:5. The
			// timer's first tick rewrites it in padded form.
			iniciaTimer(tiempo.intValue(),(30/part.num_velocidad)); //los segundos de la posicion
		}else{ //entre partidas
			// Between games, only the wait message and the clock show. The speaker's name and
			// avatar are hidden with INVISIBLE, so the panel keeps its layout.
			tinfohabla.setText(getString(R.string.l_espera));
			tnombrehabla.setVisibility(View.INVISIBLE);
			ihabla.setVisibility(View.INVISIBLE);
			// The wait between games uses 45/num_velocidad seconds. For example, num_velocidad 2
			// gives 22.
			ttiempohabla.setText("00:"+(45/part.num_velocidad-tiempo.intValue()));
			iniciaTimer(tiempo.intValue(),(45/part.num_velocidad)); 
		}
		// On the local player's turn, chat is disabled and the action panel for the current phase
		// is shown.
		if (habla==part.id_jug){
			// Chat is disabled during the local turn. A disabled view does not receive touch
			// listener calls, so the chat dialog cannot open. The other branch enables it again
			// when the turn passes.
			bchat.setEnabled(false);
			bchat.setBackgroundResource(R.drawable.boton_azul_rect_press);
			// Discard phase: activa 1 lets touches select cards, and only the discard button is
			// offered. Every other choice button is hidden so that no leftover choice from an
			// earlier phase stays on screen.
			if (part.fase==-1){ //DESCARTE
				sonidoCampana();
				activa=1;
				taccion.setVisibility(View.VISIBLE);
				taccion.setText(getString(R.string.m_descarta_cartas));
				relaccion.setVisibility(View.VISIBLE);
				bdescartar.setVisibility(View.VISIBLE);
				bmus.setVisibility(View.GONE);
				bcortar.setVisibility(View.GONE);
				bver.setVisibility(View.GONE);
				bpasar.setVisibility(View.GONE);
				bordago.setVisibility(View.GONE);
				benvidar.setVisibility(View.GONE);
			}else if (part.fase==0){ //TE TOCA - MUS CORTAR
				sonidoCampana();
				activa=0;
				relaccion.setVisibility(View.VISIBLE);
				taccion.setVisibility(View.VISIBLE);
				taccion.setText(getString(R.string.app_name_formal)+"?");
				bmus.setVisibility(View.VISIBLE);
				bcortar.setVisibility(View.VISIBLE);
				bdescartar.setVisibility(View.GONE);
				bver.setVisibility(View.GONE);
				bpasar.setVisibility(View.GONE);
				bordago.setVisibility(View.GONE);
				benvidar.setVisibility(View.GONE);
			}else if (part.fase==1){ //TE TOCA-JUEGO
				// Betting phase: ttoca names the round given by toca, taccion shows the other
				// team's standing bet, and actualizaBotones picks which bet buttons appear.
				activa=1;
				ttoca.setVisibility(View.VISIBLE);
				taccion.setVisibility(View.VISIBLE);
				relaccion.setVisibility(View.VISIBLE);
				bmus.setVisibility(View.GONE);
				bcortar.setVisibility(View.GONE);
				bdescartar.setVisibility(View.GONE);
				actualizaBotones();
				// Because it is my turn, habla is me, and (mieq+1)%2 is the opposing team whose
				// standing bet is shown.
				int mieq=part.dameEquipo(part.habla); //miro quien habla porque es mi turno, el equipo contrario
				// This maps toca to the apuestas column: 0→0, 1→1, 3→2, 5→3, 6→4. Toca 2 and 4 are
				// yes/no questions and have no bet column.
				int ind=part.toca;
				if (ind==3) ind=2;
				else if (ind==5) ind=3;
				else if (ind==6) ind=4;
				if (part.toca==0){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_grande));
					// In apuestas, 0 means no bet yet and 1000 is shown as ordago. Any other value
					// is shown as the current amount.
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}else if (part.toca==1){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_chica));
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}else if (part.toca==2){
					// For the pares and juego questions the bet buttons are hidden, and the answer
					// shown comes from the local hand.
					ocultaBotones();
					ttoca.setText(getString(R.string.l_pares)+"?");
					if (carts.tienesPares()) taccion.setText(getString(R.string.l_si));
					else taccion.setText(getString(R.string.l_no));
				}else if (part.toca==3){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_pares));
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}else if (part.toca==4){
					ocultaBotones();
					ttoca.setText(getString(R.string.l_juego)+"?");
					if (carts.tienesJuego()) taccion.setText(getString(R.string.l_si));
					else taccion.setText(getString(R.string.l_no));
				}else if (part.toca==5){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_juego));
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}else if (part.toca==6){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_punto));
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}
			}
			
		}else{
			// When it is not the local player's turn, any selected card is released, so a
			// selection cannot carry into someone else's turn.
			if (carts.hayCartaSeleccionada()) carts.setCartaSeleccionada(carts.dameCartaSeleccionada(),false);
			bchat.setEnabled(true);
			bchat.setBackgroundResource(R.drawable.boton_azul_rect);
			activa=0;
			baccion.setVisibility(View.GONE);
			relaccion.setVisibility(View.GONE);
			taccion.setVisibility(View.GONE);
			bmus.setVisibility(View.GONE);
			bcortar.setVisibility(View.GONE);
			bdescartar.setVisibility(View.GONE);
			// On another player's turn, only the prompt texts change, and no controls are offered.
			// A phase outside -1 to 1 leaves ttoca as it was.
			if (part.fase==-1){ //DESCARTE
				ttoca.setVisibility(View.GONE);
				taccion.setVisibility(View.VISIBLE);
				taccion.setText(getString(R.string.l_descarte));
				
			}else if (part.fase==0){ //MUS CORTAR
				ttoca.setVisibility(View.GONE);
				taccion.setVisibility(View.VISIBLE);
				taccion.setText(getString(R.string.app_name_formal)+"?");
		
			}else if (part.fase==1){ //ENVIDAR
				ttoca.setVisibility(View.VISIBLE);
				if (part.toca==0) ttoca.setText(getString(R.string.l_grande));
				else if (part.toca==1) ttoca.setText(getString(R.string.l_chica));
				else if (part.toca==2) ttoca.setText(getString(R.string.l_pares)+"?");
				else if (part.toca==3) ttoca.setText(getString(R.string.l_pares));
				else if (part.toca==4) ttoca.setText(getString(R.string.l_juego)+"?");
				else if (part.toca==5) ttoca.setText(getString(R.string.l_juego));
				else if (part.toca==6) ttoca.setText(getString(R.string.l_punto));
			}
		}
	}

    //---------------------------------------
    // ********* METODOS DE AYUDA *******
    //---------------------------------------

    public void bajaCarta(int i) {
        // -1 means no card, so the call is ignored. A resting card has its top margin at 60% of
        // the screen height, for example 600 px when myHeight is 1000.
        if (i > -1) {

            // obtenemos el margen
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) manos[i].getLayoutParams();

            // Only the top margin changes. The left margin set by ajustaManoPantalla stays, and
            // setLayoutParams asks for a new layout so the card moves on screen.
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
            // After this move, carts marks the card as selected. The next touch on it lowers it,
            // and accionDecision or descartaCartas include it when the choice is sent.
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
                // Same rotation for seat 1: slot 0 shows seat 2, slot 1 shows seat 3 and slot 2
                // shows seat 0.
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
                // Seat 2: the slots show seats 3, 0 and 1.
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
                // Seat 3: the slots show seats 0, 1 and 2.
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
        // All arrays and both times are read before any state is written. Each array is later
        // compared by its JSON text with the copy kept from the previous snapshot.
        JSONArray jsonEquipos = (JSONArray) obj.get("equipos");
        JSONArray jsonManos = (JSONArray) obj.get("mano");
        JSONArray jsonApuestas = (JSONArray) obj.get("apuestas");
        JSONArray jsonCartasManos = (JSONArray) obj.get("manos");
        JSONArray jsonRecuento = (JSONArray) obj.get("recuento");
        JSONArray jsonFinales = (JSONArray) obj.get("finales");
        JSONArray jsonJugadores = (JSONArray) obj.get("jugadores");
        // tiempo and tserver stay as strings here. actualizaHabla parses them when it computes the
        // elapsed seconds.
        String tiempo = obj.get("tiempo").toString();
        String tserver = obj.get("tserver").toString();

        //-----------------------------------
        //actualiza los campos del estado mesa
        //-----------------------------------

        part.id_jug = Integer.valueOf(obj.get("id_jugador").toString());
        // All scalar fields are written before any reload, so the reload methods and the turn
        // logic below see this snapshot's id_jug, habla, fase, toca and mano.
        part.num_velocidad = Integer.valueOf(obj.get("num_velocidad").toString());
        part.fase = Integer.valueOf(obj.get("fase").toString());
        part.toca = Integer.valueOf(obj.get("toca").toString());
        part.habla = Integer.valueOf(obj.get("habla").toString());
        part.gana = Integer.valueOf(obj.get("gana").toString());
        // The seat that is mano comes from the "banca" key.
        part.mano = Integer.valueOf(obj.get("banca").toString());
        // decision, decision_fase and decision_quien describe the last decision and who made it.
        // compruebaCarteles reads them when a turn change happens.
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
            // The recount is reloaded before terminaPartida runs later in this same call, so the
            // end-of-game list uses the current rows.
            ultimoRecuento = jsonRecuento.toString();
            recargaRecuento(jsonRecuento);
        }

        //recarga los Arrays
        if (!jsonApuestas.toString().equals(ultimaApuestas)) {
            ultimaApuestas = jsonApuestas.toString();
            // Bets are reloaded before the turn change below, because actualizaHabla,
            // compruebaCarteles and actualizaBotones read apuestas to pick texts and buttons.
            recargaApuestas(jsonApuestas);
        }

        //si la mano cambia
        if (!jsonManos.toString().equals(ultimaMano)) {
            // The hand is redrawn only when its JSON text changes, so a card the player raised
            // stays raised between identical snapshots.
            ultimaMano = jsonManos.toString();
            recargaMano(jsonManos);
        }

        //si el equipo cambia
        if (!jsonEquipos.toString().equals(ultimoEquipo)) {
            // Teams are reloaded after id_jug is set, since recargaEquipos stores the local team's
            // vacas the first time.
            ultimoEquipo = jsonEquipos.toString();
            recargaEquipos(jsonEquipos);
        }

        //si el mensaje cambia
        if (!jsonMensaje.toString().equals(ultimoChat)) {
            // Chat is rebuilt only on a change, which keeps the list's scroll position while
            // nothing new arrives.
            ultimoChat = jsonMensaje.toString();
            recargaChat(jsonMensaje);
        }

        //si los jugadores cambian
        if (!jsonJugadores.toString().equals(ultimoJugs)) {
            // Players are reloaded last among the arrays, so the avatar rotation uses the id_jug
            // from this snapshot.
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
                // In phase 1, the action button is hidden and activa is set to 0 right after
                // actualizaHabla, overriding the value that method chose.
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
                    // Labels appear only when toca and habla are both set, so deals and the wait
                    // between games show none. jugadorAnterior is the previous speaker and is used
                    // only to find the team for the bet texts.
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
                // A tiro shows its count after the label text, so decision 3 reads as the tiro
                // string followed by a space and 3.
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
                        // Example: the previous speaker's team is 0, toca is 5 and decision is -2.
                        // Column 3 of team 1's bets is checked, and 1000 there gives lo veo.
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
            // Bringing the labels forward keeps them above the card backs and avatars they sit
            // next to.
            tjug2.bringToFront();
            tjug3.bringToFront();

            //muestra el cartel del jugador que ha decidido, relativo a nuestra posicion
            if (part.id_jug == 0) {
                // Our own seat has no cartel, so a decision_quien equal to id_jug shows nothing.
                if (part.decision_quien == 1) tjug1.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 2) tjug2.setVisibility(View.VISIBLE);
                else if (part.decision_quien == 3) tjug3.setVisibility(View.VISIBLE);
            } else if (part.id_jug == 1) {
                // For seat 1 the labels map decision_quien 2, 3 and 0 to tjug1, tjug2 and tjug3,
                // matching the back and avatar rotation.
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
                    // GONE removes the labels from layout. Only the next call of this method makes
                    // one visible again.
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
                // mieq is the local team because this runs only on the local turn, so (mieq + 1) %
                // 2 reads the other team's standing bet. A toca of -1 shows no buttons.
                benvidar.setLayoutParams(params);
                benvidar.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 6 / 100);
                benvidar.setVisibility(View.VISIBLE);
                // The same button is labelled envido here and subo in the third case. Both open
                // cargaVentanaEnvidar, and the amount chosen there is what gets sent.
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
                // pasar spans two narrow button widths and is centred under the envido row.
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
                // bver has no vertical rule, so it sits at the top of the panel where benvidar
                // usually goes, with pasar stacked below it.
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
                // ver starts at the panel's left edge under envido, using the same top gap as
                // pasar.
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
        // Hides only the four bet buttons. Mus, cortar, discard and baccion are handled by their
        // own callers.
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
        // The menu's exit button uses this count. With more than one real player and a turn in
        // progress, leaving goes through the penalty dialog first.
        return num_jugadores_reales;
    }

    /**
     * Starts the countdown for the time left in the current window. tiempo is the seconds already
     * spent and win is the window length, both as computed in actualizaHabla.
     */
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
        // CountDownTimer delivers its first onTick as soon as it starts, which replaces the
        // unpadded text that actualizaHabla wrote.
        countDown.start();
    }

    /**
     * Must run after the content view is set. Every field comes from findViewById, and a missing
     * id gives null, which the listener setup below then dereferences. Each cast must match the
     * view type in the layout.
     */
    private void init() {

        // The toast is created before any view lookup, so a connection toast from the network code
        // always has a Toast to use.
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

        // Releasing envidar only opens the amount dialog. The bet is queued when that dialog's
        // accept is released.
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

        // Releasing ordago queues code 1000 at once, with no confirmation dialog.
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

        // Discard sends only if at least one card is selected. Otherwise the release just restores
        // the button drawable.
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

        // Mus queues code 0 and hides both phase buttons.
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

        // bchat's listener is not called while actualizaHabla has it disabled, so the chat dialog
        // opens only outside the local turn.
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

        // Close opens the same in-game menu as the back key, which offers the exit button. It does
        // not leave directly.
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

        // Settings opens the options dialog, which leads to the sound, colour and rules dialogs.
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



    /**
     * Lays out every view in pixels as fractions of myWidth and myHeight. Both sizes and every
     * view field must already be set: a null view throws, and a zero size gives zero-sized views.
     * Integer division truncates, so for myWidth 1080, myWidth*5/100 gives 54 while (myWidth/3)*2
     * gives 720.
     */
    private void adjust(){

        //importar las fuentes
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        // font1 is used only by the two celebration headlines. Every other text uses font.
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Comix.ttf");

        //Avatar
        RelativeLayout.LayoutParams params_avatar = new RelativeLayout.LayoutParams(myWidth/9, myHeight/14);
        // The avatar box is a ninth of the width by a fourteenth of the height, the same height as
        // barra.
        avatar.setLayoutParams(params_avatar);

        //TV Jug
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tjug.getLayoutParams());
        // Copying tjug's params keeps its size from the XML. RIGHT_OF then places the name after
        // the avatar.
        params.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        params.leftMargin = myWidth/50;
        params.topMargin = myHeight/80;
        tjug.setLayoutParams(params);
        // COMPLEX_UNIT_PX makes the text size follow screen width directly, with no density or
        // user font scaling. Five percent of a 1080 wide screen is 54 px.
        tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        tjug.setTypeface(font);

        //TV Punt
        RelativeLayout.LayoutParams params_tpunt = new RelativeLayout.LayoutParams(tpunt.getLayoutParams());
        params_tpunt.addRule(RelativeLayout.RIGHT_OF, tjug.getId());
        params_tpunt.leftMargin = myWidth / 50;
        params_tpunt.topMargin = myHeight / 80;
        tpunt.setLayoutParams(params_tpunt);
        tpunt.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        tpunt.setTypeface(font);

        //Barra
        RelativeLayout.LayoutParams params_barra = new RelativeLayout.LayoutParams(myWidth, myHeight/14);
        // The top bar spans the full width. Most of the table is anchored BELOW it, so its height
        // sets where everything starts.
        barra.setLayoutParams(params_barra);

        //bcerrar
        RelativeLayout.LayoutParams params_bcerrar = new RelativeLayout.LayoutParams(myWidth/12, myHeight/18);
        params_bcerrar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params_bcerrar.topMargin = myHeight/140;
        params_bcerrar.rightMargin = myWidth/100;
        bcerrar.setLayoutParams(params_bcerrar);

        //bajustes
        RelativeLayout.LayoutParams params_bajustes = new RelativeLayout.LayoutParams(myWidth/12, myHeight/18);
        // Places bajustes just left of bcerrar by a margin from the left edge. With myWidth 1080
        // each button is 90 wide with a 10 margin, so the margin is 1080 - 200 = 880. bajustes
        // spans 880 to 970, ten pixels before bcerrar at 980 to 1070.
        params_bajustes.leftMargin = myWidth-(myWidth/12+myWidth/100)*2;
        params_bajustes.topMargin = myHeight/140;
        params_bajustes.rightMargin = myWidth/100;
        bajustes.setLayoutParams(params_bajustes);

        //Mesa
        RelativeLayout.LayoutParams params_mesa = new RelativeLayout.LayoutParams(myWidth, myHeight-myHeight/3+myHeight/30);
        // For 1920 px the table is 1920 - 640 + 64 = 1344 px tall. With barra's 137 px above it,
        // madero starts at 1481.
        params_mesa.addRule(RelativeLayout.BELOW, barra.getId());
        mesa.setLayoutParams(params_mesa);


        //Madero
        RelativeLayout.LayoutParams params_madero = new RelativeLayout.LayoutParams(myWidth, myHeight/3);
        // madero is a third of myHeight, 640 px for 1920, placed below mesa; the team panels and
        // relhabla also anchor below mesa.
        params_madero.addRule(RelativeLayout.BELOW,mesa.getId());
        madero.setLayoutParams(params_madero);

        //tespera
        RelativeLayout.LayoutParams params_tespera = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        params_tespera.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // tespera sits below listaJugs and reltermina is placed below tespera, so moving the
        // player list moves that whole column.
        params_tespera.addRule(RelativeLayout.BELOW, listaJugs.getId());
        params_tespera.topMargin = myHeight/40;
        tespera.setLayoutParams(params_tespera);
        tespera.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tespera.setTypeface(font);

        //ttoca
        RelativeLayout.LayoutParams params_ttoca = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        params_ttoca.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_ttoca.addRule(RelativeLayout.BELOW, barra.getId());
        // ttoca sits a fifteenth of the height below barra and taccion a seventh, so for 1920 px
        // they are 128 and 274 px down.
        params_ttoca.topMargin = myHeight/15;
        ttoca.setLayoutParams(params_ttoca);
        ttoca.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        ttoca.setTypeface(font);

        //taccion
        RelativeLayout.LayoutParams params_taccion = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        params_taccion.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_taccion.addRule(RelativeLayout.BELOW, barra.getId());
        params_taccion.topMargin = myHeight/7;
        taccion.setLayoutParams(params_taccion);
        taccion.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        taccion.setTypeface(font);

        //tresultados
        RelativeLayout.LayoutParams params_tresultado = new RelativeLayout.LayoutParams(tresultado.getLayoutParams());
        params_tresultado.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_tresultado.addRule(RelativeLayout.BELOW, barra.getId());
        params_tresultado.topMargin = myHeight/30;
        tresultado.setLayoutParams(params_tresultado);
        tresultado.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tresultado.setTypeface(font);

        //Lista jugadores
        RelativeLayout.LayoutParams params_jugs = new RelativeLayout.LayoutParams((myWidth/3)*2, myHeight/4+myHeight/50);
        // The player list is two thirds of the width, 720 px for 1080, and just over a quarter of
        // the height.
        params_jugs.addRule(RelativeLayout.BELOW, barra.getId());
        params_jugs.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_jugs.topMargin = myHeight/8;
        listaJugs.setLayoutParams(params_jugs);


        //Lista recuento y resultado
        RelativeLayout.LayoutParams params_recuento = new RelativeLayout.LayoutParams(myWidth/2+myWidth/15, myHeight/3+myHeight/20);
        // The recount list shares the player list's top and centring, so they overlap.
        // terminaPartida and accionTermina switch which one is visible.
        params_recuento.addRule(RelativeLayout.BELOW, barra.getId());
        params_recuento.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_recuento.topMargin = myHeight/8;
        listaRecuento.setLayoutParams(params_recuento);


        //RelEquipo 00
        RelativeLayout.LayoutParams params_e00 = new RelativeLayout.LayoutParams(myWidth/3, myHeight/15);
        params_e00.addRule(RelativeLayout.BELOW,mesa.getId());
        relequipo0.setLayoutParams(params_e00);
        // INVISIBLE rather than GONE keeps the panel's space, so relequipo1 to its right and
        // listaChat below it keep their positions while it is hidden.
        relequipo0.setVisibility(View.INVISIBLE);

        //RelEquipo 01
        RelativeLayout.LayoutParams params_e01 = new RelativeLayout.LayoutParams(myWidth/3, myHeight/15);
        // No rules are added, so relequipo01 sits at the top left of its parent.
        relequipo01.setLayoutParams(params_e01);

        //Iequipo00
        RelativeLayout.LayoutParams params_i00 = new RelativeLayout.LayoutParams(myWidth/22, myWidth/22);
        // Team avatars are squares a 22nd of the width, 49 px for 1080, stacked two high at the
        // panel's left.
        params_i00.topMargin = myHeight/250;
        params_i00.leftMargin = myWidth/200;
        iequipo00.setLayoutParams(params_i00);

        //Iequipo01
        RelativeLayout.LayoutParams params_i01 = new RelativeLayout.LayoutParams(myWidth/22, myWidth/22);
        params_i01.topMargin = myHeight/350;
        params_i01.leftMargin = myWidth/200;
        // Stacks the second team icon under the first; the smaller top margin of myHeight/350
        // keeps the pair close.
        params_i01.addRule(RelativeLayout.BELOW, iequipo00.getId());
        iequipo01.setLayoutParams(params_i01);


        //tpuntose0
        RelativeLayout.LayoutParams params_tpunte0 = new RelativeLayout.LayoutParams(tpuntose0.getLayoutParams());
        params_tpunte0.topMargin = myHeight/70;
        // The points text starts a 14th of the width in, 77 px for 1080. That clears the 49 px
        // avatar column plus its 5 px margin.
        params_tpunte0.leftMargin = myWidth/14;
        tpuntose0.setLayoutParams(params_tpunte0);
        tpuntose0.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*4/100);
        tpuntose0.setTypeface(font);

        //iamarraco0
        RelativeLayout.LayoutParams params_imarraco0 = new RelativeLayout.LayoutParams(myWidth/25, myWidth/25);
        // tpuntose0, iamarraco0, tvacase0 and ivaca0 are chained left to right with RIGHT_OF.
        // Removing or renaming one view shifts every view after it in the row.
        params_imarraco0.addRule(RelativeLayout.RIGHT_OF, tpuntose0.getId());
        params_imarraco0.topMargin = myHeight/50;
        params_imarraco0.leftMargin = myWidth/80;
        iamarraco0.setLayoutParams(params_imarraco0);

        //tvacase0
        RelativeLayout.LayoutParams params_tvacase0 = new RelativeLayout.LayoutParams(tvacase0.getLayoutParams());
        params_tvacase0.topMargin = myHeight/70;
        params_tvacase0.leftMargin = myWidth/30;
        params_tvacase0.addRule(RelativeLayout.RIGHT_OF, iamarraco0.getId());
        tvacase0.setLayoutParams(params_tvacase0);
        tvacase0.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
        tvacase0.setTypeface(font);

        //ivaca0
        RelativeLayout.LayoutParams params_ivaca0 = new RelativeLayout.LayoutParams(myWidth/25, myWidth/25);
        params_ivaca0.addRule(RelativeLayout.RIGHT_OF,tvacase0.getId());
        params_ivaca0.topMargin = myHeight/50;
        params_ivaca0.leftMargin = myWidth/80;
        ivaca0.setLayoutParams(params_ivaca0);

        //RelEquipo 10
        RelativeLayout.LayoutParams params_e10 = new RelativeLayout.LayoutParams(myWidth/3, myHeight/15);
        params_e10.addRule(RelativeLayout.BELOW, mesa.getId());
        // The team 1 panel sits right of the team 0 panel. Both are a third of the width, so
        // together they span two thirds.
        params_e10.addRule(RelativeLayout.RIGHT_OF, relequipo0.getId());
        relequipo1.setLayoutParams(params_e10);
        // Kept INVISIBLE for the same reason: its size still counts in the layout.
        relequipo1.setVisibility(View.INVISIBLE);

        //RelEquipo 11
        RelativeLayout.LayoutParams params_e11 = new RelativeLayout.LayoutParams(myWidth/3, myHeight/15);
        relequipo11.setLayoutParams(params_e11);

        //iequipo 10
        RelativeLayout.LayoutParams params_i10 = new RelativeLayout.LayoutParams(myWidth/22, myWidth/22);
        params_i10.topMargin = myHeight/250;
        params_i10.leftMargin = myWidth/200;
        iequipo10.setLayoutParams(params_i10);

        //iequipo 11
        RelativeLayout.LayoutParams params_i11 = new RelativeLayout.LayoutParams(myWidth/22, myWidth/22);
        params_i11.topMargin = myHeight/350;
        params_i11.leftMargin = myWidth/200;
        params_i11.addRule(RelativeLayout.BELOW, iequipo10.getId());
        iequipo11.setLayoutParams(params_i11);


        //tpuntose1
        RelativeLayout.LayoutParams params_tpunte1 = new RelativeLayout.LayoutParams(tpuntose1.getLayoutParams());
        params_tpunte1.topMargin = myHeight/70;
        params_tpunte1.leftMargin = myWidth/14;
        tpuntose1.setLayoutParams(params_tpunte1);
        tpuntose1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 4 / 100);
        tpuntose1.setTypeface(font);

        //iamarraco1
        RelativeLayout.LayoutParams params_imarraco1 = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        // Same chain as the team 0 row: tpuntose1, iamarraco1, tvacase1 and ivaca1 depend on each
        // other in order.
        params_imarraco1.addRule(RelativeLayout.RIGHT_OF, tpuntose1.getId());
        params_imarraco1.topMargin = myHeight / 50;
        params_imarraco1.leftMargin = myWidth / 80;
        iamarraco1.setLayoutParams(params_imarraco1);

        //tvacase1
        RelativeLayout.LayoutParams params_tvacase1 = new RelativeLayout.LayoutParams(tvacase1.getLayoutParams());
        params_tvacase1.topMargin = myHeight / 70;
        params_tvacase1.leftMargin = myWidth / 30;
        params_tvacase1.addRule(RelativeLayout.RIGHT_OF, iamarraco1.getId());
        tvacase1.setLayoutParams(params_tvacase1);
        tvacase1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
        tvacase1.setTypeface(font);

        //ivaca1
        RelativeLayout.LayoutParams params_ivaca1 = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        params_ivaca1.addRule(RelativeLayout.RIGHT_OF, tvacase1.getId());
        params_ivaca1.topMargin = myHeight / 50;
        params_ivaca1.leftMargin = myWidth / 80;
        ivaca1.setLayoutParams(params_ivaca1);
        //Lista Chat
        RelativeLayout.LayoutParams params_chat = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/4-myHeight/15);
        // Chat sits below the team 0 panel. It is two thirds of the width and a quarter minus a
        // fifteenth of the height, 480 - 128 = 352 px for 1920.
        params_chat.addRule(RelativeLayout.BELOW, relequipo0.getId());
        params_chat.topMargin = myHeight/350;
        params_chat.rightMargin = myWidth/150;
        listaChat.setLayoutParams(params_chat);

        //relhabla
        RelativeLayout.LayoutParams params_rhabla = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        // relhabla, bseguir, bchat and baccion all sit RIGHT_OF listaChat, so listaChat's width
        // fixes their horizontal start.
        params_rhabla.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
        // The turn panel sits right of the chat list and directly below the table.
        params_rhabla.addRule(RelativeLayout.BELOW, mesa.getId());
        relhabla.setLayoutParams(params_rhabla);

        //relhabla1
        RelativeLayout.LayoutParams params_rhabla1 = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        relhabla1.setLayoutParams(params_rhabla1);

        //habla
        RelativeLayout.LayoutParams params_ihab = new RelativeLayout.LayoutParams(myWidth / 10, myWidth / 10);
        params_ihab.leftMargin = myWidth/60;
        params_ihab.topMargin = myHeight/80;
        // The speaker's avatar is a tenth of the width square and stays INVISIBLE until
        // actualizaHabla shows the first turn.
        ihabla.setLayoutParams(params_ihab);
        ihabla.setVisibility(View.INVISIBLE);
        //tinfohabla
        RelativeLayout.LayoutParams params_tinfohabla = new RelativeLayout.LayoutParams(myWidth / 3, tinfohabla.getLayoutParams().height);
        // The label keeps its XML height but becomes a third of the screen wide, placed right of
        // the avatar.
        params_tinfohabla.addRule(RelativeLayout.RIGHT_OF, ihabla.getId());
        params_tinfohabla.leftMargin = myWidth/60;
        tinfohabla.setLayoutParams(params_tinfohabla);
        tinfohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 4 / 100);
        tinfohabla.setVisibility(View.INVISIBLE);
        tinfohabla.setTypeface(font);

        //ttiempohabla
        RelativeLayout.LayoutParams params_ttiempohabla = new RelativeLayout.LayoutParams(myWidth / 3, ttiempohabla.getLayoutParams().height);
        params_ttiempohabla.addRule(RelativeLayout.BELOW, tinfohabla.getId());
        params_ttiempohabla.addRule(RelativeLayout.RIGHT_OF, ihabla.getId());
        params_ttiempohabla.leftMargin = myWidth/60;
        params_ttiempohabla.topMargin = myHeight/80;
        ttiempohabla.setLayoutParams(params_ttiempohabla);
        ttiempohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 4 / 100);
        ttiempohabla.setVisibility(View.INVISIBLE);
        ttiempohabla.setTypeface(font);

        //tnombrehabla
        RelativeLayout.LayoutParams params_tnombrehabla = new RelativeLayout.LayoutParams(myWidth / 3, tnombrehabla.getLayoutParams().height);
        params_tnombrehabla.addRule(RelativeLayout.BELOW, ihabla.getId());
        params_tnombrehabla.leftMargin = myWidth/60;
        tnombrehabla.setLayoutParams(params_tnombrehabla);
        tnombrehabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
        tnombrehabla.setVisibility(View.INVISIBLE);
        tnombrehabla.setTypeface(font);

        //bseguir
        RelativeLayout.LayoutParams params_bseguir = new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
        // bseguir, bchat and baccion get the same size and position, so they overlap. If more than
        // one is visible, the one later in the parent's child order is drawn on top.
        params_bseguir.addRule(RelativeLayout.BELOW, relhabla.getId());
        params_bseguir.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
        params_bseguir.topMargin = myHeight/250;
        bseguir.setLayoutParams(params_bseguir);
        bseguir.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        // A bottom padding of myHeight/60, 32 px for 1920, lifts the label inside the button; the
        // other action buttons repeat it.
        bseguir.setPadding(0,0,0,myHeight/60);
        bseguir.setTypeface(font);


        //bchat
        RelativeLayout.LayoutParams params_bchat = new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
        params_bchat.addRule(RelativeLayout.BELOW, relhabla.getId());
        params_bchat.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
        params_bchat.topMargin = myHeight/250;
        bchat.setLayoutParams(params_bchat);
        bchat.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bchat.setPadding(0, 0, 0, myHeight / 60);
        bchat.setTypeface(font);

        //baccion
        RelativeLayout.LayoutParams params_baccion = new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
        params_baccion.addRule(RelativeLayout.BELOW, relhabla.getId());
        params_baccion.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
        params_baccion.topMargin = myHeight/250;
        baccion.setLayoutParams(params_baccion);
        baccion.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        baccion.setPadding(0, 0, 0, myHeight / 60);
        baccion.setTypeface(font);

        //botones iconos jugadores

        //bjug1
        RelativeLayout.LayoutParams params_bj1 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        // bjug1 and ijug1 share one square flush with the right edge, so the button lies over the
        // image. For myWidth 1080 it is 135 wide with a left margin of 945.
        params_bj1.addRule(RelativeLayout.BELOW,barra.getId());
        params_bj1.topMargin = myHeight/12;
        params_bj1.leftMargin = myWidth-myWidth/8;
        bjug1.setLayoutParams(params_bj1);

        //ijug1
        RelativeLayout.LayoutParams params_ij1 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_ij1.addRule(RelativeLayout.BELOW, barra.getId());
        params_ij1.topMargin = myHeight/12;
        params_ij1.leftMargin = myWidth-myWidth/8;
        ijug1.setLayoutParams(params_ij1);

        //tjug1
        RelativeLayout.LayoutParams params_tj1 = new RelativeLayout.LayoutParams(myWidth/4, myWidth/8);
        params_tj1.addRule(RelativeLayout.BELOW, barra.getId());
        // Ends where bjug1 starts: 1080 - (270 + 135) = 675, so tjug1 spans 675 to 945 beside the
        // icon.
        params_tj1.leftMargin = myWidth-(myWidth/4+myWidth/8);
        params_tj1.topMargin = myHeight/12;
        tjug1.setLayoutParams(params_tj1);
        tjug1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tjug1.setGravity(Gravity.CENTER);
        tjug1.setTypeface(font);

        //bjuga2
        RelativeLayout.LayoutParams params_bj2 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_bj2.addRule(RelativeLayout.BELOW,barra.getId());
        // The top opponent's button has no top margin, so it sits directly under barra, an eighth
        // of the width in from the left.
        params_bj2.leftMargin = myWidth/8;
        bjug2.setLayoutParams(params_bj2);

        //ijug2
        RelativeLayout.LayoutParams params_ij2 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_ij2.addRule(RelativeLayout.BELOW, barra.getId());
        params_ij2.leftMargin = myWidth/8;
        ijug2.setLayoutParams(params_ij2);

        //tjug2
        RelativeLayout.LayoutParams params_tj2 = new RelativeLayout.LayoutParams(myWidth/4, myWidth/8);
        params_tj2.addRule(RelativeLayout.BELOW, barra.getId());
        // The top opponent's label sits right of its button.
        params_tj2.addRule(RelativeLayout.RIGHT_OF, bjug2.getId());
        tjug2.setLayoutParams(params_tj2);
        tjug2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tjug2.setGravity(Gravity.CENTER);
        tjug2.setTypeface(font);

        //bjug3
        RelativeLayout.LayoutParams params_bj3 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_bj3.addRule(RelativeLayout.BELOW,barra.getId());
        // Mixes a height fraction with a width fraction: for 1920 by 1080 the margin is 640 + 27 =
        // 667 px below barra. ijug3 and tjug3 repeat the same value, and all three must stay equal
        // to keep them aligned.
        params_bj3.topMargin = myHeight/3+myWidth/40;
        bjug3.setLayoutParams(params_bj3);

        //ijug3
        RelativeLayout.LayoutParams params_ij3 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_ij3.addRule(RelativeLayout.BELOW, barra.getId());
        params_ij3.topMargin = myHeight/3+myWidth/40;
        ijug3.setLayoutParams(params_ij3);

        //tjug3
        RelativeLayout.LayoutParams params_tj3 = new RelativeLayout.LayoutParams(myWidth/4, myWidth/8);
        params_tj3.addRule(RelativeLayout.BELOW, barra.getId());
        params_tj3.addRule(RelativeLayout.RIGHT_OF, bjug3.getId());
        params_tj3.topMargin = myHeight/3+myWidth/40;
        tjug3.setLayoutParams(params_tj3);
        tjug3.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tjug3.setGravity(Gravity.CENTER);
        tjug3.setTypeface(font);

        //progreso
        RelativeLayout.LayoutParams params_prog = new RelativeLayout.LayoutParams(myWidth/14, myWidth/14);
        params_prog.addRule(RelativeLayout.BELOW, barra.getId());
        // The spinner is a 14th of the width square, placed near the top left under the bar.
        params_prog.leftMargin = myWidth/40;
        params_prog.topMargin = myWidth/40;
        progreso.setLayoutParams(params_prog);
        // GONE takes progreso out of the layout entirely, unlike the INVISIBLE team panels.
        progreso.setVisibility(View.GONE);

        //reltermina
        RelativeLayout.LayoutParams params_rtermina = new RelativeLayout.LayoutParams((myWidth/3)*2, myHeight/4);
        // The end panel hangs below the waiting text, two thirds of the width and a quarter of the
        // height.
        params_rtermina.addRule(RelativeLayout.BELOW, tespera.getId());
        params_rtermina.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_rtermina.topMargin  = myWidth/40;
        reltermina.setLayoutParams(params_rtermina);
        reltermina.setVisibility(View.GONE);


        //bsi
        RelativeLayout.LayoutParams params_bsi = new RelativeLayout.LayoutParams((myWidth/3)-myWidth/50, myHeight/10);
        // bsi has no rules, so it sits at its parent's top left with bno beside it.
        bsi.setLayoutParams(params_bsi);
        bsi.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bsi.setPadding(0, 0, 0, myHeight / 60);
        bsi.setTypeface(font);

        //bno
        RelativeLayout.LayoutParams params_bno = new RelativeLayout.LayoutParams((myWidth / 3) - myWidth / 50, myHeight / 10);
        // bno follows bsi with a gap of myWidth/25, 43 px for 1080.
        params_bno.addRule(RelativeLayout.RIGHT_OF, bsi.getId());
        params_bno.leftMargin = myWidth/25;
        bno.setLayoutParams(params_bno);
        bno.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bno.setPadding(0, 0, 0, myHeight / 60);
        bno.setTypeface(font);

        //relaccion
        RelativeLayout.LayoutParams params_raccion = new RelativeLayout.LayoutParams((myWidth/3)*2, myHeight/4);
        // relaccion hangs below taccion, whose size was copied from tespera, so its vertical
        // position follows both.
        params_raccion.addRule(RelativeLayout.BELOW, taccion.getId());
        params_raccion.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This top margin is derived from width, not height: 54 px for myWidth 1080.
        params_raccion.topMargin  = myWidth/20;
        relaccion.setLayoutParams(params_raccion);
        relaccion.setVisibility(View.GONE);

        //benvidar
        benvidar.setVisibility(View.GONE);

        //bordago
        bordago.setVisibility(View.GONE);

        //bpasar
        bpasar.setVisibility(View.GONE);
        //bver
        bver.setVisibility(View.GONE);

        //bdescartar
        RelativeLayout.LayoutParams params_bdescartar = new RelativeLayout.LayoutParams((myWidth / 3) - myWidth / 50, myHeight / 10);
        // The discard button is centred alone in the action panel, unlike mus and cortar, which
        // sit side by side.
        params_bdescartar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bdescartar.setLayoutParams(params_bdescartar);
        bdescartar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bdescartar.setVisibility(View.GONE);
        bdescartar.setPadding(0, 0, 0, myHeight / 60);
        bdescartar.setTypeface(font);

        //bmus
        RelativeLayout.LayoutParams params_bmus = new RelativeLayout.LayoutParams((myWidth / 3) - myWidth / 50, myHeight / 10);
        // bmus sits at the panel's top left, with bcortar to its right a 25th of the width away.
        bmus.setLayoutParams(params_bmus);
        bmus.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bmus.setVisibility(View.GONE);
        bmus.setPadding(0, 0, 0, myHeight / 60);
        bmus.setTypeface(font);

        //bcortar
        RelativeLayout.LayoutParams params_bcortar = new RelativeLayout.LayoutParams((myWidth / 3) - myWidth / 50, myHeight / 10);
        params_bcortar.addRule(RelativeLayout.RIGHT_OF, bmus.getId());
        params_bcortar.leftMargin = myWidth/25;
        bcortar.setLayoutParams(params_bcortar);
        bcortar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bcortar.setVisibility(View.GONE);
        bcortar.setPadding(0, 0, 0, myHeight / 60);
        bcortar.setTypeface(font);

        //tinfo1
        RelativeLayout.LayoutParams params_tinfo1 = new RelativeLayout.LayoutParams(tinfo1.getLayoutParams());
        params_tinfo1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_tinfo1.topMargin = myHeight/4;
        tinfo1.setLayoutParams(params_tinfo1);
        tinfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/100);
        tinfo1.setTypeface(font1);
        tinfo1.setGravity(Gravity.CENTER);
        tinfo1.setVisibility(View.GONE);
        // The gradient runs over a fixed 250 px vertically and is not scaled with the screen.
        // CLAMP paints any text below that with the end colour. The shader replaces the text
        // colour for tinfo1 only; tinfo2 keeps its plain colour.
        LinearGradient lg1 = new LinearGradient(0,0,0,250, new int[] {Color.parseColor("#AE8913"), Color.parseColor("#FFEEB5")},new float[]{0f,1f},
                Shader.TileMode.CLAMP);
        tinfo1.getPaint().setShader(lg1);

        //tinfo2
        RelativeLayout.LayoutParams params_tinfo2 = new RelativeLayout.LayoutParams(tinfo2.getLayoutParams());
        params_tinfo2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_tinfo2.topMargin = myHeight/4;
        tinfo2.setLayoutParams(params_tinfo2);
        tinfo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/100);
        tinfo2.setTypeface(font1);
        tinfo2.setGravity(Gravity.CENTER);
        tinfo2.setVisibility(View.GONE);

        //relexito
        RelativeLayout.LayoutParams params_rexito = new RelativeLayout.LayoutParams(myWidth/2, myWidth/8);
        // The celebration panel is half the width by an eighth of the width, centred.
        params_rexito.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // relexito hangs below tinfo2, whose top margin is a quarter of myHeight, so changing
        // tinfo2's margin moves it too.
        params_rexito.addRule(RelativeLayout.BELOW, tinfo2.getId());
        relexito.setLayoutParams(params_rexito);
        relexito.setGravity(Gravity.CENTER);
        relexito.setVisibility(View.GONE);

        //iexito
        RelativeLayout.LayoutParams params_iexito = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        iexito.setLayoutParams(params_iexito);

        //texito
        RelativeLayout.LayoutParams params_texito = new RelativeLayout.LayoutParams(texito.getLayoutParams());
        // The winner's name sits right of the cow image, a 50th of the width in.
        params_texito.addRule(RelativeLayout.RIGHT_OF, iexito.getId());
        params_texito.topMargin = myHeight/75;
        params_texito.leftMargin = myWidth/50;
        texito.setLayoutParams(params_texito);
        texito.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/100);
        texito.setTypeface(font);

        // top bar views above the table
        barra.bringToFront();
        avatar.bringToFront();
        tjug.bringToFront();
        tpunt.bringToFront();

        // Calling it a second time moves avatar above tjug and tpunt as well.
        avatar.bringToFront();
        // The two top-right buttons come last, so they are drawn and hit-tested above the bar and
        // avatar.
        bcerrar.bringToFront();
        bajustes.bringToFront();

    }

	/**
	 * Builds and shows the popup for absolute seat pos, with that seat's avatar and name and its
	 * team's points and vacas, all sized from the screen. Its dismiss and cancel listeners do
	 * nothing, so closing it has no side effects.
	 */
	private void cargaVentanaAvatar(final int pos) {
		// The font is loaded from assets again each time a window opens.
		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");
		// Kept separate from the dialog field, so opening this window never replaces the reference
		// that the chat, menu and options buttons cancel.
		dialogAvatar = new Dialog(V_Mesa.this, R.style.cust_dialog);
		dialogAvatar.setContentView(R.layout.dialog_avatar_partida);
		ImageView fondo = (ImageView) dialogAvatar.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				myWidth / 4 * 3, myHeight / 7);
		// The background is three quarters of the width by a seventh of the height.
		fondo.setLayoutParams(params);

		ImageView imagenAvatar = (ImageView) dialogAvatar
				.findViewById(R.id.imagenavatar);
		// The avatar is a ninth of the height square, so it stays square whatever the screen's
		// aspect ratio.
		params = new RelativeLayout.LayoutParams(myHeight / 9,
				myHeight / 9);
		params.topMargin = myHeight / 80;
		params.leftMargin = myWidth / 60;
		imagenAvatar.setLayoutParams(params);

		// pos indexes the seat arrays imagenes, nombres and the seat-to-team lookup, so it must be
		// a valid seat index.
		imagenAvatar.setImageResource(Avatares.getAvatar(part.imagenes[pos]));

		TextView nombre = (TextView) dialogAvatar
				.findViewById(R.id.tnombreavatar);
		// Building from the static ViewGroup.LayoutParams type carries over only the width and
		// height. Margins and rules from the XML are dropped, so the ones set below are all the
		// view gets.
		params = new RelativeLayout.LayoutParams(nombre.getLayoutParams());
		params.topMargin = myHeight / 75;
		params.leftMargin = myWidth / 50;
		params.addRule(RelativeLayout.RIGHT_OF, imagenAvatar.getId());
		nombre.setLayoutParams(params);
		// Sizes are in raw pixels as a share of the width, so a width of 1080 gives 75 px here and
		// 54 px for the 5% labels.
		nombre.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 7 / 100);
		nombre.setText(part.nombres[pos]);
		nombre.setTypeface(font1);

		TextView puntos = (TextView) dialogAvatar
				.findViewById(R.id.tpuntosavatar);
		params = new RelativeLayout.LayoutParams(puntos.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nombre.getId());
		params.addRule(RelativeLayout.RIGHT_OF, imagenAvatar.getId());
		params.leftMargin = myWidth / 50;
		params.topMargin = myHeight / 130;
		puntos.setLayoutParams(params);
		puntos.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		// Points and vacas shown belong to the team that part.dameEquipo(pos) returns for this
		// seat. The trailing space turns the int into a String.
		puntos.setText(part.equipos[part.dameEquipo(pos)].puntos + " ");
		puntos.setTypeface(font1);

		ImageView icAmarraco = (ImageView) dialogAvatar
				.findViewById(R.id.amarraco);
		// The points icon is a 30th of the height square, placed right of the points text.
		params = new RelativeLayout.LayoutParams(myHeight / 30, myHeight / 30);
		params.addRule(RelativeLayout.BELOW, nombre.getId());
		params.addRule(RelativeLayout.RIGHT_OF, puntos.getId());
		params.topMargin = myHeight / 120;
		icAmarraco.setLayoutParams(params);

		TextView vacas = (TextView) dialogAvatar
				.findViewById(R.id.tvacasavatar);
		// The vacas label reuses the size of puntos, which was replaced just above, not its own
		// size from the XML.
		params = new RelativeLayout.LayoutParams(puntos.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nombre.getId());
		params.addRule(RelativeLayout.RIGHT_OF, icAmarraco.getId());
		params.leftMargin = myWidth / 25;
		params.topMargin = myHeight / 130;
		vacas.setLayoutParams(params);
		vacas.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		vacas.setText(part.equipos[part.dameEquipo(pos)].vacas + " ");
		vacas.setTypeface(font1);

		ImageView icVaca = (ImageView) dialogAvatar.findViewById(R.id.vaca);
		params = new RelativeLayout.LayoutParams(myHeight / 30, myHeight / 30);
		params.addRule(RelativeLayout.BELOW, nombre.getId());
		params.addRule(RelativeLayout.RIGHT_OF, vacas.getId());
		params.topMargin = myHeight / 120;
		icVaca.setLayoutParams(params);

		dialogAvatar.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

		dialogAvatar.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		dialogAvatar.show();
	}

	/**
	 * Opens the chat input dialog. Accept cancels it and passes the typed text to accionEnviar,
	 * which validates it, stores it and queues code 2.
	 */
	private void cargaVentanaChat() {
		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");
		final Typeface font2 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSD.ttf");

		// This overwrites the shared dialog field. The previous window is still shown unless it
		// was cancelled first.
		dialog = new Dialog(V_Mesa.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_chat_partida);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				myWidth / 4 * 3, myHeight / 3 - myHeight / 9);
		fondo.setLayoutParams(params);

		TextView titulo = (TextView) dialog.findViewById(R.id.ttitulo);
		params = new RelativeLayout.LayoutParams(titulo.getLayoutParams());
		params.topMargin = myHeight / 50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titulo.setLayoutParams(params);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		titulo.setTypeface(font1);
		titulo.setText(getString(R.string.m_enviar_mensaje));

		// The message field is two thirds of the width by a 12th of the height, centred.
		final EditText mensaje = (EditText) dialog.findViewById(R.id.mensaje);
		params = new RelativeLayout.LayoutParams(myWidth / 3 * 2,
				myHeight / 12);
		params.topMargin = myHeight / 12;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mensaje.setLayoutParams(params);
		mensaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		mensaje.setTypeface(font2);

		RelativeLayout r0 = (RelativeLayout) dialog.findViewById(R.id.rel0);
		params = new RelativeLayout.LayoutParams(myWidth / 2, myHeight / 10);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, mensaje.getId());
		params.topMargin = myHeight / 50;
		r0.setLayoutParams(params);

		final Button baceptar = (Button) dialog.findViewById(R.id.baceptar);
		params = new RelativeLayout.LayoutParams(myWidth / 4 - myWidth / 100,
				myHeight / 13);
		baceptar.setLayoutParams(params);
		baceptar.setPadding(0, 0, 0, myHeight / 60);
		baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		baceptar.setTypeface(font1);

		// Cancel sits right of accept, with a gap of a 50th of the width.
		final Button bcancelar = (Button) dialog.findViewById(R.id.bcancelar);
		params = new RelativeLayout.LayoutParams(myWidth / 4 - myWidth / 100,
				myHeight / 13);
		params.leftMargin = myWidth / 50;
		params.addRule(RelativeLayout.RIGHT_OF, baceptar.getId());
		bcancelar.setLayoutParams(params);
		bcancelar.setPadding(0, 0, 0, myHeight / 60);
		bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		bcancelar.setTypeface(font1);

		baceptar.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
					// The touch listeners use the dialog field, not a local, so cancel() closes
					// whichever window that field holds when the finger is lifted.
					dialog.cancel();
					// The EditText still holds its text after the dialog is cancelled, so reading
					// it here works. It is passed exactly as typed, even when empty.
					V_Mesa.this.accionEnviar(mensaje.getText().toString());
				}
				// Returning false leaves the event unconsumed, so the button's own press and click
				// handling still runs after the background swap.
				return false;
			}
		});

		bcancelar.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcancelar.setBackgroundResource(R.drawable.boton_rojo_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcancelar.setBackgroundResource(R.drawable.boton_rojo_rect);
					// Cancel only closes the dialog. The typed text is dropped with it.
					dialog.cancel();
				}
				return false;
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {

			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {

			}
		});
		// Turns off the long-press menu on the message field.
		mensaje.setLongClickable(false);
		mensaje.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Soft keyboard actions may arrive without a key event
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// Enter from a hardware key or an IME that sends a key event hides the
					// keyboard and is consumed. Actions that arrive without an event return false
					// and get the default handling.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mensaje.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});
		InputFilter[] fArray = new InputFilter[1];
		// setFilters replaces any filters set in the layout, so this 100-character limit is the
		// only one on the message. It also applies to pasted text.
		fArray[0] = new InputFilter.LengthFilter(100);
		mensaje.setFilters(fArray);
		dialog.show();
	}

	/**
	 * Opens the in-game menu, which lists both teams with the most vacas first and offers one exit
	 * button.
	 */
	private void cargaVentanaMenu() {
		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");
		dialog = new Dialog(V_Mesa.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_menu_mesa);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				myWidth / 3 * 2, myHeight / 2 - myHeight / 25);
		fondo.setLayoutParams(params);

		TextView titulo = (TextView) dialog.findViewById(R.id.ttitulo);
		params = new RelativeLayout.LayoutParams(titulo.getLayoutParams());
		params.topMargin = myHeight / 120;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titulo.setLayoutParams(params);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		titulo.setTypeface(font1);
		titulo.setText(getString(R.string.m_resumen_partida));

		// The team list is half the width by just over a quarter of the height.
		ListView menu = (ListView) dialog.findViewById(R.id.listaMenu);
		params = new RelativeLayout.LayoutParams(myWidth / 2, myHeight / 4
				+ myHeight / 60);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = myHeight / 15;
		menu.setLayoutParams(params);

		// The exit button's layout id is bsalir, the same id the penalty dialog uses for its own
		// exit.
		final Button bsesion = (Button) dialog.findViewById(R.id.bsalir);
		params = new RelativeLayout.LayoutParams(myWidth / 2, myHeight / 10);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, menu.getId());
		params.topMargin = myHeight / 60;
		bsesion.setLayoutParams(params);
		bsesion.setPadding(0, 0, 0, myHeight / 60);
		bsesion.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		bsesion.setTypeface(font1);

		bsesion.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect);
					dialog.cancel();
					// The penalty window is shown only when more than one real player is seated
					// and habla is not -1. Otherwise the table is left straight away.
					if (V_Mesa.this.numeroJugadoresReales() > 1
							&& V_Mesa.this.part.habla != -1) {
						V_Mesa.this.cargaVentanaPenalizacion();
					} else {
						V_Mesa.this.accionSalirMesa();
					}
				}
				return false;
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {

			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {

			}
		});
		// Each row pairs the two seats of one team with that team's points and vacas.
		ArrayList<DTOequipo> listaEquipos = new ArrayList<DTOequipo>();
		// Seats 0 and 2 form one team and seats 1 and 3 the other. This needs nombres and imagenes
		// to have at least four entries and equipos at least two.
		listaEquipos.add(new DTOequipo(part.nombres[0], part.imagenes[0],
				part.nombres[2], part.imagenes[2], part.equipos[0].puntos,
				part.equipos[0].vacas));
		listaEquipos.add(new DTOequipo(part.nombres[1], part.imagenes[1],
				part.nombres[3], part.imagenes[3], part.equipos[1].puntos,
				part.equipos[1].vacas));
		// Teams with more vacas first
		Collections.sort(listaEquipos, new Comparator<DTOequipo>() {
			@Override
			public int compare(DTOequipo oEquipo1, DTOequipo oEquipo2) {
				// Collections.sort is stable, so when both teams have the same vacas they keep
				// their list order and the 0/2 team stays first. Negating the difference gives
				// descending order; for example, vacas 1 and 3 give -2, which returns 2 and puts
				// the team with 3 first.
				int result = oEquipo1.vacas - oEquipo2.vacas;
				// Subtraction is exact only while both vacas counts stay far from the int limits.
				return -result;
			}
		});

		MenuEquipoItemAdapter arrayAdapter = new MenuEquipoItemAdapter(this,
				R.layout.lista_menu, listaEquipos, myHeight, myWidth);
		menu.setAdapter(arrayAdapter);
		dialog.show();
	}

	/**
	 * Options dialog with three entries. Each entry closes this dialog and opens its own: sound,
	 * table colour or rules.
	 */
	private void cargaVentanaOpciones() {
		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");
		dialog = new Dialog(V_Mesa.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_opciones_mesa_multi);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				myWidth / 3 * 2, myHeight / 3 + myHeight / 8);
		fondo.setLayoutParams(params);

		TextView titulo = (TextView) dialog.findViewById(R.id.ttitulo);
		params = new RelativeLayout.LayoutParams(titulo.getLayoutParams());
		params.topMargin = myHeight / 50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titulo.setLayoutParams(params);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		titulo.setTypeface(font1);

		titulo.setText(getString(R.string.m_ajustes_partida));

		// The sound icon shows the current setting each time the dialog opens.
		ImageView isonido = (ImageView) dialog.findViewById(R.id.isonido);
		params = new RelativeLayout.LayoutParams(myHeight / 10 - myHeight / 100,
				myHeight / 10 - myHeight / 100);
		params.topMargin = myHeight / 12;
		params.leftMargin = myWidth / 11;
		isonido.setLayoutParams(params);

		// A missing "sonido" key reads as 0 and shows the off icon. Any non-zero value shows the
		// on icon.
		if (pref.getInt("sonido", 0) == 0) {
			isonido.setImageResource(R.drawable.sonido_off);
		} else {
			isonido.setImageResource(R.drawable.sonido_on);
		}

		final Button bsonido = (Button) dialog.findViewById(R.id.bsonido);
		params = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 10);
		params.addRule(RelativeLayout.RIGHT_OF, isonido.getId());
		params.topMargin = myHeight / 12;
		params.leftMargin = myWidth / 70;
		bsonido.setLayoutParams(params);
		bsonido.setPadding(0, 0, 0, myHeight / 60);
		bsonido.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		bsonido.setTypeface(font1);

		ImageView icolor = (ImageView) dialog.findViewById(R.id.icolor);
		params = new RelativeLayout.LayoutParams(myHeight / 10 - myHeight / 100,
				myHeight / 10 - myHeight / 100);
		// The colour row sits below the sound button, and the rules row sits below the colour
		// button.
		params.addRule(RelativeLayout.BELOW, bsonido.getId());
		params.topMargin = myHeight / 60;
		params.leftMargin = myWidth / 11;
		icolor.setLayoutParams(params);

		final Button bcolor = (Button) dialog.findViewById(R.id.bcolor);
		params = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 10);
		params.addRule(RelativeLayout.BELOW, bsonido.getId());
		params.addRule(RelativeLayout.RIGHT_OF, icolor.getId());
		params.topMargin = myHeight / 60;
		params.leftMargin = myWidth / 70;
		bcolor.setLayoutParams(params);
		bcolor.setPadding(0, 0, 0, myHeight / 60);
		bcolor.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		bcolor.setTypeface(font1);

		ImageView ireglas = (ImageView) dialog.findViewById(R.id.ireglas);
		params = new RelativeLayout.LayoutParams(myHeight / 10 - myHeight / 100,
				myHeight / 10 - myHeight / 100);
		params.addRule(RelativeLayout.BELOW, bcolor.getId());
		params.topMargin = myHeight / 60;
		params.leftMargin = myWidth / 11;
		ireglas.setLayoutParams(params);

		final Button breglas = (Button) dialog.findViewById(R.id.breglas);
		params = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 10);
		params.addRule(RelativeLayout.BELOW, bcolor.getId());
		params.addRule(RelativeLayout.RIGHT_OF, ireglas.getId());
		params.topMargin = myHeight / 60;
		params.leftMargin = myWidth / 70;
		breglas.setLayoutParams(params);
		breglas.setPadding(0, 0, 0, myHeight / 60);
		breglas.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		breglas.setTypeface(font1);

		bsonido.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bsonido.setBackgroundResource(R.drawable.boton_verde_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					bsonido.setBackgroundResource(R.drawable.boton_verde_rect);
					// The options window is closed before the next window opens, so only one is on
					// screen.
					dialog.cancel();
					V_Mesa.this.cargaVentanaSonido();
				}
				return false;
			}
		});

		bcolor.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcolor.setBackgroundResource(R.drawable.boton_verde_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcolor.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					V_Mesa.this.cargaVentanaColor();
				}
				return false;
			}
		});

		breglas.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					breglas.setBackgroundResource(R.drawable.boton_verde_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					breglas.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					V_Mesa.this.cargaVentanaReglas();
				}
				return false;
			}
		});

		dialog.show();
	}



    /*-----------------------------------------------------------------------------------------------------------*/
    //carga ventana PERSONALIZACIÓN COLOR MESA
    /*-----------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaColor()
    {
        //cargamos la fuente
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");

        // Reassigns the shared dialog field. The options dialog that led here was cancelled
        // through that field just before this runs.
        dialog= new Dialog (this, R.style.cust_dialog);

        //cargamos ventana
        dialog.setContentView (R.layout.dialog_color_mesa);

        //formateamos la imagen
        ImageView fondo= (ImageView) dialog.findViewById (R.id.fondo);
        // Dividing before multiplying truncates first: with width 1000 and height 1920 this gives
        // 333*2 = 666 by 640.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/3*2, myHeight/3);
        fondo.setLayoutParams (lp);

        //formateamos el título
        TextView titulo= (TextView) dialog.findViewById (R.id.ttitulo);
        // Copying the existing params keeps the title's width and height from the layout. Only the
        // top margin and centring are added.
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (titulo.getLayoutParams ( ));
        lparam.topMargin= myHeight/50;
        lparam.addRule (RelativeLayout.CENTER_HORIZONTAL);
        titulo.setLayoutParams (lparam);
        // Multiplying before dividing keeps precision. Width 1000 gives 60 px text.
        titulo.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);

        titulo.setTypeface (tfbold);
        titulo.setText (this.getString (R.string.m_color_mesa));

        //definimos las opciones
        final ImageView iverde= (ImageView) dialog.findViewById (R.id.iverde);
        // Square icon a tenth of the height minus a hundredth. Height 1920 gives 192 - 19 = 173
        // px.
        RelativeLayout.LayoutParams lp1= new RelativeLayout.LayoutParams (
            myHeight/10-myHeight/100, myHeight/10-myHeight/100);
        lp1.topMargin= myHeight/12;
        lp1.leftMargin= myWidth/11;
        iverde.setLayoutParams (lp1);

        final Button bverde= (Button) dialog.findViewById (R.id.bverde);
        RelativeLayout.LayoutParams lp2= new RelativeLayout.LayoutParams (myWidth/3, myHeight/10);
        // Places the option button to the right of its icon, on the same row.
        lp2.addRule (RelativeLayout.RIGHT_OF, iverde.getId ( ));
        lp2.topMargin= myHeight/12;
        lp2.leftMargin= myWidth/70;
        bverde.setLayoutParams (lp2);
        // Bottom padding raises the label inside the button drawable.
        bverde.setPadding (0, 0, 0, myHeight/60);
        bverde.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bverde.setTypeface (tfbold);

        final ImageView iazul= (ImageView) dialog.findViewById (R.id.iazul);
        RelativeLayout.LayoutParams lp3= new RelativeLayout.LayoutParams (
            myHeight/10-myHeight/100, myHeight/10-myHeight/100);
        // The second option row sits below the first icon. lp4 uses the same anchor so the button
        // lines up with its icon.
        lp3.addRule (RelativeLayout.BELOW, iverde.getId ( ));
        lp3.topMargin= myHeight/60;
        lp3.leftMargin= myWidth/11;
        iazul.setLayoutParams (lp3);

        final Button bazul= (Button) dialog.findViewById (R.id.bazul);
        RelativeLayout.LayoutParams lp4= new RelativeLayout.LayoutParams (myWidth/3, myHeight/10);
        lp4.addRule (RelativeLayout.BELOW, iverde.getId ( ));
        lp4.addRule (RelativeLayout.RIGHT_OF, iazul.getId ( ));
        lp4.topMargin= myHeight/60;
        lp4.leftMargin= myWidth/70;
        bazul.setLayoutParams (lp4);
        bazul.setPadding (0, 0, 0, myHeight/60);
        bazul.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bazul.setTypeface (tfbold);

        //listeners
    
        bverde.setOnTouchListener (new View.OnTouchListener ( )
        {
            // Only ACTION_DOWN and ACTION_UP are handled. ACTION_UP reaches this view even if the
            // finger is lifted outside the button, so the option is still applied.
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bverde.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bverde.setBackgroundResource (R.drawable.boton_verde_rect);

                    dialog.cancel ( );

                    SharedPreferences.Editor ed= pref.edit ( );

                    // 0 selects the first option, and the azul listener stores 1.
                    ed.putInt ("color_mesa", 0);

                    // commit writes before returning, so actualizaAjustes reads the new value.
                    ed.commit ( );

                    actualizaAjustes ( );
                }
                // Returning false lets the button's own touch handling run as well.
                return false;
            }
        });
    
        // Same steps as the first option, but stores 1, which actualizaAjustes shows as the blue
        // table.
        bazul.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bazul.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bazul.setBackgroundResource (R.drawable.boton_verde_rect);

                    dialog.cancel ( );

                    SharedPreferences.Editor ed= pref.edit ( );

                    ed.putInt ("color_mesa", 1);

                    ed.commit ( );

                    actualizaAjustes ( );
                }
                return false;
            }
         });
            
        dialog.show ( );
    }


    /*---------------------------------------------------------------------------------------------------------*/
    //carga ventana REGLAS
    /*---------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaReglas ( )
    {
        //cargamos la fuente
        Typeface tf= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSD.ttf");

        // Rules dialog: scrolling text over a background. It has no buttons of its own.
        dialog= new Dialog (this, R.style.cust_dialog);

        //cargamos ventana
        dialog.setContentView (R.layout.dialog_reglas);

        //formateamos la imagen
        ImageView fondo= (ImageView) dialog.findViewById (R.id.fondo);
        // The background is three quarters of the width by half the height.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/4*3, myHeight/2);
        fondo.setLayoutParams (lp);

        //formateamos el cuerpo
        ScrollView scroll= (ScrollView) dialog.findViewById (R.id.scroll);

        // The scroll area matches the background width and is myHeight/15 shorter. With height
        // 1920 that is 960 - 128 = 832 px.
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (myWidth/4*3, 
            myHeight/2-myHeight/15);
        // These margins place the scroll area inside the background instead of at its corner.
        lparam.topMargin= myHeight/30;
        lparam.leftMargin= myWidth/15;

        scroll.setLayoutParams (lparam);

        TextView treglas= (TextView) dialog.findViewById (R.id.treglas);

        // The rules text is 5% of the width in raw pixels, 54 px for 1080.
        treglas.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        treglas.setTypeface (tf);

        dialog.show ( );
    }


    /*--------------------------------------------------------------------------------------------------------*/
    //carga ventana PENALIZACIÓN
    /*--------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaPenalizacion ( )
    {
        //cargamos las fuentes
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");
        Typeface tf= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSD.ttf");

        // Shown from the menu's exit while more than one real player remains and a turn is in
        // progress. Leaving here applies util.penaliza before the exit is queued.
        dialog= new Dialog (this, R.style.cust_dialog);

        //cargamos la ventana
        dialog.setContentView (R.layout.dialog_penalizacion);

        //formateamos la imagen
        ImageView fondo= (ImageView) dialog.findViewById (R.id.fondo);
        // With height 1920 the background is 960 - 128 = 832 px tall, which leaves room under the
        // scroll area for the button row.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/4*3, 
            myHeight/2-myHeight/15);
        fondo.setLayoutParams (lp);

        //formatemaos el parrafo
        ScrollView scroll= (ScrollView) dialog.findViewById (R.id.scroll);
        // The text area is shorter than in the rules dialog, because the two buttons sit below it.
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (myWidth/4*3, 
            myHeight/3-myHeight/15);

        lparam.topMargin= myHeight/30;
        lparam.leftMargin= myWidth/15;

        scroll.setLayoutParams (lparam);

        TextView tpenalizacion= (TextView) dialog.findViewById (R.id.tpenalizacion);
        tpenalizacion.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
        tpenalizacion.setTypeface (tf);

        //formateamos los botones
        RelativeLayout layout= (RelativeLayout) dialog.findViewById (R.id.rel0);
        // The row is half the screen width. Two buttons of myWidth/4-myWidth/100 plus a gap of
        // myWidth/50 fill it exactly. With width 1000 that is 2*(250-10)+20 = 500.
        RelativeLayout.LayoutParams lparam2= new RelativeLayout.LayoutParams (myWidth/2, myHeight/10);
        lparam2.addRule (RelativeLayout.CENTER_HORIZONTAL);
        lparam2.addRule (RelativeLayout.BELOW, scroll.getId ( ));
        lparam2.topMargin= myHeight/50;
        layout.setLayoutParams (lparam2);

        // The exit button gets fixed-size params with no rules, so it sits at the left of the
        // button row.
        final Button bsalir= (Button) dialog.findViewById (R.id.bsalir);
        bsalir.setLayoutParams (new RelativeLayout.LayoutParams (myWidth/4-myWidth/100, myHeight/13));
        bsalir.setPadding (0, 0, 0, myHeight/60);
        bsalir.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        bsalir.setTypeface (tfbold);

        final Button bcancelar= (Button) dialog.findViewById (R.id.bcancelar);
        RelativeLayout.LayoutParams layout2= new RelativeLayout.LayoutParams (myWidth/4-myWidth/100, 
            myHeight/13);
        layout2.leftMargin= myWidth/50;
        layout2.addRule (RelativeLayout.RIGHT_OF, bsalir.getId ( ));
        bcancelar.setLayoutParams (layout2);
        bcancelar.setPadding (0, 0, 0, myHeight/60);
        bcancelar.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        bcancelar.setTypeface (tfbold);

        // The dialog is shown before the listeners are attached. Both steps run on the UI thread,
        // so no touch can arrive in between.
        dialog.show ( );

        //cargamos los listeners
    
        bsalir.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bsalir.setBackgroundResource (R.drawable.boton_rojo_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bsalir.setBackgroundResource (R.drawable.boton_rojo_rect);

                    // Order on exit: close the dialog, apply Util.penaliza to pref, then leave the
                    // table.
                    dialog.cancel ( );
                    util.penaliza (pref);

                    accionSalirMesa ( );
                }
                return false;
            }
        });
    
        bcancelar.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bcancelar.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bcancelar.setBackgroundResource (R.drawable.boton_verde_rect);

                    // Cancelling only closes the dialog. Nothing is stored and the game continues.
                    dialog.cancel ( );
                }
                return false;
            }
        });
    }






    /*---------------------------------------------------------------------------------------------------------*/
    //ENVIDAR
    /*---------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaEnvidar ( )
    {
        // Every envidar dialog starts at 2, whatever value was picked last time.
        sum= 2;

        //cargamos la fuente
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");

        dialogEnvidar= new Dialog (this, R.style.cust_dialog);

        dialogEnvidar.setContentView (R.layout.dialog_envidar);

        //formateamos la imagen
        ImageView fondo= (ImageView) dialogEnvidar.findViewById (R.id.fondo);
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/3*2, 
            myHeight/4+myHeight/28);
        fondo.setLayoutParams (lp);

        //formateamos el título
        TextView titulo= (TextView) dialogEnvidar.findViewById (R.id.ttitulo);
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (titulo.getLayoutParams ( ));
        lparam.topMargin= myHeight/50;
        lparam.addRule (RelativeLayout.CENTER_HORIZONTAL);
        titulo.setLayoutParams (lparam);

        titulo.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        titulo.setTypeface (tfbold);
        titulo.setText (this.getString (R.string.l_cuanto));

        //formateamos el layout para los botones
        RelativeLayout layout= (RelativeLayout) dialogEnvidar.findViewById (R.id.rel0);
        // rel0 keeps its XML size and gains centring and a top margin of a 16th of the height, 120
        // px for 1920.
        RelativeLayout.LayoutParams lparam2= new RelativeLayout.LayoutParams (layout.getLayoutParams ( ));
        lparam2.addRule (RelativeLayout.CENTER_HORIZONTAL);
        lparam2.topMargin= myHeight/16;
        layout.setLayoutParams (lparam2);

        //formateamos los botones
        final Button bmenos= (Button) dialogEnvidar.findViewById (R.id.bmenos);
        // The minus and plus buttons are squares an eighth of the width wide, with the number
        // between them.
        RelativeLayout.LayoutParams layout1= new RelativeLayout.LayoutParams (myWidth/8, myWidth/8);
        layout1.topMargin= myHeight/70;

        bmenos.setLayoutParams (layout1);
        // The plus and minus signs are 10% of the width, larger than the 6% used on the other
        // buttons.
        bmenos.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*10/100);
        bmenos.setTypeface (tfbold);
        bmenos.setPadding (0, 0, 0, myHeight/60);

        final TextView tnum= (TextView) dialogEnvidar.findViewById (R.id.tnum);
        RelativeLayout.LayoutParams layout2= new RelativeLayout.LayoutParams (tnum.getLayoutParams ( ));
        layout2.addRule (RelativeLayout.RIGHT_OF, bmenos.getId ( ));
        layout2.topMargin= myHeight/70;
        // The side margins of tnum set the gap between the two buttons.
        layout2.leftMargin= myWidth/15;
        layout2.rightMargin= myWidth/15;
        tnum.setLayoutParams (layout2);
        tnum.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*10/100);
        tnum.setTypeface (tfbold);
        // The number shown starts at the reset value of 2.
        tnum.setText ("" + sum);

        final Button bmas= (Button) dialogEnvidar.findViewById (R.id.bmas);
        RelativeLayout.LayoutParams layout3= new RelativeLayout.LayoutParams (myWidth/8, myWidth/8);
        layout3.addRule (RelativeLayout.RIGHT_OF, tnum.getId ( ));
        layout3.topMargin= myHeight/70;

        bmas.setLayoutParams (layout3);
        bmas.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*10/100);
        bmas.setTypeface (tfbold);
        bmas.setPadding (0, 0, 0, myHeight/60);

        final Button baceptar= (Button) dialogEnvidar.findViewById (R.id.baceptar);
        RelativeLayout.LayoutParams layout4= new RelativeLayout.LayoutParams (myWidth/3-myWidth/50, myHeight/11);
        // The accept button sits below the whole button row, centred.
        layout4.addRule (RelativeLayout.BELOW, layout.getId ( ));
        layout4.addRule (RelativeLayout.CENTER_HORIZONTAL);
        layout4.topMargin= myHeight/70;

        baceptar.setLayoutParams (layout4);
        baceptar.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        baceptar.setTypeface (tfbold);
        baceptar.setPadding (0, 0, 0, myHeight/60);

        //listeners
    
        bmenos.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bmenos.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bmenos.setBackgroundResource (R.drawable.boton_verde_rect);

                    // 2 is the lower bound. Taps at 2 change nothing.
                    if (sum>2)
                    {
                        --sum;
                        tnum.setText ("" + sum);
                    }
                }
                return false;
            }
        });
    
        bmas.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bmas.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bmas.setBackgroundResource (R.drawable.boton_verde_rect);

                    // 20 is the upper bound. Taps at 20 change nothing.
                    if (sum<20)
                    {
                        ++sum;
                        tnum.setText ("" + sum);
                    }
                }
                return false;
            }
        });
    
        baceptar.setOnTouchListener(new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    baceptar.setBackgroundResource (R.drawable.boton_azul_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    baceptar.setBackgroundResource (R.drawable.boton_azul_rect);

                    // dialogEnvidar is cancelled before hablaEnvida runs with the chosen value.
                    dialogEnvidar.cancel ( );
                    hablaEnvida (sum);
                }
                return false;
            }
         });
            
        dialogEnvidar.show ( );
    }

    /*---------------------------------------------------------------------------------------------------------*/
    //ventana de sonido de partida
    /*---------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaSonido ( )
    {
        //cargamos la fuente
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");

        // Reuses the colour dialog's layout. Its two rows become the on and off options, with
        // their images and texts replaced below.
        dialog= new Dialog (this, R.style.cust_dialog);

        //cargamos ventana
        dialog.setContentView (R.layout.dialog_color_mesa);

        //formateamos la imaen
        ImageView fondo= (ImageView) dialog.findViewById (R.id.fondo);
        // The background is two thirds of the width by a third of the height, the same size as in
        // the colour dialog.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/3*2, myHeight/3);
        fondo.setLayoutParams (lp);

        //formateamos el título
        TextView titulo= (TextView) dialog.findViewById (R.id.ttitulo);
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (titulo.getLayoutParams ( ));
        lparam.topMargin= myHeight/50;
        lparam.addRule (RelativeLayout.CENTER_HORIZONTAL);
        titulo.setLayoutParams (lparam);

        titulo.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        titulo.setTypeface (tfbold);
        titulo.setText (this.getString (R.string.m_sonido_partida));

        //definimos las opciones
        ImageView iverde= (ImageView) dialog.findViewById (R.id.iverde);
        RelativeLayout.LayoutParams lp1= new RelativeLayout.LayoutParams (
            myHeight/10-myHeight/100, myHeight/10-myHeight/100);
        lp1.topMargin= myHeight/12;
        lp1.leftMargin= myWidth/11;
        iverde.setLayoutParams (lp1);

        // The two option images get the sound on and off icons, replacing whatever the shared
        // layout gives them.
        iverde.setImageResource (R.drawable.sonido_on);

        final Button bverde= (Button) dialog.findViewById (R.id.bverde);
        RelativeLayout.LayoutParams lp2= new RelativeLayout.LayoutParams (myWidth/3, myHeight/10);
        lp2.addRule (RelativeLayout.RIGHT_OF, iverde.getId ( ));
        lp2.topMargin= myHeight/12;
        lp2.leftMargin= myWidth/70;
        bverde.setLayoutParams (lp2);
        bverde.setPadding (0, 0, 0, myHeight/60);
        bverde.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bverde.setTypeface (tfbold);
        // The button texts are set here because the same layout also backs the colour dialog.
        bverde.setText (this.getString (R.string.m_sonido_on));

        ImageView iazul= (ImageView) dialog.findViewById (R.id.iazul);
        RelativeLayout.LayoutParams lp3= new RelativeLayout.LayoutParams (myHeight/10-myHeight/100,
            myHeight/10-myHeight/100);
        lp3.addRule (RelativeLayout.BELOW, iverde.getId ( ));
        lp3.topMargin= myHeight/60;
        lp3.leftMargin= myWidth/11;
        iazul.setLayoutParams (lp3);

        iazul.setImageResource (R.drawable.sonido_off);

        final Button bazul= (Button) dialog.findViewById (R.id.bazul);
        RelativeLayout.LayoutParams lp4= new RelativeLayout.LayoutParams (myWidth/3, myHeight/10);
        lp4.addRule (RelativeLayout.BELOW, iverde.getId ( ));
        lp4.addRule (RelativeLayout.RIGHT_OF, iazul.getId ( ));
        lp4.topMargin= myHeight/60;
        lp4.leftMargin= myWidth/70;
        bazul.setLayoutParams (lp4);
        bazul.setPadding (0, 0, 0, myHeight/60);
        bazul.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bazul.setTypeface (tfbold);
        bazul.setText (this.getString (R.string.m_sonido_off));

        //ponemos los listeners
    
        bverde.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bverde.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bverde.setBackgroundResource (R.drawable.boton_verde_rect);

                    dialog.cancel ( );

                    SharedPreferences.Editor ed= pref.edit ( );

                    // Here the first row stores 1 (sound on), the opposite numbering from
                    // "color_mesa".
                    ed.putInt ("sonido", 1);

                    ed.commit ( );

                    // actualizaAjustes reads only color_mesa, so this call just sets the table
                    // image again. The sound methods read sonido themselves each time they play.
                    actualizaAjustes ( );
                }
                return false;
            }
         });
    
        bazul.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bazul.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bazul.setBackgroundResource (R.drawable.boton_verde_rect);

                    dialog.cancel ( );

                    SharedPreferences.Editor ed= pref.edit ( );

                    // 0 turns sound off.
                    ed.putInt ("sonido", 0);

                    ed.commit ( );

                    actualizaAjustes ( );
                }
                return false;
            }
         });
            
        dialog.show ( );
    }


    /*----------------------------------------------------------------------------------------------------------*/
    //cargaToast
    /*----------------------------------------------------------------------------------------------------------*/
    private void cargaToast (String s)
    {
        //cargamos la fuente bold
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");

        //cargamos la vista
        View vista= getLayoutInflater ( ).inflate (R.layout.custom_toast,
                (ViewGroup) findViewById (R.id.custom_toast));

        // A new view is inflated on every call and then set on the single shared toast.
        TextView text= (TextView) vista.findViewById (R.id.text);

        // The text spans the full screen width and a twelfth of the height, with its content
        // centred.
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (myWidth, myHeight/12);
        // The text gets RelativeLayout params, which fits only if its parent in the custom_toast
        // layout is a RelativeLayout.
        text.setLayoutParams (lparam);
        text.setGravity (Gravity.CENTER);
        text.setText (s);
        text.setTypeface (tfbold);
        text.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);

        // Replaces the view on the single shared toast, so each call shows only the newest
        // message.
        toast.setView (vista);
        // Each call shows the shared toast with the new view, so only the newest message is
        // displayed.
        toast.show ( );
    }


    /*-----------------------------------------------------------------------------------------------------------*/
    //inicializamos toast
    /*-----------------------------------------------------------------------------------------------------------*/
    private void iniciaToast ( )
    {
        // The application context is used so the toast is not bound to one dialog.
        toast= new Toast (getApplicationContext ( ));
        // Shown at the top of the screen, over the table rather than the lower controls.
        toast.setGravity (Gravity.TOP, 0, 0);
        // LENGTH_SHORT applies to every message shown through cargaToast.
        toast.setDuration (Toast.LENGTH_SHORT);
    }
}
