/*
 * Builds each row of a table list. A left column stacks a speed clock and a bots icon, each over
 * an "x n" label. Next comes a thin vertical image, then a two-by-two grid of seats, each an
 * avatar with a name to its right, plus four badges of which at most one is shown. getView
 * inflates the row layout only when no view is offered for recycling, reads the DTOmesa at that
 * position and gives every child RelativeLayout params sized from the constructor's width. Grid
 * cells anchor to each other by view id, so moving one cell shifts every cell chained to it.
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

import dto.DTOmesa;

import java.util.ArrayList;

import util.Avatares;

public class MesasItemAdapter extends ArrayAdapter<DTOmesa> {
	private ArrayList<DTOmesa> users;
	private Context context;
	private int myWidth;
	private int myHeight;

	public MesasItemAdapter(Context context, int textViewResourceId,
			ArrayList<DTOmesa> users, int h, int w) {
		super(context, textViewResourceId, users);
		this.users = users;
		this.context = context;

		this.myWidth = w;
		// myHeight is set to myWidth, so every height fraction in getView is a fraction of the
		// width.
		this.myHeight = this.myWidth;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(com.txl.mus.R.layout.lista_mesas, null);

		}
		DTOmesa o = users.get(position);
		// A null entry returns the row as inflated or recycled without binding anything.
		if (o != null) {
			ImageView linea = (ImageView) v.findViewById(R.id.ilinea);
			
			ImageView tiempo = (ImageView) v.findViewById(R.id.itiempo);
			ImageView bots = (ImageView) v.findViewById(R.id.ibots);
			TextView ttiempo = (TextView) v.findViewById(R.id.ttiempo);
			TextView tbots = (TextView) v.findViewById(R.id.tbots);
			

			ImageView admin0 = (ImageView) v.findViewById(R.id.iadmin0);
			ImageView admin1 = (ImageView) v.findViewById(R.id.iadmin1);
			ImageView admin2 = (ImageView) v.findViewById(R.id.iadmin2);
			ImageView admin3 = (ImageView) v.findViewById(R.id.iadmin3);
			ImageView ima0 = (ImageView) v.findViewById(R.id.ijug0);
			ImageView ima1 = (ImageView) v.findViewById(R.id.ijug1);
			ImageView ima2 = (ImageView) v.findViewById(R.id.ijug2);
			ImageView ima3 = (ImageView) v.findViewById(R.id.ijug3);
			TextView titulo0 = (TextView) v.findViewById(R.id.tjug0);
			TextView titulo1 = (TextView) v.findViewById(R.id.tjug1);
			TextView titulo2 = (TextView) v.findViewById(R.id.tjug2);
			TextView titulo3 = (TextView) v.findViewById(R.id.tjug3);
			RelativeLayout.LayoutParams parametrosLayout;
			
			// At 720 wide the clock is 720/15 = 48 px square, 9 px from the left and 12 px from
			// the top.
			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 15, this.myWidth / 15);
			parametrosLayout.leftMargin = this.myWidth / 80;
			parametrosLayout.topMargin = this.myHeight / 60;
			tiempo.setLayoutParams(parametrosLayout);
			// Only num_velocidad 0 gets the normal clock; any other value shows the red one.
			if (o.num_velocidad == 0)
				tiempo.setImageResource(R.drawable.tiempo_normal);
			else
				tiempo.setImageResource(R.drawable.tiempo_rojo);

			// The label keeps the height its current layout params hold and only takes a new width
			// of 720/10 = 72 px, the same width the bots label gets.
			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 10,ttiempo.getLayoutParams().height);
			parametrosLayout.addRule(RelativeLayout.BELOW, tiempo.getId());
			ttiempo.setLayoutParams(parametrosLayout);
			ttiempo.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 3
					/ 100);
			// The label shows the speed plus one, so num_velocidad 0 reads "x 1" and 1 reads "x
			// 2".
			ttiempo.setText("x "+(o.num_velocidad+1));
			ttiempo.setGravity(Gravity.CENTER);

			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 15, this.myWidth / 15);
			parametrosLayout.addRule(RelativeLayout.BELOW, ttiempo.getId());
			parametrosLayout.leftMargin = this.myWidth / 80;
			bots.setLayoutParams(parametrosLayout);
			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 10,tbots.getLayoutParams().height);
			parametrosLayout.addRule(RelativeLayout.BELOW, bots.getId());
			tbots.setLayoutParams(parametrosLayout);
			tbots.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 3
					/ 100);
			// num_bots is shown as is, with no offset.
			tbots.setText("x "+o.num_bots);
			tbots.setGravity(Gravity.CENTER);
			// The vertical image is 720/200 = 3 px wide and 180 px tall, set 72 px from the left,
			// the width given to both labels in the column.
			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth/200,this.myHeight/4);
			parametrosLayout.leftMargin=this.myWidth/10;
			linea.setLayoutParams(parametrosLayout);
			
			// Avatars are 720/9 = 80 px square; ima1 sits BELOW ima0 in the same column.
			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 9, this.myWidth / 9);
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.leftMargin = this.myWidth / 90;
			parametrosLayout.topMargin = this.myHeight / 140;
			ima0.setLayoutParams(parametrosLayout);
			// imas and nombres are read at indexes 0 to 3, so each must hold at least four
			// entries. A -1 in imas shows the placeholder drawable, and both branches set an image
			// so recycled rows drop old avatars.
			if (o.imas[0]!=-1)
			ima0.setImageResource(Avatares.getAvatar(o.imas[0]));
			else
				ima0.setImageResource(R.drawable.sombra);
			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 9, this.myWidth / 9);
			parametrosLayout.addRule(RelativeLayout.BELOW, ima0.getId());
			parametrosLayout.leftMargin = this.myWidth / 90;
			parametrosLayout.topMargin = this.myHeight / 140;
			ima1.setLayoutParams(parametrosLayout);
			if (o.imas[1]!=-1)
			ima1.setImageResource(Avatares.getAvatar(o.imas[1]));
			else
				ima1.setImageResource(R.drawable.sombra);
			
			// Name boxes are width / 9 * 3 wide, and the division runs first: 720 gives 80 * 3 =
			// 240 px, while 700 gives 77 * 3 = 231 rather than 233. Each box is 72 px tall with 36
			// px text (720 * 5 / 100).
			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth / 9
					* 3, this.myHeight / 10);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima0.getId());
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.leftMargin = this.myWidth / 90;
			parametrosLayout.topMargin = this.myHeight / 140;
			titulo0.setLayoutParams(parametrosLayout);
			titulo0.setGravity(Gravity.CENTER_VERTICAL);
			titulo0.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 5
					/ 100);
			titulo0.setText(o.nombres[0]);
			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth / 9
					* 3, this.myHeight / 10);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima1.getId());
			parametrosLayout.addRule(RelativeLayout.BELOW, titulo0.getId());
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.leftMargin = this.myWidth / 90;
			parametrosLayout.topMargin = this.myHeight / 140;
			titulo1.setLayoutParams(parametrosLayout);
			titulo1.setGravity(Gravity.CENTER_VERTICAL);
			titulo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 5
					/ 100);
			titulo1.setText(o.nombres[1]);
			
			// The right-hand seats hang off the left-hand names: ima2 is RIGHT_OF the first name,
			// and ima3 is RIGHT_OF the second name and BELOW ima0. The names for seats 2 and 3
			// then repeat the pattern of seats 0 and 1.
			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 9, this.myWidth / 9);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, titulo0.getId());
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.leftMargin = this.myWidth / 90;
			parametrosLayout.topMargin = this.myHeight / 140;
			ima2.setLayoutParams(parametrosLayout);
			if (o.imas[2]!=-1)
			ima2.setImageResource(Avatares.getAvatar(o.imas[2]));
			else
				ima2.setImageResource(R.drawable.sombra);
			
			parametrosLayout = new RelativeLayout.LayoutParams(
					this.myWidth / 9, this.myWidth / 9);
			parametrosLayout.addRule(RelativeLayout.BELOW, ima0.getId());
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, titulo1.getId());
			parametrosLayout.leftMargin = this.myWidth / 90;
			parametrosLayout.topMargin = this.myHeight / 140;
			ima3.setLayoutParams(parametrosLayout);
			if (o.imas[3]!=-1)
			ima3.setImageResource(Avatares.getAvatar(o.imas[3]));
			else
				ima3.setImageResource(R.drawable.sombra);

			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth / 9
					* 3, this.myHeight / 10);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima2.getId());
			parametrosLayout.bottomMargin = this.myHeight / 140;
			parametrosLayout.leftMargin = this.myWidth / 90;
			parametrosLayout.topMargin = this.myHeight / 140;
			titulo2.setLayoutParams(parametrosLayout);
			titulo2.setGravity(Gravity.CENTER_VERTICAL);
			titulo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 5
					/ 100);
			titulo2.setText(o.nombres[2]);
			
			parametrosLayout = new RelativeLayout.LayoutParams(this.myWidth / 9
					* 3, this.myHeight / 10);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, ima3.getId());
			parametrosLayout.addRule(RelativeLayout.BELOW, titulo2.getId());
			parametrosLayout.leftMargin = this.myWidth / 90;
			parametrosLayout.topMargin = this.myHeight / 140;
			titulo3.setLayoutParams(parametrosLayout);
			titulo3.setGravity(Gravity.CENTER_VERTICAL);
			titulo3.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myWidth * 5
					/ 100);
			titulo3.setText(o.nombres[3]);
			
			// Badges are 720/30 = 24 px square. Adding the avatar size minus the badge size, 80 -
			// 24 = 56 px, to both margins gives admin0 a left margin of 72 + 56 = 128 px and a top
			// margin of 5 + 56 = 61 px.
			int adminWH= this.myWidth/30;

			parametrosLayout = new RelativeLayout.LayoutParams(adminWH,adminWH);
			parametrosLayout.bottomMargin=this.myHeight/140;
			parametrosLayout.leftMargin=this.myWidth/10+(this.myWidth/9-adminWH);
			parametrosLayout.topMargin=this.myHeight/140+(this.myWidth/9-adminWH);
			admin0.setLayoutParams(parametrosLayout);
			// bringToFront moves the badge to the end of the parent's child list, so it draws over
			// any sibling it overlaps.
			admin0.bringToFront();
			// Only the badge whose index equals admin becomes visible, and an admin value outside
			// 0 to 3 hides all four. Each badge sets its visibility in both branches, so a
			// recycled row doesn't keep an old badge.
			if (o.admin!=0)
				admin0.setVisibility(View.INVISIBLE);
			else
				admin0.setVisibility(View.VISIBLE);
			
			parametrosLayout = new RelativeLayout.LayoutParams(adminWH,adminWH);
			parametrosLayout.addRule(RelativeLayout.BELOW, ima0.getId());
			parametrosLayout.leftMargin=this.myWidth/10+(this.myWidth/9-adminWH);
			parametrosLayout.topMargin=this.myHeight/140+(this.myWidth/9-adminWH);
			admin1.setLayoutParams(parametrosLayout);
			admin1.bringToFront();
			if (o.admin!=1)
				admin1.setVisibility(View.INVISIBLE);
			else
				admin1.setVisibility(View.VISIBLE);
			

			parametrosLayout = new RelativeLayout.LayoutParams(adminWH,adminWH);
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, titulo0.getId());
			parametrosLayout.bottomMargin=this.myHeight/140;
			// The badges for seats 2 and 3 start from the first name's right edge instead of the
			// parent's left, so they add the 720/90 = 8 px avatar margin, giving 8 + 56 = 64 px.
			parametrosLayout.leftMargin=this.myWidth/90+(this.myWidth/9-adminWH);
			parametrosLayout.topMargin=this.myHeight/140+(this.myWidth/9-adminWH);
			admin2.setLayoutParams(parametrosLayout);
			admin2.bringToFront();
			if (o.admin!=2)
				admin2.setVisibility(View.INVISIBLE);
			else
				admin2.setVisibility(View.VISIBLE);
			

			parametrosLayout = new RelativeLayout.LayoutParams(adminWH,adminWH);
			parametrosLayout.addRule(RelativeLayout.BELOW, ima0.getId());
			parametrosLayout.addRule(RelativeLayout.RIGHT_OF, titulo1.getId());
			parametrosLayout.leftMargin=this.myWidth/90+(this.myWidth/9-adminWH);
			parametrosLayout.topMargin=this.myHeight/140+(this.myWidth/9-adminWH);
			admin3.setLayoutParams(parametrosLayout);
			admin3.bringToFront();
			if (o.admin!=3)
				admin3.setVisibility(View.INVISIBLE);
			else
				admin3.setVisibility(View.VISIBLE);
			
			
		}

		return v;
	}
}
