/*
 * Builds one row per DTOjug entry: an avatar image from Avatares with the nombre beside it.
 * getView reuses the recycled row or inflates lista_conectados, then sets size, position and
 * content of both views on each call.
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

import dto.DTOjug;

import java.util.ArrayList;

import util.Avatares;

public class ConectadosItemAdapter extends ArrayAdapter<DTOjug> {

    private ArrayList<DTOjug> users;
    private Context context;
    private int myWidth,myHeight;

    public ConectadosItemAdapter(Context c, int resource,ArrayList<DTOjug> items, int screenHeight, int screenWidth) {
        super(c, resource,items);
        users=items;
        context=c;
        myWidth=screenWidth;
        // Height is also taken from screenWidth, so the top margin below scales with width.
        myHeight=screenWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.lista_conectados, null);
        }

        Typeface letra = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSD.ttf");

        DTOjug my_array = users.get(position);

        if (my_array != null) {
            ImageView imageJug;
            TextView textJug;

            imageJug = (ImageView) v.findViewById(R.id.ijug);
            textJug = (TextView) v.findViewById(R.id.tjug);
            textJug.setSelected(true);

            RelativeLayout.LayoutParams params;
            // Avatar square is a sixteenth of the width, pinned left and vertically centred: 1080
            // px gives 67 px.
            params = new RelativeLayout.LayoutParams(myWidth / 16, myWidth / 16);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            imageJug.setLayoutParams(params);
            imageJug.setImageResource(Avatares.getAvatar(my_array.ima));

            // Copies the inflated width and height, then only adds the rule and margin, so the
            // size from the layout stays in force.
            params = new RelativeLayout.LayoutParams(textJug.getLayoutParams());
            params.addRule(RelativeLayout.RIGHT_OF, imageJug.getId());
            params.topMargin = myHeight/100;
            textJug.setLayoutParams(params);
            // Text size is 4% of the width in pixels, 43 px at 1080 px.
            textJug.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4 / 100));
            textJug.setText(my_array.nombre);
            textJug.setTypeface(letra);
        }
        return v;
    }

}
