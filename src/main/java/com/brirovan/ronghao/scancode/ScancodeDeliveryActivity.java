/*
 * Shows the outcome of a scanned-code delivery. onCreate takes the scanned text from the "result"
 * intent extra and, if a user is logged in, posts it with the user id through StartPostHPI,
 * registering this activity as the listener. When a BACK_SCAN_DELIVER success arrives, the JSON is
 * parsed with Gson into a ScancodeResultBean and four text views are filled from it. The finish
 * button only closes the screen through onBackPressed.
 */
package com.brirovan.ronghao.scancode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.scancode.model.ScancodeResultBean;
import com.brirovan.ronghao.scancode.network.StartPostHPI;

/**
 * 
 * @desc   扫码投递
 *
 */
public class ScancodeDeliveryActivity extends BaseAutoActivity implements OnWebAPIListener {

	@ViewInject(R.id.scancode_deliver_status_text)//状态
	private TextView mTvstatus;
	
	@ViewInject(R.id.scancode_deliver_boxcode_text)//收集箱编号
	private TextView mTvboxcode;
	
	@ViewInject(R.id.scancode_deliver_address_text)//  具体地址
	private TextView mTvaddress;
	
	@ViewInject(R.id.scancode_deliver_ICcode_text)//IC卡号
	private TextView mTvICcard;
	
	@ViewInject(R.id.scancode_deliver_status_image)
	private ImageView mIvhead;//状态图片
	
	/**
	 * Stays null when the launching intent has no extras, and is then posted as null.
	 */
	private String mCode;//二维码信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scancode_deliver);
		ViewUtils.inject(this);
		// Only the "result" extra is read; any other extras are ignored.
		if (getIntent().getExtras()!=null) {
			mCode=getIntent().getExtras().getString("result");
			LogUtils.d("qrcode : "+mCode);
		}
		startPost();
	}

	private void updateUI(ScancodeResultBean data) {
		if (data!=null) {
			// Concatenating with "" turns whatever each getter returns into text, so a null field
			// shows as the word null.
			mTvstatus.setText(""+data.getHsxzt());
			mTvboxcode.setText(""+data.getHsxbh());
			mTvaddress.setText(""+data.getJtdz());
			mTvICcard.setText(""+data.getCardNo());
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("扫码投递");
	}

	private void startPost() {
		// With no logged-in user no request is made, and the views keep whatever the layout gives
		// them.
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			StartPostHPI hpi=new StartPostHPI(this);
			hpi.setUserid(userid);
			hpi.setCode(mCode);
			hpi.sendRequest();
			hpi.setListener(this);
		}
	}

	//完成投递
	@OnClick({R.id.scancode_deliver_finish})
	private void onDeliverfinish(View view){
		// The handler is bound only to the finish button, so the default branch does nothing.
		switch (view.getId()) {
		case R.id.scancode_deliver_finish:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		// Responses of any other request type are ignored here.
		switch (type) {
		case BACK_SCAN_DELIVER:
			ScancodeResultBean bean=new Gson().fromJson(dataJson, ScancodeResultBean.class);
			updateUI(bean);
			break;
		default:
			break;
		}
		
	}
}
