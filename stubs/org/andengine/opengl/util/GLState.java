/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.opengl.util;

import android.opengl.Matrix;

import java.util.ArrayDeque;

public class GLState {
	private final ArrayDeque<float[]> mProjectionGLMatrixStack = new ArrayDeque<float[]>();
	private float[] mProjectionGLMatrix = GLState.identity();
	private final float[] mModelViewGLMatrix = GLState.identity();
	private final float[] mModelViewProjectionGLMatrix = new float[16];

	private static float[] identity() {
		final float[] matrix = new float[16];
		Matrix.setIdentityM(matrix, 0);
		return matrix;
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

	public float[] getModelViewProjectionGLMatrix() {
		Matrix.multiplyMM(this.mModelViewProjectionGLMatrix, 0, this.mProjectionGLMatrix, 0, this.mModelViewGLMatrix, 0);
		return this.mModelViewProjectionGLMatrix;
	}
}
