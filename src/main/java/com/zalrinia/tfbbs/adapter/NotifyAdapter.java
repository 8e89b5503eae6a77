/*
 * Turns Notify entries into rows with an avatar, a formatted time and a stack of note lines. Each
 * call to getView first resets the avatar to the system bitmap. For a positive author id it then
 * starts an async head-image load and makes the avatar open that user's profile through
 * ProfileClickListener, which reads the uid stored in the view's tag. The note is split with
 * Utility.splitNotify, and each non-blank piece becomes its own HTML-rendered TextView inside the
 * row's note container. One layoutParams instance is shared by every note view.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.control.PostLinkMovementMethod;
import com.zalrinia.tfbbs.entity.Notify;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;
import com.zalrinia.tfbbs.utility.HeadUrlUtil;
import com.zalrinia.tfbbs.utility.Utility;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {

	public int itemCount = 10;

	Context context;
	private AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
			AbsListView.LayoutParams.WRAP_CONTENT,
			AbsListView.LayoutParams.WRAP_CONTENT);

	private List items;

	private NotifyAdapter() {
	}

	public NotifyAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		itemCount = items.size();
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= items.size() ? items.get(items.size()) : items
				.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id >= items.size() ? items.size() : id;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View cView = conView;

		if (cView == null) {
			cView = inflater.inflate(R.layout.listview_item_notify, null);
		}

		Notify item = (Notify) this.getItem(position);

		RecyclingImageView header = (RecyclingImageView) cView
				.findViewById(R.id.content_header);

		// Integer.parseInt throws NumberFormatException for an author id that is not numeric. In
		// the same way, Long.valueOf below fails on a non-numeric dateline.
		int uid = Integer.parseInt(item.getAuthorid());
		// The default bitmap is set before any load starts. A recycled row therefore does not show
		// the previous user's avatar while the new one is loading.
		Bitmap ok = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.systempm);
		header.setImageBitmap(ok);
		if (uid > 0) {
			String headUrl = HeadUrlUtil.getSmallHead(uid);

			BbsAsyncImageLoader loader = new BbsAsyncImageLoader(context);
			loader.loadAndSaveImage(headUrl, header);

			// The uid is stored in the view's tag, where ProfileClickListener reads and unboxes
			// it.
			header.setTag(Integer.valueOf(uid));
			header.setOnClickListener(new ProfileClickListener(this));
		} else {
			// Clearing the listener stops a recycled row from opening the previous row's profile
			// when the author id is 0 or negative.
			header.setOnClickListener(null);
		}

		TextView time = (TextView) cView.findViewById(R.id.content_time);
		time.setText(Utility.formatTime(Long.valueOf(item.getDateline())));
		time.setGravity(Gravity.LEFT);

		LinearLayout nl = (LinearLayout) cView.findViewById(R.id.note_lv);
		// Recycled rows still hold the note views from their last use, so those views are removed
		// before the new notes are added.
		if (nl.getChildCount() > 0) {
			nl.removeAllViews();
		}

		List notes = Utility.splitNotify(item.getNote());

		for (int i = 0; i < notes.size(); ++i) {
			String no = (String) notes.get(i);
			no = no.trim();
			// Pieces that are empty after trimming are skipped, so blank segments from the split
			// add no empty lines.
			if (!no.equals("")) {
				TextView nv = new TextView(context);
				nv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				nv.setTextColor(context.getResources().getColor(
						R.color.light_black));
				nv.setLayoutParams(layoutParams);
				nv.setText(Html.fromHtml(no, null, null));
				nv.setGravity(Gravity.LEFT);
				// notes that are a single link become clickable
				if (no.matches("(<a .*?</a>)")) {
					nv.setMovementMethod(PostLinkMovementMethod
							.getInstance(context));
				}
				nl.addView(nv, layoutParams);
			}
		}

		return cView;
	}

}
