package com.zalrinia.tfbbs.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

/**
 * A BitmapDrawable which keeps track of the number of references that are currently using it.
 *
 */
public class CountingBitmapDrawable extends BitmapDrawable {

    private int cacheCount;
    private int displayCount;
    private boolean hasBeenDisplayed;

    /**
     * If the {@link android.graphics.Bitmap} this {@link android.graphics.drawable.BitmapDrawable} encapulates is not being used
     * (ie is being cached or displayed) it will be recycled
     */
    private synchronized void recycleIfUnused() {
        // hasBeenDisplayed keeps a bitmap that was never shown from being recycled while both
        // counts are still 0.
        if (cacheCount <= 0 && displayCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
            Log.d("CountingBitmapDrawable", "No longer being used or cached so recycling. " + toString());
            getBitmap().recycle();

        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * @param inUse   Whether the bitmap is currently being used on not
     */
    public void setInUse(boolean inUse) {
        synchronized (this) {
            if (inUse) {
                displayCount++;
                hasBeenDisplayed = true;
            } else {
                // A false without a matching true drives displayCount below 0. The <= 0 checks
                // still treat that as unused.
                displayCount--;
            }
        }
        // Called outside the block because recycleIfUnused takes the same lock. Example: true then
        // false moves displayCount 0→1→0 and recycles.
        recycleIfUnused();
    }
}
