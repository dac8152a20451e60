/*
 * Holds app-wide shared state: a bitmap handed over for gallery mode, the current language code,
 * and two arrays that list the same pictures in the same order, as drawable ids and as asset file
 * names.
 */
package com.velmerix.activityripple;

import android.graphics.Bitmap;

public class Global {
	public static Bitmap galleryBitmap;
	public static final String LANGUAGE="language";
	public static final int ENG=0;
	public static final int CHN=1;
	public static final int SCH=2;
	
	public static final int[] aPicturesResId={
		R.drawable.obama, R.drawable.abe, R.drawable.bean,
		R.drawable.despicable, R.drawable.monster_blue,
		R.drawable.monster_green, R.drawable.cat
	};
	
	public static final String[] aPictures={ "obama.jpg","abe.jpg", "bean.jpg",
									"despicable.jpg", "monster_blue.jpg",
									"monster_green.jpg", "cat.jpg" };
	
	public static int language=ENG;
	
	/**
	 * Linear search that returns the first matching index into aPictures, or -1 when no name
	 * matches.
	 */
	public static int pictureNameToPosition(String pictureName) {
		for ( int i=0; i < aPictures.length; i++ ) {
			if ( aPictures[i].equals(pictureName) )
				return i;	
		}
		return -1;
	}

}
