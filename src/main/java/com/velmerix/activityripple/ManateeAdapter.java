/*
 * Decodes every built-in picture listed in Global.aPicturesResId into memory when the adapter is
 * built, then serves them one item per picture, with the item id equal to the position. getView
 * inflates gridimage only when no view is recycled. releaseMeomory recycles every bitmap and
 * leaves each slot null.
 */
package com.velmerix.activityripple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The gallery of built-in pictures: one item for each of Global.aPicturesResId, decoded when the
 * adapter is built.
 */
public class ManateeAdapter extends BaseAdapter {
	/**
	 * Static, so it reports only on the most recently built adapter; each constructor clears it
	 * first.
	 */
	public static boolean bMemoryError = false;

	private Context mContext;
	private Bitmap[] mBitmaps = new Bitmap[Global.aPicturesResId.length];

	public ManateeAdapter(Context context) {
		mContext = context;
		bMemoryError = false;
		// An OutOfMemoryError stops the loop and leaves the failed slot and every later slot null,
		// while getCount still counts them.
		try {
			for (int i = 0; i < mBitmaps.length; i++)
				mBitmaps[i] = BitmapFactory.decodeResource(context.getResources(), Global.aPicturesResId[i]);
		} catch (OutOfMemoryError e) {
			bMemoryError = true;
		}
	}

	public int getCount() {
		return mBitmaps.length;
	}

	public Object getItem(int position) {
		return mBitmaps[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(mContext).inflate(R.layout.gridimage, parent, false);
		((ImageView) view.findViewById(R.id.gridImageView)).setImageBitmap(mBitmaps[position]);
		return view;
	}

	public void releaseMeomory() {
		for (int i = 0; i < mBitmaps.length; i++) {
			if (mBitmaps[i] != null)
				mBitmaps[i].recycle();
			mBitmaps[i] = null;
		}
	}
}
