/*
 * Screen for adding a delivery address. It pre-fills the phone and name from the logged-in user,
 * lets the user pick a province, city and district, and checks the form. It then posts the address
 * bean's toString text. An area can arrive two ways: through the CityselectDialog callback, or
 * through onActivityResult with request code 1001. Both store the same four fields, which the save
 * step copies into the bean. When ME_ADD_ADDRESS succeeds, the screen shows the server's message,
 * sets RESULT_OK and closes.
 */
package com.brirovan.ronghao.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.Provincial3linkageModel;
import com.brirovan.ronghao.userinfo.network.NewaddAddressHPI;
import com.brirovan.ronghao.utils.CommonTools;

/**
 * 收货地址
 * */
public class AddressAddActivity extends BaseAutoActivity implements OnWebAPIListener {

	public static final String ADDRESS_BEAN = "address_bean";

	@ViewInject(R.id.et_address_add_name)
	private EditText mEtName;

	@ViewInject(R.id.et_address_add_phone)
	private EditText mEtPhone;

	@ViewInject(R.id.et_address_add_area)
	private EditText mEtArea;

	@ViewInject(R.id.et_address_add_detail)
	private EditText mEtDetail;
	@ViewInject(R.id.cb_address_add_isdefault)
	private CheckBox mCbDefault;

	/**
	 * These stay null until an area is picked, and the save path does not check them.
	 */
	private String selectProvince, selectCity, selectDistrict,selectZipcode;

	/*
	 * 收货地址选择
	 * */
	protected CityselectDialog.OnCityselectListener cityselectListener = new CityselectDialog.OnCityselectListener() {

		@Override
		public void onCityselect(Provincial3linkageModel model) {
			selectProvince = model.getProvinceName();
			selectCity = model.getCityName();
			selectDistrict = model.getDistrictName();
			selectZipcode = model.getZipcode();
			
			// The area field shows the three names joined with no separator, so province A, city B
			// and district C display as "ABC".
			mEtArea.setText(selectProvince + selectCity + selectDistrict);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_add);
		ViewUtils.inject(this);
		// The phone field starts with the account's username, and the user can edit it before
		// saving.
		mEtPhone.setText(REApplication.sApp.getUserInfo().getUsername());
		mEtName.setText(REApplication.sApp.getUserInfo().getTruename());
		// New addresses start checked as the default address.
		mCbDefault.setChecked(true);
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("添加地址");
	}

	/**
	 * A single handler serves both the save button and taps on the area field.
	 */
	@OnClick({ R.id.btn_address_add_save, R.id.et_address_add_area })
	public void OnClick(View v) {

		switch (v.getId()) {

		case R.id.btn_address_add_save:
			String phone = mEtPhone.getText().toString().trim();
			// Saving stops with a toast when isLegalPhone returns false. Phone, then name, then
			// detail are checked in that order.
			if (!CommonTools.isLegalPhone(phone)) {
				showToast("手机号码格式错误");
				return;
			}

			String name = mEtName.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				showToast("请输入姓名");
				return;
			}

			String detail = mEtDetail.getText().toString().trim();
			if (TextUtils.isEmpty(detail)) {
				showToast("请输入详细的地址");
				return;
			}

			AddressForAddBean address = new AddressForAddBean();
			address.setAddressee(name);
			address.setMobile(phone);
			// The same phone string fills both mobile and tel.
			address.setTel(phone);
			address.setProvince(selectProvince);
			address.setCity(selectCity);
			address.setArea(selectDistrict);
			address.setZipcode(selectZipcode);
			address.setAddress(detail);
			// The checkbox state maps to "1" when checked and "0" when not.
			address.setIsdefault(mCbDefault.isChecked() ? "1" : "0");

			sendAddressAdd(address);

			break;
		case R.id.et_address_add_area:
			CityselectDialog cityselect = new CityselectDialog(AddressAddActivity.this);
			cityselect.setOnCityselectListener(cityselectListener);
			// Showing a dialog on a finishing activity can raise a window token error, so the
			// dialog is shown only while the activity is alive.
			if (!isFinishing()) {
				cityselect.show();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
			if (data != null) {
				// The KEY_ADDRESS extra must hold a Provincial3linkageModel, or the cast throws
				// ClassCastException.
				Provincial3linkageModel selectAddress = (Provincial3linkageModel) data
						.getExtras().getSerializable("KEY_ADDRESS");
				if (selectAddress != null) {
					selectProvince = selectAddress.getProvinceName();
					selectCity = selectAddress.getCityName();
					selectDistrict = selectAddress.getDistrictName();
					selectZipcode = selectAddress.getZipcode();
					
					mEtArea.setText(selectProvince + selectCity + selectDistrict);
				}

			}
		}
	}

	/**
	 * 添加收货地址
	 * */
	private void sendAddressAdd(AddressForAddBean addressBean) {
		// Nothing is sent when the user is not logged in, and no message tells them so.
		if (addressBean != null && REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			NewaddAddressHPI addressHPI = new NewaddAddressHPI(this);
			addressHPI.setUserid(userid);
			// The bean's toString output goes into the info body field.
			addressHPI.setInfo(addressBean.toString());
			addressHPI.sendRequest();
			addressHPI.setListener(this);
		}
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case ME_ADD_ADDRESS:
			// The server's success payload is shown as the toast text as-is.
			showToast(dataJson);
			// Tells the calling screen that an address was added, then closes through back
			// navigation.
			setResult(Activity.RESULT_OK);
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {

	}
}
