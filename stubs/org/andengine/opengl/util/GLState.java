/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.opengl.util;

import android.opengl.Matrix;

import java.util.ArrayDeque;

public class GLState {
	private final ArrayDeque<float[]> mProjectionGLMatrixStack = new ArrayDeque<float[]>();
	private float[] mProjectionGLMatrix = new float[16];

	public GLState() {
		Matrix.setIdentityM(this.mProjectionGLMatrix, 0);
	}

	public void pushProjectionGLMatrix() {
		this.mProjectionGLMatrixStack.push(this.mProjectionGLMatrix.clone());
	}

	public void popProjectionGLMatrix() {
		this.mProjectionGLMatrix = this.mProjectionGLMatrixStack.pop();
	}

	public void orthoProjectionGLMatrixf(final float pLeft, final float pRight, final float pBottom, final float pTop, final float pZNear, final float pZFar) {
		Matrix.orthoM(this.mProjectionGLMatrix, 0, pLeft, pRight, pBottom, pTop, pZNear, pZFar);
	}

	/** Nothing moves the model-view from identity here, so this is the projection. */
	public float[] getModelViewProjectionGLMatrix() {
		return this.mProjectionGLMatrix;
	}
}
