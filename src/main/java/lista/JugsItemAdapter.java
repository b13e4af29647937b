/*
 * Builds each row of a player list: a ready mark, an avatar, a name, a points line and an icon
 * pinned to the right edge. getView inflates the row layout only when the list offers no view to
 * recycle. It then reads the DTOjug at that position and gives every child RelativeLayout params
 * sized as integer fractions of the width passed to the constructor.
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

public class JugsItemAdapter extends ArrayAdapter<DTOjug> {
	private ArrayList<DTOjug> users;
	private Context context;
	/**
	 * The constructor copies myWidth into myHeight, so every height fraction below is really a
	 * fraction of the width.
	 */
	private int myWidth;
	private int myHeight;

	public JugsItemAdapter(Context context, int textViewResourceId,
			ArrayList<DTOjug> users, int h, int w) {
		super(context, textViewResourceId, users);
		this.users = users;
		this.context = context;

		this.myWidth = w;
		this.myHeight = this.myWidth;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(com.txl.mus.R.layout.lista_jugadores, null);

		}
		DTOjug o = users.get(position);
		// A null entry skips all binding and returns the view as inflated or recycled, so a
		// recycled row keeps what an earlier item put there.
		if (o != null) {
			ImageView ima = (ImageView) v.findViewById(R.id.ijug);
			ImageView esc = (ImageView) v.findViewById(R.id.iesc);
			ImageView listo = (ImageView) v.findViewById(R.id.ilisto);

			TextView titulo = (TextView) v.findViewById(R.id.tjug);
			titulo.setSelected(true);
			TextView puntos = (TextView) v.findViewById(R.id.tpuntos);
			puntos.setSelected(true);
			// At 720 wide the ready mark is 720/18 = 40 px square, with margins of 5 (720/140), 8
			// (720/90) and 24 (720/30) px.
			RelativeLayout.LayoutParams parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 18, this.myWidth / 18);
			
			
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.leftMargin = this.myWidth / 90;
			parametrosLayout.topMargin = this.myHeight / 30;
			listo.setLayoutParams(parametrosLayout);
			// Only listo equal to 0 shows the cross. Both branches set an image, so a recycled row
			// never keeps the previous player's mark.
			if (o.listo == 0)
				listo.setImageResource(R.drawable.cross);
			else
				listo.setImageResource(R.drawable.check);

			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth / 10,
					this.myWidth / 10);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, listo.getId());
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.topMargin = this.myHeight / 140;
			ima.setLayoutParams(parametrosLayout);
			// An avatar index of -1 shows the placeholder drawable instead of asking Avatares for
			// one.
			if (o.ima != -1)
				ima.setImageResource(Avatares.getAvatar(o.ima));
			else
				ima.setImageResource(R.drawable.sombra);
			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth * 55
					/ 100, this.myHeight / 20);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima.getId());
			titulo.setLayoutParams(parametrosLayout);
			// Text sizes are raw pixels from integer division: 720 * 8 / 200 = 28 px for the name,
			// and further down 720 * 8 / 220 = 26 px for the points.
			titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 8
					/ 200);
			titulo.setText(o.nombre);

			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth * 60
					/ 100, this.myHeight / 20);
			parametrosLayout.addRule(RelativeLayout.BELOW, titulo.getId());
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima.getId());
			parametrosLayout.rightMargin = this.myWidth / 30;
			puntos.setLayoutParams(parametrosLayout);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 8
					/ 220);
			puntos.setText(o.puntos);
			puntos.setGravity(Gravity.RIGHT);
			// The right-hand icon is only sized to 28 px at 720 wide and placed 6 px below the
			// name against the parent's right edge; no image is set on it here.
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
