/*
 * Shows the posts of one forum at a time, next to a navigation fragment that lists the user's
 * saved forums merged with the cached recommended forums. onCreate builds that merged list, and
 * the first onResume builds the layout and loads the first forum. Later resumes rebuild the list
 * and reselect the forum that was last clicked, matched by name. Forum clicks and refresh set
 * forumId and page, then call loadForum, which clears the list and sends the posts request with
 * its reply going to dataHandler. The merge code appears in both onCreate and onResume, so a
 * change to one must be copied to the other.
 */
package com.zalrinia.tfbbs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.PostsThumWithoutPicAdapter;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewForLoading;
import com.zalrinia.tfbbs.entity.Forum;
import com.zalrinia.tfbbs.entity.PostsThum;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.utility.AnimationUtil;
import com.zalrinia.tfbbs.utility.FileCache;
import com.zalrinia.tfbbs.utility.JSONUtils;
import com.zalrinia.tfbbs.views.ForumClickListener;
import com.zalrinia.tfbbs.views.NavigationFragment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Channel extends ExitConfirmActivity implements
		ForumClickListener {
	private ViewGroup contentView = null;
	Context context = this;

	List<PostsThum> pendingForums = new ArrayList<PostsThum>();
	boolean isLoaded = true;
	/**
	 * Name of the last clicked forum. Later resumes look it up by name because the rebuilt list
	 * may put it at another index; an empty name means none was picked.
	 */
	String forumName = "";
	/**
	 * Page number put into the posts URL; every forum click and refresh sets it back to 1.
	 */
	int page = 1;
	/**
	 * Fid of the forum whose posts are requested. loadForum reads this field, not its parameter.
	 */
	int forumId;

	Handler uiHandler = new ChannelMoreDataHandler(this);
	Handler dataHandler = new ChannelRefreshHandler(this);
	ListViewForLoading contentList;
	PostsThumWithoutPicAdapter forumAdapter ;
	LinearLayout newsButtonLayout;
	RelativeLayout btnUp, btnDown;

	private NavigationFragment navigationFragment;
	private List forums;

	/**
	 * The list wraps its adapter in a HeaderViewListAdapter once headers or footers exist, so the
	 * wrapped one is taken first; an unwrapped adapter makes the cast throw and is used directly.
	 * With no adapter at all, getWrappedAdapter on null throws, the fallback casts null, and
	 * clearing is skipped.
	 */
	private void loadForum(Forum forum) {
		try {
			forumAdapter = (PostsThumWithoutPicAdapter) ((HeaderViewListAdapter) contentList.getAdapter())
					.getWrappedAdapter();
		} catch (Exception ex) {
			forumAdapter = (PostsThumWithoutPicAdapter) contentList.getAdapter();
		}

		if (forumAdapter != null) {
			// clear the old data
			if (contentList != null)
				contentList.setOnRefreshListener(null);
			// Old posts are dropped before the request so the previous forum is not shown while
			// the new one loads.
			forumAdapter.setItems(new ArrayList());
			forumAdapter.notifyDataSetChanged();
		}

		// The numbers are turned into strings first because MessageFormat would print a number
		// such as 12345 with grouping, as "12,345".
		String url = MessageFormat.format(ApiUrls.FORUM_POSTS_URL, "" + forumId,
				"" + page);
		new JsonLoadTask(dataHandler, url, context).execute();
	}
	

	/**
	 * Makes the first onResume build the layout instead of rebuilding the forum list.
	 */
	private boolean firstResume = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (!firstResume) {
			String forumsText = FileCache.getInstance().getchannelJson();
			if (forumsText == null || forumsText.equals(""))
				forumsText = "[]";
			List userForums = (List) JSONUtils.fromJSON(forumsText,
					ArrayList.class, Forum.class);

			// add all "recommend Forums to the favorite Forums"
			String recommendJson = FileCache.getInstance().getJson(
					ApiUrls.RECOMMEND_FORUM_URL);
			List recommendedForums = (List) JSONUtils.fromJSON(recommendJson,
					ArrayList.class, Forum.class);
			// A recommended forum is appended only if its fid is not already present, so saved [3,
			// 7] and recommended [7, 9] give [3, 7, 9], saved order first.
			for (Forum forum : (List<Forum>)recommendedForums) {
				boolean exists = false;
				for (Forum userForum : (List<Forum>)userForums) {
					if (forum.getFid() == userForum.getFid()) {
						exists = true;
					}
				}

				if (!exists) {
					userForums.add(forum);
				}
			}

			int toSelect = 0;
			boolean found = false;
			// With no remembered name, found stays false and index 0 is selected.
			if (forumName == null || forumName.trim().equals("")) {
			} else {
				for (int i = 0; i < userForums.size(); i++) {
					if (((Forum) userForums.get(i)).getName().equals(forumName)) {
						toSelect = i;
						found = true;
						break;
					}
				}
			}

			forums = userForums;
			navigationFragment.setForums(forums);

			// If the name is not in the rebuilt list, the first forum is selected; a match is only
			// centered in the navigation.
			if (!found) {
				navigationFragment.selectItem(toSelect);
			} else {
				navigationFragment.centerItem(toSelect);
			}
		} else {
			// The first resume runs after onCreate, so forums already holds the merged list when
			// the layout is built.
			initView();
			firstResume = false;
		}
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String forumsText = FileCache.getInstance().getchannelJson();
		if (forumsText == null || forumsText.equals(""))
			forumsText = "[]";
		List userForums = (List) JSONUtils.fromJSON(forumsText,
				ArrayList.class, Forum.class);

		// add all "recommend Forums to the favorite Forums"
		String recommendJson = FileCache.getInstance().getJson(
				ApiUrls.RECOMMEND_FORUM_URL);
		List recommendedForums = (List) JSONUtils.fromJSON(recommendJson,
				ArrayList.class, Forum.class);
		for (Forum forum : (List<Forum>)recommendedForums) {
			boolean exists = false;
			for (Forum userForum : (List<Forum>)userForums) {
				if (forum.getFid() == userForum.getFid()) {
					exists = true;
				}
			}

			if (!exists) {
				userForums.add(forum);
			}
		}

		forums = userForums;
		
		// Background loads with no handler; nothing on this screen waits for them, and later
		// resumes read the cached recommended list again.
		new JsonLoadTask(null, ApiUrls.HOT_FORUM_URL, context)
				.execute();
		new JsonLoadTask(null, ApiUrls.RECOMMEND_FORUM_URL,
				context).execute();
	}

	/**
	 * Builds the screen layout; the view is inflated once and reused.
	 */
	private void initView() {
		LayoutInflater lif = getLayoutInflater();
		if (contentView == null)
			contentView = (ViewGroup) lif.inflate(R.layout.page_channel, null);
		contentList = (ListViewForLoading) contentView
				.findViewById(R.id.content_lv);
		btnUp = (RelativeLayout) contentView.findViewById(R.id.btn_up);
		AnimationUtil.buttomuprotatein(btnUp, 0);
		btnDown = (RelativeLayout) contentView.findViewById(R.id.btn_down);

		btnUp.setOnClickListener(new ChannelPanelToggleListener(this));

		newsButtonLayout = (LinearLayout) contentView
				.findViewById(R.id.newsButtonPro);

		navigationFragment = (NavigationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navigation);
		navigationFragment.setItemClickListener(this);
		navigationFragment.setForums(forums);

		// With an empty list nothing is loaded; otherwise the first forum becomes current before
		// its posts are requested.
		if (forums != null && forums.size() > 0) {
			forumId = ((Forum) forums.get(0)).getFid();
			loadForum((Forum) forums.get(0));
		}

		setContentView(contentView);
	}

	/**
	 * onBackPressed calls this instead of finishing, so back only closes the screen through the
	 * dialog.
	 */
	private void confirmExit() {
		AlertDialog exitDialog = new AlertDialog.Builder(this).create();

		exitDialog.setTitle(R.string.sys_exit_dialog_title);
		exitDialog.setMessage("您确认退出么?");
		exitDialog.setButton("确定", new ExitConfirmListener(this));

		exitDialog.setButton2("取消", new ChannelCancelListener(this));

		exitDialog.show();
	}

	public void onBackPressed() {
		this.confirmExit();
	}

	@Override
	public void onForumClick(Forum forum, int position) {
		this.forumName = forum.getName();
		this.forumId = forum.getFid();
		this.page = 1;
		loadForum(forum);
	}

	public void click(View view) {
		// Publishing opens only when a user profile exists; otherwise the user is asked to log in
		// first.
		if (((DesireApp) context.getApplicationContext()).getUserProfile() == null) {// 未登录状态
			new AlertDialog.Builder(context).setTitle("提醒").setMessage("请先登录")
					.setPositiveButton("是", new LoginPromptClickListener(this))
					.setNegativeButton("否", null).show();

		} else {
			Intent intent = new Intent(this, PublishPost.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// RESULT_OK is -1 and RESULT_CANCELED is 0, so only custom result codes of 1 or more
		// reopen the publish screen.
		if (resultCode > 0) {
			Intent addPostIntent = new Intent(this, PublishPost.class);
			startActivity(addPostIntent);
		}
	}

	/**
	 * Reloads page 1 of the forum whose fid equals forumId; if it is no longer in the list,
	 * nothing is loaded.
	 */
	public void refresh(View view) {
		if (forums.size() > 0) {
			Iterator iterator = forums.iterator();
			while (iterator.hasNext()) {
				Forum forum = (Forum) iterator.next();
				if (forum.getFid() == forumId) {
					page = 1;
					loadForum(forum);
					break;
				}
			}
		}
	}
}
