// Stand-in for the Leonids particle effect library, which is not served here: it takes the
// calls the game makes and draws no particles.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;

public class ParticleSystem {

	public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
	}

	/**
	 * The range is ignored; only the chaining return is kept, as Leonids also returns the same
	 * system.
	 */
	public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
		return this;
	}

	public void oneShot(View emiter, int numParticles) {
	}
}
