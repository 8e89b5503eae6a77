/*
 * Lists threads, either the user's own or another member's. A missing, empty or "0" uid selects
 * MY_THREAD_URL, which takes only a page number; any other uid selects HER_THREAD_URL, which takes
 * the uid and the page. The first page is loaded into loadHandler, and refreshPosts binds items to
 * a PostsThumWithoutPicAdapter and sets MinePostsLoadListener.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.PostsThumWithoutPicAdapter;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewForLoading;
import com.zalrinia.tfbbs.entity.PostsDetailThum;
import com.zalrinia.tfbbs.net.JsonLoadTask;

import java.util.ArrayList;
import java.util.List;

public class MinePostsActivity extends BaseActivity {
	
	PostsDetailThum postThumb;
	String urlTemplate;
	/**
	 * "0" means the current user; it stays so when the intent has no extras.
	 */
	String uid="0";
	
	ListViewForLoading listView;
	LinearLayout loadingView;
	TextView emptyView;
	Context context=this;
	List items=new ArrayList();
	PostsThumWithoutPicAdapter adapter;
	int pageNo=1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_mine_posts);
		
		this.urlTemplate=ApiUrls.MY_THREAD_URL;
		Bundle bundle= this.getIntent().getExtras();
		if(bundle!=null){
			this.uid = bundle.getString("uid");
			// For example, uid "57" switches to HER_THREAD_URL, while "" or "0" keeps
			// MY_THREAD_URL.
			if(!this.uid.equals("")&&!this.uid.equals("0")){
				this.urlTemplate=ApiUrls.HER_THREAD_URL;
				
			}
		}
		
		
		
		//显示加载中
		loadingView=(LinearLayout)findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView=(TextView)findViewById(R.id.no_content);
		listView=(ListViewForLoading)findViewById(R.id.mine_post_lv);
		//URL
		String requestURL;
		//查询自己的帖子时URL不带uid
		if(uid.equals("")||uid.equals("0")){
			requestURL=String.format(this.urlTemplate, this.pageNo);
		} else {
			requestURL=String.format(this.urlTemplate, this.uid,this.pageNo);
		}
		
		//初始化加载
		new JsonLoadTask(this.loadHandler,requestURL,this).execute();
		
	}
	

	/**
	 * 刷新列表
	 * 
	 */
	void refreshPosts(PostsDetailThum postsThumb){
		// The adapter is created once; later calls update it with setItems and
		// notifyDataSetChanged.
		if(adapter==null){
			adapter=new PostsThumWithoutPicAdapter(items,context);
			listView.setAdapter(adapter);
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		listView.setLoading(true);
		// A new refresh listener replaces the previous one each time posts are refreshed.
		listView.setOnRefreshListener(new MinePostsLoadListener(this));
		listView.setAdapter(adapter);
		loadingView.setVisibility(View.GONE);
		
	}
	
	
	Handler loadHandler=new MinePostsFirstPageHandler(this);
	Handler listHandler=new MinePostsNextPageHandler(this);
	/**
	 * 返回上一页面
	 * 
	 */
	public void back(View view){
		this.onBackPressed();
	}

}
