/*
 * Runs the home screen, which has a top carousel of ad pictures, two totals and a grid of entry
 * tiles. Each resume asks the server for home data when a user is logged in. onLoadSuccess then
 * keeps only ads with a picture URL and fills the carousel and totals. Tapping a carousel page
 * opens a web page, the picture browser or a gift detail screen, depending on the ad's type.
 * Tapping a tile opens its screen, or the login screen when no user is logged in.
 */
package com.brirovan.ronghao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.account.LoginActivity;
import com.brirovan.ronghao.account.model.ADBean;
import com.brirovan.ronghao.account.model.HomeBean;
import com.brirovan.ronghao.account.network.HomeHPI;
import com.brirovan.ronghao.gifts.GiftsDetailActivity;
import com.brirovan.ronghao.gifts.GiftsExchangeActivity;
import com.brirovan.ronghao.homerecycling.CartRuleActivity_01;
import com.brirovan.ronghao.icmanager.ICCardManagerActivity;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.recyclemap.RecycleMapActivity;
import com.brirovan.ronghao.scancode.CaptureActivity;
import com.brirovan.ronghao.settings.SettingsActivity;
import com.brirovan.ronghao.userinfo.MyDeliverActivity;
import com.brirovan.ronghao.userinfo.MyExchangeListActivity;
import com.brirovan.ronghao.userinfo.PersonalCenterActivity;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.utils.ScreenUtils;
import com.brirovan.ronghao.utils.VerCheckTools;
import com.brirovan.ronghao.view.PicViewer;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 首页
 */
public class HomeActivity extends BaseAutoActivity implements OnWebAPIListener {
	@ViewInject(R.id.tv_home_01)
	private TextView mTv01;
	@ViewInject(R.id.tv_home_02)
	private TextView mTv02;
	@ViewInject(R.id.home_top_pic)
	private PicViewer mPvTop;
	/**
	 * Holds the ads in carousel order. It stays index-aligned with adPics, so a tapped page
	 * position picks its own ad, and it is replaced on each HOME_ADV response.
	 */
	private LinkedList<ADBean> mAdBeans = new LinkedList<>();
	/**
	 * Holds the picture URLs shown in the carousel. The whole list is also handed to the picture
	 * browser for type 1 ads.
	 */
	private ArrayList<String> adPics = new ArrayList<>();
	/**
	 * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
	 * always show the hint.
	 */
	private long mBackTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ViewUtils.inject(this);
		init();
		REApplication.sApp.initPush();
		checkVersion();
	}

	private void checkVersion() {
		VerCheckTools tools = new VerCheckTools(this, SettingsActivity.class);
		tools.checkVersionRequest(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the carousel and totals are reloaded each time,
		// not only at creation.
		requestData();
	}

	private void requestData() {
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			HomeHPI api = new HomeHPI(this);
			api.setUserid(userid);
			api.sendRequest(false);
			api.setListener(this);
		}
	}

	private void init() {
		// Sizes the carousel to a 16:9 box across the screen width. On a screen 1080 pixels wide,
		// the height is 1080 * 9 / 16 = 607 with integer division.
		mPvTop.getLayoutParams().height = ScreenUtils.getScreenWidth(this) * 9 / 16;
		mPvTop.setOnPageViewClick(new PicViewer.OnPageViewClick() {
			@Override
			public void onPageViewClick(int postion) {
				ADBean adBean = mAdBeans.get(postion);
				// A missing or non-numeric type falls back to 0, so such an ad opens as a web
				// page.
				int type = 0;
				if (CommonTools.isIntNumber(adBean.getType()))
					type = Integer.parseInt(adBean.getType());
				Bundle bundle;
				switch (type) {
				case 0:
					bundle = new Bundle();
					bundle.putString(CommonWebviewBrowser.KEY_URL, adBean.getSrcurl());
					bundle.putString(CommonWebviewBrowser.KEY_TITLE, "详情");
					startNextActivity(bundle, CommonWebviewBrowser.class);
					break;
				case 1:
					bundle = new Bundle();
					// Type 1 shows every carousel picture, not just the tapped one.
					bundle.putStringArrayList(PhotoBrowseActivity.KEY_PIC_INFO, adPics);
					startNextActivity(bundle, PhotoBrowseActivity.class);
					break;
				case 2:
					bundle = new Bundle();
					bundle.putString("key_id", adBean.getGilfid());
					startNextActivity(bundle, GiftsDetailActivity.class);
					break;
				default:
					break;
				}
			}
		});
	}

	@OnClick({ R.id.home_lyt_smhs, R.id.home_lyt_smtd, R.id.home_lyt_hsmap, R.id.home_lyt_lipdh, R.id.home_lyt_ICmanager, R.id.home_lyt_userinfo,
			R.id.home_lyt_mydeliver, R.id.home_lyt_myexchange })
	private void onClick(View view) {
		// Every tile needs a logged-in user; without one, any tile opens the login screen instead.
		boolean isLogin = REApplication.sApp.isLogin();
		if (!isLogin) {
			startNextActivity(null, LoginActivity.class);
		} else {
			switch (view.getId()) {
			case R.id.home_lyt_smhs:// 回收规则
				startNextActivity(null, CartRuleActivity_01.class);
				break;
			case R.id.home_lyt_smtd:// 投递
				startNextActivity(null, CaptureActivity.class);
				break;
			case R.id.home_lyt_hsmap:// 回收地图
				startNextActivity(null, RecycleMapActivity.class);
				break;
			case R.id.home_lyt_lipdh:// 礼品兑换
				startNextActivity(null, GiftsExchangeActivity.class);
				break;
			case R.id.home_lyt_ICmanager:// IC卡管理
				startNextActivity(null, ICCardManagerActivity.class);
				break;
			case R.id.home_lyt_userinfo: // 个人信息
				startNextActivity(null, PersonalCenterActivity.class);
				break;
			case R.id.home_lyt_mydeliver:// 我的投递
				startNextActivity(null, MyDeliverActivity.class);
				break;
			case R.id.home_lyt_myexchange:// 我的兑换
				startNextActivity(null, MyExchangeListActivity.class);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarTitle("首页");

	}

	@Override
	public void onBackPressed() {
		// A press at least 2000 ms after the last hint shows the hint again and restarts the
		// window. A press 1500 ms after the hint exits through the application, which finishes all
		// tracked activities.
		if (System.currentTimeMillis() - mBackTime >= 2000) {
			mBackTime = System.currentTimeMillis();
			showToast("再按一次退出程序");
		} else {
			REApplication.sApp.exit();
		}
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case HOME_ADV:
			// The HOME_ADV response holds the ad list and the two totals shown under the carousel.
			HomeBean bean = mGson.fromJson(dataJson, HomeBean.class);
			if (bean != null) {
				// mAdBeans is replaced by the response list, which may be null. adPics is cleared
				// first, so a null or empty list shows no pictures.
				mAdBeans = bean.getImg();
				adPics.clear();
				if (mAdBeans != null && mAdBeans.size() > 0) {
				// Iterates over a copy because beans are removed from mAdBeans inside the loop.
				for (ADBean ab : new ArrayList<>(mAdBeans)) {
					// Beans without a fileurl are left out of both lists, so a picture's position
					// indexes its ad.
					if (!TextUtils.isEmpty(ab.getFileurl()))
						adPics.add(ab.getFileurl());
					else
						mAdBeans.remove(ab);
				}
				}
				mPvTop.setPicUrls(adPics);
				mTv01.setText(bean.getTotalBox());
				mTv02.setText(bean.getTotalPoints());
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {

	}

}
