/*
 * Builds each row of a team list: two stacked avatars, each with a bold name beside it, then a
 * line holding a points count, an icon, a count of vacas and another icon. getView reuses a
 * recycled row when given one, loads the bold font, reads the DTOequipo at that position and sizes
 * every child with RelativeLayout rules scaled from the constructor's width. Both avatar indexes
 * go straight to Avatares, with no placeholder case.
 */
package lista;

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

import dto.DTOequipo;

import java.util.ArrayList;

import util.Avatares;

public class MenuEquipoItemAdapter extends ArrayAdapter<DTOequipo> {
	private ArrayList<DTOequipo> users;
	private Context context;
	private int myWidth;
	private int myHeight;

	public MenuEquipoItemAdapter(Context context, int textViewResourceId,
			ArrayList<DTOequipo> users, int h, int w) {
		super(context, textViewResourceId, users);
		this.users = users;
		this.context = context;

		this.myWidth = w;
		// myHeight equals myWidth, so the height fractions below are fractions of the width.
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
		// The typeface is created from the asset file on every call, null entries included, and is
		// then applied to both names and both counts.
		Typeface letra_negrita = Typeface.createFromAsset(context
				.getAssets(), "fonts/BRLNSDB.TTF");

		DTOequipo o = users.get(position);
		if (o != null) {
			ImageView ima = (ImageView) v.findViewById(R.id.ijug0);
			ImageView ima2 = (ImageView) v.findViewById(R.id.ijug1);
			ImageView ama = (ImageView) v.findViewById(R.id.iama);
			ImageView vaca = (ImageView) v.findViewById(R.id.ivaca);
			TextView titulo = (TextView) v.findViewById(R.id.tjug0);
			TextView titulo2 = (TextView) v.findViewById(R.id.tjug1);
			titulo.setSelected(true);
			TextView puntos = (TextView) v.findViewById(R.id.tpuntos);
			TextView vacas = (TextView) v.findViewById(R.id.tvacas);
			puntos.setSelected(true);
			vacas.setSelected(true);
			// At 720 wide each avatar is 72 px square with 5 px above and below, and each name box
			// is 720 * 55 / 100 = 396 px wide and 36 px tall.
			RelativeLayout.LayoutParams parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 10, this.myWidth / 10);
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.topMargin = this.myHeight / 140;
			ima.setLayoutParams(parametrosLayout);
			ima.setImageResource(Avatares.getAvatar(o.ima0));
			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth * 55
					/ 100, this.myHeight / 20);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima.getId());
			// 720/28 gives a 25 px top margin, which sets the 36 px name box inside the band the
			// 72 px avatar beside it fills.
			parametrosLayout.topMargin = this.myHeight / 28;

			titulo.setLayoutParams(parametrosLayout);
			titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 8
					/ 200);
			titulo.setText(o.nombre0);
			titulo.setTypeface(letra_negrita);

			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 10, this.myWidth / 10);
			parametrosLayout.addRule(RelativeLayout.BELOW, ima.getId());
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.topMargin = this.myHeight / 140;
			ima2.setLayoutParams(parametrosLayout);
			ima2.setImageResource(Avatares.getAvatar(o.ima1));
			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth * 55
					/ 100, this.myHeight / 20);
			// The second name needs both rules: BELOW the first avatar for its row and RIGHT_OF
			// the second avatar for its column.
			parametrosLayout.addRule(RelativeLayout.BELOW, ima.getId());
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima2.getId());
			parametrosLayout.topMargin = this.myHeight / 28;
			titulo2.setLayoutParams(parametrosLayout);
			titulo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 8
					/ 200);
			titulo2.setText(o.nombre1);
			titulo2.setTypeface(letra_negrita);

			// The points box keeps the width its current layout params already hold, so the
			// inflated layout's width carries over on every rebind.
			parametrosLayout = new RelativeLayout.LayoutParams(puntos
					.getLayoutParams().width, this.myHeight / 20);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima.getId());
			// At 720 wide the left margin is 144 + 18 = 162 px past the first avatar. The 720/12 =
			// 60 px top margin, shared by all four items on this line, keeps them level.
			parametrosLayout.leftMargin = this.myWidth / 5 + this.myWidth / 40;
			parametrosLayout.topMargin = this.myHeight / 12;
			puntos.setLayoutParams(parametrosLayout);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 8
					/ 220);
			// Concatenating with an empty string turns the count into text; a bare int passed to
			// setText would be looked up as a string resource instead.
			puntos.setText("" + o.puntos);
			puntos.setTypeface(letra_negrita);

			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myHeight / 25, this.myHeight / 25);
			// Each of the last three items is placed RIGHT_OF the one before, 720/80 = 9 px apart.
			// The two icons are 720/25 = 28 px square and get no image here.
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, puntos.getId());
			parametrosLayout.leftMargin = this.myWidth / 80;
			parametrosLayout.topMargin = this.myHeight / 12;
			ama.setLayoutParams(parametrosLayout);

			parametrosLayout = new RelativeLayout.LayoutParams(vacas
					.getLayoutParams().width, this.myHeight / 20);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ama.getId());
			parametrosLayout.leftMargin = this.myWidth / 80;
			parametrosLayout.topMargin = this.myHeight / 12;
			vacas.setLayoutParams(parametrosLayout);
			vacas.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 8
					/ 220);
			vacas.setText("" + o.vacas);
			vacas.setTypeface(letra_negrita);

			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myHeight / 25, this.myHeight / 25);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, vacas.getId());
			parametrosLayout.leftMargin = this.myWidth / 80;
			parametrosLayout.topMargin = this.myHeight / 12;
			vaca.setLayoutParams(parametrosLayout);

		}

		return v;
	}
}
