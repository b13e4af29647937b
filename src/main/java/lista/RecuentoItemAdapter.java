/*
 * Turns each DTOrecuento into a row of the lista_recuento layout, with every size taken from the
 * width given to the constructor. Row 0 is a header: an empty label cell and the four nombres in a
 * two-by-two grid. Every later row shows a category word chosen by tipo and the two texts res0 and
 * res1. Both row shapes share one layout, so each branch hides the other branch's views, which a
 * recycled convertView would otherwise keep.
 */
package lista;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.txl.mus.R;

import dto.DTOrecuento;

import java.util.ArrayList;

public class RecuentoItemAdapter extends ArrayAdapter<DTOrecuento> {

	private ArrayList<DTOrecuento> users;
	private Context context;	
	private int myWidth;
	private int myHeight;

	/**
	 * h is not stored, and both myWidth and myHeight take w, so every size below is a
	 * fraction of that one width.
	 */
	public RecuentoItemAdapter(Context context, int textViewResourceId, 
			ArrayList<DTOrecuento> users, int h, int w) {
		
		super(context, textViewResourceId, users);

		this.users = users;
		this.context = context;
		this.myWidth = w;
		this.myHeight = w;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		// A null convertView means there is no recycled row, so one is inflated. Otherwise the old
		// row is reused and the settings below overwrite what it showed.
		if (v == null) {
			// Se infla la vista layout custom que hemos definido.
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.lista_recuento, null);
		}
		
		Typeface fontc = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");

		// Obtenemos el recuento de la lista.
		DTOrecuento recuento = users.get(position);

		// A null entry returns the row untouched, so a recycled view keeps its previous contents.
		if (recuento != null) {

			TextView tjug0 = (TextView) v.findViewById(R.id.tjug0);
			TextView tjug1 = (TextView) v.findViewById(R.id.tjug1);
			TextView tjug2 = (TextView) v.findViewById(R.id.tjug2);
			TextView tjug3 = (TextView) v.findViewById(R.id.tjug3);
			TextView ttipo = (TextView) v.findViewById(R.id.ttipo);
			TextView tres0 = (TextView) v.findViewById(R.id.tres0);
			TextView tres1 = (TextView) v.findViewById(R.id.tres1);
			
			// Header row. The left column holds nombres[0] above nombres[2] and the right column
			// holds nombres[1] above nombres[3]. This matches the pairing in Partida.dameEquipo,
			// where even seats are team 0 and odd seats are team 1.
			if(position==0){
				// With w = 1000 the label cell is 100 by 66 px (1000/15 truncates) with 25 px
				// text. Each name cell is 250 px wide with 30 px text and keeps the height already
				// in its layout params.
				RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(myWidth/10, myHeight/15);
				
				ttipo.setLayoutParams(pp);
				ttipo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/200);
				ttipo.setText("");
				ttipo.setGravity(Gravity.CENTER);
				ttipo.setTypeface(fontc);
				
				pp = new RelativeLayout.LayoutParams(myWidth/4,tjug0.getLayoutParams().height);
				pp.addRule(RelativeLayout.RIGHT_OF, ttipo.getId());
				
				tjug0.setLayoutParams(pp);
				tjug0.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/200);
				tjug0.setText(recuento.nombres[0]);
				tjug0.setGravity(Gravity.CENTER);
				tjug0.setTypeface(fontc);
				
				pp = new RelativeLayout.LayoutParams(myWidth/4,tjug1.getLayoutParams().height);
				pp.addRule(RelativeLayout.RIGHT_OF, ttipo.getId());
				pp.addRule(RelativeLayout.BELOW, tjug0.getId());
				
				tjug1.setLayoutParams(pp);
				tjug1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/200);
				tjug1.setText(recuento.nombres[2]);
				tjug1.setGravity(Gravity.CENTER);
				tjug1.setTypeface(fontc);
				
				pp = new RelativeLayout.LayoutParams(myWidth/4,tjug2.getLayoutParams().height);
				pp.addRule(RelativeLayout.RIGHT_OF, tjug0.getId());
				
				tjug2.setLayoutParams(pp);
				tjug2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/200);
				tjug2.setText(recuento.nombres[1]);
				tjug2.setGravity(Gravity.CENTER);
				tjug2.setTypeface(fontc);
				
				pp = new RelativeLayout.LayoutParams(myWidth/4,tjug1.getLayoutParams().height);
				pp.addRule(RelativeLayout.RIGHT_OF, tjug0.getId());
				pp.addRule(RelativeLayout.BELOW, tjug2.getId());
				
				tjug3.setLayoutParams(pp);
				tjug3.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/200);
				tjug3.setText(recuento.nombres[3]);
				tjug3.setGravity(Gravity.CENTER);
				tjug3.setTypeface(fontc);
				
				// The result views belong to the other row shape. GONE, unlike INVISIBLE, also
				// removes their space from the RelativeLayout.
				tres0.setVisibility(View.GONE);
				tres1.setVisibility(View.GONE);
				
				tjug0.setVisibility(View.VISIBLE);
				tjug1.setVisibility(View.VISIBLE);
				tjug2.setVisibility(View.VISIBLE);
				tjug3.setVisibility(View.VISIBLE);
				
			}else{
				// Data row. With w = 1000 the label cell is 100 by 76 px with 30 px text, and each
				// result cell is 250 by 76 px with 40 px text, with tres1 placed right of tres0.
				RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(myWidth/10, myHeight/13);
				
				ttipo.setLayoutParams(pp);
				ttipo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/200);
				// tipo values 1 to 7 map onto the words below. Any other value sets no text, so
				// the label keeps whatever the view showed before.
				if(recuento.tipo==1){
					ttipo.setText("grande");
				}else if(recuento.tipo==2){
					ttipo.setText("chica");
				}else if(recuento.tipo==3){
					ttipo.setText("pares");
				}else if(recuento.tipo==4){
					ttipo.setText("juego");
				}else if(recuento.tipo==5){
					ttipo.setText("punto");
				} else if(recuento.tipo==6){
					ttipo.setText("total");
				}else if(recuento.tipo==7){
					ttipo.setText("vacas");
				}
				ttipo.setGravity(Gravity.CENTER);
				ttipo.setTypeface(fontc);
				
				pp = new RelativeLayout.LayoutParams(myWidth/4,myHeight/13);
				pp.addRule(RelativeLayout.RIGHT_OF, ttipo.getId());
								
				tres0.setLayoutParams(pp);
				tres0.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/200);
				tres0.setText(recuento.res0);
				tres0.setGravity(Gravity.CENTER);
				tres0.setTypeface(fontc);
				
				pp = new RelativeLayout.LayoutParams(myWidth/4,myHeight/13);
				pp.addRule(RelativeLayout.RIGHT_OF, tres0.getId());
				
				tres1.setLayoutParams(pp);
				tres1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/200);
				tres1.setText(recuento.res1);
				tres1.setGravity(Gravity.CENTER);
				tres1.setTypeface(fontc);
				
				tres0.setVisibility(View.VISIBLE);
				tres1.setVisibility(View.VISIBLE);
				
				// The names are hidden so that a view that last served as the header does not show
				// them beside the results.
				tjug0.setVisibility(View.GONE);
				tjug1.setVisibility(View.GONE);
				tjug2.setVisibility(View.GONE);
				tjug3.setVisibility(View.GONE);
			}
		}

		// Devolvemos la vista para que se muestre en el ListView.
		return v;
	}
}
