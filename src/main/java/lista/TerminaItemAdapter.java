/*
 * Fills each row of the lista_termina layout from a DTOjug: an avatar image, the player's name
 * and, below it, the points text aligned right. All sizes are fractions of the width passed to the
 * constructor, which is stored as both width and height.
 */
package lista;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.txl.mus.R;

import dto.DTOjug;

import java.util.ArrayList;

import util.Avatares;

public class TerminaItemAdapter extends ArrayAdapter<DTOjug> {

	private ArrayList<DTOjug> users;
	private Context context;	
	private int myWidth;
	private int myHeight;

	public TerminaItemAdapter(Context context, int textViewResourceId, 
			ArrayList<DTOjug> users, int prestigio, int w) {
		
		super(context, textViewResourceId, users);

		this.users = users;
		this.context = context;
		this.myWidth = w;
		this.myHeight = w;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {
			// Se infla la vista layout custom que hemos definido.
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.lista_termina, null);
		}

		// Obtenemos jug de la lista.
		DTOjug jugador = users.get(position);

		if (jugador != null) {

			ImageView ijug = (ImageView) v.findViewById(R.id.ijug);
			TextView tjug = (TextView) v.findViewById(R.id.tjug);
			tjug.setSelected(true);
			TextView tpuntos = (TextView) v.findViewById(R.id.tpuntos);
			tpuntos.setSelected(true);
			
			// At w = 1000 the image is 100 by 100 px with 7 px top and bottom margins. The name
			// cell is 550 by 50 px with 40 px text, and the points cell is 600 by 50 px with 36 px
			// text (8000/220 truncates).
			RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(myWidth/10, myWidth/10);
			pp.bottomMargin = myHeight/140;
			pp.topMargin = myHeight/140;
			ijug.setLayoutParams(pp);
			
			// An ima of -1 shows the sombra drawable. Any other value is passed to
			// Avatares.getAvatar, which returns the image resource.
			if(jugador.ima!=-1){
				ijug.setImageResource(Avatares.getAvatar(jugador.ima));
			}else{
				ijug.setImageResource(R.drawable.sombra);
			}
			
			pp = new RelativeLayout.LayoutParams(myWidth*55/100, myHeight/20);
			pp.addRule(RelativeLayout.RIGHT_OF, ijug.getId());
			
			tjug.setLayoutParams(pp);
			tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/200);
			tjug.setText(jugador.nombre);
			
			pp = new RelativeLayout.LayoutParams(myWidth*60/100, myHeight/20);
			pp.addRule(RelativeLayout.BELOW, tjug.getId());
			pp.addRule(RelativeLayout.RIGHT_OF, ijug.getId());
			
			tpuntos.setLayoutParams(pp);
			tpuntos.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/220);
			tpuntos.setGravity(Gravity.RIGHT);
			tpuntos.setText(jugador.puntos);
		}

		// Devolvemos la vista para que se muestre en el ListView.
		return v;
	}
}
