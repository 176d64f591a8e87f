/*
 * Success screen shown after a delivery, with a back-enabled toolbar titled for that state. Its
 * one button opens GiftsExchangeActivity.
 */
package com.brirovan.ronghao.scancode;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.gifts.GiftsExchangeActivity;

/**
 * 
 * @desc    投递成功
 *
 */
public class ScancodeDeliveryResultActivity extends BaseAutoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scancode_deliver_result);
		// ViewUtils.inject binds the @OnClick handler below; without it the button would do
		// nothing.
		ViewUtils.inject(this);
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("投递成功");
	}

	//去礼品兑换
	@OnClick({R.id.deliver_result_2exchanggifts_finish})
	private void on2exchangeGifts(View view){
		switch (view.getId()) {
		case R.id.deliver_result_2exchanggifts_finish:
			// Null is passed as the first argument, so nothing extra is handed to the next screen
			// through it.
			startNextActivity(null, GiftsExchangeActivity.class);
			break;
		default:
			break;
		}
	}
}
