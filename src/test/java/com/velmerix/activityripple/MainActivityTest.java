/*
 * Drives MainActivity under Robolectric through its buttons, gallery, photo picker and lifecycle.
 * It checks the Intent sent to LiveWallpaperActivity, which of the gallery and photo view is
 * shown, the first-start notice and the release of gallery bitmaps. Picks go through pick, which
 * presses "Choose photo" and feeds a result URI back. That URI is either a file URI or one served
 * by the fake provider that answer registers under the authority photos. photo writes a real
 * 2560x1920 JPEG with ImageIO, so decoding, turning and scaling run on true sizes.
 */
package com.velmerix.activityripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Clicks every Button beside choose_picture_btn whose text equals text exactly; if none
	 * matches, nothing happens and only the later assertions fail.
	 */
	private static void click(Activity activity, String text) {
		ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.choose_picture_btn).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View child = buttons.getChildAt(i);
			if (child instanceof Button && text.contentEquals(((Button) child).getText()))
				child.performClick();
		}
	}

	/** Writes a 2560x1920 photo. */
	private static File photo() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		file.deleteOnExit();
		ImageIO.write(new BufferedImage(2560, 1920, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** A content URI whose provider answers one row holding value in the named column. */
	private static Uri answer(final String column, final String value) {
		ShadowContentResolver.registerProviderInternal("photos", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(new String[] { column });
				cursor.addRow(new Object[] { value });
				return cursor;
			}
			// Only query is answered; these four satisfy the abstract ContentProvider.
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		});
		return Uri.parse("content://photos/1");
	}

	/** Picks uri through getImage. */
	private static void pick(MainActivity activity, Uri uri) {
		click(activity, "Choose photo");
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static void pickPhoto(MainActivity activity) throws Exception {
		// The provider answers the MediaStore DATA column with the file's path, so the activity
		// reads the photo from disk through that path.
		pick(activity, answer(MediaStore.Images.Media.DATA, photo().getPath()));
	}

	private static Intent nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Fails if the next started activity is not LiveWallpaperActivity; if none was started,
		// getComponent is called on null and throws.
		assertEquals(LiveWallpaperActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void launcherIntentStartsMainActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the launcher entry from the package's manifest, so this fails if MainActivity
		// is not the launcher activity.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<MainActivity> launched = (Class<MainActivity>) Class.forName(launcher.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(launched, launcher).setup().get();

		Gallery gallery = activity.findViewById(R.id.gallery);
		// Seven built-in pictures, served by the gallery's adapter.
		assertEquals(7, gallery.getAdapter().getCount());
		assertEquals(View.VISIBLE, gallery.getVisibility());
		// The effect bar starts at 10, which, at 100 per step, is the ripple of 1000 seen in
		// LiveWallpaperActivityTest.
		assertEquals(10, ((SeekBar) activity.findViewById(R.id.seekEffect)).getProgress());
		assertEquals(View.GONE, activity.findViewById(R.id.imgPhoto).getVisibility());
		// After the first start the preference version is 2, which is what keeps the upgrade
		// notice from showing again.
		assertEquals(2, activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getInt("version", 0));
	}

	@Test
	public void galleryTapOpensPictureWithEffect() {
		MainActivity activity = start();
		((SeekBar) activity.findViewById(R.id.seekEffect)).setProgress(5);
		Gallery gallery = activity.findViewById(R.id.gallery);
		// The position argument, 2, decides the picture, not the view passed.
		gallery.performItemClick(gallery.getChildAt(0), 2, 2);

		Intent intent = nextStarted(activity);
		assertEquals(2, intent.getIntExtra("picture", -1));
		// Progress 5 becomes effect 500, that is 100 per step.
		assertEquals(500, intent.getIntExtra("effect", -1));
	}

	@Test
	public void viewButtonOpensSelectedPicture() {
		MainActivity activity = start();
		Gallery gallery = activity.findViewById(R.id.gallery);
		gallery.setSelection(4);
		// Idles the main looper first, so work queued by setSelection has run by the time the View
		// button reads the selection.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		click(activity, "View");

		assertEquals(4, nextStarted(activity).getIntExtra("picture", -1));
	}

	@Test
	public void pickedPhotoIsShownUprightInPlaceOfGallery() throws Exception {
		MainActivity activity = start();
		click(activity, "Choose photo");
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		assertEquals("image/*", request.getType());
		// A canceled pick leaves the photo view hidden.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, activity.findViewById(R.id.imgPhoto).getVisibility());

		pickPhoto(activity);
		ImageView photo = activity.findViewById(R.id.imgPhoto);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		// 2560x1920 is wider than 1.2 to 1, so it is turned upright to 1920x2560 and then scaled
		// to width 720, giving 720x960.
		assertEquals(720, shown.getWidth());
		assertEquals(960, shown.getHeight());
		// The shown bitmap was made from a 1280-wide bitmap, so the file was decoded at half width
		// before being turned and scaled.
		assertEquals(1280, shadowOf(shown).getCreatedFromBitmap().getWidth());
		assertEquals(View.VISIBLE, photo.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.gallery).getVisibility());
	}

	@Test
	public void unreadablePickKeepsGalleryAndFileUriIsRead() throws Exception {
		// Makes Robolectric's BitmapFactory fail on data that is not an image, so the empty file
		// below cannot be decoded.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		MainActivity activity = start();
		pick(activity, answer(MediaStore.Images.Media.DATA, File.createTempFile("empty", ".jpg").getPath()));
		// This provider answers only DISPLAY_NAME, so no file path is found; after both failed
		// picks, the latest toast, the visible gallery and the hidden photo show that nothing was
		// taken.
		pick(activity, answer(OpenableColumns.DISPLAY_NAME, "photo.jpg"));
		assertEquals("Out of memory!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imgPhoto).getVisibility());

		// A file URI is read without any provider.
		pick(activity, Uri.fromFile(photo()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imgPhoto).getVisibility());
	}

	@Test
	public void builtinButtonBringsGalleryBack() throws Exception {
		MainActivity activity = start();
		pickPhoto(activity);
		click(activity, "Built-in pictures");

		assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imgPhoto).getVisibility());
	}

	@Test
	public void tapOnPickedPhotoOpensItInRipple() throws Exception {
		MainActivity activity = start();
		pickPhoto(activity);
		activity.findViewById(R.id.imgPhoto).performClick();

		Intent intent = nextStarted(activity);
		// A picked photo is sent as picture 99, not as a gallery position.
		assertEquals(99, intent.getIntExtra("picture", -1));
		// The 720x960 photo fills the 720 camera width and is centred on its 1280 height: (1280 -
		// 960) / 2 = 160.
		LiveWallpaperActivityTest.assertSprite(LiveWallpaperActivityTest.start(intent), 0, 160, 720, 960);
	}

	@Test
	public void upgradeNoticeShowsOnFirstStartOnly() {
		start();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Upgrade Notice", shadowOf(notice).getTitle());

		// reset clears the recorded dialog, so null after the second start means that start showed
		// no new one.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void leavingReleasesGalleryBitmaps() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Gallery gallery = controller.get().findViewById(R.id.gallery);
		Bitmap first = (Bitmap) gallery.getAdapter().getItem(0);
		// Items 0 and 6 are the first and last of the seven pictures.
		Bitmap last = (Bitmap) gallery.getAdapter().getItem(6);
		controller.pause().stop().destroy();

		assertTrue(first.isRecycled() && last.isRecycled());
	}

	@Test
	public void scaleRotateBitmapTurnsOnlyLandscapePast1point2() {
		MainActivity activity = start();
		// 1300x1000 is past 1.2 to 1, so it is turned to 1000x1300 and scaled to width 720: 1300 *
		// 720 / 1000 = 936.
		Bitmap landscape = activity.scaleRotateBitmap(Bitmap.createBitmap(1300, 1000, Bitmap.Config.ARGB_8888), 720, 1280);
		// 1100x1000 is only 1.1 to 1, so it stays landscape: 1000 * 720 / 1100 = 654.5, asserted
		// as 655.
		Bitmap square = activity.scaleRotateBitmap(Bitmap.createBitmap(1100, 1000, Bitmap.Config.ARGB_8888), 720, 1280);
		// The 360x640 portrait is not turned and is scaled up to 720x1280.
		Bitmap portrait = activity.scaleRotateBitmap(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888), 720, 1280);

		assertEquals("720x936 720x655 720x1280", size(landscape) + " " + size(square) + " " + size(portrait));
	}

	private static String size(Bitmap bitmap) {
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}
}
