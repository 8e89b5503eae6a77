/*
 * Builds on loaDrawable with callbacks that put the image into a view and save its bitmap through
 * FileCache. Each overload covers both outcomes. A non-null return means the image was cached, so
 * it is applied at once and no callback follows. A null return means the callback applies the
 * image later on the calling thread. Every path casts the drawable to BitmapDrawable to get its
 * bitmap. The cached path does not save again, since the image already came from a cache.
 */
package com.zalrinia.tfbbs.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

/**
 * 异步加载图片
 * 
 */
public class BbsAsyncImageLoader extends AsyncImageLoader {
	public BbsAsyncImageLoader(Context context) {
		super(context);
	}

	/**
	 * This overload only fills the caches and shows nothing. It returns the cached drawable, or
	 * null while the fetch is pending.
	 */
	public Drawable loadAndSaveImage(final String url) {
		return loaDrawable(url, new ImageCallBack() {
			public void imageLoaded(Drawable imageDrawable) {
			if (imageDrawable != null) {
					Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
					FileCache.getInstance().savaBmpData(url, bitmap);
				}
			}
		});
	}

	public Drawable loadAndSaveImage(final String url, final ImageView view) {
		Drawable drawable = loaDrawable(url, new ImageCallBack() {
			public void imageLoaded(Drawable imageDrawable) {
				if (imageDrawable != null) {
					Bitmap bitmap = ((BitmapDrawable) imageDrawable)
							.getBitmap();
					// CENTER_CROP fills the view and crops whatever overflows.
					view.setScaleType(ScaleType.CENTER_CROP);
					view.setImageBitmap(bitmap);
					FileCache.getInstance().savaBmpData(url, bitmap);
				}
			}
		});
		// An image that came from a cache is shown the same way as one from the callback.
		if (drawable != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			view.setScaleType(ScaleType.CENTER_CROP);
			view.setImageBitmap(bitmap);
		}
		return drawable;
	}
	
	public Drawable loadAndSaveImage(final String url, final ImageView view,final ProgressBar bar) {
		Drawable drawable = loaDrawable(url, new ImageCallBack() {
			public void imageLoaded(Drawable imageDrawable) {
				if (imageDrawable != null) {
					Bitmap bitmap = ((BitmapDrawable) imageDrawable)
							.getBitmap();
					view.setImageBitmap(bitmap);
					// The progress bar is optional, and it is hidden once an image is set, on
					// either path.
					if(bar!=null)
						bar.setVisibility(View.INVISIBLE);
					FileCache.getInstance().savaBmpData(url, bitmap);
				}
			}
		});
		if (drawable != null) {
				view.setImageBitmap(((BitmapDrawable) drawable)
					.getBitmap());
				if(bar!=null)
					bar.setVisibility(View.INVISIBLE);
		}
		return drawable;
	}

	
	
	public Drawable loadAndSaveImage(final String url, final ImageView view,final boolean andJustSquare) {
		Drawable drawable = loaDrawable(url, new ImageCallBack() {
			public void imageLoaded(Drawable imageDrawable) {
				if (imageDrawable != null) {
					Bitmap bitmap = ((BitmapDrawable) imageDrawable)
							.getBitmap();
					Bitmap theBitmap = bitmap;
					// Squaring scales the bitmap to width by width; it does not crop. A 200×300
					// image becomes 200×200, squashed in height. The saved file still holds the
					// unscaled bitmap.
					if (andJustSquare) {
						int width = bitmap.getWidth();
						theBitmap = Bitmap.createScaledBitmap(theBitmap, width, width,
								true);
					}
				
					view.setImageBitmap(theBitmap);
					FileCache.getInstance().savaBmpData(url, bitmap);
				}
			}
		});
		// a cached image comes back at once, with no callback
		if (drawable != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// This applies the same squaring as the callback does.
			view.setImageBitmap(andJustSquare ? Bitmap.createScaledBitmap(bitmap,
					bitmap.getWidth(), bitmap.getWidth(), true) : bitmap);
		}
		return drawable;
	}

	public Drawable loadAndSaveImageAsBg(final String url, final View view) {
		Drawable drawable = loaDrawable(url, new ImageCallBack() {
			public void imageLoaded(Drawable imageDrawable) {
				if (imageDrawable != null) {
					Bitmap bitmap = ((BitmapDrawable) imageDrawable)
							.getBitmap();
					// The drawable itself is set as the background, stretched to the view's size.
					view.setBackgroundDrawable(imageDrawable);
					FileCache.getInstance().savaBmpData(url, bitmap);
				}
			}
		});
		
		if (drawable != null) {
		
			view.setBackgroundDrawable(drawable);
			
		}
		return drawable;
	}


}
