/*
 * Shows the blog news page; onCreate only inflates its fixed layout and keeps no state.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;

import com.zalrinia.tfbbs.R;

public class BlogNews extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_blog_news);
	}
}
