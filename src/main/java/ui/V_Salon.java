/*
 * Runs the lounge screen of an online card game: every two seconds it asks a server for the
 * lounge's tables, chat messages and connected players, and it redraws only the lists whose JSON
 * text changed. One field, PROX_PETICION, chooses which request the next timer tick sends. User
 * actions only set that field, pull() sends the chosen request after TIEMPO_PULL, and
 * respuestaPull handles the reply and calls pull() again, so requests run one after another.
 * Shared preferences carry the player's identity, the chosen table and the table settings between
 * dialogs, requests and V_Mesa, which opens once the joined table reports num 4.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.txl.mus.R;

import dto.DTOavatares;
import dto.DTOjug;
import dto.DTOmensajes;
import dto.DTOmesa;

import java.util.ArrayList;
import java.util.HashMap;

import lista.ChatItemAdapter;
import lista.ConectadosItemAdapter;
import lista.GridItemAdapter;
import lista.GridMesasItemAdapter;

import net.PeticionAvatarSetSalon;
import net.PeticionPullSalon;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import util.Avatares;
import util.Util;

public class V_Salon extends Activity {
	/**
	 * Preferences file named by R.string.pref_name. It holds the identity keys (nombre, uuid,
	 * api_key, logged, ima), the lounge (id_salon, nombre_salon), the queued chat text, the chosen
	 * table and team, the table settings and the display options read by this screen.
	 */
	private SharedPreferences pref;

	private TextView tjug;
	private TextView tpunt;
	private TextView tinfo;
	private ImageView madero;
	private ImageView avatar;
	private ImageView barra;
	private Button bcerrar;
	private Button bajustes;
	private Button benviar;
    private EditText mensaje;
	private GridView listaMesas;
	private ListView listaCon;
	private ListView listaChat;
	
	/**
	 * Player id returned by the server, -1 until the first status reply. It is compared with a
	 * table's admin_real to decide whether the settings dialog offers change buttons.
	 */
	private int ID_JUG;
	/**
	 * Team chosen when joining, -1 for none. It is set from preference id_equipo after a join
	 * reply and reset to -1 on leaving.
	 */
	private int ID_EQUIPO;
	/**
	 * Table the server reports this player at (the estado field), -1 when not seated. While it is
	 * -1, grid taps open the join dialog; otherwise they open the settings of that table only.
	 */
	private int ID_MESA;
	/**
	 * Host and paths come from string resources in onCreate. DOMINIO prefixes the host with http
	 * and port 8080, and every request URL is DOMINIO plus one of the paths.
	 */
	static String ip;
	static String SRV_MUS;
	static String SRV_CLUB_AVATAR_SET;
	static String DOMINIO;
	private int myWidth;
	private int myHeight;
	private Dialog dialog;
	private Dialog dialogCargando;
	/**
	 * Bot count being edited in cargaVentanaBots. It is a field so that the dialog's touch
	 * listeners can change it, and they keep it between 0 and 3.
	 */
	int sum;
	/**
	 * Count of failed replies in a row. Any good reply resets it to 0, and the third failure in a
	 * row closes the screen.
	 */
	private int ERROR_COUNT;
	/**
	 * Delay in milliseconds between a reply and the next request, so the lounge refreshes about
	 * every two seconds plus network time.
	 */
	static int TIEMPO_PULL = 2000;
	/**
	 * True while a timer chain is alive. pull() clears it when the chain ends, and onResume reads
	 * it to decide whether a new chain must be started.
	 */
	private boolean PULL_ACTIVO;
	/**
	 * Next request code read by pull(): 0 status, 1 chat, 2 join, 3 leave table, 4 leave lounge,
	 * -1 stop. Setting -1 ends the chain at its next tick, not at once.
	 */
	private int PROX_PETICION;
	/**
	 * JSON text of the last chat, table and player arrays drawn. A reply whose array text equals
	 * the stored text is skipped, so adapters are rebuilt only on change, and clearing one of
	 * these forces the next reply to redraw that list.
	 */
	private String ultimoChat;
	private String ultimoMesas;
	private String ultimoConectados;
	private Util util;
	private Toast toast;
	private InterstitialAd interstitial;
	/**
	 * False until the first onResume, which follows onCreate and must not start a second chain,
	 * because onCreate already sent the first request.
	 */
	private boolean primeraEjecucion = false;
	
	/**
	 * Grid data with two entries per table, one per team, in server order, so a grid position
	 * indexes this list directly. recargaMesas replaces the whole list on each table update.
	 */
	private ArrayList<DTOmesa> valuesMesa;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The server addresses must be set before peticionPull, at the end of this method, builds
		// its URL.
		ip = getString(R.string.host_ip);
		DOMINIO = "http://"+ip+":8080";
		SRV_MUS = getString(R.string.srv_path);
		SRV_CLUB_AVATAR_SET = getString(R.string.srv_club_avatar_set);
		// The window feature has to be requested before setContentView, which the framework
		// enforces by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v_salon);
        // Screen size in pixels drives every view size and text size on this screen, so it is read
        // before init and adjust, which both use it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        myHeight = metrics.heightPixels;
        myWidth = metrics.widthPixels;
		// Preferences and util are read by init (the adapter's logged flag and the toast setup),
		// so they are created before it.
		pref = getSharedPreferences(getString(R.string.pref_name),0); 	
		util = new Util(getApplicationContext());
		// init finds the views and fills a placeholder grid, and adjust sizes them.
		// actualizaMuestraChat then sets the grid height for the current chat option, overriding
		// the height adjust gave it.
		init();
		adjust();	
		actualizaMuestraChat();
		// Nothing is known before the first status reply, so the ids start at -1 and the cached
		// JSON texts start empty, which makes the first reply redraw all three lists.
		ID_JUG = -1;
		ID_EQUIPO= -1;
		ID_MESA = -1;		
		ERROR_COUNT = 0;
		PULL_ACTIVO = true;
		PROX_PETICION = 0;
		ultimoChat = "";
		ultimoMesas = "";
		ultimoConectados = "";
		// Header shows avatar, name and score from preferences. The score uses digit grouping, for
		// example 12345 becomes 12,345 in a locale that groups with commas.
		avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		tjug.setText(pref.getString("nombre", "jug"));
		tpunt.setText(String.format("%,d",util.puntuacionActual(pref)));
		// Starts the polling chain. From here on, each reply handler schedules the next request.
		peticionPull();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial ad loads now and is checked two seconds later. It is shown only when
        // the random value is 3 and the ad has finished loading; otherwise nothing happens.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.ads_intersitial));
        AdRequest adRequestIntersitial = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestIntersitial);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
            	int aleatorio = Util.aleatorio(0, 3);
        		if (aleatorio == 3 && interstitial.isLoaded()) {
                    interstitial.show();
        		}
            }
        }, 2000);		
		// Guests (logged 0) have no score line.
		if (pref.getInt("logged", 0)==0){
			tpunt.setVisibility(View.GONE);
		}
	}
	
	public void onStart() {
		super.onStart();		
	}	
	
	public void onStop() {  
		// Stops the chain: a tick still pending sees -1 and clears PULL_ACTIVO instead of sending
		// a request.
		PROX_PETICION = -1;
		super.onStop();
	}

	@Override
	protected void onResume() {		
		// On later resumes, for example on return from V_Mesa after PROX_PETICION was set to -1
		// before leaving, polling restarts. If a tick is still pending (PULL_ACTIVO true),
		// resetting PROX_PETICION to 0 is enough, because that tick then sends a status request
		// instead of stopping, and starting another chain would double the traffic.
		if (primeraEjecucion) {
			if (!PULL_ACTIVO) {
				PULL_ACTIVO = true;
				PROX_PETICION = 0;
				peticionPull();
			}
			else {
				PROX_PETICION = 0;	
			}
			
			// Name, avatar and score may have changed on other screens, so the header is reloaded.
			avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
			tjug.setText(pref.getString("nombre", "jug"));
			tpunt.setText(String.format("%,d",util.puntuacionActual(pref)));			
		}
		else {
			primeraEjecucion = true;
		} 	
		super.onResume();
	}		
		
	@Override  
	protected void onDestroy() { 
		// A task still queued in the Handler after the activity ends finds -1 and only clears
		// PULL_ACTIVO.
		PROX_PETICION = -1;
		super.onDestroy();
	}			

	/**
	 * Menu returns false so the system handles it. Back opens the lounge menu dialog instead of
	 * closing the screen, so leaving goes through that dialog's button. Every other key is
	 * reported as handled.
	 */
	public boolean onKeyUp (int keyCode, KeyEvent event) {
		boolean resultado = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK) {
			cargaVentanaMenu();
		}
		return resultado;
	}	

	// Schedules the next request: 0 status, 1 send message, 2 join table,
	// 3 leave table, 4 leave lounge; -1 stops polling
	public void pull()
	{
		// The code is read when the delayed task runs, not when it is posted, so an action chosen
		// during the wait (for example accionEnviar setting 1) is the one sent. Any value outside
		// 0 to 4, -1 included, ends the chain.
		if (PROX_PETICION != -1){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (PROX_PETICION == 0){
						peticionPull();
					}
					else if (PROX_PETICION == 1){
						peticionEnviar();
					}
					else if (PROX_PETICION == 2){
						peticionConectarMesa();
					}
					else if (PROX_PETICION == 3){
						peticionDesconectarMesa();
					}
					else if (PROX_PETICION == 4){
						peticionDesconectarSalon();
					}
					else {
						PULL_ACTIVO = false;
					}
				}
			},TIEMPO_PULL); 
		}
		else {
			// Already stopped: no task is posted, so the chain ends here and onResume can start a
			// new one.
			PULL_ACTIVO = false;
		}
	}
	
	public void peticionPull(){
		// Status request. It sends identity, avatar, score, lounge and the table settings held in
		// preferences, so changes made in the bots, speed and points dialogs reach the server
		// through this request. The 0 given to PeticionPullSalon matches the tipo 0 branch of
		// respuestaPull.
		if (util.isOnline()) {
			Log.d("XXX","peticionPullSalon");	
			HashMap <String,String> parametros = new HashMap <String,String>();
			parametros.put("service", "status_salon");
			parametros.put("nombre", pref.getString("nombre", "jug"));
			parametros.put("uuid", pref.getString("uuid", ""));
			parametros.put("ima", pref.getInt("ima", 0)+"");		
			parametros.put("puntos", util.puntuacionActual(pref)+"");
			parametros.put("id_salon", pref.getInt("id_salon",0)+"");
			parametros.put("bots", pref.getInt("num_bots",0)+"");
			parametros.put("velocidad", pref.getInt("num_velocidad",0)+"");
			// punt_vaca defaults to 30, the same value the placeholder tables use.
			parametros.put("punt_vaca", pref.getInt("punt_vaca",30)+"");
	        parametros.put("logged", pref.getInt("logged",0)+"");
	        parametros.put("api_key", pref.getString("api_key", "aassddff"));
			new PeticionPullSalon(parametros,V_Salon.this,0).execute(DOMINIO+SRV_MUS);
		}
		else {
			// Offline: a toast, then the screen closes and polling stops, with no retry.
			cargaToast(getString(R.string.m_conexion));
			V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
			finish();
			PROX_PETICION = -1;
		}
	}
	
	/**
	 * Handles every lounge reply, and tipo says which request it answers. A non-empty reply
	 * without an error resets ERROR_COUNT and ends with pull(), which schedules the next request,
	 * so every branch must leave PROX_PETICION holding the wanted next step.
	 */
	public void respuestaPull(String resultServer,boolean error,int tipo) {	
		Log.d("XXX","respuestaPullSalon ");
		if (!error && resultServer != null && !"".equals(resultServer)) {
			ERROR_COUNT = 0;			
			if (tipo == 0) {
				// Status reply. A reply without exito closes the screen; exito other than true is
				// a server error, handled in the else branch below.
				JSONObject jsonObj = (JSONObject) JSONValue.parse(resultServer);
				if (jsonObj.get("exito") != null) {	
					String exito = jsonObj.get("exito").toString();	
					if (exito.equals("true")) {	
						JSONArray mesas = (JSONArray) jsonObj.get("mesas");
						// Each array is compared by text with the last one drawn, so unchanged
						// tables, chat or players do not rebuild an adapter every two seconds.
						if (!mesas.toString().equals(ultimoMesas)) {
							ultimoMesas = mesas.toString();
							recargaMesas(mesas);
						}
						JSONArray mensajes = (JSONArray) jsonObj.get("mensajes");
						if (!mensajes.toString().equals(ultimoChat)) {
							ultimoChat = mensajes.toString();
							recargaChat(mensajes);
						}						
						JSONArray conectados = (JSONArray) jsonObj.get("conectados");
						if (!conectados.toString().equals(ultimoConectados)) {
							ultimoConectados = conectados.toString();
							recargaConectados(conectados);
						}						
						// estado is the table this player sits at, -1 when not seated.
						ID_MESA = (Integer.valueOf(jsonObj.get("estado").toString()));					
						ID_JUG = (Integer.valueOf(jsonObj.get("id_jug").toString()));	
						// Seated: the table's settings are copied into preferences, so the
						// settings dialogs and the next status request use the table's current
						// values. A local change from the bots, speed or points dialog is
						// therefore sent once and then replaced by whatever the table reports.
						if (ID_MESA != -1) {
							DTOmesa dto = dameMesaEquipo(ID_MESA,ID_EQUIPO);
							SharedPreferences.Editor edi = pref.edit();
							edi.putInt("num_bots", dto.num_bots);  
							edi.putInt("num_velocidad", dto.num_velocidad);
							edi.putInt("punt_vaca", dto.punt_vaca);		
							edi.commit();
							// When the table entry reports num 4, the table and player ids are
							// stored for V_Mesa, which is opened, and polling here stops; onResume
							// restarts it on return.
							if (dto.num == 4) { 
								SharedPreferences.Editor edim = pref.edit();
								edim.putInt("id_mesa", ID_MESA);  
								edim.putInt("id_jug", ID_JUG);
								edim.commit();
								Intent intent = new Intent(getApplicationContext(),V_Mesa.class);
								startActivity(intent); 		
								overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
								PROX_PETICION = -1;						
							}
						}
					}	
					else {
						// Error 2 drops the session: uuid is cleared, a guest name with a
						// generated code is set and logged goes back to 0, so the next screen
						// starts as a guest. Every server error closes this screen.
						int num_error = Integer.valueOf(jsonObj.get("error").toString());
						if (num_error == 2) {
							SharedPreferences.Editor edim = pref.edit();
							edim.putString("uuid", "");
							edim.putString("nombre", "invitado" + Util.generaCodigo());
							edim.putInt("logged", 0);
							edim.commit();
		        			cargaToast(getString(R.string.m_error_sesion_expirada));
						}						
						V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
						finish();
						PROX_PETICION = -1;
					}					
				}
				else {					
					V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
					PROX_PETICION = -1;
				}
			}
			else if (tipo == 1) {
				// The action is done, so polling returns to status requests, unless the user chose
				// another action while this one was in flight; that choice is kept.
				if (PROX_PETICION == tipo) {
					PROX_PETICION = 0;
				}
				// Chat reply carries the updated message list, which is drawn at once so the
				// sender sees the message without waiting for the next status poll.
				JSONObject jsonObj = (JSONObject) JSONValue.parse(resultServer);				
				String exito = jsonObj.get("exito").toString();	
				Integer.valueOf(jsonObj.get("error").toString());
				if (exito.equals("true")) {
					JSONArray mensajes = (JSONArray) jsonObj.get("mensajes");
					if (!mensajes.toString().equals(ultimoChat)) {
						ultimoChat = mensajes.toString();
						recargaChat(mensajes);
					}	
				}
				else {	
					V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
					PROX_PETICION = -1;
				}				
				
			}
			else if (tipo == 2) {
				// Closes the loading dialog opened by accionConectarMesa, whatever the result.
				dialogCargando.cancel();
				if (PROX_PETICION == tipo) {
					PROX_PETICION = 0;
				}
				JSONObject jsonObj = (JSONObject) JSONValue.parse(resultServer);				
				String exito = jsonObj.get("exito").toString();	
				Integer.valueOf(jsonObj.get("error").toString());
				// ID_MESA holds the requested table until estado replaces it on success.
				ID_MESA = pref.getInt("id_mesa", 0); 	
				if (exito.equals("true")) {
					JSONArray mesas = (JSONArray) jsonObj.get("mesas");
					if (!mesas.toString().equals(ultimoMesas)) {
						ultimoMesas = mesas.toString();
						recargaMesas(mesas);
					}
					ID_MESA = (Integer.valueOf(jsonObj.get("estado").toString()));	
					// Team stored by accionConectarMesa becomes the current team.
					ID_EQUIPO = pref.getInt("id_equipo", 0);
					ID_JUG = (Integer.valueOf(jsonObj.get("id_jug").toString()));	
					// Same settings copy and V_Mesa switch as in a status reply, so a join that
					// fills the table opens the game at once.
					if (ID_MESA != -1) {
						DTOmesa dto = dameMesaEquipo(ID_MESA,ID_EQUIPO);
						SharedPreferences.Editor edi = pref.edit();
						edi.putInt("num_bots", dto.num_bots);  
						edi.putInt("num_velocidad", dto.num_velocidad);
						edi.putInt("punt_vaca", dto.punt_vaca);				
						edi.commit();
						if (dto.num == 4) { 
							SharedPreferences.Editor edim = pref.edit();
							edim.putInt("id_mesa", ID_MESA);  
							edim.putInt("id_jug", ID_JUG);	
							edim.commit();
							Intent intent = new Intent(getApplicationContext(),V_Mesa.class);
							startActivity(intent); 		
							overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
							PROX_PETICION = -1;						
						}
					}
				}
				else {	
					V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
					PROX_PETICION = -1;
				}				
				
			}
			else if (tipo == 3) {
				dialogCargando.cancel();
				if (PROX_PETICION == tipo) {
					PROX_PETICION = 0;
				}
				JSONObject jsonObj = (JSONObject) JSONValue.parse(resultServer);				
				String exito = jsonObj.get("exito").toString();	
				Integer.valueOf(jsonObj.get("error").toString());
				// Leaving a table clears table, team and player ids whatever the server answers; a
				// successful reply also brings the refreshed table list.
				ID_MESA = -1; 
				ID_EQUIPO = -1;
				ID_JUG = -1;				
				if (exito.equals("true")) {
					ID_MESA = -1; 
					ID_EQUIPO = -1;
					ID_JUG = -1;
					JSONArray mesas = (JSONArray) jsonObj.get("mesas");
					if (!mesas.toString().equals(ultimoMesas)) {
						ultimoMesas = mesas.toString();
						recargaMesas(mesas);
					}
				}
				else {	
					V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
					PROX_PETICION = -1;
				}				
				
			}
			else if (tipo == 4) {
				dialogCargando.cancel();
				if (PROX_PETICION == tipo) {
					PROX_PETICION = 0;
				}
				JSONObject jsonObj = (JSONObject) JSONValue.parse(resultServer);				
				String exito = jsonObj.get("exito").toString();	
				Integer.valueOf(jsonObj.get("error").toString());
				// Leaving the lounge closes the screen whatever the server answers.
				ID_MESA = -1; 
				ID_EQUIPO = -1;
				if (exito.equals("true")) {
					V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
				}
				else {	
					V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
					PROX_PETICION = -1;
				}				
				
			}
			// Every good reply schedules the next tick; when PROX_PETICION is -1, this only marks
			// the chain as stopped.
			pull();
		}
		else {
			// Failed or empty reply. While online, the first two failures in a row are retried
			// after the usual delay with the same PROX_PETICION; the third, after counts 1 and 2,
			// shows a server-down toast and closes the screen. Offline closes at once.
			if (util.isOnline()) {
				ERROR_COUNT++;
				if (ERROR_COUNT > 2) {
					cargaToast(getString(R.string.m_servidor_off));
					V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();			
					PROX_PETICION = -1;
				}
				else {			
					pull();
				}
			}
			else {
				cargaToast(getString(R.string.m_conexion));
				V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
				finish();
				PROX_PETICION = -1;
			}				
		}
	}

	/**
	 * Queues a chat message: the text goes into preference mensaje, which peticionEnviar reads on
	 * the next tick, and the box is cleared at once. One-character texts are refused with a toast,
	 * so a is refused and ok is queued. The send button calls this only for non-empty text, and
	 * the box holds at most 100 characters.
	 */
	public void accionEnviar(){
      	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mensaje.getWindowToken(), 0); 
      	if (mensaje.length() > 1){
      		SharedPreferences.Editor edi = pref.edit();
      		edi.putString("mensaje", mensaje.getText().toString());		
			edi.commit();
			PROX_PETICION = 1;
			mensaje.setText("");
      	}
   		else{
   			cargaToast(getString(R.string.m_mensaje_invalido));    				
   		}
	}
	
	/**
	 * Sends the queued text for the current lounge as request 1. Two messages queued before the
	 * tick overwrite the same preference, so only the latest is sent.
	 */
	public void peticionEnviar(){
		if (util.isOnline()) {
			Log.d("XXX","peticionEnviar");	
			HashMap <String,String> parametros = new HashMap <String,String>();
			parametros.put("service", "mens_salon");
			parametros.put("mensaje", pref.getString("mensaje", ""));
			parametros.put("uuid", pref.getString("uuid", ""));			
			parametros.put("id_salon", pref.getInt("id_salon",0)+"");	
       		new PeticionPullSalon(parametros,V_Salon.this,1).execute(DOMINIO+SRV_MUS);
		}
		else {
			cargaToast(getString(R.string.m_conexion));
			V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
			finish();
			PROX_PETICION = -1;
		}
	}
	
	/**
	 * Stores table and team in preferences for peticionConectarMesa and the reply handler, shows a
	 * loading dialog that the reply closes, and queues request 2.
	 */
	public void accionConectarMesa(int id_mesa,int id_equipo){		
		cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_conectando_mesa));	
		SharedPreferences.Editor edi = pref.edit();
		edi.putInt("id_mesa", id_mesa);  
		edi.putInt("id_equipo", id_equipo);  
		edi.commit();
		PROX_PETICION = 2;
	}
	
	/**
	 * Join request built from the stored table, team and lounge.
	 */
	public void peticionConectarMesa(){
		if (util.isOnline()) {
			Log.d("XXX","peticionConectarMesa");	
			HashMap <String,String> parametros = new HashMap <String,String>();
			parametros.put("service", "con_mesa");
			parametros.put("id_mesa", pref.getInt("id_mesa",0)+"");
			parametros.put("uuid", pref.getString("uuid", ""));			
			parametros.put("id_salon", pref.getInt("id_salon",0)+"");	
			parametros.put("id_equipo", pref.getInt("id_equipo",0)+"");	
       		new PeticionPullSalon(parametros,V_Salon.this,2).execute(DOMINIO+SRV_MUS);
		}
		else {
			cargaToast(getString(R.string.m_conexion));
			V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
			finish();
			PROX_PETICION = -1;
		}
	}
	
	/**
	 * id_mesa is not read here; the leave request takes the table from preference id_mesa, which
	 * was stored when joining. Queues request 3 behind a loading dialog.
	 */
	public void accionDesconectarMesa(int id_mesa){
		cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_desconectando_mesa));	
		PROX_PETICION = 3;
	}
	
	public void peticionDesconectarMesa(){
		if (util.isOnline()) {
			Log.d("XXX","peticionConectarMesa");	
			HashMap <String,String> parametros = new HashMap <String,String>();
			// Leave-table request, answered in the tipo 3 branch of respuestaPull.
			parametros.put("service", "desc_mesa");
			parametros.put("id_mesa", pref.getInt("id_mesa",0)+"");
			parametros.put("uuid", pref.getString("uuid", ""));			
			parametros.put("id_salon", pref.getInt("id_salon",0)+"");	
       		new PeticionPullSalon(parametros,V_Salon.this,3).execute(DOMINIO+SRV_MUS);
		}
		else {
			cargaToast(getString(R.string.m_conexion));
			V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
			finish();
			PROX_PETICION = -1;
		}
	}	
	
	/**
	 * Queues request 4 behind a loading dialog; its reply closes the screen.
	 */
	public void accionDesconectarSalon(){
		cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_saliendo_salon));	
		PROX_PETICION = 4;
	}
	
	public void peticionDesconectarSalon(){
		if (util.isOnline()) {
			Log.d("XXX","peticionDesconectarSalon");	
			HashMap <String,String> parametros = new HashMap <String,String>();
			parametros.put("service", "desc_salon");
			parametros.put("uuid", pref.getString("uuid", ""));			
			parametros.put("id_salon", pref.getInt("id_salon",0)+"");	
       		new PeticionPullSalon(parametros,V_Salon.this,4).execute(DOMINIO+SRV_MUS);
		}
		else {
			cargaToast(getString(R.string.m_conexion));
			V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
			finish();
			PROX_PETICION = -1;
		}
	}		

	/**
	 * Avatar change for a logged-in player. It goes to its own service and is answered by
	 * respuestaAvatarSetSalon rather than by the polling chain, so polling keeps running
	 * meanwhile. Offline it only shows a toast, and the avatar dialog stays open.
	 */
	public void peticionAvatarSetSalon(int num_avatar){
    	if (Util.isOnline(getApplicationContext())){
    		cargaVentanaLoading(getString(R.string.app_name_formal),getString(R.string.m_conectando_server));	
    		HashMap <String,String> parametros = new HashMap <String,String>();
    		parametros.put("nick", pref.getString("nombre", "jug"));
    		parametros.put("api_key", pref.getString("api_key", "aassddff"));
    		parametros.put("num_avatar", num_avatar+"");
    		new PeticionAvatarSetSalon(parametros,V_Salon.this).execute(DOMINIO+SRV_CLUB_AVATAR_SET);
    	}
    	else{    		
			cargaToast(getString(R.string.m_conexion));    		
    	}  
	}
	
	/**
	 * The loading dialog always closes first. On success the avatar number returned by the server,
	 * not the one requested, is stored and shown, and the avatar dialog, still held in dialog,
	 * closes.
	 */
	public void respuestaAvatarSetSalon(String resultServer,boolean error) {	
		dialogCargando.cancel();
		if (!error && resultServer != null && !"".equals(resultServer)) {			
			JSONObject jsonObj = (JSONObject) JSONValue.parse(resultServer);
			String exito = jsonObj.get("exito").toString();	
			int num_error = Integer.valueOf(jsonObj.get("error").toString());							
			if (exito.equals("true")) {
				int num_avatar = Integer.valueOf(jsonObj.get("num_avatar").toString());
				SharedPreferences.Editor edi = pref.edit();
				edi.putInt("ima", num_avatar);  
				edi.commit();
				avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
				dialog.cancel();
			}	
			else {
				// Errors 4 and 2 count as an expired session and close the screen, and 2 also
				// resets the player to a guest. Other failures only show a toast, picked by
				// connectivity, and leave the avatar dialog open for another try.
				if (num_error == 4 || num_error == 2) {
					cargaToast(getString(R.string.m_error_sesion_expirada));
	    			dialog.cancel();
					if (num_error == 2) {
						SharedPreferences.Editor edim = pref.edit();
						edim.putString("uuid", "");
						edim.putString("nombre", "invitado" + Util.generaCodigo());
						edim.putInt("logged", 0);
						edim.commit();
		    			cargaToast(getString(R.string.m_error_sesion_expirada));
					}
					V_Salon.this.overridePendingTransition(R.drawable.fadein, R.drawable.fadeout);
					finish();
					PROX_PETICION = -1;
				}
				else if (util.isOnline()){
					cargaToast(getString(R.string.m_servidor_off));
				}
				else{
					cargaToast(getString(R.string.m_conexion));  					
				}
    		}				
		}
		else {
			if (util.isOnline()){
				cargaToast(getString(R.string.m_servidor_off));
			}
			else{
				cargaToast(getString(R.string.m_conexion));  					
			}
		}				
	}	
	
	// Returns the entry of the given table position that holds its admin (only that team's entry has the
	// admin's name), else the table's first entry; the team is not used in the lookup
	private DTOmesa dameMesaEquipo(int pos, int equipo){
		DTOmesa mesa = null;
		boolean encontrado = false;
		int j=0;
		// Keeps the first entry at pos and replaces it only with an entry whose admin is not -1,
		// then stops. With the admin in the team 1 entry, the team 0 entry is taken first and then
		// replaced. If no entry has that pos, the result is null.
		while (j < valuesMesa.size() && !encontrado){
			Log.d("XXX","valuesMesa.get(i).pos: "+valuesMesa.get(j).pos);
			Log.d("XXX","id_mesa "+pos);
			if (valuesMesa.get(j).pos == pos && (mesa == null || valuesMesa.get(j).admin != -1))
			{
				mesa = valuesMesa.get(j);
				encontrado = mesa.admin != -1;
			}
			j++;
		}	
		return mesa;
	}
		
	/**
	 * Rebuilds valuesMesa from the server's table array. Every table must carry four players,
	 * which are read by seat index.
	 */
	private void recargaMesas(JSONArray mesas){
		Log.d("XXX",mesas.toString());
		valuesMesa = new ArrayList<DTOmesa>();
		for (int i = 0; i < mesas.size(); i++) {
			JSONObject mesa = (JSONObject) mesas.get(i);
			JSONArray jugadores = (JSONArray) mesa.get("jugadores");
			int num_mesa = Integer.valueOf(mesa.get("num").toString());
			int num_bots = Integer.valueOf(mesa.get("num_bots").toString());
			int num_velocidad = Integer.valueOf(mesa.get("num_velocidad").toString());
			int admin = Integer.valueOf(mesa.get("admin").toString());
			int punt_vaca = Integer.valueOf(mesa.get("punt_vaca").toString());
			Log.d("YYY", " num_velocidad "+num_velocidad);
			String [] nombres = new String [2];
			int [] imas = new int [2];
			int [] puntos = new int [2];
			String [] nombres2 = new String [2];
			int [] imas2 = new int [2];
			int [] puntos2 = new int [2];
			// Seats 0 and 2 form team 0, seats 1 and 3 form team 1
			for (int j = 0; j < 4; j++) {
				JSONObject jug = (JSONObject) jugadores.get(j);
				if (j ==0){
					nombres[0] = jug.get("nombre").toString();
					imas[0] = Integer.valueOf(jug.get("ima").toString());
					puntos[0] = Integer.valueOf(jug.get("puntos").toString());
				}
				else if (j == 2){
					nombres[1] = jug.get("nombre").toString();
					imas[1] = Integer.valueOf(jug.get("ima").toString());
					puntos[1] = Integer.valueOf(jug.get("puntos").toString());
				}
				else if (j ==1){
					nombres2[0] = jug.get("nombre").toString();
					imas2[0] = Integer.valueOf(jug.get("ima").toString());
					puntos2[0] = Integer.valueOf(jug.get("puntos").toString());
				}
				else if (j == 3){
					nombres2[1] = jug.get("nombre").toString();
					imas2[1] = Integer.valueOf(jug.get("ima").toString());
					puntos2[1] = Integer.valueOf(jug.get("puntos").toString());
				}
			}
			// The admin seat becomes an index into one team's two-name arrays: seats 0 and 2 give
			// 0 and 1 in the team 0 entry, seats 1 and 3 give 0 and 1 in the team 1 entry, and the
			// other entry gets -1. For example, admin 3 yields -1 for team 0 and 1 for team 1,
			// pointing at nombres2[1].
			int admin_pos = -1;
			if (admin == 0){
				admin_pos = 0;
			}
			else if (admin == 2){
				admin_pos = 1;
			}
			int admin_pos2 = -1;
			if (admin == 1){
				admin_pos2 = 0;
			}
			else if (admin == 3){
				admin_pos2 = 1;
			}
			// The team 0 entry always comes first, so table i fills grid positions 2i and 2i+1.
			valuesMesa.add(new DTOmesa(num_mesa, 0, i, nombres, imas, puntos, num_bots,num_velocidad,admin_pos,admin,punt_vaca));
			valuesMesa.add(new DTOmesa(num_mesa, 1, i, nombres2, imas2, puntos2, num_bots,num_velocidad,admin_pos2,admin,punt_vaca));
		}
		// Reads the first visible position before replacing the adapter and restores it after, so
		// the grid keeps its scroll.
		int position = listaMesas.getFirstVisiblePosition();
		GridMesasItemAdapter adapter = new GridMesasItemAdapter(V_Salon.this, valuesMesa,myHeight,myWidth,pref.getInt("logged", 0));
		listaMesas.setAdapter(adapter);	
		listaMesas.setSelection(position);	
	}	
	
	/**
	 * Rebuilds the chat list from each message's name, avatar number and text. Unlike the other
	 * two lists, its scroll position is not restored.
	 */
	private void recargaChat(JSONArray mensajes){
		ArrayList<DTOmensajes> valuesCha = new ArrayList<DTOmensajes>();		
		for (int i = 0; i < mensajes.size(); i++) {
			JSONObject mensaje = (JSONObject) mensajes.get(i);
			valuesCha.add(new DTOmensajes(mensaje.get("nombre").toString(),Integer.valueOf(mensaje.get("ima").toString()),mensaje.get("mensaje").toString()));
		}
		ChatItemAdapter adapter = new ChatItemAdapter(V_Salon.this, R.layout.lista_chat, valuesCha,myHeight,myWidth,0);
		listaChat.setAdapter(adapter);
	}
	
	/**
	 * Rebuilds the player list, keeping its scroll. The info line shows the lounge name and the
	 * count, for example 12 entries give the lounge label, the name, then "- 12 online".
	 */
	private void recargaConectados(JSONArray conectados){
		ArrayList<DTOjug> values = new ArrayList<DTOjug>();
		for (int i = 0; i < conectados.size(); i++) {
			JSONObject conectado = (JSONObject) conectados.get(i);
			values.add(new DTOjug(conectado.get("nombre").toString(),Integer.valueOf(conectado.get("ima").toString()),"",0,""));
		}
		int position = listaCon.getFirstVisiblePosition();
		ConectadosItemAdapter adapter = new ConectadosItemAdapter(V_Salon.this, R.layout.lista_conectados, values,myHeight,myWidth);
		listaCon.setAdapter(adapter);	
		listaCon.setSelection(position);
		tinfo.setText(getString(R.string.l_salon)+" "+pref.getString("nombre_salon", "")+" - "+conectados.size()+" online");	
	}		
	
	/**
	 * Finds the views, wires the buttons and fills the grid with placeholders. The toast is
	 * created first, because any later message needs it.
	 */
	private void init(){		
		iniciaToast();
		tjug = (TextView) this.findViewById(R.id.tjug);
		tpunt = (TextView) this.findViewById(R.id.tpunt);
		tinfo = (TextView) this.findViewById(R.id.tinfo);
		madero = (ImageView) this.findViewById(R.id.madero);
		avatar = (ImageView) this.findViewById(R.id.avatar);
		barra = (ImageView) this.findViewById(R.id.barra);
		bcerrar = (Button) this.findViewById(R.id.bcerrar);
		// Touch listeners switch to a pressed drawable on down and act on up. They return false,
		// so normal touch handling still runs.
		bcerrar.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcerrar.setBackgroundResource(R.drawable.boton_cerrar_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcerrar.setBackgroundResource(R.drawable.boton_cerrar);					
					cargaVentanaMenu();
				}
				return false;
			}
		});	
		bajustes = (Button) this.findViewById(R.id.bajustes);
		bajustes.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bajustes.setBackgroundResource(R.drawable.boton_opciones_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bajustes.setBackgroundResource(R.drawable.boton_opciones_rect);					
					cargaVentanaOpciones();
				}
				return false;
			}
		});	
		benviar = (Button) this.findViewById(R.id.benviar);
		benviar.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					benviar.setBackgroundResource(R.drawable.boton_azul_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					benviar.setBackgroundResource(R.drawable.boton_azul_rect);		
					if (mensaje.getText().toString().length() > 0){
						accionEnviar();
					}
				}
				return false;
			}
		});		
		mensaje = (EditText) this.findViewById(R.id.mensaje);
		mensaje.setLongClickable(false);
		// Enter from a hardware key only hides the keyboard; sending needs the button.
		mensaje.setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean retorno = false;	
				if (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
		        	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mensaje.getWindowToken(), 0);
		        	retorno = true;
		        }
				return retorno;
			}
		});
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(100);
		mensaje.setFilters(FilterArray);
		listaMesas = (GridView) this.findViewById(R.id.listaMesas);
		// Tapping a cell: a penalized player gets a toast with the time left. An unseated player
		// may open the join dialog for a team with a free seat, shown as the name -. A seated
		// player may only open the settings of their own table.
		listaMesas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if (!util.penalizado(pref)){
					if (ID_MESA == -1){
						if (valuesMesa.get(position).nombres[0].equals("-") || valuesMesa.get(position).nombres[1].equals("-")){
							cargaVentanaConectarMesa(valuesMesa.get(position).pos, valuesMesa.get(position).equipo);
						}
					}
					else {
						if (ID_MESA == valuesMesa.get(position).pos){
							cargaVentanaAjustesMesa(valuesMesa.get(position).pos);
						}
					}
				}
				else{
					// Under one minute shows a seconds message; exactly one minute uses the
					// singular unit, more the plural.
					int minutos = util.minutosPenalizacion(pref);
					if (minutos < 1){
						cargaToast(getString(R.string.m_penal_segundos));	        				
					}
					else if (minutos == 1){
						cargaToast(getString(R.string.m_penalizado)+" "+ minutos + " " + getString(R.string.l_minuto));	        				
					}
					else{
						cargaToast(getString(R.string.m_penalizado)+" "+ minutos + " " + getString(R.string.l_minutos));	        				
					}
				}
			}
		});	
		listaCon = (ListView) this.findViewById(R.id.listaCon);
		listaChat = (ListView) this.findViewById(R.id.listaChat);
				
		// Placeholder list of ten empty tables until the server answers
		valuesMesa = new ArrayList<DTOmesa>();
		// All twenty placeholder entries, two for each of ten tables, share one set of arrays:
		// names -, images and points -1, 0 bots, speed 0 and 30 points. The first table reply
		// replaces them.
		String [] nombres = new String [2];
		int [] imas = new int [2];
		int [] puntos = new int [2];
		for (int j = 0; j < 2; j++){
			nombres[j] = "-";
			imas[j] = -1;
			puntos[j] = -1;
		}		
		for (int i = 0; i < 10; i++) {
			valuesMesa.add(new DTOmesa(i,0,i,nombres,imas,puntos,0,0,-1,-1,30));
			valuesMesa.add(new DTOmesa(i,1,i,nombres,imas,puntos,0,0,-1,-1,30));
		}
		int position = listaMesas.getFirstVisiblePosition();
		GridMesasItemAdapter adapter = new GridMesasItemAdapter(V_Salon.this, valuesMesa,myHeight,myWidth,pref.getInt("logged", 0));
		listaMesas.setAdapter(adapter);	
		listaMesas.setSelection(position);	
	}
	
	/**
	 * Sizes every main-screen view as a fraction of the screen, so the layout scales with
	 * resolution. Text sizes are in pixels, for example (1080*6)/100 gives 64 on a screen 1080
	 * pixels wide.
	 */
	private void adjust(){
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");	
		Typeface source2 = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSD.ttf");	
		RelativeLayout.LayoutParams mImageParams = new RelativeLayout.LayoutParams(myWidth/9,myHeight/14);
		avatar.setLayoutParams(mImageParams);	
		// Guests get the score beside the name on one row; logged-in players get the score below
		// the name, next to the avatar, in smaller text.
		if (pref.getInt("logged", 0) == 0){				
			RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(tjug.getLayoutParams());
			pa.addRule(RelativeLayout.RIGHT_OF,avatar.getId());
			pa.leftMargin = myWidth/50;
			pa.topMargin = myHeight/80;
			tjug.setLayoutParams(pa);
			tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
			tjug.setTypeface(source);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(tpunt.getLayoutParams());
			p.addRule(RelativeLayout.RIGHT_OF,tjug.getId());
			p.leftMargin = myWidth/50;
			p.topMargin = myHeight/80;
			tpunt.setLayoutParams(p);
			tpunt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
			tpunt.setTypeface(source);
		}
		else{
			RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(tjug.getLayoutParams());
			pa.addRule(RelativeLayout.RIGHT_OF,avatar.getId());
			pa.leftMargin = myWidth/50;		
			tjug.setLayoutParams(pa);
			tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
			tjug.setTypeface(source);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(tpunt.getLayoutParams());
			p.addRule(RelativeLayout.RIGHT_OF,avatar.getId());
			p.leftMargin = myWidth/50;
			p.topMargin = myHeight/28;
			tpunt.setLayoutParams(p);
			tpunt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
			tpunt.setTypeface(source);			
		}
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(myWidth/12,myHeight/18);
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.topMargin = myHeight/140;
		p.rightMargin = myWidth/100;
		bcerrar.setLayoutParams(p);
		// Puts the settings button just left of the close button: with width 1080, 1080 -
		// 2*(90+10) = 880, which leaves room for the 90-pixel close button and its 10-pixel
		// margin.
		p = new RelativeLayout.LayoutParams(myWidth/12,myHeight/18);
		p.leftMargin = myWidth - (2*((myWidth/12) + (myWidth/100)));
		p.topMargin = myHeight/140;
		p.rightMargin = myWidth/100;
		bajustes.setLayoutParams(p);
		p = new RelativeLayout.LayoutParams(myWidth, myHeight/14);
		barra.setLayoutParams(p);	
		p = new RelativeLayout.LayoutParams(myWidth, myHeight/20);
		p.addRule(RelativeLayout.BELOW,barra.getId());
		tinfo.setLayoutParams(p);
		tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);			
		tinfo.setGravity(Gravity.CENTER);
		tinfo.setText(getString(R.string.l_salon)+" "+pref.getString("nombre_salon", ""));		
		tinfo.setTypeface(source);
		// actualizaMuestraChat replaces this grid height right after adjust, using the same value
		// when the chat is shown.
		p = new RelativeLayout.LayoutParams(myWidth, myHeight/3 + myHeight/10);
		p.addRule(RelativeLayout.BELOW,tinfo.getId());
		listaMesas.setLayoutParams(p);
		p = new RelativeLayout.LayoutParams(myWidth, myHeight/2);
		p.addRule(RelativeLayout.BELOW,listaMesas.getId());
		madero.setLayoutParams(p);
		// Bottom area: the chat takes two thirds of the width and the player list the rest minus a
		// margin, both below the grid. The message box and send button repeat that split under the
		// chat.
		p = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/3 - myHeight/18);
		p.addRule(RelativeLayout.BELOW,listaMesas.getId());
		p.topMargin = myHeight/200;
		p.leftMargin = myWidth/80;
		listaChat.setLayoutParams(p);
		p = new RelativeLayout.LayoutParams((myWidth/3)-(myWidth/25),myHeight/3 - myHeight/18);
		p.addRule(RelativeLayout.BELOW,listaMesas.getId());
		p.addRule( RelativeLayout.RIGHT_OF, listaChat.getId() );
		p.topMargin = myHeight/200;
		p.leftMargin = myWidth/80;
		listaCon.setLayoutParams(p);
		p = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/13);
		p.addRule(RelativeLayout.BELOW,listaChat.getId());
		p.topMargin = myHeight/200;
		p.leftMargin = myWidth/80;
		mensaje.setLayoutParams(p);
		mensaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);
		mensaje.setTypeface(source2);
		p = new RelativeLayout.LayoutParams((myWidth/3)-(myWidth/25),myHeight/13);
		p.addRule(RelativeLayout.BELOW,listaChat.getId());
		p.addRule(RelativeLayout.RIGHT_OF,mensaje.getId());
		p.topMargin = myHeight/200;
		p.leftMargin = myWidth/80;
		benviar.setLayoutParams(p);
		benviar.setPadding(0, 0, 0, myHeight/80);
		benviar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);
		benviar.setTypeface(source);		
	}
	
	/**
	 * Avatar picker. Preference select holds the pending choice and starts at the current avatar;
	 * taps only move it, and the close button decides. Unchanged closes; a guest's change is
	 * stored locally at once; a logged-in player's change goes to the server, and the dialog stays
	 * open until the reply.
	 */
	private void cargaVentanaAvatares(){
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");	
		SharedPreferences.Editor edi = pref.edit();
		edi.putInt("select", pref.getInt("ima", 0));
		edi.commit();
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_avatares);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2 + myHeight/18);	
		fondo.setLayoutParams(pa);		
		TextView tinfo = (TextView) dialog.findViewById(R.id.tinfo);
		pa = new RelativeLayout.LayoutParams(tinfo.getLayoutParams());
		pa.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pa.topMargin = myHeight/50;
		tinfo.setLayoutParams(pa);
		tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		tinfo.setTypeface(source);			
		final GridView avatares=(GridView) dialog.findViewById(R.id.grid);
		pa = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/3);
		pa.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pa.addRule(RelativeLayout.BELOW,tinfo.getId());
		pa.topMargin = myHeight/50;
		avatares.setLayoutParams(pa);
		final Button bcerrar=(Button) dialog.findViewById(R.id.bcerrar);
		pa = new RelativeLayout.LayoutParams(myWidth/3 + myWidth/10,myHeight/10);
		pa.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pa.addRule(RelativeLayout.BELOW,avatares.getId());
		pa.topMargin = myHeight/50;
		bcerrar.setLayoutParams(pa);		
		bcerrar.setPadding(0,0, 0, myHeight/60);	
		bcerrar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		bcerrar.setTypeface(source);		
		bcerrar.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcerrar.setBackgroundResource(R.drawable.boton_azul_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcerrar.setBackgroundResource(R.drawable.boton_azul_rect);			
					if (pref.getInt("select", 0) != pref.getInt("ima", 0)){
						if (pref.getInt("logged", 0) == 0){
							dialog.cancel();
							SharedPreferences.Editor edi = pref.edit();
							edi.putInt("ima", pref.getInt("select", 0));
							edi.commit();
							avatar.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
						}
						else{
							peticionAvatarSetSalon(pref.getInt("select", 0));
						}
					}
					else{
						dialog.cancel();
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
		dialog.show();
		// Flag 1 marks the selected avatar. The whole adapter is rebuilt on each tap to move the
		// mark.
		ArrayList<DTOavatares> prueba = new ArrayList<DTOavatares>();
		for(int i = 0; i < Avatares.NUM_AVATARES; i++){		
			if(i==pref.getInt("ima",0)){
				prueba.add(new DTOavatares(i,1));					
			}
			else{
				prueba.add(new DTOavatares(i,0));					
			}
		}	
		avatares.setAdapter(new GridItemAdapter(V_Salon.this,prueba,myHeight,myWidth));
		avatares.setSelection(pref.getInt("ima", 0));
		avatares.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				final ArrayList<DTOavatares> prueba = new ArrayList<DTOavatares>();
				for(int i=0;i<Avatares.NUM_AVATARES;i++){					
					if(i==position){
						prueba.add(new DTOavatares(i,1));					
					}
					else{
						prueba.add(new DTOavatares(i,0));					
					}
				}
				avatares.setAdapter(new GridItemAdapter(V_Salon.this, prueba,myHeight,myWidth));
				avatares.setSelection(position);
				SharedPreferences.Editor edi = pref.edit();
				edi.putInt("select", position);
				edi.commit();
			}
		});	
	}
	
	/**
	 * Lounge menu, opened by Back or the close button: change avatar, invite, or leave the lounge,
	 * which queues request 4. The dialogs share the dialog field, so each button closes this
	 * dialog before opening the next.
	 */
	private void cargaVentanaMenu(){
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_menu_salon);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/2 - myHeight/18);
		fondo.setLayoutParams(p);
		TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams mImageParams = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		mImageParams.topMargin=myHeight/50;
		mImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(mImageParams);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		ttitulo.setTypeface(source);
		ttitulo.setText(getString(R.string.l_salon)+" "+pref.getString("nombre_salon", ""));	
		ImageView imagen = (ImageView) dialog.findViewById(R.id.imagen);
		mImageParams = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		mImageParams.topMargin = myHeight/12;
		mImageParams.leftMargin = myWidth/11;
		imagen.setLayoutParams(mImageParams);
		imagen.setImageResource(Avatares.getAvatar(pref.getInt("ima", 0)));
		Button bcambiar = (Button) dialog.findViewById(R.id.bcambiar);
		mImageParams = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		mImageParams.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
		mImageParams.topMargin = myHeight/12;
		mImageParams.leftMargin = myWidth/70;
		bcambiar.setLayoutParams(mImageParams);	
		bcambiar.setPadding(0, 0, 0, myHeight/60);
		bcambiar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		bcambiar.setTypeface(source);	
		ImageView imagen2 = (ImageView) dialog.findViewById(R.id.imagen2);
		mImageParams = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		mImageParams.addRule(RelativeLayout.BELOW,imagen.getId());
		mImageParams.topMargin = myHeight/60;
		mImageParams.leftMargin = myWidth/11;
		imagen2.setLayoutParams(mImageParams);
		Button bcompartir = (Button) dialog.findViewById(R.id.bcompartir);
		mImageParams = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		mImageParams.addRule(RelativeLayout.RIGHT_OF,imagen2.getId());
		mImageParams.addRule(RelativeLayout.BELOW,imagen.getId());
		mImageParams.topMargin = myHeight/60;
		mImageParams.leftMargin = myWidth/70;
		bcompartir.setLayoutParams(mImageParams);	
		bcompartir.setPadding(0, 0, 0, myHeight/60);
		bcompartir.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		bcompartir.setTypeface(source);	
		Button bsesion = (Button) dialog.findViewById(R.id.bsalir);
		mImageParams = new RelativeLayout.LayoutParams(myWidth/2,myHeight/10);
		mImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mImageParams.addRule(RelativeLayout.BELOW,bcompartir.getId());
		mImageParams.topMargin = myHeight/60;
		bsesion.setLayoutParams(mImageParams);	
		bsesion.setPadding(0, 0, 0, myHeight/60);
		bsesion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		bsesion.setTypeface(source);	
		bcambiar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcambiar.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcambiar.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					cargaVentanaAvatares();
				}		
				return false;
			}
		});
		bcompartir.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcompartir.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcompartir.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					cargaVentanaInvitar();
				}
				return false;
			}
		});
		bsesion.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect);
					dialog.cancel();
					accionDesconectarSalon(); 	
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
		dialog.show();
	}	

	/**
	 * Loading dialog kept in its own field, so reply handlers can close it without touching
	 * dialog, which may hold another open window. The user can also dismiss it.
	 */
	private void cargaVentanaLoading(String titulo,String mensaje)	{
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");
		Typeface source2 = Typeface.createFromAsset(this.getAssets(),"fonts/MAIANB.TTF");
		dialogCargando= new Dialog(this,R.style.cust_dialog);    
		dialogCargando.setContentView(R.layout.dialog_loading);
		dialogCargando.setCancelable(true);
		ImageView fondo = (ImageView) dialogCargando.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams paramsFon = new RelativeLayout.LayoutParams((myWidth/4)*3,(myHeight/10)*2);
		fondo.setLayoutParams(paramsFon);
		TextView ttitulo = (TextView) dialogCargando.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		p.topMargin = myHeight/50;
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(p);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*8)/100);	
		ttitulo.setTypeface(source2);
		ttitulo.setText(titulo);
		ProgressBar progreso = (ProgressBar) dialogCargando.findViewById(R.id.progreso);
		p = new RelativeLayout.LayoutParams(myWidth/8,myWidth/8);
		p.addRule(RelativeLayout.BELOW,ttitulo.getId());
		p.topMargin = myHeight/100;
		p.leftMargin = myWidth/60;
		progreso.setLayoutParams(p);
		progreso.setVisibility(View.VISIBLE);
		TextView tinfo = (TextView) dialogCargando.findViewById(R.id.tinfo);
		p = new RelativeLayout.LayoutParams(tinfo.getLayoutParams());
		p.addRule(RelativeLayout.BELOW,ttitulo.getId());
		p.addRule(RelativeLayout.RIGHT_OF,progreso.getId());
		p.topMargin = myHeight/40;
		p.leftMargin = myWidth/20;
		tinfo.setLayoutParams(p);
		tinfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*4)/100);	
		tinfo.setTypeface(source);
		tinfo.setText(mensaje);
		dialogCargando.show();
	}		
	
	/**
	 * Join confirmation: shows admin name, speed and bot count from the entry that dameMesaEquipo
	 * picks, and its button queues the join for the tapped table and team.
	 */
	private void cargaVentanaConectarMesa(final int id_mesa,final int id_equipo){
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");			
		final DTOmesa mesa = dameMesaEquipo(id_mesa,id_equipo);
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_con_mesa);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(myWidth/2 + myWidth/20,myHeight/3 + myHeight/9);
		fondo.setLayoutParams(p);
		TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);	
		p = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		p.topMargin = myHeight/50;
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(p);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		ttitulo.setTypeface(source);	
		ttitulo.setText(getString(R.string.m_ajustes_mesa));
		ImageView iadmin = (ImageView) dialog.findViewById(R.id.iadmin);
		p = new RelativeLayout.LayoutParams(myHeight/15,myHeight/15);
		p.addRule(RelativeLayout.BELOW,ttitulo.getId());
		p.topMargin = myHeight/40;
		p.leftMargin = myWidth/15;
		iadmin.setLayoutParams(p);
		TextView tadmin = (TextView) dialog.findViewById(R.id.tadmin);
		p = new RelativeLayout.LayoutParams(myWidth/2 - myHeight/15,tadmin.getLayoutParams().height);
		p.addRule(RelativeLayout.BELOW,ttitulo.getId());
		p.topMargin = myHeight/32;
		p.leftMargin = myWidth/50;
		p.addRule(RelativeLayout.RIGHT_OF,iadmin.getId());
		tadmin.setLayoutParams(p);
		tadmin.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		// mesa.admin indexes the entry's two names; -1, meaning no admin on that entry, shows -.
		if (mesa.admin != -1){
			tadmin.setText(mesa.nombres[mesa.admin]);
		}
		else{
			tadmin.setText("-");
		}
		tadmin.setTypeface(source);				
		ImageView itiempo = (ImageView) dialog.findViewById(R.id.itiempo);
		p = new RelativeLayout.LayoutParams(myHeight/15,myHeight/15);
		p.addRule(RelativeLayout.BELOW,iadmin.getId());
		p.topMargin = myHeight/60;
		p.leftMargin = myWidth/15;
		itiempo.setLayoutParams(p);	
		// Speed 0 is normal; any other value is shown as fast.
		if (mesa.num_velocidad == 0){
			itiempo.setImageResource(R.drawable.tiempo_normal);
		}
		else{
			itiempo.setImageResource(R.drawable.tiempo_rojo);
		}
		TextView ttiempo = (TextView) dialog.findViewById(R.id.ttiempo);
		p = new RelativeLayout.LayoutParams(ttiempo.getLayoutParams());
		p.addRule(RelativeLayout.BELOW,iadmin.getId());
		p.topMargin = myHeight/35;
		p.leftMargin = myWidth/50;
		p.addRule(RelativeLayout.RIGHT_OF,itiempo.getId());
		ttiempo.setLayoutParams(p);
		ttiempo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		if (mesa.num_velocidad == 0){
			ttiempo.setText(getString(R.string.l_normal));
		}
		else{
			ttiempo.setText(getString(R.string.l_rapido));
		}
		ttiempo.setTypeface(source);		
		ImageView ibots = (ImageView) dialog.findViewById(R.id.ibots);
		p = new RelativeLayout.LayoutParams(myHeight/15,myHeight/15);
		p.addRule(RelativeLayout.BELOW,itiempo.getId());
		p.topMargin = myHeight/70;
		p.leftMargin = myWidth/15;
		ibots.setLayoutParams(p);	
		TextView tbots = (TextView) dialog.findViewById(R.id.tbots);
		p = new RelativeLayout.LayoutParams(tbots.getLayoutParams());
		p.addRule(RelativeLayout.BELOW,itiempo.getId());
		p.topMargin = myHeight/35;
		p.leftMargin = myWidth/50;
		p.addRule(RelativeLayout.RIGHT_OF,ibots.getId());
		tbots.setLayoutParams(p);
		tbots.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		tbots.setText("x "+mesa.num_bots);
		tbots.setTypeface(source);		
		Button bsesion = (Button) dialog.findViewById(R.id.bsalir);
		p = new RelativeLayout.LayoutParams(myWidth/2,myHeight/10);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		p.addRule(RelativeLayout.BELOW,ibots.getId());
		p.topMargin = myHeight/55;
		bsesion.setLayoutParams(p);	
		bsesion.setPadding(0, 0, 0, myHeight/60);
		bsesion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		bsesion.setTypeface(source);	
		bsesion.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bsesion.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bsesion.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					accionConectarMesa(id_mesa,id_equipo); 
				}
				return false;
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Settings of the player's own table. Only the admin (admin_real equal to ID_JUG) gets the
	 * three change buttons and a taller background, while others see the same values read-only.
	 * Changes go into preferences and reach the server with the next status request.
	 */
	private void cargaVentanaAjustesMesa(final int id_mesa)	{
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");	
		final DTOmesa mesa = dameMesaEquipo(id_mesa,ID_EQUIPO);
		boolean admin = false;
		if (mesa.admin_real == ID_JUG){
			admin = true;
		}					
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_ajustes_mesa);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams p;
		if (admin == false){
			p = new RelativeLayout.LayoutParams(myWidth/2 + myWidth/20,myHeight/2 - myHeight/11);
		}
		else{
			p = new RelativeLayout.LayoutParams(myWidth/2 + myWidth/20,myHeight/2);
		}
		fondo.setLayoutParams(p);
		TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
		p = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		p.topMargin = myHeight/50;
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(p);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		ttitulo.setTypeface(source);	
		ttitulo.setText(getString(R.string.m_ajustes_mesa));
		ImageView iadmin = (ImageView) dialog.findViewById(R.id.iadmin);
		p = new RelativeLayout.LayoutParams(myHeight/15,myHeight/15);
		p.addRule(RelativeLayout.BELOW,ttitulo.getId());
		p.topMargin = myHeight/40;
		p.leftMargin = myWidth/15;
		iadmin.setLayoutParams(p);
		// For the admin the read-only rows are hidden but stay in the layout, so the leave button,
		// placed below ibots, keeps its anchor; its top margin differs by role further down.
		if (admin != false){
			iadmin.setVisibility(View.INVISIBLE);			
		}
		TextView tadmin = (TextView) dialog.findViewById(R.id.tadmin);
		p = new RelativeLayout.LayoutParams(myWidth/2 - myHeight/15,tadmin.getLayoutParams().height);
		p.addRule(RelativeLayout.BELOW,ttitulo.getId());
		p.topMargin = myHeight/28;
		p.leftMargin = myWidth/50;
		p.addRule(RelativeLayout.RIGHT_OF,iadmin.getId());
		tadmin.setLayoutParams(p);
		tadmin.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		if (mesa.admin != -1){
			tadmin.setText(mesa.nombres[mesa.admin]);
		}
		else{
			tadmin.setText("-");
		}
		if (admin != false){
			tadmin.setVisibility(View.INVISIBLE);			
		}
		tadmin.setTypeface(source);				
		ImageView itiempo = (ImageView) dialog.findViewById(R.id.itiempo);
		p = new RelativeLayout.LayoutParams(myHeight/15,myHeight/15);
		p.addRule(RelativeLayout.BELOW,iadmin.getId());
		p.topMargin = myHeight/60;
		p.leftMargin = myWidth/15;
		itiempo.setLayoutParams(p);	
		if (admin != false){
			itiempo.setVisibility(View.INVISIBLE);			
		}		
		if (mesa.num_velocidad == 0){
			itiempo.setImageResource(R.drawable.tiempo_normal);
		}
		else{
			itiempo.setImageResource(R.drawable.tiempo_rojo);
		}
		TextView ttiempo = (TextView) dialog.findViewById(R.id.ttiempo);
		p = new RelativeLayout.LayoutParams(ttiempo.getLayoutParams());
		p.addRule(RelativeLayout.BELOW,iadmin.getId());
		p.topMargin = myHeight/35;
		p.leftMargin = myWidth/50;
		p.addRule(RelativeLayout.RIGHT_OF,itiempo.getId());
		ttiempo.setLayoutParams(p);
		ttiempo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		if (mesa.num_velocidad == 0){
			ttiempo.setText(getString(R.string.l_normal));
		}
		else{
			ttiempo.setText(getString(R.string.l_rapido));
		}
		if (admin != false){
			ttiempo.setVisibility(View.INVISIBLE);			
		}		
		ttiempo.setTypeface(source);		
		ImageView ibots = (ImageView) dialog.findViewById(R.id.ibots);
		p = new RelativeLayout.LayoutParams(myHeight/15,myHeight/15);
		p.addRule(RelativeLayout.BELOW,itiempo.getId());
		p.topMargin = myHeight/70;
		p.leftMargin = myWidth/15;
		ibots.setLayoutParams(p);	
		if (admin != false){
			ibots.setVisibility(View.INVISIBLE);			
		}		
		TextView tbots = (TextView) dialog.findViewById(R.id.tbots);
		p = new RelativeLayout.LayoutParams(tbots.getLayoutParams());
		p.addRule(RelativeLayout.BELOW,itiempo.getId());
		p.topMargin = myHeight/35;
		p.leftMargin = myWidth/50;
		p.addRule(RelativeLayout.RIGHT_OF,ibots.getId());
		tbots.setLayoutParams(p);
		tbots.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		tbots.setText("x "+mesa.num_bots);
		if (admin != false){
			tbots.setVisibility(View.INVISIBLE);			
		}		
		tbots.setTypeface(source);	
		ImageView imagentiempo = (ImageView) dialog.findViewById(R.id.imagentiempo);
		p = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p.topMargin = myHeight/14;
		p.leftMargin = myWidth/28;
		imagentiempo.setLayoutParams(p);	
		if (admin == false){
			imagentiempo.setVisibility(View.INVISIBLE);
		}
		if (mesa.num_velocidad == 0){
			imagentiempo.setImageResource(R.drawable.tiempo_normal);
		}
		else{
			imagentiempo.setImageResource(R.drawable.tiempo_rojo);
		}
		Button bcambiartiempo = (Button) dialog.findViewById(R.id.bcambiartiempo);
		p = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p.addRule(RelativeLayout.RIGHT_OF,imagentiempo.getId());
		p.topMargin = myHeight/14;
		p.leftMargin = myWidth/70;
		bcambiartiempo.setLayoutParams(p);	
		bcambiartiempo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		if (admin == false){
			bcambiartiempo.setVisibility(View.INVISIBLE);
		}
		bcambiartiempo.setTypeface(source);	
		bcambiartiempo.setPadding(0, 0, 0, myHeight/60);
		ImageView imagenvacas = (ImageView) dialog.findViewById(R.id.imagenvacas);
		p = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p.addRule(RelativeLayout.BELOW,imagentiempo.getId());
		p.topMargin = myHeight/60;
		p.leftMargin = myWidth/28;
		imagenvacas.setLayoutParams(p);	
		if (admin == false){
			imagenvacas.setVisibility(View.INVISIBLE);
		}		
		// Points 30 shows one image; any other value shows the other.
		if (mesa.punt_vaca == 30){
			imagenvacas.setImageResource(R.drawable.treinta);
		}
		else{
			imagenvacas.setImageResource(R.drawable.cuarenta);
		}
		Button bcambiarvacas = (Button) dialog.findViewById(R.id.bcambiarvacas);
		p = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p.addRule(RelativeLayout.RIGHT_OF,imagenvacas.getId());
		p.addRule(RelativeLayout.BELOW,imagentiempo.getId());
		p.topMargin = myHeight/60;
		p.leftMargin = myWidth/70;
		bcambiarvacas.setLayoutParams(p);	
		bcambiarvacas.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		if (admin == false){
			bcambiarvacas.setVisibility(View.INVISIBLE);
		}
		bcambiarvacas.setTypeface(source);	
		bcambiarvacas.setPadding(0, 0, 0, myHeight/60);
		ImageView imagenbots = (ImageView) dialog.findViewById(R.id.imagenbots);
		p = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p.addRule(RelativeLayout.BELOW,imagenvacas.getId());
		p.topMargin = myHeight/60;
		p.leftMargin = myWidth/28;
		imagenbots.setLayoutParams(p);	
		if (admin == false){
			imagenbots.setVisibility(View.INVISIBLE);
		}		
		Button bcambiarbots = (Button) dialog.findViewById(R.id.bcambiarbots);
		p = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p.addRule(RelativeLayout.RIGHT_OF,imagenbots.getId());
		p.addRule(RelativeLayout.BELOW,imagenvacas.getId());
		p.topMargin = myHeight/60;
		p.leftMargin = myWidth/70;
		bcambiarbots.setLayoutParams(p);	
		bcambiarbots.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		if (admin == false){
			bcambiarbots.setVisibility(View.INVISIBLE);
		}		
		bcambiarbots.setTypeface(source);	
		bcambiarbots.setPadding(0, 0, 0, myHeight/60);
		Button bsesion = (Button) dialog.findViewById(R.id.bsalir);
		p = new RelativeLayout.LayoutParams(myWidth/2,myHeight/10);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		p.addRule(RelativeLayout.BELOW,ibots.getId());
		if (admin==false){
			p.topMargin = myHeight/55;			
		}		
		else{
			p.topMargin = myHeight/12;
		}
		bsesion.setLayoutParams(p);	
		bsesion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		bsesion.setTypeface(source);
		bsesion.setPadding(0, 0, 0, myHeight/60);
		bcambiartiempo.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcambiartiempo.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcambiartiempo.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					cargaVentanaVelocidad();
				}		
				return false;
			}
		});
		bcambiarvacas.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcambiarvacas.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcambiarvacas.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					cargaVentanaPuntVaca();
				}		
				return false;
			}
		});
		bcambiarbots.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcambiarbots.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcambiarbots.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					cargaVentanaBots();
				}		
				return false;
			}
		});
		bsesion.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect);
					dialog.cancel();
					// Leaving needs no confirmation; it queues request 3 behind a loading dialog.
					accionDesconectarMesa(id_mesa); 	
				}
				return false;
			}
		});
		dialog.show();
	}
	
	/**
	 * Sets punt_vaca to 30 or 40 in preferences; the value is sent with the next status request.
	 */
	private void cargaVentanaPuntVaca(){
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");		
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_puntos_vaca);
		dialog.setCancelable(true);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/3);
		fondo.setLayoutParams(p);
		TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
		p = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		p.topMargin = myHeight/50;
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(p);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		ttitulo.setTypeface(source);
		ttitulo.setText(getString(R.string.m_puntos_vaca));
		ImageView imagen = (ImageView) dialog.findViewById(R.id.imagen);
		p = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/11;
		imagen.setLayoutParams(p);
		Button btreinta = (Button) dialog.findViewById(R.id.btreinta);
		p = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/70;
		btreinta.setLayoutParams(p);
		btreinta.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		btreinta.setPadding(0, 0, 0, myHeight/80);
		btreinta.setTypeface(source);			
		ImageView imagen2 = (ImageView) dialog.findViewById(R.id.imagen2);
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p2.addRule(RelativeLayout.BELOW,btreinta.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/11;
		imagen2.setLayoutParams(p2);
		Button bcuarenta = (Button) dialog.findViewById(R.id.bcuarenta);
		p2 = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p2.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
		p2.addRule(RelativeLayout.BELOW,btreinta.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/70;
		bcuarenta.setLayoutParams(p2);
		bcuarenta.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		bcuarenta.setPadding(0, 0, 0, myHeight/80);
		bcuarenta.setTypeface(source);						
		btreinta.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btreinta.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btreinta.setBackgroundResource(R.drawable.boton_verde_rect);	
					dialog.cancel();
					SharedPreferences.Editor edi = pref.edit();
					edi.putInt("punt_vaca", 30);
					edi.commit();
				}
				return false;
			}
		});
		bcuarenta.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcuarenta.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcuarenta.setBackgroundResource(R.drawable.boton_verde_rect);	
					dialog.cancel();
					SharedPreferences.Editor edi = pref.edit();
					edi.putInt("punt_vaca", 40);
					edi.commit();
				}
				return false;
			}
		});
		dialog.show();
	}
	
	/**
	 * Sets num_velocidad to 0 or 1, sent the same way with the next status request.
	 */
	private void cargaVentanaVelocidad(){
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");		
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_velocidad);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/3);
		fondo.setLayoutParams(p);
		TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
		p = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		p.topMargin = myHeight/50;
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(p);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		ttitulo.setTypeface(source);
		ttitulo.setText(getString(R.string.m_velocidad_juego));
		ImageView inormal = (ImageView) dialog.findViewById(R.id.inormal);
		p = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/11;
		inormal.setLayoutParams(p);
		Button bnormal = (Button) dialog.findViewById(R.id.bnormal);
		p = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p.addRule(RelativeLayout.RIGHT_OF,inormal.getId());
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/70;
		bnormal.setLayoutParams(p);
		bnormal.setPadding(0, 0, 0, myHeight/60);
		bnormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		bnormal.setTypeface(source);			
		ImageView irapido = (ImageView) dialog.findViewById(R.id.irapido);
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p2.addRule(RelativeLayout.BELOW,inormal.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/11;
		irapido.setLayoutParams(p2);
		Button brapido = (Button) dialog.findViewById(R.id.brapido);
		p2 = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p2.addRule(RelativeLayout.BELOW,inormal.getId());
		p2.addRule(RelativeLayout.RIGHT_OF,irapido.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/70;
		brapido.setLayoutParams(p2);
		brapido.setPadding(0, 0, 0, myHeight/60);
		brapido.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		brapido.setTypeface(source);	
		bnormal.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bnormal.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bnormal.setBackgroundResource(R.drawable.boton_verde_rect);	
					dialog.cancel();
					SharedPreferences.Editor edi = pref.edit();
					edi.putInt("num_velocidad", 0);
					edi.commit();				
				}
				return false;
			}
		});
		brapido.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					brapido.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					brapido.setBackgroundResource(R.drawable.boton_verde_rect);	
					dialog.cancel();
					SharedPreferences.Editor edi = pref.edit();
					edi.putInt("num_velocidad", 1);
					edi.commit();				
				}
				return false;
			}
		});
		dialog.show();
	}	
	
	/**
	 * Bot count editor that starts from the stored value. Minus and plus keep sum between 0 and 3,
	 * so at 3 plus does nothing. Only accept stores the count; closing the dialog any other way
	 * keeps the old value.
	 */
	private void cargaVentanaBots(){
		sum=pref.getInt("num_bots", 0);
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");		
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_num_bots);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/4 + myHeight/28);
		fondo.setLayoutParams(p);
		TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
		p = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		p.topMargin = myHeight/50;
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(p);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		ttitulo.setTypeface(source);
		ttitulo.setText(getString(R.string.m_num_bots));
		RelativeLayout rel = (RelativeLayout) dialog.findViewById(R.id.rel0);
		p = new RelativeLayout.LayoutParams(rel.getLayoutParams());
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		p.topMargin = myHeight/16;
		rel.setLayoutParams(p);
		Button bmenos = (Button) dialog.findViewById(R.id.bmenos);		
		p = new RelativeLayout.LayoutParams(myWidth/8,myWidth/8);
		p.topMargin = myHeight/70;
		bmenos.setLayoutParams(p);	
		bmenos.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*10)/100);	
		bmenos.setTypeface(source);	
		bmenos.setPadding(0, 0, 0, myHeight/60);
		final TextView tnum = (TextView) dialog.findViewById(R.id.tnum);
		p = new RelativeLayout.LayoutParams(tnum.getLayoutParams());
		p.addRule(RelativeLayout.RIGHT_OF,bmenos.getId());
		p.topMargin = myHeight/70;
		p.leftMargin = myWidth/15;
		p.rightMargin = myWidth/15;
		tnum.setLayoutParams(p);
		tnum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*10)/100);	
		tnum.setTypeface(source);
		tnum.setText(sum+"");
		Button bmas = (Button) dialog.findViewById(R.id.bmas);
		p = new RelativeLayout.LayoutParams(myWidth/8,myWidth/8);
		p.addRule(RelativeLayout.RIGHT_OF,tnum.getId());
		p.topMargin = myHeight/70;		
		bmas.setLayoutParams(p);
		bmas.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*10)/100);	
		bmas.setTypeface(source);	
		bmas.setPadding(0, 0, 0, myHeight/60);
		Button baceptar = (Button) dialog.findViewById(R.id.baceptar);
		p = new RelativeLayout.LayoutParams(myWidth/3 - myWidth/50,myHeight/11);
		p.addRule(RelativeLayout.BELOW,rel.getId());
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		p.topMargin = myHeight/70;
		baceptar.setLayoutParams(p);
		baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		baceptar.setTypeface(source);		
		baceptar.setPadding(0, 0, 0, myHeight/60);		
		bmenos.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bmenos.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bmenos.setBackgroundResource(R.drawable.boton_verde_rect);	
					if (sum>0){
						sum--;						
						tnum.setText(sum+"");
					}
				}
				return false;
			}
		});
		bmas.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bmas.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bmas.setBackgroundResource(R.drawable.boton_verde_rect);
					if (sum<3){
						sum++;						
						tnum.setText(sum+"");
					}
				}
				return false;
			}
		});
		baceptar.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect);	
					dialog.cancel();
					SharedPreferences.Editor edi = pref.edit();
					edi.putInt("num_bots", sum);
					edi.commit();					
				}
				return false;
			}
		});
		dialog.show();
	}		
	
	/**
	 * Lounge options: chat visibility (chat_off) and chat font size (tam_fuente). Each icon shows
	 * the current choice, and each button opens the matching chooser after closing this dialog.
	 */
	private void cargaVentanaOpciones(){
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");				
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_opciones_salon);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/3);
		fondo.setLayoutParams(p);	
		TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
		p = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		p.topMargin = myHeight/50;
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(p);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		ttitulo.setTypeface(source);
		ttitulo.setText(getString(R.string.m_ajustes_salon));		
		ImageView iorden = (ImageView) dialog.findViewById(R.id.iorden);
		p = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/11;
		iorden.setLayoutParams(p);
		if (pref.getInt("chat_off", 0) == 0){
			iorden.setImageResource(R.drawable.chat_check);
		}
		else{
			iorden.setImageResource(R.drawable.chat_cross);
		}
		Button borden = (Button) dialog.findViewById(R.id.borden);
		p = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p.addRule(RelativeLayout.RIGHT_OF,iorden.getId());
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/70;
		borden.setLayoutParams(p);
		borden.setPadding(0, 0, 0, myHeight/60);
		borden.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		borden.setTypeface(source);			
		ImageView ivelocidad = (ImageView) dialog.findViewById(R.id.ivelocidad);
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p2.addRule(RelativeLayout.BELOW,borden.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/11;
		ivelocidad.setLayoutParams(p2);		
		if (pref.getInt("tam_fuente", 0) == 0){
			ivelocidad.setImageResource(R.drawable.fuente_menos);
		}
		else{
			ivelocidad.setImageResource(R.drawable.fuente_mas);
		}
		Button bvelocidad = (Button) dialog.findViewById(R.id.bvelocidad);
		p2 = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p2.addRule(RelativeLayout.BELOW,borden.getId());
		p2.addRule(RelativeLayout.RIGHT_OF,ivelocidad.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/70;
		bvelocidad.setLayoutParams(p2);						
		bvelocidad.setPadding(0, 0, 0, myHeight/60);
		bvelocidad.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		bvelocidad.setTypeface(source);			
		borden.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					borden.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					borden.setBackgroundResource(R.drawable.boton_verde_rect);	
					dialog.cancel();
					cargaVentanaMostrarChat();
				}
				return false;
			}
		});
		bvelocidad.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bvelocidad.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bvelocidad.setBackgroundResource(R.drawable.boton_verde_rect);	
					dialog.cancel();
					cargaVentanaFuente();
				}
				return false;
			}
		});
		dialog.show();
	}		
	
	/**
	 * Font chooser that writes tam_fuente 0 or 1 and clears the cached chat text.
	 */
	private void cargaVentanaFuente(){
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");		
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_fuente);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/3);
		fondo.setLayoutParams(p);
		TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
		p = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		p.topMargin = myHeight/50;
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(p);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		ttitulo.setTypeface(source);
		ttitulo.setText(getString(R.string.m_fuente_chat));		
		ImageView imagen = (ImageView) dialog.findViewById(R.id.imagen);
		p = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/11;
		imagen.setLayoutParams(p);
		Button bpalo = (Button) dialog.findViewById(R.id.bpalo);
		p = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/70;
		bpalo.setLayoutParams(p);
		bpalo.setPadding(0, 0, 0, myHeight/60);
		bpalo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		bpalo.setTypeface(source);			
		ImageView orden = (ImageView) dialog.findViewById(R.id.orden);
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p2.addRule(RelativeLayout.BELOW,bpalo.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/11;
		orden.setLayoutParams(p2);
		Button bnumero = (Button) dialog.findViewById(R.id.bnumero);
		p2 = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p2.addRule(RelativeLayout.BELOW,bpalo.getId());
		p2.addRule(RelativeLayout.RIGHT_OF,orden.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/70;
		bnumero.setLayoutParams(p2);						
		bnumero.setPadding(0, 0, 0, myHeight/60);
		bnumero.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		bnumero.setTypeface(source);			
		bpalo.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bpalo.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bpalo.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					SharedPreferences.Editor edi = pref.edit();
					edi.putInt("tam_fuente", 0);
					edi.commit();
					// Forces the chat to be redrawn with the new font size
					ultimoChat = "";
				}
				return false;
			}
		});
		bnumero.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bnumero.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bnumero.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					SharedPreferences.Editor edi = pref.edit();
					edi.putInt("tam_fuente", 1);
					edi.commit();
					ultimoChat = "";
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
		dialog.show();
	}
	
	/**
	 * Chat visibility: chat_off 0 shows the chat and 1 hides it. The choice is applied at once
	 * through actualizaMuestraChat.
	 */
	private void cargaVentanaMostrarChat(){
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");		
		dialog= new Dialog(this,R.style.cust_dialog);    
		dialog.setContentView(R.layout.dialog_mostrar_chat);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((myWidth/3)*2,myHeight/3);
		fondo.setLayoutParams(p);
		TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
		p = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
		p.topMargin = myHeight/50;
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ttitulo.setLayoutParams(p);
		ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*6)/100);	
		ttitulo.setTypeface(source);
		ttitulo.setText(getString(R.string.m_mostrar_chat));		
		ImageView imagen = (ImageView) dialog.findViewById(R.id.imagen);
		p = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/11;
		imagen.setLayoutParams(p);
		Button bpalo = (Button) dialog.findViewById(R.id.bpalo);
		p = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
		p.topMargin = myHeight/12;
		p.leftMargin = myWidth/70;
		bpalo.setLayoutParams(p);
		bpalo.setPadding(0, 0, 0, myHeight/60);
		bpalo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		bpalo.setTypeface(source);			
		ImageView orden = (ImageView) dialog.findViewById(R.id.orden);
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
		p2.addRule(RelativeLayout.BELOW,bpalo.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/11;
		orden.setLayoutParams(p2);
		Button bnumero = (Button) dialog.findViewById(R.id.bnumero);
		p2 = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
		p2.addRule(RelativeLayout.BELOW,bpalo.getId());
		p2.addRule(RelativeLayout.RIGHT_OF,orden.getId());
		p2.topMargin = myHeight/60;
		p2.leftMargin = myWidth/70;
		bnumero.setLayoutParams(p2);						
		bnumero.setPadding(0, 0, 0, myHeight/60);
		bnumero.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);	
		bnumero.setTypeface(source);			
		bpalo.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bpalo.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bpalo.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					SharedPreferences.Editor edi = pref.edit();
					edi.putInt("chat_off", 0);
					edi.commit();
					actualizaMuestraChat();					
				}
				return false;
			}
		});
		bnumero.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bnumero.setBackgroundResource(R.drawable.boton_verde_rect_press);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					bnumero.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					SharedPreferences.Editor edi = pref.edit();
					edi.putInt("chat_off", 1);
					edi.commit();
					actualizaMuestraChat();				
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
		dialog.show();
	}
	
	// With the chat hidden the table grid takes most of the screen
	private void actualizaMuestraChat() {
		// Hidden lists keep their space (INVISIBLE, not GONE). The grid grows from height/3 +
		// height/10 to four fifths of the screen, for example from 832 to 1536 pixels on a screen
		// 1920 pixels high.
		if (pref.getInt("chat_off", 0) == 0){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(myWidth, myHeight/3 + myHeight/10);
			params.addRule(RelativeLayout.BELOW,tinfo.getId());
			listaMesas.setLayoutParams(params);
			listaCon.setVisibility(View.VISIBLE);
			listaChat.setVisibility(View.VISIBLE);
		}
		else{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(myWidth, myHeight/5*4);
			params.addRule(RelativeLayout.BELOW,tinfo.getId());
			listaMesas.setLayoutParams(params);
			listaCon.setVisibility(View.INVISIBLE);
			listaChat.setVisibility(View.INVISIBLE);			
		}
		
	}
	
	/**
	 * Reuses the single Toast from iniciaToast and gives it a freshly inflated view each time, a
	 * full-width band of text.
	 */
	private void cargaToast(String mensaje) {
		Typeface source = Typeface.createFromAsset(this.getAssets(),"fonts/BRLNSDB.TTF");
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast));
		TextView text = (TextView) layout.findViewById(R.id.text);
		RelativeLayout.LayoutParams mImageParams = new RelativeLayout.LayoutParams(myWidth, myHeight/12);
		text.setLayoutParams(mImageParams);
		text.setGravity(Gravity.CENTER);		
		text.setText(mensaje);
		text.setTypeface(source);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*5)/100);
		toast.setView(layout);
		toast.show();		
	}	 	
	
	/**
	 * Opens the system share chooser with a plain-text invitation whose subject includes the
	 * player's name.
	 */
	private void cargaVentanaInvitar(){
		String texto = getString(R.string.m_share_body);		   
	    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");	    	    
	    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.m_juega_con)+" "+pref.getString("nombre", "jug")+" al Mus online");
	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, texto);	    
	    startActivity(Intent.createChooser(sharingIntent, getString(R.string.m_invitar_via)));
	}
	
	/**
	 * Top-aligned short toast shared by all messages on this screen.
	 */
	private void iniciaToast(){
		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
	}	
}
