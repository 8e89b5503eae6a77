/*
 * Fragment hosting a horizontal navigation strip of forums. onCreateView registers the fragment as
 * the strip's PositionClickListener. setForums stores the list and installs a NavigationAdapter
 * over it, and click maps the reported position back to a Forum for the ForumClickListener.
 * selectItem, centerItem and setForums all use the strip, so they must be called after
 * onCreateView.
 */
package com.zalrinia.tfbbs.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.control.NavigationHorizontalScrollView;
import com.zalrinia.tfbbs.control.PositionClickListener;
import com.zalrinia.tfbbs.entity.Forum;

import java.util.List;

public class NavigationFragment extends Fragment implements PositionClickListener {

    /**
     * Package-private so NavigationAdapter can read it; both click and the adapter index into it
     * by position.
     */
    List forums;
    private ForumClickListener forumClickListener;
    private NavigationHorizontalScrollView horizontalScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation, null);
        horizontalScrollView = (NavigationHorizontalScrollView) view
                .findViewById(R.id.horizontal_scrollview);
        horizontalScrollView.setOnNavigationItemClickListener(this);
        return view;
    }

    public void selectItem(int position) {
        View view = horizontalScrollView.getItemView(position);
        // Goes through the strip's onClick, whereas centerItem hands the view to the strip's
        // selectItem.
        horizontalScrollView.onClick(view);
    }

    public void setItemClickListener(ForumClickListener forumClickListener) {
        this.forumClickListener = forumClickListener;
    }

    public void setForums(List forums) {
        this.forums = forums;
        horizontalScrollView.setAdapter(new NavigationAdapter(this));
    }

    public void centerItem(int position) {
        View view = horizontalScrollView.getItemView(position);

        horizontalScrollView.selectItem(view);
    }

    @Override
    public void click(int position) {
        // Clicks that arrive before a listener is set are ignored.
        if (forumClickListener != null) {
            forumClickListener.onForumClick((Forum) forums.get(position),
                    position);
        }
    }
}
