/*
 * Resets a forgotten password in two server round trips, with this activity as the listener for
 * both. A valid phone number is first sent to request an SMS code, and a successful answer starts
 * a countdown on the get-code button. The finish button then checks the phone and the new
 * password, and requires that the phone matches the one the code was requested for and that a code
 * was received and typed. Only then does it halt the countdown and send the phone, the password
 * and the typed code.
 */
package com.brirovan.ronghao.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorranix.lib.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.account.network.GetcodeHPI;
import com.brirovan.ronghao.account.network.UpdatepwdHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.CommonTools;

public class ForgotPwdActivity extends BaseActivity implements OnWebAPIListener {

	@ViewInject(R.id.et_forgot_phone)
	private EditText mEtPhone;

	@ViewInject(R.id.et_forgot_vercode)
	private EditText mEtCode;

	@ViewInject(R.id.btn_forgot_get_vercode)
	private Button mBtnGetCode;

	@ViewInject(R.id.et_forgot_pwd)
	private EditText mEtPwd;

	private String mPhone,mPwd,mPhoneGetCode,mVerfyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_pwd);
		ViewUtils.inject(this);
		// When a user is signed in, the phone field starts with the stored username, so only the
		// code and the new password need typing.
		if(REApplication.sApp.isLogin()){
			mEtPhone.setText(REApplication.sApp.getUserInfo().getUsername());
		}
	}

	@OnClick({ R.id.fgt_left_back, R.id.btn_forgot_get_vercode, R.id.btn_finish })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.fgt_left_back:
			onBackPressed();
			break;
		case R.id.btn_forgot_get_vercode:
			// The number the code was requested for is kept apart from mPhone, so that an edit of
			// the phone field before finishing can be detected.
			mPhoneGetCode=mEtPhone.getText().toString().trim();
			if (CommonTools.isLegalPhone(mPhoneGetCode)) {
				getCode();
			} else {
				showToast("请输入正确的手机号码");
			}
			break;
		case R.id.btn_finish:
			mPhone=mEtPhone.getText().toString().trim();
			if (!CommonTools.isLegalPhone(mPhone)) {
				showToast("请输入正确的手机号码");
				break;
			}
			String pwd=mEtPwd.getText().toString().trim();
			if (!CommonTools.isLegalPWD(pwd)) {
				showToast("请输入6~20位的密码");
				break;
			} else {
				mPwd=pwd;
			}
			// If no code was ever requested, mPhoneGetCode is still null and equals returns false,
			// so this toast also covers that case.
			if (!mPhone.equals(mPhoneGetCode)) {
				showToast("验证码和手机号码不匹配");
				break;
			}
			// The server checks the typed code; here a code must have been sent and typed.
			if (mVerfyCode == null || mEtCode.getText().toString().trim().isEmpty()) {
				showToast("验证码有误，请重新输入或再次获取后验证");
				break;
			}
			// Dropping every pending countdown message freezes the button, still disabled, while
			// the reset is in flight.
			handler.removeMessages(0);
			handler.removeMessages(-1);
			handler.removeMessages(1);
			updatePassword();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Otherwise delayed ticks would keep arriving after the activity is gone and would still
		// change its button.
		handler.removeCallbacksAndMessages(null);
	}

	private void getCode() {
		GetcodeHPI hpi = new GetcodeHPI(this);
		hpi.setUsername(mPhoneGetCode);
		hpi.sendRequest();
		hpi.setListener(this);
	}

	private void updatePassword() {
		// Re-reading the fields gives the same values the click handler just validated, since this
		// runs synchronously from it.
		mPhone=mEtPhone.getText().toString().trim();
		mPwd=mEtPwd.getText().toString().trim();
		LogUtils.d("手机号码："+mPhone);
		UpdatepwdHPI hpi = new UpdatepwdHPI(this);
		hpi.setUsername(mPhone);
		hpi.setPassword(mPwd);
		hpi.setVercode(mEtCode.getText().toString().trim());
		hpi.sendRequest();
		hpi.setListener(this);
	}

	// Counts down 60 seconds on the "get code" button before it can be pressed again
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// Seconds left in the countdown; message -1 sets it to 60 and message 0 shows it and
		// lowers it.
		public int time = 0;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				time = 60;
				sendEmptyMessage(0);
				break;
			// Trace: after -1 the label reads 60, then 59 a second later, and so on down to 0
			// sixty seconds in; at 0 time is no longer positive, so message 1 restores the button.
			case 0:
				mBtnGetCode.setText(time + "秒后重新发送");
				if (time > 0) {
					time--;
					mBtnGetCode.setEnabled(false);
					sendEmptyMessageDelayed(0, 1000);
				} else {
					sendEmptyMessage(1);
				}
				break;
			case 1:
				mBtnGetCode.setText("再次获取");
				mBtnGetCode.setEnabled(true);
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case UPDATE_PWD:
			showToast("密码重置成功，请登录");
			onBackPressed();
			break;
		case GET_CODE:
			// The code itself goes by SMS; the answer only tells that it was sent.
			mVerfyCode=dataJson;
			showToast("验证码已发送至手机，请收到后完成注册");
			mEtCode.requestFocus();
			handler.sendEmptyMessage(-1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
		// A refused reset had stopped the countdown: the button gets a new code at once.
		if (type == RequestType.UPDATE_PWD) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void callBackWebJson(String json, int msgFlag) {
		
	}

}
