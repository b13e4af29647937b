/*
 * Builds each row of a room list from the lista_salones layout: an icon, the room name after the
 * l_salon string, and the connected count followed by " jugs". Sizes and margins are fractions of
 * the width passed in. The row background shows whether the room is available, given the logged
 * flag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.txl.mus.R;

import dto.DTOsalones;

import java.util.ArrayList;

public class SalonesItemAdapter extends ArrayAdapter<DTOsalones> {

	private ArrayList<DTOsalones> users;
	private Context context;	
	private int myWidth;
	private int myHeight;
	private int logged;

	public SalonesItemAdapter(Context context, int textViewResourceId, 
			ArrayList<DTOsalones> users, int prestigio, int w, int logged) {
		
		super(context, textViewResourceId, users);

		this.users = users;
		this.context = context;
		this.myWidth = w;
		this.myHeight = w;
		this.logged = logged;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {
			// Se infla la vista layout custom que hemos definido.
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.lista_salones, null);
		}
		
		Typeface fontc = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");

		// Obtenemos el salon de la lista.
		DTOsalones osalones = users.get(position);

		if (osalones != null) {

			RelativeLayout lis = (RelativeLayout) v.findViewById(R.id.relativeLayout1);
			ImageView ilisto = (ImageView) v.findViewById(R.id.ilisto);
			TextView tnombre = (TextView) v.findViewById(R.id.tnombre);
			tnombre.setSelected(true);
			TextView tconectados = (TextView) v.findViewById(R.id.tconectados);
			tconectados.setSelected(true);
			
			// With w = 1000 the icon is 55 by 55 px with margins of 7 bottom, 11 left and 33 top.
			// The name cell is then 550 px wide with 50 px text.
			RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(myWidth/18, myWidth/18);
			pp.bottomMargin = myHeight/140;
			pp.leftMargin = myWidth/90;
			pp.topMargin = myHeight/30;
			ilisto.setLayoutParams(pp);
						
			pp = new RelativeLayout.LayoutParams(myWidth*55/100, tnombre.getLayoutParams().height);
			pp.addRule(RelativeLayout.RIGHT_OF, ilisto.getId());
			pp.topMargin = myHeight/75;
			pp.leftMargin = myWidth/75;
			
			tnombre.setLayoutParams(pp);
			tnombre.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
			tnombre.setText(context.getString(R.string.l_salon)+" "+osalones.nombre);
			tnombre.setTypeface(fontc);
			
			// The count sits below the name and right of the icon. At w = 1000 it is 600 px wide,
			// right-aligned, with a 33 px right margin and 50 px text.
			pp = new RelativeLayout.LayoutParams(myWidth*60/100, tconectados.getLayoutParams().height);
			pp.addRule(RelativeLayout.BELOW, tnombre.getId());
			pp.addRule(RelativeLayout.RIGHT_OF, ilisto.getId());
			pp.rightMargin = myWidth/30;
			pp.topMargin = myHeight/85;
			
			tconectados.setLayoutParams(pp);
			tconectados.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
			tconectados.setText(osalones.num_con+" jugs");
			tconectados.setGravity(Gravity.RIGHT);
			tconectados.setTypeface(fontc);
			
			// With logged 0, only the room whose id_salon is 0 gets box. With logged 1, every room
			// except id_salon 0 gets box. Any other logged value gives box to all rooms, and the
			// rest get box_disabled.
			if(logged==0 && osalones.id_salon!=0){
				lis.setBackgroundResource(R.drawable.box_disabled);
			}else{
				if(logged==1 && osalones.id_salon==0){
					lis.setBackgroundResource(R.drawable.box_disabled);
				}else{
					lis.setBackgroundResource(R.drawable.box);
				}
			}
			
		}

		// Devolvemos la vista para que se muestre en el ListView.
		return v;
	}
}
