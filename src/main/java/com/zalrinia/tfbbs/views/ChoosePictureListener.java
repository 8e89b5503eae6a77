/*
 * Click listener that forwards a tap on the gallery option to its PictureDialog's choosePicture
 * method.
 */
package com.zalrinia.tfbbs.views;

import android.view.View;

class ChoosePictureListener implements View.OnClickListener {

    final PictureDialog dialog;

    ChoosePictureListener(PictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.choosePicture();
    }
}
