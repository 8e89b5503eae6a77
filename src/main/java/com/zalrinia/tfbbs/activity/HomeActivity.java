/*
 * Home page with a banner slider built from cached focus posts and a list of cached hot posts.
 * onCreate parses both caches, then initView builds the page from them. After that, loads of the
 * same two URLs start with no handler to report to. initView also starts AutoScrollThread for the
 * banner and sets HomeLoadMoreListener on the scroll view. The handlers and listeners are given
 * this activity so they can reach its fields.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.PostsThumAdapter;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewNoScroll;
import com.zalrinia.tfbbs.control.ScrollViewExtend;
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.indicator.DotIndicator;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.utility.FileCache;
import com.zalrinia.tfbbs.utility.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends ExitConfirmActivity {

	public HomeActivity() {
		super();
	}

	ArrayList slideViews = null;
	private ViewGroup pageRoot = null;
	ViewPager slidePager = null;
	Context context = this;
	private ViewGroup circleContainer = null;
	ImageView[] circleImages = null;// 圆圈图片container
	TextView slideTitleView = null;// 标题控件
	DotIndicator slideHelper = null;
	/**
	 * Index of the banner page on screen; slideCount holds the number of pages taken from the
	 * banner adapter.
	 */
	int currentSlide = 0;
	int slideCount = 0;

	List thumbs = new ArrayList();
	List hotThumbs = new ArrayList();
	boolean isLoadingThumbs = false;
	boolean isLoadingHot = false;

	int pageNo = 1;

	LinearLayout newsButtonLayout;

	Handler thumbHandler = new HomePostsHandler(this);
	private Handler hotHandler = new HomeMorePostsHandler(this);
	/**
	 * A Thread can be started only once, so initView, which starts it, may run only once per
	 * instance; a second call would throw IllegalThreadStateException.
	 */
	Thread slideThread = new AutoScrollThread(this);
	Handler refreshHandler = new HomePageScrollHandler(this);

	ListViewNoScroll contentList;
	ListViewNoScroll moreContentList;
	ScrollViewExtend refreshScrollView;
	TextView noMoreText;

	/**
	 * Builds the whole page: banner, dots and lists.
	 */
	private void initView() {

		// 下面是滑动图片的控件
		slideViews = new ArrayList();
		pageRoot = (ViewGroup) getLayoutInflater().inflate(R.layout.page_home,
				null);
		setContentView(pageRoot);
		
		slidePager = (ViewPager) pageRoot.findViewById(R.id.image_slide_page);
		newsButtonLayout = (LinearLayout) pageRoot
				.findViewById(R.id.newsButtonPro);
		noMoreText = (TextView) pageRoot.findViewById(R.id.text_nomore);

		refreshScrollView = (ScrollViewExtend) pageRoot
				.findViewById(R.id.content_sv);

		refreshScrollView.setOnRefreshListener(new HomeLoadMoreListener(this));

		// One banner view and one dot are made for each focus post, so three cached posts give the
		// pager three views and the container three dots.
		int size = thumbs.size();
		circleImages = new ImageView[size];
		circleContainer = (ViewGroup) pageRoot.findViewById(R.id.layout_circle_images);

		slideHelper = new DotIndicator(this);
		slideHelper.initDots(size);

		for (int i = 0; i < size; i++) {
			PostsThum thum = (PostsThum) thumbs.get(i);
			slideViews.add(slideHelper.createThumbView(thum
					.getImgUrl(), thum.getTid()));
			circleImages[i] = slideHelper.createDot(i);
			circleContainer.addView(slideHelper
					.wrapView(circleImages[i], 5, 5));
		}

		// With no focus posts, no title is set and slideTitleView stays null.
		if (size > 0) {
			PostsThum thum = (PostsThum) thumbs.get(0);
			slideTitleView = (TextView) pageRoot.findViewById(R.id.tvSlideTitle);
			slideTitleView.setText(thum.getSubject());
		}

		slidePager.setAdapter(new HomeBannerAdapter(this));
		slidePager.setOnPageChangeListener(new HomePageChangeListener(this));
		// The page count is read from the adapter after it is set, not from size.
		slideCount = slidePager.getAdapter().getCount();

		slideThread.start();

		contentList = (ListViewNoScroll) pageRoot.findViewById(R.id.content_lv);
		contentList.setFocusable(false);

		moreContentList = (ListViewNoScroll)pageRoot.findViewById(R.id.more_content_lv);

		// The adapter receives the hotThumbs list parsed in onCreate. Assigning a new list to the
		// field later would not change what the adapter holds.
		contentList.setAdapter(new PostsThumAdapter(hotThumbs, context));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Entry and finish times are logged to measure how long onCreate takes.
		Log.v("activity", this.getClass().getName() + "enter time:"
				+ (new java.util.Date()).getTime());
		super.onCreate(savedInstanceState);

		String thumbString;
		String hotString;

		// The cached JSON must be parsed before initView, because the layout sizes itself
		// from these lists.
		thumbString = FileCache.getInstance().getJson(ApiUrls.FOCUS_URL);
		thumbs = (List) JSONUtils.fromJSON(thumbString, ArrayList.class, PostsThum.class);

		hotString = FileCache.getInstance().getJson(ApiUrls.HOT_THREAD_URL);
		hotThumbs = (List) JSONUtils.fromJSON(hotString, ArrayList.class, PostsThum.class);

		initView();

		new JsonLoadTask(null, ApiUrls.FOCUS_URL, context).execute();
		new JsonLoadTask(null, ApiUrls.HOT_THREAD_URL, context).execute();

		Log.v("activity", this.getClass().getName() + "finish create time:"
				+ (new java.util.Date()).getTime());
	}
}
