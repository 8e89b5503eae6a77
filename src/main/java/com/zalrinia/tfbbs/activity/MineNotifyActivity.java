/*
 * Shows notices split into unread and read tabs. pageNo and tabState are formatted into
 * NOTE_LIST_URL, and every first-page load, at start or on a tab change, goes to loadHandler.
 * refreshList builds a fresh NotifyAdapter over items each time, adds the loading footer and sets
 * MineNotifyLoadListener. chanageState switches tab styles, resets to page 1 and requests again.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.NotifyAdapter;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewUnClickable;
import com.zalrinia.tfbbs.net.JsonLoadTask;

import java.util.ArrayList;
import java.util.List;

public class MineNotifyActivity extends BaseActivity {
	
	ListViewUnClickable listView;
	LinearLayout loadingView;
	TextView emptyView;
	private TextView unreadTab;
	private TextView readTab;
	
	Context context=this;
	List items=new ArrayList();
	NotifyAdapter adapter;
	int pageNo=1;
	int tabState=0;//0-->未读 1-->已读
	/**
	 * Holds the URL of the latest request and is rebuilt whenever pageNo or tabState change.
	 */
	String requestUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_mine_notify);
		
		//显示加载中
		loadingView=(LinearLayout)findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView=(TextView)findViewById(R.id.no_content);
		this.unreadTab=(TextView)findViewById(R.id.state_unread);
		this.readTab=(TextView)findViewById(R.id.state_read);
		listView=(ListViewUnClickable)findViewById(R.id.mine_notify_lv);
		//URL
		this.requestUrl=String.format(ApiUrls.NOTE_LIST_URL,this.pageNo,this.tabState);
		//初始化加载
		new JsonLoadTask(this.loadHandler,this.requestUrl,this).execute();
		
	}
	

	/**
	 * 刷新列表
	 * 
	 */
	final void refreshList(){
		
		// Unlike the other list screens, a new adapter is created on every call over the same
		// items list.
		adapter=new NotifyAdapter(items,context);
		//加载更多
		listView.addLoadingFooter();
		listView.setAdapter(adapter);
		listView.setLoading(true);
		//设置监听
		listView.setOnRefreshListener(new MineNotifyLoadListener(this));
		listView.setAdapter(adapter);
		loadingView.setVisibility(View.GONE);
		
	}
	
	Handler loadHandler=new MineNotifyFirstPageHandler(this);
	Handler listHandler=new MineNotifyNextPageHandler(this);
	/**
	 * 返回上一页面
	 * 
	 */
	public void back(View view){
		this.onBackPressed();
	}
	
	/**
	 * 未读、已读状态的切换
	 * 
	 */
	public void chanageState(View view){
		// The view's tag must be a numeric String; "0" selects unread, and any other number falls
		// into the read branch below.
		int tabTag=Integer.parseInt((String)view.getTag());
		// The page count restarts, so the new tab loads from its first page.
		this.pageNo=1;
		this.tabState=tabTag;
		
		if(tabTag==0){
			//未读
			this.unreadTab.setClickable(false);
			this.readTab.setClickable(true);
			this.unreadTab.setBackgroundColor(android.graphics.Color.WHITE);
			this.unreadTab.setTextColor(getResources().getColor(R.color.select_text));

			
			this.readTab.setBackgroundColor(getResources().getColor(R.color.un_select_bg));
			this.readTab.setTextColor(getResources().getColor(R.color.black));
		} else {
			//已读
			this.unreadTab.setClickable(true);
			this.readTab.setClickable(false);
			this.readTab.setBackgroundColor(android.graphics.Color.WHITE);
			this.readTab.setTextColor(getResources().getColor(R.color.select_text));
			

			this.unreadTab.setBackgroundColor(getResources().getColor(R.color.un_select_bg));
			this.unreadTab.setTextColor(getResources().getColor(R.color.black));
		}
		// The empty view is hidden in case the previous tab had no notices; the loading view
		// covers the list until the new result arrives.
		this.emptyView.setVisibility(View.GONE);
		//显示等待框
		this.loadingView.setVisibility(View.VISIBLE);
		this.requestUrl=String.format(ApiUrls.NOTE_LIST_URL,this.pageNo,this.tabState);

		// The request goes to the same handler as the first load in onCreate.
		new JsonLoadTask(this.loadHandler,this.requestUrl,context).execute();
	}

}
