package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import com.txl.mus.R;

import log.Cartas;
import log.Partida;

import util.Avatares;

public class V_Ind extends Activity {	
	static int TIEMPO_DECISION = 3000;
	static int TIEMPO_HABLA_TIENE = 2000;
	private Button benvidar; 
	private Button bordago; 
	private Button bpasar; 
	private Button bver;
	private Button bjug1;
	private Button bjug2;
	private Button bjug3;
	private ImageView ijug1;
	private ImageView ijug2;
	private ImageView ijug3;
	private ImageView iequipo00;
	private ImageView iequipo01;
	private ImageView iequipo10;
	private ImageView iequipo11;
	private ImageView mesa;
	private ImageView[][] atras;
	private ImageView[][] cfinal;
	private ImageView[] manos;
	private ImageView[] mazos;
	private Cartas carts;
	private int myHeight;
	private int myWidth;
	private Partida part;
	private SharedPreferences pref;
	
	
	/**
	 * myWidth and myHeight must be set before this runs, because every size and margin derives
	 * from them.
	 */
	private void initFinal(){
		cfinal = new ImageView[3][4];
		for(int f=0; f<3; f++)
			for(int c=0; c<4; c++)
				cfinal[f][c] = (ImageView) findViewById(getResources().getIdentifier("final"+f+c,"id", getPackageName()));
		
		LayoutParams param;
		/**
		 *  atras-abajo
		 */
		int inc=0;
		for(int x=0; x<4; x++){
			param = new LayoutParams(myWidth*18/100,myHeight*9/100);
			// Each card sits higher than the one before. The step is computed as myHeight*18/100
			// first, then /3. At height 1000 it is 60 px, giving topMargins 380, 320, 260, 200.
			param.topMargin = myHeight*38/100-inc;
			// Subtracting the card width keeps the card flush with the right edge.
			param.leftMargin = myWidth-myWidth*18/100;
			cfinal[0][x].setLayoutParams(param);
			inc+=myHeight*18/100/3;
			cfinal[0][x].setVisibility(View.INVISIBLE);
			giraCarta(cfinal[0][x],0,"carta_1o");
		}
		
		/**
		 * delante arriba-abajo
		 */
		inc=0;
		LayoutParams param1;
		for(int x=0; x<4; x++){
			param1 = new LayoutParams(myWidth*15/100,myHeight*12/100);
			param1.topMargin = myHeight*6/100;
			param1.leftMargin = myWidth*58/100-inc;
			cfinal[1][x].setLayoutParams(param1);
			// At width 1000 the step is 100 px, so leftMargins run 580, 480, 380, 280 from right
			// to left.
			inc+=myWidth*30/100/3;
			cfinal[1][x].setVisibility(View.INVISIBLE);
			giraCarta(cfinal[1][x],1,"carta_1o");
		}
		
		inc = 0;
		LayoutParams param2;
		for(int x=0; x<4; x++){
			param2 = new LayoutParams(myWidth*18/100,myHeight*9/100);
			param2.topMargin = myHeight*38/100-inc;
			cfinal[2][x].setLayoutParams(param2);
			inc+=myHeight*18/100/3;
			cfinal[2][x].setVisibility(View.INVISIBLE);
			giraCarta(cfinal[2][x],2,"carta_1o");
		}
		// The last view brought to front draws on top, so going from 3 down to 0 leaves card 0
		// over the rest.
		for(int x=3; x>=0; x--) cfinal[2][x].bringToFront();
	}
	
	
	private void initAtras(){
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
		for(int x=0; x<4; x++){
			param = new LayoutParams(myWidth*6/100,myHeight*7/100);
			param.topMargin = myHeight*35/100-inc;
			param.leftMargin = myWidth-myWidth*6/100;
			atras[0][x].setLayoutParams(param);
			// At height 1000 the step is 110/3 = 36 px per card.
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
		manos = new ImageView[4];
	
		for(int x=0; x<4; x++)
			manos[x] = (ImageView) findViewById(getResources().getIdentifier("mano"+x,"id", getPackageName()));
	}


	private void initJugadores() {
		bjug1.setVisibility(View.VISIBLE);
		ijug1.setVisibility(View.VISIBLE);
		bjug2.setVisibility(View.VISIBLE);
		ijug2.setVisibility(View.VISIBLE);
		bjug3.setVisibility(View.VISIBLE);
		ijug3.setVisibility(View.VISIBLE);
		// Team icons pair players 0 and 2, and players 1 and 3.
		ijug1.setImageResource(Avatares.getAvatar(part.imagenes[1]));	
		ijug2.setImageResource(Avatares.getAvatar(part.imagenes[2]));
		ijug3.setImageResource(Avatares.getAvatar(part.imagenes[3]));
		iequipo00.setImageResource(Avatares.getAvatar(part.imagenes[0]));
		iequipo01.setImageResource(Avatares.getAvatar(part.imagenes[2]));
		iequipo10.setImageResource(Avatares.getAvatar(part.imagenes[1]));
		iequipo11.setImageResource(Avatares.getAvatar(part.imagenes[3]));
	}
	
	public void giraCarta(ImageView carta, int tipo, String nombreCarta){
		// Any tipo other than 0, 1 or 2 keeps the -90 degree default.
		int grados = -90;
		switch(tipo){
		    case 0: grados=-90; break;
		    case 1: grados=-180; break;
		    case 2: grados=90; break;
		}
		String cartaStr = nombreCarta;
		// nombreCarta must name an existing drawable. Otherwise getIdentifier returns 0 and no
		// bitmap is decoded.
		Bitmap original = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(cartaStr, "drawable", getPackageName()));
		
		Matrix mtx = new Matrix();
		mtx.reset();
		mtx.postRotate(grados,carta.getWidth(),carta.getHeight());
		
		carta.setImageBitmap(Bitmap.createBitmap(original,0,0,original.getWidth(),original.getHeight(),mtx,true));			
	}
	
	
	private void ocultaBotones() {
		benvidar.setVisibility(View.GONE);
		bordago.setVisibility(View.GONE);
		bpasar.setVisibility(View.GONE);
		bver.setVisibility(View.GONE);
	}
	
	private void actualizaAjustes(){
		// Any nonzero velocidad halves both delays. The fields are static, so every instance
		// shares the new values.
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
	
	private void actualizaBotones(){
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/BRLNSDB.TTF");
		int j = part.dameEquipo(part.habla);
		int toca = part.toca;
		// Folds part.toca onto the column index of part.apuestas: 3 becomes 2, 5 becomes 3, 6
		// becomes 4, and other values pass through. Without this, those phases would read the
		// wrong bet column.
		if(toca == 3) toca = 2;
		if(toca == 5) toca = 3;
		if(toca == 6) toca = 4;


		// A toca of -1 leaves the buttons as they are, so nothing new is shown.
		if(toca != -1){ 
			// j is the team of the player who speaks, so (j+1)%2 is the other team of the two.
			// With no bet from them yet, this offers envido, ordago and pasar.
			if(part.apuestas[(j+1)%2][toca] == 0){
				// Half-width buttons are myWidth/3 - myWidth/50 wide. At width 1000 that is 333 -
				// 20 = 313, and two of them plus the 40 px gap (myWidth/25) make 666. This matches
				// the myWidth/3*2 width of the single centred buttons.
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
				// Any other opposing bet gives a 2x2 grid: subo and ordago on top, ver and pasar
				// below.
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
	
	private void actualizaMano(){
		for(int x=0; x<4; x++){
			// Selected cards are lowered before sorting, so no raised state stays on a position
			// that now holds another card.
			if(carts.getCartaSeleccionada(x)){
				bajaCarta(x);
			}
		}
		// Empty slots are compacted only when the hand holds at least one card.
		if(carts.numeroCartas() > 0){ 
			carts.ordenaCartasVacias();
		}
		
		int i=pref.getInt("tipo_orden", 0);
		if(i==0){
			carts.ordenaCartasNumeroPalo();
		}
		else carts.ordenaCartasNumero();
		
		// numeroCartas() must not exceed 4, the size of manos.
		for(int x=0; x<carts.numeroCartas(); x++){
			manos[x].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(carts.mano[x],"drawable", getPackageName())));
			manos[x].setVisibility(View.VISIBLE);
		}
		
		ajustaManoPantalla(carts.numeroCartas());

	}

}
