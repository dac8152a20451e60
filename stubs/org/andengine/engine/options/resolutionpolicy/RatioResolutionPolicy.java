/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.engine.options.resolutionpolicy;

import org.andengine.engine.camera.Camera;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	/** Gives the camera the largest surface of this ratio that fits pWidth by pHeight. */
	public void measure(final Camera pCamera, final int pWidth, final int pHeight) {
		if (pWidth > pHeight * this.mRatio) {
			pCamera.setSurfaceSize(Math.round(pHeight * this.mRatio), pHeight);
		} else {
			pCamera.setSurfaceSize(pWidth, Math.round(pWidth / this.mRatio));
		}
	}
}
