/*
 * Shows either the login form or, when the application object holds a UserProfile, a logged-in
 * page with avatar, counters and two item lists. onCreate reads the shared profile from DesireApp.
 * When none is held, it either replays saved credentials through LoginTask or leaves the form
 * showing. Login, profile and QQ results arrive at handler objects built with this activity.
 * onResume skips its first call after onCreate, so the profile is refetched only when the screen
 * comes back later. logout clears the profile, cookie store and saved login, then puts the form
 * back.
 */
package com.zalrinia.tfbbs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.MoreInfoAdapter;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.control.ListViewforMore;
import com.zalrinia.tfbbs.entity.MoreInfo;
import com.zalrinia.tfbbs.entity.User;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.net.LoginTask;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;
import com.zalrinia.tfbbs.utility.LoginCheck;
import com.zalrinia.tfbbs.utility.WebViewDialog;
import com.zalrinia.tfbbs.views.RecyclingImageView;
import com.zalrinia.tfbbs.views.TipDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;

public class LoginActivity extends ExitConfirmActivity {
	
	/**
	 * username and password hold the last credentials sent to LoginTask, taken either from the
	 * form or from LoginCheck's saved user.
	 */
	String username;
	String password;
	LoginCheck loginCheck;

	final Context context=this;
	TipDialog loadingDialog;
	private TipDialog logoutDialog;
	private ListViewforMore notifyList;
	UserProfile userProfile;
	/**
	 * Both lists are reused across redraws: the build methods clear them before refilling, so
	 * repeated calls to showLoggedInView do not append duplicate rows.
	 */
	private final List notifyItems=new ArrayList();
	private final List profileItems=new ArrayList();
	
	/**
	 * True only between onCreate and the first onResume, which uses it to draw instead of refetch.
	 */
	private boolean firstLoad=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.firstLoad=true;
		//构造提示框
		loadingDialog = new TipDialog(this,"登录中…");
		logoutDialog=new TipDialog(this, "正在退出…");
		
		// When a profile is already held, no layout is set here; the first onResume then calls
		// showLoggedInView, which sets the logged-in layout.
		this.userProfile=((DesireApp)context.getApplicationContext()).getUserProfile();
		if(this.userProfile==null){
			loginCheck=new LoginCheck(context);
			if(loginCheck.checkLogin()){
				//自动登录
				User user=loginCheck.getUser();
				//读取用户名和密码
				this.username=user.getUname();
				// Saved credentials are replayed through the same LoginTask used by the form, so
				// both paths end in loginHandler. The form stays behind it in case the saved login
				// fails.
				this.password=user.getUpwd();
				this.setContentView(R.layout.page_login);
				//开始转入登录操作
				new LoginTask(this.loginHandler,this).execute(this.username,this.password);
			} else {
				//如果没有登录，显示登录页
				this.setContentView(R.layout.page_login);
			}
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes reload the profile from PROFILE_URL into loginHandler; with no profile
		// held, nothing is requested and the current layout stays.
		if(!this.firstLoad){
			this.userProfile=((DesireApp)context.getApplicationContext()).getUserProfile();
			if(this.userProfile!=null){
				new JsonLoadTask(this.loginHandler,ApiUrls.PROFILE_URL,context).execute();
			}
		} else {
			// If userProfile is still null here (form shown or auto login pending),
			// showLoggedInView returns at once and the form remains.
			this.firstLoad=false;
			showLoggedInView();
		}
	}
	
	/**
	 * Needs userProfile to be set. setContentView must run before the findViewById calls below,
	 * because those ids belong to page_login_after.
	 */
	final void showLoggedInView(){
		if(this.userProfile==null){
			return;
		}
		this.setContentView(R.layout.page_login_after);
		
		//用户头像
		RecyclingImageView userAvatar=(RecyclingImageView)findViewById(R.id.user_img);
		
		// A placeholder fills the avatar slot until the async loader replaces it with the image
		// from getAvatar.
		userAvatar.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo)); 
		//加载图片
		BbsAsyncImageLoader imageLoader=new BbsAsyncImageLoader(context);
		imageLoader.loadAndSaveImage(this.userProfile.getAvatar(), userAvatar);
		//用户名
		((TextView)findViewById(R.id.user_name)).setText(this.userProfile.getUsername());
		//级别
		((TextView)findViewById(R.id.content_grade)).setText(this.userProfile.getGroup());
		//交子
		((TextView)findViewById(R.id.content_jiaozi)).setText("交子："+this.userProfile.getExtcredits1());
		//积分
		((TextView)findViewById(R.id.content_jifen)).setText("积分："+this.userProfile.getCredits());
		
		//通知部分
		this.buildNotifyItems(userProfile);
		this.notifyList=(ListViewforMore)findViewById(R.id.lv_u_notify);
		MoreInfoAdapter notifyAdapter=new MoreInfoAdapter(notifyItems,context);
		this.notifyList.setAdapter(notifyAdapter);
		
		//动态部分
		this.buildProfileItems(userProfile);
		ListViewforMore profileList=(ListViewforMore)findViewById(R.id.lv_u_profile);
		MoreInfoAdapter profileAdapter=new MoreInfoAdapter(profileItems,context);
		profileList.setAdapter(profileAdapter);
		
	}
	
	/**
	 * Builds the prompt and message rows with their counts in full-width parentheses; for example,
	 * getNewprompt 3 gives "提醒（3）". Each row gets its own click listener field.
	 */
	private void buildNotifyItems(UserProfile profile){
		MoreInfo prompt=new MoreInfo();
		prompt.setIconid(R.drawable.notify);
		prompt.setGo(R.drawable.icon_go);
		prompt.setText("提醒（"+profile.getNewprompt()+"）");
		prompt.setType(1);
		prompt.setListener(promptListener);
		
		MoreInfo pm=new MoreInfo();
		pm.setIconid(R.drawable.minemsg);
		pm.setGo(R.drawable.icon_go);
		pm.setText("消息（"+profile.getNewpm()+"）");
		pm.setType(1);
		pm.setListener(messageListener);
		//清空数据
		this.notifyItems.clear();
		//列表数据
		this.notifyItems.add(prompt);
		this.notifyItems.add(pm);
		
	}
	
	/**
	 * Builds the activity, thread and friend rows the same way; their order in profileItems is
	 * their order on screen.
	 */
	private void buildProfileItems(UserProfile profile){
		MoreInfo activity=new MoreInfo();
		activity.setIconid(R.drawable.activity);
		activity.setGo(R.drawable.icon_go);
		activity.setText("活动（"+profile.getActivity()+"）");
		activity.setType(1);
		activity.setListener(activityListener);
		
		MoreInfo posts=new MoreInfo();
		posts.setIconid(R.drawable.mine_thread);
		posts.setGo(R.drawable.icon_go);
		posts.setText("帖子（"+profile.getThreads()+"）");
		posts.setType(1);
		posts.setListener(threadListener);
		
		MoreInfo friends=new MoreInfo();
		friends.setIconid(R.drawable.friends);
		friends.setGo(R.drawable.icon_go);
		friends.setText("好友（"+profile.getFriends()+"）");
		friends.setType(1);
		friends.setListener(friendsListener);
		
		//清空数据
		this.profileItems.clear();
		//列表数据
		this.profileItems.add(activity);
		this.profileItems.add(posts);
		this.profileItems.add(friends);
		
	}
	
	/**
	 * 检查是否已登录，未登录时提示先登录
	 */
	public boolean requireLogin(){
		// Uses isLogin rather than the checkLogin that onCreate calls. Both dialog buttons only
		// dismiss the dialog, and the result is returned whether or not the dialog is shown.
		LoginCheck loginCheck=new LoginCheck(this);
		boolean check=loginCheck.isLogin();
		if(!check){
			new AlertDialog.Builder(this)
	        .setTitle("提醒")
	        .setMessage("请先登录")
	        .setPositiveButton("是", null)
	        .setNegativeButton("否", null)
	        .show();
		}
		return check;
		
	}
	
	/**
	 * login 登录
	 */
	public void login(View view){
		EditText etLoginID=(EditText)findViewById(R.id.LoginID);
		EditText etPassword=(EditText)findViewById(R.id.PassWord);
		//登录ID
		username=etLoginID.getText().toString();
		//密码
		password=etPassword.getText().toString();
		
		//检查NULL
		if(etLoginID==null||username.equals("")){
			// The username is checked before the password, so at most one toast shows and focus
			// moves to the first empty field.
			Toast.makeText(context, "请填入用户名！", Toast.LENGTH_SHORT).show();
			etLoginID.requestFocus();
		} else if(etPassword==null||password.equals("")){
			Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
			etPassword.requestFocus();
		} else {
			//关闭键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(etLoginID.getWindowToken(), 0);  
			
			// The loading dialog is shown only on this path; the auto login in onCreate starts
			// LoginTask without it.
			loadingDialog.show();
			
			//开始转入登录操作
			new LoginTask(this.loginHandler,this).execute(this.username,this.password);
		}
		
		
	}
	
	/**
	 * loginHandler
	 * 返回结果后处理登录结果
	 * 
	 */
	Handler loginHandler = new LoginResultHandler(this);
	
	
	/**
	 * logout 注销
	 */
	public void logout(View view){
		
		//显示退出中提醒
		if(this.logoutDialog!=null){
			// The dialog is shown and hidden within this same method, around the synchronous
			// clearing steps.
			logoutDialog.show();
		}
		
		//清除保存的用户信息和Cookie
		DesireApp app=(DesireApp)context.getApplicationContext();
		// With the profile cleared, a later onResume requests nothing, and showLoggedInView
		// returns early until a new login sets the profile again.
		app.setUserProfile(null);
		app.setCookieStore(null);
		LoginCheck loginCheck=new LoginCheck(this);
		loginCheck.Logout();
		
		Toast.makeText(context, "登录注销成功！", Toast.LENGTH_SHORT).show();
		logoutDialog.hide();
		// The form layout is restored in place without restarting the activity, so the login and
		// qqConnect views work again.
		this.setContentView(R.layout.page_login);
		
	}
	
	//打开提醒列表
	View.OnClickListener promptListener=new LoginNotifyClickListener(this);
	
	//打开消息列表
	View.OnClickListener messageListener=new LoginPmClickListener(this);
	
	//打开活动列表
	View.OnClickListener activityListener=new LoginActiveClickListener(this);
	
	//打开帖子列表
	View.OnClickListener threadListener=new LoginPostsClickListener(this);
	
	//打开好友列表
	View.OnClickListener friendsListener=new LoginFriendsClickListener(this);
	
	/**
	 * qqHandler
	 * 处理QQ登录
	 * 
	 */
	Handler qqHandler = new LoginCookieHandler(this);
	
	/**
	 *QQ登录
	 * 
	 */
	public void qqConnect(View view){
		// QQ login opens CONNECT_LOGIN_URL in a web dialog that reports to qqHandler, which is
		// separate from loginHandler.
		new WebViewDialog(context,ApiUrls.CONNECT_LOGIN_URL,qqHandler).show();
	}
	
	

}
