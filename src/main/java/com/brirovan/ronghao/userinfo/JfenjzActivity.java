/*
 * Lets a logged-in user donate points to a charity picked from a list. On creation it requests the
 * charity list and builds a drop-down popup whose adapter is filled when that list arrives
 * (ME_CISJIG). Picking an entry shows its truename and keeps its uid in _id. The confirm button
 * checks that a charity and a point amount are filled in, asks for confirmation in a two-button
 * dialog, and then sends userid, _id and point in a donation request. Both requests report to
 * onLoadSuccess, which switches on the request type; a donation success (ME_JFENJZ) shows the
 * returned text and leaves the screen.
 */
package com.brirovan.ronghao.userinfo;

import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.receiver.PopupDismissListener;
import com.brirovan.ronghao.userinfo.model.CsjgTypeAdapter;
import com.brirovan.ronghao.userinfo.model.CsjigouBean;
import com.brirovan.ronghao.userinfo.network.GetJfenjzRuleHPI;
import com.brirovan.ronghao.userinfo.network.JfenjzHPI;
import com.brirovan.ronghao.view.ATMDialog;
import com.brirovan.ronghao.view.ATMDialog.OnDialogListener;

import java.util.LinkedList;

/**
 * 积分捐赠
 */
public class JfenjzActivity extends BaseAutoActivity implements
		OnWebAPIListener {
	@ViewInject(R.id.tv_csjg_type)
	private TextView mTvcsjg;
	@ViewInject(R.id.ed_jfenjz_score)
	private EditText mEtjfenjzScore;

	/**
	 * Backs the popup rows; onItemClick indexes it by row position, so it must match what mAdapter
	 * shows, which is why onLoadSuccess replaces both together.
	 */
	private LinkedList<CsjigouBean> mCsjgList = new LinkedList<CsjigouBean>();

	private CsjgTypeAdapter mAdapter;
	private PopupWindow mTypePopmenu;
	private PopupDismissListener dismissListener;

	/**
	 * Uid of the chosen charity; stays null until a popup row is tapped.
	 */
	private String _id;
	private String userid;
	private String point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jfenjz);
		ViewUtils.inject(this);
		requestCsjgList();
		initPop();
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("积分捐赠");
	}

	/**
	 * 获取机构列表
	 */
	private void requestCsjgList() {
		GetJfenjzRuleHPI hpi = new GetJfenjzRuleHPI(this);
		hpi.sendRequest(false);
		hpi.setListener(this);
	}

	private void initPop() {
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.pop_single_list_layout, null);
		ListView mLvType = (ListView) rootView.findViewById(R.id.pop_single_list);
		mAdapter = new CsjgTypeAdapter(this);
		mLvType.setAdapter(mAdapter);
		mLvType.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position maps straight to a list index, e.g. tapping the third row reads
				// mCsjgList.get(2).
				mTvcsjg.setText(String.valueOf(mCsjgList.get(position)
						.getTruename()));
				_id = mCsjgList.get(position).getUid();
				onPopdismiss();
			}
		});
		mTypePopmenu = new PopupWindow(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dismissListener = new PopupDismissListener(this);
		mTypePopmenu.setOnDismissListener(dismissListener);
		mTypePopmenu.setContentView(rootView);
		mTypePopmenu.setFocusable(true);
		mTypePopmenu.setOutsideTouchable(true);
		// A background drawable is what lets the popup close on outside touches and the back key
		// on older platform versions.
		mTypePopmenu.setBackgroundDrawable(new PaintDrawable());
	}

	private void onPopdismiss() {
		if (mTypePopmenu != null && mTypePopmenu.isShowing()) {
			mTypePopmenu.dismiss();
		}
	}

	@OnClick(R.id.lyt_csjg)
	private void showTypeMenu(View view) {
		// Dims the screen to 0.75 alpha while the popup is open; the same listener object is
		// registered as the popup's dismiss listener in initPop.
		dismissListener.backgroundAlpha(0.75f);
		mTypePopmenu.showAsDropDown(findViewById(R.id.view1));
	}

	@OnClick(R.id.jfenjz_btn_confirm)
	private void startJz(View view) {
		// When no user is logged in the click does nothing.
		if (REApplication.sApp.isLogin()) {
			userid = REApplication.sApp.getUserInfo().getUid();
			String type = mTvcsjg.getText().toString();
			// In this class the charity text is set only by onItemClick, so empty text means no
			// charity has been chosen yet.
			if (TextUtils.isEmpty(type)) {
				showToast("请选择慈善机构");
			} else {
				// The amount is sent as trimmed text; it is not checked to be numeric here.
				point = mEtjfenjzScore.getText().toString().trim();
				if (TextUtils.isEmpty(point)) {
					showToast("请填写捐赠积分");
				} else {
					final ATMDialog dialog = new ATMDialog(this,
							ATMDialog.DialogType.TWO_BUTTON);
					dialog.setText("确定", "取消");
					dialog.setDesc("确认捐赠信息正确，是否立即捐赠?");
					dialog.setOnDialogLister(new OnDialogListener() {

						@Override
						public void onConfirm() {
							// The request reads the userid, _id and point fields as they are when
							// the user confirms.
							dialog.dismiss();
							JfenjzHPI hpi = new JfenjzHPI(JfenjzActivity.this);
							hpi.setUserid(userid);
							hpi.setId(_id);
							hpi.setPoint(point);
							hpi.sendRequest();
							hpi.setListener(JfenjzActivity.this);
						}

						@Override
						public void onCancle() {
							dialog.dismiss();
						}
					});
					// Skips showing the dialog if the activity is already closing.
					if (!isFinishing()) {
						dialog.show();
					}
				}
			}
		}
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case ME_JFENJZ:
			// The response data is shown as the toast message, then the screen closes.
			showToast(dataJson);
			onBackPressed();
			break;
		case ME_CISJIG:
			LinkedList<CsjigouBean> list = mGson.fromJson(dataJson,
					new TypeToken<LinkedList<CsjigouBean>>() {
					}.getType());
			// A null or empty list leaves the current list and adapter as they were.
			if (list != null && list.size() >= 1) {
				mCsjgList = list;
				mAdapter.setList(list);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Failures of either request are not handled on this screen.
	 */
	@Override
	public void onLoadFail(String errorMessage, RequestType type) {

	}

}
