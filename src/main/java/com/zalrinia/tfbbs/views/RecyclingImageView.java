package com.zalrinia.tfbbs.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Simple extension to {@link ImageView} that sets a flag whether the
 * {@link android.graphics.drawable.BitmapDrawable} currently set on this
 * {@link android.widget.ImageView} is being displayed or not.
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param d
	 *            The {@link Drawable} to check
	 * @param isDisplayed
	 *            Whether or not the {@link Drawable} is currently being
	 *            displayed
	 */
	private static void setRecycleFlag(Drawable d, boolean isDisplayed) {
		// Other Drawable types and null are ignored. Callers mark the new drawable before the old
		// one, so setting the same drawable again moves its count 1→2→1 and never reaches 0.
		if (d instanceof CountingBitmapDrawable) {
			((CountingBitmapDrawable) d).setInUse(isDisplayed);
		} else if (d instanceof LayerDrawable) {
			// loop through layers and set the flag on each
			LayerDrawable ld = (LayerDrawable) d;
			// Recurses into nested layers. The layer count is read once, before the loop.
			for (int index = 0, z = ld.getNumberOfLayers(); index < z; index++) {
				setRecycleFlag(ld.getDrawable(index), isDisplayed);
			}
		}
	}

	/**
	 * @see android.widget.ImageView#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		// This has been detached from Window, so clear the drawable
		setImageDrawable(null);
		// Clearing the drawable first drops this view's display count, so the bitmap can be
		// recycled once the view leaves the window.
		super.onDetachedFromWindow();
	}

	/**
	 * @see android.widget.ImageView#setImageDrawable(android.graphics.drawable.Drawable)
	 */
	@Override
	public void setImageDrawable(Drawable newDrawable) {
		// Keep hold of previous Drawable
		Drawable previousDrawable = getDrawable();
		// Call super to set new Drawable
		super.setImageDrawable(newDrawable);
		// Mark the new Drawable as being displayed
		setRecycleFlag(newDrawable, true);
		// Mark the old Drawable as no longer displayed
		setRecycleFlag(previousDrawable, false);
	}
}
