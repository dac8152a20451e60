/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() {
		super(0, 0);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// Only the listener sees touches; AndEngine tries touch areas first.
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
