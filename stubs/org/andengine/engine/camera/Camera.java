/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.engine.camera;

public class Camera {
	private final float mWidth;
	private final float mHeight;
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	/**
	 * Ignores pX and pY, unlike AndEngine, which keeps them.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public int getSurfaceWidth() {
		return this.mSurfaceWidth;
	}

	public int getSurfaceHeight() {
		return this.mSurfaceHeight;
	}

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}
}
