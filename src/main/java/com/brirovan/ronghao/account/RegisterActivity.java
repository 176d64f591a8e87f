/*
 * Registration screen that requests an SMS code for a phone number and then submits phone,
 * password, invite code and typed code. The get-code button validates the number and sends
 * GetcodeHPI. A GET_CODE answer records that a code was sent and starts a countdown on the handler
 * that keeps the button disabled. The register button checks agreement, phone, password, that the
 * phone equals the one the code was requested for, and that a code was typed. It then sends
 * RegisterHPI. Both answers come back through onLoadSuccess or onLoadFail with their RequestType.
 */
package com.brirovan.ronghao.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.CommonWebviewBrowser;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.account.model.UserBean;
import com.brirovan.ronghao.account.network.GetcodeHPI;
import com.brirovan.ronghao.account.network.RegisterHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.CommonTools;

public class RegisterActivity extends BaseAutoActivity implements OnWebAPIListener {
	private String mPhone;
	private String mPwd;
	/**
	 * Phone the last code request was made for; register compares against it, so editing the
	 * number after requesting needs a new code.
	 */
	private String mPhoneGetCode;
	/**
	 * Stays null until a GET_CODE answer arrives; register only checks that it is non-null.
	 */
	private String mVerfyCode;
	
	@ViewInject(R.id.et_register_invitecode)
	private EditText mEtinviteCode;
	@ViewInject(R.id.et_register_phone)
	private EditText mEtPhone;
	@ViewInject(R.id.et_register_pwd)
	private EditText mEtPwd;
	@ViewInject(R.id.et_register_vercode)
	private EditText mEtCode;
	@ViewInject(R.id.btn_register_get_vercode)
	private Button mBtnGetCode;
	@ViewInject(R.id.btn_agree)
	private Button mBtnAgree;
	@ViewInject(R.id.btn_register_back)
	private Button mTopBackBtn;
	@ViewInject(R.id.btn_agree_link)
	private TextView mTopAgreeLink;
	
	/**
	 * Starts true, so the agreement counts as accepted until btn_agree is first toggled.
	 */
	private boolean mIsAgress = true;

	// Resend countdown: -1 starts it, 0 ticks once per second, 1 re-enables the button
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        // Trace after -1: the button shows 60, 59, … 1 at one-second steps while time drops to 0,
        // then shows 0 and case 1 re-enables it.
        public int time = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    time = 60;
                    sendEmptyMessage(0);
                    break;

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
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class's onCreate already sees the new value.
		IS_ALLOWED_FULL = false;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		// Fills the @ViewInject fields and binds @OnClick, so it must follow setContentView.
		ViewUtils.inject(this);
	}
	
	@Override
	public void configToolBar() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending delayed ticks so none touch the button after the screen is gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	@OnClick({R.id.btn_register_back, R.id.btn_register_get_vercode, 
		R.id.btn_register, R.id.btn_agree, R.id.btn_agree_link})
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_back:
			onBackPressed();
			break;
		case R.id.btn_register_get_vercode:
			// Stored even when invalid, so a rejected number also replaces the earlier requested
			// one.
			mPhoneGetCode = mEtPhone.getText().toString().trim();
			if (CommonTools.isLegalPhone(mPhoneGetCode)) {
				getCode();
			} else {
				showToast("请输入正确的手机号码");
			}			
			break;
		case R.id.btn_register:
			if (!mIsAgress) {
				showToast("请阅读并同意《用户注册协议》");
				break;
			}
			mPhone = mEtPhone.getText().toString().trim();
			if (!CommonTools.isLegalPhone(mPhone)) {
				showToast("请输入正确的手机号码");
				break;
			}
			String password = mEtPwd.getText().toString().trim();
			if (!CommonTools.isLegalPWD(password)) {
				showToast("请输入6~20位的密码");
				break;
			}
			mPwd = password;
			// Example: a code requested for one number, then the field edited to another, stops
			// here.
			if (!mPhone.equals(mPhoneGetCode)) {
				showToast("验证码和手机号码不匹配");
				break;
			}

			// The server checks the typed code; here a code must have been sent and typed.
			String code = mEtCode.getText().toString().trim();
			if (mVerfyCode != null && !code.isEmpty()) {
				// Clearing all three message kinds freezes the countdown while the request runs;
				// onLoadFail sends 1 to release it.
				handler.removeMessages(0);
				handler.removeMessages(-1);
				handler.removeMessages(1);
				register();
			} else {
				showToast("验证码有误，请重新输入或再次获取后验证");
			}
			break;
		case R.id.btn_agree:
			mIsAgress = !mIsAgress;
			updateBtnAgree();
			break;
		case R.id.btn_agree_link:
			Bundle bundle = new Bundle();
			bundle.putString(CommonWebviewBrowser.KEY_URL, "http://web.recycler.example/rule_user_service.jsp");
			bundle.putString(CommonWebviewBrowser.KEY_TITLE, "用户注册协议");
			startNextActivity(bundle, CommonWebviewBrowser.class);
			break;
		default:
			break;
		}
	}
	
	private void getCode () {
		// Only the phone goes in the request; the answer returns here tagged GET_CODE.
		GetcodeHPI hpi = new GetcodeHPI(this);
		hpi.setUsername(mPhoneGetCode);
		hpi.sendRequest();
		hpi.setListener(this);
	}
	
	private void updateBtnAgree() {
		mBtnAgree.setBackgroundResource(!mIsAgress ? R.drawable.btn_agree_normal : R.drawable.btn_agree_pressed);
	}
	
	private void register() {
		// Re-reads the same trimmed values that passed validation in OnClick.
		mPhone = mEtPhone.getText().toString().trim();
		mPwd = mEtPwd.getText().toString().trim();
		RegisterHPI registerHPI = new RegisterHPI(this);
		registerHPI.setUsername(mPhone);
		registerHPI.setPassword(mPwd);
		// The invite code is sent as typed, possibly empty, with no check here.
		registerHPI.setCode(mEtinviteCode.getText().toString().trim());
		registerHPI.setVercode(mEtCode.getText().toString().trim());
		registerHPI.sendRequest();
		registerHPI.setListener(this);
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType requestType) {
		switch (requestType) {
		case REGISTER:
			// mGson comes from the base class; a null bean leaves the screen as it is.
			UserBean bean = mGson.fromJson(dataJson, UserBean.class);
			if (bean != null) {
				// The typed password is added because the parsed bean is stored with it as the
				// user info.
				bean.setPassword(mPwd);
				LogUtils.d(bean.toString());
				REApplication.sApp.setUserInfo(bean);
				startNextActivity(null, LoginActivity.class, true);
			} 
			break;
		case GET_CODE:
			// The code itself goes by SMS; the answer only tells that it was sent.
			mVerfyCode = dataJson;
			showToast("验证码已发送至手机，请收到后完成注册");
			mEtCode.requestFocus();
			// Starts the countdown at 60, disabling the button so no second request can go until
			// it ends.
			handler.sendEmptyMessage(-1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType requestType) {
		// A refused registration had stopped the countdown: the button gets a new code at once.
		if (requestType == RequestType.REGISTER) {
			handler.sendEmptyMessage(1);
		}
	}
}
