/*
 * Checks under Robolectric that RecuentoItemAdapter rebinds a recycled header view correctly when
 * it is reused for a result row.
 */
package lista;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.txl.mus.R;

import dto.DTOrecuento;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecuentoItemAdapterTest {

	@Test
	public void unaFilaDeResultadosReciclaLaCabeceraYMuestraSusTantos() {
		String[] nombres = {"ana", "luis", "eva", "rosa"};
		ArrayList<DTOrecuento> filas = new ArrayList<>();
		filas.add(new DTOrecuento(nombres, 0, "", ""));
		// Type 7 is the vacas row, as the ttipo check expects, with tantos "1" and "0" for the two
		// teams.
		filas.add(new DTOrecuento(nombres, 7, "1", "0"));
		RecuentoItemAdapter adapter = new RecuentoItemAdapter(RuntimeEnvironment.getApplication(), R.layout.lista_recuento, filas, 480, 480);

		View cabecera = adapter.getView(0, null, null);
		// Passing the header as convertView makes the adapter reuse it, so the result row must
		// show both tantos again and hide the header's name cell.
		View vacas = adapter.getView(1, cabecera, null);

		assertEquals("vacas", ((TextView) vacas.findViewById(R.id.ttipo)).getText().toString());
		assertEquals(View.VISIBLE, vacas.findViewById(R.id.tres0).getVisibility());
		assertEquals(View.VISIBLE, vacas.findViewById(R.id.tres1).getVisibility());
		assertEquals(View.GONE, vacas.findViewById(R.id.tjug0).getVisibility());
	}
}
