/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas {
	private final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		// Ignores position; AndEngine's atlas checks the source fits there.
		this.mTextureAtlasSources.add(pTextureAtlasSource);
	}

	/** Fetches each source's bitmap, as the upload to GL would. */
	public void load() {
		for (final IBitmapTextureAtlasSource textureAtlasSource : this.mTextureAtlasSources) {
			textureAtlasSource.onLoadBitmap(Bitmap.Config.ARGB_8888);
		}
	}
}
