/*
 * Signs a user in by phone number and password. The login button validates both fields locally,
 * then sends them to the server with this activity as the listener. On success the response
 * becomes a UserBean carrying the typed password, which is stored as the application's user before
 * the home screen opens. Any failure clears the password field.
 */
package com.brirovan.ronghao.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.HomeActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.account.model.UserBean;
import com.brirovan.ronghao.account.network.LoginHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.CommonTools;

public class LoginActivity extends BaseAutoActivity implements OnWebAPIListener {

	@ViewInject(R.id.et_login_account)
	private EditText mEtAccount;
	@ViewInject(R.id.et_login_pwd)
	private EditText mEtPwd;
	
	private String mPwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, which is the only order in which the base onCreate can
		// already see the value.
		IS_ALLOWED_FULL=false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
	}
	
	@Override
	protected void configToolBar() {
	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast shows. A password
	 * passes at 6 to 20 characters inclusive, so "12345" gets the length toast.
	 */
	protected boolean verifyLoginInfo() {
		boolean valid = false;
		String username = mEtAccount.getText().toString().trim();
		String password = mEtPwd.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			showToast("手机号不能为空");
		} else if (!CommonTools.isLegalPhone(username)) {
			showToast("请输入正确的手机号");
		} else if (TextUtils.isEmpty(password)) {
			showToast("密码不能为空");
		} else if (password.length() < 6 || password.length() > 20) {
			showToast("密码位数必须是6~20位");
		} else {
			valid = true;
		}
		return valid;
	}

	@OnClick({ R.id.img_back, R.id.btn_login, R.id.btn_login_reg, R.id.btn_login_fgtpwd })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.btn_login:
			if (verifyLoginInfo())
				login();
			break;
		case R.id.btn_login_reg:
			startNextActivityForResult(null, RegisterActivity.class, 1001);
			break;
		case R.id.btn_login_fgtpwd:
			startNextActivity(null, ForgotPwdActivity.class);
			break;
		default:
			break;
		}
	}

	private void login() {
		String username=mEtAccount.getText().toString().trim();
		// The typed password is kept because onLoadSuccess copies it into the stored user,
		// overriding whatever password field the response parsed into.
		mPwd=mEtPwd.getText().toString().trim();
		LoginHPI loginHPI=new LoginHPI(this);
		loginHPI.setUsername(username);
		loginHPI.setPassword(mPwd);
		loginHPI.sendRequest();
		loginHPI.setListener(this);
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case LOGIN:
			UserBean bean = mGson.fromJson(dataJson, UserBean.class);
			// A null parse leaves the user on this screen with nothing stored.
			if (bean != null) {
				bean.setPassword(mPwd);
				REApplication.sApp.setUserInfo(bean);
				startNextActivity(null, HomeActivity.class,true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
		// Runs for any failed request type; the account field keeps its text, so only the password
		// needs retyping.
		mEtPwd.setText("");
	}
}
