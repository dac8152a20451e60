/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class Sprite extends Entity {
	private final VertexBufferObjectAttributes mVertexBufferObjectAttributes = new VertexBufferObjectAttributes();
	private ShaderProgram mShaderProgram;

	/**
	 * Ignores the texture region and takes no size from it, unlike AndEngine's Sprite, which sizes
	 * itself to the region it is given.
	 */
	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
	}

	public void setShaderProgram(final ShaderProgram pShaderProgram) {
		this.mShaderProgram = pShaderProgram;
	}

	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mShaderProgram != null) {
			this.mShaderProgram.bind(pGLState, this.mVertexBufferObjectAttributes);
		}
	}

	@Override
	protected void postDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mShaderProgram != null) {
			this.mShaderProgram.unbind(pGLState);
		}
	}
}
