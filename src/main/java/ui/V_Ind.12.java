package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.txl.mus.R;
import dto.DTOnivel;
import dto.DTOresnivel;
import util.NivelSingle;

/**
 * Activity for the individual adventure mode. It builds its dialogs and toast by hand, sizing
 * every view from myWidth and myHeight. pref, myWidth and myHeight must be assigned before any of
 * these methods run.
 */
public class V_Ind extends Activity {
	
	private SharedPreferences pref;
	
	DTOnivel niv;
	DTOresnivel res_nivel;
	
	int NIVEL_ACTUAL;
	
	private Dialog dialog;
	
	private Toast toast;

	/**
	 * Pixel size used as the base for every layout and text size below. If both are still 0, every
	 * computed view size and text size is 0.
	 */
	private int myWidth;
	private int myHeight;
	
	private void cargaAventuraInicial(){
		
		// A missing key starts the player at level 1.
		NIVEL_ACTUAL = pref.getInt("nivel_ind", 1);
		
		// The font files are loaded again on every call to these methods.
		Typeface boldface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		Typeface regularface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
		
		dialog = new Dialog(this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_aventura_inicial);
		
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		// The division is done before the multiplication, so the width is truncated first. For a
		// 1080x1920 screen this gives 1080/4*3 = 810 wide and 640+192 = 832 high.
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/3+myHeight/10));
		
		TextView aventura = (TextView) dialog.findViewById(R.id.ttitulo);
		// Copying the existing params keeps the width and height from the layout file. The rules
		// added next replace any positioning set there.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(aventura.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		aventura.setLayoutParams(params);
		// Unit 0 is pixels, so the text scales with screen width. A 1080 px width gives 64 px
		// text.
		aventura.setTextSize(0, myWidth*6/100);
		aventura.setTypeface(boldface);
		aventura.setText(getString(R.string.l_aventura));
		
		TextView nivel = (TextView) dialog.findViewById(R.id.tsubtitulo);
		params = new RelativeLayout.LayoutParams(nivel.getLayoutParams());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, aventura.getId());
		nivel.setLayoutParams(params);
		nivel.setTextSize(0, myWidth*6/100);
		nivel.setTypeface(boldface);
		nivel.setText(getString(R.string.l_nivel)+" "+NIVEL_ACTUAL);

		ScrollView scroll = (ScrollView)dialog.findViewById(R.id.scroll);
		params = new RelativeLayout.LayoutParams(scroll.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nivel.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin=myHeight/50;
		scroll.setLayoutParams(params);
		
		TextView treglas_nivel = (TextView) dialog.findViewById(R.id.treglas);
		treglas_nivel.setTextSize(0, myWidth*5/100);
		treglas_nivel.setTypeface(regularface);
		treglas_nivel.setPadding(myWidth/30, myHeight/50, myWidth/30, myHeight/50);
		
		// Level numbers are 1-based and the list is 0-based, so level 1 reads index 0. A stored
		// "nivel_ind" of 0 or above the list size throws.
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
		reintentos_s = niv.reintento?getString(R.string.l_si):getString(R.string.l_no);
		sin_mus_s = niv.sinmus?getString(R.string.l_si):getString(R.string.l_no);
		if(niv.num_treinta!=-1) num_treinta_s=""+niv.num_treinta; else num_treinta_s = "-";
		
		String reglas_nivel="";
		
		// Six lines, one per rule. The last line has no trailing newline.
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
	 * Shows progress against the current level's targets, followed by the same rule list as the
	 * opening dialog. niv, res_nivel and NIVEL_ACTUAL are not loaded here and must already hold
	 * the current level.
	 */
	private void cargaAventura(){
		
		Typeface boldface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		Typeface regularface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
		
		dialog = new Dialog(this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_aventura);
		
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		// For a 1920 px height this is 960+384+64 = 1408.
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2+myHeight/5+myHeight/30));
		
		TextView aventura = (TextView) dialog.findViewById(R.id.ttitulo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(aventura.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		aventura.setLayoutParams(params);
		aventura.setTextSize(0, myWidth*6/100);
		aventura.setTypeface(boldface);
		aventura.setText(getString(R.string.l_aventura));
		
		TextView nivel = (TextView) dialog.findViewById(R.id.tsubtitulo);
		params = new RelativeLayout.LayoutParams(nivel.getLayoutParams());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, aventura.getId());
		nivel.setLayoutParams(params);
		nivel.setTextSize(0, myWidth*6/100);
		nivel.setTypeface(boldface);
		nivel.setText(getString(R.string.l_nivel)+" "+NIVEL_ACTUAL);
		
		// Each label sits below the previous label. Its value sits right of the label with the
		// same BELOW anchor, so each label and value share a row.
		TextView t1 = (TextView) dialog.findViewById(R.id.tregla0);
		params = new RelativeLayout.LayoutParams(t1.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nivel.getId());
		params.leftMargin=myWidth/20;
		params.topMargin=myHeight/70;
		t1.setLayoutParams(params);
		t1.setTextSize(0, myWidth*5/100);
		t1.setTypeface(boldface);
		t1.setText(getString(R.string.m_num_vacas)+": ");
		
		TextView tt1 = (TextView) dialog.findViewById(R.id.tregla01);
		params = new RelativeLayout.LayoutParams(tt1.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nivel.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t1.getId());
		params.topMargin=myHeight/70;
		tt1.setLayoutParams(params);
		tt1.setTextSize(0, myWidth*5/100);
		tt1.setTypeface(boldface);
		// Shows progress as a fraction. For example, 2 of 5 reads "2 / 5".
		tt1.setText(res_nivel.num_vacas+" / "+niv.num_vacas);
		
		TextView t2 = (TextView) dialog.findViewById(R.id.tregla1);
		params = new RelativeLayout.LayoutParams(t2.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t1.getId());
		params.leftMargin=myWidth/20;
		t2.setLayoutParams(params);
		t2.setTextSize(0, myWidth*5/100);
		t2.setTypeface(boldface);
		t2.setText(getString(R.string.m_dif_vacas)+": ");

		TextView tt2 = (TextView) dialog.findViewById(R.id.tregla11);
		params = new RelativeLayout.LayoutParams(tt2.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t1.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t2.getId());
		tt2.setLayoutParams(params);
		tt2.setTextSize(0, myWidth*5/100);
		tt2.setTypeface(boldface);
		tt2.setText(res_nivel.dif_vacas+"");

		TextView t3 = (TextView) dialog.findViewById(R.id.tregla2);
		params = new RelativeLayout.LayoutParams(t3.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t2.getId());
		params.leftMargin=myWidth/20;
		t3.setLayoutParams(params);
		t3.setTextSize(0, myWidth*5/100);
		t3.setTypeface(boldface);
		t3.setText(getString(R.string.m_vacas_actuales)+": ");

		TextView tt3 = (TextView) dialog.findViewById(R.id.tregla21);
		params = new RelativeLayout.LayoutParams(tt3.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t2.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t3.getId());
		tt3.setLayoutParams(params);
		tt3.setTextSize(0, myWidth*5/100);
		tt3.setTypeface(boldface);
		tt3.setText(res_nivel.nvacas+"");

		TextView t4 = (TextView) dialog.findViewById(R.id.tregla3);
		params = new RelativeLayout.LayoutParams(t4.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t3.getId());
		params.leftMargin=myWidth/20;
		t4.setLayoutParams(params);
		t4.setTextSize(0, myWidth*5/100);
		t4.setTypeface(boldface);
		t4.setText(getString(R.string.m_numero_mus)+": ");
		
		TextView tt4 = (TextView) dialog.findViewById(R.id.tregla31);
		params = new RelativeLayout.LayoutParams(tt4.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t3.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t4.getId());
		tt4.setLayoutParams(params);
		tt4.setTextSize(0, myWidth*5/100);
		tt4.setTypeface(boldface);
		tt4.setText(res_nivel.nmus+"");
		
		TextView t5 = (TextView) dialog.findViewById(R.id.tregla4);
		params = new RelativeLayout.LayoutParams(t5.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t4.getId());
		params.leftMargin=myWidth/20;
		t5.setLayoutParams(params);
		t5.setTextSize(0, myWidth*5/100);
		t5.setTypeface(boldface);
		t5.setText(getString(R.string.m_numero_treinta)+": ");
		
		TextView tt5 = (TextView) dialog.findViewById(R.id.tregla41);
		params = new RelativeLayout.LayoutParams(tt5.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, t4.getId());
		params.addRule(RelativeLayout.RIGHT_OF, t5.getId());
		tt5.setLayoutParams(params);
		tt5.setTextSize(0, myWidth*5/100);
		tt5.setTypeface(boldface);
		tt5.setText(res_nivel.ntreinta+"");
		
		TextView treglas_nivel = (TextView) dialog.findViewById(R.id.treglasnivel);
		params = new RelativeLayout.LayoutParams(treglas_nivel.getLayoutParams());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, t5.getId());
		params.topMargin=myHeight/70;
		treglas_nivel.setLayoutParams(params);
		treglas_nivel.setTextSize(0, myWidth*6/100);
		treglas_nivel.setTypeface(boldface);
		treglas_nivel.setText(getString(R.string.m_reglas_nivel));
		
		ScrollView scroll = (ScrollView)dialog.findViewById(R.id.scroll);
		params = new RelativeLayout.LayoutParams(scroll.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, treglas_nivel.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin=myHeight/50;
		scroll.setLayoutParams(params);
		
		TextView treglas_nivel2 = (TextView) dialog.findViewById(R.id.treglas);
		treglas_nivel2.setTextSize(0, myWidth*5/100);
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
		baceptar.setTextSize(0, myWidth*6/100);
		baceptar.setTypeface(boldface);
		// Returning false leaves the Button's own touch handling in place. Because the Button
		// takes ACTION_DOWN, ACTION_UP still reaches this listener.
		baceptar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
				}else if(event.getAction()== MotionEvent.ACTION_UP){
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
					// This reads the dialog field when the touch happens, so it closes whichever
					// dialog was opened last.
					dialog.cancel();
				}
				return false;
			}
		});
		
		dialog.show();
		
	}
	
	/**
	 * Confirmation dialog for giving up. The left button costs a retry and leaves the activity;
	 * the right button only closes the dialog.
	 */
	private void cargaVentanaRendirse(){
		
		Typeface boldface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		Typeface regularface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
		
		dialog = new Dialog(this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_rendirse);
		
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		// For a 1920 px height this is 960-128 = 832.
		fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2-myHeight/15));
		
		TextView tinfo = (TextView) dialog.findViewById(R.id.tinfo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tinfo.getLayoutParams());
		params.topMargin=myHeight/50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tinfo.setLayoutParams(params);
		tinfo.setTextSize(0, myWidth*6/100);
		tinfo.setTypeface(boldface);
		
		ScrollView scroll = (ScrollView)dialog.findViewById(R.id.scroll);
		// Fixed size, unlike the other dialogs. For 1080x1920 this is 810x448, offset 72 px from
		// the left.
		params = new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/3-myHeight/10);
		params.addRule(RelativeLayout.BELOW, tinfo.getId());
		params.topMargin=myHeight/40;
		params.leftMargin=myWidth/15;
		scroll.setLayoutParams(params);
		
		TextView treintentos = (TextView) dialog.findViewById(R.id.treintentos);
		treintentos.setTextSize(0, myWidth*4/100);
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
		bsalir.setTextSize(0, myWidth*5/100);
		bsalir.setTypeface(boldface);
		
		final Button bcancelar = (Button) dialog.findViewById(R.id.bcancelar);
		params = new RelativeLayout.LayoutParams(myWidth/4-myWidth/100, myHeight/13);
		params.leftMargin=myWidth/50;
		params.addRule(RelativeLayout.RIGHT_OF, bsalir.getId());
		bcancelar.setLayoutParams(params);
		bcancelar.setPadding(0, 0, 0, myHeight/80);
		bcancelar.setTextSize(0, myWidth*5/100);
		bcancelar.setTypeface(boldface);
		
		// The listeners are attached after show(), which still works because they only act on
		// later touches.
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
					// If the key was never written, 3 is taken as the starting count, so the first
					// surrender stores 2.
					ed.putInt("reintentos_ind", pref.getInt("reintentos_ind", 3)-1);
					// commit() writes synchronously, so the new count is stored before finish()
					// ends the activity.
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
	 * Requires iniciaToast() to have run, since the single Toast instance is reused. Each call
	 * replaces its view with a freshly inflated one.
	 */
	private void cargaToast(String s){
		
		Typeface boldface = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
		
		View layout = getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast));
		final TextView tinfo = (TextView) layout.findViewById(R.id.text);
		
		// The text spans the full screen width and one twelfth of its height.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(myWidth, myHeight/12);
		tinfo.setLayoutParams(params);
		tinfo.setGravity(Gravity.CENTER);
		tinfo.setText(s);
		tinfo.setTypeface(boldface);
		tinfo.setTextSize(0, myWidth*5/100);
		
		toast.setView(layout);
		toast.show();
		
	}
	
	/**
	 * Creates the shared Toast once. Later messages go through cargaToast(), which only swaps its
	 * view.
	 */
	private void iniciaToast(){
		
		toast=new Toast(getApplicationContext());
		// Pins the toast to the top edge with no offset.
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		
	}
	
}
