/*
 * Opens PostDetailActivity for a clicked thumbnail and passes the view's id as the string extra
 * tid, so the view's id must be the thread id.
 */
package com.zalrinia.tfbbs.indicator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrinia.tfbbs.activity.PostDetailActivity;

class PostClickListener implements View.OnClickListener {
	final DotIndicator owner;

	PostClickListener(final DotIndicator owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		Bundle bundle = new Bundle();
		// 传递帖子的id号
		bundle.putString("tid", id + "");
		Intent intent = new Intent(owner.context, PostDetailActivity.class);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}
}
