/*
 * Shows the logged-in user's saved addresses and returns the one the user confirms to the screen
 * that opened it. onCreate reads the ItemType from the extras, attaches the adapter and requests
 * the address list, and onLoadSuccess swaps the parsed list into both mAddBeans and the adapter.
 * launchNextActivity picks a bean by index and opens a confirm dialog, whose confirm branch sets
 * the result and closes the screen. Coming back from the add screen with RESULT_OK requests the
 * list again.
 */
package com.brirovan.ronghao.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.AddressSelectListAdapter;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.brirovan.ronghao.userinfo.network.GetMyaddressHPI;
import com.brirovan.ronghao.view.ATMDialog;

import java.util.LinkedList;

public class AddressSelectActivity extends BaseAutoActivity implements
		OnWebAPIListener {

	public static final String KEY_SELECT = "key_select";

	@ViewInject(R.id.address_select_list)
	private ListView mLvaddressList;
	private AddressSelectListAdapter mAdapter;
	/**
	 * Holds the same list the adapter shows, so a list position can index it directly. Replaced
	 * only by a non-empty server response.
	 */
	private LinkedList<AddressForAddBean> mAddBeans = new LinkedList<AddressForAddBean>();
	private ItemType itemType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_select);
		ViewUtils.inject(this);
		// Adapter setup and the request run only when the launching intent carries extras.
		if (getIntent().getExtras() != null) {
			itemType = (ItemType) getIntent().getExtras().get(KEY_SELECT);
			init();
			requestData();// 请求数据
		}
	}

	private void init() {
		mAdapter = new AddressSelectListAdapter(this);
		mLvaddressList.setAdapter(mAdapter);

	}

	/**
	 * Position must be a valid index into mAddBeans, which mirrors the adapter's list, or get
	 * throws.
	 */
	public void launchNextActivity(int position) {
		AddressForAddBean bean = mAddBeans.get(position);
		// Concatenating with the empty string passes the address on as a String.
		selectTheAddress(bean.getAddress() + "", bean);
	}

	/**
	 * 选择地址
	 * 
	 * @param address
	 * @param bean
	 */
	private void selectTheAddress(final String address, final AddressForAddBean bean) {
		final ATMDialog dialog = new ATMDialog(this,
				ATMDialog.DialogType.TWO_BUTTON);
		dialog.setText("确定", "取消");
		dialog.setDesc("是否要选择该地址?");
		dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putSerializable("DetailAddressBean", bean);
				Intent intent = new Intent();
				intent.putExtra("DetailAddress", address);
				intent.putExtras(bundle);
				// The result code is the ItemType tag, not RESULT_OK, so the caller must match on
				// that tag. The address text goes in "DetailAddress" and the bean in the
				// "DetailAddressBean" extra.
				setResult(itemType.TypeTag(), intent);
				AddressSelectActivity.this.onBackPressed();
			}

			@Override
			public void onCancle() {
				dialog.dismiss();
			}
		});
		// Showing a dialog on an activity that is already finishing would fail, so it is skipped
		// then.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	private void requestData() {
		// No request is sent when no user is logged in, so the list stays empty.
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();

			GetMyaddressHPI hpi = new GetMyaddressHPI(this);
			hpi.setUserid(userid);
			hpi.setFlg("0");
			hpi.sendRequest();
			hpi.setListener(this);
		}
	}

	@OnClick({ R.id.address_select_add })
	private void addCommonAddress(View view) {
		switch (view.getId()) {
		case R.id.address_select_add:
			// Request code 1001 is the one onActivityResult checks to trigger a reload.
			startNextActivityForResult(null, AddressAddActivity.class, 1001);
			break;

		default:
			break;
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		if (itemType != null) {
			String desc = itemType.Desc();
			settoolbarTitle(desc);
		}
	}

	@SuppressWarnings("serial")
	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case ME_MYADDRESS:
			LinkedList<AddressForAddBean> list = mGson.fromJson(dataJson,
					new TypeToken<LinkedList<AddressForAddBean>>() {
					}.getType());
			// A null or empty response leaves the current list and adapter unchanged. A reload
			// that returns no entries therefore still shows the old entries.
			if (list != null && list.size() >= 1) {
				mAddBeans = list;
				mAdapter.setList(mAddBeans);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1001) {
			requestData();
		}
	}

}
