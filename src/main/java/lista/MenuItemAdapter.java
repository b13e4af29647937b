/*
 * Builds each row of a player menu list: an avatar, a name, a right-aligned points line and an
 * icon. It uses the same row layout resource as the team menu adapter. getView inflates that
 * layout only when nothing is offered for recycling, reads the DTOjug at that position and sizes
 * each child from the constructor's width.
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

public class MenuItemAdapter extends ArrayAdapter<DTOjug> {
	private ArrayList<DTOjug> users;
	private Context context;
	private int myWidth;
	private int myHeight;

	public MenuItemAdapter(Context context, int textViewResourceId,
			ArrayList<DTOjug> users, int h, int w) {
		super(context, textViewResourceId, users);
		this.users = users;
		this.context = context;

		this.myWidth = w;
		// myHeight takes myWidth's value, so every height below scales with the width.
		this.myHeight = this.myWidth;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(com.txl.mus.R.layout.lista_menu, null);

		}
		DTOjug o = users.get(position);
		// A null entry leaves the row untouched, so a recycled view keeps what it last showed.
		if (o != null) {
			ImageView ima = (ImageView) v.findViewById(R.id.ijug);
			ImageView esc = (ImageView) v.findViewById(R.id.iesc);
			TextView titulo = (TextView) v.findViewById(R.id.tjug);
			titulo.setSelected(true);
			TextView puntos = (TextView) v.findViewById(R.id.tpuntos);
			puntos.setSelected(true);
			RelativeLayout.LayoutParams parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 10, this.myWidth / 10);
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.topMargin = this.myHeight / 140;
			ima.setLayoutParams(parametrosLayout);
			// -1 means no avatar and shows the placeholder drawable. Setting an image in both
			// branches keeps a recycled row from showing an old avatar.
			if (o.ima!=-1)
				ima.setImageResource(Avatares.getAvatar(o.ima));
			else
				ima.setImageResource(R.drawable.sombra);
			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth * 55
					/ 100, this.myHeight / 20);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima.getId());
			titulo.setLayoutParams(parametrosLayout);
			titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 8
					/ 200);
			titulo.setText(o.nombre);

			// At 720 wide the points box is 432 px wide and 36 px tall under the name, and its 26
			// px text is pushed to the right by the gravity.
			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth * 60
					/ 100, this.myHeight / 20);
			parametrosLayout.addRule(RelativeLayout.BELOW, titulo.getId());
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima.getId());
			parametrosLayout.rightMargin = this.myWidth / 30;
			puntos.setLayoutParams(parametrosLayout);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 8
					/ 220);
			puntos.setGravity(Gravity.RIGHT);
			puntos.setText(o.puntos);

			// The icon is 28 px square at 720 wide, 6 px below the name and pinned to the row's
			// right edge; no image is set on it here.
			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myHeight / 25, this.myHeight / 25);
			parametrosLayout.addRule(RelativeLayout.BELOW, titulo.getId());
			parametrosLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			parametrosLayout.topMargin = this.myHeight / 120;
			esc.setLayoutParams(parametrosLayout);
		}

		return v;
	}
}
