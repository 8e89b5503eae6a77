/*
 * Wraps a full-width dialog that shows an optional description from the tip layout; callers
 * control it through show, hide and dismiss.
 */
package com.zalrinia.tfbbs.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;

public class TipDialog {
    private Dialog dialog;

    public TipDialog(Context context, String descrip) {
        dialog = new Dialog(context, R.style.dialog);
        Window window=dialog.getWindow();
        LayoutParams lp=window.getAttributes();
        // Offsets the window 30 pixels left and 20 down, relative to where its gravity places it.
        lp.x=-30;
        lp.y=20;
        window.setAttributes(lp);
        window.setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(context).inflate(R.layout.tip, null);
        TextView descriptionTextView= (TextView) view.findViewById(R.id.description);
        // A null or empty description leaves the layout's own text in place.
        if (descrip!=null&&!descrip.equals("")) {
            descriptionTextView.setText(descrip);
        }
        dialog.setContentView(view);
        // Outside touches do not close it, so code must call hide or dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setFeatureDrawableAlpha(0, 0);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();

    }

    public void dismiss() {
        dialog.dismiss();
    }
}
