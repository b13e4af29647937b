/*
 * Turns a list of UserRecord scores into rows of the lista_puntuaciones layout, sized from the
 * width and height given to the constructor. getView fills the position, avatar, name and points
 * views and chains them left to right with RIGHT_OF rules.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.txl.mus.R;

import java.util.ArrayList;

public class UserItemAdapter extends ArrayAdapter<UserRecord> {

	private ArrayList<UserRecord> users;
	private int myWidth;
	private Context context;
	private int myHeight;
	
	public UserItemAdapter(Context context, int textViewResourceId,
			ArrayList<UserRecord> users, int width, int height) {
		super(context, textViewResourceId, users);
		this.users = users;
		this.context = context;
		this.myWidth = width;
		this.myHeight = height;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Without a recycled row a new one is inflated; a recycled row has its views overwritten
		// below.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.lista_puntuaciones, null);
		}

		// The font is loaded from the asset file on every getView call.
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/BRLNSDB.TTF");

		UserRecord ur = users.get(position);
		// A null record leaves the row as it was inflated or recycled.
		if (ur != null) {
			TextView nombre = (TextView) v.findViewById(R.id.lnombre);
			TextView posicion = (TextView) v.findViewById(R.id.lposicion);
			TextView puntos = (TextView) v.findViewById(R.id.lpuntuacion);
			ImageView avatar = (ImageView) v.findViewById(R.id.iavatar);

			if (posicion != null) {
				posicion.setText(ur.posicion + " ");
				// Copying the current params keeps the layout's size while the margins change.
				// Width 480 and height 800 give a 16 px top margin, a 6 px left margin and 24 px
				// text.
				RelativeLayout.LayoutParams parms_iposicion = new RelativeLayout.LayoutParams(
						posicion.getLayoutParams());
				parms_iposicion.topMargin = myHeight / 50;
				parms_iposicion.leftMargin = myWidth / 80;
				posicion.setLayoutParams(parms_iposicion);
				posicion.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(myWidth * 5 / 100));
				posicion.setTypeface(font);
			}
			if (avatar != null) {
				// A square of width / 8 pixels, which is 60 px at width 480.
				RelativeLayout.LayoutParams parms_iavatar = new RelativeLayout.LayoutParams(
						myWidth / 8, myWidth / 8);
				parms_iavatar.addRule(RelativeLayout.RIGHT_OF,
						posicion.getId());
				avatar.setLayoutParams(parms_iavatar);
				avatar.setImageResource(Avatares.getAvatar(Integer.valueOf(ur.avatar)));
			}
			if (nombre != null) {
				nombre.setText(" " + ur.nombre);
				RelativeLayout.LayoutParams parms_inombre = new RelativeLayout.LayoutParams(
						nombre.getLayoutParams());
				// Each view anchors to the id of the one before it, so the name follows the avatar
				// and the points follow the name.
				parms_inombre.addRule(RelativeLayout.RIGHT_OF,
						avatar.getId());
				parms_inombre.topMargin = myHeight / 50;
				nombre.setLayoutParams(parms_inombre);
				nombre.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(myWidth * 5 / 100));
				nombre.setTypeface(font);
			}

			if (puntos != null) {
				puntos.setText(" " + ur.puntos);
				RelativeLayout.LayoutParams parms_ipuntuacion = new RelativeLayout.LayoutParams(
						puntos.getLayoutParams());
				parms_ipuntuacion.addRule(RelativeLayout.RIGHT_OF,
						nombre.getId());
				parms_ipuntuacion.topMargin = myHeight / 50;
				// Only the points view gets a right margin, matching the position view's left
				// margin.
				parms_ipuntuacion.rightMargin = myWidth / 80;
				puntos.setLayoutParams(parms_ipuntuacion);
				puntos.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(myWidth * 5 / 100));
				puntos.setTypeface(font);
			}
		}
		return v;
	}

}
