/*
 * Shows the friend list of one user, taken from the "uid" extra or from the logged-in profile.
 * onCreate requests page 1 of FRIEND_LIST_URL into loadHandler. refreshList binds the items to a
 * UserProfileAdapter, marks the list as loading and sets MineFriendsLoadListener as its refresh
 * listener. Tapping a friend goes through MineFriendsItemClickListener.
 */
package com.zalrinia.tfbbs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.UserProfileAdapter;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewForLoading;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.net.JsonLoadTask;

import java.util.ArrayList;
import java.util.List;

public class MineFriendsActivity extends BaseActivity {
	
	ListViewForLoading listView;
	LinearLayout loadingView;
	TextView emptyView;
	Context context=this;
	List items=new ArrayList();
	UserProfileAdapter adapter;
	int pageNo=1;
	int userId=0;
	
	String requestUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_mine_friends);
		
		Bundle bundle= this.getIntent().getExtras();
		if(bundle!=null){
			// The extra must be a decimal string; Integer.parseInt throws NumberFormatException
			// for anything else, including an empty string.
			this.userId= Integer.parseInt(bundle.getString("uid"));
		} else {
			DesireApp app=(DesireApp)context.getApplicationContext();
			UserProfile userProfile=app.getUserProfile();
			if(userProfile==null){
				new AlertDialog.Builder(context)
				.setTitle("提醒")
				.setMessage("请先登录")
				.setPositiveButton("是", null)
				.setNegativeButton("否", null)
				.show();
				// Returning here leaves the views, listeners and request unset, so only the empty
				// layout and the dialog remain; both buttons only dismiss the dialog.
				return;
			} else {
				this.userId=userProfile.getUid();
			}
		}
		
		//显示加载中
		loadingView=(LinearLayout)findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView=(TextView)findViewById(R.id.no_content);
		listView=(ListViewForLoading)findViewById(R.id.mine_friends_lv);
		
		//点击好友打开详情画面
		listView.setOnItemClickListener(new MineFriendsItemClickListener(this));
		//URL
		this.requestUrl=String.format(ApiUrls.FRIEND_LIST_URL,this.userId,this.pageNo);
		//初始化加载
		new JsonLoadTask(this.loadHandler,requestUrl,this).execute();
		
	}
	

	/**
	 * 刷新列表
	 * 
	 */
	final void refreshList(){
		// The adapter is made once and reused; later calls refresh its contents through setItems
		// and notifyDataSetChanged.
		if(adapter==null){
			adapter=new UserProfileAdapter(items,context);
			listView.setAdapter(adapter);
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		listView.setLoading(true);
		// A new listener replaces the previous one on each call.
		listView.setOnRefreshListener(new MineFriendsLoadListener(this));
		listView.setAdapter(adapter);
		loadingView.setVisibility(View.GONE);
		
	}
	
	Handler loadHandler=new MineFriendsHandler(this);
	Handler listHandler=new MineFriendsNextPageHandler(this);
	/**
	 * 返回上一页面
	 * 
	 */
	public void back(View view){
		this.onBackPressed();
	}

}
