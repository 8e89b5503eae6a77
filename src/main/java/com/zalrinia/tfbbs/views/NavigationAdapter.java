/*
 * Adapter that gives the navigation scroll view one text item per forum. It reads the owning
 * NavigationFragment's forums list on every call, so it reflects whatever list the fragment
 * currently holds.
 */
package com.zalrinia.tfbbs.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.Forum;

class NavigationAdapter extends BaseAdapter {

    final NavigationFragment fragment;

    NavigationAdapter(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.forums.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.forums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null)
            view = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.navigation_item, null);
        else
            view = convertView;
        // The navigation_item layout's root must be a TextView, because the recycled or inflated
        // view is cast to one and given the forum name.
        TextView tv = (TextView) view;
        Forum forum = (Forum) fragment.forums.get(position);
        tv.setText(forum.getName());

        return view;
    }
}
