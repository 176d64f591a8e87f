/*
 * Shows recycle stations near the user either on a map or in a list, toggled by a radio group, and
 * loads the station data from the current location. On creation it shows the map fragment, then
 * sends one station request with the longitude and latitude held by the application. A BACK_MAP
 * success is parsed into StationBean objects and handed to the map fragment as markers. Both
 * fragments stay in the fragment manager once added and are switched by hiding and showing. The
 * two fragment fields are the state shared by the radio listener, the restore path and the
 * response handler.
 */
package com.brirovan.ronghao.recyclemap;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.recyclemap.model.StationBean;
import com.brirovan.ronghao.recyclemap.network.RecycleListHPI;

import java.util.LinkedList;

// 回收地图Activity
public class RecycleMapActivity extends BaseAutoActivity implements RadioGroup.OnCheckedChangeListener, OnWebAPIListener {
	@ViewInject(R.id.recycle_map_rb)
	private RadioGroup mRb;
	@ViewInject(R.id.recycle_map_rdListmode)
	private RadioButton mRdListmode;
	@ViewInject(R.id.recycle_map_rdMapmode)
	private RadioButton mRdMapmode;
	/**
	 * Each fragment is created at most once, on first selection, then reused; null means it has
	 * not been added yet.
	 */
	private Fragment recycleMapFrg, recycleListFrg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recyclemap);
		// Fills the @ViewInject fields from the layout, so it must follow setContentView and come
		// before mRb is used.
		ViewUtils.inject(this);
		mRb.setOnCheckedChangeListener(this);
		// Only on first creation. After recreation, the fragment manager restores the fragments it
		// already had, and the fields take them back by tag.
		if (savedInstanceState == null) {
			addFragmentToStack(0);
		} else {
			recycleMapFrg = getSupportFragmentManager().findFragmentByTag("map");
			recycleListFrg = getSupportFragmentManager().findFragmentByTag("list");
		}
		// Runs on every creation, including recreation, so the stations are fetched again each
		// time.
		requestData();
	}

	private void requestData() {
		RecycleListHPI rlHPI=new RecycleListHPI(this);
		rlHPI.setUserid("");
		// Coordinates are sent as decimal strings built from the location the application holds.
		rlHPI.setJingdu(String.valueOf(REApplication.sApp.getLocal().getdLon()));
		rlHPI.setWeidu(String.valueOf(REApplication.sApp.getLocal().getdLat()));
		LogUtils.d(rlHPI.getJingdu()+"  "+rlHPI.getWeidu());
		rlHPI.sendRequest(false);
		rlHPI.setListener(this);
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case BACK_MAP:
			// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
			// builds StationBean objects rather than untyped maps.
			LinkedList<StationBean> values=mGson.fromJson(dataJson, new TypeToken<LinkedList<StationBean>>(){}.getType());
			if (values!=null&&!isFinishing()) {
				((RecycleMapModeFragment) recycleMapFrg).addMarkersToMap(values);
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
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("回收地图");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked radio ID to the index addFragmentToStack expects: map is 0, list is 1.
		switch (checkedId) {
		case R.id.recycle_map_rdMapmode:
			addFragmentToStack(0);
			break;
		case R.id.recycle_map_rdListmode:
			addFragmentToStack(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one transaction that hides every added fragment, then shows, or first adds, the one
	 * for index. Any index other than 1 selects the map. The tags map and list match the lookups
	 * in onCreate, so a restored fragment is reused instead of a second copy being added.
	 */
	private void addFragmentToStack(int index) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (recycleMapFrg == null) {
				recycleMapFrg = new RecycleMapModeFragment();
				transaction.add(R.id.recyclemap_frt_container, recycleMapFrg, "map");
			} else {
				transaction.show(recycleMapFrg);
			}
			break;
		case 1:
			if (recycleListFrg == null) {
				recycleListFrg = new RecycleListModeFragment();
				transaction.add(R.id.recyclemap_frt_container, recycleListFrg, "list");
			} else {
				transaction.show(recycleListFrg);
			}
			break;
		default:
			if (recycleMapFrg == null) {
				recycleMapFrg = new RecycleMapModeFragment();
				transaction.add(R.id.recyclemap_frt_container, recycleMapFrg, "map");
			} else {
				transaction.show(recycleMapFrg);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * Null checks are needed because fragments are added lazily; hiding both first leaves only the
	 * one shown afterwards visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (recycleMapFrg != null) {
			transaction.hide(recycleMapFrg);
		}
		if (recycleListFrg != null) {
			transaction.hide(recycleListFrg);
		}
	}

}
