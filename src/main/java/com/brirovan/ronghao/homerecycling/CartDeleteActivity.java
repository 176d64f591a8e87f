/*
 * Shows the logged-in user's recycling cart in delete mode, lets the user tick entries and deletes
 * the ticked ones on the server after a confirmation dialog. The list request and the delete
 * request both answer through onLoadSuccess, which switches on the request type. A list answer
 * refills mCartListBeans and totals the points. A delete answer removes delList from that list and
 * updates the application's cart count. Leaving through back or the toolbar action returns
 * RESULT_OK.
 */
package com.brirovan.ronghao.homerecycling;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.homerecycling.model.CartListAdapter;
import com.brirovan.ronghao.homerecycling.model.CartListBean;
import com.brirovan.ronghao.homerecycling.network.DeleteCartHPI;
import com.brirovan.ronghao.homerecycling.network.GetCartListHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.view.ATMDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

//购物车列表删除
public class CartDeleteActivity extends BaseAutoActivity implements OnWebAPIListener {

	@ViewInject(R.id.recyclingCarList)
	private ListView 		 		mLvrycyclingCarList;
	@ViewInject(R.id.btn_recyclingCar)
	private Button					mBtnRecyclingCar;
	@ViewInject(R.id.selectAllCheckbox)
	private CheckBox		 		mCheckBox;
	@ViewInject(R.id.txt_totalPrice)
	private TextView 				mTvprice;
	@ViewInject(R.id.llyt_layout_totalPrice)
	private LinearLayout 			mLayout;
	private CartListAdapter 		mAdapter;
	/**
	 * Backing list for the adapter. Each bean carries its own selected flag, so selection lives
	 * here.
	 */
	private ArrayList<CartListBean> mCartListBeans = new ArrayList<>();
	/**
	 * Filled by deleteData and kept until the delete answer arrives. It holds the same bean
	 * objects as mCartListBeans, so removeAll can drop them later.
	 */
	private ArrayList<CartListBean> delList = new ArrayList<>();
	/**
	 * The toolbar "完成" action goes through onBackPressed, so it also sets RESULT_OK.
	 */
	private View.OnClickListener	editListener  = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CartDeleteActivity.this.onBackPressed();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_list);
		ViewUtils.inject(this);
		initUIView();//初始化有关UI控件
		requestData();
	}

	//初始化有关UI控件
	private void initUIView() {
		mAdapter = new CartListAdapter(this);
		mLvrycyclingCarList.setAdapter(mAdapter);
		mCheckBox.setVisibility(View.VISIBLE);
		// The total price row is hidden in delete mode, though onLoadSuccess still sets its text.
		mLayout.setVisibility(View.GONE);
		mBtnRecyclingCar.setText("删除");
	}

	//发送查询请求
	private void requestData() {
		if(!REApplication.sApp.isLogin()){
			return;
		}
		String userid = REApplication.sApp.getUserInfo().getUid();
		GetCartListHPI hpi = new GetCartListHPI(this);
		hpi.setUserid(userid);//用户id
		hpi.setNum("30");
		hpi.setPnum("0");
		hpi.sendRequest();
		hpi.setListener(this);//设置监听
	}

	@OnClick({R.id.selectAllCheckbox,R.id.btn_recyclingCar})
	private void onclick(View view){
		switch (view.getId()) {
		case R.id.selectAllCheckbox:
			selectAll();
			break;
		case R.id.btn_recyclingCar:
			deleteData();
			break;
		}
	}

	//全选
	private void selectAll() {
		// The click arrives after the box has toggled, so isChecked is already the new state.
		// Unchecking also empties delList.
		if(mCheckBox.isChecked()){
			for (int i = 0; i < mAdapter.getCount(); i++) {
				mCartListBeans.get(i).setSelected(true);
			}
		}else{
			for (int i = 0; i < mAdapter.getCount(); i++) {
				mCartListBeans.get(i).setSelected(false);
			}
			delList.clear();
		}
		mAdapter.notifyDataSetChanged();
	}

	//删除选中的数据
	private void deleteData() {
		// Rebuilt from the current flags on every press, so earlier selections that were later
		// unticked are not sent.
		delList.clear();
		for (CartListBean bean : mCartListBeans) {
			if(bean.isSelected()){
				delList.add(bean);
			}
		}
		if(delList.size() == 0){
			showToast("请选择至少一条数据进行删除");
		}else{
			final ATMDialog dialog = new ATMDialog(CartDeleteActivity.this, ATMDialog.DialogType.TWO_BUTTON);
			dialog.setText("确定", "取消");
			dialog.setDesc("数据删除后不可恢复,是否要立即执行删除?");
			dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
				@Override
				public void onConfirm() {
					dialog.dismiss();
					cartDelete();
				}
				
				@Override
				public void onCancle() {
					dialog.dismiss();
				}
			});
			// Showing a dialog on a finishing activity can fail with a bad window token, so the
			// dialog is skipped then.
			if(!isFinishing()){
				dialog.show();
			}
		}
	}

	//将选中的数据删除
	private void cartDelete() {
		if(!REApplication.sApp.isLogin()){
			return;
		}
		String userid = REApplication.sApp.getUserInfo().getUid();
		if(delList == null || delList.size() == 0){
			return;
		}
		// Joins the ids with commas and no trailing comma. For example, ids 4, 9 and 12 give
		// "4,9,12".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < delList.size(); i++) {
			if(i == delList.size()-1){
				buffer.append(delList.get(i).getId());
			}else{
				buffer.append(delList.get(i).getId()).append(",");
			}
		}
		DeleteCartHPI hpi = new DeleteCartHPI(this);
		hpi.setUserid(userid);
		hpi.setId(buffer.toString());
		LogUtils.d("userid="+userid+ "&id=" +buffer.toString());
		hpi.sendRequest();
		hpi.setListener(this);
	}
	
	/******************************************* 以下为toolbar相关 ********************************************/
	@Override
	protected void configToolBar() {
		settoolbarBack();//设置返回
		settoolbarTitle("回收车");//设置中间标题
		settoolbarCtrlTv("完成", editListener);
	}

	//返回时设置结果为RESULT_OK
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case CART_LIST://查询回收车列表
			mCartListBeans.clear();
			Type token = new TypeToken<ArrayList<CartListBean>>(){}.getType();
			// Gson can return null, for example on an empty body. That case and an empty list both
			// reset the count and the total to zero.
			ArrayList<CartListBean> list = mGson.fromJson(dataJson, token);
			if(list == null || list.size() == 0){
				mAdapter.notifyDataSetChanged();
				REApplication.sApp.setCartQyt("0");
				mTvprice.setText("0.0积分");
			}else{
				double totalScore = 0;
				for (CartListBean bean : list) {
					bean.setSelected(false);
					mCartListBeans.add(bean);
					// Totals that fail the number check are skipped. For example, "12.5", "abc"
					// and "3" give 15.5积分.
					if(CommonTools.isNumber(bean.getTotalpoint())){
						totalScore += Double.parseDouble(bean.getTotalpoint());
					}
				}
				mTvprice.setText(String.valueOf(totalScore)+"积分");
				mAdapter.setList(mCartListBeans);
				REApplication.sApp.setCartQyt(String.valueOf(mCartListBeans.size()));
			}
			break;
		case CART_DELETE://删除回收车数据
			// Computed before removal. It assumes every bean in delList was deleted on the server,
			// e.g. 5 beans minus 2 selected leaves 2... rather 5 minus 2 gives 3.
			int count = mCartListBeans.size() - delList.size();
			REApplication.sApp.setCartQyt(String.valueOf(count));
			// The raw response body is shown to the user as is.
			showToast(dataJson);
			// The beans in delList are the same objects as those in this list, so removeAll
			// matches them even without a custom equals.
			mCartListBeans.removeAll(delList);
			mAdapter.notifyDataSetChanged();
			delList.clear();
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing happens on failure, so the list, the selection and delList stay as they were.
	 */
	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
	}
}
