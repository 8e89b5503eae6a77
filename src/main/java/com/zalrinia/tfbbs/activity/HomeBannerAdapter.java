/*
 * Pages the home screen's slideViews list through a ViewPager. Each page is the view stored at its
 * position: it is added to the pager when the page is instantiated and removed when the page is
 * destroyed.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

class HomeBannerAdapter extends android.support.v4.view.PagerAdapter {
	
	final HomeActivity activity;
	HomeBannerAdapter(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.slideViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ViewPager vp = (ViewPager) container;
		vp.addView((View) activity.slideViews.get(position));
		return activity.slideViews.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager vp = (ViewPager) container;
		vp.removeView((View) activity.slideViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// This identity test works because instantiateItem returns the view itself as the page
		// key.
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores what it gets, so pages always come from
		// slideViews.
		return null;
	}

	@Override
	public void finishUpdate(View arg0) {
	}

}
