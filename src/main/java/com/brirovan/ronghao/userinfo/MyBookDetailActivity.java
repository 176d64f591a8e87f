/*
 * Shows one booking's details, identified by an id passed in the intent extras, and lets the user
 * edit or delete it. onCreate reads the id and calls requestData, which sends a detail request.
 * onLoadSuccess then parses the JSON into bookDetailBean and calls updateUI to fill the text
 * views. Delete asks for confirmation in a dialog before sending its request. On success it
 * returns RESULT_OK and leaves the screen.
 */
package com.brirovan.ronghao.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.MyBookDetailBean;
import com.brirovan.ronghao.userinfo.network.DeleteMyBookHPI;
import com.brirovan.ronghao.userinfo.network.GetBookDetailHPI;
import com.brirovan.ronghao.view.ATMDialog;

public class MyBookDetailActivity extends BaseAutoActivity implements OnWebAPIListener{
	private Bundle pBundle;
	/**
	 * The same key reads the incoming id and passes the order id on to MyBookUpdateActivity.
	 */
	public static final String KEY_BOOK_ID = "key_id";
	/**
	 * Stays null when the intent has no extras, in which case requestData and delete do nothing.
	 */
	private String orderId;
	@ViewInject(R.id.exdetail_top_title)
	private TextView mTvtitle;
	@ViewInject(R.id.exdetail_top_sxjf)
	private TextView mTvsxjf;
	@ViewInject(R.id.exdetail_top_spec)
	private TextView mTvspec;
	@ViewInject(R.id.exdetail_top_exstatus)
	private TextView mTvexstatus;
	@ViewInject(R.id.exdetail_top_posttime)
	private TextView mTvposttime;
	@ViewInject(R.id.exdetail_top_finishtime)
	private TextView mTvfinishtime;
	@ViewInject(R.id.exdetail_top_count)
	private TextView mTvexcount;
	@ViewInject(R.id.exdetail_top_way)
	private TextView mTvexway;
	@ViewInject(R.id.exdetail_top_remark)
	private TextView mTvremark;
	@ViewInject(R.id.exdetail_top_username)
	private TextView mTvsouhhuoname;
	@ViewInject(R.id.exdetail_top_tel)
	private TextView mTvsouhhuotel;
	@ViewInject(R.id.exdetail_top_address)
	private TextView mTvsouhhuodizhi;
	@ViewInject(R.id.text5)
	private TextView mTvtxt5;
	@ViewInject(R.id.exdetail_top_ddremark)
	private TextView mTvddremark;
	/**
	 * Null until the detail response arrives, so updateUI and the edit button check it first.
	 */
	private MyBookDetailBean bookDetailBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybook_detail);
		// Must run after setContentView so the annotated fields resolve against the inflated
		// layout.
		ViewUtils.inject(this);
		pBundle = getIntent().getExtras();
		if (pBundle != null) {
			orderId = pBundle.getString(KEY_BOOK_ID);
		}
		
		requestData();
	}
	
	private void updateUI(){
		if(bookDetailBean != null){
			mTvtitle.setText(String.valueOf(bookDetailBean.getRemark()));
			mTvsxjf.setText(String.valueOf(bookDetailBean.getPoint()));
			mTvspec.setText(String.valueOf(bookDetailBean.getSnid()));
			mTvexcount.setText(String.valueOf(bookDetailBean.getQty()));
			mTvexway.setText(bookDetailBean.getGivetype());
			mTvremark.setText(bookDetailBean.getNote());
			mTvposttime.setText(bookDetailBean.getAddtime());
			
			// The address section is filled only when the response includes an address.
			AddressForAddBean bean = bookDetailBean.getAddress();
			if(bean != null){
				// For the 定点兑换 give type, the address view shows the location name and the text5
				// label switches to a remark, while the phone view is left unset.
				if("定点兑换".equals(bookDetailBean.getGivetype())){
					mTvsouhhuodizhi.setText(bean.getName());
					mTvtxt5.setText("备注：");
					mTvddremark.setText(bean.getRemark());
				}else{
					// Parts are joined with no separator; for example, province "A", city "B" and
					// address "C" give "ABC".
					mTvsouhhuodizhi.setText(bean.getProvince() + bean.getCity() + bean.getAddress());
					mTvsouhhuotel.setText(bean.getMobile());
				}
			}
		}
	}
	private void requestData(){
		// If the user is logged out, no request is sent and the views keep their layout defaults.
		if(REApplication.sApp.isLogin()){
			String userid = REApplication.sApp.getUserInfo().getUid();
			if(!TextUtils.isEmpty(orderId)){
				GetBookDetailHPI hpi = new GetBookDetailHPI(this);
				hpi.setUserid(userid);
				hpi.setId(orderId);
				hpi.sendRequest();
				hpi.setListener(this);
			}
		}
	}
	
	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("预约详情");
	}
	
	/**
	 * xUtils binds both bottom buttons to this handler and tells them apart by view id.
	 */
	@OnClick({R.id.exdetail_bottom_edit,R.id.exdetail_bottom_delete})
	private void onclick(View v){
		switch (v.getId()) {
		case R.id.exdetail_bottom_edit:
			if (bookDetailBean == null) {
				break;
			}
			Bundle bundle = new Bundle();
			// Passes the order id from the loaded bean, not the intent id, so editing is possible
			// only after the detail has loaded.
			bundle.putString(KEY_BOOK_ID, bookDetailBean.getOrderid());
			startNextActivity(bundle, MyBookUpdateActivity.class, true);
			break;
		case R.id.exdetail_bottom_delete:
			delete();
			break;
		}
	}
	
	private void delete(){
		// Does nothing without an id; the delete request is sent only from the dialog's confirm
		// callback.
		if(!TextUtils.isEmpty(orderId)){
			final ATMDialog dialog = new ATMDialog(this, ATMDialog.DialogType.TWO_BUTTON);
			dialog.setText(R.string.confirm_text, R.string.cancel_text);
			dialog.setDesc("是否删除预约，删除后数据不可恢复?");
			dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
				
				@Override
				public void onConfirm() {
					dialog.dismiss();
					if(REApplication.sApp.isLogin()){
						String userid = REApplication.sApp.getUserInfo().getUid();
						DeleteMyBookHPI hpi = new DeleteMyBookHPI(MyBookDetailActivity.this);
						hpi.setUserid(userid);
						hpi.setId(orderId);
						hpi.sendRequest();
						hpi.setListener(MyBookDetailActivity.this);
					}
				}
				
				@Override
				public void onCancle() {
					dialog.dismiss();
				}
			});
			// Skips showing the dialog while the activity is finishing.
			if(!isFinishing()){
				dialog.show();
			}
		}
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		// The request type tells the detail response from the delete response; any other type is
		// ignored.
		switch (type) {
		case GIFTS_BOOK_DETAIL:
			bookDetailBean = mGson.fromJson(dataJson, MyBookDetailBean.class);
			updateUI();
			break;
		case ME_DELETE_MYBOOK:
			showToast("删除成功!");
			// The result is set before going back, so the caller receives RESULT_OK when this
			// screen closes.
			setResult(RESULT_OK);
			onBackPressed();
			break;
		}
		
	}

	/**
	 * Failures are ignored, leaving the screen unchanged with no message.
	 */
	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
		
	}
}
