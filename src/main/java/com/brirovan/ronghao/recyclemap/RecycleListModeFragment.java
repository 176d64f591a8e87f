/*
 * Fragment that shows a list of stations. Once the activity exists, it attaches the list adapter
 * and sends a RecycleListHPI request carrying the app's current longitude and latitude. On a
 * BACK_MAP reply it parses the data into StationBean entries and hands them to the adapter.
 */
package com.brirovan.ronghao.recyclemap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.recyclemap.model.RecyclemapListAdapter;
import com.brirovan.ronghao.recyclemap.model.StationBean;
import com.brirovan.ronghao.recyclemap.network.RecycleListHPI;

import java.util.LinkedList;

public class RecycleListModeFragment extends Fragment implements OnWebAPIListener{
	@ViewInject(R.id.recycle_map_mode_list)
	private ListView mLvrecycleList;
	
	private RecyclemapListAdapter mAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recyclelist_mode, container, false);
		ViewUtils.inject(this,rootView);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so ViewUtils.inject has already filled mLvrecycleList before
		// initdata uses it.
		initdata();
	}
	

	private void initdata() {
		mAdapter = new RecyclemapListAdapter(getActivity());
		// The adapter is attached before requesting, so any reply finds mAdapter already set.
		mLvrecycleList.setAdapter(mAdapter);
		requestData();
	}

	private void requestData() {
		RecycleListHPI rlHPI = new RecycleListHPI(getActivity());
		rlHPI.setUserid("");
		// Longitude goes to setJingdu and latitude to setWeidu, each converted with
		// String.valueOf.
		rlHPI.setJingdu(String.valueOf(REApplication.sApp.getLocal().getdLon()));
		rlHPI.setWeidu(String.valueOf(REApplication.sApp.getLocal().getdLat()));
		LogUtils.d(rlHPI.getJingdu()+"  "+rlHPI.getWeidu());
		rlHPI.sendRequest();
		rlHPI.setListener(this);
	}

	@Override
	public void onLoadSuccess(String result, RequestType type) {
		switch (type) {
		case BACK_MAP:
			Gson gson = new Gson();
			// The data string is read as a JSON array of stations. A null result leaves the
			// current list untouched.
			LinkedList<StationBean> list = gson.fromJson(result, new TypeToken<LinkedList<StationBean>>(){}.getType());
			if(list != null){
				mAdapter.setList(list);
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Failures change nothing here, so the list keeps its previous contents.
	 */
	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
		
		
	}

}
