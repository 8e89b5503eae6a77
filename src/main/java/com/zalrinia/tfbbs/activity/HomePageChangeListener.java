/*
 * Keeps the home slideshow in step with the pager. On each page selection it stores the index as
 * currentSlide, passes it to slideHelper, shows that post's subject as the title and marks the
 * matching dot.
 */
package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.PostsThum;

class HomePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final HomeActivity activity;
	
	HomePageChangeListener(HomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int arg0) {
		activity.currentSlide = arg0;
		activity.slideHelper.setCurrentIndex(arg0);
		PostsThum post = (PostsThum)activity.thumbs.get(arg0);
		activity.slideTitleView.setText(post.getSubject());
		
		// The selected dot is set on every pass and every other dot is cleared, so exactly one
		// stays highlighted.
		for (int i = 0; i < activity.circleImages.length; i++) {
			activity.circleImages[arg0].setBackgroundResource(R.drawable.dot_selected);
			if (arg0 != i) {
				activity.circleImages[i].setBackgroundResource(R.drawable.dot_none);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		//Not used now
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		//Not used now
	}
}
