/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;

/** A texture the scene is drawn into; with no GL here, init, begin and end only mark its use. */
public class RenderTexture {
	private final int mWidth;
	private final int mHeight;

	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void init(final GLState pGLState) {
	}

	public void begin(final GLState pGLState) {
	}

	public void end(final GLState pGLState) {
	}
}
