package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;
import com.zalrinia.tfbbs.utility.DynamicImgUtil;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

/**
 * 帖子列表适配器
 * 
 */
public class PostsThumAdapter extends BaseAdapter {
	/**
	 * limit is set to the list size in the constructor only; setItems leaves it unchanged, and the
	 * methods here read items.size() instead.
	 */
	public int limit = 10;

	private List items;

	private Context context;

	public List getItems() {
		return items;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	private PostsThumAdapter() {
	}

	public PostsThumAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		limit = items.size();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Past-the-end positions return the last thread, e.g. position 12 of 10 gives
		// items.get(9).
		if (position >= items.size()) {
			return items.get(items.size() - 1);
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		if (position >= items.size()) {
			return items.size();
		} else {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Holder对象
		PostsThumHolder holder = null;
		// A new row gets its views looked up once into the holder; a recycled row reads the holder
		// back from its tag.
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(R.layout.listview_item, null);
			holder = new PostsThumHolder(this);
			holder.titleView = (TextView) row.findViewById(R.id.content_title);
			holder.subtitleView = (TextView) row.findViewById(R.id.content_des);
			holder.imageView = (RecyclingImageView) row.findViewById(R.id.content_img);
			row.setTag(holder);
		} else {
			holder = (PostsThumHolder) row.getTag();
		}

		PostsThum thread = (PostsThum) getItem(position);
		holder.titleView.setText(thread.getSubject());
		holder.titleView.setGravity(Gravity.LEFT);
		holder.subtitleView.setText(thread.getDes());
		holder.subtitleView.setGravity(Gravity.LEFT);
		String url = thread.getImgUrl();
		if (url != null && url.indexOf("http://") != -1) {
			// The placeholder is shown before the async load, so a recycled row does not keep the
			// previous thread's picture while loading.
			Bitmap bitmap = BitmapFactory.decodeResource(
					this.context.getResources(), R.drawable.empty_photo);
			holder.imageView.setImageBitmap(bitmap);
			holder.imageView.setVisibility(View.VISIBLE);

			String thumbUrl = DynamicImgUtil.getThumImgUrl(thread.getImgUrl(),
					100);

			new BbsAsyncImageLoader(context).loadAndSaveImage(thumbUrl,
					holder.imageView);
		} else {
			// Rows without an image hide it; the load branch shows it again on a recycled row.
			holder.imageView.setImageDrawable(null);
			holder.imageView.setVisibility(View.GONE);
		}
		// Setting the tid as the view id makes each row carry its thread id.
		row.setId(thread.getTid());
		return row;
	}

}
