/*
 * Collects a door-to-door recycling booking. The category picker and the address picker return
 * their choices through onActivityResult, which fills the fields and typeList, and the user types
 * the weight and the phone. backOnDoor checks the fields and packs them into JSON. After the user
 * confirms in a dialog, it sends a BackOndoorHPI request. onLoadSuccess then opens
 * ShmenRecycleResultActivity with the entered values. The weight field is shown and required when
 * a chosen category has gilfno "10" or "1".
 */
package com.brirovan.ronghao.shmenrecycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.CommonWebviewBrowser;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.shmenrecycle.model.BackRuleBean;
import com.brirovan.ronghao.shmenrecycle.network.BackOndoorHPI;
import com.brirovan.ronghao.shmenrecycle.network.GetBackRuleHPI;
import com.brirovan.ronghao.userinfo.AddressSelectActivity;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.ATMDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上门回收页面
 */
public class ShmenRecycleActivity extends BaseAutoActivity implements
		OnWebAPIListener {
	@ViewInject(R.id.rllyt_address_edt)
	private EditText mEdtAddrss;// 用户地址
	@ViewInject(R.id.tv_type)
	private TextView mTvType;// 分类
	@ViewInject(R.id.ed_estimate_weight)
	private EditText mEtweight;
	@ViewInject(R.id.ed_contact_phone)
	private EditText mEtcontactphone;// 联系方式
	@ViewInject(R.id.llyt_weight_layout)
	private LinearLayout llytWeight;// est_weight layout

	/**
	 * Read from the logged-in user at booking time and captured by the confirm listener that sends
	 * the request.
	 */
	private String userid;
	/**
	 * Categories returned by the category picker, replaced on each result; backOnDoor scans them
	 * to decide whether a weight is required.
	 */
	private ArrayList<BackRuleBean> typeList = new ArrayList<BackRuleBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smrecycle);
		ViewUtils.inject(this);
	}

	protected void requestBackruleList() {
		GetBackRuleHPI hpi = new GetBackRuleHPI(this);
		hpi.sendRequest(false);
		hpi.setListener(this);
	}

	/**
	 * xUtils binds this one handler to all listed views; the three address views all open the same
	 * address picker.
	 */
	@OnClick({ R.id.lyt_type, R.id.rllyt_address_layout, R.id.rllyt_address_edt, R.id.rllyt_address_iv, 
			R.id.smrecycle_btn01, R.id.smrecycle_btn02, R.id.tv_recycle_role })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.lyt_type:
			startNextActivityForResult(null, ShmenRecycleRuleActivity.class,
					REQ_TYPE);
			break;
		case R.id.rllyt_address_layout:
		case R.id.rllyt_address_edt:
		case R.id.rllyt_address_iv:
			Bundle aBundle = new Bundle();
			// Asks the picker for a detailed address; its reply arrives with resultCode
			// ItemType.DETAIL_ADDR.TypeTag() rather than RESULT_OK, and onActivityResult handles
			// it in its own branch.
			aBundle.putSerializable("key_select",
					ItemType.DETAIL_ADDR);
			startNextActivityForResult(aBundle, AddressSelectActivity.class,
					REQ_DETAIL_ADDR);
			break;
		case R.id.smrecycle_btn01:
			backOnDoor();

			break;
		case R.id.smrecycle_btn02:
			final ATMDialog dialog = new ATMDialog(ShmenRecycleActivity.this,
					ATMDialog.DialogType.TWO_BUTTON);
			dialog.setText("确定",
					"取消");
			dialog.setDesc("是否要联系客服?");
			dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {

				@Override
				public void onConfirm() {
					dialog.dismiss();

					CommonTools.launchCall(ShmenRecycleActivity.this,
							Const.CUSTOMER_SERVICE_TELPHONE);
				}

				@Override
				public void onCancle() {
					dialog.dismiss();
				}
			});
			// Skips the dialog while the activity is finishing, since it could not attach to a
			// window that is being torn down.
			if (!isFinishing())
				dialog.show();
			break;
		case R.id.tv_recycle_role:
			Bundle bundle = new Bundle();
			bundle.putString(CommonWebviewBrowser.KEY_URL, "http://web.recycle.example/rule_desc.jsp");
			bundle.putString(CommonWebviewBrowser.KEY_TITLE, "回收细则");
			startNextActivity(bundle, CommonWebviewBrowser.class);
			break;
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("上门回收");
		// Prefills the contact phone with the account username; the user may edit it.
		mEtcontactphone
		.setText(REApplication.sApp.getUserInfo().getUsername());
	}

	/**
	 * 上门回收预约
	 */
	private void backOnDoor() {
		// A logged-out user gets no toast; the tap simply does nothing.
		if (!REApplication.sApp.isLogin()) {
			return;
		}
		userid = REApplication.sApp.getUserInfo().getUid();
		String type = mTvType.getText().toString();
		if (TextUtils.isEmpty(type)) {
			showToast("请选择分类");
			return;
		}
		String weight = mEtweight.getText().toString().trim();
		// Stops at the first entry whose gilfno is "10" or "1" and requires a weight only then;
		// e.g. gilfno values ["3","1"] need a weight, ["3"] do not.
		for (int i = 0; i < typeList.size(); i++) {
			if (typeList.get(i).getGilfno().equals("10")) {
				if (TextUtils.isEmpty(weight)) {
					showToast("分类包含衣物, 请填写预估重量");
					return;
				}
				break;
			}
			if (typeList.get(i).getGilfno().equals("1")) {
				if (TextUtils.isEmpty(weight)) {
					showToast("分类包含电器, 请填写预估重量");
					return;
				}
				break;
			}
		}
		String tel = mEtcontactphone.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			showToast("请填写联系电话");
			return;
		}
		String address = mEdtAddrss.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			showToast("请选择回收地址");
			return;
		}
		// The weight goes under the key "gilfno" and may be an empty string when no listed
		// category needs it.
		Map<String, String> map = new HashMap<String, String>();
		map.put("gilfstyle", type);
		map.put("gilfno", weight);
		map.put("lxfs", tel);
		map.put("shdz", address);

		// The JSON is built before the dialog opens, so the request sends these checked values
		// even if the fields change while the dialog is up.
		final String info = mGson.toJson(map);
		final ATMDialog dialog = new ATMDialog(ShmenRecycleActivity.this,
				ATMDialog.DialogType.TWO_BUTTON);
		dialog.setText("确定",
				"取消");
		dialog.setDesc("是否确认联系方式填写正确，立即预约?");
		dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				BackOndoorHPI hpi = new BackOndoorHPI(ShmenRecycleActivity.this);
				hpi.setUserid(userid);
				hpi.setInfo(info);
				hpi.sendRequest();
				// 网路请求
				hpi.setListener(ShmenRecycleActivity.this);
			}

			@Override
			public void onCancle() {
				dialog.dismiss();
			}
		});
		if (!isFinishing())
			dialog.show();
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {

		// Only a booking reply is handled; any other request type is ignored.
		switch (type) {
		case BACK_ONDOOR:
			// The server's reply text is shown to the user as is.
			showToast(dataJson);
			Bundle bundle = new Bundle();
			// The result page gets the current text of the fields, as sent. "KG" is appended even
			// when the weight is empty, e.g. "12" becomes "12KG".
			bundle.putString(ShmenRecycleResultActivity.KEY_TYPE, mTvType
					.getText().toString());
			bundle.putString(ShmenRecycleResultActivity.KEY_WEIGHT, mEtweight
					.getText().toString() + "KG");
			bundle.putString(ShmenRecycleResultActivity.KEY_TELPHONE,
					mEtcontactphone.getText().toString());
			startNextActivity(bundle, ShmenRecycleResultActivity.class, true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {

	}

	private static final int REQ_TYPE = 1001;
	private static final int REQ_DETAIL_ADDR = 1002;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Category results come with RESULT_OK, address results with the DETAIL_ADDR tag, so each
		// branch checks its own requestCode.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_TYPE) {
				if (data.getExtras() != null) {
					// The old list is cleared and then replaced by the returned one, which may be
					// null; the next check guards that before use.
					typeList.clear();
					typeList = (ArrayList<BackRuleBean>) data.getExtras()
							.getSerializable("typeList");
					if (typeList != null && typeList.size() >= 1) {
						mTvType.setText(data.getStringExtra("types"));
						// The first entry with gilfno "10" or "1" shows the weight row and
						// returns, and each other entry hides it. For ["3","10"] the row is hidden
						// and then shown, and stays visible. An empty or null list leaves the row
						// unchanged.
						for (int i = 0; i < typeList.size(); i++) {
							if (typeList.get(i).getGilfno().equals("10")) {
								llytWeight.setVisibility(View.VISIBLE);
								return;
							}
							if (typeList.get(i).getGilfno().equals("1")) {
								llytWeight.setVisibility(View.VISIBLE);
								return;
							}
							llytWeight.setVisibility(View.GONE);
						}
					}
				}

			}

		} else if (resultCode == ItemType.DETAIL_ADDR.TypeTag()) {
			if (requestCode == REQ_DETAIL_ADDR) {
				AddressForAddBean detailBean = (AddressForAddBean) data
						.getExtras().getSerializable("DetailAddressBean");
				if (detailBean != null) {
					// The parts are joined with no separators, e.g. province + city + street as
					// one string.
					mEdtAddrss.setText(detailBean.getProvince()
							+ detailBean.getCity() + detailBean.getAddress());
				}
			}
		}
	}

}
