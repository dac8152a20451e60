/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	/**
	 * No reset(), which AndEngine's interface also declares.
	 */
	public void onUpdate(final float pSecondsElapsed);
}
