/*
 * Progress dialog showing one labelled bar per uploaded picture. The constructor sizes the bar and
 * label arrays to count and builds a label format with the total built in. onCreate binds the
 * arrays to views in the upload_progress_pic layout. After that, updateProgress and the label
 * setters address a row by its zero-based index.
 */
package com.zalrinia.tfbbs.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;

public class UploadProgressDialog extends ProgressDialog {

    private int count;
    private Context context;
    private ProgressBar[] progressBars;
    private TextView[] labelViews;
    private LinearLayout layout;
    String progressFormat = "";

    public UploadProgressDialog(Context context, int count) {
        super(context, R.style.picuploaddialog);
        this.count = count;
        this.context = context;
        progressBars = new ProgressBar[count];
        labelViews = new TextView[count];
        // With count 3 the format is 第(%s/3)张图片,进度:%s, so updateProgress(45, 1) shows
        // 第(2/3)张图片,进度:45%.
        progressFormat = "第(%s/" + this.count + ")张图片,进度:%s";
        setCanceledOnTouchOutside(false);
    }

    public void updateProgress(int progress, int which) {
        // which must lie in 0..count-1. The arrays hold views only after onCreate has run, that
        // is, once the dialog has been shown.
        progressBars[which].setProgress(progress);
        setLabelText(
                String.format(progressFormat, "" + (which + 1), progress + "%"),
                which);
    }

    public void setLabelText(String title, int which) {
        labelViews[which].setText(title);
    }

    public void setLabelColorAndText(String title, int which, int color) {
        TextView textView = labelViews[which];
        textView.setTextColor(color);
        textView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.upload_progress_pic, null);
        for (int ii = 0; ii < count; ii++) {
            // Children alternate label then bar, so row ii uses children 2*ii and 2*ii+1. The
            // layout needs at least 2*count children, and rows used here are made visible.
            ProgressBar progressBar = (ProgressBar) layout.getChildAt(2 * ii
                    + 1);
            progressBar.setVisibility(View.VISIBLE);
            TextView l = (TextView) layout.getChildAt(2 * ii);
            l.setVisibility(View.VISIBLE);
            l.setText(String.format(progressFormat, "" + (ii + 1), "0%"));
            progressBars[ii] = progressBar;
            labelViews[ii] = l;
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout, layoutParams);

        setCanceledOnTouchOutside(false);
        setCancelable(false);// 不可取消
    }
}
