/*
 * Renders a thread's posts as list rows: the subject above the first post, the author's avatar and
 * name, the date with a floor number, and a content area rebuilt from the message on every bind.
 * The message is split on [attach] markers. Short pieces that name an attachment become image
 * views; other pieces become HTML TextViews whose images load through a per-piece HtmlTextHandler.
 * Attachments from the post's image list that never appeared inline are appended after the text.
 * Tapping an attachment image opens its full URL through onClick here, and tapping the avatar or
 * name goes through UserClickListener.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.control.PostLinkMovementMethod;
import com.zalrinia.tfbbs.activity.ScaleTypeCenterInside;
import com.zalrinia.tfbbs.entity.Attachment;
import com.zalrinia.tfbbs.entity.PostsDetail;
import com.zalrinia.tfbbs.entity.PostsDetailThum;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;
import com.zalrinia.tfbbs.utility.DynamicImgUtil;
import com.zalrinia.tfbbs.views.RecyclingImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 帖子详情适配器
 */
public class PostDetailAdapter extends BaseAdapter implements View.OnClickListener {

	private PostsDetailThum thread;

	private PostsDetail[] posts;

	Context context;

	/**
	 * limit holds the number of posts; the constructor and setThread both reset it from the post
	 * list, and getItem and getItemId clamp positions to it.
	 */
	public int limit = 10;

	private PostDetailAdapter() {
	}

	public PostsDetailThum getThread() {
		return thread;
	}

	/**
	 * thread and posts are replaced together; this method does not call notifyDataSetChanged
	 * itself.
	 */
	public void setThread(PostsDetailThum thread) {
		this.thread = thread;
		this.posts = thread.getPostlist();
		limit = posts.length;
	}

	public PostDetailAdapter(PostsDetailThum thread, Context context) {
		this.thread = thread;
		this.posts = thread.getPostlist();
		this.context = context;
		limit = posts.length;
	}

	@Override
	public int getCount() {
		Log.i("count", "" + posts.length);
		return posts.length;
	}

	@Override
	public Object getItem(int position) {

		// With limit 4, position 6 returns posts[3], and getItemId gives 4.
		if (position >= limit) {
			return posts[limit - 1];
		} else {
			return posts[position];
		}
	}

	@Override
	public long getItemId(int position) {
		if (position >= limit) {
			return limit;
		} else {
			return position;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 行级对象
		View row = convertView;
		// Holder对象
		PostDetailHolder holder = null;

		// A new row gets a holder with its views looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			// 通过LayoutInflater将xml中定义的布局解析到程序中
			LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(R.layout.listview_item_detail, null);
			holder = new PostDetailHolder(this);
			holder.titleView = (TextView) row.findViewById(R.id.post_title);
			holder.avatarView = (RecyclingImageView) row
					.findViewById(R.id.user_avtar);
			holder.nameView = (TextView) row.findViewById(R.id.post_user_name);
			holder.dateView = (TextView) row.findViewById(R.id.content_dateline);
			holder.contentLayout = (LinearLayout) row
					.findViewById(R.id.post_detail_rl);
			row.setTag(holder);
		} else {
			holder = (PostDetailHolder) convertView.getTag();
		}
		PostsDetail post = (PostsDetail) getItem(position);
		// The subject shows only above the first post.
		if (position == 0) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(thread.getSubject());
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		String avatar = post.getAvatar();
		if (avatar != null && avatar.indexOf("http://") != -1) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					this.context.getResources(),
					R.drawable.empty_photo_little);
			holder.avatarView.setImageBitmap(bitmap);
			new BbsAsyncImageLoader(context).loadAndSaveImage(avatar,
					holder.avatarView);
		} else {
			// a recycled row must not keep the previous author's avatar
			holder.avatarView.setImageResource(R.drawable.empty_photo_little);
		}
		// The author id becomes the view id, which UserClickListener reads back as the uid; the
		// name view gets the same id.
		holder.avatarView.setId(post.getAuthorid());

		holder.avatarView.setOnClickListener(clickListener);

		holder.nameView.setText(post.getAuthor());
		holder.nameView.setId(post.getAuthorid());
		holder.nameView.setOnClickListener(clickListener);

		// The floor number is position + 1, so position 0 shows "(1楼)".
		holder.dateView.setText(post.getDateline() + "   (" + (position + 1)
				+ "楼)");
		LinearLayout content = holder.contentLayout;
		// Recycled rows still hold the previous post's content views, so they are cleared before
		// rebuilding.
		if (content.getChildCount() > 0) {
			content.removeAllViews();
		}
		// img tags declared with width="1" height="1" are removed before splitting, so they
		// produce no view.
		String postText = post.getMessage().replaceAll(
				"(<img [\\s\\S]*? width=\"1\" height=\"1\" [\\s\\S]*? />)",
				"");

		Map<String, LinkedHashMap<String, String>> atts = post
				.getAttachments();
		Pattern pt = Pattern.compile("(\\[attach]|\\[/attach\\])");
		// Example: "Hi [attach]123[/attach] bye" splits into "Hi ", "123" and " bye". "123" is
		// shorter than 15 characters, so it becomes an image view if the attachments map has key
		// "123", and text otherwise.
		String[] strs = pt.split(postText);
		List<String> patts = new ArrayList<String>();
		for (String s : strs) {

			TextView tv = new TextView(this.context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			lp.setMargins(10, 2, 10, 2);
			tv.setLayoutParams(lp);
			tv.setTextColor(context.getResources().getColor(
					R.color.light_black));
			// Each piece gets its own handler bound to its own TextView, so a message to it
			// redraws only that piece.
			HtmlTextHandler handler = new HtmlTextHandler(this, tv, s);
			// Pieces holding a link open it through the shared link handler.
			if (s.contains("<a ")) {
				tv.setMovementMethod(PostLinkMovementMethod.getInstance(context));
			}
			// Short non-blank pieces are shown as attachments when the post has one under that id,
			// and as text otherwise.
			if (s.length() < 15 && !s.trim().equals("")) {
				LinkedHashMap<String, String> att = atts != null ? atts.get(s) : null;
				if (att != null) {
					Attachment a = new Attachment();
					a.setUrl(att.get("url"));
					a.setAttachment(att.get("attachment"));
					// Ids placed inline are recorded in patts so the image-list pass below can
					// skip them.
					patts.add(s);
					// The full URL is url plus attachment. It is kept as the tag for onClick,
					// while the view loads the thumbnail URL DynamicImgUtil builds with 300.
					final String imgurl = a.getUrl() + a.getAttachment();
					String thumImgUrl = DynamicImgUtil.getThumImgUrl(
							a.getUrl() + a.getAttachment(), 300);
					RecyclingImageView iv = new RecyclingImageView(context);
					iv.setOnClickListener(this);
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					iv.setTag(imgurl);
					LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp1.setMargins(10, 7, 10, 7);
					iv.setLayoutParams(lp1);
					iv.setPadding(10, 7, 10, 7);
					Bitmap vv = BitmapFactory
							.decodeResource(this.context.getResources(),
									R.drawable.empty_photo);
					iv.setImageBitmap(vv);
					new BbsAsyncImageLoader(context).loadAndSaveImage(
							thumImgUrl, iv);
					content.addView(iv);

				} else {
					tv.setText(Html.fromHtml(s, new HandlerImageGetter(this,
							handler), null));
					content.addView(tv);
				}

			} else if (s.length() >= 15 && !s.trim().equals("")) {
				// Pieces of 15 or more characters always render as text, and blank pieces of any
				// length add no view.
				tv.setText(Html.fromHtml(s, new PlaceholderHandlerImageGetter(
						this, handler), null));
				content.addView(tv);
			}
		}
		String[] imgs = post.getImagelist();
		List<String> uimgs = new ArrayList<String>();
		if (imgs != null) {
			// When the image list and the inline count match, nothing is appended. Otherwise each
			// listed id not found in patts is appended, if the attachments map has it. Example:
			// image list ["5","6"] with "5" placed inline appends only "6".
			if (imgs.length != patts.size()) {
				for (String img : imgs) {
					boolean b = false;
					for (String stemp : patts) {
						if (img.equals(stemp)) {
							b = true;
							break;
						}
					}
					if (!b) {
						uimgs.add(img);
					}
				}
				for (String img : uimgs) {
					if (atts == null) {
						continue;
					}
					LinkedHashMap<String, String> att = atts.get(img);
					if (att == null) {
						continue;
					}
					Attachment a = new Attachment();
					a.setUrl(att.get("url"));
					a.setAttachment(att.get("attachment"));

					final String imgurl = a.getUrl() + a.getAttachment();
					String thumImgUrl = DynamicImgUtil.getThumImgUrl(
							a.getUrl() + a.getAttachment(), 300);
					RecyclingImageView iv = new RecyclingImageView(context);
					iv.setOnClickListener(this);
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

					iv.setTag(imgurl);
					// These trailing images keep their aspect ratio when their size is adjusted to
					// the loaded bitmap.
					iv.setAdjustViewBounds(true);
					Bitmap vv = BitmapFactory
							.decodeResource(this.context.getResources(),
									R.drawable.empty_photo);
					iv.setImageBitmap(vv);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10, 3, 10, 3);
					iv.setLayoutParams(lp);
					new BbsAsyncImageLoader(context).loadAndSaveImage(
							thumImgUrl, iv);

					content.addView(iv);

				}
			}

		}
		return row;
	}

	Html.ImageGetter imageGetter = new PostDetailImageGetter(this);

	/**
	 * One listener instance serves the avatar and name views of every row.
	 */
	View.OnClickListener clickListener = new UserClickListener(this);

	@Override
	public void onClick(View v) {
		// Only attachment image views send clicks here, and each is tagged with its full URL,
		// which is passed as the "imgurl" extra.
		String imgurl = (String) v.getTag();

		Bundle bundle = new Bundle();
		bundle.putString("imgurl", imgurl);
		Intent intentItem = new Intent(this.context,
				ScaleTypeCenterInside.class);

		intentItem.putExtras(bundle);
		this.context.startActivity(intentItem);
	}
}
