/*
 * Starts LiveWallpaperActivity under Robolectric with GLES20 replaced by UniformRecorder. The
 * tests tap its surface, step vsync one frame at a time, and then read back the ripple shader's
 * uniforms and private fields by reflection. start pauses the Choreographer, so a frame runs only
 * when frames idles the main looper for one frame delay. The tests check which picture and effect
 * the intent selects, where the sprite stands, and how the ripple countdown falls frame by frame.
 * MainActivityTest reuses start and assertSprite.
 */
package com.velmerix.activityripple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveWallpaperActivityTest.UniformRecorder.class)
public class LiveWallpaperActivityTest {

	/** Keeps the last values each uniform location was given, as the GL driver would. */
	@Implements(GLES20.class)
	public static class UniformRecorder {
		static final Map<Integer, float[]> sUniforms = new HashMap<Integer, float[]>();

		@Implementation
		protected static void glUniform4f(int location, float x, float y, float z, float w) {
			sUniforms.put(location, new float[] { x, y, z, w });
		}

		@Implementation
		protected static void glUniform2f(int location, float x, float y) {
			sUniforms.put(location, new float[] { x, y });
		}
	}

	/** Starts the activity with vsync paused, so that each frame waits for the clock to move. */
	static LiveWallpaperActivity start(Intent intent) {
		// With vsync paused, a frame is drawn only when the looper is idled for a frame delay,
		// which lets each test count frames exactly.
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(LiveWallpaperActivity.class, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	/** Asserts where the picture's sprite stands on the 720x1280 camera, and its size. */
	static void assertSprite(LiveWallpaperActivity activity, float x, float y, float width, float height) throws Exception {
		Sprite sprite = field(activity, "backgroundSprite");
		ITextureRegion region = field(activity, "mBackgroundTextureRegion");
		assertArrayEquals(new float[] { x, y, width, height },
				new float[] { sprite.getX(), sprite.getY(), region.getWidth(), region.getHeight() }, 0);
	}

	private static void frames(int count) {
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
	}

	/**
	 * Sends a down and then an up 50 ms later to the content view's first child, taken to be the
	 * engine's surface; 50 ms is within the stub ClickDetector's 200 ms, so the pair counts as a
	 * click.
	 */
	private static void tap(LiveWallpaperActivity activity, float x, float y) {
		View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The ripple's time uniform: minus 0.001 times the countdown, and the countdown over the length. */
	private static float[] time() {
		return UniformRecorder.sUniforms.get(LiveWallpaperActivity.RippleShaderProgram.sUniformTime);
	}

	@Test
	public void tapStartsRippleThatFramesLowerToZero() throws Exception {
		LiveWallpaperActivity activity = start(new Intent().putExtra("picture", 2).putExtra("effect", 500));
		assertEquals("bean.jpg", field(activity, "mPicture"));
		assertSprite(activity, 180, 320, 360, 640);

		tap(activity, 200, 300);
		frames(1);
		float[] resolution = UniformRecorder.sUniforms.get(LiveWallpaperActivity.RippleShaderProgram.sUniformResolution);
		// The last two values equal the tap's view coordinates, 200 and 300, as passed to tap.
		assertArrayEquals(new float[] { 320, 470, 200, 300 }, resolution, 0);
		// With effect 500, one frame leaves a countdown of 475, so -0.001*475 = -0.475 and 475/500
		// = 0.95; each frame here takes 25 off.
		assertArrayEquals(new float[] { -0.475f, 0.95f }, time(), 1e-6f);

		frames(1);
		// A tap while the ripple runs does not restart it: the frame after it gives 425, two
		// frames on from 475.
		tap(activity, 100, 100);
		frames(1);
		assertArrayEquals(new float[] { -0.425f, 0.85f }, time(), 1e-6f);

		// 17 more frames take 425 down by 25 each to exactly 0, so both values are 0.
		frames(17);
		assertArrayEquals(new float[] { 0, 0 }, time(), 0);
	}

	@Test
	public void noExtrasShowFirstPictureWithRippleOf1000() throws Exception {
		// With no extras the first picture and an effect of 1000 are used: one frame gives 975, so
		// -0.975 and 975/1000 = 0.975.
		LiveWallpaperActivity activity = start(new Intent());
		assertEquals("obama.jpg", field(activity, "mPicture"));
		tap(activity, 10, 10);
		frames(1);
		assertArrayEquals(new float[] { -0.975f, 0.975f }, time(), 1e-6f);
	}
}
