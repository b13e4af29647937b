package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.txl.mus.R;

/**
 * Activity that opens settings dialogs (speed, table colour, sound, rules) and a dialog for
 * choosing an envidar amount. Every view size is computed in pixels from myWidth and myHeight
 * rather than taken from the layout XML.
 */
public class V_Ind extends Activity {

    /**
     * Shared by the speed, colour, sound and rules dialogs. Each opening replaces the reference,
     * and the button listeners cancel through this field, so a press cancels whichever of these
     * dialogs was opened last.
     */
    private Dialog dialog;


    /**
     * Amount shown in the envidar dialog. It is reset to 2 on every opening, and the minus and
     * plus buttons keep it within 2..20.
     */
    private int sum;

    /**
     * Kept apart from dialog so the envidar dialog's accept button cancels only that dialog.
     */
    private Dialog dialogEnvidar;
    /**
     * Screen size in pixels. It must be set before any carga method runs; with 0, every computed
     * size and margin is 0.
     */
    private int myHeight;
    private int myWidth;
    /**
     * Must be non-null before any option button is released, since the listeners write through it.
     */
    private SharedPreferences pref;

    /**
     * Speed dialog: the top button stores velocidad = 0 and the lower one stores 1.
     */
    private void cargaVentanaVelocidad(){

        // The font is read from assets again on each opening.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_velocidad);

        ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
        // Integer division runs first: a width of 1000 gives 1000/3 = 333, then 333 * 2 = 666.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/3);
        fondo.setLayoutParams(params3);


        TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
        // getLayoutParams() is typed as ViewGroup.LayoutParams, so this constructor copies only
        // width and height. XML rules and margins are dropped, which is why centring is added
        // again.
        RelativeLayout.LayoutParams params0r = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
        params0r.topMargin = myHeight/50;
        params0r.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ttitulo.setLayoutParams(params0r);
        // The size is in raw pixels, not sp: a width of 720 gives 720 * 6 / 100 = 43 px.
        ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        ttitulo.setTypeface(font);
        ttitulo.setText(getString(R.string.m_velocidad_juego));

        final ImageView inormal = (ImageView) dialog.findViewById(R.id.inormal);
        // Square icon: a height of 1280 gives 128 - 12 = 116 px per side.
        final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        // Uses the same top margin as the button beside it, so the first row's tops line up.
        params2.topMargin = myHeight/12;
        params2.leftMargin = myWidth/11;
        inormal.setLayoutParams(params2);

        final Button bnormal = (Button) dialog.findViewById(R.id.bnormal);
        final RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        params5.addRule(RelativeLayout.RIGHT_OF,inormal.getId());
        params5.topMargin = myHeight/12;
        params5.leftMargin = myWidth/70;
        bnormal.setLayoutParams(params5);
        bnormal.setPadding(0,0,0,myHeight/60);
        bnormal.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        bnormal.setTypeface(font);



        final ImageView irapido = (ImageView) dialog.findViewById(R.id.irapido);
        final RelativeLayout.LayoutParams params21 = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        // The second row is positioned below the first icon, not below the first button.
        params21.addRule(RelativeLayout.BELOW,inormal.getId());
        params21.topMargin = myHeight/60;
        params21.leftMargin = myWidth/11;
        irapido.setLayoutParams(params21);

        final Button brapido = (Button) dialog.findViewById(R.id.brapido);
        RelativeLayout.LayoutParams params51 = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        params51.addRule(RelativeLayout.BELOW,inormal.getId());
        params51.addRule(RelativeLayout.RIGHT_OF,irapido.getId());
        params51.topMargin = myHeight/60;
        params51.leftMargin = myWidth/70;
        brapido.setLayoutParams(params51);
        brapido.setPadding(0,0,0,myHeight/60);
        brapido.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        brapido.setTypeface(font);

        // ACTION_DOWN shows the pressed background. ACTION_UP restores it, closes the dialog,
        // stores the choice and refreshes settings. ACTION_UP reaches this view even if the finger
        // slid off the button first.
        bnormal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bnormal.setBackgroundResource(R.drawable.boton_verde_rect_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bnormal.setBackgroundResource(R.drawable.boton_verde_rect);
                    // The dialog is closed before saving, so it is already dismissed when
                    // actualizaAjustes runs.
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("velocidad", 0);
                    // commit() updates the in-memory values and writes to disk before returning,
                    // so actualizaAjustes reads the new value.
                    editor_config.commit();

                    actualizaAjustes();
                }
                // Returning false leaves the event unconsumed, so the Button's own touch handling
                // still runs.
                return false;
            }
        });

        brapido.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    brapido.setBackgroundResource(R.drawable.boton_verde_rect_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    brapido.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("velocidad", 1);
                    editor_config.commit();

                    actualizaAjustes();
                }
                return false;
            }
        });


        dialog.show();
    }

    /**
     * Table colour dialog: the green button stores color_mesa = 0 and the blue one stores 1.
     */
    private void cargaVentanaColor(){

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_color_mesa);

        ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
        // Same sizing as the speed dialog: two thirds of the width by one third of the height.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/3);
        fondo.setLayoutParams(params3);

        TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
        RelativeLayout.LayoutParams params0r = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
        params0r.topMargin = myHeight/50;
        params0r.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ttitulo.setLayoutParams(params0r);
        ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        ttitulo.setTypeface(font);
        ttitulo.setText(getString(R.string.m_color_mesa));

        final ImageView iverde = (ImageView) dialog.findViewById(R.id.iverde);
        final RelativeLayout.LayoutParams paramsiverde = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        paramsiverde.topMargin = myHeight/12;
        paramsiverde.leftMargin = myWidth/11;
        iverde.setLayoutParams(paramsiverde);

        final Button bverde = (Button) dialog.findViewById(R.id.bverde);
        final RelativeLayout.LayoutParams paramsbverde = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        paramsbverde.addRule(RelativeLayout.RIGHT_OF, iverde.getId());
        paramsbverde.topMargin = myHeight/12;
        paramsbverde.leftMargin = myWidth/70;
        bverde.setLayoutParams(paramsbverde);
        bverde.setPadding(0,0,0,myHeight/60);
        bverde.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        bverde.setTypeface(font);

        final ImageView iazul = (ImageView) dialog.findViewById(R.id.iazul);
        final RelativeLayout.LayoutParams paramsiazul = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        paramsiazul.addRule(RelativeLayout.BELOW,iverde.getId());
        paramsiazul.topMargin = myHeight/60;
        paramsiazul.leftMargin = myWidth/11;
        iazul.setLayoutParams(paramsiazul);

        final Button bazul = (Button) dialog.findViewById(R.id.bazul);
        RelativeLayout.LayoutParams paramsbazul = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        paramsbazul.addRule(RelativeLayout.BELOW,iverde.getId());
        paramsbazul.addRule(RelativeLayout.RIGHT_OF, iazul.getId());
        paramsbazul.topMargin = myHeight/60;
        paramsbazul.leftMargin = myWidth/70;
        bazul.setLayoutParams(paramsbazul);
        bazul.setPadding(0, 0, 0, myHeight / 60);
        bazul.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bazul.setTypeface(font);
                // Same press, release and save sequence as the speed buttons.
                bverde.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    bverde.setBackgroundResource(R.drawable.boton_verde_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bverde.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("color_mesa", 0);
                    editor_config.commit();
                    actualizaAjustes();
                }
                return false;
            }
        });

        bazul.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    bazul.setBackgroundResource(R.drawable.boton_verde_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bazul.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("color_mesa", 1);
                    editor_config.commit();
                    actualizaAjustes();
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Rules dialog. It uses a different font file from the other dialogs and attaches no button
     * listeners.
     */
    private void cargaVentanaReglas(){

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSD.ttf");
        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_reglas);

        ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
        // Three quarters of the width by half the height; the scroll view below is fitted inside
        // this area.
        fondo.setLayoutParams(new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2));

        ScrollView scroll = (ScrollView) dialog.findViewById(R.id.scroll);
        // Leaves room for the top margin: a height of 1280 gives 640 - 85 = 555 px.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/4*3,myHeight/2-myHeight/15);
        params3.topMargin = myHeight/30;
        params3.leftMargin = myWidth/15;
        scroll.setLayoutParams(params3);

        TextView tdesc = (TextView) dialog.findViewById(R.id.treglas);
        tdesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
        tdesc.setTypeface(font);
        dialog.show();
    }

    /**
     * Envidar dialog: lets the player pick an amount and passes it to envida when accepted.
     */
    private void cargaVentanaEnvidar(){
        sum = 2;

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        dialogEnvidar = new Dialog(this,R.style.cust_dialog);
        dialogEnvidar.setContentView(R.layout.dialog_envidar);

        ImageView fondo = (ImageView) dialogEnvidar.findViewById(R.id.fondo);
        // A height of 1280 gives 320 + 45 = 365 px, shorter than the settings dialogs' one third
        // of the height.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/4 + myHeight/28);
        fondo.setLayoutParams(params3);

        TextView ttitulo = (TextView) dialogEnvidar.findViewById(R.id.ttitulo);
        RelativeLayout.LayoutParams params0r = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
        params0r.topMargin = myHeight/50;
        params0r.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ttitulo.setLayoutParams(params0r);
        ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        ttitulo.setTypeface(font);
        ttitulo.setText(getString(R.string.l_cuanto));

        RelativeLayout rel0 = (RelativeLayout) dialogEnvidar.findViewById(R.id.rel0);
        // rel0 holds the minus button, the number and the plus button. Centring the container
        // centres all three.
        RelativeLayout.LayoutParams params04 = new RelativeLayout.LayoutParams(rel0.getLayoutParams());
        params04.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params04.topMargin = myHeight/16;
        rel0.setLayoutParams(params04);

        final Button bmenos = (Button) dialogEnvidar.findViewById(R.id.bmenos);
        // Square buttons sized from the width alone: a width of 720 gives 90 px per side.
        final RelativeLayout.LayoutParams paramsmenos = new RelativeLayout.LayoutParams(myWidth/8,myWidth/8);
        paramsmenos.topMargin = myHeight/70;
        bmenos.setLayoutParams(paramsmenos);
        bmenos.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 10 / 100);
        bmenos.setTypeface(font);
        bmenos.setPadding(0, 0, 0, myHeight / 60);

        final TextView tnum = (TextView) dialogEnvidar.findViewById(R.id.tnum);
        RelativeLayout.LayoutParams paramstnum = new RelativeLayout.LayoutParams(tnum.getLayoutParams());
        // Horizontal chain: minus, then the number, then plus. Each view is placed right of the
        // one before it.
        paramstnum.addRule(RelativeLayout.RIGHT_OF, bmenos.getId());
        paramstnum.topMargin = myHeight/70;
        paramstnum.leftMargin = myWidth/15;
        paramstnum.rightMargin = myWidth/15;
        tnum.setLayoutParams(paramstnum);
        tnum.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 10 / 100);
        tnum.setTypeface(font);
        // Shows the starting amount of 2 set at the top of this method.
        tnum.setText(sum + "");

        final Button bmas= (Button) dialogEnvidar.findViewById(R.id.bmas);
        final RelativeLayout.LayoutParams paramsmas = new RelativeLayout.LayoutParams(myWidth/8,myWidth/8);
        paramsmas.addRule(RelativeLayout.RIGHT_OF, tnum.getId());
        paramsmas.topMargin = myHeight/70;
        bmas.setLayoutParams(paramsmas);
        bmas.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 10 / 100);
        bmas.setTypeface(font);
        bmas.setPadding(0, 0, 0, myHeight / 60);

        final Button baceptar= (Button) dialogEnvidar.findViewById(R.id.baceptar);
        final RelativeLayout.LayoutParams paramsaceptar = new RelativeLayout.LayoutParams(myWidth/3-myWidth/50,myHeight/11);
        paramsaceptar.addRule(RelativeLayout.BELOW, rel0.getId());
        paramsaceptar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsaceptar.topMargin = myHeight/70;
        baceptar.setLayoutParams(paramsaceptar);
        baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        baceptar.setTypeface(font);
        baceptar.setPadding(0, 0, 0, myHeight / 60);

        bmenos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bmenos.setBackgroundResource(R.drawable.boton_verde_rect_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bmenos.setBackgroundResource(R.drawable.boton_verde_rect);
                    // Minimum of 2. Presses at the minimum leave the value unchanged.
                    if(sum>2){
                        sum=sum-1;
                        tnum.setText(sum + "");
                    }
                }
                return false;
            }
        });

        bmas.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bmas.setBackgroundResource(R.drawable.boton_verde_rect_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bmas.setBackgroundResource(R.drawable.boton_verde_rect);
                    // Maximum of 20. Presses at the maximum leave the value unchanged.
                    if(sum<20){
                        sum=sum+1;
                        tnum.setText(sum + "");
                    }
                }
                return false;
            }
        });

        baceptar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
                    // The dialog closes before envida runs, which receives the value shown at
                    // release time.
                    dialogEnvidar.cancel();
                    envida(sum);
                }
                return false;
            }
        });
        dialogEnvidar.show();
    }

    /**
     * Sound dialog. It reuses the table colour layout and replaces its texts and icons. The green
     * button stores sonido = 1 and the blue one stores 0.
     */
    private void cargaVentanaSonido(){

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        dialog = new Dialog(this,R.style.cust_dialog);
        dialog.setContentView(R.layout.dialog_color_mesa);

        ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/3);
        fondo.setLayoutParams(params3);


        TextView ttitulo = (TextView) dialog.findViewById(R.id.ttitulo);
        RelativeLayout.LayoutParams params0r = new RelativeLayout.LayoutParams(ttitulo.getLayoutParams());
        params0r.topMargin = myHeight/50;
        params0r.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ttitulo.setLayoutParams(params0r);
        ttitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth * 6 / 100);
        ttitulo.setTypeface(font);
        ttitulo.setText(getString(R.string.m_sonido_partida));

        final ImageView iverde = (ImageView) dialog.findViewById(R.id.iverde);
        final RelativeLayout.LayoutParams paramsiverde = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        paramsiverde.topMargin = myHeight/12;
        paramsiverde.leftMargin = myWidth/11;
        iverde.setLayoutParams(paramsiverde);
        // Replaces the icons from the colour layout with sound on and off images.
        iverde.setImageResource(R.drawable.sonido_on);

        final Button bverde = (Button) dialog.findViewById(R.id.bverde);
        final RelativeLayout.LayoutParams paramsbverde = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        paramsbverde.addRule(RelativeLayout.RIGHT_OF, iverde.getId());
        paramsbverde.topMargin = myHeight/12;
        paramsbverde.leftMargin = myWidth/70;
        bverde.setLayoutParams(paramsbverde);
        bverde.setPadding(0, 0, 0, myHeight / 60);
        bverde.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bverde.setTypeface(font);
        bverde.setText(getString(R.string.m_sonido_on));

        final ImageView iazul = (ImageView) dialog.findViewById(R.id.iazul);
        final RelativeLayout.LayoutParams paramsiazul = new RelativeLayout.LayoutParams(myHeight/10 - myHeight/100,myHeight/10 - myHeight/100);
        paramsiazul.addRule(RelativeLayout.BELOW,iverde.getId());
        paramsiazul.topMargin = myHeight/60;
        paramsiazul.leftMargin = myWidth/11;
        iazul.setLayoutParams(paramsiazul);
        iazul.setImageResource(R.drawable.sonido_off);

        final Button bazul = (Button) dialog.findViewById(R.id.bazul);
        RelativeLayout.LayoutParams paramsbazul = new RelativeLayout.LayoutParams(myWidth/3,myHeight/10);
        paramsbazul.addRule(RelativeLayout.BELOW,iverde.getId());
        paramsbazul.addRule(RelativeLayout.RIGHT_OF, iazul.getId());
        paramsbazul.topMargin = myHeight/60;
        paramsbazul.leftMargin = myWidth/70;
        bazul.setLayoutParams(paramsbazul);
        bazul.setPadding(0, 0, 0, myHeight / 60);
        bazul.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bazul.setTypeface(font);
        bazul.setText(getString(R.string.m_sonido_off));

        bverde.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    bverde.setBackgroundResource(R.drawable.boton_verde_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bverde.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    // Here the top button stores 1, whereas in the speed and colour dialogs the
                    // top button stores 0.
                    editor_config.putInt("sonido", 1);
                    editor_config.commit();
                    actualizaAjustes();
                }
                return false;
            }
        });

        bazul.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    bazul.setBackgroundResource(R.drawable.boton_verde_rect_press);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bazul.setBackgroundResource(R.drawable.boton_verde_rect);
                    dialog.cancel();
                    SharedPreferences.Editor editor_config = pref.edit();
                    editor_config.putInt("sonido",  0);
                    editor_config.commit();
                    actualizaAjustes();
                }
                return false;
            }
        });
        dialog.show();
    }

}
