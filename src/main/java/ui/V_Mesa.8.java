package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.txl.mus.R;
import util.Util;

/**
 * Activity for the game table. Its dialogs size every view from myWidth and myHeight, and several
 * of them store settings in pref.
 */
public class V_Mesa extends Activity
{
    /**
     * Value chosen in the envidar dialog. It is reset to 2 each time that dialog opens, and the
     * dialog keeps it between 2 and 20.
     */
    private int sum;

    private Util util_2;

    /**
     * Shared by the colour, rules, penalty and sound dialogs. Each one reassigns it, and their
     * listeners read this field when the touch ends, so they cancel whichever of these dialogs was
     * created last.
     */
    private Dialog dialog;
    /**
     * Separate from dialog, so opening the envidar dialog does not replace the dialog referenced
     * by the other listeners.
     */
    private Dialog dialogEnvidar;

    /**
     * Holds "color_mesa" (0 or 1) and "sonido" (1 on, 0 off). It is also passed to Util.penaliza.
     */
    private SharedPreferences pref;

    //imagen de la mesa
    private ImageView mesa;

    //dimensiones de la pantalla
    private int myWidth;
    /**
     * Screen size in pixels. Every size below uses integer division, so results truncate.
     */
    private int myHeight;

    /**
     * Created once by iniciaToast and reused by cargaToast. iniciaToast must run first.
     */
    private Toast toast;



    /*-----------------------------------------------------------------------------------------------------------*/
    //carga ventana PERSONALIZACIÓN COLOR MESA
    /*-----------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaColor()
    {
        //cargamos la fuente
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");

        dialog= new Dialog (this, R.style.cust_dialog);

        //cargamos ventana
        dialog.setContentView (R.layout.dialog_color_mesa);

        //formateamos la imagen
        ImageView fondo= (ImageView) dialog.findViewById (R.id.fondo);
        // Dividing before multiplying truncates first: with width 1000 and height 1920 this gives
        // 333*2 = 666 by 640.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/3*2, myHeight/3);
        fondo.setLayoutParams (lp);

        //formateamos el título
        TextView titulo= (TextView) dialog.findViewById (R.id.ttitulo);
        // Copying the existing params keeps the title's width and height from the layout. Only the
        // top margin and centring are added.
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (titulo.getLayoutParams ( ));
        lparam.topMargin= myHeight/50;
        lparam.addRule (RelativeLayout.CENTER_HORIZONTAL);
        titulo.setLayoutParams (lparam);
        // Multiplying before dividing keeps precision. Width 1000 gives 60 px text.
        titulo.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);

        titulo.setTypeface (tfbold);
        titulo.setText (this.getString (R.string.m_color_mesa));

        //definimos las opciones
        final ImageView iverde= (ImageView) dialog.findViewById (R.id.iverde);
        // Square icon a tenth of the height minus a hundredth. Height 1920 gives 192 - 19 = 173
        // px.
        RelativeLayout.LayoutParams lp1= new RelativeLayout.LayoutParams (
            myHeight/10-myHeight/100, myHeight/10-myHeight/100);
        lp1.topMargin= myHeight/12;
        lp1.leftMargin= myWidth/11;
        iverde.setLayoutParams (lp1);

        final Button bverde= (Button) dialog.findViewById (R.id.bverde);
        RelativeLayout.LayoutParams lp2= new RelativeLayout.LayoutParams (myWidth/3, myHeight/10);
        // Places the option button to the right of its icon, on the same row.
        lp2.addRule (RelativeLayout.RIGHT_OF, iverde.getId ( ));
        lp2.topMargin= myHeight/12;
        lp2.leftMargin= myWidth/70;
        bverde.setLayoutParams (lp2);
        // Bottom padding raises the label inside the button drawable.
        bverde.setPadding (0, 0, 0, myHeight/60);
        bverde.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bverde.setTypeface (tfbold);

        final ImageView iazul= (ImageView) dialog.findViewById (R.id.iazul);
        RelativeLayout.LayoutParams lp3= new RelativeLayout.LayoutParams (
            myHeight/10-myHeight/100, myHeight/10-myHeight/100);
        // The second option row sits below the first icon. lp4 uses the same anchor so the button
        // lines up with its icon.
        lp3.addRule (RelativeLayout.BELOW, iverde.getId ( ));
        lp3.topMargin= myHeight/60;
        lp3.leftMargin= myWidth/11;
        iazul.setLayoutParams (lp3);

        final Button bazul= (Button) dialog.findViewById (R.id.bazul);
        RelativeLayout.LayoutParams lp4= new RelativeLayout.LayoutParams (myWidth/3, myHeight/10);
        lp4.addRule (RelativeLayout.BELOW, iverde.getId ( ));
        lp4.addRule (RelativeLayout.RIGHT_OF, iazul.getId ( ));
        lp4.topMargin= myHeight/60;
        lp4.leftMargin= myWidth/70;
        bazul.setLayoutParams (lp4);
        bazul.setPadding (0, 0, 0, myHeight/60);
        bazul.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bazul.setTypeface (tfbold);

        //listeners
    
        bverde.setOnTouchListener (new View.OnTouchListener ( )
        {
            // Only ACTION_DOWN and ACTION_UP are handled. ACTION_UP reaches this view even if the
            // finger is lifted outside the button, so the option is still applied.
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bverde.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bverde.setBackgroundResource (R.drawable.boton_verde_rect);

                    dialog.cancel ( );

                    SharedPreferences.Editor ed= pref.edit ( );

                    // 0 selects the first option, and the azul listener stores 1.
                    ed.putInt ("color_mesa", 0);

                    // commit writes before returning, so actualizaAjustes reads the new value.
                    ed.commit ( );

                    actualizaAjustes ( );
                }
                // Returning false lets the button's own touch handling run as well.
                return false;
            }
        });
    
        bazul.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bazul.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bazul.setBackgroundResource (R.drawable.boton_verde_rect);

                    dialog.cancel ( );

                    SharedPreferences.Editor ed= pref.edit ( );

                    ed.putInt ("color_mesa", 1);

                    ed.commit ( );

                    actualizaAjustes ( );
                }
                return false;
            }
         });
            
        dialog.show ( );
    }


    /*---------------------------------------------------------------------------------------------------------*/
    //carga ventana REGLAS
    /*---------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaReglas ( )
    {
        //cargamos la fuente
        Typeface tf= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSD.ttf");

        dialog= new Dialog (this, R.style.cust_dialog);

        //cargamos ventana
        dialog.setContentView (R.layout.dialog_reglas);

        //formateamos la imagen
        ImageView fondo= (ImageView) dialog.findViewById (R.id.fondo);
        // The background is three quarters of the width by half the height.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/4*3, myHeight/2);
        fondo.setLayoutParams (lp);

        //formateamos el cuerpo
        ScrollView scroll= (ScrollView) dialog.findViewById (R.id.scroll);

        // The scroll area matches the background width and is myHeight/15 shorter. With height
        // 1920 that is 960 - 128 = 832 px.
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (myWidth/4*3, 
            myHeight/2-myHeight/15);
        // These margins place the scroll area inside the background instead of at its corner.
        lparam.topMargin= myHeight/30;
        lparam.leftMargin= myWidth/15;

        scroll.setLayoutParams (lparam);

        TextView treglas= (TextView) dialog.findViewById (R.id.treglas);

        treglas.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        treglas.setTypeface (tf);

        dialog.show ( );
    }


    /*--------------------------------------------------------------------------------------------------------*/
    //carga ventana PENALIZACIÓN
    /*--------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaPenalizacion ( )
    {
        //cargamos las fuentes
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");
        Typeface tf= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSD.ttf");

        dialog= new Dialog (this, R.style.cust_dialog);

        //cargamos la ventana
        dialog.setContentView (R.layout.dialog_penalizacion);

        //formateamos la imagen
        ImageView fondo= (ImageView) dialog.findViewById (R.id.fondo);
        // With height 1920 the background is 960 - 128 = 832 px tall, which leaves room under the
        // scroll area for the button row.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/4*3, 
            myHeight/2-myHeight/15);
        fondo.setLayoutParams (lp);

        //formatemaos el parrafo
        ScrollView scroll= (ScrollView) dialog.findViewById (R.id.scroll);
        // The text area is shorter than in the rules dialog, because the two buttons sit below it.
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (myWidth/4*3, 
            myHeight/3-myHeight/15);

        lparam.topMargin= myHeight/30;
        lparam.leftMargin= myWidth/15;

        scroll.setLayoutParams (lparam);

        TextView tpenalizacion= (TextView) dialog.findViewById (R.id.tpenalizacion);
        tpenalizacion.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
        tpenalizacion.setTypeface (tf);

        //formateamos los botones
        RelativeLayout layout= (RelativeLayout) dialog.findViewById (R.id.rel0);
        // The row is half the screen width. Two buttons of myWidth/4-myWidth/100 plus a gap of
        // myWidth/50 fill it exactly. With width 1000 that is 2*(250-10)+20 = 500.
        RelativeLayout.LayoutParams lparam2= new RelativeLayout.LayoutParams (myWidth/2, myHeight/10);
        lparam2.addRule (RelativeLayout.CENTER_HORIZONTAL);
        lparam2.addRule (RelativeLayout.BELOW, scroll.getId ( ));
        lparam2.topMargin= myHeight/50;
        layout.setLayoutParams (lparam2);

        final Button bsalir= (Button) dialog.findViewById (R.id.bsalir);
        bsalir.setLayoutParams (new RelativeLayout.LayoutParams (myWidth/4-myWidth/100, myHeight/13));
        bsalir.setPadding (0, 0, 0, myHeight/60);
        bsalir.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        bsalir.setTypeface (tfbold);

        final Button bcancelar= (Button) dialog.findViewById (R.id.bcancelar);
        RelativeLayout.LayoutParams layout2= new RelativeLayout.LayoutParams (myWidth/4-myWidth/100, 
            myHeight/13);
        layout2.leftMargin= myWidth/50;
        layout2.addRule (RelativeLayout.RIGHT_OF, bsalir.getId ( ));
        bcancelar.setLayoutParams (layout2);
        bcancelar.setPadding (0, 0, 0, myHeight/60);
        bcancelar.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        bcancelar.setTypeface (tfbold);

        // The dialog is shown before the listeners are attached. Both steps run on the UI thread,
        // so no touch can arrive in between.
        dialog.show ( );

        //cargamos los listeners
    
        bsalir.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bsalir.setBackgroundResource (R.drawable.boton_rojo_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bsalir.setBackgroundResource (R.drawable.boton_rojo_rect);

                    // Order on exit: close the dialog, apply Util.penaliza to pref, then leave the
                    // table.
                    dialog.cancel ( );
                    util_2.penaliza (pref);

                    accionSalirMesa ( );
                }
                return false;
            }
        });
    
        bcancelar.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bcancelar.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bcancelar.setBackgroundResource (R.drawable.boton_verde_rect);

                    // Cancelling only closes the dialog. Nothing is stored and the game continues.
                    dialog.cancel ( );
                }
                return false;
            }
        });
    }






    /*---------------------------------------------------------------------------------------------------------*/
    //ENVIDAR
    /*---------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaEnvidar ( )
    {
        // Every envidar dialog starts at 2, whatever value was picked last time.
        sum= 2;

        //cargamos la fuente
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");

        dialogEnvidar= new Dialog (this, R.style.cust_dialog);

        dialogEnvidar.setContentView (R.layout.dialog_envidar);

        //formateamos la imagen
        ImageView fondo= (ImageView) dialogEnvidar.findViewById (R.id.fondo);
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/3*2, 
            myHeight/4+myHeight/28);
        fondo.setLayoutParams (lp);

        //formateamos el título
        TextView titulo= (TextView) dialogEnvidar.findViewById (R.id.ttitulo);
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (titulo.getLayoutParams ( ));
        lparam.topMargin= myHeight/50;
        lparam.addRule (RelativeLayout.CENTER_HORIZONTAL);
        titulo.setLayoutParams (lparam);

        titulo.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        titulo.setTypeface (tfbold);
        titulo.setText (this.getString (R.string.l_cuanto));

        //formateamos el layout para los botones
        RelativeLayout layout= (RelativeLayout) dialogEnvidar.findViewById (R.id.rel0);
        RelativeLayout.LayoutParams lparam2= new RelativeLayout.LayoutParams (layout.getLayoutParams ( ));
        lparam2.addRule (RelativeLayout.CENTER_HORIZONTAL);
        lparam2.topMargin= myHeight/16;
        layout.setLayoutParams (lparam2);

        //formateamos los botones
        final Button bmenos= (Button) dialogEnvidar.findViewById (R.id.bmenos);
        // The minus and plus buttons are squares an eighth of the width wide, with the number
        // between them.
        RelativeLayout.LayoutParams layout1= new RelativeLayout.LayoutParams (myWidth/8, myWidth/8);
        layout1.topMargin= myHeight/70;

        bmenos.setLayoutParams (layout1);
        bmenos.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*10/100);
        bmenos.setTypeface (tfbold);
        bmenos.setPadding (0, 0, 0, myHeight/60);

        final TextView tnum= (TextView) dialogEnvidar.findViewById (R.id.tnum);
        RelativeLayout.LayoutParams layout2= new RelativeLayout.LayoutParams (tnum.getLayoutParams ( ));
        layout2.addRule (RelativeLayout.RIGHT_OF, bmenos.getId ( ));
        layout2.topMargin= myHeight/70;
        // The side margins of tnum set the gap between the two buttons.
        layout2.leftMargin= myWidth/15;
        layout2.rightMargin= myWidth/15;
        tnum.setLayoutParams (layout2);
        tnum.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*10/100);
        tnum.setTypeface (tfbold);
        tnum.setText ("" + sum);

        final Button bmas= (Button) dialogEnvidar.findViewById (R.id.bmas);
        RelativeLayout.LayoutParams layout3= new RelativeLayout.LayoutParams (myWidth/8, myWidth/8);
        layout3.addRule (RelativeLayout.RIGHT_OF, tnum.getId ( ));
        layout3.topMargin= myHeight/70;

        bmas.setLayoutParams (layout3);
        bmas.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*10/100);
        bmas.setTypeface (tfbold);
        bmas.setPadding (0, 0, 0, myHeight/60);

        final Button baceptar= (Button) dialogEnvidar.findViewById (R.id.baceptar);
        RelativeLayout.LayoutParams layout4= new RelativeLayout.LayoutParams (myWidth/3-myWidth/50, myHeight/11);
        // The accept button sits below the whole button row, centred.
        layout4.addRule (RelativeLayout.BELOW, layout.getId ( ));
        layout4.addRule (RelativeLayout.CENTER_HORIZONTAL);
        layout4.topMargin= myHeight/70;

        baceptar.setLayoutParams (layout4);
        baceptar.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        baceptar.setTypeface (tfbold);
        baceptar.setPadding (0, 0, 0, myHeight/60);

        //listeners
    
        bmenos.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bmenos.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bmenos.setBackgroundResource (R.drawable.boton_verde_rect);

                    // 2 is the lower bound. Taps at 2 change nothing.
                    if (sum>2)
                    {
                        --sum;
                        tnum.setText ("" + sum);
                    }
                }
                return false;
            }
        });
    
        bmas.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bmas.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bmas.setBackgroundResource (R.drawable.boton_verde_rect);

                    // 20 is the upper bound. Taps at 20 change nothing.
                    if (sum<20)
                    {
                        ++sum;
                        tnum.setText ("" + sum);
                    }
                }
                return false;
            }
        });
    
        baceptar.setOnTouchListener(new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    baceptar.setBackgroundResource (R.drawable.boton_azul_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    baceptar.setBackgroundResource (R.drawable.boton_azul_rect);

                    // dialogEnvidar is cancelled before hablaEnvida runs with the chosen value.
                    dialogEnvidar.cancel ( );
                    hablaEnvida (sum);
                }
                return false;
            }
         });
            
        dialogEnvidar.show ( );
    }

    /*---------------------------------------------------------------------------------------------------------*/
    //ventana de sonido de partida
    /*---------------------------------------------------------------------------------------------------------*/
    private void cargaVentanaSonido ( )
    {
        //cargamos la fuente
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");

        // Reuses the colour dialog's layout. Its two rows become the on and off options, with
        // their images and texts replaced below.
        dialog= new Dialog (this, R.style.cust_dialog);

        //cargamos ventana
        dialog.setContentView (R.layout.dialog_color_mesa);

        //formateamos la imaen
        ImageView fondo= (ImageView) dialog.findViewById (R.id.fondo);
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams (myWidth/3*2, myHeight/3);
        fondo.setLayoutParams (lp);

        //formateamos el título
        TextView titulo= (TextView) dialog.findViewById (R.id.ttitulo);
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (titulo.getLayoutParams ( ));
        lparam.topMargin= myHeight/50;
        lparam.addRule (RelativeLayout.CENTER_HORIZONTAL);
        titulo.setLayoutParams (lparam);

        titulo.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        titulo.setTypeface (tfbold);
        titulo.setText (this.getString (R.string.m_sonido_partida));

        //definimos las opciones
        ImageView iverde= (ImageView) dialog.findViewById (R.id.iverde);
        RelativeLayout.LayoutParams lp1= new RelativeLayout.LayoutParams (
            myHeight/10-myHeight/100, myHeight/10-myHeight/100);
        lp1.topMargin= myHeight/12;
        lp1.leftMargin= myWidth/11;
        iverde.setLayoutParams (lp1);

        iverde.setImageResource (R.drawable.sonido_on);

        final Button bverde= (Button) dialog.findViewById (R.id.bverde);
        RelativeLayout.LayoutParams lp2= new RelativeLayout.LayoutParams (myWidth/3, myHeight/10);
        lp2.addRule (RelativeLayout.RIGHT_OF, iverde.getId ( ));
        lp2.topMargin= myHeight/12;
        lp2.leftMargin= myWidth/70;
        bverde.setLayoutParams (lp2);
        bverde.setPadding (0, 0, 0, myHeight/60);
        bverde.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bverde.setTypeface (tfbold);
        bverde.setText (this.getString (R.string.m_sonido_on));

        ImageView iazul= (ImageView) dialog.findViewById (R.id.iazul);
        RelativeLayout.LayoutParams lp3= new RelativeLayout.LayoutParams (myHeight/10-myHeight/100,
            myHeight/10-myHeight/100);
        lp3.addRule (RelativeLayout.BELOW, iverde.getId ( ));
        lp3.topMargin= myHeight/60;
        lp3.leftMargin= myWidth/11;
        iazul.setLayoutParams (lp3);

        iazul.setImageResource (R.drawable.sonido_off);

        final Button bazul= (Button) dialog.findViewById (R.id.bazul);
        RelativeLayout.LayoutParams lp4= new RelativeLayout.LayoutParams (myWidth/3, myHeight/10);
        lp4.addRule (RelativeLayout.BELOW, iverde.getId ( ));
        lp4.addRule (RelativeLayout.RIGHT_OF, iazul.getId ( ));
        lp4.topMargin= myHeight/60;
        lp4.leftMargin= myWidth/70;
        bazul.setLayoutParams (lp4);
        bazul.setPadding (0, 0, 0, myHeight/60);
        bazul.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bazul.setTypeface (tfbold);
        bazul.setText (this.getString (R.string.m_sonido_off));

        //ponemos los listeners
    
        bverde.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bverde.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bverde.setBackgroundResource (R.drawable.boton_verde_rect);

                    dialog.cancel ( );

                    SharedPreferences.Editor ed= pref.edit ( );

                    // Here the first row stores 1 (sound on), the opposite numbering from
                    // "color_mesa".
                    ed.putInt ("sonido", 1);

                    ed.commit ( );

                    actualizaAjustes ( );
                }
                return false;
            }
         });
    
        bazul.setOnTouchListener (new View.OnTouchListener ( )
        {
            public boolean onTouch (View view, MotionEvent event)
            {
                if (event.getAction ( )==MotionEvent.ACTION_DOWN) 
                    bazul.setBackgroundResource (R.drawable.boton_verde_rect_press);
                else if (event.getAction ( )==MotionEvent.ACTION_UP) 
                {
                    bazul.setBackgroundResource (R.drawable.boton_verde_rect);

                    dialog.cancel ( );

                    SharedPreferences.Editor ed= pref.edit ( );

                    // 0 turns sound off.
                    ed.putInt ("sonido", 0);

                    ed.commit ( );

                    actualizaAjustes ( );
                }
                return false;
            }
         });
            
        dialog.show ( );
    }


    /*----------------------------------------------------------------------------------------------------------*/
    //cargaToast
    /*----------------------------------------------------------------------------------------------------------*/
    private void cargaToast (String s)
    {
        //cargamos la fuente bold
        Typeface tfbold= Typeface.createFromAsset (getAssets ( ), "fonts/BRLNSDB.TTF");

        //cargamos la vista
        View vista= getLayoutInflater ( ).inflate (R.layout.custom_toast,
                (ViewGroup) findViewById (R.id.custom_toast));

        TextView text= (TextView) vista.findViewById (R.id.text);

        // The text spans the full screen width and a twelfth of the height, with its content
        // centred.
        RelativeLayout.LayoutParams lparam= new RelativeLayout.LayoutParams (myWidth, myHeight/12);
        text.setLayoutParams (lparam);
        text.setGravity (Gravity.CENTER);
        text.setText (s);
        text.setTypeface (tfbold);
        text.setTextSize (TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);

        // Replaces the view on the single shared toast, so each call shows only the newest
        // message.
        toast.setView (vista);
        toast.show ( );
    }


    /*-----------------------------------------------------------------------------------------------------------*/
    //inicializamos toast
    /*-----------------------------------------------------------------------------------------------------------*/
    private void iniciaToast ( )
    {
        // The application context is used so the toast is not bound to one dialog.
        toast= new Toast (getApplicationContext ( ));
        // Shown at the top of the screen, over the table rather than the lower controls.
        toast.setGravity (Gravity.TOP, 0, 0);
        toast.setDuration (Toast.LENGTH_SHORT);
    }
}
