/*
 * Callback that receives the tapped Forum together with its list position.
 */
package com.zalrinia.tfbbs.views;

import com.zalrinia.tfbbs.entity.Forum;

public interface ForumClickListener {
    void onForumClick(Forum forum, int position);
}
