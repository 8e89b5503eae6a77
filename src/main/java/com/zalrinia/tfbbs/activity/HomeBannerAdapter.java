package com.zalrinia.tfbbs.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages over activity.slideViews. Each slide view is added to the pager when it is instantiated
 * and removed when it is destroyed.
 */
class HomeBannerAdapter extends android.support.v4.view.ae {
	
	final HomeActivity activity;
	HomeBannerAdapter(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public int a() {
		return activity.slideViews.size();
	}

	@Override
	public int a(Object object) {
		return super.a(object);
	}

	@Override
	public Object a(View container, int position) {
		ViewPager vp = (ViewPager) container;
		vp.addView((View) activity.slideViews.get(position));
		// The view itself serves as the page key, which is why the identity check below matches a
		// page to its view.
		return activity.slideViews.get(position);
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void a(View arg0) {

	}

	@Override
	public void a(View container, int position, Object object) {
		ViewPager vp = (ViewPager) container;
		vp.removeView((View) activity.slideViews.get(position));
	}

	@Override
	public boolean a(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Parcelable b() {
		return null;
	}

	@Override
	public void b(View arg0) {
	}

}
