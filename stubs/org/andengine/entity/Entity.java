/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class Entity {
	private final float mX;
	private final float mY;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void attachChild(final Entity pEntity) {
		this.mChildren.add(pEntity);
	}

	/**
	 * Always draws itself and its children, with no visibility or culling check, unlike
	 * AndEngine's Entity, which skips hidden and culled entities.
	 */
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		this.preDraw(pGLState, pCamera);
		for (final Entity child : this.mChildren) {
			child.onDraw(pGLState, pCamera);
		}
		this.postDraw(pGLState, pCamera);
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void postDraw(final GLState pGLState, final Camera pCamera) {
	}
}
