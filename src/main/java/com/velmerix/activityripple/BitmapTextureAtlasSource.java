package com.velmerix.activityripple;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Hands the engine a bitmap already in memory, such as the picked photo. */
public class BitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	/**
	 * Kept as given; each load hands back a copy, not this bitmap.
	 */
	private Bitmap mBitmap;

	public BitmapTextureAtlasSource(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public int getTextureWidth() {
		return mBitmap.getWidth();
	}

	public int getTextureHeight() {
		return mBitmap.getHeight();
	}

	public Bitmap onLoadBitmap(Bitmap.Config bitmapConfig) {
		// Each load gets a fresh immutable copy in the requested config, so whatever the engine
		// does with it leaves mBitmap as it was.
		return mBitmap.copy(bitmapConfig, false);
	}
}
