/*
 * Shows one recyclable item passed in through the launching intent and lets the user enter a
 * quantity, with the estimated score computed as quantity times the item's per-unit point value.
 * onCreate reads the item, attaches the quantity watcher, then fills the views. Filling the views
 * also sets the point, style and id fields that the watcher and the add-to-cart path read. When
 * the user is logged in and a score is shown, the join button asks for confirmation and then sends
 * the item id, quantity and score as JSON to the cart service. On a cart-create success the stored
 * cart count is set and the screen closes.
 */
package com.brirovan.ronghao.homerecycling;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.homerecycling.model.RuleBean;
import com.brirovan.ronghao.homerecycling.network.AddCartHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.BitmapAsset;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.view.ATMDialog;

import java.util.HashMap;
import java.util.Map;

public class OldDetailsActivity extends BaseAutoActivity implements
		OnWebAPIListener {

	/**
	 * Intent extra key under which the caller must put a Serializable RuleBean.
	 */
	public static final String KEY_RECYCLING_MODEL = "key_model";

	@ViewInject(R.id.oldDetailTopImg)
	private ImageView topImageView;

	@ViewInject(R.id.oldDetailTopname)
	private TextView mTvtopProname;

	@ViewInject(R.id.rllyt_spec_edt)
	private TextView mTvspec;

	@ViewInject(R.id.tv_oldeDetail_company)
	private TextView mTvcompany;// 单位

	@ViewInject(R.id.edit_oldeDetail_price)
	private TextView mTvprice;// 总价

	@ViewInject(R.id.edit_oldeDetail_number)
	private EditText mEdnum;// 数量

	private RuleBean bean;

	/**
	 * Per-unit point string copied from the bean; it stays null if no bean arrived, which keeps
	 * the watcher from computing anything.
	 */
	private String point;
	private String gilfstyle;
	private String smallId;
	private String userid;
	/**
	 * Built in addCart and read later by the confirm callback, so it holds whatever the most
	 * recent addCart call put in it.
	 */
	private Map<String, Object> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_details);
		ViewUtils.inject(this);
		// Without extras, bean stays null and updateUI leaves every view untouched.
		if (getIntent().getExtras() != null) {
			init();
		}
		mEdnum.addTextChangedListener(mTextWatcher);
		updateUI();
	}

	private void updateUI() {
		if (bean != null) {
			BitmapAsset.displayImg(this, topImageView, bean.getImgurl(),
					R.drawable.icon_head);
			smallId = bean.getId();
			mTvtopProname.setText(bean.getGilfstyle());
			mTvspec.setText(bean.getGilfstyle() + "/" + bean.getGuige());
			mTvcompany.setText(bean.getGuige());
			point = bean.getPoint();
			gilfstyle = bean.getGilfstyle();
			// The price is filled here only if the field already holds a nonzero number, e.g. "3"
			// with point "2.5" shows "7.5".
			String num = mEdnum.getText().toString().trim();
			if (!TextUtils.isEmpty(num) && !num.equals("0")
					&& CommonTools.isNumber(num)
					&& CommonTools.isNumber(point)) {
				double pointValue = Double.parseDouble(point);
				mTvprice.setText(String.valueOf(Double.parseDouble(num)
						* pointValue));
			}
		}
	}

	private void init() {
		bean = (RuleBean) getIntent().getExtras().getSerializable(
				KEY_RECYCLING_MODEL);
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("旧物详情");
		this.settoolbarCtrlIv(R.drawable.icon_shopcar, this.listener);
		String cartQty = REApplication.sApp.getCartQyt();
		// The red cart badge is hidden when the stored count is empty or "0" and shown otherwise.
		if (TextUtils.isEmpty(cartQty) || "0".equals(cartQty)) {
			this.settoolbarUnredGone();
		} else {
			this.settoolbarUnredShow();
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startNextActivity(null, CartListActivity.class);
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Detached while running and reattached at the end, so any edit made during this
			// callback cannot re-enter it.
			mEdnum.removeTextChangedListener(mTextWatcher);
			// point is set only by updateUI, so nothing is computed until a bean has been shown;
			// a non-numeric count clears the price.
			if (!TextUtils.isEmpty(point) && !point.equals("0")) {
				String num = mEdnum.getText().toString().trim();
				if (CommonTools.isNumber(num) && CommonTools.isNumber(point)) {
					// For example, a count of "4" with point "10" gives "40.0".
					double pointValue = Double.parseDouble(point);
					mTvprice.setText(String.valueOf(Double.parseDouble(num)
							* pointValue));
				} else {
					mTvprice.setText("");
				}
			}

			mEdnum.addTextChangedListener(mTextWatcher);
		}
	};

	/**
	 * Returns silently if nobody is logged in or no bean was shown, since gilfstyle is only set by
	 * updateUI. A non-numeric quantity sends qty 0, but it still needs a non-empty score from the
	 * price view.
	 */
	private void addCart() {
		if (REApplication.sApp.isLogin()) {// 已登录
			userid = REApplication.sApp.getUserInfo().getUid();
		} else {
			return;
		}
		if (TextUtils.isEmpty(gilfstyle)) {
			return;
		}
		String num = mEdnum.getText().toString().trim();
		double doubleNum = 0;
		if (CommonTools.isNumber(num)) {
			doubleNum = Double.parseDouble(num);
		}
		if (TextUtils.isEmpty(num)) {
			showToast("请输入预估数量");
		} else {
			String totalScore = mTvprice.getText().toString();// 预估分
			if (TextUtils.isEmpty(totalScore)) {
				showToast("预估分不能为空");
				return;
			}
			if (TextUtils.isEmpty(smallId)) {
				showToast("当前物品已飞往月球");
				return;
			}
			map = new HashMap<String, Object>();
			// The "gilfstyle" key carries the bean's id, not its style name.
			map.put("gilfstyle", smallId);
			map.put("qty", doubleNum);
			map.put("point", totalScore);
			final ATMDialog dialog = new ATMDialog(this,
					ATMDialog.DialogType.TWO_BUTTON);
			dialog.setText("立即加入", "再看一看");
			dialog.setDesc("是否要立即加入回收车?");
			dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {
				@Override
				public void onConfirm() {
					dialog.dismiss();
					AddCartHPI hpi = new AddCartHPI(OldDetailsActivity.this);
					hpi.setUserid(userid);
					hpi.setInfo(mGson.toJson(map));
					LogUtils.d("userid=" + userid + "&info=" + mGson.toJson(map));
					hpi.sendRequest();
					hpi.setListener(OldDetailsActivity.this);
				}

				@Override
				public void onCancle() {
					dialog.dismiss();
				}
			});
			// The dialog is not shown if the activity is already finishing.
			if (!isFinishing())
				dialog.show();
		}
	}

	@OnClick(R.id.acty_btn_joinShopCart)
	private void onclick(View view) {
		switch (view.getId()) {
		case R.id.acty_btn_joinShopCart:
			addCart();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case CART_CREATE:
			showToast(dataJson);
			// Storing "1" makes the count non-empty, which is the value configToolBar checks to
			// show the badge.
			REApplication.sApp.setCartQyt("1");
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {

	}
}
