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

/**
 * Activity for the individual game: it holds the hand state in Partida and Cartas and drives the
 * machine players' mus and discard decisions.
 */
public class V_Ind extends Activity 
{		
	/*===================== CONSTANTES ====================*/

	static int PUNTOS_VACA = 30;	// Puntos necesarios para ganar una vaca
	static int TIEMPO_DECISION = 3000;
	static int TIEMPO_HABLA_TIENE = 2000;
	static int DIFICULTAD;

	private int myWidth;
	private int myHeight;

	/*===================== ATRIBUTOS ==================*/

	private Util util_2;
	private Partida part;
	private Cartas carts;
	private CountDownTimer countDown;

	private InterstitialAd interstitial;

	// Elementos
	private ImageView barra;
	private ImageView mesa;
	private ImageView madero;
	private ImageView iamarraco0;
	private ImageView iamarraco1;
	private ImageView ivaca0;
	private ImageView ivaca1;
	private ImageView ihabla;
	private ImageView ijug1;
	private ImageView ijug2;
	private ImageView ijug3;

	private ImageView iequipo00;
	private ImageView iequipo01;
	private ImageView iequipo10;
	private ImageView iequipo11;

	private TextView tinfo1;
	private TextView tinfo2;

	private TextView tjug1;
	private TextView tjug2;
	private TextView tjug3;
	private TextView tpuntose0;
	private TextView tpuntose1;
	private TextView ttiempohabla;
	private TextView ttoca;
	private TextView tnombrehabla;
	private TextView tinfohabla;
	private TextView taccion;
	private TextView tespera;

	private TextView tvacase0;
	private TextView tvacase1;

	private TextView tresultado;
	private TextView tjug;

	private ImageView avatar;
	private ImageView[] mazos;
	private ImageView[] manos;

	private Button baventura;
	private Button bajustes;
	private Button bcerrar;
	private Button bmus;
	private Button bseguir;
	private Button bver;
	private Button bcortar;
	private Button bordago;
	private Button benvidar;
	private Button bdescartar;
	private Button bpasar;
	private Button bsi;
	private Button bno;
	private Button bjug1;
	private Button bjug2;
	private Button bjug3;

	private RelativeLayout relequipo0;
	private RelativeLayout relequipo1;
	private RelativeLayout relequipo01;
	private RelativeLayout relequipo11;

	private RelativeLayout relhabla;
	private RelativeLayout relhabla1;
	private RelativeLayout relaccion;

	private RelativeLayout relexito;

	private RelativeLayout reltermina;
	private ImageView iexito;
	private TextView texito;
	private Button bcontinuar;

	private ImageView[][] atras;
	private ImageView[][] cfinal;

	private boolean seguirJuego;

	private int sum;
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

	private SharedPreferences pref;

	private boolean ganaVaca;

	private Dialog dialog;
	private Dialog dialogEnvidar;
	private Dialog dialogAvatar;
	
	private ListView listaJugs;
	private ListView listaRecuento;
	
	private Toast toast;

	int NIVEL_ACTUAL;		
	private ProgressBar progreso;

	private int activa;
	DTOnivel niv;
	
	// SONIDOS
	MediaPlayer mp_carta;
	MediaPlayer mp_exito;
	MediaPlayer mp_planto;
	
	// Estadísticas
	DTOresnivel res_nivel;
	
	/**
	 * Metodo que se ejecuta en la creacion de la activity
	 */
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// This must come before setContentView, or Android throws when the title feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.v_ind);
		
		// Determinar tamaño de pantalla
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		myHeight = dm.heightPixels;
		myWidth = dm.widthPixels;

		pref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
		
		util_2 = new Util(getApplicationContext());
		carts = new Cartas();
		part = new Partida();

		mp_exito = MediaPlayer.create(V_Ind.this, R.raw.exito_epico);
		mp_carta = MediaPlayer.create(V_Ind.this, R.raw.repart);
		mp_planto = MediaPlayer.create(V_Ind.this, R.raw.planto);
		
		// PUNTOS_VACA and DIFICULTAD are static, so the stored settings overwrite them for every
		// instance of this activity.
		PUNTOS_VACA = pref.getInt("puntos_vaca", 30);
		DIFICULTAD = pref.getInt("dificultad", 0);
		
		seguirJuego = false;

		// init() must run before iniciaPartida(), which writes into the avatar and tjug views.
		init();
		adjust();

		iniciaPartida();
		iniciaCartas();
		initFinal();
		initAtras();
		initMano();
		initJugadores();
		actualizaAjustes();
		actualizaMano();
		actualizaHabla();
		actualizaAtras();

		// Carga publicidad
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());

		// Ad Intersticial
		interstitial = new InterstitialAd(V_Ind.this);
		interstitial.setAdUnitId(getString(R.string.ads_intersitial));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Carga Ad Interstitial
		new Handler().postDelayed(new Runnable() {		
			public void run() {
				if(interstitial.isLoaded()) {
					// Runs 2000 ms after creation so the interstitial has time to load. It is
					// skipped if the ad is not loaded yet, and shown only when the random draw is
					// 3.
					if(Util.aleatorio(0, 3) == 3)
						interstitial.show();
				}
			}
		}, 2000);
		
		// Modo aventura
		int modo = pref.getInt("aventura", 0);
		if(modo == 1) {
			cargaAventuraInicial();
			// res_nivel exists only in adventure mode, so every use of it checks the same
			// "aventura" preference first.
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
		// Returning false leaves the menu key unhandled. Back opens the in-game menu and is
		// consumed.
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
		// Cards react only while activa is 1 and only on the initial press, so a drag does not
		// toggle a card repeatedly. The method always returns false.
		if(
				(activa==1) &&
				(event.getAction()==MotionEvent.ACTION_DOWN)		
				){
			boolean encontrado = false;
			// The loop stops at the first card under the finger, so overlapping card bounds toggle
			// only one card per touch.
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

		return false;
	}

	
	/**
	 * Metodo que muestra la animación al ganar una vaca
	 */
	private void animacionExitoEpico() {
		SharedPreferences.Editor editor = pref.edit();
		// Counts every cow won across games. commit() writes synchronously before the animation
		// starts.
		editor.putInt("puntos_ind", pref.getInt("puntos_ind", 0) + 1);
		editor.commit();
		
		// Estadisticas
		if(pref.getInt("aventura", 0) == 1)
			res_nivel.nvacas ++;

		sonidoExitoEpico();
		
		tinfo2.setText(getString(R.string.m_ganas_vaca)+"!");
		tinfo1.setText(getString(R.string.m_ganas_vaca)+"!");
		iexito.setImageResource(R.drawable.vaca);
		texito.setText(pref.getString("nombre", "jug"));

		tinfo2.bringToFront();
		tinfo1.bringToFront();
		relexito.bringToFront();

		tinfo1.setVisibility(View.VISIBLE);
		tinfo2.setVisibility(View.VISIBLE);
		relexito.setVisibility(View.VISIBLE);

		// Animación info
		Animation anim = AnimationUtils.loadAnimation(this, R.drawable.fadein);
		tinfo1.setAnimation(anim);
		tinfo2.setAnimation(anim);
		relexito.setAnimation(anim);

		// Animación después de un tiempo
		new Handler().postDelayed(new Runnable() {		
			public void run() {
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

		// Particle bursts fire at 500, 750 and 1000 ms. The overlays are hidden at 3000 ms, after
		// the last burst.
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

		if(pref.getInt("sonido", 0) == 1)
		{
			// Whenever the player is non-null it is stopped, released and recreated, so every call
			// plays the sound from the beginning.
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
		if(pref.getInt("sonido", 0) == 1)
		{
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
		this.avatar.setImageResource(  Avatares.getAvatar( pref.getInt("ima", 0) )   );	// Avatar del jugador
		
		this.tjug.setText(pref.getString("nombre", "jug"));
		this.part.nombres[0] = pref.getString("nombre", "jug");
		this.part.imagenes[0] = pref.getInt("ima", 0);

		// Nombre jugador 2
		if(Avatares.generaGenero() == 1) {
			// Uses length-1 as the upper bound, so aleatorio's range includes both ends.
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

		this.part.puntos[0] = 0;
		this.part.puntos[1] = 0;
		this.part.puntos[2] = 0;
		this.part.puntos[3] = 0;

		this.part.puntosPartida[0] = 0;
		this.part.puntosPartida[1] = 0;

		this.part.vacasPartida[0] = 0;
		this.part.vacasPartida[1] = 0;

		// Each team has five bet slots, all cleared for a new game.
		for(int i=0; i<5; i++)
		{
			this.part.apuestas[0][i] = 0;
			this.part.apuestas[1][i] = 0;
		}

		ganaVaca = false;

		this.part.toca = 0;
		this.part.fase = 0;
		// The starting mano is a random seat from 0 to 3, and speaking starts with it.
		this.part.mano = Util.aleatorio(0, 3);
		this.part.habla = this.part.mano;
	}

	/**
	 * Metodo que inicia las cartas al inicio de la partida
	 */
	private void iniciaCartas() 
	{
		for(int i=0; i<4; i++){
			// Every seat starts with four cards. The discard code counts down from this value.
			carts.manos[i] = 4;
		}

		carts.iniciaCartasInd();
		carts.barajaCartasInd();
		carts.reparteCartas();

		for(int i=0; i<4; i++)
		{
			// A single space marks an empty slot in imanos and is shown as "-". Only seat 0's hand
			// is turned into image names.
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
		// Picks one of two discard rules. Mode 0 keeps only cards whose traduceNumeroInd value is
		// 10. Mode 1 keeps only 3s and 12s.
		int modo = Util.aleatorio(0, 1);
		int v = 0;
		for(int i=0; i<4; i++)
		{

			if(	modo == 0	)
			{
				numero = carts.dameNumero("carta_" + carts.imanos[part.habla][i]);	

				if(
						Cartas.traduceNumeroInd(
								numero) != 10		
						)
				{
					v++;
					//Descartamos carta
					carts.insertaDescarte(carts.imanos[part.habla][i]);
					carts.actualizaManoInd(carts.imanos[part.habla][i], part.habla);
					carts.manos[part.habla] = carts.manos[part.habla]-1;
				}

			}
			else
			{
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

		// A discard must take at least one card, so if the rule kept all four, the first card is
		// thrown.
		if(v == 0){
			carts.insertaDescarte(carts.imanos[part.habla][0]);
			carts.actualizaManoInd(carts.imanos[part.habla][0], part.habla);
			carts.manos[part.habla] = carts.manos[part.habla]-1;
		}
		// Cards thrown equal 4 minus the cards left. For example, 1 card left means 3 discarded.
		cartelDescarta(this.part.habla, 4-carts.manos[part.habla]);
		part.habla = (part.habla+1)%4;

		// When the turn comes back to mano, all four have discarded. The refill waits 1000 ms so
		// the discard notices stay visible.
		if(part.mano==part.habla){

			// Actualiza el mazo de descartes
			actualizaAtras();

			new Handler().postDelayed(new Runnable() {	
				public void run() {
					carts.reparteMasCartas();
					for(int i=0; i<4; i++)
					{
						if( carts.imanos[0][i].equals(" ") )
							carts.mano[i] = "-";
						else
							carts.mano[i] = "carta_" + carts.imanos[0][i];
						// After refilling, every seat holds four cards again.
						carts.manos[i] = 4;
					}
					// Actualiza cartas
					part.fase = 0;
					part.habla = part.mano;
					actualizaMano();
					actualizaHabla();
					actualizaAtras();
				}
			}, 1000);
		}
		else{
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

		// True when mano is seat 0 or 2 for team 0, or seat 1 or 3 for team 1. In that case the
		// player needs both pares and juego to cut, otherwise either one is enough. A draw of 9
		// makes the player say mus anyway.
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

		if(cortar)
		{
			// Quieren cortar la mano
			cartelCorta(part.habla);
			// Cutting ends the mus round: fase 1 starts betting at toca 0, led by mano.
			part.fase = 1;
			part.toca = 0;
			part.habla = part.mano;

		}
		else
		{
			// Quieren mus
			cartelMus(part.habla);
			part.habla = (part.habla+1)%4;

			// Fase -1 marks that all four said mus and the turn is back at mano.
			if(part.mano==part.habla)
				part.fase = -1;
		}

		actualizaHabla();
		actualizaAtras();
	}

	
	/**
	 * Metodo que gestiona la fase mus en las maquinas concretamente dificil
	 */
	private void faseHablaMusMaquinaDificil(){

		int equipo = part.dameEquipo(part.habla);	// Nos da el equipo al que pertenece el participante

		boolean cortar= false;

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


}
