/*
 * Slides a view between two offsets over 100 ms, and fill-after keeps the view drawn at the end
 * offset once the animation finishes.
 */
package com.zalrinia.tfbbs.utility;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class ImageAnimation {

	public static void SetImageSlide(View view, int nXFrom, int nXTo,
			int nYFrom, int nYTo) {
		TranslateAnimation taScrollAnimation = new TranslateAnimation(nXFrom,
				nXTo, nYFrom, nYTo);
		taScrollAnimation.setDuration(100); // 0.1S
		taScrollAnimation.setFillAfter(true);
		view.startAnimation(taScrollAnimation);
	}
}
