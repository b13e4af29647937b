package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import com.txl.mus.R;

import dto.DTOequipo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import lista.MenuEquipoItemAdapter;
import log.Partida;

import util.Avatares;

public class V_Mesa extends Activity {

	private SharedPreferences pref;
	private Partida part;
	private int myWidth;
	private int myHeight;

	private Dialog dialogAvatar;
	private Dialog dialog;

	private void cargaVentanaAvatar(final int pos) {
		// The font is loaded from assets again each time a window opens.
		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");
		// Kept separate from the dialog field, so opening this window never replaces the reference
		// that the chat, menu and options buttons cancel.
		dialogAvatar = new Dialog(V_Mesa.this, R.style.cust_dialog);
		dialogAvatar.setContentView(R.layout.dialog_avatar_partida);
		ImageView fondo = (ImageView) dialogAvatar.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				myWidth / 4 * 3, myHeight / 7);
		fondo.setLayoutParams(params);

		ImageView imagenAvatar = (ImageView) dialogAvatar
				.findViewById(R.id.imagenavatar);
		params = new RelativeLayout.LayoutParams(myHeight / 9,
				myHeight / 9);
		params.topMargin = myHeight / 80;
		params.leftMargin = myWidth / 60;
		imagenAvatar.setLayoutParams(params);

		// pos indexes the seat arrays imagenes, nombres and the seat-to-team lookup, so it must be
		// a valid seat index.
		imagenAvatar.setImageResource(Avatares.getAvatar(part.imagenes[pos]));

		TextView nombre = (TextView) dialogAvatar
				.findViewById(R.id.tnombreavatar);
		// Building from the static ViewGroup.LayoutParams type carries over only the width and
		// height. Margins and rules from the XML are dropped, so the ones set below are all the
		// view gets.
		params = new RelativeLayout.LayoutParams(nombre.getLayoutParams());
		params.topMargin = myHeight / 75;
		params.leftMargin = myWidth / 50;
		params.addRule(RelativeLayout.RIGHT_OF, imagenAvatar.getId());
		nombre.setLayoutParams(params);
		// Sizes are in raw pixels as a share of the width, so a width of 1080 gives 75 px here and
		// 54 px for the 5% labels.
		nombre.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 7 / 100);
		nombre.setText(part.nombres[pos]);
		nombre.setTypeface(font1);

		TextView puntos = (TextView) dialogAvatar
				.findViewById(R.id.tpuntosavatar);
		params = new RelativeLayout.LayoutParams(puntos.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nombre.getId());
		params.addRule(RelativeLayout.RIGHT_OF, imagenAvatar.getId());
		params.leftMargin = myWidth / 50;
		params.topMargin = myHeight / 130;
		puntos.setLayoutParams(params);
		puntos.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		// Points and vacas shown belong to the team that part.dameEquipo(pos) returns for this
		// seat. The trailing space turns the int into a String.
		puntos.setText(part.equipos[part.dameEquipo(pos)].puntos + " ");
		puntos.setTypeface(font1);

		ImageView icAmarraco = (ImageView) dialogAvatar
				.findViewById(R.id.amarraco);
		params = new RelativeLayout.LayoutParams(myHeight / 30, myHeight / 30);
		params.addRule(RelativeLayout.BELOW, nombre.getId());
		params.addRule(RelativeLayout.RIGHT_OF, puntos.getId());
		params.topMargin = myHeight / 120;
		icAmarraco.setLayoutParams(params);

		TextView vacas = (TextView) dialogAvatar
				.findViewById(R.id.tvacasavatar);
		// The vacas label reuses the size of puntos, which was replaced just above, not its own
		// size from the XML.
		params = new RelativeLayout.LayoutParams(puntos.getLayoutParams());
		params.addRule(RelativeLayout.BELOW, nombre.getId());
		params.addRule(RelativeLayout.RIGHT_OF, icAmarraco.getId());
		params.leftMargin = myWidth / 25;
		params.topMargin = myHeight / 130;
		vacas.setLayoutParams(params);
		vacas.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		vacas.setText(part.equipos[part.dameEquipo(pos)].vacas + " ");
		vacas.setTypeface(font1);

		ImageView icVaca = (ImageView) dialogAvatar.findViewById(R.id.vaca);
		params = new RelativeLayout.LayoutParams(myHeight / 30, myHeight / 30);
		params.addRule(RelativeLayout.BELOW, nombre.getId());
		params.addRule(RelativeLayout.RIGHT_OF, vacas.getId());
		params.topMargin = myHeight / 120;
		icVaca.setLayoutParams(params);

		dialogAvatar.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

		dialogAvatar.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		dialogAvatar.show();
	}

	private void cargaVentanaChat() {
		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");
		final Typeface font2 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSD.ttf");

		// This overwrites the shared dialog field. The previous window is still shown unless it
		// was cancelled first.
		dialog = new Dialog(V_Mesa.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_chat_partida);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				myWidth / 4 * 3, myHeight / 3 - myHeight / 9);
		fondo.setLayoutParams(params);

		TextView titulo = (TextView) dialog.findViewById(R.id.ttitulo);
		params = new RelativeLayout.LayoutParams(titulo.getLayoutParams());
		params.topMargin = myHeight / 50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titulo.setLayoutParams(params);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		titulo.setTypeface(font1);
		titulo.setText(getString(R.string.m_enviar_mensaje));

		final EditText mensaje = (EditText) dialog.findViewById(R.id.mensaje);
		params = new RelativeLayout.LayoutParams(myWidth / 3 * 2,
				myHeight / 12);
		params.topMargin = myHeight / 12;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mensaje.setLayoutParams(params);
		mensaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		mensaje.setTypeface(font2);

		RelativeLayout r0 = (RelativeLayout) dialog.findViewById(R.id.rel0);
		params = new RelativeLayout.LayoutParams(myWidth / 2, myHeight / 10);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, mensaje.getId());
		params.topMargin = myHeight / 50;
		r0.setLayoutParams(params);

		final Button baceptar = (Button) dialog.findViewById(R.id.baceptar);
		params = new RelativeLayout.LayoutParams(myWidth / 4 - myWidth / 100,
				myHeight / 13);
		baceptar.setLayoutParams(params);
		baceptar.setPadding(0, 0, 0, myHeight / 60);
		baceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		baceptar.setTypeface(font1);

		final Button bcancelar = (Button) dialog.findViewById(R.id.bcancelar);
		params = new RelativeLayout.LayoutParams(myWidth / 4 - myWidth / 100,
				myHeight / 13);
		params.leftMargin = myWidth / 50;
		params.addRule(RelativeLayout.RIGHT_OF, baceptar.getId());
		bcancelar.setLayoutParams(params);
		bcancelar.setPadding(0, 0, 0, myHeight / 60);
		bcancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		bcancelar.setTypeface(font1);

		baceptar.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					baceptar.setBackgroundResource(R.drawable.boton_azul_rect);
					// The touch listeners use the dialog field, not a local, so cancel() closes
					// whichever window that field holds when the finger is lifted.
					dialog.cancel();
					// The EditText still holds its text after the dialog is cancelled, so reading
					// it here works. It is passed exactly as typed, even when empty.
					V_Mesa.this.accionEnviar(mensaje.getText().toString());
				}
				// Returning false leaves the event unconsumed, so the button's own press and click
				// handling still runs after the background swap.
				return false;
			}
		});

		bcancelar.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcancelar.setBackgroundResource(R.drawable.boton_rojo_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcancelar.setBackgroundResource(R.drawable.boton_rojo_rect);
					dialog.cancel();
				}
				return false;
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {

			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {

			}
		});
		// Turns off the long-press menu on the message field.
		mensaje.setLongClickable(false);
		mensaje.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Soft keyboard actions may arrive without a key event
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// Enter from a hardware key or an IME that sends a key event hides the
					// keyboard and is consumed. Actions that arrive without an event return false
					// and get the default handling.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mensaje.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});
		InputFilter[] fArray = new InputFilter[1];
		// setFilters replaces any filters set in the layout, so this 100-character limit is the
		// only one on the message. It also applies to pasted text.
		fArray[0] = new InputFilter.LengthFilter(100);
		mensaje.setFilters(fArray);
		dialog.show();
	}

	private void cargaVentanaMenu() {
		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");
		dialog = new Dialog(V_Mesa.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_menu_mesa);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				myWidth / 3 * 2, myHeight / 2 - myHeight / 25);
		fondo.setLayoutParams(params);

		TextView titulo = (TextView) dialog.findViewById(R.id.ttitulo);
		params = new RelativeLayout.LayoutParams(titulo.getLayoutParams());
		params.topMargin = myHeight / 120;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titulo.setLayoutParams(params);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		titulo.setTypeface(font1);
		titulo.setText(getString(R.string.m_resumen_partida));

		ListView menu = (ListView) dialog.findViewById(R.id.listaMenu);
		params = new RelativeLayout.LayoutParams(myWidth / 2, myHeight / 4
				+ myHeight / 60);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = myHeight / 15;
		menu.setLayoutParams(params);

		final Button bsesion = (Button) dialog.findViewById(R.id.bsalir);
		params = new RelativeLayout.LayoutParams(myWidth / 2, myHeight / 10);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, menu.getId());
		params.topMargin = myHeight / 60;
		bsesion.setLayoutParams(params);
		bsesion.setPadding(0, 0, 0, myHeight / 60);
		bsesion.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		bsesion.setTypeface(font1);

		bsesion.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					bsesion.setBackgroundResource(R.drawable.boton_rojo_rect);
					dialog.cancel();
					// The penalty window is shown only when more than one real player is seated
					// and habla is not -1. Otherwise the table is left straight away.
					if (V_Mesa.this.numeroJugadoresReales() > 1
							&& V_Mesa.this.part.habla != -1) {
						V_Mesa.this.cargaVentanaPenalizacion();
					} else {
						V_Mesa.this.accionSalirMesa();
					}
				}
				return false;
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {

			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {

			}
		});
		ArrayList<DTOequipo> listaEquipos = new ArrayList<DTOequipo>();
		// Seats 0 and 2 form one team and seats 1 and 3 the other. This needs nombres and imagenes
		// to have at least four entries and equipos at least two.
		listaEquipos.add(new DTOequipo(part.nombres[0], part.imagenes[0],
				part.nombres[2], part.imagenes[2], part.equipos[0].puntos,
				part.equipos[0].vacas));
		listaEquipos.add(new DTOequipo(part.nombres[1], part.imagenes[1],
				part.nombres[3], part.imagenes[3], part.equipos[1].puntos,
				part.equipos[1].vacas));
		// Teams with more vacas first
		Collections.sort(listaEquipos, new Comparator<DTOequipo>() {
			@Override
			public int compare(DTOequipo oEquipo1, DTOequipo oEquipo2) {
				// Collections.sort is stable, so when both teams have the same vacas they keep
				// their list order and the 0/2 team stays first. Negating the difference gives
				// descending order; for example, vacas 1 and 3 give -2, which returns 2 and puts
				// the team with 3 first.
				int result = oEquipo1.vacas - oEquipo2.vacas;
				// Subtraction is exact only while both vacas counts stay far from the int limits.
				return -result;
			}
		});

		MenuEquipoItemAdapter arrayAdapter = new MenuEquipoItemAdapter(this,
				R.layout.lista_menu, listaEquipos, myHeight, myWidth);
		menu.setAdapter(arrayAdapter);
		dialog.show();
	}

	private void cargaVentanaOpciones() {
		final Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/BRLNSDB.TTF");
		dialog = new Dialog(V_Mesa.this, R.style.cust_dialog);
		dialog.setContentView(R.layout.dialog_opciones_mesa_multi);
		ImageView fondo = (ImageView) dialog.findViewById(R.id.fondo);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				myWidth / 3 * 2, myHeight / 3 + myHeight / 8);
		fondo.setLayoutParams(params);

		TextView titulo = (TextView) dialog.findViewById(R.id.ttitulo);
		params = new RelativeLayout.LayoutParams(titulo.getLayoutParams());
		params.topMargin = myHeight / 50;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titulo.setLayoutParams(params);
		titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 6 / 100);
		titulo.setTypeface(font1);

		titulo.setText(getString(R.string.m_ajustes_partida));

		ImageView isonido = (ImageView) dialog.findViewById(R.id.isonido);
		params = new RelativeLayout.LayoutParams(myHeight / 10 - myHeight / 100,
				myHeight / 10 - myHeight / 100);
		params.topMargin = myHeight / 12;
		params.leftMargin = myWidth / 11;
		isonido.setLayoutParams(params);

		// A missing "sonido" key reads as 0 and shows the off icon. Any non-zero value shows the
		// on icon.
		if (pref.getInt("sonido", 0) == 0) {
			isonido.setImageResource(R.drawable.sonido_off);
		} else {
			isonido.setImageResource(R.drawable.sonido_on);
		}

		final Button bsonido = (Button) dialog.findViewById(R.id.bsonido);
		params = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 10);
		params.addRule(RelativeLayout.RIGHT_OF, isonido.getId());
		params.topMargin = myHeight / 12;
		params.leftMargin = myWidth / 70;
		bsonido.setLayoutParams(params);
		bsonido.setPadding(0, 0, 0, myHeight / 60);
		bsonido.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		bsonido.setTypeface(font1);

		ImageView icolor = (ImageView) dialog.findViewById(R.id.icolor);
		params = new RelativeLayout.LayoutParams(myHeight / 10 - myHeight / 100,
				myHeight / 10 - myHeight / 100);
		params.addRule(RelativeLayout.BELOW, bsonido.getId());
		params.topMargin = myHeight / 60;
		params.leftMargin = myWidth / 11;
		icolor.setLayoutParams(params);

		final Button bcolor = (Button) dialog.findViewById(R.id.bcolor);
		params = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 10);
		params.addRule(RelativeLayout.BELOW, bsonido.getId());
		params.addRule(RelativeLayout.RIGHT_OF, icolor.getId());
		params.topMargin = myHeight / 60;
		params.leftMargin = myWidth / 70;
		bcolor.setLayoutParams(params);
		bcolor.setPadding(0, 0, 0, myHeight / 60);
		bcolor.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		bcolor.setTypeface(font1);

		ImageView ireglas = (ImageView) dialog.findViewById(R.id.ireglas);
		params = new RelativeLayout.LayoutParams(myHeight / 10 - myHeight / 100,
				myHeight / 10 - myHeight / 100);
		params.addRule(RelativeLayout.BELOW, bcolor.getId());
		params.topMargin = myHeight / 60;
		params.leftMargin = myWidth / 11;
		ireglas.setLayoutParams(params);

		final Button breglas = (Button) dialog.findViewById(R.id.breglas);
		params = new RelativeLayout.LayoutParams(myWidth / 3, myHeight / 10);
		params.addRule(RelativeLayout.BELOW, bcolor.getId());
		params.addRule(RelativeLayout.RIGHT_OF, ireglas.getId());
		params.topMargin = myHeight / 60;
		params.leftMargin = myWidth / 70;
		breglas.setLayoutParams(params);
		breglas.setPadding(0, 0, 0, myHeight / 60);
		breglas.setTextSize(TypedValue.COMPLEX_UNIT_PX, myWidth * 5 / 100);
		breglas.setTypeface(font1);

		bsonido.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bsonido.setBackgroundResource(R.drawable.boton_verde_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					bsonido.setBackgroundResource(R.drawable.boton_verde_rect);
					// The options window is closed before the next window opens, so only one is on
					// screen.
					dialog.cancel();
					V_Mesa.this.cargaVentanaSonido();
				}
				return false;
			}
		});

		bcolor.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bcolor.setBackgroundResource(R.drawable.boton_verde_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					bcolor.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					V_Mesa.this.cargaVentanaColor();
				}
				return false;
			}
		});

		breglas.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					breglas.setBackgroundResource(R.drawable.boton_verde_rect_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					breglas.setBackgroundResource(R.drawable.boton_verde_rect);
					dialog.cancel();
					V_Mesa.this.cargaVentanaReglas();
				}
				return false;
			}
		});

		dialog.show();
	}

}
