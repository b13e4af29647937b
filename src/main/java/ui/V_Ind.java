/*
 * Runs one four-seat card table where seat 0 is the device user and seats 1 to 3 are played by the
 * code; seats 0 and 2 form team 0 and seats 1 and 3 form team 1. The Partida object part holds the
 * turn state (mano, habla, fase, toca), the bets per team and category, and the scores. The Cartas
 * object carts holds the hands, the discard pile and the card queries. The human button handlers
 * and the bot methods both read and change these two objects. After most turn changes
 * actualizaHabla runs: it either enables the inputs for seat 0 or posts a delayed siguienteHabla,
 * which calls the bot method for the current fase and difficulty. A hand ends in recuentoPartida,
 * or in recuentoPartidaOrdago after an accepted órdago; both score it, show the bots' cards and
 * schedule the next hand on hRecuento.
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;
import com.txl.mus.R;
import dto.DTOnivel;
import dto.DTOresnivel;

import log.Cartas;
import log.Partida;

import util.Avatares;
import util.Util;
import dto.DTOrecuento;
import java.util.ArrayList;
import lista.RecuentoItemAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RelativeLayout.LayoutParams;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.Gravity;
import android.content.DialogInterface;
import dto.DTOequipo;
import java.util.Collections;
import java.util.Comparator;
import lista.MenuEquipoItemAdapter;
import android.widget.ScrollView;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import util.NivelSingle;

/**
 * Activity for one game session. Its delayed steps are posted to Handlers created on the main
 * thread, so the fields below are read and written from that one thread, in the order the posted
 * tasks come due.
 */
public class V_Ind extends Activity 
{		
	/*===================== CONSTANTES ====================*/

	/**
	 * Points a team must reach in puntosPartida to win a vaca.
	 * Score that wins a vaca. Example: a team on 27 that gets 4 from the next bet reaches 31 and
	 * takes the vaca.
	 */
	static int PUNTOS_VACA = 30;	// Puntos necesarios para ganar una vaca
	/**
	 * Both delays are in milliseconds.
	 * Base delay in ms. The labels hide after half of it.
	 */
	static int TIEMPO_DECISION = 3000;
	/**
	 * Delay in ms before seat 0's automatic yes/no answer on the pares? and juego? steps moves the
	 * turn on. actualizaAjustes sets it to 2000 at normal speed and 1000 at fast speed. Like the
	 * other timing values it is static, so the last setting stays in place for later instances of
	 * this activity in the same process until actualizaAjustes runs again.
	 */
	static int TIEMPO_HABLA_TIENE = 2000;
	/**
	 * Read from the dificultad preference in onCreate and tested twice in siguienteHabla. Value 2
	 * picks the harder mus decision and value 0 picks the easy betting tables. So 0 means normal
	 * mus with easy bets, 1 means normal mus with normal bets, and 2 means hard mus with normal
	 * bets.
	 */
	static int DIFICULTAD; // 0- facil, 1- normal, 2- dificil

	/**
	 * Screen size in pixels; every width, margin and text size below is derived from these, so
	 * they must be set before any cargaVentana method runs.
	 * Screen size in pixels. It must be set before any carga method runs; with 0, every computed
	 * size and margin is 0.
	 * Pixel size used as the base for every layout and text size below. If both are still 0, every
	 * computed view size and text size is 0.
	 */
	private int myWidth;
	private int myHeight;

	/*===================== ATRIBUTOS ==================*/

	private Util util;
	//otras clases
	private Partida part;
	/**
	 * Hands, discard pile and card queries for all four seats. Row 0 of imanos is seat 0. The mano
	 * array holds seat 0's cards as drawable names built from the card code, or - for an empty
	 * slot, and manos holds how many cards each seat has, which drives the card backs.
	 */
	private Cartas carts;
	/**
	 * The single on-screen countdown. iniciaTimer cancels the running timer before it starts
	 * another, so only the latest turn or recount time is drawn. Its onFinish is empty, so
	 * reaching zero never makes a move for anyone.
	 */
	private CountDownTimer countDown;

	/**
	 * Loaded in onCreate; a task posted two seconds later shows it at most once, and only if
	 * loading has finished by then.
	 */
	private InterstitialAd interstitial;

	// Elementos
	//Imagenes
	private ImageView barra;
	/**
	 * Table background; actualizaAjustes switches it between the green and blue drawables from the
	 * color_mesa preference.
	 */
	private ImageView mesa;
	private ImageView madero;
	private ImageView iamarraco0;
	private ImageView iamarraco1;
	private ImageView ivaca0;
	private ImageView ivaca1;
	/**
	 * Avatar of the seat that is speaking, set in actualizaHabla from part.imagenes; when that
	 * index is -1 the sombra drawable is used instead.
	 */
	private ImageView ihabla;
	/**
	 * Avatars of seats 1, 2 and 3 in that order. adjust places seat 1 at the right edge, seat 2
	 * near the top-left and seat 3 on the left lower down, matching the rows of atras and cfinal.
	 */
	private ImageView ijug1;
	private ImageView ijug2;
	private ImageView ijug3;

	/**
	 * Team scoreboard faces: iequipo00 and iequipo01 show seats 0 and 2 (team 0), iequipo10 and
	 * iequipo11 show seats 1 and 3 (team 1), as initJugadores sets them.
	 */
	private ImageView iequipo00;
	private ImageView iequipo01;
	private ImageView iequipo10;
	private ImageView iequipo11;

	/**
	 * Two copies of the vaca banner text at the same spot. adjust gives only tinfo1 the gold
	 * gradient shader, and the particle bursts in animacionExitoEpico start from tinfo2.
	 */
	private TextView tinfo1;
	private TextView tinfo2;

	/**
	 * Speech labels over seats 1 to 3. Each cartel method writes the same text into all three but
	 * makes only the speaker's label visible.
	 */
	private TextView tjug1;
	private TextView tjug2;
	private TextView tjug3;
	/**
	 * Point totals of team 0 and team 1 as text. The methods that change part.puntosPartida
	 * rewrite these texts themselves; nothing refreshes them on its own.
	 */
	private TextView tpuntose0;
	private TextView tpuntose1;
	/**
	 * Written by the ticks of iniciaTimer in mm:ss form. actualizaHabla shows it only on bot
	 * turns, and the recount methods show it again with 00:30.
	 */
	private TextView ttiempohabla;
	//CONTROLES DE TEXTO Y BOTONES
	private TextView ttoca;
	private TextView tnombrehabla;
	private TextView tinfohabla;
	//Textos
	private TextView taccion;
	/**
	 * Placed under listaJugs by adjust; no method here changes its text or visibility afterwards.
	 */
	private TextView tespera;

	/**
	 * Vaca counts per team; only the two recount methods rewrite them, so a vaca counted during
	 * betting appears here at the end of the hand.
	 */
	private TextView tvacase0;
	private TextView tvacase1;

	/**
	 * Sized and styled in adjust only.
	 */
	private TextView tresultado;
	/**
	 * Seat 0's name in the top bar, from the nombre preference.
	 */
	private TextView tjug;

	/**
	 * Seat 0's avatar in the top bar, from the ima preference.
	 */
	private ImageView avatar;
	//CONTROLES SOMBRAS
	private ImageView[] mazos;
	/**
	 * Image views of seat 0's four card slots, found by the ids mano0 to mano3. onTouchEvent
	 * hit-tests them to raise and lower cards for the discard, and ajustaManoPantalla lays them
	 * out.
	 */
	private ImageView[] manos;

	private Button baventura;
	private Button bajustes;
	private Button bcerrar;
	/**
	 * bmus and bcortar are the only inputs offered to seat 0 in fase 0; hablaMus and hablaCorta
	 * hide them again.
	 */
	private Button bmus;
	//Botones
	private Button bseguir;
	/**
	 * Betting buttons. actualizaBotones decides which of bver, bordago, benvidar and bpasar
	 * appear, and where, from the rival team's bet in the current category.
	 */
	private Button bver;
	private Button bcortar;
	private Button bordago;
	private Button benvidar;
	private Button bdescartar;
	private Button bpasar;
	/**
	 * bsi only swaps its background when touched. bno leaves the game, through the surrender
	 * dialog when adventure mode is on.
	 */
	private Button bsi;
	private Button bno;
	/**
	 * Touch targets over the bot avatars; holding one shows that seat's avatar dialog, and lifting
	 * the finger cancels it.
	 */
	private Button bjug1;
	private Button bjug2;
	private Button bjug3;

	/**
	 * Scoreboard blocks below the table. adjust hides them, and the first actualizaHabla makes
	 * them visible.
	 */
	private RelativeLayout relequipo0;
	private RelativeLayout relequipo1;
	private RelativeLayout relequipo01;
	private RelativeLayout relequipo11;

	/**
	 * Speaker panel at the right third of the bottom strip.
	 */
	private RelativeLayout relhabla;
	private RelativeLayout relhabla1;
	//Lay Principal
	private RelativeLayout relaccion;

	/**
	 * Holds the vaca picture and the player's name that animacionExitoEpico shows for three
	 * seconds.
	 */
	private RelativeLayout relexito;

	/**
	 * Hidden by adjust; no code here shows it.
	 */
	private RelativeLayout reltermina;
	private ImageView iexito;
	private TextView texito;
	private Button bcontinuar;

	/**
	 * Card backs of the bots: row f belongs to seat f+1, column c is one card slot, found by the
	 * ids atras followed by f and c.
	 */
	private ImageView[][] atras;
	/**
	 * Face-up cards of seats 1 to 3 at the recount, found by the ids final followed by row and
	 * column. As in atras, row f is seat f+1.
	 */
	private ImageView[][] cfinal;

	//VARIABLE QUE INDICA CUANDO SE DA UN NUEVO JUEGO
	private boolean seguirJuego;
	/**
	 * Kept in a field so that all its tasks can be dropped at once. The other delays use throwaway
	 * Handlers whose tasks cannot be cancelled.
	 */
	private Handler hRecuento = new Handler();	// The count's timers; nuevoJuego removes them

	/**
	 * Bet amount chosen in the envidar dialog. The dialog resets it to 2 each time it opens, and
	 * its buttons keep it between 2 and 20.
	 */
	private int sum;
	//PUNTUACIONES ACHANTAS SOBRE LA MARCHA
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

	//PREFERENCIAS
	//--Configuración-------------------------------------------------------------------------------------------------------------------------
	//Preferencias
	private SharedPreferences pref;
	//--Fin Configuración----------------------------------------------------------------------------------------------------------------------

	//CONTROL SI SE GANA AL FINAL
	private boolean ganaVaca;

	/**
	 * Shared by the menu and options windows; opening either one replaces the reference to
	 * whichever was opened before.
	 * Shared by the speed, colour, sound and rules dialogs. Each opening replaces the reference,
	 * and the button listeners cancel through this field, so a press cancels whichever of these
	 * dialogs was opened last.
	 */
	private Dialog dialog;
	/**
	 * Kept apart from dialog so the bet dialog's accept button cancels this dialog even if another
	 * one was opened meanwhile.
	 */
	private Dialog dialogEnvidar;
	//dialogos
	private Dialog dialogAvatar;
	
	/**
	 * Only sized in adjust; tespera is placed relative to it.
	 */
	private ListView listaJugs;
	/**
	 * Shows the recount rows. The two recount methods make it visible and nuevoJuego hides it.
	 */
	private ListView listaRecuento;
	
	/**
	 * One Toast reused by cargaToast; iniciaToast creates it at the start of init.
	 */
	private Toast toast;

	// Aventura
	int NIVEL_ACTUAL;		
	//propias del diseño
	private ProgressBar progreso;

	/**
	 * 1 only while seat 0 discards, the one time onTouchEvent raises or lowers cards.
	 * actualizaHabla sets it to 0 for the mus phase and for bot turns.
	 */
	private int activa; // Accion activa
	//--Variables globales----------------------------------------------------------------------------------------------------------------------
	DTOnivel niv;
	
	// SONIDOS
	MediaPlayer mp_carta;
	/**
	 * Sounds for the vaca celebration, the discard, and cutting or passing. Each play stops,
	 * releases and recreates its player first, and plays only when the sonido preference is 1.
	 */
	MediaPlayer mp_exito;
	MediaPlayer mp_planto;
	
	// Estadísticas
	DTOresnivel res_nivel;
	
	/**
	 * Metodo que se ejecuta en la creacion de la activity
	 */
	
	public void onCreate(Bundle savedInstanceState) 
	{
		// The platform requires the super call before anything else in onCreate.
		super.onCreate(savedInstanceState);
		
		// A window feature must be requested before setContentView, because features cannot be
		// changed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// All views used below belong to this layout.
		setContentView(R.layout.v_ind);
		
		// Determinar tamaño de pantalla
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// These pixel sizes feed every LayoutParams computed in adjust and in the init methods.
		myHeight = dm.heightPixels;
		myWidth = dm.widthPixels;

		// Settings, counters and adventure progress all live in this one private preferences file.
		pref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
		
		// Util gets the application context rather than the activity.
		util = new Util(getApplicationContext());
		carts = new Cartas();
		// Fresh Partida and Cartas objects for this session; iniciaPartida and iniciaCartas fill
		// them.
		part = new Partida();

		// Three players are created up front; the sonido methods replace them on each play.
		mp_exito = MediaPlayer.create(V_Ind.this, R.raw.exito_epico);
		mp_carta = MediaPlayer.create(V_Ind.this, R.raw.repart);
		mp_planto = MediaPlayer.create(V_Ind.this, R.raw.planto);
		
		// PUNTOS_VACA defaults to 30 and DIFICULTAD to 0 when the preferences have never been
		// written.
		PUNTOS_VACA = pref.getInt("puntos_vaca", 30);
		DIFICULTAD = pref.getInt("dificultad", 0);
		
		// Stays false until a recount offers the next hand; the auto-start task checks it before
		// calling nuevoJuego.
		seguirJuego = false;

		// init binds the views and listeners and adjust sizes them, so both must run before the
		// methods below touch any view.
		init();
		adjust();

		// iniciaPartida fills names, avatars and the mano before initJugadores reads
		// part.imagenes. initAtras and initMano create the arrays that actualizaHabla,
		// actualizaMano and actualizaAtras use, so they must run before those three.
		iniciaPartida();
		iniciaCartas();
		initFinal();
		initAtras();
		initMano();
		initJugadores();
		// Sets the delays before actualizaHabla posts the first bot turn, so that post already
		// uses the chosen speed.
		actualizaAjustes();
		actualizaMano();
		// Starts the first turn: if the random mano is a bot seat this posts its move, and if it
		// is seat 0 the mus buttons appear.
		actualizaHabla();
		actualizaAtras();

		// Carga publicidad
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// Banner ad at the adView id.
		mAdView.loadAd(new AdRequest.Builder().build());

		// Ad Intersticial
		interstitial = new InterstitialAd(V_Ind.this);
		// The ad unit id comes from a string resource.
		interstitial.setAdUnitId(getString(R.string.ads_intersitial));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Carga Ad Interstitial
		new Handler().postDelayed(new Runnable() {		
			// Two seconds after creation the interstitial is shown only if it has loaded and
			// Util.aleatorio(0, 3) returns 3; otherwise it is not shown in this session.
			public void run() {
				if(interstitial.isLoaded()) {
					if(Util.aleatorio(0, 3) == 3)
						interstitial.show();
				}
			}
		}, 2000);
		
		// Modo aventura
		int modo = pref.getInt("aventura", 0);
		// In adventure mode the level dialog opens and sets niv, and res_nivel starts as an empty
		// result. The recount methods, nivelSuperado and cargaAventura read both later.
		if(modo == 1) {
			cargaAventuraInicial();
			res_nivel = new DTOresnivel(0,0,0,0,0);	// Resultado nivel vacio
		}

	}	

	/**
	 * Metodo que se ejecuta cuando se levanta una tecla
	 * @param keyCode
	 * @param event
	 */
	
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// Returning false for the menu key leaves it to the system. The back key opens the in-game
		// menu instead of leaving, and every other key is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_MENU) 
			return false;

		if (keyCode == KeyEvent.KEYCODE_BACK) 
			cargaVentanaMenu();

		return true;
	}

	/**
	 * Metodo que se ejecuta se ejecuta al tocar la pantalla
	 * @param event
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		// Card taps count only during seat 0's discard turn (activa 1) and only on the press, not
		// on the release.
		if(
				(activa==1) &&
				(event.getAction()==MotionEvent.ACTION_DOWN)		
				){
			boolean encontrado = false;
			// Stops at the first slot whose view bounds contain the touch point. A raised card is
			// lowered and a lowered one raised, so a second tap on the same card undoes the first.
			for(int i=0; i<4 && !encontrado; i++){
				if( !carts.getCartaSeleccionada(i) && event.getY()>manos[i].getTop() &&	event.getY()<manos[i].getBottom() && event.getX()>manos[i].getLeft() && event.getX()<manos[i].getRight() ){
					encontrado = true;
					subeCarta(i);
				}
				else if( carts.getCartaSeleccionada(i) && event.getY()>manos[i].getTop() &&	event.getY()<manos[i].getBottom() && event.getX()>manos[i].getLeft() && event.getX()<manos[i].getRight() ){
					encontrado = true;
					bajaCarta(i);
				}
			}
		}

		// Returning false leaves the event unconsumed.
		return false;
	}

	
	/**
	 * Metodo que muestra la animación al ganar una vaca
	 */
	private void animacionExitoEpico() {
		// puntos_ind in the preferences grows by one on every call, so it counts celebrations
		// rather than hands.
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("puntos_ind", pref.getInt("puntos_ind", 0) + 1);
		editor.commit();
		
		// Estadisticas
		if(pref.getInt("aventura", 0) == 1)
			res_nivel.nvacas ++;

		// The sound depends on the sonido preference; the banner is shown either way.
		sonidoExitoEpico();
		
		// Both text copies get the same message so the gradient copy and the particle anchor line
		// up.
		tinfo2.setText(getString(R.string.m_ganas_vaca)+"!");
		tinfo1.setText(getString(R.string.m_ganas_vaca)+"!");
		iexito.setImageResource(R.drawable.vaca);
		texito.setText(pref.getString("nombre", "jug"));

		// Brought to the front so the banner is drawn above the table, cards and backs.
		tinfo2.bringToFront();
		tinfo1.bringToFront();
		relexito.bringToFront();

		tinfo1.setVisibility(View.VISIBLE);
		tinfo2.setVisibility(View.VISIBLE);
		relexito.setVisibility(View.VISIBLE);

		// Animación info
		Animation anim = AnimationUtils.loadAnimation(this, R.drawable.fadein);
		// One Animation object is shared by the three views, so they fade in together.
		tinfo1.setAnimation(anim);
		tinfo2.setAnimation(anim);
		relexito.setAnimation(anim);

		// Animación después de un tiempo
		new Handler().postDelayed(new Runnable() {		
			public void run() {
				// Three timed bursts at 500, 750 and 1000 ms emit stars from tinfo2. The first
				// emits 50 particles; the later ones emit two sets of 25 each, with a slightly
				// higher top speed every time.
				new ParticleSystem(V_Ind.this, 50, R.drawable.star3, 300)
				.setSpeedRange(0.1f, 0.25f)
				.oneShot(tinfo2, 50);
			}
		}, 500);
		new Handler().postDelayed(new Runnable() {	
			public void run() {
				new ParticleSystem(V_Ind.this, 25, R.drawable.star2, 600)
				.setSpeedRange(0.1f, 0.3f)
				.oneShot(tinfo2, 25);
				new ParticleSystem(V_Ind.this, 25, R.drawable.star3, 300)
				.setSpeedRange(0.1f, 0.3f)
				.oneShot(tinfo2, 25);
			}
		}, 750);
		new Handler().postDelayed(new Runnable() {	
			public void run() {
				new ParticleSystem(V_Ind.this, 25, R.drawable.star2, 300)
				.setSpeedRange(0.1f, 0.35f)
				.oneShot(tinfo2, 25);
				new ParticleSystem(V_Ind.this, 25, R.drawable.star3, 600)
				.setSpeedRange(0.1f, 0.35f)
				.oneShot(tinfo2, 25);
			}
		}, 1000);

		// After three seconds the banner and picture leave the layout. This task cannot be
		// cancelled, so it runs even if a new hand has started in the meantime.
		new Handler().postDelayed(new Runnable() {		
			public void run() {
				tinfo1.setVisibility(View.GONE);
				tinfo2.setVisibility(View.GONE);
				relexito.setVisibility(View.GONE);
			}
		}, 3000);
	}

	/**
	 * Metodo que reproduce el sonido de exito epico
	 */
	private void sonidoExitoEpico() {

		// Plays only when the sonido preference is 1.
		if(pref.getInt("sonido", 0) == 1)
		{
			// For a non-null player this test is true, so every call stops, releases and recreates
			// the player before starting it; each sound therefore restarts from the beginning even
			// if the previous one is still playing.
			if(mp_exito.isPlaying() || (mp_exito!=null)) {
				mp_exito.stop();
				mp_exito.release();
				mp_exito = MediaPlayer.create(V_Ind.this, R.raw.exito_epico);
			}	
			mp_exito.start();
		}

	}
	
	/**
	 * Metodo que reproduce el sonido de las cartas
	 */
	private void sonidoCarta() {
		// Same pattern as sonidoExitoEpico with the discard sound, played from descartaCartas.
		if(pref.getInt("sonido", 0) == 1)
		{
			// Recreating the player each time lets rapid discards restart the sound instead of
			// queueing.
			if(mp_carta.isPlaying() || (mp_carta!=null)) {
				mp_carta.stop();
				mp_carta.release();
				mp_carta = MediaPlayer.create(V_Ind.this, R.raw.repart);
			}	
			mp_carta.start();
		}

	}
	
	/**
	 * Metodo que reproduce el sonido de planto
	 */
	private void sonidoPlanto() {
		// Same pattern with the planto sound, played when seat 0 cuts or passes.
		if(pref.getInt("sonido", 0) == 1)
		{
			if(mp_planto.isPlaying() || (mp_planto!=null)) {
				mp_planto.stop();
				mp_planto.release();
				mp_planto = MediaPlayer.create(V_Ind.this, R.raw.planto);
			}	
			mp_planto.start();
		}

	}

	// ============================= FUNCIONES PRIVADAS NECESARIAS PARA EL USO DE LA ACTIVITY ========================

	/**
	 * Metodo que inicia partida reseteando todos los valores a cero
	 */

	private void iniciaPartida() 
	{
		// Seat 0 takes its avatar and name from the preferences, defaulting to image 0 and the
		// name jug.
		this.avatar.setImageResource(  Avatares.getAvatar( pref.getInt("ima", 0) )   );	// Avatar del jugador
		
		this.tjug.setText(pref.getString("nombre", "jug"));
		// Index 0 of nombres and imagenes is always seat 0, the device user.
		this.part.nombres[0] = pref.getString("nombre", "jug");
		this.part.imagenes[0] = pref.getInt("ima", 0);

		// Nombre jugador 2
		if(Avatares.generaGenero() == 1) {
			this.part.nombres[1] = Avatares.NOMBRE_MUJERES[Util.aleatorio(0, Avatares.NOMBRE_MUJERES.length-1)];
			this.part.imagenes[1] = Avatares.ava_mujer[Util.aleatorio(0, Avatares.ava_mujer.length-1)];
		}
		else {
			this.part.nombres[1] = Avatares.NOMBRE_HOMBRES[Util.aleatorio(0, Avatares.NOMBRE_HOMBRES.length-1)];
			this.part.imagenes[1] = Avatares.ava_hombre[Util.aleatorio(0, Avatares.ava_hombre.length-1)];
		}

		// Nombre jugador 3
		if(Avatares.generaGenero() == 1) {
			this.part.nombres[2] = Avatares.NOMBRE_MUJERES[Util.aleatorio(0, Avatares.NOMBRE_MUJERES.length-1)];
			this.part.imagenes[2] = Avatares.ava_mujer[Util.aleatorio(0, Avatares.ava_mujer.length-1)];
		}
		else {
			this.part.nombres[2] = Avatares.NOMBRE_HOMBRES[Util.aleatorio(0, Avatares.NOMBRE_HOMBRES.length-1)];
			this.part.imagenes[2] = Avatares.ava_hombre[Util.aleatorio(0, Avatares.ava_hombre.length-1)];
		}

		// Nombre jugador 4
		if(Avatares.generaGenero() == 1) {
			this.part.nombres[3] = Avatares.NOMBRE_MUJERES[Util.aleatorio(0, Avatares.NOMBRE_MUJERES.length-1)];
			this.part.imagenes[3] = Avatares.ava_mujer[Util.aleatorio(0, Avatares.ava_mujer.length-1)];
		}
		else {
			this.part.nombres[3] = Avatares.NOMBRE_HOMBRES[Util.aleatorio(0, Avatares.NOMBRE_HOMBRES.length-1)];
			this.part.imagenes[3] = Avatares.ava_hombre[Util.aleatorio(0, Avatares.ava_hombre.length-1)];
		}

		// Seat points start at zero, as do the team totals below.
		this.part.puntos[0] = 0;
		this.part.puntos[1] = 0;
		this.part.puntos[2] = 0;
		this.part.puntos[3] = 0;

		// puntosPartida has one entry per team: 0 for seats 0 and 2, 1 for seats 1 and 3.
		this.part.puntosPartida[0] = 0;
		this.part.puntosPartida[1] = 0;

		// vacasPartida counts vacas per team for the whole session.
		this.part.vacasPartida[0] = 0;
		this.part.vacasPartida[1] = 0;

		// Five bet columns per team: 0 grande, 1 chica, 2 pares, 3 juego, 4 punto. The rest of the
		// class maps toca 3, 5 and 6 onto columns 2, 3 and 4.
		for(int i=0; i<5; i++)
		{
			this.part.apuestas[0][i] = 0;
			this.part.apuestas[1][i] = 0;
		}

		// No vaca has been counted yet in this run of points.
		ganaVaca = false;

		// toca 0 and fase 0: the hand opens with the mus phase, and if someone cuts, betting
		// starts at grande.
		this.part.toca = 0;
		this.part.fase = 0;
		// The first mano is a random seat and speaks first; nuevoJuego moves it one seat on for
		// each later hand.
		this.part.mano = Util.aleatorio(0, 3);
		this.part.habla = this.part.mano;
	}

	/**
	 * Metodo que inicia las cartas al inicio de la partida
	 */
	private void iniciaCartas() 
	{
		// Every seat starts the hand with a count of four cards; actualizaAtras uses these counts
		// to decide how many backs to show.
		for(int i=0; i<4; i++){
			carts.manos[i] = 4;
		}

		// Initialise, shuffle and deal, in that order, for a new deck each hand.
		carts.iniciaCartasInd();
		carts.barajaCartasInd();
		carts.reparteCartas();

		// Turns seat 0's dealt cards into drawable names: the one-space code becomes - and any
		// other code c becomes carta_ followed by c, which actualizaMano later resolves with
		// getIdentifier.
		for(int i=0; i<4; i++)
		{
			if( carts.imanos[0][i].equals(" ") )
				carts.mano[i] = "-";
			else
				carts.mano[i] = "carta_" + carts.imanos[0][i];
		}
	}
	
	// ================================= FUNCIONES DE CONTROL DE LA PARTIDA ============================= 


	/**
	 * Metodo que descarta las cartas al querer pasar
	 */
	private void faseDescarteMaquina()
	{			
		int numero;
		// Picks one of two discard rules at random for this bot turn. With modo 0 the bot throws
		// each card whose traduceNumeroInd value is not 10; with modo 1 it throws each card whose
		// number is neither 3 nor 12.
		int modo = Util.aleatorio(0, 1);
		// v counts the cards thrown. If it is still 0 after the loop, the card in slot 0 is
		// thrown, so each bot discard turn removes at least one card.
		int v = 0;
		for(int i=0; i<4; i++)
		{

			if(	modo == 0	)
			{
				// The card number is read back through the drawable-style name, carta_ followed by
				// the code.
				numero = carts.dameNumero("carta_" + carts.imanos[part.habla][i]);	

				if(
						Cartas.traduceNumeroInd(
								numero) != 10		
						)
				{
					// Counted before the card leaves the hand.
					v++;
					//Descartamos carta
					carts.insertaDescarte(carts.imanos[part.habla][i]);
					carts.actualizaManoInd(carts.imanos[part.habla][i], part.habla);
					carts.manos[part.habla] = carts.manos[part.habla]-1;
				}

			}
			else
			{
				// Same lookup as in modo 0, compared against the raw number this time.
				numero = carts.dameNumero("carta_" + carts.imanos[part.habla][i]);			

				if(
						numero != 3 && 
						numero != 12
						)
				{
					v++;
					//Descartamos carta
					carts.insertaDescarte(carts.imanos[part.habla][i]);
					carts.actualizaManoInd(carts.imanos[part.habla][i], part.habla);
					carts.manos[part.habla] = carts.manos[part.habla]-1;
				}

			}
		}

		if(v == 0){
			// The fallback throw uses the same three steps as the loop.
			carts.insertaDescarte(carts.imanos[part.habla][0]);
			carts.actualizaManoInd(carts.imanos[part.habla][0], part.habla);
			carts.manos[part.habla] = carts.manos[part.habla]-1;
		}
		// The label shows how many cards went, derived from the count: a bot left with 1 card of 4
		// shows 3.
		cartelDescarta(this.part.habla, 4-carts.manos[part.habla]);
		// The turn passes to the next seat, 3 wrapping to 0.
		part.habla = (part.habla+1)%4;

		// When the turn is back at the mano, every seat has discarded. The backs are redrawn, and
		// after one second new cards are dealt, every count goes back to 4, and play returns to
		// fase 0 with the mano speaking, so mus can be asked again.
		if(part.mano==part.habla){

			// Actualiza el mazo de descartes
			actualizaAtras();

			new Handler().postDelayed(new Runnable() {	
				public void run() {
					// Only reparteMasCartas refills the hands; the counts are set to 4 by hand
					// below.
					carts.reparteMasCartas();
					for(int i=0; i<4; i++)
					{
						if( carts.imanos[0][i].equals(" ") )
							carts.mano[i] = "-";
						else
							carts.mano[i] = "carta_" + carts.imanos[0][i];
						carts.manos[i] = 4;
					}
					// Actualiza cartas
					part.fase = 0;
					// The mano opens the new mus round.
					part.habla = part.mano;
					actualizaMano();
					actualizaHabla();
					actualizaAtras();
				}
			}, 1000);
		}
		else{
			// Otherwise the next seat is shown; if it is a bot this also posts its discard.
			actualizaHabla();
			actualizaAtras();
		}

	}

	/**
	 * Metodo que gestiona la fase mus en las maquinas concretamente normal
	 */
	private void faseHablaMusMaquinaNormal(){

		int equipo = part.dameEquipo(part.habla);	// Nos da el equipo al que pertenece el participante

		boolean cortar= false;

		// True when the speaker's team holds the mano, that is team 0 with mano 0 or 2, or team 1
		// with mano 1 or 3. That team cuts only with both pares and juego, while the other team
		// cuts with either one; both cut only if Util.aleatorio(0, 9) does not return 9.
		if(
				((
						equipo == 0 && 	
						(
								this.part.mano == 0 || 
								this.part.mano == 2
								)
						)
				||
				(
						equipo == 1 && 	
						(
								this.part.mano == 1 || 
								this.part.mano == 3
								)
						)
				)
				)		
		{
			// Con pares y juego corta, salvo por aleatoriedad
			cortar = carts.tienePares(part.habla) && carts.tieneJuego(part.habla)
					&& Util.aleatorio(0,9) != 9;

		}
		else 
		{
			// Con pares o juego corta, salvo por aleatoriedad
			cortar = (carts.tienePares(part.habla) || carts.tieneJuego(part.habla))
					&& Util.aleatorio(0,9) != 9;
		}

		// A cut ends the mus phase for everyone: fase 1 starts betting at grande (toca 0) with the
		// mano speaking.
		if(cortar)
		{
			// Quieren cortar la mano
			cartelCorta(part.habla);
			// fase 1 makes siguienteHabla and actualizaHabla treat the following turns as betting.
			part.fase = 1;
			part.toca = 0;
			part.habla = part.mano;

		}
		else
		{
			// Quieren mus
			cartelMus(part.habla);
			// Asking for mus passes the turn. Once it comes back to the mano, every seat has asked
			// for mus and fase -1 starts the discard round.
			part.habla = (part.habla+1)%4;

			if(part.mano==part.habla)
				part.fase = -1;
		}

		// actualizaHabla then either waits for seat 0 or posts the next bot move.
		actualizaHabla();
		actualizaAtras();
	}

	
	/**
	 * Metodo que gestiona la fase mus en las maquinas concretamente dificil
	 */
	private void faseHablaMusMaquinaDificil(){

		// dameEquipo gives 0 for seats 0 and 2 and 1 for seats 1 and 3, as the team lists in
		// cargaVentanaMenu assume.
		int equipo = part.dameEquipo(part.habla);	// Nos da el equipo al que pertenece el participante

		boolean cortar= false;

		// Same team test as the normal version. Here the team with the mano cuts only with pares
		// and juego, with no random exception, while the other team cuts unless Util.aleatorio(0,
		// 9) returns 9, whatever its cards.
		if(
				((
						equipo == 0 && 	
						(
								this.part.mano == 0 || 
								this.part.mano == 2
								)
						)
				||
				(
						equipo == 1 && 	
						(
								this.part.mano == 1 || 
								this.part.mano == 3
								)
						)
				)
				)		
		{
			// Con pares y juego corta
			cortar = carts.tienePares(part.habla) && carts.tieneJuego(part.habla);

		}
		else 
		{
			// Corta salvo por aleatoriedad
			cortar = Util.aleatorio(0,9) != 9;
		}

		// From here on the handling matches the normal version exactly.
		if(cortar)
		{
			// Quieren cortar la mano
			cartelCorta(part.habla);
			part.fase = 1;
			part.toca = 0;
			part.habla = part.mano;

		}
		else
		{
			// Quieren mus
			cartelMus(part.habla);
			part.habla = (part.habla+1)%4;

			if(part.mano==part.habla)
				part.fase = -1;
		}

		actualizaHabla();
		actualizaAtras();
	}


	/**
	 * Bot betting at the easy level. For the current category it rates the hand as fuerza, draws
	 * Util.aleatorio(0, fuerza) and maps the draw through one of three tables chosen by the rival
	 * team's bet: none, órdago (1000) or any other amount. The result is 0 to pass, -2 to see, 2
	 * to 4 to bet that many, or 1000 for órdago, and faseDecisionMaquina carries it out. The
	 * pares? and juego? steps and the end of the hand are handled here directly and skip that
	 * call.
	 */
	private void faseApuestasMaquinaFacil() {
		// (equiposHabla + 1) % 2 indexes the rival team in the bet lookups below.
		int equiposHabla = part.dameEquipo(part.habla);
		int aleatorio = 0;

		// The category label is shown for every betting step.
		ttoca.setVisibility(View.VISIBLE);
		// Set for the steps that do not end in a bet decision, so faseDecisionMaquina is not
		// called for them.
		boolean cancelar = false;

		if (part.toca == 0) {
			ttoca.setText(getString(R.string.l_grande));

			// Grande strength is the value of numeroCartasDe(12, speaker); a larger count lets the
			// draw reach the later cases.
			int fuerza = carts.numeroCartasDe(12, part.habla);

			// Rival has not bet: a draw of 0 passes, 1 or 2 bets Util.aleatorio(2, 4), and
			// anything higher goes órdago. Example: fuerza 2 and draw 2 gives a bet from
			// Util.aleatorio(2, 4).
			if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
			// Chica uses the same three tables as grande.
			ttoca.setText(getString(R.string.l_chica));

			// Chica strength is the value of numeroCartasDe(1, speaker).
			int fuerza = carts.numeroCartasDe(1, part.habla);

			if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
			// pares? is only a yes/no round, answered from the cards inside faseTienePares.
			ttoca.setText(getString(R.string.l_pares) + "?");
			// faseTienePares moves the turn itself, so no decision follows.
			cancelar = true;
			faseTienePares();
		} else if (part.toca == 3) {
			ttoca.setText(getString(R.string.l_pares));

			// Pares strength: 3 when tieneDuplex, 2 when tieneTrio, 1 for any other pares, 0
			// without.
			int fuerza = 0;
			if (carts.tieneDuplex(part.habla))
				fuerza = 3;
			else if (carts.tieneTrio(part.habla))
				fuerza = 2;
			else if (carts.tienePares(part.habla))
				fuerza = 1;

			// Pares bets live in column 2, not in column toca (3).
			if (part.apuestas[(equiposHabla + 1) % 2][2] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
			// juego? is answered inside faseTieneJuego, like pares?.
			ttoca.setText(getString(R.string.l_juego) + "?");
			cancelar = true;
			faseTieneJuego();
		} else if (part.toca == 5) {
			ttoca.setText(getString(R.string.l_juego));

			// Juego strength: 3 for a juego value of 31, 2 for 32, 1 for any other juego, 0
			// without.
			int fuerza = 0;
			if (carts.valorJuego(part.habla) == 31)
				fuerza = 3;
			else if (carts.valorJuego(part.habla) == 32)
				fuerza = 2;
			else if (carts.tieneJuego(part.habla))
				fuerza = 1;

			// Juego bets live in column 3.
			if (part.apuestas[(equiposHabla + 1) % 2][3] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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

			// Punto strength: 3 for a value of 30, 2 for 29, 1 for 28, otherwise 0.
			int fuerza = 0;
			if (carts.valorJuego(part.habla) == 30)
				fuerza = 3;
			else if (carts.valorJuego(part.habla) == 29)
				fuerza = 2;
			else if (carts.valorJuego(part.habla) == 28)
				fuerza = 1;

			// Punto bets live in column 4.
			if (part.apuestas[(equiposHabla + 1) % 2][4] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
			// With the hand over, the recount runs instead of a decision.
			recuentoPartida();
			cancelar = true;
		}
		// Reached with the drawn result only for the betting categories.
		if (!cancelar)
			faseDecisionMaquina(aleatorio);

	}// end faseApuestasMaquinaFacil

	/**
	 * Same structure and tables as the easy version except when the rival bet an amount: draws 1
	 * and 2 both see (-2) here, where the easy table passes on 1.
	 */
	private void faseApuestasMaquinaNormal() {
		int equiposHabla = part.dameEquipo(part.habla);
		int aleatorio = 0;

		ttoca.setVisibility(View.VISIBLE);
		// decidido plays the part that cancelar plays in the easy version.
		boolean decidido = false;

		if (part.toca == 0) {
			ttoca.setText(getString(R.string.l_grande));

			// Grande strength as in the easy level.
			int fuerza = carts.numeroCartasDe(12, part.habla);

			if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				// Against a normal bet, draws 1 and 2 see here; 3 still raises and anything higher
				// goes órdago.
				aleatorio = Util.aleatorio(0, fuerza);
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

			int fuerza = carts.numeroCartasDe(1, part.habla);

			if (part.apuestas[(equiposHabla + 1) % 2][part.toca] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				// Same see-on-1-and-2 table for chica.
				aleatorio = Util.aleatorio(0, fuerza);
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

			int fuerza = 0;
			if (carts.tieneDuplex(part.habla))
				fuerza = 3;
			else if (carts.tieneTrio(part.habla))
				fuerza = 2;
			else if (carts.tienePares(part.habla))
				fuerza = 1;

			if (part.apuestas[(equiposHabla + 1) % 2][2] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				// Same see-on-1-and-2 table for pares, read from column 2.
				aleatorio = Util.aleatorio(0, fuerza);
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

			int fuerza = 0;
			if (carts.valorJuego(part.habla) == 31)
				fuerza = 3;
			else if (carts.valorJuego(part.habla) == 32)
				fuerza = 2;
			else if (carts.tieneJuego(part.habla))
				fuerza = 1;

			if (part.apuestas[(equiposHabla + 1) % 2][3] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				// Same see-on-1-and-2 table for juego, read from column 3.
				aleatorio = Util.aleatorio(0, fuerza);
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

			int fuerza = 0;
			if (carts.valorJuego(part.habla) == 30)
				fuerza = 3;
			else if (carts.valorJuego(part.habla) == 29)
				fuerza = 2;
			else if (carts.valorJuego(part.habla) == 28)
				fuerza = 1;

			if (part.apuestas[(equiposHabla + 1) % 2][4] == 0) {
				aleatorio = Util.aleatorio(0, fuerza);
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
				aleatorio = Util.aleatorio(0, fuerza);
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
				// Same see-on-1-and-2 table for punto, read from column 4.
				aleatorio = Util.aleatorio(0, fuerza);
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
			// The hand is over, so the recount runs and no decision follows.
			recuentoPartida();
			decidido = true;
		}
		if (!decidido)
			faseDecisionMaquina(aleatorio);

	}// fin de faseApuestasMaquinaNormal

	/**
	 * Carries out a bot's result code for the current category. Each branch recomputes the team
	 * and the bet column, because the same mapping is repeated rather than shared.
	 */
	private void faseDecisionMaquina(int aleatorio) {
		if (aleatorio == -2) {// VEO
			// idOpciones is the bet column for part.toca: toca 3, 5 and 6 become 2, 3 and 4, while
			// 0 and 1 stay as they are.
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
			// Seeing an órdago ends the hand at once: toca -1 and the órdago recount for this
			// column.
			if (part.apuestas[(equiposHabla + 1) % 2][idOpciones] == 1000) {
				cartelVeo(part.habla, part.apuestas[(equiposHabla + 1) % 2][idOpciones]);
				part.toca = -1;
				recuentoPartidaOrdago(idOpciones);
			} else {
				// Seeing an amount copies the rival's bet into this team's column and moves to the
				// next category through faseSiguienteTocaApuestas(false), which adds no points;
				// the bet is scored at the recount.
				cartelVeo(part.habla, part.apuestas[(equiposHabla + 1) % 2][idOpciones]);
				part.apuestas[equiposHabla][idOpciones] = part.apuestas[(equiposHabla + 1) % 2][idOpciones];
				faseSiguienteTocaApuestas(false);
			}
		} else {
			// PASO
			if (aleatorio == 0) {
				// A pass is announced before deciding where the turn goes.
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
				// With no rival bet, a pass just hands the turn on through faseSiguienteToca.
				// Against a bet it goes through the queue in part.next, and the category is
				// settled when that queue is empty.
				if (part.apuestas[(equiposHabla + 1) % 2][idOpciones] == 0) {
					faseSiguienteToca();
				} else {
					faseSiguienteTocaApuestas(true);
				}
			} else {
				// APUESTAS
				if (aleatorio > 0) {
					// 1000 marks an órdago. Both branches below store it the same way, replacing
					// any amount this team had.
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
						// The label is shown before the turn moves, so it appears over this bot's
						// seat.
						cartelOrdago(part.habla);
						// PASAR AL SIGUIENTE EN HABLAR Y ACTUALIZAR
						part.actualizaNext(equiposHabla, idOpciones, carts);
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
						// An opening bet adds the draw to whatever this team already has in the
						// column. A raise puts the rival's amount plus the draw. Example: rival at
						// 2 and a draw of 3 gives 5, and the label shows subo 3.
						if (part.apuestas[(equiposHabla + 1) % 2][idOpciones] == 0) {

							cartelEnvido(part.habla, aleatorio);
							part.apuestas[equiposHabla][idOpciones] = part.apuestas[equiposHabla][idOpciones] + aleatorio;
						} else {

							cartelSubo(part.habla, aleatorio);
							part.apuestas[equiposHabla][idOpciones] = part.apuestas[(equiposHabla + 1) % 2][idOpciones]
									+ aleatorio;
						}
						// PASAR AL SIGUIENTE EN HABLAR Y ACTUALIZAR

						part.actualizaNext(equiposHabla, idOpciones, carts);
						// Same hand-over as after an órdago.
						part.habla = part.next.get(0);
						part.next.remove(0);
						actualizaHabla();
						actualizaAtras();
					}
				}
			}
		}// fin de else

	}// fin de faseDecisionMaquina


    /**
     * Turno de habla en pares
     * Sirve tanto como para pares jugador como para que la máquina hable
     */
    private void faseTienePares() {
        // Each seat, bot or human, answers si or no from its own cards; nothing is bet here.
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
                // Betting on pares (toca 3) starts with the first seat from the mano onward that
                // has pares. If the search wraps back to the mano, toca moves on to 4, the juego?
                // round.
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
            // Without a pares bet, toca skips from 2 to 4. Either way, actualizaHabla starts the
            // next speaker.
            actualizaHabla();
            actualizaAtras();
        } else {
            //actualiza habla para que se pueda clicar con el siguiente jugador
            actualizaHabla();
            // The next seat answers in turn; a bot answer is posted by actualizaHabla.
            actualizaAtras();
        }
    }

    /**
     * Turno de habla en juego
     * Sirve tanto como para juego jugador como para que la máquina hable
     */
    private void faseTieneJuego() {
        // Same round for juego, with its own outcome once the turn is back at the mano.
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
                // Juego betting (toca 5) starts with the first seat from the mano onward that has
                // juego; if the search wraps to the mano, the hand ends with toca -1.
                boolean sale = false;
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
                // With no juego bet, any juego at the table sends the hand to the recount; only
                // when nobody has juego does toca skip from 4 to 6 for punto.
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
            // Back at the mano closes the category: after juego or punto the hand ends, otherwise
            // toca goes up by one, e.g. 1 (chica) to 2 (pares?).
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
                // During pares and juego betting, seats without pares or juego are skipped. A wrap
                // to the mano moves pares betting on to the juego? round (toca 4), or ends the
                // hand from juego.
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
        // true means a bet stands and seats still answer through part.next; false means the
        // category closes here without scoring.
        if(apuesta) {
            //Siguiente en hablar
            if(part.next.size() > 0) {
                part.habla = part.next.get(0);
                part.next.remove(0);
                actualizaHabla();
                actualizaAtras();
                //Ganador apuestas + sumar puntos
            } else {
                // Same column mapping as elsewhere: toca 3, 5 and 6 become 2, 3 and 4.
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

                    // One side has nothing in the column, so it declined. The side that bet gets 1
                    // point now, or 2 on punto, and the achanta pair for the column records it for
                    // the recount.
                    if(part.apuestas[0][toca]!=0) {
                        //Suma los puntos al equipo 1
                        part.puntosPartida[0]++;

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
                            // Punto pays 2 on a fold, so a second increment follows.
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
                    // The scoreboard texts are refreshed right after the award.
                    tpuntose0.setText(part.puntosPartida[0] + "");
                    tpuntose1.setText(part.puntosPartida[1] + "");

                } else if(part.apuestas[0][toca] > part.apuestas[1][toca]) {
                    //Suma los puntos al equipo 1
                    part.puntosPartida[0] += part.apuestas[1][toca];

                    // Both sides bet, and the higher side wins the lower side's amount: team 0 at
                    // 5 against team 1 at 2 takes 2.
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

                    // Team 1 wins team 0's amount, mirrored from the branch above.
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
                    // A vaca is counted once until nuevoJuego clears ganaVaca. Only a team 0 vaca
                    // plays the animation; in adventure mode a vaca for either team adds one to
                    // res_nivel.num_vacas.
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

                // The next category starts with the mano, whichever seat settled this one.
                part.habla = part.mano;
                //Siguiente apuesta
                if(part.toca == 5 || part.toca == 6) {
                    //Termina la repartición
                    part.toca = -1;
                } else {
                    // After juego or punto the hand ends; any other category moves to the next
                    // toca.
                    part.toca++;
                }
                actualizaHabla();
                actualizaAtras();
            }
        } else {
            // With no standing bet the category closes, and its score is left to the recount.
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
        // Called from the bot-turn task in actualizaHabla: fase -1 discards, fase 0 decides mus or
        // cut, fase 1 bets, and the level picks which version runs.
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
     * Shows the label of bot seat j (1 to 3); seat 0 gets no label. The text goes into all three
     * labels, and after TIEMPO_DECISION/2 ms (1500 at normal speed) all three are hidden. Each
     * call posts its own hide, so a hide from an earlier call can also clear a label shown after
     * it.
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

        // Brought to the front so the labels are drawn over cards and backs.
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
     * Same pattern as cartelMus with the corto text, used when a bot cuts.
     */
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

    /**
     * n is the number of cards the seat threw, shown after the tiro text.
     */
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

    /**
     * Same pattern with the paso text.
     */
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

    /**
     * n is the amount bet, shown after the envido text.
     */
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

    /**
     * Same pattern with the órdago text.
     */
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

    /**
     * n is the raise over the rival's bet, not the new total.
     */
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

    /**
     * n is the rival bet being seen; 1000 switches to the lo veo text that accepts an órdago.
     */
    private void cartelVeo(int j, int n) {
        if(j == 1) {
            tjug1.setVisibility(View.VISIBLE);
        } else if(j == 2) {
            tjug2.setVisibility(View.VISIBLE);
        } else if(j == 3) {
            tjug3.setVisibility(View.VISIBLE);
        }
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

    /**
     * Answer of yes in the pares? and juego? rounds.
     */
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

    /**
     * Answer of no in the same rounds.
     */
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
     * Starts the next hand, either from the bseguir button or from the recount's auto-start task.
     */
    private void nuevoJuego() {
        // Cleared first so a pending auto-start that still fires does nothing.
        seguirJuego = false;
        // Dropping hRecuento's tasks also removes this recount's bseguir reveal and its automatic
        // start.
        hRecuento.removeCallbacksAndMessages(null);

        //Actualiza puntos partida, mano y empezar a hablar
        if(ganaVaca) {
            // Points restart only after a vaca; otherwise the running totals carry into the next
            // hand.
            ganaVaca = false;
            part.puntosPartida[0] = 0;
            part.puntosPartida[1] = 0;
            tpuntose0.setText(part.puntosPartida[0] + "");
            tpuntose1.setText(part.puntosPartida[1] + "");
        }

        // The continue button and the result list leave the screen.
        bseguir.setVisibility(View.GONE);
        listaRecuento.setVisibility(View.GONE);

        //Quita las cartas finales
        for(int i = 0; i < 4; i++) {
            // The face-up bot cards from the recount are removed.
            cfinal[0][i].setVisibility(View.GONE);
            cfinal[1][i].setVisibility(View.GONE);
            cfinal[2][i].setVisibility(View.GONE);
        }

        //Apaga los puntos por apuestas
        for(int i = 0; i < 5; i++) {
            // Bets are cleared, but the achanta values from the last hand stay until a later
            // settlement overwrites them.
            part.apuestas[0][i] = 0;
            part.apuestas[1][i] = 0;
        }

        // The new hand opens with the mus phase.
        part.toca = 0;
        part.fase = 0;

        // The mano moves one seat on, 3 wrapping to 0, and speaks first.
        part.mano = (part.mano + 1) % 4;
        part.habla = part.mano;

        // Deals new cards, then redraws seat 0's hand, the speaker and the backs, which also
        // starts the first turn.
        iniciaCartas();
        actualizaMano();
        actualizaHabla();
        actualizaAtras();
    }

	private void recuentoPartida() {
		// Scores the hand category by category, then shows the result list and the bots' cards.
		listaRecuento.setVisibility(View.VISIBLE);
		ArrayList<DTOrecuento> valores = new ArrayList<DTOrecuento>();
		// Per category and team: G grande, C chica, P pares, J juego, Pn punto. A value of -1
		// marks a category that was not played and shows as -.
		int pG_0, pG_1, pC_0, pC_1, pP_0, pP_1, pJ_0, pJ_1, pPn_0, pPn_1;
		// cuantoSumaApuesta gives what each team earns from the bet in that column.
		pG_0 = part.cuantoSumaApuesta(0, 0, carts);
		pG_1 = part.cuantoSumaApuesta(1, 0, carts);
		pC_0 = part.cuantoSumaApuesta(0, 1, carts);
		pC_1 = part.cuantoSumaApuesta(1, 1, carts);
		// apuestaAchanta true means the bet was settled during play; those points were already
		// added, so only the recorded achanta values are shown.
		if(!part.apuestaAchanta(0, 0, carts)) {
			part.puntosPartida[0] += pG_0;
			part.puntosPartida[1] += pG_1;
			// The vaca check runs after each category, so the first team to reach PUNTOS_VACA
			// takes it and later categories do not count a second one.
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
			pG_0 = achanta00;
			pG_1 = achanta01;
		}
		// Chica is scored exactly like grande.
		if(!part.apuestaAchanta(0, 1, carts)) {
			part.puntosPartida[0] += pC_0;
			part.puntosPartida[1] += pC_1;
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
			pC_0 = achanta10;
			pC_1 = achanta11;
		}
		// Pares with bets: the bet points are added, and the team that equipoGanaPares(mano) names
		// also gets the pares value of both its seats.
		if(carts.apuestasPares()) {
			pP_0 = part.cuantoSumaApuesta(0, 2, carts);
			pP_1 = part.cuantoSumaApuesta(1, 2, carts);
			if(!part.apuestaAchanta(0, 2, carts)) {
				part.puntosPartida[0] += pP_0;
				part.puntosPartida[1] += pP_1;
				// Team 0's bonus is seats 0 and 2; team 1's is seats 1 and 3.
				if(carts.equipoGanaPares(part.mano)==0) {
					part.puntosPartida[0] += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
					pP_0 += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
				} else {
					part.puntosPartida[1] += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
					pP_1 += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
				}
			} else {
				pP_0 = achanta20;
				pP_1 = achanta21;
				// After a fold, the bonus goes to the team with the larger recorded achanta; a tie
				// gives it to team 1.
				if(pP_0 > pP_1) {
					part.puntosPartida[0] += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
					pP_0 += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
				} else {
					part.puntosPartida[1] += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
					pP_1 += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
				}
			}
		} else {
			// Without pares bets each team collects its own pares values; when nobody has pares
			// the row shows -.
			if(carts.alguienPares()) {
				part.puntosPartida[0] += carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
				part.puntosPartida[1] += carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
				pP_0 = carts.cuantoSumaPares(0)+carts.cuantoSumaPares(2);
				pP_1 = carts.cuantoSumaPares(1)+carts.cuantoSumaPares(3);
			} else {
				pP_0 = -1;
				pP_1 = -1;
			}
		}
		// Checked again because the pares bonus can push a team past PUNTOS_VACA.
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
		// Juego follows the pares scheme, with equipoGanaJuego and cuantoSumaJuego.
		if(carts.apuestasJuego()) {
			pJ_0 = part.cuantoSumaApuesta(0, 3, carts);
			pJ_1 = part.cuantoSumaApuesta(1, 3, carts);
			if(!part.apuestaAchanta(0, 3, carts)) {
				part.puntosPartida[0] += pJ_0;
				part.puntosPartida[1] += pJ_1;
				if(carts.equipoGanaJuego(part.mano) == 0) {
					// In adventure mode ntreinta counts the hands where cuantoSumaJuego(0), seat
					// 0's own juego value, is 3.
					if(pref.getInt("aventura", 0) == 1) {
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
			// Without juego bets each team collects its own juego values, or the row shows - when
			// nobody has juego.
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
		// Punto is played only when nobody has juego; the team that equipoGanaPunto names gets 1
		// point on top of the bet.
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
				// After a punto fold the recorded values are shown plus the 1 for winning, so a
				// team that took the 2 during play and also wins the punto shows 3.
				pPn_0 = achanta40;
				pPn_1 = achanta41;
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
		// The scoreboard texts are refreshed once, after all categories.
		tpuntose0.setText(""+part.puntosPartida[0]);
		tpuntose1.setText(""+part.puntosPartida[1]);
		tvacase0.setText(""+part.vacasPartida[0]);
		tvacase1.setText(""+part.vacasPartida[1]);
		// Rows in order: 0 header, 1 grande, 2 chica, 3 pares, 4 juego, 5 punto, 6 point totals, 7
		// vacas.
		valores.add(new DTOrecuento(part.nombres, 0, "", ""));
		valores.add(new DTOrecuento(part.nombres, 1, ""+pG_0, ""+pG_1));
		valores.add(new DTOrecuento(part.nombres, 2, ""+pC_0, ""+pC_1));
		// -1 from the pares step becomes a dash on both sides.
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
		// The adapter receives the screen size, like the other lists here.
		RecuentoItemAdapter recuentoAdapter = new RecuentoItemAdapter(this, R.layout.lista_recuento, valores, myHeight, myWidth);
		listaRecuento.setAdapter(recuentoAdapter);
		// Each bot card is loaded by name and then replaced by a rotated bitmap from giraCarta,
		// turned toward its seat: row 0 by -90°, row 1 by -180°, row 2 by 90°.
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
		// Deck markers and turn texts are hidden while the result is shown.
		for(int jj=0;jj<3;jj++) {
			mazos[jj].setVisibility(View.GONE);
		}
		ttoca.setVisibility(View.GONE);
		taccion.setVisibility(View.GONE);
		tnombrehabla.setVisibility(View.INVISIBLE);
		ihabla.setVisibility(View.INVISIBLE);
		tinfohabla.setText(getString(R.string.l_espera));
		// The countdown text starts at 00:30 and the timer below ticks it down.
		ttiempohabla.setText("00:30");
		tinfohabla.setVisibility(View.VISIBLE);
		ttiempohabla.setVisibility(View.VISIBLE);
		// Betting buttons go so seat 0 cannot act during the recount.
		ocultaBotones();
		// Allows the auto-start; nuevoJuego clears it again.
		seguirJuego = true;
		// A 30 s countdown runs for display while the result is shown.
		iniciaTimer(0, 30);
		// In adventure mode, once res_nivel.num_vacas equals the level's num_vacas, the level ends
		// here with the progress dialog and the continue button, and no next hand is scheduled.
		if(pref.getInt("aventura", 0) == 1) {
			res_nivel.dif_vacas = part.vacasPartida[0]-part.vacasPartida[1];
			if(res_nivel.num_vacas == niv.num_vacas) {
				cargaAventura();
				bcontinuar.setVisibility(View.VISIBLE);
				// Passing raises nivel_ind by one and restores 3 retries; failing costs one retry.
				// Example: nivel_ind 4 becomes 5 after a pass.
				if(nivelSuperado()) {
					cargaToast(getString(R.string.m_exito_nivel_1)+" "+NIVEL_ACTUAL+" "+getString(R.string.m_exito_nivel_2));
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("nivel_ind", pref.getInt("nivel_ind", 1)+1);
					editor.putInt("reintentos_ind", 3);
					editor.commit();
				} else {
					cargaToast(getString(R.string.m_fallo_nivel)+" "+NIVEL_ACTUAL);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("reintentos_ind", pref.getInt("reintentos_ind", 3)-1);
					editor.commit();
				}
			} else {
				// bseguir appears after 5 s. The new hand starts on its own 5 s later unless
				// seguirJuego was cleared or nuevoJuego removed these tasks from hRecuento.
				hRecuento.postDelayed(new Runnable() {
					@Override
					public void run() {	
						bseguir.setVisibility(View.VISIBLE);
						hRecuento.postDelayed(new Runnable() {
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
			hRecuento.postDelayed(new Runnable() {
				@Override
				public void run() {
					bseguir.setVisibility(View.VISIBLE);
					hRecuento.postDelayed(new Runnable() {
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

	/**
	 * Ends the hand after an accepted órdago in bet column j (0 grande to 4 punto), comparing only
	 * that category.
	 */
	private void recuentoPartidaOrdago(int j)
	{
		int equipoGanador = 0;
		int resultado = 0;
		listaRecuento.setVisibility(View.VISIBLE);
		ArrayList<DTOrecuento> alRecuento = new ArrayList<DTOrecuento>();
		// Each category has its own winner query, all given the current mano.
		if (j==0)
			resultado = carts.equipoGanaGrande(part.mano);
		else if (j==1)
			resultado = carts.equipoGanaChica(part.mano);
		else if (j==2)
			resultado = carts.equipoGanaPares(part.mano);
		else if (j==3)
			resultado = carts.equipoGanaJuego(part.mano);
		else if (j==4)
			resultado = carts.equipoGanaPunto(part.mano);

		// Any result other than 0 counts as a win for team 1.
		if (resultado != 0)
			equipoGanador = 1;

		if (equipoGanador == 0) { // Gana equipo 0 
			// The celebration plays for a team 0 win before ganaVaca is checked.
			animacionExitoEpico();
			// An accepted órdago wins the game outright: 40 to 0, and one vaca for the winner unless
			// this hand already gave one.
			part.puntosPartida[0] = 40;
			part.puntosPartida[1] = 0;

			if (!ganaVaca) {
			part.vacasPartida[0]++;
			if (pref.getInt("aventura", 0) == 1)
				res_nivel.num_vacas++;
			ganaVaca = true;
			}
		}
		else { // Gana equipo 1
			// Team 1's win mirrors the team 0 branch without the animation.
			part.puntosPartida[1] = 40;
			part.puntosPartida[0] = 0;
			if (!ganaVaca) {
			part.vacasPartida[1]++;
			if (pref.getInt("aventura", 0) == 1)
				res_nivel.num_vacas++;
			ganaVaca = true;
			}
		}

		// Both scoreboards are refreshed from the forced totals.
		tpuntose0.setText(""+part.puntosPartida[0]);
		tpuntose1.setText(""+part.puntosPartida[1]);
		tvacase0.setText(""+part.vacasPartida[0]);
		tvacase1.setText(""+part.vacasPartida[1]);

		alRecuento.add(new DTOrecuento(part.nombres,0,"","")); // Categorias

		// Only row j+1 shows the final 40 to 0 totals; every other category row shows -.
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

		// Same face-up display of the bots' cards as in recuentoPartida.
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

		// bseguir appears after 5 s; the automatic next hand here waits 30 s, unlike the 10 s of
		// the normal recount.
		hRecuento.postDelayed(new Runnable(){  
			public void run(){  
				bseguir.setVisibility(View.VISIBLE);
			}  
		}, 5000); 		


		ocultaBotones();

		// Allows the 30 s auto-start below.
		seguirJuego = true;

		iniciaTimer(0, 30);

		// Same adventure end check and preference updates as in recuentoPartida.
		if (pref.getInt("aventura", 0) == 1)  // Nivel de aventura
		{
			res_nivel.dif_vacas = part.vacasPartida[0] - part.vacasPartida[1];
			if (res_nivel.num_vacas == niv.num_vacas) // Ha llegado al objetivo
			{
				cargaAventura();
				bcontinuar.setVisibility(View.VISIBLE); 
				if (nivelSuperado())
				{
					cargaToast(this.getString(R.string.m_exito_nivel_1)+" "+NIVEL_ACTUAL+" "+this.getString(R.string.m_exito_nivel_2));
					SharedPreferences.Editor editPref = pref.edit();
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
				hRecuento.postDelayed(new Runnable(){
					public void run(){
						if (seguirJuego) nuevoJuego();
					}
				}, 30000);
			}
		}
		else
		{
			hRecuento.postDelayed(new Runnable(){
				public void run(){
					if (seguirJuego) nuevoJuego();
				}
			}, 30000);
		}
	}

	/**
	 * A level is passed when the vaca target is met exactly, seat 0's celebrations (nvacas) are at
	 * least team 1's vacas, the vaca difference reaches the level's minimum, nmus is 0 if the
	 * level sets sinmus, and enough 31s were scored. Example: target 3 reached, nvacas 2 against
	 * team 1's 1, difference 1 against a minimum of 1, no sinmus, ntreinta 0 against num_treinta
	 * -1: passed.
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
		// Seat 0 asks for mus and the turn passes on; if it comes back to the mano, the discard
		// round (fase -1) starts. Both branches hide the mus buttons.
		part.habla = (part.habla+1)%4;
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
		// Seat 0 cuts: the sound plays and betting starts at grande with the mano speaking.
		sonidoPlanto();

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
		// Only opens the amount dialog; envida runs when the dialog's accept button is released.
		cargaVentanaEnvidar();
	}

	private void envida(int puntos)
	{
		// The betting buttons are hidden before the turn moves on.
		ocultaBotones();
		taccion.setVisibility(View.GONE);

		int equipo, toca;
		// (equipo+1)%2 is always the rival team of the player speaking.
		equipo = part.dameEquipo(part.habla);
		toca = part.toca;
		// Same column mapping: toca 3, 5 and 6 become 2, 3 and 4.
		if (toca==3) toca = 2;
		else if (toca==5) toca = 3;
		else if (toca==6) toca = 4;

		// An opening bet sets the column to puntos, replacing any earlier amount of this team. A
		// raise stores the rival's amount plus puntos, e.g. 4 + 2 = 6.
		if (part.apuestas[(equipo+1)%2][toca] == 0)
		{
			part.apuestas[equipo][toca] = puntos;			
		}
		else
		{
			part.apuestas[equipo][toca] = part.apuestas[(equipo+1)%2][toca] + puntos;
		}

		// actualizaNext queues the seats that must answer; the first speaks now.
		part.actualizaNext(equipo, toca, carts);
		part.habla = part.next.get(0);
		part.next.remove(0);

		actualizaHabla();
		actualizaAtras();
	}

	private void hablaVeo()
	{
		// Seat 0 sees the rival's bet.
		ocultaBotones();
		taccion.setVisibility(View.GONE);

		int equipo, toca;
		equipo = part.dameEquipo(part.habla);

		toca = part.toca;
		if (toca==3) toca = 2;
		else if (toca==5) toca = 3;
		else if (toca==6) toca = 4;

		// Against an órdago this ends the hand in recuentoPartidaOrdago.
		if (part.apuestas[(equipo+1)%2][toca] == 1000)
		{
			part.toca = -1;
			recuentoPartidaOrdago(toca); 
		}
		else
		{			
			// Matching an amount closes the category at once: the mano speaks next and toca moves
			// on, ending the hand after juego or punto. The points are scored at the recount.
			part.apuestas[equipo][toca] = part.apuestas[(equipo+1)%2][toca];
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
		// Seat 0 goes órdago by storing 1000 in this team's column; both branches below do the
		// same.
		ocultaBotones();
		taccion.setVisibility(View.GONE);

		int equipo, toca;
		equipo = part.dameEquipo(part.habla);
		toca = part.toca;

		if (toca == 3) toca = 2;
		else if (toca==5) toca = 3;
		else if (toca==6) toca = 4;
		int puntos = 1000;

		if (part.apuestas[(equipo+1)%2][toca] == 0)
		{
			part.apuestas[equipo][toca] = puntos;			
		}
		else
		{
			part.apuestas[equipo][toca] = puntos;
		}

		// The rival seats are queued to answer the órdago.
		part.actualizaNext(equipo, toca, carts);
		part.habla = part.next.get(0);
		part.next.remove(0);

		actualizaHabla();
		actualizaAtras();
	}

	private void hablaPasa()
	{
		// Seat 0 passes. The steps mirror faseSiguienteToca when the rival has not bet and
		// faseSiguienteTocaApuestas(true) when it has.
		sonidoPlanto();
		
		ocultaBotones();
		taccion.setVisibility(View.GONE);
		int equipo = part.dameEquipo(part.habla);
		int toca = part.toca;

		if (toca == 3) toca = 2;
		else if (toca==5) toca = 3;
		else if (toca==6) toca = 4;

		// apuesta is the rival team's amount in this column.
		int apuesta = part.apuestas[(equipo+1)%2][toca];

		// 1. El equipo contrario no ha apostado
		if (apuesta == 0)
		{
			// No rival bet: the turn simply passes on.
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
				// During pares and juego betting, seats without pares or juego are skipped, with
				// the same wrap rules as faseSiguienteToca.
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
			// Seats still queued answer the bet before it is settled.
			if (part.next.size() > 0) // Quedan jugadores por hablar
			{
				part.habla = part.next.get(0);
				part.next.remove(0);
				actualizaHabla();
				actualizaAtras();
			}
			else // No hay más jugadores
			{
				// A zero column means that team declined: the betting side takes 1 point, or 2 on
				// punto, and the achanta pair records it for the recount.
				if (part.apuestas[0][toca] == 0 || part.apuestas[1][toca] == 0) // Se echó atrás alguien
				{
					if (part.apuestas[0][toca] != 0) // Canta el 0
					{
						part.puntosPartida[0]++;

						if (toca==0) 
						{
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
					// When both sides bet, the higher side wins the lower side's amount.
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

				// Same single vaca check as after a bot settlement.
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
				// The next category starts with the mano.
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
		// Does nothing until at least one card is raised.
		if (carts.hayCartaSeleccionada())
		{

			// The discard sound plays once per discard, not once per card.
			sonidoCarta();

			for (int i=0;i<4;i++)
				if (carts.getCartaSeleccionada(i))
				{
					// carts.mano entries are carta_ followed by the card code, so substring(6)
					// drops the six-character prefix and passes on the bare code.
					String s = carts.mano[i];
					carts.insertaDescarte(s.substring(6));
					carts.actualizaManoInd(s.substring(6), part.habla);
					carts.manos[part.habla]--;
				}

			// The turn passes on once all selected cards are thrown.
			part.habla = (part.habla+1)%4;

			bdescartar.setVisibility(View.GONE);
			taccion.setVisibility(View.GONE);

			// If seat 0 was the last to discard, new cards are dealt after one second and the mus
			// phase restarts with the mano.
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
				// Otherwise the hand is redrawn with its remaining cards and the next seat starts.
				actualizaMano();
				actualizaHabla();
				actualizaAtras();
			}
		}
	}
	
	
	private void initFinal(){
		// Finds the recount card views and places them around the table, hidden until a recount.
		cfinal = new ImageView[3][4];
		for(int f=0; f<3; f++)
			for(int c=0; c<4; c++)
				cfinal[f][c] = (ImageView) findViewById(getResources().getIdentifier("final"+f+c,"id", getPackageName()));
		
		LayoutParams param;
		/**
		 *  atras-abajo
		 */
		int inc=0;
		// Row 0 (seat 1) sits at the right edge, each card 18% of width by 9% of height, stacked
		// upward from 38% of height in steps of a third of 18% of height. Example: with a 1920 px
		// height the tops are 729, 614, 499 and 384.
		for(int x=0; x<4; x++){
			param = new LayoutParams(myWidth*18/100,myHeight*9/100);
			param.topMargin = myHeight*38/100-inc;
			param.leftMargin = myWidth-myWidth*18/100;
			cfinal[0][x].setLayoutParams(param);
			inc+=myHeight*18/100/3;
			cfinal[0][x].setVisibility(View.INVISIBLE);
			// Each view starts with a rotated bitmap of the carta_1o drawable.
			giraCarta(cfinal[0][x],0,"carta_1o");
		}
		
		/**
		 * delante arriba-abajo
		 */
		inc=0;
		LayoutParams param1;
		// Row 1 (seat 2) runs along the top, 15% by 12%, starting at 58% of width and moving left
		// by a third of 30% of width per card.
		for(int x=0; x<4; x++){
			param1 = new LayoutParams(myWidth*15/100,myHeight*12/100);
			param1.topMargin = myHeight*6/100;
			param1.leftMargin = myWidth*58/100-inc;
			cfinal[1][x].setLayoutParams(param1);
			inc+=myWidth*30/100/3;
			cfinal[1][x].setVisibility(View.INVISIBLE);
			giraCarta(cfinal[1][x],1,"carta_1o");
		}
		
		inc = 0;
		LayoutParams param2;
		// Row 2 (seat 3) mirrors row 0 at the left edge.
		for(int x=0; x<4; x++){
			param2 = new LayoutParams(myWidth*18/100,myHeight*9/100);
			param2.topMargin = myHeight*38/100-inc;
			cfinal[2][x].setLayoutParams(param2);
			inc+=myHeight*18/100/3;
			cfinal[2][x].setVisibility(View.INVISIBLE);
			giraCarta(cfinal[2][x],2,"carta_1o");
		}
		// Brought to the front from the last card down, so card 0 ends up drawn on top.
		for(int x=3; x>=0; x--) cfinal[2][x].bringToFront();
	}
	
	
	private void initAtras(){
		// Finds the bots' card backs and deck markers by the ids atras and mazo, and places them.
		atras = new ImageView[3][4];
		mazos = new ImageView[3];
		for(int f=0; f<3; f++){
			for(int c=0; c<4; c++){
				atras[f][c] = (ImageView) findViewById(getResources().getIdentifier("atras"+f+c,"id", getPackageName()));
			}
		}
		for(int f=0; f<3; f++){
			mazos[f] = (ImageView) findViewById(getResources().getIdentifier("mazo"+f,"id", getPackageName()));
		}

		LayoutParams param;
		int inc= 0;
		// Right column for seat 1: 6% by 7%, tops from 35% of height upward in steps of a third of
		// 11% of height. Its marker sits lower, at 45%.
		for(int x=0; x<4; x++){
			param = new LayoutParams(myWidth*6/100,myHeight*7/100);
			param.topMargin = myHeight*35/100-inc;
			param.leftMargin = myWidth-myWidth*6/100;
			atras[0][x].setLayoutParams(param);
			inc+=myHeight*11/100/3;
			atras[0][x].setVisibility(View.VISIBLE);
		}
		param = new LayoutParams(myWidth*6/100,myHeight*7/100);
		param.topMargin = myHeight*45/100;
		param.leftMargin = myWidth-myWidth*6/100;
		mazos[0].setLayoutParams(param);
		mazos[0].setVisibility(View.VISIBLE);
		
		LayoutParams param1;
		inc= 0;
		// Top row for seat 2, 12% by 4%, stepping left from 50% of width; its marker is at 68% of
		// width.
		for(int x=0; x<4; x++){
			param1 = new LayoutParams(myWidth*12/100,myHeight*4/100);
			param1.topMargin = myHeight*6/100;
			param1.leftMargin = myWidth*50/100-inc;
			atras[1][x].setLayoutParams(param1);
			inc+=myWidth*19/100/3;
			atras[1][x].setVisibility(View.VISIBLE);
		}
		param1 = new LayoutParams(myWidth*12/100,myHeight*4/100);
		param1.topMargin = myHeight*6/100;
		param1.leftMargin = myWidth*68/100;
		mazos[1].setLayoutParams(param1);
		mazos[1].setVisibility(View.VISIBLE);
		
		LayoutParams param2;
		inc= 0;
		// Left column for seat 3, laid out like seat 1's; its marker is at 14% of height.
		for(int x=0; x<4; x++){
			param2 = new LayoutParams(myWidth*6/100,myHeight*7/100);
			param2.topMargin = myHeight*35/100-inc;
			atras[2][x].setLayoutParams(param2);
			inc+=myHeight*11/100/3;
			atras[2][x].setVisibility(View.VISIBLE);
		}
		param2 = new LayoutParams(myWidth*6/100,myHeight*7/100);
		param2.topMargin = myHeight*14/100;
		mazos[2].setLayoutParams(param2);
		mazos[2].setVisibility(View.VISIBLE);
	}
	
	
	private void initMano(){
		// Four slot views, one per card seat 0 can hold.
		manos = new ImageView[4];
	
		for(int x=0; x<4; x++)
			manos[x] = (ImageView) findViewById(getResources().getIdentifier("mano"+x,"id", getPackageName()));
	}


	private void initJugadores() {
		// Bot avatars come from part.imagenes, so iniciaPartida must run first.
		bjug1.setVisibility(View.VISIBLE);
		ijug1.setVisibility(View.VISIBLE);
		bjug2.setVisibility(View.VISIBLE);
		ijug2.setVisibility(View.VISIBLE);
		bjug3.setVisibility(View.VISIBLE);
		ijug3.setVisibility(View.VISIBLE);
		ijug1.setImageResource(Avatares.getAvatar(part.imagenes[1]));	
		ijug2.setImageResource(Avatares.getAvatar(part.imagenes[2]));
		ijug3.setImageResource(Avatares.getAvatar(part.imagenes[3]));
		iequipo00.setImageResource(Avatares.getAvatar(part.imagenes[0]));
		iequipo01.setImageResource(Avatares.getAvatar(part.imagenes[2]));
		iequipo10.setImageResource(Avatares.getAvatar(part.imagenes[1]));
		iequipo11.setImageResource(Avatares.getAvatar(part.imagenes[3]));
	}
	
	/**
	 * Replaces the view's image with the drawable nombreCarta rotated by the angle for tipo: 0
	 * gives -90°, 1 gives -180° and 2 gives 90°; any other tipo keeps the default of -90°.
	 */
	public void giraCarta(ImageView carta, int tipo, String nombreCarta){
		int grados = -90;
		switch(tipo){
		    case 0: grados=-90; break;
		    case 1: grados=-180; break;
		    case 2: grados=90; break;
		}
		// The drawable is decoded in full on every call, and the rotated result is a new bitmap.
		Bitmap original = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(nombreCarta, "drawable", getPackageName()));
		
		Matrix mtx = new Matrix();
		mtx.reset();
		mtx.postRotate(grados,carta.getWidth(),carta.getHeight());
		
		carta.setImageBitmap(Bitmap.createBitmap(original,0,0,original.getWidth(),original.getHeight(),mtx,true));			
	}
	
	
	/**
	 * Hides only the four betting buttons; the mus, cut and discard buttons are hidden in their
	 * own handlers.
	 */
	private void ocultaBotones() {
		benvidar.setVisibility(View.GONE);
		bordago.setVisibility(View.GONE);
		bpasar.setVisibility(View.GONE);
		bver.setVisibility(View.GONE);
	}
	
	/**
	 * Applies the speed and table colour preferences. The new delays only affect tasks posted
	 * after this call.
	 */
	private void actualizaAjustes(){
		int i=pref.getInt("velocidad",0);
		if(i==0){
			TIEMPO_DECISION=3000;
			TIEMPO_HABLA_TIENE=2000;
		}
		else{
			TIEMPO_DECISION=1500;
			TIEMPO_HABLA_TIENE=1000;
		}
		i=pref.getInt("color_mesa",0);
		if(i==0){
			mesa.setImageResource(R.drawable.mesa);
		}
		else mesa.setImageResource(R.drawable.mesa_azul);
	}
	
	/**
	 * Lays out and shows the betting buttons for seat 0 from the rival's bet in the current
	 * column. Sizes are fractions of the screen: with a 1080 px width a half-row button is 1080/3
	 * - 1080/50 = 339 px wide.
	 */
	private void actualizaBotones(){
		// The font is loaded from assets on every call.
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		int j = part.dameEquipo(part.habla);
		int toca = part.toca;
		if(toca == 3) toca = 2;
		if(toca == 5) toca = 3;
		if(toca == 6) toca = 4;


		// At toca -1 the hand is over and no button is shown. For the yes/no steps actualizaHabla
		// hides these buttons again right after.
		if(toca != -1){ 
			// No rival bet: envido and órdago side by side, with pasar centred below.
			if(part.apuestas[(j+1)%2][toca] == 0){
				LayoutParams param = new LayoutParams(myWidth/3-myWidth/50,myHeight/10);
				benvidar.setLayoutParams(param);
				benvidar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
				benvidar.setVisibility(View.VISIBLE);
				benvidar.setText(getString(R.string.l_envido));
				benvidar.setPadding(0, 0, 0, myHeight/60);
				benvidar.setTypeface(tf);
				
				LayoutParams param2 = new LayoutParams(myWidth/3-myWidth/50,myHeight/10);
				param2.addRule(RelativeLayout.RIGHT_OF, benvidar.getId());
				param2.leftMargin = myWidth/25;
				bordago.setLayoutParams(param2);
				bordago.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
				bordago.setVisibility(View.VISIBLE);
				bordago.setPadding(0, 0, 0, myHeight/60);
				bordago.setTypeface(tf);

				
				LayoutParams param3 = new LayoutParams(myWidth/3*2,myHeight/10);
				param3.addRule(RelativeLayout.CENTER_HORIZONTAL);
				param3.addRule(RelativeLayout.BELOW,benvidar.getId());
				param3.topMargin = myWidth/20;
				bpasar.setLayoutParams(param3);
				bpasar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
				bpasar.setVisibility(View.VISIBLE);
				bpasar.setPadding(0, 0, 0, myHeight/60);
				bpasar.setTypeface(tf);
				
			}else if(part.apuestas[(j+1)%2][toca] == 1000){
				LayoutParams param = new LayoutParams(myWidth/3*2,myHeight/10);
				param.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bver.setLayoutParams(param);
				bver.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
				bver.setVisibility(View.VISIBLE);
				bver.setPadding(0, 0, 0, myHeight/60);
				bver.setTypeface(tf);
				
				LayoutParams param3 = new LayoutParams(myWidth/3*2,myHeight/10);
				param3.addRule(RelativeLayout.CENTER_HORIZONTAL);
				param3.addRule(RelativeLayout.BELOW,bver.getId());
				param3.topMargin = myWidth/20;
				bpasar.setLayoutParams(param3);
				bpasar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
				bpasar.setVisibility(View.VISIBLE);
				bpasar.setPadding(0, 0, 0, myHeight/60);
				bpasar.setTypeface(tf);
				
			}else{
				LayoutParams param = new LayoutParams(myWidth/3-myWidth/50,myHeight/10);
				benvidar.setLayoutParams(param);
				benvidar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
				benvidar.setVisibility(View.VISIBLE);
				benvidar.setText(getString(R.string.l_subo));
				benvidar.setPadding(0, 0, 0, myHeight/60);
				benvidar.setTypeface(tf);
				
				LayoutParams param2 = new LayoutParams(myWidth/3-myWidth/50,myHeight/10);
				param2.addRule(RelativeLayout.RIGHT_OF, benvidar.getId());
				param2.leftMargin = myWidth/25;
				bordago.setLayoutParams(param2);
				bordago.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
				bordago.setVisibility(View.VISIBLE);
				bordago.setPadding(0, 0, 0, myHeight/60);
				bordago.setTypeface(tf);
				
				LayoutParams param3 = new LayoutParams(myWidth/3-myWidth/50,myHeight/10);
				param3.addRule(RelativeLayout.BELOW, benvidar.getId());
				param3.topMargin = myWidth/20;
				bver.setLayoutParams(param3);
				bver.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
				bver.setVisibility(View.VISIBLE);
				bver.setPadding(0, 0, 0, myHeight/60);
				bver.setTypeface(tf);
				
				LayoutParams param4 = new LayoutParams(myWidth/3-myWidth/50,myHeight/10);
				param4.addRule(RelativeLayout.RIGHT_OF, benvidar.getId());
				param4.addRule(RelativeLayout.BELOW, benvidar.getId());
				param4.topMargin = myWidth/20;
				param4.leftMargin = myWidth/25;
				bpasar.setLayoutParams(param4);
				bpasar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
				bpasar.setVisibility(View.VISIBLE);
				bpasar.setPadding(0, 0, 0, myHeight/60);
				bpasar.setTypeface(tf);
			}
		}
	}
	
	/**
	 * Redraws seat 0's hand: lowers raised cards, sorts them by the tipo_orden preference (0 by
	 * number and suit, otherwise by number), shows one view per card and then lays them out.
	 */
	private void actualizaMano(){
		for(int x=0; x<4; x++){
			if(carts.getCartaSeleccionada(x)){
				bajaCarta(x);
			}
		}
		// ordenaCartasVacias runs only when at least one card remains.
		if(carts.numeroCartas() > 0){ 
			carts.ordenaCartasVacias();
		}
		
		int i=pref.getInt("tipo_orden", 0);
		if(i==0){
			carts.ordenaCartasNumeroPalo();
		}
		else carts.ordenaCartasNumero();
		
		// Only the first numeroCartas slots are drawn; ajustaManoPantalla hides the rest.
		for(int x=0; x<carts.numeroCartas(); x++){
			manos[x].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(carts.mano[x],"drawable", getPackageName())));
			manos[x].setVisibility(View.VISIBLE);
		}
		
		ajustaManoPantalla(carts.numeroCartas());

	}
	
	/**
	 * Refreshes the speaker display and drives the next step: for seat 0 it enables the inputs for
	 * the current fase and toca, and for a bot it posts siguienteHabla after the decision delay.
	 */
	private void actualizaHabla() {
		
		// All markers are hidden first so only the mano's can show.
		for (int i=0; i<3; i++) {
			
			mazos[i].setVisibility(ImageView.GONE);
		}
		
		// Mano 0 has no marker; for mano 1 to 3 the highlighted drawable shows while the mano
		// speaks.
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
		
		// The countdown is shown only on bot turns.
		if (part.habla!=0) ttiempohabla.setVisibility(TextView.VISIBLE);
		else ttiempohabla.setVisibility(TextView.INVISIBLE);
		
		tinfohabla.setText(getString(R.string.l_habla));
		tnombrehabla.setText(part.nombres[part.habla]);
		int ind_imagen = part.imagenes[part.habla];
		if (ind_imagen!=-1) ihabla.setImageResource(Avatares.getAvatar(ind_imagen));
		else ihabla.setImageResource(R.drawable.sombra);
		// Every turn starts a 4 s countdown for display only; it never ends a turn.
		ttiempohabla.setText("00:03");
		iniciaTimer(0, 4);
		
		// Si hablas tu, activar el resto de botones
		if (part.habla==0) {
			
			// Discard: activa 1 enables card taps. In adventure mode each discard turn of seat 0
			// adds one to nmus.
			if (part.fase==-1) {   // Fase de descarte
				
				// Solo permitir descartar y nada mas
				if (pref.getInt("aventura", 0)==1) res_nivel.nmus++;
				activa = 1;
				taccion.setVisibility(TextView.VISIBLE);
				taccion.setText(getString(R.string.m_descarta_cartas));
				relaccion.setVisibility(RelativeLayout.VISIBLE);
				bdescartar.setVisibility(ImageView.VISIBLE);		
			}
			else if (part.fase==0) {   // Fase de mus: pedir mus o cortar
				
				// Mus phase: card taps are off and only mus and cut are offered.
				activa = 0;
				relaccion.setVisibility(RelativeLayout.VISIBLE);
				taccion.setVisibility(TextView.VISIBLE);
				taccion.setText(getString(R.string.app_name_formal) + "?");
				bmus.setVisibility(ImageView.VISIBLE);
				bcortar.setVisibility(ImageView.VISIBLE);
			}
			else if (part.fase==1) {
				
				// Betting phase: the category label and prompt are shown and actualizaBotones
				// picks the buttons.
				ttoca.setVisibility(TextView.VISIBLE);
				taccion.setVisibility(TextView.VISIBLE);
				relaccion.setVisibility(RelativeLayout.VISIBLE);

				// Habilitar botones
				actualizaBotones();
				
				// Buscar apuesta del equipo contrario
				int equipo = part.dameEquipo(part.habla);
				// Column for the rival lookup, mapped as elsewhere.
				int toca = part.toca;
				if (toca==3) toca = 2; // Pares
				else if (toca==5) toca = 3;  // Juego
				else if (toca==6) toca = 4;  // Punto
				// The prompt names the category and the rival's standing bet; an órdago is shown
				// by name instead of 1000.
				if (part.toca==0) {
					
					ttoca.setText(getString(R.string.l_grande));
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
					// pares? needs no choice from seat 0: its answer is shown, and after
					// TIEMPO_HABLA_TIENE the turn moves on with the same rules as faseTienePares.
					ttoca.setText(getString(R.string.l_pares) + "?");
					if (carts.tienePares(part.habla)) taccion.setText(getString(R.string.l_si));
					else taccion.setText(getString(R.string.l_no));
					new Handler().postDelayed(new Runnable() {
					
						public void run() {
	 	
					 		taccion.setVisibility(TextView.GONE);
							// Runs later, so part.habla still refers to seat 0 when the task
							// fires.
							part.habla = (part.habla+1)%4;
							
							// Asignar turno a quien posea pares, si no, avanzar turno
							if (part.mano==part.habla) {
								
								if (carts.apuestasPares()) {
									
									// El siguiente en la mano con pares (si le toca tener pares)
									part.toca++;
									boolean enc = false;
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
					
					// Pares betting prompt, reading column 2.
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
					// juego? works the same way. When the search here wraps to the mano, toca
					// moves on to punto (6).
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
										
										// With no juego bet but some juego at the table, the hand
										// goes to the recount.
										part.toca = -1;
									}
									else {
										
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
					
					// Juego betting prompt, reading column 3.
					ttoca.setText(getString(R.string.l_juego));
					if (part.apuestas[(equipo+1)%2][toca]==0) taccion.setText(getString(R.string.l_habla));
					else {
						
						if (part.apuestas[(equipo+1)%2][toca]==1000) taccion.setText(getString(R.string.l_ordago));
						else taccion.setText(getString(R.string.m_envidan_van) + " " + part.apuestas[(equipo+1)%2][toca]);
					}												
				}
				else if (part.toca==6) {
					
					// Punto betting prompt, reading column 4.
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
			
			// Bot turn in the discard phase: only a label shows; the discard itself runs in
			// faseDescarteMaquina.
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
				
				// Bot betting turn: the category label replaces the action text.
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
			// Bot delay is TIEMPO_DECISION, halved for the yes/no rounds: 3000 ms normally and
			// 1500 ms for pares? at normal speed.
			int tiempo = TIEMPO_DECISION;
			if (part.toca==2 || part.toca==4) tiempo = TIEMPO_DECISION/2;
			// This task cannot be cancelled; it runs siguienteHabla once for this turn.
			new Handler().postDelayed(new Runnable() {
			
				public void run() {
					
					siguienteHabla();
				}
			}, tiempo);
		}		
	}
	
	/**
	 * Redraws the bots' card backs: all are shown with the idle image, trimmed to each seat's card
	 * count, and then the speaking bot's row switches to the highlighted image.
	 */
	private void actualizaAtras() {
		
		// Iniciarlo
		for (int i=0; i<3; i++) {
			
			for (int j=0; j<4; j++) {
				
				atras[i][j].setVisibility(ImageView.VISIBLE);
			}
		}		
		
		for (int i=0; i<4; i++) {
			
			// The idle drawables differ per side: right, top and left.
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
		
		// Seat 0 has no backs, so its turn highlights nothing.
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
	
	/**
	 * Places tam cards of seat 0 at 60% of height and hides unused slots. The starting margin
	 * grows as tam falls, so the hand stays near the middle. Example with a 1080 px width and 4
	 * cards: left edges 140, 338, 536 and 734, each card 216 px wide.
	 */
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
			
			// Three cards start at 21% of width with the same step as four.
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
			
			// Two cards start at 29% of width and use a wider step, a third of 58% of width.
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
			
			// One card sits at 40% of width.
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
			// With no cards every slot is hidden.
			manos[2].setVisibility(ImageView.INVISIBLE);
			manos[1].setVisibility(ImageView.INVISIBLE);
			manos[0].setVisibility(ImageView.INVISIBLE);
		}
	} 
	
	/**
	 * Hides 4 - tam backs from alternating ends, left first. Example: tam 1 hides slots 0, 3 and
	 * 1, leaving slot 2.
	 */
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
	
	/**
	 * Puts card num_carta back on the hand line (60% of height) and tells carts it is no longer
	 * selected; a negative index is ignored.
	 */
	public void bajaCarta(int num_carta) {
		
		if (num_carta>-1) {
			
			RelativeLayout.LayoutParams lp =
				(RelativeLayout.LayoutParams) manos[num_carta].getLayoutParams();
			lp.setMargins(lp.leftMargin, myHeight*60/100, lp.rightMargin, lp.bottomMargin);
			manos[num_carta].setLayoutParams(lp);
			
			// Informar a cartas de la baja de la carta
			carts.setCartaSeleccionada(num_carta, false);
		}
	}
	
	/**
	 * Raises card num_carta 7% of height above the hand line and marks it selected. Example: with
	 * a 1920 px height its top moves from 1152 to 1018.
	 */
	public void subeCarta(int num_carta) {
		
		if (num_carta>-1) {
			
			RelativeLayout.LayoutParams lp =
				(RelativeLayout.LayoutParams) manos[num_carta].getLayoutParams();
			lp.setMargins(lp.leftMargin, myHeight*60/100 - myHeight*7/100, lp.rightMargin, lp.bottomMargin);
			manos[num_carta].setLayoutParams(lp);
			
			// Informar a cartas de la subida de la carta
			carts.setCartaSeleccionada(num_carta, true);
		}
	}
	
	/**
	 * Counts down hasta - desde seconds in 1 s ticks and writes mm:ss into ttiempohabla.
	 */
	private void iniciaTimer(int desde, int hasta) {
		
		// Only one countdown runs at a time.
		if (countDown!=null) countDown.cancel();
		
		countDown = new CountDownTimer((hasta-desde)*1000, 1000) {
			
			public void onTick(long millisUntilFinished) {
				
				// Example: 65000 ms left gives 65 s, written 01:05. For a 4 s timer the first tick
				// usually reads 00:03, since the remaining time is already slightly under 4000 ms.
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
	
	/**
	 * Binds every view of the main layout and attaches touch listeners that swap the button image
	 * on press and act on release.
	 */
	private void init() {
		
		// The toast must exist before any cargaToast call.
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
		// All these listeners return false, so the touch is not consumed.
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
		
		// bsi only gives press feedback.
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
					
					// Leaving during an adventure level goes through the surrender dialog, which
					// costs a retry.
					if (pref.getInt("aventura", 0) == 1) {
						cargaVentanaRendirse();
					}else{
						overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
						finish();
					}
				}
				return false;
			}
		});
		
		// Shown only when an adventure level ends; pressing it closes the activity.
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
		bcontinuar.setVisibility(View.GONE);
		
		bseguir = (Button) findViewById(R.id.bseguir);
		// Starts the next hand at once; nuevoJuego also cancels the automatic start.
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
		bseguir.setVisibility(View.GONE);
		
		bjug1 = (Button) findViewById(R.id.bjug1);
		// Holding the avatar button opens the dialog for seat (part.id_jug + 1) % 4, and lifting
		// the finger cancels it; bjug2 and bjug3 use offsets 2 and 3. Example: id_jug 3 on bjug1
		// shows seat 0.
		bjug1.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bjug1.setBackgroundResource(R.drawable.customshapedark_press);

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
		// Opens the menu dialog, as the back key does.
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
		// Opens the options dialog.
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
		// Shows the adventure progress dialog; adjust makes this button visible only in adventure
		// mode.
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
    /**
     * Sizes and places the main views as fractions of the screen and applies the two bundled
     * fonts.
     */
    private void adjust() {
        Typeface fontBold = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface fontIn = Typeface.createFromAsset(getAssets(), "fonts/Comix.ttf");
        // The top-bar avatar is W/9 by H/14.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myWidth / 9, myHeight / 14);
        avatar.setLayoutParams(layoutParams);


        layoutParams = new RelativeLayout.LayoutParams(tjug.getLayoutParams());
        layoutParams.addRule(RelativeLayout.RIGHT_OF,avatar.getId());
        layoutParams.leftMargin = myWidth / 50;
        layoutParams.topMargin = myHeight / 80;
        tjug.setLayoutParams(layoutParams);
        tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 5) / 100);
        tjug.setTypeface(fontBold);


        layoutParams = new RelativeLayout.LayoutParams(myWidth / 12,myHeight / 18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = myHeight / 140;
        layoutParams.rightMargin = myWidth / 100;
        bcerrar.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 12,myHeight / 18);
        // Top-bar buttons are W/12 wide with a W/100 gap, counted from the right edge. With a 1080
        // px width, bcerrar sits at the right, bajustes at 1080 - 2 × 100 = 880 and baventura at
        // 780.
        layoutParams.leftMargin = myWidth - (myWidth / 12 +  myWidth / 100)*2;
        layoutParams.topMargin = myHeight / 140;
        layoutParams.rightMargin = myWidth / 100;
        bajustes.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 12,myHeight / 18);
        layoutParams.leftMargin = myWidth - (myWidth / 12 +  myWidth / 100)*3;
        layoutParams.topMargin = myHeight / 140;
        layoutParams.rightMargin = myWidth / 100;
        baventura.setLayoutParams(layoutParams);
        if(pref.getInt("aventura",0) == 0){
            baventura.setVisibility(View.GONE);
        }
        else{
            baventura.setVisibility(View.VISIBLE);
        }


        layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight / 14);
        barra.setLayoutParams(layoutParams);

        // The table takes height - height/3 + height/30 and the wooden strip below it height/3:
        // with 1920 px, 1344 and 640.
        layoutParams = new RelativeLayout.LayoutParams(myWidth, (myHeight - myHeight / 3) + myHeight / 30);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        mesa.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight / 3);
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        madero.setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW,listaJugs.getId());
        layoutParams.topMargin = myHeight / 40;
        tespera.setLayoutParams(layoutParams);
        tespera.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tespera.setTypeface(fontBold);
        layoutParams = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 15;
        ttoca.setLayoutParams(layoutParams);
        ttoca.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        ttoca.setTypeface(fontBold);
        layoutParams = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 7;
        taccion.setLayoutParams(layoutParams);
        taccion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        taccion.setTypeface(fontBold);
        layoutParams = new RelativeLayout.LayoutParams(tresultado.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 30;
        tresultado.setLayoutParams(layoutParams);
        tresultado.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tresultado.setTypeface(fontBold);

        //Set size of listaJugs
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3*2, myHeight / 4 + myHeight / 50);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myHeight / 8;
        listaJugs.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 2 + myWidth / 15, myHeight / 3 + myHeight / 20);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myHeight / 8;
        listaRecuento.setLayoutParams(layoutParams);

        //MARCADORES
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        // Bottom strip below the table, split into thirds: team 0's score, team 1's score, and the
        // speaker panel or continue buttons at two thirds of the width.
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        relequipo0.setLayoutParams(layoutParams);
        // Hidden until actualizaHabla first runs.
        relequipo0.setVisibility(View.GONE);


        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        relequipo01.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 14;
        iequipo00.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.topMargin = myHeight / 250;
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iequipo00.getId());
        iequipo01.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(tpuntose0.getLayoutParams());
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 8;
        layoutParams.addRule(RelativeLayout.BELOW, iequipo00.getId());
        tpuntose0.setLayoutParams(layoutParams);
        tpuntose0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tpuntose0.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(tvacase0.getLayoutParams());
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 8;
        layoutParams.addRule(RelativeLayout.BELOW, tpuntose0.getId());
        tvacase0.setLayoutParams(layoutParams);
        tvacase0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tvacase0.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        layoutParams.addRule(RelativeLayout.BELOW, iequipo00.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, tpuntose0.getId());
        layoutParams.topMargin = myHeight / 100;
        layoutParams.leftMargin = myWidth / 80;
        iamarraco0.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        layoutParams.addRule(RelativeLayout.BELOW, tpuntose0.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, tvacase0.getId());
        layoutParams.topMargin = myHeight / 100;
        layoutParams.leftMargin = myWidth / 80;
        ivaca0.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, relequipo0.getId());
        relequipo1.setLayoutParams(layoutParams);
        relequipo1.setVisibility(View.GONE);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        relequipo11.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 14;
        iequipo10.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.topMargin = myHeight / 250;
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iequipo10.getId());
        iequipo11.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(tpuntose1.getLayoutParams());
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 8;
        layoutParams.addRule(RelativeLayout.BELOW, iequipo10.getId());
        tpuntose1.setLayoutParams(layoutParams);
        tpuntose1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tpuntose1.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(tvacase1.getLayoutParams());
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 8;
        layoutParams.addRule(RelativeLayout.BELOW, tpuntose1.getId());
        tvacase1.setLayoutParams(layoutParams);
        tvacase1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tvacase1.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        layoutParams.addRule(RelativeLayout.BELOW, iequipo10.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, tpuntose1.getId());
        layoutParams.topMargin = myHeight / 100;
        layoutParams.leftMargin = myWidth / 80;
        iamarraco1.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        layoutParams.addRule(RelativeLayout.BELOW, tpuntose1.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, tvacase1.getId());
        layoutParams.topMargin = myHeight / 100;
        layoutParams.leftMargin = myWidth / 80;
        ivaca1.setLayoutParams(layoutParams);

        //CANTAMOS
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        // Speaker panel in the right third.
        layoutParams.leftMargin = (myWidth / 3) * 2;
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        relhabla.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        relhabla1.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 10, myWidth / 10);
        layoutParams.leftMargin = myWidth / 60;
        layoutParams.topMargin = myHeight / 80;
        ihabla.setLayoutParams(layoutParams);
        ihabla.setVisibility(View.INVISIBLE);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, tinfohabla.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ihabla.getId());
        layoutParams.leftMargin = myWidth / 60;
        tinfohabla.setLayoutParams(layoutParams);
        tinfohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tinfohabla.setVisibility(View.INVISIBLE);
        tinfohabla.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, ttiempohabla.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.BELOW, tinfohabla.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ihabla.getId());
        layoutParams.leftMargin = myWidth / 60;
        layoutParams.topMargin = myHeight / 80;
        ttiempohabla.setLayoutParams(layoutParams);
        ttiempohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        ttiempohabla.setVisibility(View.INVISIBLE);
        ttiempohabla.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, tnombrehabla.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.BELOW, ihabla.getId());
        layoutParams.leftMargin = myWidth / 60;
        tnombrehabla.setLayoutParams(layoutParams);
        tnombrehabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tnombrehabla.setVisibility(View.INVISIBLE);
        tnombrehabla.setTypeface(fontBold);

        // bseguir and bcontinuar share the speaker panel's place, so they cover it when shown.
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        layoutParams.leftMargin = (myWidth / 3) * 2;
        bseguir.setLayoutParams(layoutParams);
        bseguir.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bseguir.setPadding(0, 0, 0, myHeight / 60);
        bseguir.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        layoutParams.leftMargin = (myWidth / 3) * 2;
        bcontinuar.setLayoutParams(layoutParams);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bcontinuar.setPadding(0, 0, 0, myHeight / 60);
        bcontinuar.setTypeface(fontBold);




        // Seat 1's avatar and touch target share one square at the right edge; seat 2's sit near
        // the top-left and seat 3's on the left, lower down.
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 12;
        layoutParams.leftMargin = myWidth - (myWidth / 8);
        bjug1.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 12;
        layoutParams.leftMargin = myWidth - (myWidth / 8);
        ijug1.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 4,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.leftMargin = myWidth - (myWidth / 4 + myWidth / 8);
        layoutParams.topMargin = myHeight / 12;
        tjug1.setLayoutParams(layoutParams);
        tjug1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tjug1.setGravity(Gravity.CENTER);

        tjug1.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.leftMargin = myWidth / 8;
        bjug2.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.leftMargin = myWidth / 8;
        ijug2.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 4,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF,bjug2.getId());
        tjug2.setLayoutParams(layoutParams);
        tjug2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tjug2.setGravity(Gravity.CENTER);

        tjug2.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = (myHeight / 3) + myWidth / 10;
        bjug3.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = (myHeight / 3) + myWidth / 10;
        ijug3.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 4,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF,bjug3.getId());
        layoutParams.topMargin = (myHeight / 3) + myWidth / 10;
        tjug3.setLayoutParams(layoutParams);
        tjug3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tjug3.setGravity(Gravity.CENTER);

        tjug3.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.leftMargin = myWidth / 40;
        layoutParams.topMargin = myWidth / 40;
        progreso.setLayoutParams(layoutParams);
        progreso.setVisibility(View.GONE);

        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)*2, myHeight / 4);
        layoutParams.addRule(RelativeLayout.BELOW, tespera.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myWidth/40;
        reltermina.setLayoutParams(layoutParams);
        reltermina.setVisibility(View.GONE);

        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)-myWidth/50, myHeight / 10);
        bsi.setLayoutParams(layoutParams);
        bsi.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bsi.setPadding(0, 0, 0, myHeight / 60);
        bsi.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)-myWidth/50, myHeight / 10);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,bsi.getId());
        layoutParams.leftMargin = myWidth/25;
        bno.setLayoutParams(layoutParams);
        bno.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bno.setPadding(0, 0, 0, myHeight / 60);
        bno.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)*2, myHeight / 4);
        layoutParams.addRule(RelativeLayout.BELOW, taccion.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myWidth/20;
        // The action area starts hidden with every button in it.
        relaccion.setLayoutParams(layoutParams);
        relaccion.setVisibility(View.GONE);
        benvidar.setVisibility(View.GONE);
        bordago.setVisibility(View.GONE);
        bpasar.setVisibility(View.GONE);
        bver.setVisibility(View.GONE);

        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)-myWidth/50, myHeight / 10);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bdescartar.setLayoutParams(layoutParams);
        bdescartar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bdescartar.setVisibility(View.GONE);
        bdescartar.setPadding(0, 0, 0, myHeight / 60);
        bdescartar.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams((myWidth/3)-myWidth/50, myHeight / 10);
        bmus.setLayoutParams(layoutParams);
        bmus.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bmus.setVisibility(View.GONE);
        bmus.setPadding(0, 0, 0, myHeight / 60);
        bmus.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)-myWidth/50, myHeight / 10);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,bmus.getId());
        layoutParams.leftMargin = myWidth/25;
        bcortar.setLayoutParams(layoutParams);
        bcortar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bcortar.setVisibility(View.GONE);
        bcortar.setPadding(0, 0, 0, myHeight / 60);
        bcortar.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(tinfo1.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myHeight / 4;
        tinfo1.setLayoutParams(layoutParams);
        tinfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 8) / 100);
        tinfo1.setTypeface(fontIn);
        tinfo1.setGravity(Gravity.CENTER);
        tinfo1.setVisibility(View.GONE);

        // Gold vertical gradient on tinfo1's paint, spanning the first 250 px of its height.
        Shader textShader1 = new LinearGradient(0, 0, 0, 250,
                new int[]{Color.parseColor("#AE8913"), Color.parseColor("#FFEEB5")},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        tinfo1.getPaint().setShader(textShader1);

        layoutParams = new RelativeLayout.LayoutParams(tinfo2.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myHeight / 4;
        tinfo2.setLayoutParams(layoutParams);
        tinfo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 8) / 100);
        tinfo2.setTypeface(fontIn);
        tinfo2.setGravity(Gravity.CENTER);
        tinfo2.setVisibility(View.GONE);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 2, myWidth / 8);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, tinfo2.getId());
        relexito.setLayoutParams(layoutParams);
        relexito.setGravity(Gravity.CENTER);
        relexito.setVisibility(View.GONE);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8, myWidth / 8);
        iexito.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(texito.getLayoutParams());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iexito.getId());
        layoutParams.topMargin = myHeight / 75;
        layoutParams.leftMargin = myWidth / 50;
        texito.setLayoutParams(layoutParams);
        texito.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 8) / 100);
        texito.setTypeface(fontBold);

        // Top-bar items are brought forward last so they stay above the table.
        barra.bringToFront();

        avatar.bringToFront();
        tjug.bringToFront();

        avatar.bringToFront();
        bcerrar.bringToFront();
        bajustes.bringToFront();
        baventura.bringToFront();




    }
	
	/**
	 * Builds the avatar dialog for seat pos: avatar, name, and the points and vacas of that seat's
	 * team.
	 */
	private void cargaVentanaAvatar(int pos){
		Typeface type= Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		dialogAvatar = new Dialog(this, R.style.cust_dialog);
		dialogAvatar.setContentView(R.layout.dialog_avatar_partida);
				
		ImageView fondo=(ImageView) dialogAvatar.findViewById(R.id.fondo);
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/7));
		
		ImageView imagen=(ImageView) dialogAvatar.findViewById(R.id.imagenavatar);
		RelativeLayout.LayoutParams paramsimagen= new RelativeLayout.LayoutParams(myHeight/9,myHeight/9);
		paramsimagen.topMargin=myHeight/80;
		paramsimagen.leftMargin=myWidth/60;
		imagen.setLayoutParams(paramsimagen);
		imagen.setImageResource(Avatares.getAvatar(part.imagenes[pos]));
		
		TextView nombre=(TextView) dialogAvatar.findViewById(R.id.tnombreavatar);
		RelativeLayout.LayoutParams paramsnombre= new RelativeLayout.LayoutParams(nombre.getLayoutParams());
		paramsnombre.topMargin=myHeight/75;
		paramsnombre.leftMargin=myWidth/50;
		paramsnombre.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
		nombre.setLayoutParams(paramsnombre);
		nombre.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*7/100);
		nombre.setText(part.nombres[pos]);
		nombre.setTypeface(type);	
		
		TextView puntos=(TextView) dialogAvatar.findViewById(R.id.tpuntosavatar);
		RelativeLayout.LayoutParams paramspuntos= new RelativeLayout.LayoutParams(puntos.getLayoutParams());
		paramspuntos.addRule(RelativeLayout.BELOW,nombre.getId());
		paramspuntos.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
		paramspuntos.leftMargin=myWidth/50;
		paramspuntos.topMargin=myHeight/120;
		puntos.setLayoutParams(paramspuntos);
		puntos.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
		// Points and vacas are per team, looked up with dameEquipo(pos).
		puntos.setText(part.puntosPartida[part.dameEquipo(pos)]+" ");
		puntos.setTypeface(type);	
				
		ImageView amarraco=(ImageView) dialogAvatar.findViewById(R.id.amarraco);
		RelativeLayout.LayoutParams paramsamarraco= new RelativeLayout.LayoutParams(myHeight/30,myHeight/30);
		paramsamarraco.addRule(RelativeLayout.BELOW,nombre.getId());
		paramsamarraco.addRule(RelativeLayout.RIGHT_OF,puntos.getId());
		paramsamarraco.topMargin=myHeight/120;
		amarraco.setLayoutParams(paramsamarraco);
		
		TextView vacas=(TextView) dialogAvatar.findViewById(R.id.tvacasavatar);
		RelativeLayout.LayoutParams paramsvacas= new RelativeLayout.LayoutParams(puntos.getLayoutParams());
		paramsvacas.addRule(RelativeLayout.BELOW,nombre.getId());
		paramsvacas.addRule(RelativeLayout.RIGHT_OF,amarraco.getId());
		paramsvacas.leftMargin=myWidth/25;
		paramsvacas.topMargin=myHeight/120;
		vacas.setLayoutParams(paramsvacas);
		vacas.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
		vacas.setText(part.vacasPartida[part.dameEquipo(pos)]+" ");
		vacas.setTypeface(type);	
				
		ImageView vaca=(ImageView) dialogAvatar.findViewById(R.id.vaca);
		RelativeLayout.LayoutParams paramsvaca= new RelativeLayout.LayoutParams(myHeight/30,myHeight/30);
		paramsvaca.addRule(RelativeLayout.BELOW,nombre.getId());
		paramsvaca.addRule(RelativeLayout.RIGHT_OF,vacas.getId());
		paramsvaca.topMargin=myHeight/120;
		vaca.setLayoutParams(paramsvaca);
		
		// Empty dismiss and cancel listeners: closing the dialog has no side effect.
		dialogAvatar.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface di) {

			}
		});
		dialogAvatar.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface di) {	
			}
		});
		
		dialogAvatar.show();
	}
	
	/**
	 * In-game menu listing both teams' names, avatars, points and vacas, with a leave button.
	 */
	private void cargaVentanaMenu(){
		Typeface type= Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		dialog = new Dialog(this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_menu_mesa);
				
		ImageView fondo=(ImageView) dialog.findViewById(R.id.fondo);
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/3*2,myHeight/2-myHeight/25));
		
		TextView titulo=(TextView) dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams paramstitulo= new RelativeLayout.LayoutParams(titulo.getLayoutParams());
		paramstitulo.topMargin=myHeight/120;
		paramstitulo.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titulo.setLayoutParams(paramstitulo);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*6/100);
		titulo.setTypeface(type);	
		titulo.setText(getString(R.string.m_resumen_partida));
		
		final ListView lista=(ListView) dialog.findViewById(R.id.listaMenu);
		RelativeLayout.LayoutParams paramslista= new RelativeLayout.LayoutParams(myWidth/2,myHeight/4+myHeight/60);
		paramslista.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramslista.topMargin=myHeight/15;
		lista.setLayoutParams(paramslista);
		
		final Button bsesion=(Button) dialog.findViewById(R.id.bsalir);		
		RelativeLayout.LayoutParams paramssesion= new RelativeLayout.LayoutParams(myWidth/2,myHeight/10);
		paramssesion.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramssesion.addRule(RelativeLayout.BELOW,lista.getId());
		paramssesion.topMargin=myHeight/60;
		bsesion.setLayoutParams(paramssesion);
		bsesion.setPadding(0,0,0,myHeight/60);
		bsesion.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*6/100);
		bsesion.setTypeface(type);	
		
		
		bsesion.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){							
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect_press);	
				}else if(event.getAction()==MotionEvent.ACTION_UP){	
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect);
					// In adventure mode leaving goes through the surrender dialog; otherwise the
					// activity finishes.
					if(pref.getInt("aventura",0)==1){
						cargaVentanaRendirse();
					}else{
						dialog.cancel();
						overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);	
						finish();
					}
				}
				return false;
			}
		});

		
			
	    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface di) {

			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface di) {

			}
		});
		
		
			
		ArrayList<DTOequipo> valores = new ArrayList<DTOequipo>();
		// Team 0 is seats 0 and 2; team 1 is seats 1 and 3.
		valores.add(new DTOequipo(part.nombres[0],part.imagenes[0],part.nombres[2],part.imagenes[2], part.puntosPartida[0],part.vacasPartida[0]));
		valores.add(new DTOequipo(part.nombres[1],part.imagenes[1],part.nombres[3],part.imagenes[3], part.puntosPartida[1],part.vacasPartida[1]));
	
		
		// Teams with more vacas first
		Collections.sort(valores, new Comparator<DTOequipo>() {
			@Override
			public int compare(DTOequipo equipo1, DTOequipo equipo2) {
				// Descending by vacas: 2 against 3 gives -(2 - 3) = 1, so the team with 3 comes
				// first; ties keep their order because Collections.sort is stable.
				return -(equipo1.vacas-equipo2.vacas);
			}
		});
		
		
		MenuEquipoItemAdapter adapter = new MenuEquipoItemAdapter(this,
				R.layout.lista_menu, valores,myHeight,myWidth);
		lista.setAdapter(adapter);
		
		dialog.show();
		
	}
	
			
	/**
	 * Options dialog with one row per setting; its icons reflect the current speed, sound and
	 * colour preferences.
	 */
	private void cargaVentanaOpciones(){

		Typeface type= Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		dialog = new Dialog(this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_opciones_mesa);
				
		ImageView fondo=(ImageView) dialog.findViewById(R.id.fondo);
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/3*2,myHeight/2+myHeight/15));
		
		TextView titulo=(TextView) dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams paramstitulo= new RelativeLayout.LayoutParams(titulo.getLayoutParams());
		paramstitulo.topMargin=myHeight/50;
		paramstitulo.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titulo.setLayoutParams(paramstitulo);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*6/100);
		titulo.setTypeface(type);	
		titulo.setText(getString(R.string.m_ajustes_partida));
		
		ImageView ivelocidad=(ImageView) dialog.findViewById(R.id.ivelocidad);
		RelativeLayout.LayoutParams paramsivelocidad= new RelativeLayout.LayoutParams(myHeight/10-myHeight/100,myHeight/10-myHeight/100);
		paramsivelocidad.topMargin=myHeight/12;
		paramsivelocidad.leftMargin=myWidth/11;
		ivelocidad.setLayoutParams(paramsivelocidad);
		if(pref.getInt("velocidad", 0)==0){
			ivelocidad.setImageResource(R.drawable.tiempo_normal);
		}else{
			ivelocidad.setImageResource(R.drawable.tiempo_rojo);
		}
		
		
		final Button bvelocidad=(Button) dialog.findViewById(R.id.bvelocidad);
		RelativeLayout.LayoutParams paramsvelocidad= new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		paramsvelocidad.addRule(RelativeLayout.RIGHT_OF,ivelocidad.getId());		
		paramsvelocidad.topMargin=myHeight/12;
		paramsvelocidad.leftMargin=myWidth/70;
		bvelocidad.setLayoutParams(paramsvelocidad);
		bvelocidad.setPadding(0,0,0,myHeight/60);
		bvelocidad.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
		bvelocidad.setTypeface(type);	
		
		ImageView isonido=(ImageView) dialog.findViewById(R.id.isonido);
		RelativeLayout.LayoutParams paramsisonido= new RelativeLayout.LayoutParams(myHeight/10-myHeight/100,myHeight/10-myHeight/100);
		paramsisonido.addRule(RelativeLayout.BELOW,bvelocidad.getId());
		paramsisonido.topMargin=myHeight/60;
		paramsisonido.leftMargin=myWidth/11;
		isonido.setLayoutParams(paramsisonido);
		if(pref.getInt("sonido", 0)==0){
			isonido.setImageResource(R.drawable.sonido_off);
		}else{
			isonido.setImageResource(R.drawable.sonido_on);
		}
		
		final Button bsonido=(Button) dialog.findViewById(R.id.bsonido);
		RelativeLayout.LayoutParams paramssonido= new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		paramssonido.addRule(RelativeLayout.BELOW,bvelocidad.getId());
		paramssonido.addRule(RelativeLayout.RIGHT_OF,isonido.getId());		
		paramssonido.topMargin=myHeight/60;
		paramssonido.leftMargin=myWidth/70;
		bsonido.setLayoutParams(paramssonido);
		bsonido.setPadding(0,0,0,myHeight/60);
		bsonido.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
		bsonido.setTypeface(type);	
		
		ImageView icolor=(ImageView) dialog.findViewById(R.id.icolor);
		RelativeLayout.LayoutParams paramsicolor= new RelativeLayout.LayoutParams(myHeight/10-myHeight/100,myHeight/10-myHeight/100);
		paramsicolor.addRule(RelativeLayout.BELOW,bsonido.getId());
		paramsicolor.topMargin=myHeight/60;
		paramsicolor.leftMargin=myWidth/11;
		icolor.setLayoutParams(paramsicolor);
		if(pref.getInt("color_mesa", 0)==0){
			icolor.setImageResource(R.drawable.color_verde);
		}else{
			icolor.setImageResource(R.drawable.color_azul);
		}
		
		
		final Button bcolor=(Button) dialog.findViewById(R.id.bcolor);
		RelativeLayout.LayoutParams paramscolor= new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		paramscolor.addRule(RelativeLayout.BELOW,bsonido.getId());
		paramscolor.addRule(RelativeLayout.RIGHT_OF,icolor.getId());		
		paramscolor.topMargin=myHeight/60;
		paramscolor.leftMargin=myWidth/70;
		bcolor.setLayoutParams(paramscolor);
		bcolor.setPadding(0,0,0,myHeight/60);
		bcolor.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
		bcolor.setTypeface(type);	
		
		
		ImageView ireglas=(ImageView) dialog.findViewById(R.id.ireglas);
		RelativeLayout.LayoutParams paramsireglas= new RelativeLayout.LayoutParams(myHeight/10-myHeight/100,myHeight/10-myHeight/100);
		paramsireglas.addRule(RelativeLayout.BELOW,bcolor.getId());
		paramsireglas.topMargin=myHeight/60;
		paramsireglas.leftMargin=myWidth/11;
		ireglas.setLayoutParams(paramsireglas);
		
		
		final Button breglas=(Button) dialog.findViewById(R.id.breglas);
		RelativeLayout.LayoutParams paramsreglas= new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		paramsreglas.addRule(RelativeLayout.BELOW,bcolor.getId());
		paramsreglas.addRule(RelativeLayout.RIGHT_OF,ireglas.getId());		
		paramsreglas.topMargin=myHeight/60;
		paramsreglas.leftMargin=myWidth/70;
		breglas.setLayoutParams(paramsreglas);
		breglas.setPadding(0,0,0,myHeight/60);
		breglas.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*5/100);
		breglas.setTypeface(type);	
		
			
		
		
		bvelocidad.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){							
					bvelocidad.setBackgroundResource(R.drawable.boton_verde_rect_press);	
				}else if(event.getAction()==MotionEvent.ACTION_UP){	
					bvelocidad.setBackgroundResource(R.drawable.boton_verde_rect);
					// The options dialog is cancelled before the sub-dialog replaces the dialog
					// field.
					dialog.cancel();
					cargaVentanaVelocidad();
				}
				return false;
			}
		});
		
		bsonido.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){							
					bsonido.setBackgroundResource(R.drawable.boton_verde_rect_press);	
				}else if(event.getAction()==MotionEvent.ACTION_UP){	
					bsonido.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					cargaVentanaSonido();
				}
				return false;
			}
		});
		
		bcolor.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){							
					bcolor.setBackgroundResource(R.drawable.boton_verde_rect_press);	
				}else if(event.getAction()==MotionEvent.ACTION_UP){	
					bcolor.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					cargaVentanaColor();
				}
				return false;
			}
		});
		
		breglas.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){							
					breglas.setBackgroundResource(R.drawable.boton_verde_rect_press);	
				}else if(event.getAction()==MotionEvent.ACTION_UP){	
					breglas.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					cargaVentanaReglas();
				}
				return false;
			}
		});
		
		
		
		dialog.show();
		
	}

    /**
     * Speed choice: normal writes velocidad 0, fast writes 1, and actualizaAjustes applies it at
     * once.
     */
    private void cargaVentanaVelocidad(){

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_velocidad);

        ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/3);
        fondo.setLayoutParams(params3);


        TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
        RelativeLayout.LayoutParams paramstitulo = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
        paramstitulo.topMargin = myHeight/50;
        paramstitulo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ttitulo.setLayoutParams(paramstitulo);
        ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        ttitulo.setTypeface(font);
        ttitulo.setText(getString(R.string.m_velocidad_juego));

        final ImageView inormal = (ImageView) dialog.findViewById(R.id.inormal);
        final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        params2.topMargin = myHeight/12;
        params2.leftMargin = myWidth/11;
        inormal.setLayoutParams(params2);

        final Button bnormal = (Button) dialog.findViewById(R.id.bnormal);
        final RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        params5.addRule(RelativeLayout.RIGHT_OF,inormal.getId());
        params5.topMargin = myHeight/12;
        params5.leftMargin = myWidth/70;
        bnormal.setLayoutParams(params5);
        bnormal.setPadding(0,0,0,myHeight/60);
        bnormal.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        bnormal.setTypeface(font);



        final ImageView irapido = (ImageView) dialog.findViewById(R.id.irapido);
        final RelativeLayout.LayoutParams params21 = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        params21.addRule(RelativeLayout.BELOW,inormal.getId());
        params21.topMargin = myHeight/60;
        params21.leftMargin = myWidth/11;
        irapido.setLayoutParams(params21);

        final Button brapido = (Button) dialog.findViewById(R.id.brapido);
        RelativeLayout.LayoutParams params51 = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        params51.addRule(RelativeLayout.BELOW,inormal.getId());
        params51.addRule(RelativeLayout.RIGHT_OF,irapido.getId());
        params51.topMargin = myHeight/60;
        params51.leftMargin = myWidth/70;
        brapido.setLayoutParams(params51);
        brapido.setPadding(0,0,0,myHeight/60);
        brapido.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        brapido.setTypeface(font);

        bnormal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bnormal.setBackgroundResource(R.drawable.boton_verde_rect_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bnormal.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("velocidad", 0);
                    editor_config.commit();

                    actualizaAjustes();
                }
                return false;
            }
        });

        brapido.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    brapido.setBackgroundResource(R.drawable.boton_verde_rect_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    brapido.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("velocidad", 1);
                    editor_config.commit();

                    actualizaAjustes();
                }
                return false;
            }
        });


        dialog.show();
    }

    /**
     * Table colour choice: green writes color_mesa 0, blue writes 1, and actualizaAjustes swaps
     * the background.
     */
    private void cargaVentanaColor(){

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_color_mesa);

        ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/3);
        fondo.setLayoutParams(params3);

        TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
        RelativeLayout.LayoutParams paramstitulo = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
        paramstitulo.topMargin = myHeight/50;
        paramstitulo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ttitulo.setLayoutParams(paramstitulo);
        ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        ttitulo.setTypeface(font);
        ttitulo.setText(getString(R.string.m_color_mesa));

        final ImageView iverde = (ImageView) dialog.findViewById(R.id.iverde);
        final RelativeLayout.LayoutParams paramsiverde = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        paramsiverde.topMargin = myHeight/12;
        paramsiverde.leftMargin = myWidth/11;
        iverde.setLayoutParams(paramsiverde);

        final Button bverde = (Button) dialog.findViewById(R.id.bverde);
        final RelativeLayout.LayoutParams paramsbverde = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        paramsbverde.addRule(RelativeLayout.RIGHT_OF, iverde.getId());
        paramsbverde.topMargin = myHeight/12;
        paramsbverde.leftMargin = myWidth/70;
        bverde.setLayoutParams(paramsbverde);
        bverde.setPadding(0,0,0,myHeight/60);
        bverde.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        bverde.setTypeface(font);

        final ImageView iazul = (ImageView) dialog.findViewById(R.id.iazul);
        final RelativeLayout.LayoutParams paramsiazul = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        paramsiazul.addRule(RelativeLayout.BELOW,iverde.getId());
        paramsiazul.topMargin = myHeight/60;
        paramsiazul.leftMargin = myWidth/11;
        iazul.setLayoutParams(paramsiazul);

        final Button bazul = (Button) dialog.findViewById(R.id.bazul);
        RelativeLayout.LayoutParams paramsbazul = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        paramsbazul.addRule(RelativeLayout.BELOW,iverde.getId());
        paramsbazul.addRule(RelativeLayout.RIGHT_OF, iazul.getId());
        paramsbazul.topMargin = myHeight/60;
        paramsbazul.leftMargin = myWidth/70;
        bazul.setLayoutParams(paramsbazul);
        bazul.setPadding(0, 0, 0, myHeight / 60);
        bazul.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bazul.setTypeface(font);
                bverde.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    bverde.setBackgroundResource(R.drawable.boton_verde_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bverde.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("color_mesa", 0);
                    editor_config.commit();
                    actualizaAjustes();
                }
                return false;
            }
        });

        bazul.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    bazul.setBackgroundResource(R.drawable.boton_verde_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bazul.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("color_mesa", 1);
                    editor_config.commit();
                    actualizaAjustes();
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Shows the rules text from the layout in a scroll area with the regular font.
     */
    private void cargaVentanaReglas(){

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_reglas);

        ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2));

        ScrollView scroll = (ScrollView) dialog.findViewById(R.id.scroll);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2-myHeight/15);
        params3.topMargin = myHeight/30;
        params3.leftMargin = myWidth/15;
        scroll.setLayoutParams(params3);

        TextView tdesc = (TextView) dialog.findViewById(R.id.treglas);
        tdesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
        tdesc.setTypeface(font);
        dialog.show();
    }

    /**
     * Bet amount dialog: sum starts at 2, bmenos and bmas keep it between 2 and 20, and accepting
     * closes the dialog and then calls envida(sum).
     */
    private void cargaVentanaEnvidar(){
        sum = 2;

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        dialogEnvidar = new Dialog(this,R.style.cust_dialog);
        dialogEnvidar.setContentView(R.layout.dialog_envidar);

        ImageView fondo = (ImageView) dialogEnvidar.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/4 + myHeight/28);
        fondo.setLayoutParams(params3);

        TextView ttitulo = (TextView) dialogEnvidar.findViewById(R.id.ttitulo);
        RelativeLayout.LayoutParams paramstitulo = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
        paramstitulo.topMargin = myHeight/50;
        paramstitulo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ttitulo.setLayoutParams(paramstitulo);
        ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        ttitulo.setTypeface(font);
        ttitulo.setText(getString(R.string.l_cuanto));

        RelativeLayout rel0 = (RelativeLayout) dialogEnvidar.findViewById(R.id.rel0);
        RelativeLayout.LayoutParams params04 = new RelativeLayout.LayoutParams(rel0.getLayoutParams());
        params04.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params04.topMargin = myHeight/16;
        rel0.setLayoutParams(params04);

        final Button bmenos = (Button) dialogEnvidar.findViewById(R.id.bmenos);
        final RelativeLayout.LayoutParams paramsmenos = new RelativeLayout.LayoutParams(myWidth/8,myWidth/8);
        paramsmenos.topMargin = myHeight/70;
        bmenos.setLayoutParams(paramsmenos);
        bmenos.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 10 / 100);
        bmenos.setTypeface(font);
        bmenos.setPadding(0, 0, 0, myHeight / 60);

        final TextView tnum = (TextView) dialogEnvidar.findViewById(R.id.tnum);
        RelativeLayout.LayoutParams paramstnum = new RelativeLayout.LayoutParams(tnum.getLayoutParams());
        paramstnum.addRule(RelativeLayout.RIGHT_OF, bmenos.getId());
        paramstnum.topMargin = myHeight/70;
        paramstnum.leftMargin = myWidth/15;
        paramstnum.rightMargin = myWidth/15;
        tnum.setLayoutParams(paramstnum);
        tnum.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 10 / 100);
        tnum.setTypeface(font);
        tnum.setText(sum + "");

        final Button bmas= (Button) dialogEnvidar.findViewById(R.id.bmas);
        final RelativeLayout.LayoutParams paramsmas = new RelativeLayout.LayoutParams(myWidth/8,myWidth/8);
        paramsmas.addRule(RelativeLayout.RIGHT_OF, tnum.getId());
        paramsmas.topMargin = myHeight/70;
        bmas.setLayoutParams(paramsmas);
        bmas.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 10 / 100);
        bmas.setTypeface(font);
        bmas.setPadding(0, 0, 0, myHeight / 60);

        final Button baceptar= (Button) dialogEnvidar.findViewById(R.id.baceptar);
        final RelativeLayout.LayoutParams paramsaceptar = new RelativeLayout.LayoutParams(myWidth/3-myWidth/50,myHeight/11);
        paramsaceptar.addRule(RelativeLayout.BELOW, rel0.getId());
        paramsaceptar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsaceptar.topMargin = myHeight/70;
        baceptar.setLayoutParams(paramsaceptar);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        baceptar.setTypeface(font);
        baceptar.setPadding(0, 0, 0, myHeight / 60);

        bmenos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bmenos.setBackgroundResource(R.drawable.boton_verde_rect_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bmenos.setBackgroundResource(R.drawable.boton_verde_rect);
                    // The lower limit is 2, so the smallest bet seat 0 can make is 2.
                    if(sum>2){
                        sum=sum-1;
                        tnum.setText(sum + "");
                    }
                }
                return false;
            }
        });

        bmas.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bmas.setBackgroundResource(R.drawable.boton_verde_rect_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bmas.setBackgroundResource(R.drawable.boton_verde_rect);
                    // The upper limit is 20.
                    if(sum<20){
                        sum=sum+1;
                        tnum.setText(sum + "");
                    }
                }
                return false;
            }
        });

        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
                    dialogEnvidar.cancel();
                    envida(sum);
                }
                return false;
            }
        });
        dialogEnvidar.show();
    }

    /**
     * Reuses the colour dialog layout with its icons and button texts replaced by sound on and
     * off. The green button writes sonido 1 and the blue one writes 0.
     */
    private void cargaVentanaSonido(){

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_color_mesa);

        ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/3);
        fondo.setLayoutParams(params3);


        TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
        RelativeLayout.LayoutParams paramstitulo = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
        paramstitulo.topMargin = myHeight/50;
        paramstitulo.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ttitulo.setLayoutParams(paramstitulo);
        ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        ttitulo.setTypeface(font);
        ttitulo.setText(getString(R.string.m_sonido_partida));

        final ImageView iverde = (ImageView) dialog.findViewById(R.id.iverde);
        final RelativeLayout.LayoutParams paramsiverde = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        paramsiverde.topMargin = myHeight/12;
        paramsiverde.leftMargin = myWidth/11;
        iverde.setLayoutParams(paramsiverde);
        iverde.setImageResource(R.drawable.sonido_on);

        final Button bverde = (Button) dialog.findViewById(R.id.bverde);
        final RelativeLayout.LayoutParams paramsbverde = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        paramsbverde.addRule(RelativeLayout.RIGHT_OF, iverde.getId());
        paramsbverde.topMargin = myHeight/12;
        paramsbverde.leftMargin = myWidth/70;
        bverde.setLayoutParams(paramsbverde);
        bverde.setPadding(0, 0, 0, myHeight / 60);
        bverde.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bverde.setTypeface(font);
        bverde.setText(getString(R.string.m_sonido_on));

        final ImageView iazul = (ImageView) dialog.findViewById(R.id.iazul);
        final RelativeLayout.LayoutParams paramsiazul = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        paramsiazul.addRule(RelativeLayout.BELOW,iverde.getId());
        paramsiazul.topMargin = myHeight/60;
        paramsiazul.leftMargin = myWidth/11;
        iazul.setLayoutParams(paramsiazul);
        iazul.setImageResource(R.drawable.sonido_off);

        final Button bazul = (Button) dialog.findViewById(R.id.bazul);
        RelativeLayout.LayoutParams paramsbazul = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        paramsbazul.addRule(RelativeLayout.BELOW,iverde.getId());
        paramsbazul.addRule(RelativeLayout.RIGHT_OF, iazul.getId());
        paramsbazul.topMargin = myHeight/60;
        paramsbazul.leftMargin = myWidth/70;
        bazul.setLayoutParams(paramsbazul);
        bazul.setPadding(0, 0, 0, myHeight / 60);
        bazul.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bazul.setTypeface(font);
        bazul.setText(getString(R.string.m_sonido_off));

        bverde.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    bverde.setBackgroundResource(R.drawable.boton_verde_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bverde.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("sonido", 1);
                    editor_config.commit();
                    // actualizaAjustes does not touch sound; the sound methods read the preference
                    // on each play.
                    actualizaAjustes();
                }
                return false;
            }
        });

        bazul.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    bazul.setBackgroundResource(R.drawable.boton_verde_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bazul.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("sonido",  0);
                    editor_config.commit();
                    actualizaAjustes();
                }
                return false;
            }
        });
        dialog.show();
    }
	
	/**
	 * Start-of-level dialog: reads NIVEL_ACTUAL, loads niv for it and lists its rules.
	 */
	private void cargaAventuraInicial(){
		
		// The level number defaults to 1.
		NIVEL_ACTUAL = pref.getInt("nivel_ind", 1);
		
		Typeface boldface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		Typeface regularface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
		
		dialog = new Dialog(this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_aventura_inicial);
		
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/3+myHeight/10));
		
		TextView aventura = (TextView) dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(aventura.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		aventura.setLayoutParams(params);
		// The unit is pixels, so the text scales with screen width. A 1080 px width gives 64 px
		// text.
		aventura.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		aventura.setTypeface(boldface);
		aventura.setText(getString(R.string.l_aventura));
		
		TextView nivel = (TextView) dialog.findViewById(R.id.tsubtitulo);
		params = new RelativeLayout.LayoutParams(nivel.getLayoutParams());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, aventura.getId());
		nivel.setLayoutParams(params);
		nivel.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		nivel.setTypeface(boldface);
		nivel.setText(getString(R.string.l_nivel)+" "+NIVEL_ACTUAL);

		ScrollView scroll = (ScrollView)dialog.findViewById(R.id.scroll);
		params = new RelativeLayout.LayoutParams(scroll.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nivel.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin=myHeight/50;
		scroll.setLayoutParams(params);
		
		TextView treglas_nivel = (TextView) dialog.findViewById(R.id.treglas);
		treglas_nivel.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		treglas_nivel.setTypeface(regularface);
		treglas_nivel.setPadding(myWidth/30, myHeight/50, myWidth/30, myHeight/50);
		
		// Levels are stored from index 0, so level 1 reads niveles.get(0).
		niv = NivelSingle.getInstance(V_Ind.this).niveles.get(NIVEL_ACTUAL-1);
		
		int num_vacas = niv.num_vacas;
		String dif_vacas_s = null;
		String puntos_vaca_s = null;
		String reintentos_s = null;
		String sin_mus_s = null;
		String num_treinta_s = null;
		
		// -1 means the rule does not apply to this level
		if(niv.dif_vacas!=-1) dif_vacas_s=""+niv.dif_vacas; else dif_vacas_s = "-";
		if(niv.puntos_vaca!=-1) puntos_vaca_s=""+niv.puntos_vaca; else puntos_vaca_s = "-";
		// Booleans are shown as the si or no strings.
		reintentos_s = niv.reintento?getString(R.string.l_si):getString(R.string.l_no);
		sin_mus_s = niv.sinmus?getString(R.string.l_si):getString(R.string.l_no);
		if(niv.num_treinta!=-1) num_treinta_s=""+niv.num_treinta; else num_treinta_s = "-";
		
		// One line per rule, joined by newlines.
		String reglas_nivel="";
		
		reglas_nivel+=getString(R.string.m_num_vacas)+": "+num_vacas+"\n";
		reglas_nivel+=getString(R.string.m_dif_vacas)+": "+dif_vacas_s+"\n";
		reglas_nivel+=getString(R.string.m_puntos_x_vaca)+": "+puntos_vaca_s+"\n";
		reglas_nivel+=getString(R.string.m_con_reintentos)+": "+reintentos_s+"\n";
		reglas_nivel+=getString(R.string.m_sin_mus)+": "+sin_mus_s+"\n";
		reglas_nivel+=getString(R.string.m_treintauno_min)+": "+num_treinta_s;
		
		treglas_nivel.setText(reglas_nivel);
		
		dialog.show();
		
	}
	
	/**
	 * Progress dialog showing the counts in res_nivel next to the level's rules. It needs niv and
	 * res_nivel, which exist only after the adventure setup in onCreate.
	 */
	private void cargaAventura(){
		
		Typeface boldface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		Typeface regularface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
		
		dialog = new Dialog(this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_aventura);
		
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2+myHeight/5+myHeight/30));
		
		TextView aventura = (TextView) dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(aventura.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		aventura.setLayoutParams(params);
		aventura.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		aventura.setTypeface(boldface);
		aventura.setText(getString(R.string.l_aventura));
		
		TextView nivel = (TextView) dialog.findViewById(R.id.tsubtitulo);
		params = new RelativeLayout.LayoutParams(nivel.getLayoutParams());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, aventura.getId());
		nivel.setLayoutParams(params);
		nivel.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		nivel.setTypeface(boldface);
		nivel.setText(getString(R.string.l_nivel)+" "+NIVEL_ACTUAL);
		
		TextView t1 = (TextView) dialog.findViewById(R.id.tregla0);
		params = new RelativeLayout.LayoutParams(t1.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nivel.getId());
		params.leftMargin=myWidth/20;
		params.topMargin=myHeight/70;
		t1.setLayoutParams(params);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		t1.setTypeface(boldface);
		t1.setText(getString(R.string.m_num_vacas)+": ");
		
		TextView tt1 = (TextView) dialog.findViewById(R.id.tregla01);
		params = new RelativeLayout.LayoutParams(tt1.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nivel.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t1.getId());
		params.topMargin=myHeight/70;
		tt1.setLayoutParams(params);
		tt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tt1.setTypeface(boldface);
		// Shown as achieved / target, e.g. 1 / 3.
		tt1.setText(res_nivel.num_vacas+" / "+niv.num_vacas);
		
		TextView t2 = (TextView) dialog.findViewById(R.id.tregla1);
		params = new RelativeLayout.LayoutParams(t2.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t1.getId());
		params.leftMargin=myWidth/20;
		t2.setLayoutParams(params);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		t2.setTypeface(boldface);
		t2.setText(getString(R.string.m_dif_vacas)+": ");

		TextView tt2 = (TextView) dialog.findViewById(R.id.tregla11);
		params = new RelativeLayout.LayoutParams(tt2.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t1.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t2.getId());
		tt2.setLayoutParams(params);
		tt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tt2.setTypeface(boldface);
		tt2.setText(res_nivel.dif_vacas+"");

		TextView t3 = (TextView) dialog.findViewById(R.id.tregla2);
		params = new RelativeLayout.LayoutParams(t3.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t2.getId());
		params.leftMargin=myWidth/20;
		t3.setLayoutParams(params);
		t3.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		t3.setTypeface(boldface);
		t3.setText(getString(R.string.m_vacas_actuales)+": ");

		TextView tt3 = (TextView) dialog.findViewById(R.id.tregla21);
		params = new RelativeLayout.LayoutParams(tt3.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t2.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t3.getId());
		tt3.setLayoutParams(params);
		tt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tt3.setTypeface(boldface);
		tt3.setText(res_nivel.nvacas+"");

		TextView t4 = (TextView) dialog.findViewById(R.id.tregla3);
		params = new RelativeLayout.LayoutParams(t4.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t3.getId());
		params.leftMargin=myWidth/20;
		t4.setLayoutParams(params);
		t4.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		t4.setTypeface(boldface);
		t4.setText(getString(R.string.m_numero_mus)+": ");
		
		TextView tt4 = (TextView) dialog.findViewById(R.id.tregla31);
		params = new RelativeLayout.LayoutParams(tt4.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t3.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t4.getId());
		tt4.setLayoutParams(params);
		tt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tt4.setTypeface(boldface);
		tt4.setText(res_nivel.nmus+"");
		
		TextView t5 = (TextView) dialog.findViewById(R.id.tregla4);
		params = new RelativeLayout.LayoutParams(t5.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t4.getId());
		params.leftMargin=myWidth/20;
		t5.setLayoutParams(params);
		t5.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		t5.setTypeface(boldface);
		t5.setText(getString(R.string.m_numero_treinta)+": ");
		
		TextView tt5 = (TextView) dialog.findViewById(R.id.tregla41);
		params = new RelativeLayout.LayoutParams(tt5.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t4.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t5.getId());
		tt5.setLayoutParams(params);
		tt5.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		tt5.setTypeface(boldface);
		tt5.setText(res_nivel.ntreinta+"");
		
		TextView treglas_nivel = (TextView) dialog.findViewById(R.id.treglasnivel);
		params = new RelativeLayout.LayoutParams(treglas_nivel.getLayoutParams());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, t5.getId());
		params.topMargin=myHeight/70;
		treglas_nivel.setLayoutParams(params);
		treglas_nivel.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		treglas_nivel.setTypeface(boldface);
		treglas_nivel.setText(getString(R.string.m_reglas_nivel));
		
		ScrollView scroll = (ScrollView)dialog.findViewById(R.id.scroll);
		params = new RelativeLayout.LayoutParams(scroll.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, treglas_nivel.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin=myHeight/50;
		scroll.setLayoutParams(params);
		
		TextView treglas_nivel2 = (TextView) dialog.findViewById(R.id.treglas);
		treglas_nivel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		treglas_nivel2.setTypeface(regularface);
		treglas_nivel2.setPadding(myWidth/30, myHeight/50, myWidth/30, myHeight/50);
		
		int num_vacas = niv.num_vacas;
		String dif_vacas_s = null;
		String puntos_vaca_s = null;
		String reintentos_s = null;
		String sin_mus_s = null;
		String num_treinta_s = null;
		
		// -1 means the rule does not apply to this level
		if(niv.dif_vacas!=-1) dif_vacas_s=""+niv.dif_vacas; else dif_vacas_s = "-";
		if(niv.puntos_vaca!=-1) puntos_vaca_s=""+niv.puntos_vaca; else puntos_vaca_s = "-";
		reintentos_s = niv.reintento?getString(R.string.l_si):getString(R.string.l_no);
		sin_mus_s = niv.sinmus?getString(R.string.l_si):getString(R.string.l_no);
		if(niv.num_treinta!=-1) num_treinta_s=""+niv.num_treinta; else num_treinta_s = "-";
		
		String reglas_nivel="";
		
		reglas_nivel+=getString(R.string.m_num_vacas)+": "+num_vacas+"\n";
		reglas_nivel+=getString(R.string.m_dif_vacas)+": "+dif_vacas_s+"\n";
		reglas_nivel+=getString(R.string.m_puntos_x_vaca)+": "+puntos_vaca_s+"\n";
		reglas_nivel+=getString(R.string.m_con_reintentos)+": "+reintentos_s+"\n";
		reglas_nivel+=getString(R.string.m_sin_mus)+": "+sin_mus_s+"\n";
		reglas_nivel+=getString(R.string.m_treintauno_min)+": "+num_treinta_s;
		
		treglas_nivel2.setText(reglas_nivel);
		
		final Button baceptar = (Button) dialog.findViewById(R.id.baceptar);
		params = new RelativeLayout.LayoutParams(myWidth/3,myHeight/12);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, scroll.getId());
		params.topMargin=myHeight/80;
		baceptar.setLayoutParams(params);
		baceptar.setPadding(0, 0, 0, myHeight/60);
		baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		baceptar.setTypeface(boldface);
		baceptar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
				}else if(event.getAction()== MotionEvent.ACTION_UP){
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
					// Closing the dialog changes nothing in the game.
					dialog.cancel();
				}
				return false;
			}
		});
		
		dialog.show();
		
	}
	
	/**
	 * Surrender dialog for adventure mode: leaving costs one retry and finishes the activity, and
	 * cancelling just closes it.
	 */
	private void cargaVentanaRendirse(){
		
		Typeface boldface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		Typeface regularface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
		
		dialog = new Dialog(this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_rendirse);
		
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2-myHeight/15));
		
		TextView tinfo = (TextView) dialog.findViewById(R.id.tinfo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tinfo.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tinfo.setLayoutParams(params);
		tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
		tinfo.setTypeface(boldface);
		
		ScrollView scroll = (ScrollView)dialog.findViewById(R.id.scroll);
		params = new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/3-myHeight/10);
		params.addRule(RelativeLayout.BELOW, tinfo.getId());
		params.topMargin=myHeight/40;
		params.leftMargin=myWidth/15;
		scroll.setLayoutParams(params);
		
		TextView treintentos = (TextView) dialog.findViewById(R.id.treintentos);
		treintentos.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
		treintentos.setTypeface(regularface);
		
		RelativeLayout rel=(RelativeLayout) dialog.findViewById(R.id.rel0);
		params = new RelativeLayout.LayoutParams(myWidth/2,myHeight/10);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, scroll.getId());
		params.topMargin=myHeight/50;
		rel.setLayoutParams(params);
		
		final Button bsalir = (Button) dialog.findViewById(R.id.bsalir);
		bsalir.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4-myWidth/100, myHeight/13));
		bsalir.setPadding(0, 0, 0, myHeight/80);
		bsalir.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		bsalir.setTypeface(boldface);
		
		final Button bcancelar = (Button) dialog.findViewById(R.id.bcancelar);
		params = new RelativeLayout.LayoutParams(myWidth/4-myWidth/100, myHeight/13);
		params.leftMargin=myWidth/50;
		params.addRule(RelativeLayout.RIGHT_OF, bsalir.getId());
		bcancelar.setLayoutParams(params);
		bcancelar.setPadding(0, 0, 0, myHeight/80);
		bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		bcancelar.setTypeface(boldface);
		
		// The listeners attached after show still apply to the touches that follow.
		dialog.show();
		
		bsalir.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					bsalir.setBackgroundResource(R.drawable.boton_rojo_rect_press);
				}else if(event.getAction()== MotionEvent.ACTION_UP){
					bsalir.setBackgroundResource(R.drawable.boton_rojo_rect);
					dialog.cancel();
					// giving up costs one retry
					SharedPreferences.Editor ed = pref.edit();
					ed.putInt("reintentos_ind", pref.getInt("reintentos_ind", 3)-1);
					ed.commit();
					overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
				}
				return false;
			}
		});
		
		bcancelar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					bcancelar.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}else if(event.getAction()== MotionEvent.ACTION_UP){
					bcancelar.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
				}
				return false;
			}
		});
		
	}
	
	/**
	 * Shows s in the single toast, using a full-width layout one twelfth of the height tall.
	 */
	private void cargaToast(String s){
		
		Typeface boldface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		
		View layout = getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast));
		final TextView tinfo = (TextView) layout.findViewById(R.id.text);
		
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth, myHeight/12);
		tinfo.setLayoutParams(params);
		tinfo.setGravity(Gravity.CENTER);
		tinfo.setText(s);
		tinfo.setTypeface(boldface);
		tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
		
		// The toast's view is replaced on each call.
		toast.setView(layout);
		toast.show();
		
	}
	
	/**
	 * Toast at the top edge with the short duration; cargaToast supplies its view.
	 */
	private void iniciaToast(){
		
		toast=new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		
	}
}
