/*
 * Shows another user's profile. onCreate reads a uid extra; with no extras, or a uid of "0", it
 * shows a toast and closes. Otherwise it shows the loading dialog and requests the profile, whose
 * result goes to UserProfileHandler. renderProfile draws the page once profile is set, and
 * buildInfoList turns the thread and friend counts into two list rows, each tied to its click
 * listener.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.MoreInfoAdapter;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewforMore;
import com.zalrinia.tfbbs.entity.MoreInfo;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;
import com.zalrinia.tfbbs.views.RecyclingImageView;
import com.zalrinia.tfbbs.views.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class TaActivity extends BaseActivity {
	/**
	 * Holds this activity as a Context for the listeners and handler that get this instance.
	 */
	Context context = this;
	UserProfile profile;
	private ListViewforMore profileList;
	/**
	 * Backs the profile list; buildInfoList refills it on each render.
	 */
	private List infos = new ArrayList();
	TipDialog loadingDialog;
	Handler handler = new UserProfileHandler(this);

	View.OnClickListener chatListener = new TaPrivateMessageClickListener(this);
	View.OnClickListener threadsListener = new TaPostsClickListener(this);
	View.OnClickListener friendsListener = new TaFriendsClickListener(this);

	/**
	 * Rebuilds infos as two rows, threads then friends, each showing its count in the label; for
	 * example, 12 threads gives "帖子（12）". Clearing infos first stops repeat renders from adding
	 * duplicate rows.
	 */
	private void buildInfoList(UserProfile profile) {
		MoreInfo f = new MoreInfo();
		f.setIconid(R.drawable.mine_thread);
		f.setGo(R.drawable.icon_go);
		f.setText("帖子（" + profile.getThreads() + "）");
		f.setType(1);
		f.setListener(threadsListener);

		MoreInfo friend = new MoreInfo();
		friend.setIconid(R.drawable.friends);
		friend.setGo(R.drawable.icon_go);
		friend.setText("好友（" + profile.getFriends() + "）");
		friend.setType(1);
		friend.setListener(friendsListener);

		infos.clear();
		
		infos.add(f);
		infos.add(friend);
	}

	/**
	 * Does nothing while profile is null. Otherwise it switches to the page_ta layout first,
	 * because every findViewById below looks in that layout.
	 */
	final void renderProfile() {
		if (this.profile != null) {
			this.setContentView(R.layout.page_ta);

			RecyclingImageView image = (RecyclingImageView) findViewById(R.id.user_img);
			// A placeholder photo is set first, and the avatar loaded from the profile's URL
			// replaces it when it arrives.
			image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.empty_photo));
			String url = profile.getAvatar();
			BbsAsyncImageLoader loader = new BbsAsyncImageLoader(context);
			
			loader.loadAndSaveImage(url, image);
			TextView tv_name = (TextView) findViewById(R.id.user_name);
			tv_name.setText(profile.getUsername());
			TextView tv_group = (TextView) findViewById(R.id.content_grade);
			tv_group.setText(profile.getGroup());
			TextView tv_jiaozi = (TextView) findViewById(R.id.content_jiaozi);
			tv_jiaozi.setText("交子：" + profile.getExtcredits1());
			TextView tv_jifen = (TextView) findViewById(R.id.content_jifen);
			tv_jifen.setText("积分：" + profile.getCredits());

			TextView tv = (TextView) findViewById(R.id.txt_sendmsg);
			tv.setOnClickListener(chatListener);
			
			// The rows must be built before the adapter is created from infos.
			this.buildInfoList(this.profile);
			profileList = (ListViewforMore) this.findViewById(R.id.lv_ta_profile);

			MoreInfoAdapter profileadapter = new MoreInfoAdapter(
					this.infos, context);
			profileList.setAdapter(profileadapter);
		}
	}

	/**
	 * Finishes the screen; the View parameter gives it a click-handler signature.
	 */
	public void back(View view) {
		this.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadingDialog = new TipDialog(this, "加载中…");

		Bundle bundle = this.getIntent().getExtras();
		// Defaults to "0" when the intent has no extras, which the check below treats as no such
		// user.
		String uid = "0";
		if (bundle != null) {
			uid = bundle.getString("uid");
		}
		if (uid.equals("0")) {
			Toast.makeText(context, "对应的用户不存在！", Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			loadingDialog.show();
			// String.format puts uid into the first format slot of the profile URL.
			String url = String.format(ApiUrls.USER_PROFILE_URL, uid);
			new JsonLoadTask(handler, url, context).execute(new String[] {});
		}
	}

}
