/*
 * Offers a login form with no logged-in page. When the application holds no profile, onCreate
 * either replays saved credentials through LoginTask or just shows page_login. Form logins and QQ
 * logins report to MiniLoginResultHandler and MiniLoginCookieHandler, both built with this
 * activity.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.entity.User;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.net.LoginTask;
import com.zalrinia.tfbbs.utility.LoginCheck;
import com.zalrinia.tfbbs.utility.WebViewDialog;
import com.zalrinia.tfbbs.views.TipDialog;

public class MiniLoginActivity extends BaseActivity {
	
	String username;
	String password;
	LoginCheck loginCheck;
	/**
	 * Read only in onCreate; when a profile is already held, no layout is set here.
	 */
	UserProfile profile;

	final Context context=this;
	TipDialog loadingDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//构造提示框
		loadingDialog = new TipDialog(this,"登录中…");
		
		this.profile=((DesireApp)context.getApplicationContext()).getUserProfile();
		if(this.profile==null){
			loginCheck=new LoginCheck(context);
			if(loginCheck.checkLogin()){
				//自动登录
				User user=loginCheck.getUser();
				//读取用户名和密码
				this.username=user.getUname();
				// Saved credentials are sent through LoginTask, and the result arrives at
				// loginHandler. The form stays behind it in case the saved login fails.
				this.password=user.getUpwd();
				// The loading dialog is not shown for this saved-credential login; only the form
				// path shows it.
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
		// Nothing is reloaded on resume; the screen changes only through the handlers.
		super.onResume();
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
			
			// The dialog is shown just before LoginTask starts so it covers the whole request.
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
	Handler loginHandler = new MiniLoginResultHandler(this);
	
	
	/**
	 * qqHandler
	 * 处理QQ登录
	 * 
	 */
	Handler qqHandler = new MiniLoginCookieHandler(this);
	
	/**
	 *QQ登录
	 * 
	 */
	public void qqConnect(View view){
		// QQ login loads CONNECT_LOGIN_URL in a web dialog that reports to qqHandler rather than
		// loginHandler.
		new WebViewDialog(context,ApiUrls.CONNECT_LOGIN_URL,qqHandler).show();
	}
	
	

}
