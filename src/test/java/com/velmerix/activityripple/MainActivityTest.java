package com.velmerix.activityripple;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherIntentStartsMainActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<MainActivity> launched = (Class<MainActivity>) Class.forName(launcher.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(launched, launcher).setup().get();

		Gallery gallery = activity.findViewById(R.id.gallery);
		assertEquals(7, gallery.getAdapter().getCount());
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(10, ((SeekBar) activity.findViewById(R.id.seekEffect)).getProgress());
		assertEquals(View.GONE, activity.findViewById(R.id.imgPhoto).getVisibility());
		assertEquals(2, activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getInt("version", 0));
	}
}
