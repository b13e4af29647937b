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

public class V_Mesa extends Activity {
	
	static String ip;
	static String DOMINIO;
	static String SRV_MUS;
	static int TIEMPO_PULL = 2000;
	private int ERROR_COUNT;
	
	private int activa;
	private ImageView mesa;
	private ImageView madero;
	private ImageView[] mazos; //Controla las imagenes de mazos
	private ImageView[] manos; //Controla las imagenes de manos
	private ImageView[][] cfinal; //Matriz que controla todas las cartas excepto las de mi mano
	private boolean jugando;
	private boolean primeraEjecucion = false;
	private boolean PULL_ACTIVO;
	private int PROX_PETICION;
	private int ultimoHabla;
	private int ultimaFase;
	private String ultimaMano;
	private String ultimaApuestas;
	private String ultimoEquipo;
	private String ultimoChat;
	private String ultimoJugs;
	private String ultimoRecuento;
	private String ultimoFinales;
	private Partida part;
	private Cartas carts;
	private Util util_2;
	
	private SharedPreferences pref;
	
	private Dialog dialog;
	private Dialog dialogEnvidar;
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
	
	private ProgressBar progreso;
	private int myWidth;
	private int myHeight;
	private CountDownTimer countDown;
	private int sum;
	private Toast toast;
	private boolean actualiza_vacas_partida = true;
	private ImageView[][] atras;
	
	MediaPlayer mp_exito;
	MediaPlayer mp_carta;
	MediaPlayer mp_planto;
	MediaPlayer mp_bell;
	
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ip = getString(R.string.host_ip);
		DOMINIO = "http://"+ip+":8080";
		SRV_MUS = getString(R.string.srv_path);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v_mesa);
		
		DisplayMetrics metrics = new DisplayMetrics();      
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		myHeight = metrics.heightPixels;
		myWidth = metrics.widthPixels;
		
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
		
		init();
		adjust();
		initFinal();
		initAtras();
		initMano();
			
		pref = getSharedPreferences(getString(R.string.pref_name), 0);
		util_2 = new Util(getApplicationContext());
		carts = new Cartas();
		part = new Partida();
		
		actualizaAjustes();
		
		mp_exito = MediaPlayer.create(this, R.raw.exito_epico);
		mp_carta = MediaPlayer.create(this, R.raw.repart);
		mp_planto = MediaPlayer.create(this, R.raw.planto);
		mp_bell = MediaPlayer.create(this, R.raw.bell);
		
		avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		tjug.setText(pref.getString("nombre", "jug"));
		tpunt.setText(String.format("%,d", util_2.puntuacionActual(pref)));
		
		peticionPull();
		
		interstitial = new InterstitialAd(V_Mesa.this);
		interstitial.setAdUnitId(getString(R.string.ads_intersitial));
		AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        
        if (pref.getInt("logged",0)==0) {
        	tpunt.setVisibility(View.GONE);
        }
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		PROX_PETICION = -1;
		super.onStop();
	}
	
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
		if (countDown != null) countDown.cancel();
		PROX_PETICION = -1;
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (activa == 1) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			//Selección o descartadas de cartas
				boolean ok = false;
				for(int y =0; y < 4 && !ok ;y++){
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
		return false;
	}
	
	/*** CONTROLA EL EFECTO DEL ENVIDADOR VACAS ***/
	private void animacionExitoEpico(){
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
		Animation animacion = AnimationUtils.loadAnimation(this, R.drawable.fadein);
		tinfo1.setAnimation(animacion);
		tinfo2.setAnimation(animacion);
		relexito.setAnimation(animacion);
		
		new Handler().postDelayed(new Runnable() {
			public void run() {	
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
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
			tinfo1.setVisibility(View.GONE);
			tinfo2.setVisibility(View.GONE);
			relexito.setVisibility(View.GONE);}
		},3000);
	}
	
	/*** SONIDOS ***/
	private void sonidoExitoEpico() {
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
	
	public void peticionPull() {
		if (util_2.isOnline()) {
			Log.d("XXX","peticionPullSalon");
			HashMap<String,String> hashMap = new HashMap<String, String>();
			hashMap.put("service", "quien_habla");
			hashMap.put("uuid", pref.getString("uuid", ""));
			hashMap.put("id_mesa", ""+pref.getInt("id_mesa", 0));
			hashMap.put("id_salon", ""+pref.getInt("id_salon", 0));
			hashMap.put("logged", ""+pref.getInt("logged", 0));
			hashMap.put("api_key", pref.getString("api_key", "aassddff"));
			new PeticionPullMesa(hashMap, this, 0).execute(new String[]{DOMINIO+SRV_MUS});
		}
		else {
			cargaToast(getString(R.string.m_conexion));
			overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
			finish();
			PROX_PETICION=-1;
		}
	}
	
	public void respuestaPull(String respuesta, boolean error, int tipo) {
		Log.d("XXX","respuestaPullMesa ");
		if (!error && respuesta != null && !"".equals(respuesta)) {
			
			ERROR_COUNT = 0;
			
			JSONObject jObj = (JSONObject)JSONValue.parse(respuesta);
			if (jObj.get("exito").toString().equals("true")) {
				if (tipo == 0) { //Pull normal
					actualizaEstadoMesa(jObj);
				}
				else if (tipo == 1) { //Pull decision
					progreso.setVisibility(View.GONE);
					if (PROX_PETICION!=-1) PROX_PETICION = 0;
					actualizaEstadoMesa(jObj);
				}
				else if (tipo == 2) { //Pull enviar
					if (PROX_PETICION!=-1) PROX_PETICION = 0;
					actualizaEstadoMesa(jObj);
				}
				else if (tipo == 3) { //Pull salir
					progreso.setVisibility(View.GONE);
					overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
					if (interstitial.isLoaded()) {
						if (Util.aleatorio(0, 3) == 3) interstitial.show();
					}
					PROX_PETICION=-1;
				}
				else if (tipo == 4) {
					progreso.setVisibility(View.GONE);
					if (PROX_PETICION!=-1) PROX_PETICION = 0;
					jugando = false;
					tespera.setText(getString(R.string.m_esperando_jugadores));
					actualizaEstadoMesa(jObj);
				}
			}
			else {
				if (Integer.valueOf(jObj.get("error").toString())==2) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("uuid", "");
					editor.putString("nombre", "invitado"+Util.generaCodigo());
					editor.putInt("logged", 0);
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
			pull();
		}
		else {
			if (util_2.isOnline()) {
				ERROR_COUNT += 1;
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
		if (carts.hayCartaSeleccionada()) {
			sonidoCarta();
			
			ArrayList<String> lista = new ArrayList<String>();
			for(int z = 0; z < 4; z++){
				if( carts.getCartaSeleccionada(z) ) {
					lista.add( carts.mano[z] );
				}
			}
			String decision = util_2.generaCadena(lista);
			
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("decision", decision);
			editor.putInt("num_decision", lista.size());
			editor.commit();
			PROX_PETICION = 1;
			baccion.setVisibility(View.GONE);
			progreso.setVisibility(View.VISIBLE);
			activa = 0;
		}
	}
	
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
	
	private void hablaEnvida(int payaso){
		ocultaBotones();
		taccion.setVisibility(View.GONE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("decision", "");
		editor.putInt("num_decision", payaso);
		editor.commit();
		PROX_PETICION = 1;
		baccion.setVisibility(View.GONE);
		progreso.setVisibility(View.VISIBLE);
		activa = 0;
	}
	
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
			
			String descartes = util_2.generaCadena(lista);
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
	
	public void peticionDecision() {
		if (util_2.isOnline()) {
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

}
