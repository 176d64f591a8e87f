/*
 * Seeds twelve deliveries, one per day, and checks paging in the deliveries list reached from the
 * home screen. The first load shows ten rows and a visible footer. Clicking the footer loads the
 * last two rows and hides it, and a pull-down after a thirteenth delivery goes back to a single
 * page of the newest ten. cell, footer and pullDown are shared with the other list tests and read
 * rows through the adapter rather than through laid-out children.
 */
package com.brirovan.ronghao.userinfo;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brirovan.ronghao.HomeActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.view.xlistview.XListView;

import org.junit.Test;

import server.Records.Delivery;
import server.Records.User;

/** My deliveries: newest first, ten a page, load more at the footer, pull down to refresh. */
public class MyDeliverActivityTest extends ScreenTest {

	@Test
	public void deliveriesShowNewestFirstInPagesOfTen() {
		User user = server.userByName("13800000000");
		for (int day = 1; day <= 12; day++)
			user.deliveries.add(delivery(day));
		logIn("13800000000");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.home_lyt_mydeliver);
		MyDeliverActivity screen = next(home, MyDeliverActivity.class);
		XListView list = (XListView) screen.findViewById(R.id.mydeliverList);
		waitUntil(() -> rows(list).getCount() == 10);
		assertEquals("2024-05-12 08:00:00", cell(list, 0, R.id.item_myscore_date));
		// The weight text comes from rubbno and the points from iscalcul, which equals the day
		// number.
		assertEquals("重量：1.2kg", cell(list, 0, R.id.item_myscore_content));
		assertEquals("12", cell(list, 0, R.id.item_myscore_score));
		assertEquals(View.VISIBLE, footer(list).getVisibility());

		footer(list).performClick();
		waitUntil(() -> rows(list).getCount() == 12);
		assertEquals("2024-05-01 08:00:00", cell(list, 11, R.id.item_myscore_date));
		// The second page brings two rows, fewer than ten, and the footer hides.
		assertEquals(View.GONE, footer(list).getVisibility());

		user.deliveries.add(delivery(13));
		pullDown(list);
		// The refresh drops the loaded second page and reloads ten rows, with the new delivery on
		// top.
		waitUntil(() -> rows(list).getCount() == 10);
		assertEquals("2024-05-13 08:00:00", cell(list, 0, R.id.item_myscore_date));
		assertEquals(View.VISIBLE, footer(list).getVisibility());
	}

	private static Delivery delivery(int day) {
		Delivery d = new Delivery();
		d.id = "d" + day;
		d.iscalcul = String.valueOf(day);
		d.rubbno = "1.2";
		// The day is zero-padded to two digits, so text order and date order agree.
		d.tdsj = String.format("2024-05-%02d 08:00:00", day);
		return d;
	}

	static String cell(XListView list, int row, int id) {
		// A fresh view is built through getView with no recycled view, so rows that are not on
		// screen can be read too.
		return ((TextView) rows(list).getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** The "load more" block of the footer. */
	static View footer(XListView list) {
		// The footer is the adapter's last item.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_content);
	}

	/** A finger pulls the list down well past its header's height and lets go. */
	static void pullDown(XListView list) {
		long t = SystemClock.uptimeMillis();
		// The down event starts at y 50 and the moves step by 50 up to 650, with timestamps rising
		// with y. The final idle lets the refresh start.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 100; y <= 650; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
		idle(10);
	}
}
