/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.opengl.shader.exception;

public class ShaderProgramException extends RuntimeException {
}
