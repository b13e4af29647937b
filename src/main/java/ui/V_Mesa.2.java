package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.txl.mus.R;

import dto.DTOrecuento;

import java.util.ArrayList;
import java.util.HashMap;
import lista.RecuentoItemAdapter;
import log.Partida;

import net.PeticionPullMesa;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import util.Util;

public class V_Mesa extends Activity  {
	static String DOMINIO ;
	static String SRV_MUS ;
	
    private SharedPreferences pref ;
    //*Controles
    private Util util ;  
	private ProgressBar progreso ;
	
	/**Layout controles*/
	/*MESA*/
	private ImageView mesa ; 
	/**Modo FINAL*/
	private RelativeLayout reltermina ;
	private ListView listaRecuento ;
	/**Mano*/
	private ImageView[] manos ;//4 posiciones tamaño (20,17)
	/**Mazo*/
	private ImageView[][] atras ; //3 posiciones, 4 cartas cada una (6,7)
	private ImageView[] mazos ;//3 posiciones
	/**Final*/
	private ImageView[][] cfinal; //[3 posiciones][4 cartas]
	private TextView ttoca ;
	private TextView taccion ;
	private TextView tpunt ;
	private Button bseguir ;
	
	private int myHeight ;
	private int myWidth ;
	
	private Partida part ;
	/** Variable control peticion */
	private int PROX_PETICION ;
	
	/* FUNCIONES DE PETICIONES y ACCIONES */
	public void accionEnviar(String m){
		// Messages shorter than two characters are rejected. A null m throws here.
		if (m.length()> 1){
			// The message goes to preferences because peticionEnviar reads it back from there
			// rather than taking a parameter.
			SharedPreferences.Editor edit = pref.edit() ;		
	        edit.putString("mensaje", m);
	        edit.commit();
			
			PROX_PETICION = 2 ;
		}else{
			cargaToast(getString(R.string.m_mensaje_invalido));
		}
		
	}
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
	
	public void accionSalirMesa(){
		progreso.setVisibility(View.VISIBLE);
		
		PROX_PETICION = 3 ;
	}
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
	public void accionTermina(int t){
		progreso.setVisibility(View.VISIBLE);
		bseguir.setVisibility(View.GONE);
		reltermina.setVisibility(View.GONE);
		// A t of 0 leaves the table (code 3). Any other value asks the server to end the game
		// (code 4).
		if (t == 0)
			PROX_PETICION = 3 ;
		else
			PROX_PETICION = 4 ;
	}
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
		for(int i=0;i<4;i++){
			RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams((myWidth*18)/100,(myHeight*9)/100);
			cparams.topMargin = ((myHeight*38)/100)-(i*variable);			
			// Puts the card flush against the right edge of the screen.
			cparams.leftMargin = myWidth-((myWidth*18)/100);
			cfinal[0][i].setLayoutParams(cparams);
			cfinal[0][i].setVisibility(View.INVISIBLE);
			giraCarta(cfinal[0][i], 0, "carta_1o");			
		}
		//ARRIBA
		variable = (myWidth*30)/100 / 3 ;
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
		for (int i=0;i<4;i++){
			RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams((myWidth*12)/100,(myHeight*4)/100);
			aparams.topMargin = (myHeight*6)/100 ;			
			aparams.leftMargin = (myWidth*50)/100-(i*a);
			atras[1][i].setLayoutParams(aparams);
			atras[1][i].setVisibility(View.INVISIBLE);
		}
		mparams = new RelativeLayout.LayoutParams((myWidth*12)/100,(myHeight*4)/100);
		mparams.topMargin = (myHeight*6)/100 ;			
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
		mparams.topMargin = ((myHeight*14)/100);			
		mazos[2].setLayoutParams(mparams);
		mazos[2].setVisibility(View.INVISIBLE);		
	}	
	/**Mano*/
	private void initMano(){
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
			manos[3].setVisibility(View.INVISIBLE);
			manos[2].setVisibility(View.INVISIBLE);	
			manos[1].setVisibility(View.INVISIBLE);	
			manos[0].setVisibility(View.INVISIBLE);	
		}		
	}
	/**Final*/
	private void terminaPartida(JSONArray r){				
		Log.d("LOG", part.finales.toString());
		listaRecuento.setVisibility(View.VISIBLE);		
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
		for(int i=0;i<3;i++){
			mazos[i].setVisibility(View.GONE);
		}
		ttoca.setVisibility(View.GONE);
		taccion.setVisibility(View.GONE);
		ocultaBotones();
	
		bseguir.setVisibility(View.VISIBLE);
		bseguir.bringToFront();
				
		// Only a team cow count above the stored best updates the record, plays the animation and
		// refreshes the score. The score is pushed only when logged is 1.
		if (part.equipos[part.dameEquipo(part.id_jug)].vacas > pref.getInt("vacasPartida", 0)){
            SharedPreferences.Editor edit;
            edit = pref.edit();
            edit.putInt("vacasPartida", part.equipos[part.dameEquipo(part.id_jug)].vacas);
            edit.commit();
            
			animacionExitoEpico();
			if (pref.getInt("logged", 0) == 1){
				util.actualizaPuntuacionActual(pref);
			}
			// "%,d" adds grouping separators, e.g. 1234567 becomes "1,234,567" in an English
			// locale.
			tpunt.setText(String.format("%,d",util.puntuacionActual(pref)));	           
		}		
	}
	private void ocultaTerminaPartida(){
		bseguir.setVisibility(View.GONE);		
		listaRecuento.setVisibility(View.GONE);
		
		for(int i=0;i<4;i++){
			cfinal[0][i].setVisibility(View.GONE);
			cfinal[1][i].setVisibility(View.GONE);
			cfinal[2][i].setVisibility(View.GONE);		
		}		
	}	
	
	/** IMAGES */
	public void giraCarta(ImageView vista,int posicion, String carta){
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
		matrix.postRotate(r,vista.getWidth(),vista.getHeight());
		vista.setImageBitmap(Bitmap.createBitmap(myBitmap,0,0,myBitmap.getWidth(),myBitmap.getHeight(),matrix,true));
	}

	/**Otras funcionalidades*/
	private void actualizaAjustes(){		
		// 0, or no stored value, gives the default table. Any other value gives the blue one.
		if (pref.getInt("color_mesa", 0) == 0){
			mesa.setImageResource(R.drawable.mesa);
		}else{
			mesa.setImageResource(R.drawable.mesa_azul);			
		}	
	}
	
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
}
