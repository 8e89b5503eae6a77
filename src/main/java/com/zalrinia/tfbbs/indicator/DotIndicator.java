/*
 * Builds a row of clickable thumbnails with dot markers. createThumbView makes a thumbnail whose
 * view id is the thread id that PostClickListener opens, and it records the ImageView in
 * imageViews. createDot makes the marker for each slot. initDots(count) must run before createDot,
 * which fills dots[i] for i from 0 to count - 1 and marks only index 0 as selected.
 */
package com.zalrinia.tfbbs.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.common.EmptyMarker;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;
import com.zalrinia.tfbbs.utility.DynamicImgUtil;

import java.util.ArrayList;

public class DotIndicator {

	Context context = null;
	private EmptyMarker imageHelper = null;
	private ImageView currentDot = null;
	private int currentIndex = 0;
	private ImageView[] dots = null;
	private ArrayList imageViews = null;

	public DotIndicator(Context context) {
		this.context = context;
		this.imageViews = new ArrayList();
		imageHelper = new EmptyMarker();
	}

	/**
	 * Wraps v in a LinearLayout with weight 1 and 5-pixel padding on the left and right.
	 */
	public View wrapView(View v, int width, int height) {
		LinearLayout l = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				height, 1);
		l.setPadding(5, 0, 5, 0);
		l.addView(v, lp);
		return l;
	}

	public View createThumbView(String url, int id) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		ImageView imageView = new ImageView(context);

		imageView.setFocusable(true);
		// The id also serves as the post's tid, because PostClickListener reads it back on click,
		// so it must be the thread id.
		imageView.setId(id);
		
		BbsAsyncImageLoader loader = new BbsAsyncImageLoader(context);
		loader.loadAndSaveImage(DynamicImgUtil.getThumImgUrl(url, 400), imageView);
		
		imageView.setOnClickListener(new PostClickListener(this));
		layout.addView(imageView, lp);

		imageViews.add(imageView);
		return layout;
	}

	public void initDots(int count) {
		dots = new ImageView[count];
	}

	public ImageView createDot(int i) {
		currentDot = new ImageView(context);
		// Each dot is a fixed 5 by 5 pixel view, scaled to fill.
		currentDot.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
		currentDot.setScaleType(ImageView.ScaleType.FIT_XY);
		dots[i] = currentDot;
		if (i == 0) {
			dots[i].setBackgroundResource(R.drawable.dot_selected);
		} else {
			dots[i].setBackgroundResource(R.drawable.dot_none);
		}
		return dots[i];
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

}
