/*
 * Shows a gift-exchange list with three drop-down filters (area, type and price order) above it.
 * onCreate builds the three popups, sends a query for the filter options and shows a first list
 * with area and score null and type -1. onLoadSuccess fills the area and type popups from the
 * response, each led by an "all" entry, and hands the two price options to their popup. Picking an
 * item stores that filter, updates its header through idx and replaces the list fragment with one
 * built from all three current values. Opening a popup dims the window and swaps its icon, and the
 * shared onDismiss undoes both.
 */
package com.brirovan.ronghao.gifts;

import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.gifts.model.AreaBean;
import com.brirovan.ronghao.gifts.model.AreaShaixuanAdapter;
import com.brirovan.ronghao.gifts.model.PriceListAdapter;
import com.brirovan.ronghao.gifts.model.ShaixuanBean;
import com.brirovan.ronghao.gifts.model.TypeShaixuanAdapter;
import com.brirovan.ronghao.gifts.model.TypeShaixuanBean;
import com.brirovan.ronghao.gifts.network.GetShaixuanHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.CommonTools;

import java.util.LinkedList;

public class GiftsExchangeActivity extends BaseAutoActivity implements
		OnWebAPIListener, PopupWindow.OnDismissListener {
	@ViewInject(R.id.area)
	private TextView mTvarea;
	@ViewInject(R.id.type)
	private TextView mTvtype;
	@ViewInject(R.id.score)
	private TextView mTvscore;
	@ViewInject(R.id.icon1)
	private ImageView icon1;
	@ViewInject(R.id.icon2)
	private ImageView icon2;
	@ViewInject(R.id.icon3)
	private ImageView icon3;
	private PopupWindow areaMenuPop, typeMenuPop, priceMenuPop;
	/**
	 * The popup opened last (1 area, 2 type, 3 price), set in onClick before showing so that the
	 * shared setHeadText knows which header and filter to update.
	 */
	private int idx;
	/**
	 * Both stay null until a pick: area takes the chosen bean's lid, score takes "0" for
	 * high-to-low and "1" for any other price text.
	 */
	private String area, score;
	private AreaShaixuanAdapter areaAdapter;
	private TypeShaixuanAdapter typeAdapter;
	private PriceListAdapter priceAdapter;
	/**
	 * Replaced with the lists parsed in onLoadSuccess; the item listeners read these by list
	 * position.
	 */
	private LinkedList<AreaBean> mAreaBeans = new LinkedList<AreaBean>();
	private LinkedList<TypeShaixuanBean> mTypeShaixuanBeans = new LinkedList<TypeShaixuanBean>();
	private LinkedList<String> mPriceList=new LinkedList<String>();
	/**
	 * -1 means no type filter and matches the id given to the "all types" entry in onLoadSuccess.
	 */
	private int type=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_gifts);
		ViewUtils.inject(this);
		initAreaPopupWindow();
		inittypePopupWindow();
		initPricePopupWindow();
		requestData();
		addFragment();
	}

	private void requestData() {
		// The response comes back through the OnWebAPIListener callbacks of this activity.
		GetShaixuanHPI hpi = new GetShaixuanHPI(this);
		hpi.sendRequest(false);
		hpi.setListener(this);
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("礼品兑换");
	}

	@OnClick({ R.id.ll_area, R.id.ll_type, R.id.ll_price })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_area:
			{
				// Set first so that this popup's item listener passes 1 to setHeadText.
				idx = 1;
				icon1.setImageResource(R.drawable.icon_43343434);
				// Dims the whole window to 75% opacity while the popup is open; onDismiss restores
				// 1.0.
				setbackgroundAlpha(0.75f);
				areaMenuPop.showAsDropDown(findViewById(R.id.view1));
			}
			break;
		case R.id.ll_type:
			{
				idx = 2;
				icon2.setImageResource(R.drawable.icon_43343434);
				setbackgroundAlpha(0.75f);
				typeMenuPop.showAsDropDown(findViewById(R.id.view2));
			}
			break;
		case R.id.ll_price:
			{
				idx = 3;
				icon3.setImageResource(R.drawable.icon_43343434);
				setbackgroundAlpha(0.75f);
				priceMenuPop.showAsDropDown(findViewById(R.id.view3));
			}
			break;
		default:
			break;
		}

	}

	private void initAreaPopupWindow() {
		View mView = LayoutInflater.from(this).inflate(
				R.layout.pop_single_list_layout, null);
		ListView listView = (ListView) mView.findViewById(R.id.pop_single_list);
		areaAdapter = new AreaShaixuanAdapter(this);
		listView.setAdapter(areaAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				areaMenuPop.dismiss();
				// Position indexes the same list handed to areaAdapter, so it stays in range once
				// data is loaded.
				String name = mAreaBeans.get(position).getName();
				area = mAreaBeans.get(position).getLid();
				setHeadText(idx, name);
			}
		});
		// A background drawable, focus and outside touch together let a tap outside close the
		// popup, and that also runs onDismiss.
		areaMenuPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		areaMenuPop.setContentView(mView);
		areaMenuPop.setOnDismissListener(this);
		areaMenuPop.setFocusable(true);
		areaMenuPop.setOutsideTouchable(true);
		areaMenuPop.setBackgroundDrawable(new PaintDrawable());
	}

	private void inittypePopupWindow() {
		View mView = LayoutInflater.from(this).inflate(
				R.layout.pop_single_list_layout, null);
		ListView listView = (ListView) mView.findViewById(R.id.pop_single_list);
		typeAdapter = new TypeShaixuanAdapter(this);
		listView.setAdapter(typeAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				typeMenuPop.dismiss();
				String typename = mTypeShaixuanBeans.get(position).getName();
				String typeid = mTypeShaixuanBeans.get(position).getId();
				// An id such as "3" or "3.0" goes through Double and truncates to 3; a non-numeric
				// id leaves type at its previous value.
				if(CommonTools.isNumber(typeid)){
					type = (int) Double.parseDouble(typeid);
				}
				setHeadText(idx, typename);
			}
		});
		typeMenuPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		typeMenuPop.setOnDismissListener(this);
		typeMenuPop.setContentView(mView);
		typeMenuPop.setFocusable(true);
		typeMenuPop.setOutsideTouchable(true);
		typeMenuPop.setBackgroundDrawable(new PaintDrawable());
	}

	private void initPricePopupWindow() {
		View mView = LayoutInflater.from(this).inflate(
				R.layout.pop_single_list_layout, null);
		ListView listView = (ListView) mView.findViewById(R.id.pop_single_list);
		priceAdapter = new PriceListAdapter(this);
		listView.setAdapter(priceAdapter);
		// 排序
		mPriceList.add("由高到低");
		mPriceList.add("由低到高");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				priceMenuPop.dismiss();
				String price = mPriceList.get(position);
				setHeadText(idx, price);
			}
		});
		priceMenuPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		priceMenuPop.setOnDismissListener(this);
		priceMenuPop.setContentView(mView);
		priceMenuPop.setFocusable(true);
		priceMenuPop.setOutsideTouchable(true);
		priceMenuPop.setBackgroundDrawable(new PaintDrawable());
	}

	/**
	 * Besides setting the header, case 3 turns the price text into score; every call ends by
	 * rebuilding the list, so each pick applies at once.
	 */
	private void setHeadText(int idx, String text) {
		switch (idx) {
		case 1:
			mTvarea.setText(text);
			break;
		case 2:
			mTvtype.setText(text);
			break;
		case 3:
			mTvscore.setText(text);
			if ("由高到低".equals(text)) {
				score = "0";
			} else {
				score = "1";
			}
			break;
		default:
			break;
		}
		addFragment();
	}

	private void addFragment() {
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		GiftsExchangeListFragment fragment = GiftsExchangeListFragment
				.newInstance(area, type, score);
		// replace rather than add, so the previous list fragment leaves the container instead of
		// stacking under the new one.
		transaction.replace(R.id.frl_giftsexchange_list_container, fragment);
		transaction.commit();
	}

	@Override
	public void onDismiss() {
		icon1.setImageResource(R.drawable.icon_435);
		icon2.setImageResource(R.drawable.icon_435);
		icon3.setImageResource(R.drawable.icon_435);
		setbackgroundAlpha(1.0f);
	}

	private void setbackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case GIFTS_PRESENT_QUERY:
			// One ShaixuanBean carries both option lists from the same response.
			ShaixuanBean bean = mGson.fromJson(dataJson, ShaixuanBean.class);
			mAreaBeans = bean.getArea();
			mTypeShaixuanBeans = bean.getType();
			// Index 0 becomes the "all" entry, so list positions in the item listeners line up
			// with these beans. The price options are the app's own, shown whatever lists arrive.
			if (mAreaBeans != null) {
				mAreaBeans.add(0, new AreaBean("全部地区"));
				// The adapter gets the same list object the item listener indexes, so positions
				// line up with the inserted "all" entry.
				areaAdapter.setList(mAreaBeans);
			}
			if (mTypeShaixuanBeans != null) {
				// The "-1" id parses to type -1, so choosing "all types" clears the type filter.
				mTypeShaixuanBeans.add(0,
						new TypeShaixuanBean("-1", "全部类型"));
				typeAdapter.setList(mTypeShaixuanBeans);
			}
			priceAdapter.setList(mPriceList);
			break;
		default:
			break;
		}

	}
}
