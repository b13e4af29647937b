/*
 * Builds one chat row per DTOmensajes entry: an avatar, the nombre and the mensaje text, each
 * sized from the screen width passed in. getView reuses a recycled row or inflates lista_chat,
 * then, for a non-null entry, resets image, sizes and text so nothing from the previous row
 * survives. Text size follows the tam_fuente preference and message width follows the TIPO value
 * given at construction.
 */
package lista;

import android.content.Context;
import android.content.SharedPreferences;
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

import dto.DTOmensajes;

import java.util.ArrayList;

import util.Avatares;

public class ChatItemAdapter extends ArrayAdapter<DTOmensajes> {

    private ArrayList<DTOmensajes> users;
    private Context context;
    private int myWidth,myHeight;
    private SharedPreferences pref;
    private int TIPO;

    public ChatItemAdapter(Context c, int resource,ArrayList<DTOmensajes> items, int screenHeight, int screenWidth,int t) {
        super(c, resource,items);
        users=items;
        context=c;
        myWidth=screenWidth;
        // Both size fields come from screenWidth, so every dimension below scales with the screen
        // width alone.
        myHeight=screenWidth;
        TIPO=t;
        // Kept for the tam_fuente lookups in getView; 0 there selects the smaller text sizes.
        pref=c.getSharedPreferences(c.getString(R.string.pref_name), Context.MODE_PRIVATE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // A recycled row is reused as is; a new one is inflated only when convertView is null.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.lista_chat, null);
        }

        // Both fonts are loaded from assets on every call: BRLNSDB for the name, BRLNSD for the
        // message.
        Typeface letra_negrita = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSDB.TTF");
        Typeface letra = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSD.ttf");

        DTOmensajes my_array = users.get(position);

        if (my_array != null) {
            ImageView imageJug;
            TextView textJug,textMensaje;

            imageJug = (ImageView) v.findViewById(R.id.ijug);
            textJug = (TextView) v.findViewById(R.id.tjug);
            // Selected state lets the text scroll as a marquee when the layout uses marquee
            // ellipsizing.
            textJug.setSelected(true);
            textMensaje = (TextView) v.findViewById(R.id.tmensaje);
            textMensaje.setSelected(true);

            RelativeLayout.LayoutParams params;
            // Square avatar a tenth of the width: at 1080 px it is 108 px, with 7 px top and
            // bottom and 12 px left margins.
            params = new RelativeLayout.LayoutParams(myWidth / 10, myWidth / 10);
            params.bottomMargin = myHeight / 140;
            params.leftMargin = myWidth / 90;
            params.topMargin = myHeight / 140;

            imageJug.setLayoutParams(params);

            // An avatar of -1 shows the robot drawable instead of an Avatares image.
            if (my_array.avatar != -1)
                imageJug.setImageResource(Avatares.getAvatar(my_array.avatar));
            else
                imageJug.setImageResource(R.drawable.robot);

            params = new RelativeLayout.LayoutParams(myWidth * 55 / 100, myHeight / 18);
            params.addRule(RelativeLayout.RIGHT_OF, imageJug.getId());
            textJug.setLayoutParams(params);
            // Integer pixel sizes: at 1080 px width the default gives 1080*8/200 = 43 px, any
            // other tam_fuente 54 px.
            if (pref.getInt("tam_fuente", 0)==0)
                textJug.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 8 / 200));
            else
                textJug.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 8 / 160));
            textJug.setText(my_array.nombre);
            textJug.setTypeface(letra_negrita);

            // TIPO 0 gives the message 90% of the width, any other value 60%; height is kept from
            // the inflated layout.
            if (TIPO == 0)
                params = new RelativeLayout.LayoutParams(myWidth*90/100, textMensaje.getLayoutParams().height);
            else
                params = new RelativeLayout.LayoutParams(myWidth*60/100, textMensaje.getLayoutParams().height);
            params.addRule(RelativeLayout.BELOW, textJug.getId());
            params.addRule(RelativeLayout.RIGHT_OF, imageJug.getId());
            textMensaje.setLayoutParams(params);
            // Message text is larger than the name: at 1080 px, 48 px by default or 61 px
            // otherwise.
            if (pref.getInt("tam_fuente", 0)==0)
                textMensaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*8/180));
            else
                textMensaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth*8/140));
            textMensaje.setText(my_array.mensaje);
            textMensaje.setTypeface(letra);
        }
        return v;
    }

}
