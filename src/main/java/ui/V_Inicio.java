/*
 * Each button starts another screen. The two game buttons first write the prefs that V_Ind reads:
 * aventura 0 or 1, and the adventure's vaca points and difficulty. That lets one screen serve both
 * modes.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.txl.mus.R;

import dto.DTOnivel;
import util.NivelSingle;

/**
 * Launcher: individual game, adventure at the player's level, or the online lounge.
 */
public class V_Inicio extends Activity {

	private SharedPreferences pref;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_inicio);
		pref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);

		findViewById(R.id.bindividual).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Removing puntos_vaca and dificultad keeps values left by an earlier adventure
				// from applying to an individual game; commit writes them before the next screen
				// starts.
				pref.edit().putInt("aventura", 0).remove("puntos_vaca").remove("dificultad").commit();
				startActivity(new Intent(V_Inicio.this, V_Ind.class));
			}
		});

		findViewById(R.id.baventura).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NivelSingle niveles = NivelSingle.getInstance(V_Inicio.this);
				niveles.iniciaNiveles();
				// nivel_ind is stored 1-based with default 1, so level 1 reads index 0 of the
				// level list.
				DTOnivel nivel = niveles.niveles.get(pref.getInt("nivel_ind", 1) - 1);
				pref.edit().putInt("aventura", 1).putInt("puntos_vaca", nivel.puntos_vaca)
						.putInt("dificultad", nivel.dificultad).commit();
				startActivity(new Intent(V_Inicio.this, V_Ind.class));
			}
		});

		findViewById(R.id.bonline).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(V_Inicio.this, V_Salon.class));
			}
		});
	}
}
