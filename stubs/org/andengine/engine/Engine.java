/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.engine;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;
	private long mLastFrameNanos;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/** A touch on the surface view, in view pixels, goes to the scene in camera coordinates. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float sceneX = pMotionEvent.getX() * this.mCamera.getWidth() / this.mCamera.getSurfaceWidth();
		final float sceneY = pMotionEvent.getY() * this.mCamera.getHeight() / this.mCamera.getSurfaceHeight();
		return this.mScene != null && this.mScene.onSceneTouchEvent(new TouchEvent(sceneX, sceneY, pMotionEvent));
	}

	/**
	 * Runs each update handler and then draws the scene within this one call, on the calling
	 * thread, unlike AndEngine's Engine, which updates on its own update thread.
	 */
	public void onDrawFrame(final GLState pGLState) throws InterruptedException {
		final long now = SystemClock.elapsedRealtimeNanos();
		final float secondsElapsed = (this.mLastFrameNanos == 0) ? 0 : (now - this.mLastFrameNanos) / 1e9f;
		this.mLastFrameNanos = now;
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(secondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onDraw(pGLState, this.mCamera);
		}
	}
}
