/*
 * Builds one card per DTOmesa entry: two slots (avatar, nombre, puntos, admin badge), a divider, a
 * strip of three icon-and-count pairs for num_velocidad, num_bots and punt_vaca, and a closing
 * divider. getView reuses or inflates lista_grid_mesas and lays the children out in code with
 * RelativeLayout rules, deriving sizes from the screen width. Slot 1 is placed relative to slot 0
 * and the strip relative to the first divider, so each view depends on the ids it anchors to. The
 * logged flag passed in hides both puntos when it is 0.
 */
package lista;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.txl.mus.R;

import dto.DTOmesa;

import java.util.ArrayList;

import util.Avatares;

public class GridMesasItemAdapter extends BaseAdapter {
    
    private Context context;
    private final ArrayList<DTOmesa> mesa;
    private int myWidth,myHeight,logged;

    public GridMesasItemAdapter(Context c, ArrayList<DTOmesa> mesa, int screenHeight, int screenWidth, int loggeado) {
        this.context = c;
        this.mesa = mesa;
        myWidth=screenWidth;
        // Height is also taken from screenWidth, so every size and margin below is a fraction of
        // the width.
        myHeight=screenWidth;
        // 0 makes getView hide both puntos labels whatever their values.
        logged=loggeado;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.lista_grid_mesas, null);
        }
        // Bold font is reloaded from assets for each card.
        Typeface letra = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");

        DTOmesa my_array = mesa.get(position);
        if (my_array != null) {
            ImageView imageLinea1,imageLinea,imageJug0,imageJug1,imageTiempo,imageBots,imageVacas,imageAdmin0,imageAdmin1;
            TextView textJug0,textJug1,textTiempo,textBots,textVacas,pjugo0,pjugo1;

            imageLinea =(ImageView) v.findViewById(R.id.ilinea);
            imageLinea1 =(ImageView) v.findViewById(R.id.ilinea1);

            imageTiempo =(ImageView) v.findViewById(R.id.itiempo);
            imageBots =(ImageView) v.findViewById(R.id.ibots);
            imageVacas =(ImageView) v.findViewById(R.id.ivacas);
            textTiempo = (TextView) v.findViewById(R.id.ttiempo);
            textBots = (TextView) v.findViewById(R.id.tbots);
            textVacas = (TextView) v.findViewById(R.id.tvacas);
            imageAdmin0  =(ImageView) v.findViewById(R.id.iadmin0);
            imageAdmin1  =(ImageView) v.findViewById(R.id.iadmin1);
            imageJug0 = (ImageView) v.findViewById(R.id.ijug0);
            imageJug1 = (ImageView) v.findViewById(R.id.ijug1);

            textJug0 = (TextView) v.findViewById(R.id.tjug0);
            textJug1 = (TextView) v.findViewById(R.id.tjug1);

            pjugo0 = (TextView) v.findViewById(R.id.pjug0);
            pjugo1 = (TextView) v.findViewById(R.id.pjug1);

            RelativeLayout.LayoutParams params;


            // Slot 0 avatar: a ninth of the width square, 120 px at 1080 px, with 12 px left and 7
            // px top margins; the admin badges below are placed from these same numbers.
            params = new RelativeLayout.LayoutParams(myWidth / 9, myWidth / 9);
            params.bottomMargin = myHeight / 140;
            params.leftMargin = myWidth / 90;
            params.topMargin = myHeight / 140;

            imageJug0.setLayoutParams(params);

            // -1 in imas marks an empty slot, drawn with the sombra image.
            if (my_array.imas[0]!=-1)
                imageJug0.setImageResource(Avatares.getAvatar(my_array.imas[0]));
            else
                imageJug0.setImageResource(R.drawable.sombra);


            // Slot 1 avatar sits under slot 0 with the same size and left margin.
            params = new RelativeLayout.LayoutParams(myWidth / 9, myWidth / 9);
            params.addRule(RelativeLayout.BELOW, imageJug0.getId());
            params.leftMargin = myWidth / 90;
            params.topMargin = myHeight / 140;

            imageJug1.setLayoutParams(params);

            if (my_array.imas[1]!=-1)
                imageJug1.setImageResource(Avatares.getAvatar(my_array.imas[1]));
            else
                imageJug1.setImageResource(R.drawable.sombra);

            // Name width is (myWidth/8)*3 because / and * bind left to right: 1080 px gives 135*3
            // = 405 px; height stays from the layout.
            params = new RelativeLayout.LayoutParams(myWidth / 8*3, textJug0.getLayoutParams().height);
            params.addRule(RelativeLayout.RIGHT_OF, imageJug0.getId());
            params.bottomMargin = myHeight / 140;
            params.leftMargin = myWidth / 90;
            params.topMargin = myHeight / 60;
            textJug0.setLayoutParams(params);
            textJug0.setGravity(Gravity.CENTER_VERTICAL);
            textJug0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 5 / 100));
            textJug0.setText(my_array.nombres[0]);
            // The slot whose index equals admin gets the gold colour; any admin value other than 0
            // or 1 leaves both names pale.
            if (my_array.admin==0)
                textJug0.setTextColor(Color.rgb(247, 181, 0));
            else
                textJug0.setTextColor(Color.rgb(240, 251, 207));

            textJug0.setTypeface(letra);

            // puntos for slot 0 sit beside the avatar with a larger top margin, 77 px at 1080 px,
            // so they fall under the name.
            params = new RelativeLayout.LayoutParams(myWidth / 8*3, pjugo0.getLayoutParams().height);
            params.addRule(RelativeLayout.RIGHT_OF, imageJug0.getId());
            params.bottomMargin = myHeight / 140;
            params.leftMargin = myWidth / 90;
            params.topMargin = myHeight / 14;
            pjugo0.setLayoutParams(params);
            pjugo0.setGravity(Gravity.CENTER_VERTICAL);
            pjugo0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4 / 100));
            pjugo0.setText(""+my_array.puntos[0]);
            pjugo0.setTypeface(letra);
            // -1 means no puntos: the label is hidden with INVISIBLE, which keeps its space so
            // nearby views do not shift.
            if (my_array.puntos[0]==-1)
                pjugo0.setVisibility(View.INVISIBLE);
            else
                pjugo0.setVisibility(View.VISIBLE);

            // Name 1 is placed below name 0 and right of avatar 1, with a 60 px top margin at 1080
            // px width.
            params = new RelativeLayout.LayoutParams(myWidth / 8*3, textJug1.getLayoutParams().height);
            params.addRule(RelativeLayout.RIGHT_OF, imageJug1.getId());
            params.addRule(RelativeLayout.BELOW, textJug0.getId());
            params.bottomMargin = myHeight / 140;
            params.leftMargin = myWidth / 90;
            params.topMargin = myHeight / 18;
            textJug1.setLayoutParams(params);
            textJug1.setGravity(Gravity.CENTER_VERTICAL);
            textJug1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 5 / 100));
            textJug1.setText(my_array.nombres[1]);
            if (my_array.admin==1)
                textJug1.setTextColor(Color.rgb(247, 181, 0));
            else
                textJug1.setTextColor(Color.rgb(240, 251, 207));
            textJug1.setTypeface(letra);

            // Also anchored below name 0, with a 120 px top margin at 1080 px so it lands under
            // name 1.
            params = new RelativeLayout.LayoutParams(myWidth / 8*3, pjugo1.getLayoutParams().height);
            params.addRule(RelativeLayout.RIGHT_OF, imageJug1.getId());
            params.addRule(RelativeLayout.BELOW, textJug0.getId());
            params.bottomMargin = myHeight / 140;
            params.leftMargin = myWidth / 90;
            params.topMargin = myHeight / 9;
            pjugo1.setLayoutParams(params);
            pjugo1.setGravity(Gravity.CENTER_VERTICAL);
            pjugo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4 / 100));
            pjugo1.setText(""+my_array.puntos[1]);
            pjugo1.setTypeface(letra);
            if (my_array.puntos[1]==-1)
                pjugo1.setVisibility(View.INVISIBLE);
            else
                pjugo1.setVisibility(View.VISIBLE);


            // Full-width divider a two-hundredth of the width tall, 5 px at 1080 px, under avatar
            // 1; the strip below anchors to it.
            params = new RelativeLayout.LayoutParams(myWidth, myHeight / 200);
            params.addRule(RelativeLayout.BELOW, imageJug1.getId());
            imageLinea .setLayoutParams(params);

            // Each strip item is placed right of the one before, so removing or reordering one
            // means changing its neighbour's RIGHT_OF rule.
            params = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
            params.addRule(RelativeLayout.BELOW, imageLinea.getId());
            params.leftMargin = myWidth / 80;
            imageTiempo.setLayoutParams(params);

            // num_velocidad 0 shows tiempo_normal, any other value tiempo_rojo.
            if (my_array.num_velocidad==0)
                imageTiempo.setImageResource(R.drawable.tiempo_normal);
            else
                imageTiempo.setImageResource(R.drawable.tiempo_rojo);

            params = new RelativeLayout.LayoutParams(textTiempo.getLayoutParams());
            params.addRule(RelativeLayout.BELOW, imageLinea.getId());
            params.addRule(RelativeLayout.RIGHT_OF, imageTiempo.getId());
            params.leftMargin = myWidth / 80;
            textTiempo.setLayoutParams(params);
            textTiempo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 3 / 100));
            // Shown one higher than stored: num_velocidad 0 reads "x 1", 1 reads "x 2".
            textTiempo.setText("x "+(my_array.num_velocidad+1));
            textTiempo.setTypeface(letra);

            params = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
            params.addRule(RelativeLayout.BELOW, imageLinea.getId());
            params.addRule(RelativeLayout.RIGHT_OF, textTiempo.getId());
            params.leftMargin = myWidth / 80;
            imageBots.setLayoutParams(params);

            params = new RelativeLayout.LayoutParams(textBots.getLayoutParams());
            params.addRule(RelativeLayout.BELOW, imageLinea.getId());
            params.addRule(RelativeLayout.RIGHT_OF, imageBots.getId());
            params.leftMargin = myWidth / 80;
            textBots.setLayoutParams(params);
            textBots.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 3 / 100));
            textBots.setText("x "+my_array.num_bots);
            textBots.setTypeface(letra);

            // This icon is a twenty-eighth of the width, smaller than the other two, and pushed
            // down 4 px at 1080 px.
            params = new RelativeLayout.LayoutParams(myWidth / 28, myWidth / 28);
            params.addRule(RelativeLayout.BELOW, imageLinea.getId());
            params.addRule(RelativeLayout.RIGHT_OF, textBots.getId());
            params.leftMargin = myWidth / 80;
            params.topMargin = myHeight/220;
            imageVacas.setLayoutParams(params);

            params = new RelativeLayout.LayoutParams(textVacas.getLayoutParams());
            params.addRule(RelativeLayout.BELOW, imageLinea.getId());
            params.addRule(RelativeLayout.RIGHT_OF, imageVacas.getId());
            params.leftMargin = myWidth / 80;
            textVacas.setLayoutParams(params);
            textVacas.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 3 / 100));
            textVacas.setText("x "+my_array.punt_vaca);
            textVacas.setTypeface(letra);

            // Second divider goes under the tiempo icon, closing the strip.
            params = new RelativeLayout.LayoutParams(myWidth, myHeight / 200);
            params.addRule(RelativeLayout.BELOW, imageTiempo.getId());
            imageLinea1.setLayoutParams(params);

            // Badge a thirtieth of the width over the avatar's bottom-right corner: at 1080 px it
            // is 36 px, left = 120-36+10 = 94 and top = 7+84 = 91, so its right and bottom edges
            // at 130 and 127 meet the avatar's at 132 and 127.
            params = new RelativeLayout.LayoutParams(myWidth/30, myWidth/30);
            params.bottomMargin = myHeight / 140;
            params.leftMargin = myWidth/9 - myWidth/30 + myWidth/100;

            params.topMargin = myHeight / 140  +(myWidth/9-myWidth/30);
            imageAdmin0.setLayoutParams(params);

            // Brought to front so the badge draws over the avatar it overlaps.
            imageAdmin0.bringToFront();
            // Only the slot named by admin shows its badge; INVISIBLE hides the other without
            // freeing its space.
            if (my_array.admin!=0)
                imageAdmin0.setVisibility(View.INVISIBLE);
            else
                imageAdmin0.setVisibility(View.VISIBLE);

            // Slot 1 badge uses the same offsets measured from below avatar 0, so at 1080 px its
            // bottom and avatar 1's both end at 261.
            params = new RelativeLayout.LayoutParams(myWidth/30, myWidth/30);
            params.addRule(RelativeLayout.BELOW, imageJug0.getId());
            params.leftMargin = myWidth/9 - myWidth/30 + myWidth/100;
            params.topMargin = myHeight / 140  +(myWidth/9-myWidth/30);
            imageAdmin1.setLayoutParams(params);

            imageAdmin1.bringToFront();
            if (my_array.admin!=1)
                imageAdmin1.setVisibility(View.INVISIBLE);
            else
                imageAdmin1.setVisibility(View.VISIBLE);

            // Runs after the puntos checks so it overrides them: with logged 0 both labels stay
            // hidden even when puntos are set.
            if (logged==0)
            {
                pjugo0.setVisibility(View.INVISIBLE);
                pjugo1.setVisibility(View.INVISIBLE);
            }
        }
        return v;
    }

    @Override
    public int getCount() {
        return mesa.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

}
