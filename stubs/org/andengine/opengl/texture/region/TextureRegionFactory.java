/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.render.RenderTexture;

public class TextureRegionFactory {
	public static ITextureRegion extractFromTexture(final RenderTexture pTexture) {
		return TextureRegionFactory.region(pTexture.getWidth(), pTexture.getHeight());
	}

	public static ITextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		// Atlas and position are ignored, keeping only the size; AndEngine's region also records
		// its texture and coordinates.
		return TextureRegionFactory.region(pTextureAtlasSource.getTextureWidth(), pTextureAtlasSource.getTextureHeight());
	}

	private static ITextureRegion region(final float pWidth, final float pHeight) {
		return new ITextureRegion() {
			@Override
			public float getWidth() {
				return pWidth;
			}

			@Override
			public float getHeight() {
				return pHeight;
			}
		};
	}
}
