/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Choreographer;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Builds the engine, its resources and scene, shows a surface view of the camera's ratio that hands
 * its touches to the engine, and, while resumed, has the engine draw a frame at every vsync, as the
 * engine's GL thread would.
 */
public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;
	/**
	 * The activity owns this manager in this stub, while AndEngine's activity hands out the
	 * engine's own.
	 */
	private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
	private final GLState mGLState = new GLState();
	private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
		@Override
		public void doFrame(final long pFrameTimeNanos) {
			try {
				SimpleBaseGameActivity.this.mEngine.onDrawFrame(SimpleBaseGameActivity.this.mGLState);
			} catch (final InterruptedException e) {
				return;
			}
			Choreographer.getInstance().postFrameCallback(this);
		}
	};

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract Scene onCreateScene();

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		this.mEngine = this.onCreateEngine(engineOptions);

		final Camera camera = engineOptions.getCamera();
		final Display display = this.getWindowManager().getDefaultDisplay();
		engineOptions.getResolutionPolicy().measure(camera, display.getWidth(), display.getHeight());

		// Resources and scene are made at once in onCreate; AndEngine makes them only after its GL
		// surface has been created.
		this.onCreateResources();
		this.mEngine.setScene(this.onCreateScene());

		final View surfaceView = new View(this);
		surfaceView.setOnTouchListener(this.mEngine);
		this.setContentView(surfaceView, new FrameLayout.LayoutParams(camera.getSurfaceWidth(), camera.getSurfaceHeight(), Gravity.CENTER));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Choreographer.getInstance().postFrameCallback(this.mFrameCallback);
	}

	@Override
	protected void onPause() {
		// Only the frame loop stops here; AndEngine's activity also stops the engine on pause and
		// starts it on resume.
		Choreographer.getInstance().removeFrameCallback(this.mFrameCallback);
		super.onPause();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public ShaderProgramManager getShaderProgramManager() {
		return this.mShaderProgramManager;
	}
}
