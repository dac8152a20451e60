/* Stand-in for the org.andengine GLES2 game engine, which no registry serves: no GL calls, no pixels drawn. */
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/** An up of the pointer that went down, within 200 ms of the down, is a click. */
public class ClickDetector {
	private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS = 200;

	private final IClickDetectorListener mClickDetectorListener;
	private int mPointerID = -1;
	private long mDownTime;

	public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
		this.mClickDetectorListener = pClickDetectorListener;
	}

	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		final MotionEvent motionEvent = pSceneTouchEvent.getMotionEvent();
		final int pointerID = motionEvent.getPointerId(motionEvent.getActionIndex());
		switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				this.mPointerID = pointerID;
				this.mDownTime = motionEvent.getEventTime();
				return true;
			case MotionEvent.ACTION_UP:
				if (pointerID == this.mPointerID) {
					this.mPointerID = -1;
					if (motionEvent.getEventTime() - this.mDownTime <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS) {
						this.mClickDetectorListener.onClick(this, pointerID, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					}
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	public static interface IClickDetectorListener {
		public void onClick(final ClickDetector pClickDetector, final int pPointerID, final float pSceneX, final float pSceneY);
	}
}
