/*
 * Horizontal strip of tappable items built from a BaseAdapter, with one item shaded as selected
 * and optional arrows showing whether more content lies left or right. refreshViews creates every
 * item view, caches it in a SparseArray keyed by position and lays them all out in one row.
 * onClick and selectItem move the shading by looking the view up in that cache. Scrolling updates
 * the arrows from the scroll offset, extent and range.
 */
package com.zalrinia.tfbbs.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrinia.tfbbs.R;

public class NavigationHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

	private Context context;
	private BaseAdapter adapter;

	private FrameLayout container;
	private SparseArray viewCache;
	private PositionClickListener itemClickListener;

	/**
	 * Position of the shaded item; it starts at 0, so the first item is shaded on the first build.
	 */
	int selectedIndex;

	private ImageView rightArrow;
	private ImageView leftArrow;

	public NavigationHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();

	}

	public NavigationHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	// show or hide the arrows by scroll position
	private void updateArrows() {
		int scrollX = computeHorizontalScrollOffset();
		int vWidth = computeHorizontalScrollExtent();
		int scrollXWidth = scrollX + vWidth;
		int innerWidth = computeHorizontalScrollRange();

		// Example with extent 300 and range 800: offset 0 gives 300, equal to the extent, so the
		// left arrow hides; offset 200 gives 500 and both show; offset 500 gives 800 and the right
		// arrow hides.
		if (scrollXWidth > vWidth && scrollXWidth < innerWidth) {
			if (leftArrow != null) {
				leftArrow.setVisibility(View.VISIBLE);
			}
			if (rightArrow != null) {
				rightArrow.setVisibility(View.VISIBLE);
			}
		} else if (scrollXWidth == vWidth) {
			if (leftArrow != null) {
				leftArrow.setVisibility(View.INVISIBLE);
			}
		} else if (scrollXWidth >= innerWidth) {
			if (rightArrow != null) {
				rightArrow.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void initView() {
		container = new FrameLayout(getContext());
		container.setLayoutParams(
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(container);

		viewCache = new SparseArray();
	}

	/**
	 * populate out all items
	 */
	final void refreshViews() {
		// Clearing first means viewCache.get(i) is null for every i when getView runs, so each
		// item view is created anew rather than reused.
		viewCache.clear();
		if (adapter != null) {
			LinearLayout layout = new LinearLayout(getContext());
			View theView;
			for (int i = 0; i < adapter.getCount(); i++) {
				theView = adapter.getView(i, (View) viewCache.get(i), this);
				if (i == selectedIndex) {
					theView.setBackgroundResource(R.color.back_gray);
				}
				theView.setOnClickListener(this);
				viewCache.put(i, theView);
				layout.addView((View) viewCache.get(i));
			}
			container.removeAllViews();
			container.addView(layout);
		}
	}

	public View getItemView(int index) {
		int maxIndex = viewCache.size() - 1;
		// Indexes past the end clamp to the last item: with 3 items, index 5 returns item 2.
		return (View) viewCache.get(index > maxIndex ? maxIndex : index);
	}

	/**
	 * set the item to be selected
	 * 
	 * @param view
	 */
	public void selectItem(View view) {
		if (itemClickListener != null) {
			// SparseArray.indexOfValue compares with ==, and keys 0..n-1 were put in ascending
			// order, so the index found equals the item's position.
			int position = viewCache.indexOfValue(view);
			View v = (View) viewCache.get(selectedIndex);
			v.setBackgroundColor(Color.argb(0, 0, 255, 0));
			this.selectedIndex = position;
			view.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			this.selectedIndex = position;
		}
	}

	@Override
	public void onClick(View view) {
		if (itemClickListener != null) {
			// Shades the tapped item as selectItem does, then reports its position to the
			// listener.
			int position = viewCache.indexOfValue(view);
			View v = (View) viewCache.get(selectedIndex);
			v.setBackgroundColor(Color.argb(0, 0, 255, 0));
			this.selectedIndex = position;
			view.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
			this.selectedIndex = position;
			itemClickListener.click(position);
		}
	}

	/**
	 * if scrolled, let arrows know
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		updateArrows();
	}

	public void setAdapter(BaseAdapter adapter) {
		if (adapter != null) {
			this.adapter = adapter;
			// Each call registers another NavigationObserver on the adapter, then notifies the
			// adapter's observers of a data change.
			this.adapter.registerDataSetObserver(new NavigationObserver(this));
			this.adapter.notifyDataSetChanged();
		}
	}

	public void setOnNavigationItemClickListener(PositionClickListener listener) {
		this.itemClickListener = listener;
	}
}
