// Stand-in for the ad service's banner view (Google Mobile Ads), which is not served here:
// a view that takes no room and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
	}

	/**
	 * Does nothing here, where the library's loadAd fetches an ad over the network.
	 */
	public void loadAd(AdRequest request) {
	}
}
