/*
 * arranca draws the decor view into an ARGB bitmap after setup has laid it out. It then walks the
 * view tree depth first and prints each visible TextView that has text.
 */
package ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import servidor.ServidorMus;

/**
 * The start command (see README): starts the stand-in game server, boots the launcher activity
 * from the manifest, saves its screen to target/inicio.png and prints what it shows. The default
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

	@Test
	public void arranca() throws Exception {
		// Port 8080 is the address Lanzador.servidor posts to.
		ServidorMus servidor = ServidorMus.inicia(8080);
		Activity inicio = Lanzador.inicia();
		View pantalla = inicio.getWindow().getDecorView();
		// The sizes exist only because setup laid the window out; a zero size would make
		// createBitmap throw.
		Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
		pantalla.draw(new Canvas(imagen));
		File png = new File("target/inicio.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			imagen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(inicio.getClass().getName() + " (" + png.getPath() + "):");
		muestra(pantalla);
		servidor.para();
	}

	private static void muestra(View v) {
		// A hidden group is skipped with its children, so only what the screen shows is printed.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				muestra(((ViewGroup) v).getChildAt(i));
	}
}
