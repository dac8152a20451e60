/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only one value, where AndEngine's enum has more.
	 */
	PORTRAIT_FIXED
}
