package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class V_Ind extends Activity {

    private int myHeight, myWidth;

    //Preferencias
    private SharedPreferences pref;

    //Lay Principal
    private RelativeLayout relaccion, relequipo0, relequipo01, relequipo1, relequipo11, relhabla, relhabla1, reltermina, relexito;

    //Textos
    private TextView taccion, tespera, tpuntose0, tvacase0, tpuntose1, tvacase1, tresultado, texito, tjug, tinfo1, tinfo2, tinfohabla, ttiempohabla, tnombrehabla, ttoca,tjug1, tjug2, tjug3;

    //Botones
    private Button bseguir, bcontinuar, bsi, bno, bdescartar, bmus, bcortar, benvidar, bcerrar, bordago, bpasar, bver, bjug1, bjug2, bjug3;

    //Imagenes
    private ImageView barra, mesa,avatar, madero, iequipo00, iequipo01, ihabla, iamarraco0, ivaca0, iequipo10, iequipo11, iamarraco1, ivaca1, iexito, ijug3,ijug1,ijug2;
    private ProgressBar progreso;
    private ListView listaJugs;
    private ListView listaRecuento;

    private Button baventura;
    private Button bajustes;
    /**
     * Sizes and places every view as a fraction of myWidth and myHeight using integer division.
     * myWidth, myHeight, pref and all the views must already be set before this runs. A zero size
     * makes every view zero-sized. Views are hidden here, so whatever shows them must run after
     * this.
     */
    private void adjust() {
        // Both fonts are loaded from assets every time this method runs.
        Typeface fontBold = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface fontIn = Typeface.createFromAsset(getAssets(), "fonts/Comix.ttf");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myWidth / 9, myHeight / 14);
        avatar.setLayoutParams(layoutParams);


        // This constructor is given a plain ViewGroup.LayoutParams, so it copies only the width
        // and height from tjug. Rules and margins start empty, which is why every block below
        // re-adds its own. The same holds for each later copy taken from an existing view's
        // params.
        layoutParams = new RelativeLayout.LayoutParams(tjug.getLayoutParams());
        layoutParams.addRule(RelativeLayout.RIGHT_OF,avatar.getId());
        layoutParams.leftMargin = myWidth / 50;
        layoutParams.topMargin = myHeight / 80;
        tjug.setLayoutParams(layoutParams);
        // Text sizes are in raw pixels at a percentage of the width. Multiplying before dividing
        // keeps precision, so at 1080 px this gives 54 px.
        tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 5) / 100);
        tjug.setTypeface(fontBold);


        layoutParams = new RelativeLayout.LayoutParams(myWidth / 12,myHeight / 18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = myHeight / 140;
        layoutParams.rightMargin = myWidth / 100;
        bcerrar.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 12,myHeight / 18);
        // Puts bajustes in the second button slot from the right edge. At 1080 px wide, 1080/12 =
        // 90 and 1080/100 = 10, so leftMargin = 1080 - 100*2 = 880. bcerrar is right-aligned with
        // a 10 px margin, so it sits at 980 to 1070.
        layoutParams.leftMargin = myWidth - (myWidth / 12 +  myWidth / 100)*2;
        layoutParams.topMargin = myHeight / 140;
        layoutParams.rightMargin = myWidth / 100;
        bajustes.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 12,myHeight / 18);
        // Third slot from the right. At 1080 px, leftMargin = 1080 - 100*3 = 780, one 100 px step
        // left of bajustes.
        layoutParams.leftMargin = myWidth - (myWidth / 12 +  myWidth / 100)*3;
        layoutParams.topMargin = myHeight / 140;
        layoutParams.rightMargin = myWidth / 100;
        baventura.setLayoutParams(layoutParams);
        // The stored "aventura" value defaults to 0 when absent, so baventura stays hidden unless
        // a nonzero value has been saved.
        if(pref.getInt("aventura",0) == 0){
            baventura.setVisibility(View.GONE);
        }
        else{
            baventura.setVisibility(View.VISIBLE);
        }


        layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight / 14);
        barra.setLayoutParams(layoutParams);

        // mesa gets two thirds of the height plus one thirtieth. At 1920 px high that is 1920 -
        // 640 + 64 = 1344 px, placed under barra. madero then takes another 640 px below it.
        layoutParams = new RelativeLayout.LayoutParams(myWidth, (myHeight - myHeight / 3) + myHeight / 30);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        mesa.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight / 3);
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        madero.setLayoutParams(layoutParams);
        // RelativeLayout resolves BELOW by view id at layout time, so listaJugs can get its own
        // params later in this method without breaking this rule.
        layoutParams = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW,listaJugs.getId());
        layoutParams.topMargin = myHeight / 40;
        tespera.setLayoutParams(layoutParams);
        tespera.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tespera.setTypeface(fontBold);
        layoutParams = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 15;
        ttoca.setLayoutParams(layoutParams);
        ttoca.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        ttoca.setTypeface(fontBold);
        layoutParams = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 7;
        taccion.setLayoutParams(layoutParams);
        taccion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        taccion.setTypeface(fontBold);
        layoutParams = new RelativeLayout.LayoutParams(tresultado.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 30;
        tresultado.setLayoutParams(layoutParams);
        tresultado.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tresultado.setTypeface(fontBold);

        //Set size of listaJugs
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3*2, myHeight / 4 + myHeight / 50);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myHeight / 8;
        listaJugs.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 2 + myWidth / 15, myHeight / 3 + myHeight / 20);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myHeight / 8;
        listaRecuento.setLayoutParams(layoutParams);

        //MARCADORES
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        relequipo0.setLayoutParams(layoutParams);
        // Both scoreboards start GONE and take no space until shown.
        relequipo0.setVisibility(View.GONE);


        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        relequipo01.setLayoutParams(layoutParams);

        // Both sides use myWidth, so the icon stays square whatever the screen's aspect ratio. At
        // 1080 px wide it is 77 px.
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 14;
        iequipo00.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.topMargin = myHeight / 250;
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iequipo00.getId());
        iequipo01.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(tpuntose0.getLayoutParams());
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 8;
        layoutParams.addRule(RelativeLayout.BELOW, iequipo00.getId());
        tpuntose0.setLayoutParams(layoutParams);
        tpuntose0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tpuntose0.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(tvacase0.getLayoutParams());
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 8;
        layoutParams.addRule(RelativeLayout.BELOW, tpuntose0.getId());
        tvacase0.setLayoutParams(layoutParams);
        tvacase0.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tvacase0.setTypeface(fontBold);

        // The marker sits beside the points line it follows. ivaca0 repeats the same pattern one
        // row lower, beside tvacase0.
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        layoutParams.addRule(RelativeLayout.BELOW, iequipo00.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, tpuntose0.getId());
        layoutParams.topMargin = myHeight / 100;
        layoutParams.leftMargin = myWidth / 80;
        iamarraco0.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        layoutParams.addRule(RelativeLayout.BELOW, tpuntose0.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, tvacase0.getId());
        layoutParams.topMargin = myHeight / 100;
        layoutParams.leftMargin = myWidth / 80;
        ivaca0.setLayoutParams(layoutParams);

        // Placed RIGHT_OF relequipo0 so the second team's scoreboard takes the middle third.
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, relequipo0.getId());
        relequipo1.setLayoutParams(layoutParams);
        relequipo1.setVisibility(View.GONE);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        relequipo11.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 14;
        iequipo10.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.topMargin = myHeight / 250;
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iequipo10.getId());
        iequipo11.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(tpuntose1.getLayoutParams());
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 8;
        layoutParams.addRule(RelativeLayout.BELOW, iequipo10.getId());
        tpuntose1.setLayoutParams(layoutParams);
        tpuntose1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tpuntose1.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(tvacase1.getLayoutParams());
        layoutParams.topMargin = myHeight / 250;
        layoutParams.leftMargin = myWidth / 8;
        layoutParams.addRule(RelativeLayout.BELOW, tpuntose1.getId());
        tvacase1.setLayoutParams(layoutParams);
        tvacase1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tvacase1.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        layoutParams.addRule(RelativeLayout.BELOW, iequipo10.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, tpuntose1.getId());
        layoutParams.topMargin = myHeight / 100;
        layoutParams.leftMargin = myWidth / 80;
        iamarraco1.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        layoutParams.addRule(RelativeLayout.BELOW, tpuntose1.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, tvacase1.getId());
        layoutParams.topMargin = myHeight / 100;
        layoutParams.leftMargin = myWidth / 80;
        ivaca1.setLayoutParams(layoutParams);

        //CANTAMOS
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        // A left margin of two thirds of the width puts this box in the right-hand third. At 1080
        // px that is 720.
        layoutParams.leftMargin = (myWidth / 3) * 2;
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        relhabla.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        relhabla1.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 10, myWidth / 10);
        layoutParams.leftMargin = myWidth / 60;
        layoutParams.topMargin = myHeight / 80;
        ihabla.setLayoutParams(layoutParams);
        // INVISIBLE rather than GONE keeps ihabla's space, so the texts placed RIGHT_OF and BELOW
        // it keep their positions while hidden.
        ihabla.setVisibility(View.INVISIBLE);

        // Width is forced to a third of the screen, while the height keeps whatever tinfohabla's
        // params already held. The two texts below follow the same pattern.
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, tinfohabla.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ihabla.getId());
        layoutParams.leftMargin = myWidth / 60;
        tinfohabla.setLayoutParams(layoutParams);
        tinfohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tinfohabla.setVisibility(View.INVISIBLE);
        tinfohabla.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, ttiempohabla.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.BELOW, tinfohabla.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ihabla.getId());
        layoutParams.leftMargin = myWidth / 60;
        layoutParams.topMargin = myHeight / 80;
        ttiempohabla.setLayoutParams(layoutParams);
        ttiempohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        ttiempohabla.setVisibility(View.INVISIBLE);
        ttiempohabla.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, tnombrehabla.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.BELOW, ihabla.getId());
        layoutParams.leftMargin = myWidth / 60;
        tnombrehabla.setLayoutParams(layoutParams);
        tnombrehabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 4) / 100);
        tnombrehabla.setVisibility(View.INVISIBLE);
        tnombrehabla.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        layoutParams.leftMargin = (myWidth / 3) * 2;
        // bseguir, bcontinuar and relhabla share the same right-hand cell under mesa and overlap
        // there.
        bseguir.setLayoutParams(layoutParams);
        bseguir.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bseguir.setPadding(0, 0, 0, myHeight / 60);
        bseguir.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        layoutParams.addRule(RelativeLayout.BELOW, mesa.getId());
        layoutParams.leftMargin = (myWidth / 3) * 2;
        bcontinuar.setLayoutParams(layoutParams);
        bcontinuar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bcontinuar.setPadding(0, 0, 0, myHeight / 60);
        bcontinuar.setTypeface(fontBold);




        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 12;
        layoutParams.leftMargin = myWidth - (myWidth / 8);
        // bjug1 and ijug1 get identical params and stack on the same spot, flush with the right
        // edge. At 1080 px both are 135 px square at x = 945.
        bjug1.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = myHeight / 12;
        layoutParams.leftMargin = myWidth - (myWidth / 8);
        ijug1.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 4,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        // Ends exactly where bjug1 begins. At 1080 px, width 270 starting at 1080 - (270 + 135) =
        // 675 runs to 945.
        layoutParams.leftMargin = myWidth - (myWidth / 4 + myWidth / 8);
        layoutParams.topMargin = myHeight / 12;
        tjug1.setLayoutParams(layoutParams);
        tjug1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tjug1.setGravity(Gravity.CENTER);

        tjug1.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.leftMargin = myWidth / 8;
        bjug2.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.leftMargin = myWidth / 8;
        ijug2.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 4,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        // Placed by RIGHT_OF instead of a computed margin, so tjug2 follows bjug2 and its w/8 left
        // margin.
        layoutParams.addRule(RelativeLayout.RIGHT_OF,bjug2.getId());
        tjug2.setLayoutParams(layoutParams);
        tjug2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tjug2.setGravity(Gravity.CENTER);

        tjug2.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        // This top offset mixes a third of the height with a tenth of the width, so its position
        // shifts with the aspect ratio. ijug3 and tjug3 repeat it to stay on one row.
        layoutParams.topMargin = (myHeight / 3) + myWidth / 10;
        bjug3.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.topMargin = (myHeight / 3) + myWidth / 10;
        ijug3.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 4,myWidth / 8);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF,bjug3.getId());
        layoutParams.topMargin = (myHeight / 3) + myWidth / 10;
        tjug3.setLayoutParams(layoutParams);
        tjug3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        tjug3.setGravity(Gravity.CENTER);

        tjug3.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 14, myWidth / 14);
        layoutParams.addRule(RelativeLayout.BELOW, barra.getId());
        layoutParams.leftMargin = myWidth / 40;
        layoutParams.topMargin = myWidth / 40;
        progreso.setLayoutParams(layoutParams);
        progreso.setVisibility(View.GONE);

        // reltermina is two thirds wide and centered under tespera. It starts GONE.
        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)*2, myHeight / 4);
        layoutParams.addRule(RelativeLayout.BELOW, tespera.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myWidth/40;
        reltermina.setLayoutParams(layoutParams);
        reltermina.setVisibility(View.GONE);

        // Each of the two buttons is a third of the width minus one fiftieth, with a
        // one-twenty-fifth gap between them, so the pair roughly fills the two-thirds-wide box. At
        // 1080 px this is 339 + 43 + 339 = 721 against 720, off by a pixel from integer
        // truncation.
        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)-myWidth/50, myHeight / 10);
        bsi.setLayoutParams(layoutParams);
        bsi.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bsi.setPadding(0, 0, 0, myHeight / 60);
        bsi.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)-myWidth/50, myHeight / 10);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,bsi.getId());
        layoutParams.leftMargin = myWidth/25;
        bno.setLayoutParams(layoutParams);
        bno.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bno.setPadding(0, 0, 0, myHeight / 60);
        bno.setTypeface(fontBold);

        // The action box hangs under taccion with the same two-thirds width as reltermina.
        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)*2, myHeight / 4);
        layoutParams.addRule(RelativeLayout.BELOW, taccion.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myWidth/20;
        relaccion.setLayoutParams(layoutParams);
        relaccion.setVisibility(View.GONE);
        // These buttons are only hidden here. Their size and placement come from their existing
        // params.
        benvidar.setVisibility(View.GONE);
        bordago.setVisibility(View.GONE);
        bpasar.setVisibility(View.GONE);
        bver.setVisibility(View.GONE);

        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)-myWidth/50, myHeight / 10);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bdescartar.setLayoutParams(layoutParams);
        bdescartar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bdescartar.setVisibility(View.GONE);
        bdescartar.setPadding(0, 0, 0, myHeight / 60);
        bdescartar.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams((myWidth/3)-myWidth/50, myHeight / 10);
        bmus.setLayoutParams(layoutParams);
        bmus.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bmus.setVisibility(View.GONE);
        bmus.setPadding(0, 0, 0, myHeight / 60);
        bmus.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams((myWidth / 3)-myWidth/50, myHeight / 10);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,bmus.getId());
        layoutParams.leftMargin = myWidth/25;
        bcortar.setLayoutParams(layoutParams);
        bcortar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 6) / 100);
        bcortar.setVisibility(View.GONE);
        bcortar.setPadding(0, 0, 0, myHeight / 60);
        bcortar.setTypeface(fontBold);

        layoutParams = new RelativeLayout.LayoutParams(tinfo1.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myHeight / 4;
        tinfo1.setLayoutParams(layoutParams);
        tinfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 8) / 100);
        tinfo1.setTypeface(fontIn);
        tinfo1.setGravity(Gravity.CENTER);
        tinfo1.setVisibility(View.GONE);

        // The gradient runs over a fixed 0 to 250 px vertically and does not scale with myHeight.
        // With CLAMP, text below 250 px keeps the end color. Only tinfo1 gets this shader.
        Shader textShader1 = new LinearGradient(0, 0, 0, 250,
                new int[]{Color.parseColor("#AE8913"), Color.parseColor("#FFEEB5")},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        tinfo1.getPaint().setShader(textShader1);

        layoutParams = new RelativeLayout.LayoutParams(tinfo2.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = myHeight / 4;
        tinfo2.setLayoutParams(layoutParams);
        tinfo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 8) / 100);
        tinfo2.setTypeface(fontIn);
        tinfo2.setGravity(Gravity.CENTER);
        tinfo2.setVisibility(View.GONE);

        // relexito is centered under tinfo2, half the width wide and one icon high.
        layoutParams = new RelativeLayout.LayoutParams(myWidth / 2, myWidth / 8);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, tinfo2.getId());
        relexito.setLayoutParams(layoutParams);
        relexito.setGravity(Gravity.CENTER);
        relexito.setVisibility(View.GONE);

        layoutParams = new RelativeLayout.LayoutParams(myWidth / 8, myWidth / 8);
        iexito.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(texito.getLayoutParams());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iexito.getId());
        layoutParams.topMargin = myHeight / 75;
        layoutParams.leftMargin = myWidth / 50;
        texito.setLayoutParams(layoutParams);
        texito.setTextSize(TypedValue.COMPLEX_UNIT_PX, (myWidth * 8) / 100);
        texito.setTypeface(fontBold);

        // Each bringToFront moves the view to the end of the child order, and the last one raised
        // draws on top. The header items are raised after barra so the bar does not cover them.
        // avatar is raised a second time, so it ends above tjug, and baventura ends topmost.
        barra.bringToFront();

        avatar.bringToFront();
        tjug.bringToFront();

        avatar.bringToFront();
        bcerrar.bringToFront();
        bajustes.bringToFront();
        baventura.bringToFront();




    }

}
