package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.txl.mus.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.Avatares;

@RunWith(RobolectricTestRunner.class)
public class V_InicioTest {

	@Test
	public void partidaIndividualMuestraManoRivalesYQuienHabla() throws Exception {
		Activity ind = Lanzador.pulsa(Lanzador.inicia(), R.id.bindividual);

		assertTrue(ind instanceof V_Ind);
		for (int x = 0; x < 4; x++) {
			ImageView carta = ind.findViewById(ind.getResources().getIdentifier("mano" + x, "id", ind.getPackageName()));
			assertEquals(View.VISIBLE, carta.getVisibility());
			String nombre = ind.getResources().getResourceEntryName(shadowOf(carta.getDrawable()).getCreatedFromResId());
			assertTrue(nombre, nombre.startsWith("carta_"));
		}
		List<String> nombres = Arrays.asList(Avatares.NOMBRE_HOMBRES);
		List<String> mujeres = Arrays.asList(Avatares.NOMBRE_MUJERES);
		int[] ijugs = {R.id.ijug1, R.id.ijug2, R.id.ijug3};
		for (int j = 0; j < 3; j++) {
			ImageView ima = ind.findViewById(ijugs[j]);
			String avatar = ind.getResources().getResourceEntryName(shadowOf(ima.getDrawable()).getCreatedFromResId());
			assertTrue(avatar, avatar.startsWith("avatar_"));
		}
		TextView habla = ind.findViewById(R.id.tnombrehabla);
		assertEquals(View.VISIBLE, habla.getVisibility());
		String nombre = habla.getText().toString();
		assertTrue(nombre, nombre.equals("jug") || nombres.contains(nombre) || mujeres.contains(nombre));
	}

	@Test
	public void aventuraAbreLasReglasDelNivelUno() throws Exception {
		Activity ind = Lanzador.pulsa(Lanzador.inicia(), R.id.baventura);

		Dialog reglas = ShadowDialog.getLatestDialog();
		assertTrue(reglas.isShowing());
		assertEquals(ind.getString(R.string.l_aventura), ((TextView) reglas.findViewById(R.id.ttitulo)).getText().toString());
		assertEquals(ind.getString(R.string.l_nivel) + " 1", ((TextView) reglas.findViewById(R.id.tsubtitulo)).getText().toString());
	}
}
