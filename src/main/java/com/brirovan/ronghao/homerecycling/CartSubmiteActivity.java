/*
 * Confirms a recycling-cart order for the logged-in user. On creation it requests the user's
 * default address and the cart list, and it shows the cart items passed in the launching intent
 * through the adapter. The phone, address and name text views are filled from the first address
 * the server returns, or from an address picked in AddressSelectActivity. Submitting reads those
 * views back, joins the item ids, asks for confirmation and then sends the order. All server
 * responses arrive in onLoadSuccess, which branches on the request type.
 */
package com.brirovan.ronghao.homerecycling;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.homerecycling.model.CartListBean;
import com.brirovan.ronghao.homerecycling.model.EstimateListAdapter;
import com.brirovan.ronghao.homerecycling.network.GetCartListHPI;
import com.brirovan.ronghao.homerecycling.network.SubmiteCartHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.AddressSelectActivity;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.brirovan.ronghao.userinfo.network.GetMyaddressHPI;
import com.brirovan.ronghao.view.ATMDialog;
import com.brirovan.ronghao.view.ListViewForScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 回收车提交订单
 */
public class CartSubmiteActivity extends BaseAutoActivity implements
		OnWebAPIListener {
	/**
	 * Extras key under which the launching activity passes the parcelable list of cart items that
	 * this screen shows and submits.
	 */
	public static final String KEY_LIST = "key_list";
	/**
	 * Starts as an empty list so that startSubmite can check its size even when the intent carries
	 * no extras.
	 */
	private ArrayList<CartListBean> mEstimateList = new ArrayList<CartListBean>();

	@ViewInject(R.id.conCallEstimate_list)
	private ListViewForScrollView mLvEstimate;

	@ViewInject(R.id.scroll_bar)
	private ScrollView scrollBar;

	@ViewInject(R.id.conCallTel)
	private TextView mTvtel;
	@ViewInject(R.id.conCallAddress)
	private TextView mTvaddress;
	@ViewInject(R.id.conCallName)
	private TextView mTvname;

	@ViewInject(R.id.acty_btn_conCall)
	private Button mBtnconCall;

	private EstimateListAdapter mAdapter;
	/**
	 * Set on each submit attempt and read later by the confirmation callback when it builds the
	 * request.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_submite);
		ViewUtils.inject(this);
		scrollBar.smoothScrollTo(0, 0);
		requestDefaultAddress();
		mAdapter = new EstimateListAdapter(this);
		mLvEstimate.setAdapter(mAdapter);

		requestData();

		// The intent list replaces the empty default only when extras exist; without extras the
		// adapter is given no list.
		if (this.getIntent().getExtras() != null) {
			mEstimateList = this.getIntent().getExtras()
					.getParcelableArrayList(KEY_LIST);
			mAdapter.setList(mEstimateList);
		}
	}

	/**
	 * 获取当前默认地址
	 */
	private void requestDefaultAddress() {
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			GetMyaddressHPI aHpi = new GetMyaddressHPI(this);
			aHpi.setUserid(userid);
			aHpi.setFlg("1");
			aHpi.sendRequest();
			aHpi.setListener(this);
		}

	}

	/**
	 * 获取回收车列表
	 */
	private void requestData() {
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			GetCartListHPI aHpi = new GetCartListHPI(this);
			aHpi.setUserid(userid);
			aHpi.setNum("30");
			aHpi.setPnum("0");
			aHpi.sendRequest();
			aHpi.setListener(this);
		}

	}

	/**
	 * 提交回收车
	 */
	private void startSubmite() {
		if (REApplication.sApp.isLogin()) {
			userid = REApplication.sApp.getUserInfo().getUid();
			// An empty cart stops the submit with a toast before any field is checked or any
			// request is built.
			if (mEstimateList.size() < 1) {
				showToast("当前回收车为空空如也~");
				return;
			}
			// Builds a comma-separated id string with no trailing comma: ids 5, 8 and 12 give
			// "5,8,12", and a single item gives just its id.
			final StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < mEstimateList.size(); i++) {
				if (i == (mEstimateList.size() - 1)) {
					buffer.append(mEstimateList.get(i).getId());
				} else {
					buffer.append(mEstimateList.get(i).getId()).append(",");
				}
			}

			// Phone is checked before address, so only the first empty field is reported. The name
			// field is not checked and may be sent empty.
			String tel = mTvtel.getText().toString();
			if (TextUtils.isEmpty(tel)) {
				showToast("联系人电话不能为空");
				return;
			}

			String address = mTvaddress.getText().toString();
			if (TextUtils.isEmpty(address)) {
				showToast("回收地址不能为空");
				return;
			}

			Map<String, String> aMaps = new HashMap<String, String>();
			aMaps.put("lxfs", tel);
			aMaps.put("shdz", address);
			aMaps.put("dlzh", mTvname.getText().toString());
			// The JSON string and the id buffer are built before the dialog opens, so the confirm
			// callback sends the values as they were when submit was pressed.
			final String info = mGson.toJson(aMaps);

			final ATMDialog dialog = new ATMDialog(this,
					ATMDialog.DialogType.TWO_BUTTON);
			dialog.setText("确定", "取消");
			dialog.setDesc("是否确认联系方式填写正确，立即预约?");
			dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
				@Override
				public void onConfirm() {
					dialog.dismiss();
					SubmiteCartHPI aHpi = new SubmiteCartHPI(
							CartSubmiteActivity.this);
					aHpi.setUserid(userid);
					aHpi.setId(buffer.toString());
					aHpi.setInfo(info);
					aHpi.sendRequest();
					aHpi.setListener(CartSubmiteActivity.this);
				}

				@Override
				public void onCancle() {
					dialog.dismiss();
				}
			});
			// The dialog is not shown once the activity is finishing.
			if (!this.isFinishing()) {
				dialog.show();
			}
		}

	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("确认呼叫");
	}
	
	@Override
	public void onBackPressed() {
		// RESULT_OK is set before super.onBackPressed() finishes the activity so the caller
		// receives it; a successful submit also leaves through this path.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * Both buttons share this handler. The edit button opens the address picker with request code
	 * 1001, which onActivityResult checks.
	 */
	@OnClick({ R.id.conCallEdit, R.id.acty_btn_conCall })
	protected void editAddress(View v) {
		switch (v.getId()) {
		case R.id.conCallEdit:
			Bundle aBundle = new Bundle();
			aBundle.putSerializable("key_select",
					ItemType.DETAIL_ADDR);
			startNextActivityForResult(aBundle, AddressSelectActivity.class,
					1001);
			break;
		case R.id.acty_btn_conCall:
			startSubmite();
			break;
		default:
			break;
		}
	}

	/**
	 * 服务器交互成功
	 */
	@Override
	public void onLoadSuccess(String dataJson, RequestType requestType) {
		switch (requestType) {
		case ME_MYADDRESS: {
			// The TypeToken passes the full generic type so that Gson builds AddressForAddBean
			// elements rather than untyped maps.
			Type type = new TypeToken<LinkedList<AddressForAddBean>>() {
			}.getType();
			LinkedList<AddressForAddBean> dataList = mGson.fromJson(dataJson,
					type);
			// Only the first returned address is used; a null or empty list leaves the fields as
			// they are. City, area and street are joined with no separator.
			if (dataList != null && dataList.size() > 0) {
				AddressForAddBean bean = dataList.get(0);
				mTvtel.setText(bean.getMobile());
				mTvaddress.setText(bean.getCity() + bean.getArea()
						+ bean.getAddress());
				mTvname.setText(bean.getAddressee());
			}
		}
			break;
		// The server's response text is shown directly as the toast. onBackPressed then sets
		// RESULT_OK and closes the screen.
		case CART_SUBMITE:
			showToast(dataJson);
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 服务器交互失败
	 */
	@Override
	public void onLoadFail(String errorMessage, RequestType requestType) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1001, started by the edit button, with the DETAIL_ADDR tag as result code
		// updates the contact fields. Other results leave them unchanged.
		if (resultCode == ItemType.DETAIL_ADDR.TypeTag() && requestCode == 1001) {
			AddressForAddBean bean = (AddressForAddBean) data.getExtras()
					.getSerializable("DetailAddressBean");
			if (bean != null) {
				// This joins province, city and street with no separator and no area. The
				// default-address path instead joins city, area and street.
				mTvaddress.setText(bean.getProvince() + bean.getCity()
						+ bean.getAddress());
				mTvtel.setText(bean.getMobile());
				mTvname.setText(bean.getAddressee());
			}
		}
	}

}
