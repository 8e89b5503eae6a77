/*
 * Click listener that forwards a tap on the camera option to PictureDialog.takePhoto.
 */
package com.zalrinia.tfbbs.views;

import android.view.View;

class TakePhotoListener implements View.OnClickListener {
    final PictureDialog dialog;

    TakePhotoListener(PictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.takePhoto();
    }
}
