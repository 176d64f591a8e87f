/*
 * Tests the gift catalogue list. titles reads the data rows, pick opens a filter header's popup
 * list and picks a row, and touch sends single touch events to drive pull to refresh. The first
 * test pages through ten gifts and then two more, refreshes back to the first page and opens a
 * gift. The second applies the area, type and order filters and checks the list after each.
 */
package com.brirovan.ronghao.gifts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/** The gift catalogue: paging, pull to refresh, and the area / type / points-order filters. */
public class GiftsExchangeActivityTest extends ScreenTest {

	private static List<String> titles(Activity screen) {
		return rows(screen, R.id.gifts_exchange_list, R.id.item_ex_gifts_title);
	}

	/** Opens the header's popup and picks the row at that position. */
	private static void pick(Activity screen, int header, int position) {
		click(screen, header);
		ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_single_list);
		// The popup's options may come from the server, so picking waits until that row exists.
		waitUntil(() -> options.getAdapter().getCount() > position);
		options.performItemClick(null, position, position);
		idle(10);
	}

	private static void touch(ListView list, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// A single-pointer event at x 100 and the given y, with its down time and event time both
		// set to now.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void theCataloguePagesByTenAndPullingRefreshesIt() {
		// Pull to refresh works on touch events, so the instrumentation is put in touch mode
		// first.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger drives the list
		logIn("13800000000");
		GiftsExchangeActivity screen = start(GiftsExchangeActivity.class);
		waitUntil(() -> titles(screen).size() == 10);
		assertEquals(Arrays.asList("环保购物袋", "不锈钢水杯"), titles(screen).subList(0, 2));
		ListView list = (ListView) screen.findViewById(R.id.gifts_exchange_list);
		// The last position in the list's full adapter is the footer; clicking its content loads
		// the next page.
		list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content)
				.performClick();
		// Ten from the first page plus the two on the second.
		waitUntil(() -> titles(screen).size() == 12);
		assertEquals("挂面", titles(screen).get(11));

		touch(list, MotionEvent.ACTION_DOWN, 10);
		// Dragging from y 10 to 400 pulls the list 390 px down; releasing triggers the refresh,
		// which reloads only the first page of ten.
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_UP, 400);
		waitUntil(() -> titles(screen).size() == 10);

		list.performItemClick(null, 2, 2);
		assertEquals("2", next(screen, GiftsDetailActivity.class).getIntent().getStringExtra(GiftsDetailActivity.KEY_ID));
	}

	@Test
	public void eachFilterReloadsTheListAndAllTypesClearsTheType() {
		logIn("13800000000");
		GiftsExchangeActivity screen = start(GiftsExchangeActivity.class);
		waitUntil(() -> titles(screen).size() == 10);
		pick(screen, R.id.ll_area, 2); // 拱墅区
		waitUntil(() -> titles(screen).equals(Arrays.asList("大米5公斤", "食用油", "抽纸一提", "雨伞")));
		assertEquals("拱墅区", text(screen, R.id.area));
		pick(screen, R.id.ll_type, 2); // 食品
		waitUntil(() -> titles(screen).equals(Arrays.asList("大米5公斤", "食用油")));
		pick(screen, R.id.ll_price, 1); // 由低到高
		waitUntil(() -> titles(screen).equals(Arrays.asList("食用油", "大米5公斤")));
		pick(screen, R.id.ll_type, 0); // 全部类型
		// Clearing the type keeps the area filter and the low-to-high order, so four gifts come
		// back sorted by points.
		waitUntil(() -> titles(screen).equals(Arrays.asList("抽纸一提", "雨伞", "食用油", "大米5公斤")));
		pick(screen, R.id.ll_price, 0); // 由高到低
		// The same four gifts in reverse order.
		waitUntil(() -> titles(screen).equals(Arrays.asList("大米5公斤", "食用油", "雨伞", "抽纸一提")));
		assertEquals("由高到低", text(screen, R.id.score));
	}
}
