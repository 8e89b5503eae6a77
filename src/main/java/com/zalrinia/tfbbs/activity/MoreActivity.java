/*
 * Builds the "more" screen from two lists of MoreInfo rows. The first list holds the clear-cache
 * and push rows; the second holds the recommendation, update check, feedback, help and about rows.
 * Each row carries an icon, an arrow icon, a label, a type and a click listener. The listeners,
 * the handler and the update runnable are field initializers, so they already exist when onCreate
 * fills the lists. onCreate then inflates page_more and binds each list to its own ListViewforMore
 * through a MoreInfoAdapter.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.MoreInfoAdapter;
import com.zalrinia.tfbbs.config.AppConfig;
import com.zalrinia.tfbbs.control.ListViewforMore;
import com.zalrinia.tfbbs.entity.MoreInfo;
import com.zalrinia.tfbbs.utility.UpdateManager;
import com.zalrinia.tfbbs.views.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends ExitConfirmActivity {
	final Context context = this;
	/**
	 * The adapters in onCreate are built from these same lists, so both lists must be filled
	 * before the adapters are created.
	 */
	private final List ocItems = new ArrayList();
	private final List infoItems = new ArrayList();
	final UpdateManager updateManager = new UpdateManager(context);
	TipDialog loadingDialog;
	final Handler handler = new MoreDismissHandler(this);
	/**
	 * Listener fields are initialized at construction, before onCreate runs, which is why
	 * initOcItems and initInfoItems can attach them to rows without null checks.
	 */
	android.view.View.OnClickListener clearCacheListener = new CacheClearClickListener(
			this);

	android.view.View.OnClickListener pushListener = new PushToggleClickListener(
			this);

	android.view.View.OnClickListener recommendListener = new ApplicationRecommendClickListener(
			this);

	android.view.View.OnClickListener checkUpdateListener = new UpdateCheckClickListener(
			this);
	final Runnable updateCheckTask = new UpdateCheckRunnable(this);
	android.view.View.OnClickListener suggestionListener = new FeedbackClickListener(
			this);
	android.view.View.OnClickListener helpListener = new HelpCenterClickListener(
			this);
	android.view.View.OnClickListener aboutListener = new AboutUsClickListener(
			this);

	/**
	 * Adds two rows in display order, clear cache then push. The push row is the only row in this
	 * file given type 2; every other row uses type 1.
	 */
	private void initOcItems() {
		MoreInfo clear = new MoreInfo();
		clear.setIconid(R.drawable.clear_cache);
		clear.setGo(R.drawable.icon_go);
		clear.setText("清除缓存");
		clear.setType(1);
		clear.setListener(clearCacheListener);

		MoreInfo push = new MoreInfo();
		push.setIconid(R.drawable.message);
		push.setGo(R.drawable.icon_go);
		push.setText("接收推送");
		push.setType(2);
		push.setListener(pushListener);

		ocItems.add(clear);
		ocItems.add(push);
	}

	private void initInfoItems() {

		MoreInfo recommend = new MoreInfo();
		recommend.setIconid(R.drawable.about);
		recommend.setGo(R.drawable.icon_go);
		recommend.setText("应用推荐");
		recommend.setType(1);
		recommend.setListener(recommendListener);

		infoItems.add(recommend);

		// Starts as an empty string, so a failed package lookup still yields a label, one that
		// ends in empty parentheses.
		String curVersionName = "";
		try {
			// Reads this app's versionName by its fixed package name. NameNotFoundException is
			// thrown only if no installed package has that name.
			curVersionName = context.getPackageManager().getPackageInfo(
					"com.zalrinia.tfbbs", 0).versionName;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			Log.e(AppConfig.APP_NAME, "get version name error", e);
		}

		MoreInfo update = new MoreInfo();
		update.setIconid(R.drawable.update);
		update.setGo(R.drawable.icon_go);
		// The version name goes inside the parentheses after the label text.
		update.setText("检查更新(" + curVersionName + ")");
		update.setType(1);
		update.setListener(checkUpdateListener);
		infoItems.add(update);

		MoreInfo sugg = new MoreInfo();
		sugg.setIconid(R.drawable.suggestion);
		sugg.setGo(R.drawable.icon_go);
		sugg.setText("意见反馈");
		sugg.setType(1);
		sugg.setListener(suggestionListener);
		infoItems.add(sugg);

		MoreInfo help = new MoreInfo();
		help.setIconid(R.drawable.help);
		help.setGo(R.drawable.icon_go);
		help.setText("使用帮助");
		help.setType(1);
		help.setListener(helpListener);
		infoItems.add(help);

		MoreInfo about = new MoreInfo();
		about.setIconid(R.drawable.about);
		about.setGo(R.drawable.icon_go);
		about.setText("关于我们");
		about.setType(1);
		about.setListener(aboutListener);
		infoItems.add(about);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both lists are filled before the adapters below are built from them. The lists are never
		// cleared, so calling these methods again would append duplicate rows.
		initOcItems();
		initInfoItems();
		setContentView(R.layout.page_more);

		ListViewforMore ocListView = (ListViewforMore) findViewById(R.id.lv_more_oc);
		ocListView.setAdapter(new MoreInfoAdapter(ocItems, context));
		ListViewforMore infoListView = (ListViewforMore) findViewById(R.id.lv_more_info);

		infoListView.setAdapter(new MoreInfoAdapter(infoItems, context));

		// The checking dialog takes its text from R.string.checking and is only created here, not
		// shown.
		loadingDialog = new TipDialog(context, context
				.getString(R.string.checking));
	}
}
