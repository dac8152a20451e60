/*
 * Lets the user choose a built-in picture from a horizontal gallery, or a photo from the device,
 * and set an effect level on a seek bar, then starts LiveWallpaperActivity with the effect and
 * picture index as intent extras. onCreate reads and updates a stored version number and the
 * language, binds the views, and records the screen size before setting up the gallery, because
 * the gallery height uses the screen width. A picked photo goes from onActivityResult through
 * getPath and loadImage, which downsamples and fits it to 720x1280, stores it in
 * Global.galleryBitmap and shows it in the preview view. The public methods that take a View
 * switch between the gallery and the preview or start the wallpaper activity.
 */
package com.velmerix.activityripple;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.aoksgnwy.sxeuqqsr102628.AirPlay;

import java.util.Locale;

public class MainActivity extends Activity {
	private static final String TAG = "MainActivity";
    private static final String VERSION = "version";
    private static int m_scrnHeight;
    private static int m_scrnWidth;
    private static final String sAlertMessageTitle_Eng = "Upgrade Notice";
    private static final String sAlertMessageTitle_Chn = "升級提示";
    private static final String sAlertMessageTitle_Sch = "升级提示";
    private static final String sAlertMessage_Eng = 
			"";
    private static final String sAlertMessage_Chn = 
			"";
    private static final String sAlertMessage_Sch = 
			"";

    /**
     * Compared with the stored version in onCreate, so raising this number makes the notice appear
     * once more on the first launch after an upgrade.
     */
    private static int mThisVer = 2;
    private static int mStoredVer = 0;
	
	Gallery gallery;
	SeekBar seekEffect;
	ImageView imgPhoto;
	
	private static final int SELECT_PICTURE = 1;
	private String selectedImagePath;
	
	/**
	 * Target size used twice: for the decode sample size in loadImage and as the box that
	 * scaleRotateBitmap fits the photo into.
	 */
	private int CAMERA_WIDTH = 720;
	private int CAMERA_HEIGHT = 1280;

	private int mPictureNum = 0;
	private int mEffect = 1000;
	
	/**
	 * Created in initGallery and released and nulled in onDestroy, so it is null before setup and
	 * after teardown.
	 */
	private ManateeAdapter manateeAdapter = null;
	
	/**
	 * True while the picked photo preview is shown in place of the gallery; only hideBuiltinImage
	 * and readBuiltinImage change it.
	 */
	boolean bGalleryImage = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AirPlay airPlay = new AirPlay(this, null, true);
        airPlay.startSmartWallAd();
        
        setContentView(R.layout.mainview);
        
        // Must run before the version check below, since it fills mStoredVer and Global.language,
        // which the dialog text depends on.
        getAndStorePref();
       
        getView();
        
        Display display = getWindowManager().getDefaultDisplay(); 
        m_scrnHeight = display.getHeight();
        m_scrnWidth = display.getWidth();

        if (mThisVer > mStoredVer) {
        	boolean bChn = Global.language == Global.CHN, bSch = Global.language == Global.SCH;
        	new AlertDialog.Builder(this)
        		.setTitle(bChn ? sAlertMessageTitle_Chn : bSch ? sAlertMessageTitle_Sch : sAlertMessageTitle_Eng)
        		.setMessage(bChn ? sAlertMessage_Chn : bSch ? sAlertMessage_Sch : sAlertMessage_Eng)
        		.setPositiveButton("OK", null).show();
        }

        // initGallery returns false when the new adapter reports a memory error, and the activity
        // then closes.
        if (!initGallery()){
        	finish();
        }
    }
	
    
    @Override
    protected void onDestroy() {
    	Log.v(TAG, "Destroying...");
    	
    	if (manateeAdapter != null){
    		// Lets the adapter free what it holds before the activity goes away.
    		manateeAdapter.releaseMeomory();
    		manateeAdapter = null;
    	}
    	
    	super.onDestroy();
    }
    
    private void getView(){
		gallery = (Gallery)findViewById(R.id.gallery);
		seekEffect = (SeekBar)findViewById(R.id.seekEffect);
		imgPhoto = (ImageView)findViewById(R.id.imgPhoto);
		imgPhoto.setVisibility(View.GONE);
    }
    
    private boolean initGallery(){
    	// Gallery height is half the screen width
    	ViewGroup.LayoutParams parm = gallery.getLayoutParams();
    	parm.height = m_scrnWidth/2;
    	gallery.setLayoutParams(parm);
    	
        manateeAdapter = new ManateeAdapter(this);
        if (ManateeAdapter.bMemoryError)
        	return false;
        
        gallery.setAdapter(manateeAdapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.v(TAG, "on Item Click");
				// Both click and selection update the index, so a later button press starts the
				// wallpaper with whichever item was last centered or tapped.
				mPictureNum = position;
				startWPactivity();
			}
        	
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.v(TAG, "on Item Selected");
				mPictureNum = position;
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
        
        return true;
    }

    public void getAndStorePref() {
    	SharedPreferences myPrefs = this.getSharedPreferences("myPrefs",
    			MODE_PRIVATE);
    	SharedPreferences.Editor myPrefsEditor = myPrefs.edit();

    	// A first install has no stored value and reads 0, so the notice also shows on first
    	// launch; the new version is written straight away, so it shows only once.
    	mStoredVer = myPrefs.getInt(VERSION, 0);

    	// set Ver to newest version
    	myPrefsEditor.putInt(VERSION, mThisVer);

    	myPrefsEditor.commit();

    	String country = Locale.getDefault().getCountry();
    	String lang = Locale.getDefault().getDisplayLanguage();
    	// Global.language is ENG for English, SCH for country CN, and CHN for every other locale.
    	// The English test uses the display name of the language, which depends on the device locale.
    	if (lang.toLowerCase().contains("english")) {
    		Global.language = Global.ENG;
    	} else if (country.equals("CN")){
    		Global.language = Global.SCH;
    	} else {
    		Global.language = Global.CHN;
    	}
    }    

    
    public void doView(View target){   
        startWPactivity();
    }
    
    private void startWPactivity(){
        System.gc();
        // Progress is scaled by 100, so a progress of 5 sends 500; this replaces the initial 1000
        // on every launch.
        mEffect = seekEffect.getProgress()*100;

		Intent intent = new Intent(MainActivity.this, LiveWallpaperActivity.class);
		intent.putExtra("effect", mEffect);
		intent.putExtra("picture", mPictureNum);
		startActivity(intent);

    }
    
    public void getImage(View target){
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent,
				"Select Picture"), SELECT_PICTURE);
	}
    
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // A cancelled pick or any other request code leaves the current picture and views
	   // unchanged.
	   if (resultCode == RESULT_OK) {
		   if (requestCode == SELECT_PICTURE) {
			   Uri selectedImageUri = data.getData();
			   selectedImagePath = getPath(selectedImageUri);
			   loadImage();
		   }
	   }
	   
   }
   
   public void loadImage(){        
       BitmapFactory.Options bounds = new BitmapFactory.Options();
       bounds.inJustDecodeBounds = true;
       BitmapFactory.decodeFile(selectedImagePath, bounds);
       // A width of -1 means the bounds-only decode could not read the file, so the method stops
       // before allocating a bitmap.
       if (bounds.outWidth == -1){
    	   Toast.makeText(this, "Out of memory!", Toast.LENGTH_SHORT).show();
    	   return;
       }
       int width = bounds.outWidth;
       int height = bounds.outHeight;
       // Sample size divides each side, so it is the square root of the ratio of the source pixel
       // count to the 720x1280 target area, rounded down. For example, 3264x2448 gives
       // sqrt(7990272 / 921600) = sqrt(8), so 2. Any result below 1, such as for images smaller
       // than the target, decodes at full size.
       int sampleSize = (int) Math.sqrt((bounds.outWidth * bounds.outHeight) / (CAMERA_WIDTH * CAMERA_HEIGHT));
       Log.v(TAG, "loadImage "+width+", "+height+", "+m_scrnWidth+", "+m_scrnHeight+", "+sampleSize);
       
       BitmapFactory.Options options = new BitmapFactory.Options();
       options.inSampleSize = sampleSize;
       
       Bitmap bm = BitmapFactory.decodeFile(selectedImagePath, options);
       // The full decode can still return null, which gets the same toast and leaves the previous
       // photo in place.
       if (bm == null){
    	   Toast.makeText(this, "Out of memory!", Toast.LENGTH_SHORT).show();
       } else {
    	   // The decoded bitmap is fitted to the target size before being stored globally and
    	   // shown.
    	   Global.galleryBitmap = scaleRotateBitmap(bm, CAMERA_WIDTH, CAMERA_HEIGHT);
	       imgPhoto.setImageBitmap(Global.galleryBitmap);
	       hideBuiltinImage();
       }
   }
   
   public String getPath(Uri uri) {
       String[] projection = { MediaStore.Images.Media.DATA };
       // The picked URI is resolved to a file path through its first row's MediaStore DATA column.
       // A file URI gives its own path; a URI with no such row or column gives null.
       Cursor cursor = managedQuery(uri, projection, null, null, null);
       if (cursor == null)
    	   return "file".equals(uri.getScheme()) ? uri.getPath() : null;
       int column_index = cursor
               .getColumnIndex(MediaStore.Images.Media.DATA);
       if (column_index == -1 || !cursor.moveToFirst())
    	   return null;
       return cursor.getString(column_index);
   }
   
   private void hideBuiltinImage(){
       imgPhoto.setVisibility(View.VISIBLE);
	   gallery.setVisibility(View.GONE);
	   bGalleryImage = true;
   }
   
   public void readBuiltinImage(View target){
	   gallery.setVisibility(View.VISIBLE);
	   imgPhoto.setVisibility(View.GONE);
	   bGalleryImage = false;
   }
   
   public void viewGalleryPhoto(View target){
	   	// Sends 99 as the picture extra instead of a gallery position; the photo itself is held in
	   	// Global.galleryBitmap, not in the intent.
	   	mPictureNum = 99;
        startWPactivity();
   }

    private boolean detectOpenGLES20() {
        ActivityManager am =
            (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        //support wallpaper only when es2.0 supported
        Log.d("OpenGL Ver:", info.getGlEsVersion());
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0 or later.
        return (info.reqGlEsVersion >= 0x20000);
    }
    
    private void checkSupport(){
			// On devices below ES 2.0 the user sees a toast and the activity is closed.
			if (!detectOpenGLES20()){
			  Toast toast = Toast.makeText(this, "Sorry! Phone not supported!", Toast.LENGTH_SHORT);
		      toast.show();
		      finish();
			}
    }
     
    public Bitmap scaleRotateBitmap(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        float scale;
        
        // if image is landscape => portrait mode, rotate it
        boolean bRotate = false;
        boolean bPortrait = (newWidth > newHeight) ? false : true;
        
        if (bPortrait){
        	// The 1.2 margin keeps near-square photos from being rotated; only a clearly landscape
        	// source is turned for a portrait target, and the reverse for a landscape target.
        	if (sourceWidth > sourceHeight*1.2)
        		bRotate = true;
        } else {
        	if (sourceHeight > sourceWidth*1.2)
        		bRotate = true;
        }
        
        if (bRotate){
        	// When rotating, source width and height swap roles. For example, 1632x1224 into
        	// 720x1280: 1632 > 1468.8, so it rotates; the scale is min(720/1224, 1280/1632), about
        	// 0.588, giving 960x720, which becomes 720x960 after the turn.
        	float xScale = (float) newWidth / sourceHeight;
            float yScale = (float) newHeight / sourceWidth;
            scale = Math.min(xScale, yScale);
        } else {
	        float xScale = (float) newWidth / sourceWidth;
	        float yScale = (float) newHeight / sourceHeight;
	        // Taking the smaller ratio keeps the aspect ratio and fits the whole image inside the
	        // target box.
	        scale = Math.min(xScale, yScale);
        }

        Log.v(TAG, "scaleRotate "+sourceWidth+", "+sourceHeight+", "+scale+", "+bRotate);
        
        Matrix matrix = new Matrix();
        // Scaling is applied before the 90-degree rotation, matching the swapped ratios computed
        // above.
        matrix.postScale(scale, scale);
        if (bRotate)
        	matrix.postRotate(90);

        Bitmap resizedBitmap = Bitmap.createBitmap(source, 0, 0,  
                sourceWidth, sourceHeight, matrix, true);
        
        return resizedBitmap;  
    }    

}
