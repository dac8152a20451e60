/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.opengl.shader;

public class ShaderProgramManager {
	/** A program links on its first bind; with no GL context there is nothing to load ahead. */
	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
	}
}
