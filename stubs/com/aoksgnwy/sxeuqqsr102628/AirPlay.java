/* Stand-in for the ad SDK, which no registry serves: it shows no ad. */
package com.aoksgnwy.sxeuqqsr102628;

import android.app.Activity;

public class AirPlay {
	public AirPlay(final Activity pActivity, final Object pListener, final boolean pCaching) {
	}

	public void startSmartWallAd() {
	}
}
