/*
 * Shows recycling stations as markers on an AMap MapView that xUtils injects after the layout is
 * inflated. The owning activity passes the station list to addMarkersToMap once it has one. The
 * fragment keeps no list of its own, so each call adds markers to those already on the map.
 */
package com.brirovan.ronghao.recyclemap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.recyclemap.model.StationBean;
import com.brirovan.ronghao.utils.CommonTools;

import java.util.LinkedList;

/**
 * Map mode of RecycleMapActivity: one marker per station, filled by the activity from the
 * BACK_MAP reply.
 */
public class RecycleMapModeFragment extends Fragment {
	@ViewInject(R.id.bmapView)
	private MapView mMapView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recyclemap_mode, container, false);
		// Binds mMapView from the inflated view; until this has run, addMarkersToMap has no map to
		// draw on.
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	/**
	 * Puts a marker titled with the box number at each station's coordinates (weidu is the
	 * latitude, jingdu the longitude). Stations without numeric coordinates are left out.
	 */
	public void addMarkersToMap(LinkedList<StationBean> stations) {
		for (StationBean station : stations) {
			// Only values that CommonTools.isNumber accepts are passed on to parseDouble, and a
			// station fails this check if either coordinate is rejected.
			if (CommonTools.isNumber(station.getWeidu()) && CommonTools.isNumber(station.getJingdu())) {
				LatLng position = new LatLng(Double.parseDouble(station.getWeidu()),
						Double.parseDouble(station.getJingdu()));
				mMapView.getMap().addMarker(new MarkerOptions().position(position).title(station.getHsxbh()));
			}
		}
	}
}
