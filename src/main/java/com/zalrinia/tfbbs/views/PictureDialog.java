package com.zalrinia.tfbbs.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.config.AppConfig;

public class PictureDialog {

    private Dialog dialog;
    private Activity activity;

    public PictureDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(this.activity, R.style.picdialog);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view = inflater.inflate(R.layout.picture_dialog, null);
        TextView pictureView = (TextView) view.findViewById(R.id.pic);
        pictureView.setOnClickListener(new ChoosePictureListener(this));
        TextView photoView = (TextView) view.findViewById(R.id.photo);
        photoView.setOnClickListener(new TakePhotoListener(this));
        dialog.setTitle("操作");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void takePhoto() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, "com.tfbbs.pic");
        activity.startActivityForResult(intent, AppConfig.TYPE_FIRST);
        // Hiding rather than dismissing keeps the dialog, so show can reopen it.
        hide();
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void choosePicture() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, AppConfig.TYPE_SECOND);
        hide();
    }
}
