/*
 * Shows an animated launch screen, then decides where the user goes next. onCreate reads the saved
 * user, starts the animation, and loads the server address and debug flag from a bundled
 * properties file on a background thread. When the animation ends, login runs after a 1.5 second
 * delay. It opens the login screen if there is no network or no saved user; otherwise it logs in
 * again with the saved credentials. The reply comes back through onLoadSuccess, which opens the
 * home screen, or onLoadFail, which clears the saved user and opens the login screen.
 */
package com.brirovan.ronghao;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import cn.jpush.android.api.JPushInterface;

import com.dorranix.lib.tools.ScreenUtils;
import com.dorranix.lib.utils.LibConstant;
import com.brirovan.ronghao.account.LoginActivity;
import com.brirovan.ronghao.account.model.UserBean;
import com.brirovan.ronghao.account.network.LoginHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.utils.DataCleanManager;

import java.io.InputStream;
import java.util.Properties;

public class WelcomeActivty extends BaseAutoActivity implements OnWebAPIListener {
	/**
	 * Read once in onCreate; its username and password drive the automatic login, and its password
	 * is copied onto the refreshed user.
	 */
	private UserBean mLogin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		View view = View.inflate(this, R.layout.activity_welcome,null);
		mLogin = REApplication.sApp.getUserInfo();
		welcomeAnim(view);
		setContentView(view);
		ScreenUtils.initScreen(this);
		// The assets file is read off the main thread, and the values go into static fields shared
		// with the rest of the app.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				initServiceUrl();
			}
		}).start();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	private void welcomeAnim(View view){
		DataCleanManager.clearAllCache(this);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_app_launch);
		view.startAnimation(anim);
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Waits 1500 ms after the animation ends before choosing the next screen.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						login();
					}
				}, 1500);	
			}
		});
	}

	private void initServiceUrl() {
		Properties prop = new Properties();
		try (InputStream in = getAssets().open("config.properties")) {
			prop.load(in);
			Const.sServiceUrl = prop.getProperty("webserver");
			LibConstant.sServiceUrl = Const.sServiceUrl;
			// If the debug key is missing, getProperty returns null and endsWith throws; the catch
			// below absorbs it, and the webserver value set above is kept.
			Const.DEBUG = "true".endsWith(prop.getProperty("debug"));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void configToolBar() {
		
		
	}

	private void login(){
		// hasNetwork comes from the base activity; when it is false, the stored user is cleared
		// before redirecting.
		if(!hasNetwork){
			showToast("网络已断开，请检查网络设置");
			REApplication.sApp.setUserInfo(null);
			startNextActivity(null, LoginActivity.class, true);
			overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
		}
		else if(mLogin == null){
			startNextActivity(null, LoginActivity.class, true);
			overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
		}
		else{
			LoginHPI api = new LoginHPI(this);
			api.setUsername(mLogin.getUsername());
			api.setPassword(mLogin.getPassword());
			api.sendRequest(false);
			api.setListener(this);
		}
	}
	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case LOGIN:
			UserBean userBean = mGson.fromJson(dataJson, UserBean.class);
			// If parsing yields null, nothing navigates and the welcome screen stays shown.
			if(userBean != null){
				userBean.setPassword(mLogin.getPassword());
				REApplication.sApp.setUserInfo(userBean);
				startNextActivity(null, HomeActivity.class, true);
			}
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
		// Every failed request, whatever its type, clears the saved user and falls back to the
		// login screen.
		REApplication.sApp.setUserInfo(null);
		startNextActivity(null, LoginActivity.class, true);
		overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
	}
	
}
