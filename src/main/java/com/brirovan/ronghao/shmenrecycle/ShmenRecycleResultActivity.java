/*
 * Shows a finished booking from the extras ShmenRecycleActivity puts under KEY_TYPE, KEY_WEIGHT
 * and KEY_TELPHONE. It offers a button that leaves the page and one that, after a confirm dialog,
 * calls customer service.
 */
package com.brirovan.ronghao.shmenrecycle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.ATMDialog;

/**
 * 上门回收预约结果页面
 */
public class ShmenRecycleResultActivity extends BaseAutoActivity {
	/**
	 * Public so the sending activity fills the extras with the same keys.
	 */
	public static final String KEY_TYPE = "key_type";
	public static final String KEY_WEIGHT = "key_weight";
	public static final String KEY_TELPHONE = "key_telPhone";
	@ViewInject(R.id.tv_type)
	private TextView mTvtype;
	@ViewInject(R.id.estimate_weight)
	private TextView mTvweight;
	@ViewInject(R.id.contact_phone)
	private TextView mTvcontactPhone;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smrecycle_result);
		ViewUtils.inject(this);
		// With no extras the three text views keep whatever the layout sets.
		if (getIntent().getExtras() != null) {
			mTvtype.setText(getIntent().getExtras().getString(KEY_TYPE));
			mTvweight.setText(getIntent().getExtras().getString(KEY_WEIGHT));
			mTvcontactPhone.setText(getIntent().getExtras().getString(
					KEY_TELPHONE));
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("预约回收");
	}

	@OnClick({ R.id.btn_iknown, R.id.btn_customer_service })
	protected void onclick(View v) {
		switch (v.getId()) {
		case R.id.btn_iknown:
			// The acknowledge button simply behaves like the back key and leaves the page.
			onBackPressed();
			break;
		case R.id.btn_customer_service: // 联系客服
			final ATMDialog dialog = new ATMDialog(ShmenRecycleResultActivity.this,
					ATMDialog.DialogType.TWO_BUTTON);
			dialog.setText("确定",
					"取消");
			dialog.setDesc("是否要联系客服?");
			dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {

				@Override
				public void onConfirm() {
					dialog.dismiss();
					CommonTools.launchCall(ShmenRecycleResultActivity.this,
							Const.CUSTOMER_SERVICE_TELPHONE);
				}

				@Override
				public void onCancle() {
					dialog.dismiss();
				}
			});
			// The dialog is not shown on a finishing activity, whose window may already be gone.
			if (!isFinishing())
				dialog.show();
			break;

		default:
			break;
		}
	}
}
