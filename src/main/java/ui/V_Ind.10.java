package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.txl.mus.R;

import dto.DTOequipo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lista.MenuEquipoItemAdapter;
import log.Partida;

import util.Avatares;

/**
 * Activity that builds its in-game dialogs at runtime, sizing every view from the screen
 * dimensions rather than from layout XML.
 */
public class V_Ind extends Activity {
	
	/**
	 * Screen size in pixels; every width, margin and text size below is derived from these, so
	 * they must be set before any cargaVentana method runs.
	 */
	private int myWidth;
	private int myHeight;
	private Partida part;	
	private SharedPreferences pref;
	
	/**
	 * Shared by the menu and options windows; opening either one replaces the reference to
	 * whichever was opened before.
	 */
	private Dialog dialog;
	private Dialog dialogAvatar;
	
	private void cargaVentanaAvatar(int pos){
		Typeface type= Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		dialogAvatar = new Dialog(this, R.style.cust_dialog);
		dialogAvatar.setContentView(R.layout.dialog_avatar_partida);
				
		ImageView fondo=(ImageView) dialogAvatar.findViewById(R.id.fondo);
		// Integer division happens before the multiply, so with a 1080 px width this is 1080/4*3 =
		// 810, and widths not divisible by 4 lose up to 3 px.
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/7));
		
		ImageView imagen=(ImageView) dialogAvatar.findViewById(R.id.imagenavatar);
		RelativeLayout.LayoutParams paramsimagen= new RelativeLayout.LayoutParams(myHeight/9,myHeight/9);
		paramsimagen.topMargin=myHeight/80;
		paramsimagen.leftMargin=myWidth/60;
		imagen.setLayoutParams(paramsimagen);
		imagen.setImageResource(Avatares.getAvatar(part.imagenes[pos]));
		
		TextView nombre=(TextView) dialogAvatar.findViewById(R.id.tnombreavatar);
		// Copying the inflated params keeps the XML width and height; margins and rules are then
		// set fresh.
		RelativeLayout.LayoutParams paramsnombre= new RelativeLayout.LayoutParams(nombre.getLayoutParams());
		paramsnombre.topMargin=myHeight/75;
		paramsnombre.leftMargin=myWidth/50;
		paramsnombre.addRule(RelativeLayout.RIGHT_OF,imagen.getId());
		nombre.setLayoutParams(paramsnombre);
		// Size is in raw pixels, proportional to width. Multiplying first avoids truncation:
		// 1080*7/100 = 75 px.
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
		// Points and vacas are looked up with part.dameEquipo(pos), not with the seat pos itself.
		puntos.setText(part.puntosPartida[part.dameEquipo(pos)]+" ");
		puntos.setTypeface(type);	
				
		ImageView amarraco=(ImageView) dialogAvatar.findViewById(R.id.amarraco);
		RelativeLayout.LayoutParams paramsamarraco= new RelativeLayout.LayoutParams(myHeight/30,myHeight/30);
		paramsamarraco.addRule(RelativeLayout.BELOW,nombre.getId());
		paramsamarraco.addRule(RelativeLayout.RIGHT_OF,puntos.getId());
		paramsamarraco.topMargin=myHeight/120;
		amarraco.setLayoutParams(paramsamarraco);
		
		TextView vacas=(TextView) dialogAvatar.findViewById(R.id.tvacasavatar);
		// Only the size is taken from puntos here, because the copy constructor receives a plain
		// ViewGroup.LayoutParams; every rule is added again below.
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
		
		// Shown only after every view is sized and filled, so it first appears with its final
		// layout.
		dialogAvatar.show();
	}
	
	private void cargaVentanaMenu(){
		Typeface type= Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		dialog = new Dialog(this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_menu_mesa);
				
		ImageView fondo=(ImageView) dialog.findViewById(R.id.fondo);
		// For 1080x1920: 1080/3*2 = 720 wide and 1920/2 - 1920/25 = 960 - 76 = 884 tall.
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
		// Because of BELOW, the button's position follows the list height set above.
		paramssesion.addRule(RelativeLayout.BELOW,lista.getId());
		paramssesion.topMargin=myHeight/60;
		bsesion.setLayoutParams(paramssesion);
		bsesion.setPadding(0,0,0,myHeight/60);
		bsesion.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*6/100);
		bsesion.setTypeface(type);	
		
		
		bsesion.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swaps to the pressed background on down and restores it on up; returning false
				// leaves the event unconsumed.
				if(event.getAction()==MotionEvent.ACTION_DOWN){							
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect_press);	
				}else if(event.getAction()==MotionEvent.ACTION_UP){	
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect);
					// An absent "aventura" key reads as 0 and takes the exit branch; only the
					// value 1 opens the surrender window.
					if(pref.getInt("aventura",0)==1){
						cargaVentanaRendirse();
					}else{
						// Sets the fade animation for the close that finish() starts.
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
		// Team 0 pairs seats 0 and 2 and team 1 pairs seats 1 and 3, while the points and vacas
		// arrays are indexed by team.
		valores.add(new DTOequipo(part.nombres[0],part.imagenes[0],part.nombres[2],part.imagenes[2], part.puntosPartida[0],part.vacasPartida[0]));
		valores.add(new DTOequipo(part.nombres[1],part.imagenes[1],part.nombres[3],part.imagenes[3], part.puntosPartida[1],part.vacasPartida[1]));
	
		
		// Teams with more vacas first
		Collections.sort(valores, new Comparator<DTOequipo>() {
			@Override
			public int compare(DTOequipo equipo1, DTOequipo equipo2) {
				// Negating the difference turns the ascending order into descending;
				// Collections.sort is stable, so on equal vacas team 0 stays ahead of team 1.
				return -(equipo1.vacas-equipo2.vacas);
			}
		});
		
		
		MenuEquipoItemAdapter adapter = new MenuEquipoItemAdapter(this,
				R.layout.lista_menu, valores,myHeight,myWidth);
		lista.setAdapter(adapter);
		
		dialog.show();
		
	}
	
			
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
		// Square icon a little under a tenth of the height: 1920/10 - 1920/100 = 192 - 19 = 173
		// px.
		RelativeLayout.LayoutParams paramsivelocidad= new RelativeLayout.LayoutParams(myHeight/10-myHeight/100,myHeight/10-myHeight/100);
		paramsivelocidad.topMargin=myHeight/12;
		paramsivelocidad.leftMargin=myWidth/11;
		ivelocidad.setLayoutParams(paramsivelocidad);
		// 0 or a missing key shows the normal icon; any other stored value shows the red one.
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
		// 0 or a missing key means sound off; any other value shows sound on.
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
		// 0 or a missing key shows green; any other value shows blue.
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
					// Closes the options window while the dialog field still refers to it, before
					// the next window is built.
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
}
