/*
 * Checks the station map with the device's location simulated, before every test, at the exact
 * coordinates of box HZ-0003. Stations appear as map markers, nearest first, and also as a list
 * mode that shows distances. Two radio buttons choose which of the two views is visible. A
 * recreated activity must keep exactly the two views in its container.
 */
package com.brirovan.ronghao.recyclemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.brirovan.ronghao.HomeActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.ScreenTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The stations around the device (placed at box HZ-0003), on the map and as a list. */
public class RecycleMapActivityTest extends ScreenTest {

	@Before
	public void placeTheDevice() {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		// These coordinates are HZ-0003's own position, so its distance comes out as 0.00km and
		// its marker comes first.
		here.setLatitude(30.21);
		here.setLongitude(120.21);
		here.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The assert below confirms that REApplication has taken up the simulated fix before any
		// screen opens, so distances are measured from it.
		shadowOf(manager).simulateLocation(here);
		idle(10);
		assertEquals(30.21, REApplication.sApp.getLocal().getdLat(), 1e-9);
	}

	@Test
	public void theHomeTileOpensTheMapWithAMarkerPerStationNearestFirst() {
		logIn("13800000000");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.home_lyt_hsmap);
		RecycleMapActivity map = next(home, RecycleMapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		// Stations arrive after a request, so the test waits until all four markers are on the
		// map.
		waitUntil(() -> mapView.getMap().getMapScreenMarkers().size() == 4);
		List<Marker> markers = mapView.getMap().getMapScreenMarkers();
		// Marker order is asserted, so markers must be added in order of increasing distance.
		assertEquals("HZ-0003", markers.get(0).getTitle());
		assertEquals(30.21, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(120.21, markers.get(0).getPosition().longitude, 1e-9);
		assertEquals("HZ-0004", markers.get(1).getTitle());
	}

	@Test
	public void theListShowsEachStationsDistanceAndTheMapComesBack() {
		logIn("13800000000");
		RecycleMapActivity map = start(RecycleMapActivity.class);
		click(map, R.id.recycle_map_rdListmode);
		ListView list = (ListView) map.findViewById(R.id.recycle_map_mode_list);
		waitUntil(() -> list.getChildCount() == 4);
		// Rows must be in ascending distance order (0.00, 5.30, 10.94, 11.55), printed in km with
		// two decimals.
		String[][] rows = { { "HZ-0003", "杭州市滨江区江南大道300号", "正常", "0.00km" },
				{ "HZ-0004", "杭州市上城区解放路400号", "维修中", "5.30km" },
				{ "HZ-0001", "杭州市西湖区文一路100号", "正常", "10.94km" },
				{ "HZ-0002", "杭州市拱墅区湖墅南路200号", "已满", "11.55km" } };
		for (int i = 0; i < rows.length; i++) {
			View row = list.getChildAt(i);
			assertEquals(rows[i][0], text(row, R.id.item_recycle_code));
			assertEquals(rows[i][1], text(row, R.id.item_recycle__area));
			assertEquals(rows[i][2], text(row, R.id.item_recycle_status));
			assertEquals(rows[i][3], text(row, R.id.item_recycle_distance));
		}
		// In list mode the map view is no longer shown.
		assertFalse(map.findViewById(R.id.bmapView).isShown());

		click(map, R.id.recycle_map_rdMapmode);
		assertTrue(map.findViewById(R.id.bmapView).isShown());
		assertFalse(list.isShown());
	}

	@Test
	public void aRecreatedScreenKeepsItsTwoModesAndShowsTheStations() {
		logIn("13800000000");
		// Built through a controller rather than start so that the same activity can be recreated
		// below.
		ActivityController<RecycleMapActivity> controller = Robolectric.buildActivity(RecycleMapActivity.class).setup();
		MapView before = (MapView) controller.get().findViewById(R.id.bmapView);
		waitUntil(() -> before.getMap().getMapScreenMarkers().size() == 4);
		click(controller.get(), R.id.recycle_map_rdListmode);
		ListView list = (ListView) controller.get().findViewById(R.id.recycle_map_mode_list);
		waitUntil(() -> list.getChildCount() == 4);
		// recreate destroys the activity and builds a new instance, as a configuration change
		// does; the views must be looked up again on the new instance.
		RecycleMapActivity map = controller.recreate().get();
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		waitUntil(() -> mapView.getMap().getMapScreenMarkers().size() == 4);
		click(map, R.id.recycle_map_rdMapmode);
		click(map, R.id.recycle_map_rdListmode);
		// After a recreate and two mode switches the container must still hold only two children,
		// so neither mode's view may be added a second time.
		assertEquals(2, ((ViewGroup) map.findViewById(R.id.recyclemap_frt_container)).getChildCount());
		assertFalse(mapView.isShown());
	}

	/**
	 * Reads a TextView inside a list row rather than inside an activity.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
