/*
 * Lists a user's activities. onCreate formats MY_ACTIVITY_URL with the uid from the intent extras,
 * or "0" when there are none, and starts JsonLoadTask into loadHandler. refreshList binds the
 * shared items list to an ActiveThumAdapter and hides the loading view. Both handlers are built
 * with this activity.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.ActiveThumAdapter;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewForLoading;
import com.zalrinia.tfbbs.net.JsonLoadTask;

import java.util.ArrayList;
import java.util.List;

public class MineActiveActivity extends BaseActivity {
	
	ListViewForLoading listView;
	LinearLayout loadingView;
	TextView emptyView;
	Context context=this;
	List items=new ArrayList();
	ActiveThumAdapter adapter;
	int pageNo=1;
	
	private String requestUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.page_mine_posts);
		Bundle bundle= this.getIntent().getExtras();
		// Stays "0" when the intent has no extras at all.
		String uidPass="0";
		if(bundle!=null){
			uidPass = bundle.getString("uid");
		}
		//显示加载中
		loadingView=(LinearLayout)findViewById(R.id.loading);
		// The loading view stays visible until refreshList hides it.
		loadingView.setVisibility(View.VISIBLE);
		emptyView=(TextView)findViewById(R.id.no_content);
		listView=(ListViewForLoading)findViewById(R.id.mine_post_lv);
		//URL
		this.requestUrl=String.format(ApiUrls.MY_ACTIVITY_URL, uidPass);
		//初始化加载
		new JsonLoadTask(this.loadHandler,requestUrl,this).execute();
		
		super.onCreate(savedInstanceState);
	}
	

	/**
	 * 刷新列表
	 * 
	 */
	final void refreshList(){
		// The adapter is created only once; later calls keep it and push the current items into it
		// with setItems before notifying.
		if(adapter==null){
			adapter=new ActiveThumAdapter(items,context);
			listView.setAdapter(adapter);
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		listView.setLoading(true);
		listView.setAdapter(adapter);
		loadingView.setVisibility(View.GONE);
		
	}
	
	/**
	 * Receives the first request started in onCreate.
	 */
	Handler loadHandler=new MineActiveHandler(this);
	Handler listHandler=new MineActiveMoreHandler(this);
	
	/**
	 * 返回上一页面
	 * 
	 */
	public void back(View view){
		this.onBackPressed();
	}

}
