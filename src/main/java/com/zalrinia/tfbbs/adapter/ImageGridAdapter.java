/*
 * Shows a grid of image URLs, each drawn from FileCache by its file name over a placeholder. A
 * long press on an image opens a delete prompt through ImageLongClickListener, and
 * RemoveImageListener then removes one index from both images and imageNames. So setImages must
 * have supplied imageNames, in the same order and length as images, before any delete.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.utility.FileCache;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	/**
	 * The constructor sets this to the first list's size; setImages does not update it.
	 */
	public int limit = 10;
	
	List images;
	Context context;
	List imageNames;
	
	private ImageGridAdapter() {
	}

	public ImageGridAdapter(List images, Context context) {
		this.images = images;
		this.context = context;
		limit= images.size();
	}

	/**
	 * Removal uses one index for both lists, so they must stay parallel.
	 */
	public void setImages(List images, List imageNames) {
		this.images = images;
		this.imageNames = imageNames;
	}
	
	@Override
	public int getCount() {
		return this.images.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= this.images.size()) {
			return this.images.get(this.images.size() - 1);
		}
		return this.images.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (position >= this.images.size()) {
			return this.images.size();
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;
		ImageViewHolder holder = null;

		if (convertView == null) { // 自己写缓存处理
			view = inflater.inflate(R.layout.listview_item_grid_img, null);
			// Storing the holder as the tag lets recycled views skip the findViewById lookups.
			holder = new ImageViewHolder(this);
			holder.image = (RecyclingImageView) view.findViewById(R.id.content_img);
			holder.deleteView = (RecyclingImageView) view.findViewById(R.id.content_delete);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ImageViewHolder) view.getTag();
		}

		// 图片缓存处理
		String url = (String) getItem(position);
		// A null or empty URL leaves the recycled view's previous bitmap in place.
		if(url != null && !url.equals("")) {
			RecyclingImageView imageView = holder.image;
			imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo));
			// The name is the text after the last slash: "a/b/c.jpg" gives "c.jpg". With no slash,
			// lastIndexOf gives -1, so the whole string is used.
			String iamgeName = url.substring(url.lastIndexOf("/")+1, url.length());
			Bitmap bmp = FileCache.getInstance().getBmpByName(iamgeName);
			if(bmp != null) {
				imageView.setImageBitmap(bmp);
			} 
		}
		// ImageLongClickListener reads this position as the index to delete.
		holder.image.setTag(position);
		holder.image.setLongClickable(true);
		holder.image.setOnLongClickListener(new ImageLongClickListener(this));
		// Only the URL is tagged on the delete view; no listener is attached here.
		holder.deleteView.setTag(url);
		return view;
	}
}
