/*
 * Hosts five tab pages in one window through ActivityGroup's LocalActivityManager. Each RadioGroup
 * choice starts or returns a child activity under a fixed id and places its decor view in the
 * content layout. The home page is loaded first, and an update check starts on a background
 * thread. The back key opens an exit confirmation instead of closing the window directly.
 */
package com.zalrinia.tfbbs.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.utility.UpdateManager;

import java.util.Date;

/**
 * 应用程序主窗体
 */
public class MainActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener {
	Context context=this;
    private RadioGroup radioGroup;
    
    /**
     * contentLayout and contentParam are set once in initViews and reused on every tab switch.
     */
    private RelativeLayout contentLayout = null;
	private RelativeLayout.LayoutParams contentParam = null;
	/**
	 * One Intent is shared by all tabs; onCheckedChanged only changes its target class before each
	 * start.
	 */
	private Intent intent = null;
	private View currentPage = null;
	final UpdateManager updateManager = new UpdateManager(context);
	// Set when a pushed update opens this screen: the start's update check runs now.
	boolean update;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Log.v("activity",this.getClass().getName()+"enter time:"+(new Date()).getTime());
		super.onCreate(savedInstanceState);
        //取消状态栏
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        // 设置显示视图
        setContentView(R.layout.main);
        // Defaults to false when the starting intent carries no "update" extra.
        update = getIntent().getBooleanExtra("update", false);
        initViews();
    }
    

	private void showExitDialog() {
		AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
				.create();
		dialog.setTitle(R.string.sys_exit_dialog_title);
		dialog.setMessage("您确认退出么?");
		// The positive button goes to ExitConfirmListener and the negative to
		// MainDialogClickListener, both built with this activity.
		dialog.setButton("确定", new ExitConfirmListener(this));
		dialog.setButton2("取消", new MainDialogClickListener(this));

		dialog.show();
	}

	/**
	 * 拦截返回键，改为自定义退出对话框
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}
    
    private void initViews() {
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
		intent = new Intent(this, HomeActivity.class);
		// The "home" id matches the one used by the radio_home case, so the first page and a later
		// switch to home share the same LocalActivityManager key.
		currentPage = getLocalActivityManager().startActivity("home", intent).getDecorView();

		contentLayout = (RelativeLayout) findViewById(R.id.layout_news_main);
		contentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		contentLayout.addView(currentPage, contentParam);
		
		// 检查新版本
		Thread thread = new Thread(updateRunnable);
		// The update check runs off the UI thread through updateRunnable, which is built with this
		// activity.
		thread.start();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unmatched id leaves currentPage unchanged, so the previous page is simply re-added
		// below.
		switch (checkedId) {
		case R.id.radio_home:
			intent.setClass(this, HomeActivity.class);
			currentPage = getLocalActivityManager().startActivity("home", intent).getDecorView();
			break;
		case R.id.radio_channel:
			intent.setClass(this, Channel.class);
			currentPage = getLocalActivityManager().startActivity("channel", intent).getDecorView();
			break;
		case R.id.radio_bookm:
			intent.setClass(this, ChannelManage.class);
			currentPage = getLocalActivityManager().startActivity("channelmanage", intent).getDecorView();
			break;
		case R.id.radio_personal:
			intent.setClass(this, LoginActivity.class);
			currentPage = getLocalActivityManager().startActivity("login", intent).getDecorView();
			break;
		case R.id.radio_more:
			intent.setClass(this, MoreActivity.class);
			currentPage = getLocalActivityManager().startActivity("MoreNews", intent).getDecorView();
			break;
		default:
			break;
		}
		// The layout is emptied first because a View can have only one parent; re-adding the same
		// page view without removing it would throw.
		contentLayout.removeAllViews();
		contentLayout.addView(currentPage, contentParam);

	}
	
	/**
	 * Field initializers run at construction, so this runnable exists before onCreate starts the
	 * thread that uses it.
	 */
	private final Runnable updateRunnable = new MainUpdateRunnable(this);
}
