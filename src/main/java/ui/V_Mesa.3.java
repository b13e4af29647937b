package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.txl.mus.R;

import dto.DTOequipo;
import dto.DTOjug;
import dto.DTOmensajes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lista.ChatItemAdapter;
import lista.JugsItemAdapter;

import log.Cartas;
import log.Partida;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import util.Avatares;

/**
 * Game table screen. It redraws the hand, the opponents' card backs, the teams, the chat and the
 * turn timer from JSON arrays, always placing the local player (part.id_jug) at the bottom.
 */
public class V_Mesa extends Activity {

	//---- ATRIBUTOS
	private Partida part;
	/**
	 * Opponent avatars are only made visible once this is true. actualizaHabla sets it when the
	 * first turn (habla != -1) arrives.
	 */
	private boolean jugando; //para saber si salen nombres o todo esta en blanco, mientras se esta buscando gente a la sala
	private ImageView []manos;
	private ImageView iequipo00,iequipo01,iequipo10,iequipo11,ijug1,ijug2,ijug3,ihabla;
	private TextView tnombrehabla,tinfohabla,ttiempohabla,tpuntose0,tpuntose1,tvacase0,tvacase1,taccion,ttoca;
	private ImageView [][]atras;
	private ListView listaChat,listaJugs;
	private RelativeLayout relaccion,relequipo0,relequipo1;

	private Cartas carts;
	private Button baccion,bjug1,bjug2,bjug3,bmus,bcortar,bdescartar,bver,bordago,benvidar,bchat,bpasar;
	private int activa; //Una vez que he hablado
	/**
	 * vacasPartida is stored once per session, from the first team reload, so it keeps the value
	 * the session started with.
	 */
	private boolean actualiza_vacas_partida=true; //Cuando empieza la sesion las vigila, las otras no las cambia mas
	private SharedPreferences pref;
	private int myHeight,myWidth;

	//---- RECARGA
	private void recargaMano(JSONArray myRegistros){

		// A "-" card means an empty slot. It is stored as " ", and those slots are moved aside
		// before the hand is sorted.
		for (int i=0;i<myRegistros.size();i++) {
		  	JSONObject myRegistro = (JSONObject)myRegistros.get(i);
		  	if (!myRegistro.get("carta").toString().equals("-")) 
		  		carts.mano[i]="carta_"+myRegistro.get("carta").toString();
		  	else 
		  		carts.mano[i]=" ";
		}
		if (carts.numeroCartas()>0) carts.ordenaCartasVacias();
		// tipo_orden 0 sorts by number then suit; any other value sorts by number only.
		if (pref.getInt("tipo_orden",0)==0) carts.ordenaCartasNumeroPalo();
		else carts.ordenaCartasNumero();

		// Only the first numeroCartas() image views are updated. The card name must match a
		// drawable or getIdentifier returns 0.
		for (int i=0;i<carts.numeroCartas();i++) {
			manos[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(carts.mano[i],"drawable",getPackageName())));
			manos[i].setVisibility(View.VISIBLE);
		}
		ajustaManoPantalla(carts.numeroCartas());
	}
	private void recargaEquipos(JSONArray myRegistros){
		for (int i=0;i<myRegistros.size();i++) {
			JSONObject myRegistro = (JSONObject)myRegistros.get(i);
			DTOequipo equi=new DTOequipo(myRegistro.get("nombre0").toString(),Integer.valueOf(myRegistro.get("ima0").toString()),myRegistro.get("nombre1").toString(),Integer.valueOf(myRegistro.get("ima1").toString()),Integer.valueOf(myRegistro.get("pequipo").toString()),Integer.valueOf(myRegistro.get("vequipo").toString()));
			part.equipos[i]=equi;
		}
		// Saves the vacas of the local player's team, found with dameEquipo(id_jug).
		if (actualiza_vacas_partida){
			SharedPreferences.Editor ed=pref.edit();
			ed.putInt("vacasPartida",part.equipos[part.dameEquipo(part.id_jug)].vacas);
			ed.commit();
			actualiza_vacas_partida=false;
		}

		actualizaEquipos();
		
	}
	
	private void actualizaEquipos(){
		iequipo00.setImageResource(Avatares.getAvatar(part.equipos[0].ima0));
		iequipo01.setImageResource(Avatares.getAvatar(part.equipos[0].ima1));
		iequipo10.setImageResource(Avatares.getAvatar(part.equipos[1].ima0));
		iequipo11.setImageResource(Avatares.getAvatar(part.equipos[1].ima1));
		tpuntose0.setText(""+part.equipos[0].puntos);
		tpuntose1.setText(""+part.equipos[1].puntos);
		tvacase0.setText(""+part.equipos[0].vacas);
		tvacase1.setText(""+part.equipos[1].vacas);
		relequipo0.setVisibility(View.VISIBLE);
		relequipo1.setVisibility(View.VISIBLE);
	}

	/**
	 * Each record's "num" is that seat's card count, indexed by absolute seat 0..3.
	 */
	private void recargaAtras(JSONArray myRegistros){
		for (int i=0;i<myRegistros.size();i++) {
			JSONObject myRegistro = (JSONObject)myRegistros.get(i);
			carts.manos[i]=Integer.valueOf(myRegistro.get("num").toString());
		}
		for (int i=0;i<3;i++){
			for (int k=0;k<4;k++){
				atras[i][k].setVisibility(View.VISIBLE);
			}
		}
		// All backs are reset to visible and to the plain drawable first, so hides and highlights
		// from the previous reload do not carry over.
		for (int i=0;i<4;i++){
			atras[0][i].setVisibility(View.VISIBLE);
			atras[1][i].setVisibility(View.VISIBLE);
			atras[2][i].setVisibility(View.VISIBLE);
			atras[0][i].setImageResource(R.drawable.atras0_d);
			atras[1][i].setImageResource(R.drawable.atras0_f);
			atras[2][i].setImageResource(R.drawable.atras0_i);
		}
		// Slots are relative to the local seat: slot 0 (_d) is seat (id_jug+1)%4, slot 1 (_f) is
		// (id_jug+2)%4, slot 2 (_i) is (id_jug+3)%4. For example, id_jug 2 gives seats 3, 0, 1.
		// The id_jug branches below must keep this same rotation.
		if (part.id_jug==0) {
			actualizaNumeroAtras(0,carts.manos[1]);
			actualizaNumeroAtras(1,carts.manos[2]);
			actualizaNumeroAtras(2,carts.manos[3]);

		}else if (part.id_jug==1){
			actualizaNumeroAtras(0,carts.manos[2]);
			actualizaNumeroAtras(1,carts.manos[3]);
			actualizaNumeroAtras(2,carts.manos[0]);
		}else if (part.id_jug==2){
			actualizaNumeroAtras(0,carts.manos[3]);
			actualizaNumeroAtras(1,carts.manos[0]);
			actualizaNumeroAtras(2,carts.manos[1]);

		}else if (part.id_jug==3){
			actualizaNumeroAtras(0,carts.manos[0]);
			actualizaNumeroAtras(1,carts.manos[1]);
			actualizaNumeroAtras(2,carts.manos[2]);

		}
		//marco las cartas del jugador que habla
		if (part.habla!=part.id_jug){
			if (part.id_jug==0){
				if (part.habla==1){
					for (int k=0;k<4;k++) atras[0][k].setImageResource(R.drawable.atras1_d);
				}else if (part.habla==2){
					for (int k=0;k<4;k++) atras[1][k].setImageResource(R.drawable.atras1_f);
				}else if (part.habla==3){
					for (int k=0;k<4;k++) atras[2][k].setImageResource(R.drawable.atras1_i);
				}

			}else if (part.id_jug==1){
				if (part.habla==2){
					for (int k=0;k<4;k++) atras[0][k].setImageResource(R.drawable.atras1_d);
				}else if (part.habla==3){
					for (int k=0;k<4;k++) atras[1][k].setImageResource(R.drawable.atras1_f);
				}else if (part.habla==0){
					for (int k=0;k<4;k++) atras[2][k].setImageResource(R.drawable.atras1_i);
				}
			}else if (part.id_jug==2){
				if (part.habla==3){
					for (int k=0;k<4;k++) atras[0][k].setImageResource(R.drawable.atras1_d);
				}else if (part.habla==0){
					for (int k=0;k<4;k++) atras[1][k].setImageResource(R.drawable.atras1_f);
				}else if (part.habla==1){
					for (int k=0;k<4;k++) atras[2][k].setImageResource(R.drawable.atras1_i);
				}

			}else if (part.id_jug==3){
				if (part.habla==0){
					for (int k=0;k<4;k++) atras[0][k].setImageResource(R.drawable.atras1_d);
				}else if (part.habla==1){
					for (int k=0;k<4;k++) atras[1][k].setImageResource(R.drawable.atras1_f);
				}else if (part.habla==2){
					for (int k=0;k<4;k++) atras[2][k].setImageResource(R.drawable.atras1_i);
				}
			}
		}

	}
	
	private void actualizaCartasMano(){
		for (int i=0;i<carts.numeroCartas();i++) {
			manos[i].setImageDrawable(getResources().getDrawable(getResources().getIdentifier(carts.mano[i],"drawable",getPackageName())));
			manos[i].setVisibility(View.VISIBLE);
		}
	}
	
	// Oculta las cartas que faltan alternando entre el principio y el final
	private void actualizaNumeroAtras(int cual, int cuantos){
		int k=0;
		int q=3;
		for (int i=0;i<4-cuantos;i++){
			if (i%2==0){
				atras[cual][k].setVisibility(View.INVISIBLE);
				k++;
			}else{
				atras[cual][q].setVisibility(View.INVISIBLE);
				q--;
			}
		}
	}

	private void recargaChat(JSONArray myRegistros){
		ArrayList<DTOmensajes> myDTO=new ArrayList<DTOmensajes>();
		for (int i=0;i<myRegistros.size();i++) {
			JSONObject myRegistro = (JSONObject)myRegistros.get(i);
			myRegistro.get("avatar");
			myRegistro.get("nombre");
			myRegistro.get("mensaje");
			myDTO.add(new DTOmensajes(myRegistro.get("nombre").toString(),Integer.valueOf(myRegistro.get("ima").toString()),myRegistro.get("mensaje").toString()));
		}
		ChatItemAdapter dataAdapter;
		dataAdapter = new ChatItemAdapter(this, R.layout.lista_chat, myDTO,myHeight,myWidth,1);
		listaChat.setAdapter(dataAdapter);
	}

	private void recargaJugadores(JSONArray myRegistros){
		for (int i=0;i<myRegistros.size();i++){
		  	JSONObject myRegistro = (JSONObject)myRegistros.get(i);
			part.nombres[i]=myRegistro.get("nombre").toString();
			part.imagenes[i]=Integer.valueOf(myRegistro.get("ima").toString());
			part.prestigios[i]=Integer.valueOf(myRegistro.get("puntos").toString());
			part.listos[i]=Integer.valueOf(myRegistro.get("listo").toString());
		}
		if (jugando){
			bjug1.setVisibility(View.VISIBLE);
			ijug1.setVisibility(View.VISIBLE);
			bjug2.setVisibility(View.VISIBLE);
			ijug2.setVisibility(View.VISIBLE);
			bjug3.setVisibility(View.VISIBLE);
			ijug3.setVisibility(View.VISIBLE);
		}
		if (part.id_jug==0){
			ijug1.setImageResource(Avatares.getAvatar(part.imagenes[1]));
			ijug2.setImageResource(Avatares.getAvatar(part.imagenes[2]));
			ijug3.setImageResource(Avatares.getAvatar(part.imagenes[3]));
		}else if (part.id_jug==1){
			ijug1.setImageResource(Avatares.getAvatar(part.imagenes[2]));
			ijug2.setImageResource(Avatares.getAvatar(part.imagenes[3]));
			ijug3.setImageResource(Avatares.getAvatar(part.imagenes[0]));
		}else if (part.id_jug==2){
			ijug1.setImageResource(Avatares.getAvatar(part.imagenes[3]));
			ijug2.setImageResource(Avatares.getAvatar(part.imagenes[0]));
			ijug3.setImageResource(Avatares.getAvatar(part.imagenes[1]));
		}else if (part.id_jug==3){
			ijug1.setImageResource(Avatares.getAvatar(part.imagenes[0]));
			ijug2.setImageResource(Avatares.getAvatar(part.imagenes[1]));
			ijug3.setImageResource(Avatares.getAvatar(part.imagenes[2]));
		}
	}
	
	private void recargaJugadoresTermina(){
		
		//ORDENO POR PUNTUACION
				ArrayList<DTOjug> myDTO=new ArrayList<DTOjug>();
		
				for (int i=0;i<4;i++){
					// The points text gets a trailing space, so the comparator strips it before
					// parsing.
					myDTO.add(new DTOjug(part.nombres[i],part.imagenes[i],"",part.listos[i],part.puntos[i]+" "));
				}
				// Order array elements
				Collections.sort(myDTO, new Comparator<DTOjug>() {
					@Override
					public int compare(final DTOjug object1, final DTOjug object2) {
						// The negated difference sorts in descending order of points, so the
						// highest score comes first.
						return -(Integer.valueOf(object1.puntos.replace(" ", "")) - Integer.valueOf(object2.puntos.replace(" ", "")));
			    }
				});

		JugsItemAdapter dataAdapter;
		dataAdapter = new JugsItemAdapter(this, R.layout.lista_jugadores, myDTO,myHeight,myWidth);
		listaJugs.setAdapter(dataAdapter);
	}

	//---- BOTONES Y TIMER
	private void actualizaHabla(int habla,int listos,String hora_servidor,String hora_fin){ //0 1 2 3... Si habla=-1, esta entre partidas.
		tinfohabla.setVisibility(View.VISIBLE);
		tnombrehabla.setVisibility(View.VISIBLE);
		ihabla.setVisibility(View.VISIBLE);
		ttiempohabla.setVisibility(View.VISIBLE);
		Long tiempo=Long.valueOf(hora_fin)-Long.valueOf(hora_servidor);
		if (habla!=-1){ //hay partida
			if (!jugando){ //Llega al principio, cuando empieza la partida
				jugando=true;
				ocultaTerminaPartida();
			}
			tinfohabla.setText(getString(R.string.l_habla));
			tnombrehabla.setText(part.nombres[habla]);
			int imag=part.imagenes[habla];
			if (imag!=-1) ihabla.setImageResource(Avatares.getAvatar(imag));
			else ihabla.setImageResource(R.drawable.sombra);
			// A turn lasts 30/num_velocidad seconds with integer division. For example,
			// num_velocidad 2 gives 15, and tiempo 5 then shows "00:10".
			ttiempohabla.setText("00:"+(30/part.num_velocidad-tiempo.intValue()));
			iniciaTimer(tiempo.intValue(),(30/part.num_velocidad)); //los segundos de la posicion
		}else{ //entre partidas
			tinfohabla.setText(getString(R.string.l_espera));
			tnombrehabla.setVisibility(View.INVISIBLE);
			ihabla.setVisibility(View.INVISIBLE);
			// The wait between games uses 45/num_velocidad seconds. For example, num_velocidad 2
			// gives 22.
			ttiempohabla.setText("00:"+(45/part.num_velocidad-tiempo.intValue()));
			iniciaTimer(tiempo.intValue(),(45/part.num_velocidad)); 
		}
		// On the local player's turn, chat is disabled and the action panel for the current phase
		// is shown.
		if (habla==part.id_jug){
			bchat.setEnabled(false);
			bchat.setBackgroundResource(R.drawable.boton_azul_rect_press);
			if (part.fase==-1){ //DESCARTE
				sonidoCampana();
				activa=1;
				taccion.setVisibility(View.VISIBLE);
				taccion.setText(getString(R.string.m_descarta_cartas));
				relaccion.setVisibility(View.VISIBLE);
				bdescartar.setVisibility(View.VISIBLE);
				bmus.setVisibility(View.GONE);
				bcortar.setVisibility(View.GONE);
				bver.setVisibility(View.GONE);
				bpasar.setVisibility(View.GONE);
				bordago.setVisibility(View.GONE);
				benvidar.setVisibility(View.GONE);
			}else if (part.fase==0){ //TE TOCA - MUS CORTAR
				sonidoCampana();
				activa=0;
				relaccion.setVisibility(View.VISIBLE);
				taccion.setVisibility(View.VISIBLE);
				taccion.setText(getString(R.string.app_name_formal)+"?");
				bmus.setVisibility(View.VISIBLE);
				bcortar.setVisibility(View.VISIBLE);
				bdescartar.setVisibility(View.GONE);
				bver.setVisibility(View.GONE);
				bpasar.setVisibility(View.GONE);
				bordago.setVisibility(View.GONE);
				benvidar.setVisibility(View.GONE);
			}else if (part.fase==1){ //TE TOCA-JUEGO
				activa=1;
				ttoca.setVisibility(View.VISIBLE);
				taccion.setVisibility(View.VISIBLE);
				relaccion.setVisibility(View.VISIBLE);
				bmus.setVisibility(View.GONE);
				bcortar.setVisibility(View.GONE);
				bdescartar.setVisibility(View.GONE);
				actualizaBotones();
				// Because it is my turn, habla is me, and (mieq+1)%2 is the opposing team whose
				// standing bet is shown.
				int mieq=part.dameEquipo(part.habla); //miro quien habla porque es mi turno, el equipo contrario
				// This maps toca to the apuestas column: 0→0, 1→1, 3→2, 5→3, 6→4. Toca 2 and 4 are
				// yes/no questions and have no bet column.
				int ind=part.toca;
				if (ind==3) ind=2;
				else if (ind==5) ind=3;
				else if (ind==6) ind=4;
				if (part.toca==0){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_grande));
					// In apuestas, 0 means no bet yet and 1000 is shown as ordago. Any other value
					// is shown as the current amount.
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}else if (part.toca==1){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_chica));
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}else if (part.toca==2){
					// For the pares and juego questions the bet buttons are hidden, and the answer
					// shown comes from the local hand.
					ocultaBotones();
					ttoca.setText(getString(R.string.l_pares)+"?");
					if (carts.tienesPares()) taccion.setText(getString(R.string.l_si));
					else taccion.setText(getString(R.string.l_no));
				}else if (part.toca==3){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_pares));
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}else if (part.toca==4){
					ocultaBotones();
					ttoca.setText(getString(R.string.l_juego)+"?");
					if (carts.tienesJuego()) taccion.setText(getString(R.string.l_si));
					else taccion.setText(getString(R.string.l_no));
				}else if (part.toca==5){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_juego));
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}else if (part.toca==6){
					sonidoCampana();
					ttoca.setText(getString(R.string.l_punto));
					if (part.apuestas[(mieq+1)%2][ind]==0) taccion.setText(getString(R.string.l_habla));
					else if (part.apuestas[(mieq+1)%2][ind]==1000) taccion.setText(getString(R.string.l_ordago));
					else taccion.setText(getString(R.string.m_envidan_van)+" "+part.apuestas[(mieq+1)%2][ind]);
				}
			}
			
		}else{
			// When it is not the local player's turn, any selected card is released, so a
			// selection cannot carry into someone else's turn.
			if (carts.hayCartaSeleccionada()) carts.setCartaSeleccionada(carts.dameCartaSeleccionada(),false);
			bchat.setEnabled(true);
			bchat.setBackgroundResource(R.drawable.boton_azul_rect);
			activa=0;
			baccion.setVisibility(View.GONE);
			relaccion.setVisibility(View.GONE);
			taccion.setVisibility(View.GONE);
			bmus.setVisibility(View.GONE);
			bcortar.setVisibility(View.GONE);
			bdescartar.setVisibility(View.GONE);
			if (part.fase==-1){ //DESCARTE
				ttoca.setVisibility(View.GONE);
				taccion.setVisibility(View.VISIBLE);
				taccion.setText(getString(R.string.l_descarte));
				
			}else if (part.fase==0){ //MUS CORTAR
				ttoca.setVisibility(View.GONE);
				taccion.setVisibility(View.VISIBLE);
				taccion.setText(getString(R.string.app_name_formal)+"?");
		
			}else if (part.fase==1){ //ENVIDAR
				ttoca.setVisibility(View.VISIBLE);
				if (part.toca==0) ttoca.setText(getString(R.string.l_grande));
				else if (part.toca==1) ttoca.setText(getString(R.string.l_chica));
				else if (part.toca==2) ttoca.setText(getString(R.string.l_pares)+"?");
				else if (part.toca==3) ttoca.setText(getString(R.string.l_pares));
				else if (part.toca==4) ttoca.setText(getString(R.string.l_juego)+"?");
				else if (part.toca==5) ttoca.setText(getString(R.string.l_juego));
				else if (part.toca==6) ttoca.setText(getString(R.string.l_punto));
			}
		}
	}


}
