package ui;

import android.app.Activity;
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

public class V_Mesa extends Activity {
    //Tamaños Android
    private int myWidth,myHeight;


    //Views
    private ImageView barra,mesa,madero,iequipo00,
            iequipo01,iequipo10,iequipo11,iamarraco0, iamarraco1,ivaca0,ivaca1,avatar,
            ijug1,ijug2,ijug3,iexito,ihabla;
    private ListView listaJugs,listaRecuento,listaChat;
    private RelativeLayout relequipo0,relequipo1,relequipo11,relequipo01,
            relhabla,relhabla1,reltermina,relaccion,relexito;
    private TextView tjug,tpunt,tjug1,tjug2,tjug3,ttoca,
            tespera,taccion,texito,tresultado,tvacase0,tvacase1,tpuntose0,
            tpuntose1,tinfo1,tinfo2,tinfohabla,ttiempohabla,tnombrehabla;
    private Button bcerrar,bajustes, bordago,bpasar,bver,benvidar, bchat,baccion
            ,bseguir,bdescartar, bmus,bcortar,bsi, bno, bjug1,bjug2,bjug3;
    private ProgressBar progreso;



    /**
     * Lays out every view in pixels as fractions of myWidth and myHeight. Both sizes and every
     * view field must already be set: a null view throws, and a zero size gives zero-sized views.
     * Integer division truncates, so for myWidth 1080, myWidth*5/100 gives 54 while (myWidth/3)*2
     * gives 720.
     */
    private void adjust(){

        //importar las fuentes
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Comix.ttf");

        //Avatar
        RelativeLayout.LayoutParams params_avatar = new RelativeLayout.LayoutParams(myWidth/9, myHeight/14);
        avatar.setLayoutParams(params_avatar);

        //TV Jug
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tjug.getLayoutParams());
        params.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        params.leftMargin = myWidth/50;
        params.topMargin = myHeight/80;
        tjug.setLayoutParams(params);
        // COMPLEX_UNIT_PX makes the text size follow screen width directly, with no density or
        // user font scaling. Five percent of a 1080 wide screen is 54 px.
        tjug.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        tjug.setTypeface(font);

        //TV Punt
        RelativeLayout.LayoutParams params_tpunt = new RelativeLayout.LayoutParams(tpunt.getLayoutParams());
        params_tpunt.addRule(RelativeLayout.RIGHT_OF, tjug.getId());
        params_tpunt.leftMargin = myWidth / 50;
        params_tpunt.topMargin = myHeight / 80;
        tpunt.setLayoutParams(params_tpunt);
        tpunt.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*5/100);
        tpunt.setTypeface(font);

        //Barra
        RelativeLayout.LayoutParams params_barra = new RelativeLayout.LayoutParams(myWidth, myHeight/14);
        barra.setLayoutParams(params_barra);

        //bcerrar
        RelativeLayout.LayoutParams params_bcerrar = new RelativeLayout.LayoutParams(myWidth/12, myHeight/18);
        params_bcerrar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params_bcerrar.topMargin = myHeight/140;
        params_bcerrar.rightMargin = myWidth/100;
        bcerrar.setLayoutParams(params_bcerrar);

        //bajustes
        RelativeLayout.LayoutParams params_bajustes = new RelativeLayout.LayoutParams(myWidth/12, myHeight/18);
        // Places bajustes just left of bcerrar by a margin from the left edge. With myWidth 1080
        // each button is 90 wide with a 10 margin, so the margin is 1080 - 200 = 880. bajustes
        // spans 880 to 970, ten pixels before bcerrar at 980 to 1070.
        params_bajustes.leftMargin = myWidth-(myWidth/12+myWidth/100)*2;
        params_bajustes.topMargin = myHeight/140;
        params_bajustes.rightMargin = myWidth/100;
        bajustes.setLayoutParams(params_bajustes);

        //Mesa
        RelativeLayout.LayoutParams params_mesa = new RelativeLayout.LayoutParams(myWidth, myHeight-myHeight/3+myHeight/30);
        params_mesa.addRule(RelativeLayout.BELOW, barra.getId());
        mesa.setLayoutParams(params_mesa);


        //Madero
        RelativeLayout.LayoutParams params_madero = new RelativeLayout.LayoutParams(myWidth, myHeight/3);
        // madero is a third of myHeight, 640 px for 1920, placed below mesa; the team panels and
        // relhabla also anchor below mesa.
        params_madero.addRule(RelativeLayout.BELOW,mesa.getId());
        madero.setLayoutParams(params_madero);

        //tespera
        RelativeLayout.LayoutParams params_tespera = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        params_tespera.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // tespera sits below listaJugs and reltermina is placed below tespera, so moving the
        // player list moves that whole column.
        params_tespera.addRule(RelativeLayout.BELOW, listaJugs.getId());
        params_tespera.topMargin = myHeight/40;
        tespera.setLayoutParams(params_tespera);
        tespera.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tespera.setTypeface(font);

        //ttoca
        RelativeLayout.LayoutParams params_ttoca = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        params_ttoca.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_ttoca.addRule(RelativeLayout.BELOW, barra.getId());
        params_ttoca.topMargin = myHeight/15;
        ttoca.setLayoutParams(params_ttoca);
        ttoca.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        ttoca.setTypeface(font);

        //taccion
        RelativeLayout.LayoutParams params_taccion = new RelativeLayout.LayoutParams(tespera.getLayoutParams());
        params_taccion.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_taccion.addRule(RelativeLayout.BELOW, barra.getId());
        params_taccion.topMargin = myHeight/7;
        taccion.setLayoutParams(params_taccion);
        taccion.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        taccion.setTypeface(font);

        //tresultados
        RelativeLayout.LayoutParams params_tresultado = new RelativeLayout.LayoutParams(tresultado.getLayoutParams());
        params_tresultado.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_tresultado.addRule(RelativeLayout.BELOW, barra.getId());
        params_tresultado.topMargin = myHeight/30;
        tresultado.setLayoutParams(params_tresultado);
        tresultado.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tresultado.setTypeface(font);

        //Lista jugadores
        RelativeLayout.LayoutParams params_jugs = new RelativeLayout.LayoutParams((myWidth/3)*2, myHeight/4+myHeight/50);
        params_jugs.addRule(RelativeLayout.BELOW, barra.getId());
        params_jugs.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_jugs.topMargin = myHeight/8;
        listaJugs.setLayoutParams(params_jugs);


        //Lista recuento y resultado
        RelativeLayout.LayoutParams params_recuento = new RelativeLayout.LayoutParams(myWidth/2+myWidth/15, myHeight/3+myHeight/20);
        params_recuento.addRule(RelativeLayout.BELOW, barra.getId());
        params_recuento.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_recuento.topMargin = myHeight/8;
        listaRecuento.setLayoutParams(params_recuento);


        //RelEquipo 00
        RelativeLayout.LayoutParams params_e00 = new RelativeLayout.LayoutParams(myWidth/3, myHeight/15);
        params_e00.addRule(RelativeLayout.BELOW,mesa.getId());
        relequipo0.setLayoutParams(params_e00);
        // INVISIBLE rather than GONE keeps the panel's space, so relequipo1 to its right and
        // listaChat below it keep their positions while it is hidden.
        relequipo0.setVisibility(View.INVISIBLE);

        //RelEquipo 01
        RelativeLayout.LayoutParams params_e01 = new RelativeLayout.LayoutParams(myWidth/3, myHeight/15);
        // No rules are added, so relequipo01 sits at the top left of its parent.
        relequipo01.setLayoutParams(params_e01);

        //Iequipo00
        RelativeLayout.LayoutParams params_i00 = new RelativeLayout.LayoutParams(myWidth/22, myWidth/22);
        params_i00.topMargin = myHeight/250;
        params_i00.leftMargin = myWidth/200;
        iequipo00.setLayoutParams(params_i00);

        //Iequipo01
        RelativeLayout.LayoutParams params_i01 = new RelativeLayout.LayoutParams(myWidth/22, myWidth/22);
        params_i01.topMargin = myHeight/350;
        params_i01.leftMargin = myWidth/200;
        // Stacks the second team icon under the first; the smaller top margin of myHeight/350
        // keeps the pair close.
        params_i01.addRule(RelativeLayout.BELOW, iequipo00.getId());
        iequipo01.setLayoutParams(params_i01);


        //tpuntose0
        RelativeLayout.LayoutParams params_tpunte0 = new RelativeLayout.LayoutParams(tpuntose0.getLayoutParams());
        params_tpunte0.topMargin = myHeight/70;
        params_tpunte0.leftMargin = myWidth/14;
        tpuntose0.setLayoutParams(params_tpunte0);
        tpuntose0.setTextSize(TypedValue.COMPLEX_UNIT_PX,myWidth*4/100);
        tpuntose0.setTypeface(font);

        //iamarraco0
        RelativeLayout.LayoutParams params_imarraco0 = new RelativeLayout.LayoutParams(myWidth/25, myWidth/25);
        // tpuntose0, iamarraco0, tvacase0 and ivaca0 are chained left to right with RIGHT_OF.
        // Removing or renaming one view shifts every view after it in the row.
        params_imarraco0.addRule(RelativeLayout.RIGHT_OF, tpuntose0.getId());
        params_imarraco0.topMargin = myHeight/50;
        params_imarraco0.leftMargin = myWidth/80;
        iamarraco0.setLayoutParams(params_imarraco0);

        //tvacase0
        RelativeLayout.LayoutParams params_tvacase0 = new RelativeLayout.LayoutParams(tvacase0.getLayoutParams());
        params_tvacase0.topMargin = myHeight/70;
        params_tvacase0.leftMargin = myWidth/30;
        params_tvacase0.addRule(RelativeLayout.RIGHT_OF, iamarraco0.getId());
        tvacase0.setLayoutParams(params_tvacase0);
        tvacase0.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
        tvacase0.setTypeface(font);

        //ivaca0
        RelativeLayout.LayoutParams params_ivaca0 = new RelativeLayout.LayoutParams(myWidth/25, myWidth/25);
        params_ivaca0.addRule(RelativeLayout.RIGHT_OF,tvacase0.getId());
        params_ivaca0.topMargin = myHeight/50;
        params_ivaca0.leftMargin = myWidth/80;
        ivaca0.setLayoutParams(params_ivaca0);

        //RelEquipo 10
        RelativeLayout.LayoutParams params_e10 = new RelativeLayout.LayoutParams(myWidth/3, myHeight/15);
        params_e10.addRule(RelativeLayout.BELOW, mesa.getId());
        params_e10.addRule(RelativeLayout.RIGHT_OF, relequipo0.getId());
        relequipo1.setLayoutParams(params_e10);
        // Kept INVISIBLE for the same reason: its size still counts in the layout.
        relequipo1.setVisibility(View.INVISIBLE);

        //RelEquipo 11
        RelativeLayout.LayoutParams params_e11 = new RelativeLayout.LayoutParams(myWidth/3, myHeight/15);
        relequipo11.setLayoutParams(params_e11);

        //iequipo 10
        RelativeLayout.LayoutParams params_i10 = new RelativeLayout.LayoutParams(myWidth/22, myWidth/22);
        params_i10.topMargin = myHeight/250;
        params_i10.leftMargin = myWidth/200;
        iequipo10.setLayoutParams(params_i10);

        //iequipo 11
        RelativeLayout.LayoutParams params_i11 = new RelativeLayout.LayoutParams(myWidth/22, myWidth/22);
        params_i11.topMargin = myHeight/350;
        params_i11.leftMargin = myWidth/200;
        params_i11.addRule(RelativeLayout.BELOW, iequipo10.getId());
        iequipo11.setLayoutParams(params_i11);


        //tpuntose1
        RelativeLayout.LayoutParams params_tpunte1 = new RelativeLayout.LayoutParams(tpuntose1.getLayoutParams());
        params_tpunte1.topMargin = myHeight/70;
        params_tpunte1.leftMargin = myWidth/14;
        tpuntose1.setLayoutParams(params_tpunte1);
        tpuntose1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 4 / 100);
        tpuntose1.setTypeface(font);

        //iamarraco1
        RelativeLayout.LayoutParams params_imarraco1 = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        // Same chain as the team 0 row: tpuntose1, iamarraco1, tvacase1 and ivaca1 depend on each
        // other in order.
        params_imarraco1.addRule(RelativeLayout.RIGHT_OF, tpuntose1.getId());
        params_imarraco1.topMargin = myHeight / 50;
        params_imarraco1.leftMargin = myWidth / 80;
        iamarraco1.setLayoutParams(params_imarraco1);

        //tvacase1
        RelativeLayout.LayoutParams params_tvacase1 = new RelativeLayout.LayoutParams(tvacase1.getLayoutParams());
        params_tvacase1.topMargin = myHeight / 70;
        params_tvacase1.leftMargin = myWidth / 30;
        params_tvacase1.addRule(RelativeLayout.RIGHT_OF, iamarraco1.getId());
        tvacase1.setLayoutParams(params_tvacase1);
        tvacase1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
        tvacase1.setTypeface(font);

        //ivaca1
        RelativeLayout.LayoutParams params_ivaca1 = new RelativeLayout.LayoutParams(myWidth / 25, myWidth / 25);
        params_ivaca1.addRule(RelativeLayout.RIGHT_OF, tvacase1.getId());
        params_ivaca1.topMargin = myHeight / 50;
        params_ivaca1.leftMargin = myWidth / 80;
        ivaca1.setLayoutParams(params_ivaca1);
        //Lista Chat
        RelativeLayout.LayoutParams params_chat = new RelativeLayout.LayoutParams(myWidth/3*2, myHeight/4-myHeight/15);
        params_chat.addRule(RelativeLayout.BELOW, relequipo0.getId());
        params_chat.topMargin = myHeight/350;
        params_chat.rightMargin = myWidth/150;
        listaChat.setLayoutParams(params_chat);

        //relhabla
        RelativeLayout.LayoutParams params_rhabla = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        // relhabla, bseguir, bchat and baccion all sit RIGHT_OF listaChat, so listaChat's width
        // fixes their horizontal start.
        params_rhabla.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
        params_rhabla.addRule(RelativeLayout.BELOW, mesa.getId());
        relhabla.setLayoutParams(params_rhabla);

        //relhabla1
        RelativeLayout.LayoutParams params_rhabla1 = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 8);
        relhabla1.setLayoutParams(params_rhabla1);

        //habla
        RelativeLayout.LayoutParams params_ihab = new RelativeLayout.LayoutParams(myWidth / 10, myWidth / 10);
        params_ihab.leftMargin = myWidth/60;
        params_ihab.topMargin = myHeight/80;
        ihabla.setLayoutParams(params_ihab);
        ihabla.setVisibility(View.INVISIBLE);
        //tinfohabla
        RelativeLayout.LayoutParams params_tinfohabla = new RelativeLayout.LayoutParams(myWidth / 3, tinfohabla.getLayoutParams().height);
        params_tinfohabla.addRule(RelativeLayout.RIGHT_OF, ihabla.getId());
        params_tinfohabla.leftMargin = myWidth/60;
        tinfohabla.setLayoutParams(params_tinfohabla);
        tinfohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 4 / 100);
        tinfohabla.setVisibility(View.INVISIBLE);
        tinfohabla.setTypeface(font);

        //ttiempohabla
        RelativeLayout.LayoutParams params_ttiempohabla = new RelativeLayout.LayoutParams(myWidth / 3, ttiempohabla.getLayoutParams().height);
        params_ttiempohabla.addRule(RelativeLayout.BELOW, tinfohabla.getId());
        params_ttiempohabla.addRule(RelativeLayout.RIGHT_OF, ihabla.getId());
        params_ttiempohabla.leftMargin = myWidth/60;
        params_ttiempohabla.topMargin = myHeight/80;
        ttiempohabla.setLayoutParams(params_ttiempohabla);
        ttiempohabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 4 / 100);
        ttiempohabla.setVisibility(View.INVISIBLE);
        ttiempohabla.setTypeface(font);

        //tnombrehabla
        RelativeLayout.LayoutParams params_tnombrehabla = new RelativeLayout.LayoutParams(myWidth / 3, tnombrehabla.getLayoutParams().height);
        params_tnombrehabla.addRule(RelativeLayout.BELOW, ihabla.getId());
        params_tnombrehabla.leftMargin = myWidth/60;
        tnombrehabla.setLayoutParams(params_tnombrehabla);
        tnombrehabla.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*4/100);
        tnombrehabla.setVisibility(View.INVISIBLE);
        tnombrehabla.setTypeface(font);

        //bseguir
        RelativeLayout.LayoutParams params_bseguir = new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
        // bseguir, bchat and baccion get the same size and position, so they overlap. If more than
        // one is visible, the one later in the parent's child order is drawn on top.
        params_bseguir.addRule(RelativeLayout.BELOW, relhabla.getId());
        params_bseguir.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
        params_bseguir.topMargin = myHeight/250;
        bseguir.setLayoutParams(params_bseguir);
        bseguir.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        // A bottom padding of myHeight/60, 32 px for 1920, lifts the label inside the button; the
        // other action buttons repeat it.
        bseguir.setPadding(0,0,0,myHeight/60);
        bseguir.setTypeface(font);


        //bchat
        RelativeLayout.LayoutParams params_bchat = new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
        params_bchat.addRule(RelativeLayout.BELOW, relhabla.getId());
        params_bchat.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
        params_bchat.topMargin = myHeight/250;
        bchat.setLayoutParams(params_bchat);
        bchat.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bchat.setPadding(0, 0, 0, myHeight / 60);
        bchat.setTypeface(font);

        //baccion
        RelativeLayout.LayoutParams params_baccion = new RelativeLayout.LayoutParams(myWidth/3, myHeight/10);
        params_baccion.addRule(RelativeLayout.BELOW, relhabla.getId());
        params_baccion.addRule(RelativeLayout.RIGHT_OF, listaChat.getId());
        params_baccion.topMargin = myHeight/250;
        baccion.setLayoutParams(params_baccion);
        baccion.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        baccion.setPadding(0, 0, 0, myHeight / 60);
        baccion.setTypeface(font);

        //botones iconos jugadores

        //bjug1
        RelativeLayout.LayoutParams params_bj1 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        // bjug1 and ijug1 share one square flush with the right edge, so the button lies over the
        // image. For myWidth 1080 it is 135 wide with a left margin of 945.
        params_bj1.addRule(RelativeLayout.BELOW,barra.getId());
        params_bj1.topMargin = myHeight/12;
        params_bj1.leftMargin = myWidth-myWidth/8;
        bjug1.setLayoutParams(params_bj1);

        //ijug1
        RelativeLayout.LayoutParams params_ij1 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_ij1.addRule(RelativeLayout.BELOW, barra.getId());
        params_ij1.topMargin = myHeight/12;
        params_ij1.leftMargin = myWidth-myWidth/8;
        ijug1.setLayoutParams(params_ij1);

        //tjug1
        RelativeLayout.LayoutParams params_tj1 = new RelativeLayout.LayoutParams(myWidth/4, myWidth/8);
        params_tj1.addRule(RelativeLayout.BELOW, barra.getId());
        // Ends where bjug1 starts: 1080 - (270 + 135) = 675, so tjug1 spans 675 to 945 beside the
        // icon.
        params_tj1.leftMargin = myWidth-(myWidth/4+myWidth/8);
        params_tj1.topMargin = myHeight/12;
        tjug1.setLayoutParams(params_tj1);
        tjug1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tjug1.setGravity(Gravity.CENTER);
        tjug1.setTypeface(font);

        //bjuga2
        RelativeLayout.LayoutParams params_bj2 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_bj2.addRule(RelativeLayout.BELOW,barra.getId());
        params_bj2.leftMargin = myWidth/8;
        bjug2.setLayoutParams(params_bj2);

        //ijug2
        RelativeLayout.LayoutParams params_ij2 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_ij2.addRule(RelativeLayout.BELOW, barra.getId());
        params_ij2.leftMargin = myWidth/8;
        ijug2.setLayoutParams(params_ij2);

        //tjug2
        RelativeLayout.LayoutParams params_tj2 = new RelativeLayout.LayoutParams(myWidth/4, myWidth/8);
        params_tj2.addRule(RelativeLayout.BELOW, barra.getId());
        params_tj2.addRule(RelativeLayout.RIGHT_OF, bjug2.getId());
        tjug2.setLayoutParams(params_tj2);
        tjug2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tjug2.setGravity(Gravity.CENTER);
        tjug2.setTypeface(font);

        //bjug3
        RelativeLayout.LayoutParams params_bj3 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_bj3.addRule(RelativeLayout.BELOW,barra.getId());
        // Mixes a height fraction with a width fraction: for 1920 by 1080 the margin is 640 + 27 =
        // 667 px below barra. ijug3 and tjug3 repeat the same value, and all three must stay equal
        // to keep them aligned.
        params_bj3.topMargin = myHeight/3+myWidth/40;
        bjug3.setLayoutParams(params_bj3);

        //ijug3
        RelativeLayout.LayoutParams params_ij3 = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        params_ij3.addRule(RelativeLayout.BELOW, barra.getId());
        params_ij3.topMargin = myHeight/3+myWidth/40;
        ijug3.setLayoutParams(params_ij3);

        //tjug3
        RelativeLayout.LayoutParams params_tj3 = new RelativeLayout.LayoutParams(myWidth/4, myWidth/8);
        params_tj3.addRule(RelativeLayout.BELOW, barra.getId());
        params_tj3.addRule(RelativeLayout.RIGHT_OF, bjug3.getId());
        params_tj3.topMargin = myHeight/3+myWidth/40;
        tjug3.setLayoutParams(params_tj3);
        tjug3.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        tjug3.setGravity(Gravity.CENTER);
        tjug3.setTypeface(font);

        //progreso
        RelativeLayout.LayoutParams params_prog = new RelativeLayout.LayoutParams(myWidth/14, myWidth/14);
        params_prog.addRule(RelativeLayout.BELOW, barra.getId());
        params_prog.leftMargin = myWidth/40;
        params_prog.topMargin = myWidth/40;
        progreso.setLayoutParams(params_prog);
        // GONE takes progreso out of the layout entirely, unlike the INVISIBLE team panels.
        progreso.setVisibility(View.GONE);

        //reltermina
        RelativeLayout.LayoutParams params_rtermina = new RelativeLayout.LayoutParams((myWidth/3)*2, myHeight/4);
        params_rtermina.addRule(RelativeLayout.BELOW, tespera.getId());
        params_rtermina.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_rtermina.topMargin  = myWidth/40;
        reltermina.setLayoutParams(params_rtermina);
        reltermina.setVisibility(View.GONE);


        //bsi
        RelativeLayout.LayoutParams params_bsi = new RelativeLayout.LayoutParams((myWidth/3)-myWidth/50, myHeight/10);
        bsi.setLayoutParams(params_bsi);
        bsi.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bsi.setPadding(0, 0, 0, myHeight / 60);
        bsi.setTypeface(font);

        //bno
        RelativeLayout.LayoutParams params_bno = new RelativeLayout.LayoutParams((myWidth / 3) - myWidth / 50, myHeight / 10);
        // bno follows bsi with a gap of myWidth/25, 43 px for 1080.
        params_bno.addRule(RelativeLayout.RIGHT_OF, bsi.getId());
        params_bno.leftMargin = myWidth/25;
        bno.setLayoutParams(params_bno);
        bno.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bno.setPadding(0, 0, 0, myHeight / 60);
        bno.setTypeface(font);

        //relaccion
        RelativeLayout.LayoutParams params_raccion = new RelativeLayout.LayoutParams((myWidth/3)*2, myHeight/4);
        // relaccion hangs below taccion, whose size was copied from tespera, so its vertical
        // position follows both.
        params_raccion.addRule(RelativeLayout.BELOW, taccion.getId());
        params_raccion.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This top margin is derived from width, not height: 54 px for myWidth 1080.
        params_raccion.topMargin  = myWidth/20;
        relaccion.setLayoutParams(params_raccion);
        relaccion.setVisibility(View.GONE);

        //benvidar
        benvidar.setVisibility(View.GONE);

        //bordago
        bordago.setVisibility(View.GONE);

        //bpasar
        bpasar.setVisibility(View.GONE);
        //bver
        bver.setVisibility(View.GONE);

        //bdescartar
        RelativeLayout.LayoutParams params_bdescartar = new RelativeLayout.LayoutParams((myWidth / 3) - myWidth / 50, myHeight / 10);
        params_bdescartar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bdescartar.setLayoutParams(params_bdescartar);
        bdescartar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bdescartar.setVisibility(View.GONE);
        bdescartar.setPadding(0, 0, 0, myHeight / 60);
        bdescartar.setTypeface(font);

        //bmus
        RelativeLayout.LayoutParams params_bmus = new RelativeLayout.LayoutParams((myWidth / 3) - myWidth / 50, myHeight / 10);
        bmus.setLayoutParams(params_bmus);
        bmus.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*6/100);
        bmus.setVisibility(View.GONE);
        bmus.setPadding(0, 0, 0, myHeight / 60);
        bmus.setTypeface(font);

        //bcortar
        RelativeLayout.LayoutParams params_bcortar = new RelativeLayout.LayoutParams((myWidth / 3) - myWidth / 50, myHeight / 10);
        params_bcortar.addRule(RelativeLayout.RIGHT_OF, bmus.getId());
        params_bcortar.leftMargin = myWidth/25;
        bcortar.setLayoutParams(params_bcortar);
        bcortar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
        bcortar.setVisibility(View.GONE);
        bcortar.setPadding(0, 0, 0, myHeight / 60);
        bcortar.setTypeface(font);

        //tinfo1
        RelativeLayout.LayoutParams params_tinfo1 = new RelativeLayout.LayoutParams(tinfo1.getLayoutParams());
        params_tinfo1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_tinfo1.topMargin = myHeight/4;
        tinfo1.setLayoutParams(params_tinfo1);
        tinfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/100);
        tinfo1.setTypeface(font1);
        tinfo1.setGravity(Gravity.CENTER);
        tinfo1.setVisibility(View.GONE);
        // The gradient runs over a fixed 250 px vertically and is not scaled with the screen.
        // CLAMP paints any text below that with the end colour. The shader replaces the text
        // colour for tinfo1 only; tinfo2 keeps its plain colour.
        LinearGradient lg1 = new LinearGradient(0,0,0,250, new int[] {Color.parseColor("#AE8913"), Color.parseColor("#FFEEB5")},new float[]{0f,1f},
                Shader.TileMode.CLAMP);
        tinfo1.getPaint().setShader(lg1);

        //tinfo2
        RelativeLayout.LayoutParams params_tinfo2 = new RelativeLayout.LayoutParams(tinfo2.getLayoutParams());
        params_tinfo2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_tinfo2.topMargin = myHeight/4;
        tinfo2.setLayoutParams(params_tinfo2);
        tinfo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/100);
        tinfo2.setTypeface(font1);
        tinfo2.setGravity(Gravity.CENTER);
        tinfo2.setVisibility(View.GONE);

        //relexito
        RelativeLayout.LayoutParams params_rexito = new RelativeLayout.LayoutParams(myWidth/2, myWidth/8);
        params_rexito.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // relexito hangs below tinfo2, whose top margin is a quarter of myHeight, so changing
        // tinfo2's margin moves it too.
        params_rexito.addRule(RelativeLayout.BELOW, tinfo2.getId());
        relexito.setLayoutParams(params_rexito);
        relexito.setGravity(Gravity.CENTER);
        relexito.setVisibility(View.GONE);

        //iexito
        RelativeLayout.LayoutParams params_iexito = new RelativeLayout.LayoutParams(myWidth/8, myWidth/8);
        iexito.setLayoutParams(params_iexito);

        //texito
        RelativeLayout.LayoutParams params_texito = new RelativeLayout.LayoutParams(texito.getLayoutParams());
        params_texito.addRule(RelativeLayout.RIGHT_OF, iexito.getId());
        params_texito.topMargin = myHeight/75;
        params_texito.leftMargin = myWidth/50;
        texito.setLayoutParams(params_texito);
        texito.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth*8/100);
        texito.setTypeface(font);

        // top bar views above the table
        barra.bringToFront();
        avatar.bringToFront();
        tjug.bringToFront();
        tpunt.bringToFront();

        // Calling it a second time moves avatar above tjug and tpunt as well.
        avatar.bringToFront();
        bcerrar.bringToFront();
        bajustes.bringToFront();

    }
}
