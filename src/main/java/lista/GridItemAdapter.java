/*
 * Supplies one cell per DTOavatares entry: an image from Avatares plus a check mark shown only
 * when sel is non-zero. getView reuses a recycled cell or inflates lista_grid and sizes both
 * images from the screen width; getCount is the list size.
 */
package lista;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.txl.mus.R;

import dto.DTOavatares;

import java.util.ArrayList;

import util.Avatares;

public class GridItemAdapter extends BaseAdapter {
    
    private Context context;
    private final ArrayList<DTOavatares> avatares;
    private int myWidth,myHeight;

    public GridItemAdapter(Context c, ArrayList<DTOavatares> avatares, int screenHeight, int screenWidth) {
        this.context = c;
        this.avatares = avatares;
        myWidth=screenWidth;
        // Height comes from screenWidth too, so margins track the width.
        myHeight=screenWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.lista_grid, null);
        }
        DTOavatares my_array = avatares.get(position);
        if (my_array != null) {
            ImageView imageAvatar,imageCheck;

            imageAvatar =(ImageView) v.findViewById(R.id.ijug);
            imageCheck =(ImageView) v.findViewById(R.id.icheck);
            
            RelativeLayout.LayoutParams params;
            // Avatar is a seventh of the width, centred in the cell: 1080 px gives 154 px with 9
            // px top and bottom margins.
            params = new RelativeLayout.LayoutParams(myWidth / 7, myWidth / 7);
            params.bottomMargin = myHeight / 120;
            params.leftMargin = myWidth / 90;
            params.topMargin = myHeight / 120;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageAvatar.setLayoutParams(params);
            imageAvatar.setImageResource(Avatares.getAvatar(my_array.avatar));

            // Check mark is a twelfth of the width with no rules, so it sits at the cell's
            // top-left corner.
            imageCheck.setLayoutParams(new RelativeLayout.LayoutParams(myWidth / 12, myWidth / 12));

            // Both branches set visibility because a recycled cell may still show the previous
            // item's check.
            if (my_array.sel==0)
                imageCheck.setVisibility(View.GONE);
            else
                imageCheck.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public int getCount() {
        return avatares.size();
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
