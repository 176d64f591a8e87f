/*
 * Shows the logged-in user's profile page (display name, avatar, own invite code and recommender
 * code) and sends each tapped row to its own screen. The profile views are filled by init, which
 * runs from the configToolBar hook rather than from onCreate. Tapping the recommender row opens a
 * BindRecommenderDialog. The code submitted there is kept in recommendCode and sent by
 * BindRecommenderHPI, and on success that same code is written into the cached UserBean. Logout
 * stops push, starts a fresh login task and drops the cached user.
 */
package com.brirovan.ronghao.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.account.LoginActivity;
import com.brirovan.ronghao.account.model.UserBean;
import com.brirovan.ronghao.icmanager.ICCardManagerActivity;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.settings.SettingsActivity;
import com.brirovan.ronghao.userinfo.network.BindRecommenderHPI;
import com.brirovan.ronghao.utils.BitmapAsset;
import com.brirovan.ronghao.utils.DataCleanManager;
import com.brirovan.ronghao.view.ATMDialog;
import com.brirovan.ronghao.view.RoundImageView;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseAutoActivity implements OnWebAPIListener{

	@ViewInject(R.id.miv_user_header)
	private RoundImageView mHeadIv;
	@ViewInject(R.id.imge_right2)
	private ImageView mIvRight;
	@ViewInject(R.id.acty_userinfo_myrecommentPerson)
	private RelativeLayout mLytmyRecoomender;
	@ViewInject(R.id.telPhoneNumber)
	private TextView mTvtelPhoneNumber;//登录人手机号
	@ViewInject(R.id.myInvateCode)
	private TextView mTvmyInvateCode;//邀请码
	@ViewInject(R.id.myRecoomendCode)
	private TextView mTvmyRecoomendCode;//推荐码
	
	/**
	 * Built in init, and the recommender row click calls show() on it, so init must have run
	 * before that row can be tapped.
	 */
	private BindRecommenderDialog brDialog;//提交推荐码对话框
	/**
	 * Written when the dialog is submitted and read again in onLoadSuccess, so it must keep the
	 * submitted value until the bind response comes back.
	 */
	private String recommendCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persioncenter);
		ViewUtils.inject(this);
	}

	/**
	 * The display name falls back to the username when the real name is empty: real name "" and
	 * username "u1" puts "u1" into the phone-number text view. Nothing is filled when the user is
	 * logged out.
	 */
	private void init() {
		if (REApplication.sApp.isLogin()) {
			String name;
			if(TextUtils.isEmpty(REApplication.sApp.getUserInfo().getTruename())){
				name = REApplication.sApp.getUserInfo().getUsername();
			}else{
				name = REApplication.sApp.getUserInfo().getTruename();
			}
			String icon = REApplication.sApp.getUserInfo().getImg();
			BitmapAsset.displayImg(this, mHeadIv, icon,
					R.drawable.item_head_bg);
			
			mTvtelPhoneNumber.setText(name);
			mTvmyInvateCode.setText(REApplication.sApp.getUserInfo().getMyInvateCode());
			mTvmyRecoomendCode.setText(REApplication.sApp.getUserInfo().getInvateCode());
			//被推荐人的推荐码不等于空
			if(!TextUtils.isEmpty(REApplication.sApp.getUserInfo().getInvateCode())){
				// Once a recommender code is stored, the row is disabled so it gets no clicks, and
				// its arrow is made fully transparent, so a code can be bound only once from this
				// screen.
				mLytmyRecoomender.setEnabled(false);
				mIvRight.setAlpha(0.0F);
			}
		}
		// The dialog is created whether or not the user is logged in, and it is given the user's
		// own invite code rather than the recommender code.
		brDialog = new BindRecommenderDialog(this);
		brDialog.setCode(REApplication.sApp.getUserInfo().getMyInvateCode());
		brDialog.setOnSubmitListener(new BindRecommenderDialog.OnSubmitListener() {
			@Override
			public void onSubmit(String code) {
				recommendCode = code;
				bindRecommender();
			}
		});
	}
	
	/**
	 * Does nothing when logged out. The listener is this activity, so the result arrives in
	 * onLoadSuccess with type ME_ADD_RECOMMENDER.
	 */
	private void bindRecommender() {
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			BindRecommenderHPI hpi = new BindRecommenderHPI(this);
			hpi.setUserid(userid);
			hpi.setCode(recommendCode);
			hpi.sendRequest();
			hpi.setListener(this);
		}
	}
	
	@Override
	protected void configToolBar() {
		// init is called at the end of this hook, so the toolbar is set up before the profile
		// views and the dialog are built.
		DataCleanManager.clearAllCache(this);
		settoolbarBack();
		settoolbarTitle("个人中心");
		settoolbarCtrlIv(R.drawable.user_setting, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startNextActivity(null, SettingsActivity.class);
			}
		});
		init();
	}

	/**
	 * Only the ids listed here reach this method, and each one maps to one target screen or
	 * action.
	 */
	@OnClick({
			R.id.miv_user_header,
			R.id.user_settings, R.id.acty_userinfo_myscore,
			R.id.acty_userinfo_jfjz,
			R.id.acty_userinfo_myDelivery, R.id.acty_userinfo_myBack,
			R.id.acty_userinfo_myAdvanceagreement,
			R.id.acty_userinfo_myexchange, R.id.acty_userinfo_myCollection,
			R.id.acty_userinfo_myICCard,
			R.id.acty_userinfo_myrecommentPerson,
			R.id.acty_btn_logout })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.miv_user_header:
			startNextActivity(null, MyinfoActivity.class);
			break;
		case R.id.user_settings:
			startNextActivity(null, SettingsActivity.class);
			break;
		case R.id.acty_userinfo_myscore:
			startNextActivity(null, MyScoreListActivity.class);
			break;
		case R.id.acty_userinfo_jfjz:// 积分教赚
			startNextActivity(null, JfenjzActivity.class);
			break;
		case R.id.acty_userinfo_myDelivery:
			startNextActivity(null, MyDeliverActivity.class);
			break;
		case R.id.acty_userinfo_myBack:
			startNextActivity(null, MyBackActivity.class);
			break;
		case R.id.acty_userinfo_myAdvanceagreement:
			startNextActivity(null, MyBookActivity.class);
			break;
		case R.id.acty_userinfo_myexchange:
			startNextActivity(null, MyExchangeListActivity.class);
			break;
		case R.id.acty_userinfo_myCollection:
			startNextActivity(null, MyCollectionActivity.class);
			break;
		case R.id.acty_userinfo_myICCard:
			startNextActivity(null, ICCardManagerActivity.class);
			break;
		case R.id.acty_userinfo_myrecommentPerson:
			// Showing a dialog on an activity that is finishing fails on Android, so the dialog is
			// skipped in that case.
			if(!this.isFinishing()){
				brDialog.show();
			}
			break;
		case R.id.acty_btn_logout:
			exit();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation first. On confirm it stops push, opens the login screen, clears the
	 * cached user and finishes the tracked activities, in that order.
	 */
	private void exit() {
		final ATMDialog dialog = new ATMDialog(
				this, ATMDialog.DialogType.TWO_BUTTON);
		dialog.setText("确定", "取消");
		dialog.setDesc("确定要退出应用程序?");
		dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {

					@Override
					public void onConfirm() {
						dialog.dismiss();
				 
						// 停止Push消息
						JPushInterface.stopPush(PersonalCenterActivity.this);
						Intent i = new Intent(PersonalCenterActivity.this, LoginActivity.class);
						// NEW_TASK together with CLEAR_TASK makes the login screen the root of a
						// new task, so Back cannot return to this page.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
					 
						REApplication.sApp.setUserInfo(null);
						REApplication.sApp
								.finishActivities();
					}

					@Override
					public void onCancle() {
						dialog.dismiss();
					}
				});
		if (!this.isFinishing()) {
			dialog.show();
		}
	}
	
	/**
	 * The server response text is shown as it is. The submitted code is stored on the cached user
	 * so that init disables the row on later visits too.
	 */
	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case ME_ADD_RECOMMENDER:
			showToast(dataJson);
			UserBean bean = REApplication.sApp.getUserInfo();
			bean.setInvateCode(recommendCode);
			REApplication.sApp.setUserInfo(bean);
			mTvmyRecoomendCode.setText(recommendCode);
			//设置推荐人按钮不可点击
			mLytmyRecoomender.setEnabled(false);
			break;

		default:
			break;
		}
	}

	/**
	 * A failed bind leaves the cached user and the row unchanged, so the dialog can be opened and
	 * submitted again.
	 */
	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
	}
}
