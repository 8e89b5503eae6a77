/*
 * Builds a dialog whose list shows the given forums through ForumNavAdapter. The DataCallback is
 * passed on to that adapter, so item selection is reported there. The dialog is created once in
 * the constructor and reused by show and hide.
 */
package com.zalrinia.tfbbs.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.ForumNavAdapter;
import com.zalrinia.tfbbs.callback.DataCallback;

import java.util.List;

public class ForumChooseDialog {

    private Activity activity;
    private List forums;
    private DataCallback listener;
    private Dialog dialog;

    public ForumChooseDialog(Activity activity, List forums,
                             DataCallback listener) {
        this.forums = forums;
        this.listener = listener;
        this.activity = activity;
        dialog = new Dialog(this.activity, R.style.choseForumDialog);

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view = inflater.inflate(R.layout.forum_choose, null);
        ListView listView = (ListView) view.findViewById(R.id.forum_choose);
        listView.setAdapter(new ForumNavAdapter(this.forums, this.activity,
                this.listener));

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        // hide keeps the dialog and its list, so a later show redisplays them without rebuilding.
        dialog.hide();
    }
}
