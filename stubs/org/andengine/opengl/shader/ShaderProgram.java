/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.opengl.shader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderProgram {
	private static final Pattern UNIFORM = Pattern.compile("\\buniform\\s+(?:\\w+\\s+)?\\w+\\s+(\\w+)\\s*;");

	private final ArrayList<String> mUniformNames = new ArrayList<String>();
	protected int mProgramID;
	private boolean mLinked;

	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
		final Matcher matcher = UNIFORM.matcher(pVertexShaderSource + "\n" + pFragmentShaderSource);
		while (matcher.find()) {
			this.mUniformNames.add(matcher.group(1));
		}
	}

	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		// Only marks it linked; AndEngine's link links the shaders in GL.
		this.mLinked = true;
	}

	/** The first bind links the program. */
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) throws ShaderProgramException {
		if (!this.mLinked) {
			this.link(pGLState);
		}
	}

	public void unbind(final GLState pGLState) throws ShaderProgramException {
	}

	/** The index of the name among the declared uniforms, or -1 for an undeclared one, as GL gives. */
	public int getUniformLocation(final String pUniformName) {
		return this.mUniformNames.indexOf(pUniformName);
	}
}
