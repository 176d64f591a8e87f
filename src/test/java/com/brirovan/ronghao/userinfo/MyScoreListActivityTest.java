/*
 * Checks the points screen against a user whose server ledger is padded to 15 lines: the first
 * page shows 10 rows newest first, the footer loads the last 5 and then hides, and a pull from the
 * top reloads page one including a line added in between. Ledger lines get their dates from the
 * digits of their remarks, and the pull is made of raw touch events sent to the XListView.
 */
package com.brirovan.ronghao.userinfo;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.userinfo.model.MyScoreBean;
import com.brirovan.ronghao.view.xlistview.XListView;

import org.junit.Test;

import server.Records.Ledger;
import server.Records.User;

/** My points: the total and the ledger, 10 lines a page, refreshed by a pull. */
public class MyScoreListActivityTest extends ScreenTest {

	@Test
	public void showsTheTotalAndTheLedgerInPagesOfTenWithLoadMoreAndPullToRefresh() {
		User user = server.userByName("13800000000"); // its ledger starts with 初始积分 +500
		// 1 initial line plus these 14 makes 15, one full page of 10 and a second page of 5.
		for (int i = 1; i <= 14; i++)
			user.ledger.add(line("+1", "投递 " + i));
		logIn("13800000000");
		MyScoreListActivity screen = start(MyScoreListActivity.class);
		XListView list = (XListView) screen.findViewById(R.id.myscoreList);
		waitUntil(() -> rows(list).getCount() == 10);
		assertEquals("500.0", text(screen, R.id.tv_myscore));
		View first = list.getChildAt(list.getHeaderViewsCount());
		// The first row after the headers is the last line added, 投递 14, with the date line built
		// for it.
		assertEquals("投递 14", AddressSelectActivityTest.rowText(first, R.id.item_myscore_content));
		assertEquals("+1", AddressSelectActivityTest.rowText(first, R.id.item_myscore_score));
		assertEquals("2024-01-14 10:00:00", AddressSelectActivityTest.rowText(first, R.id.item_myscore_date));

		View footer = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		waitUntil(() -> rows(list).getCount() == 15);
		// Index 14 is the oldest line, the user's initial 初始积分 entry.
		assertEquals("初始积分", ((MyScoreBean) rows(list).getItem(14)).getRemark());
		assertEquals(View.GONE, footer.getVisibility());

		user.ledger.add(line("-20", "兑换 环保购物袋"));
		pull(list);
		// The pull starts again from page one, so the count drops back to 10 and the newly added
		// line comes first.
		waitUntil(() -> rows(list).getCount() == 10);
		assertEquals("兑换 环保购物袋", ((MyScoreBean) rows(list).getItem(0)).getRemark());
		assertEquals(View.VISIBLE, footer.getVisibility());
	}

	private static Ledger line(String point, String remark) {
		Ledger l = new Ledger();
		l.point = point;
		l.remark = remark;
		// The digits of the remark become the day: "投递 14" gives "2024-01-14 10:00:00"; a remark
		// with no digits, such as "兑换 环保购物袋", gives "2024-01- 10:00:00".
		l.addtime = "2024-01-" + remark.replaceAll("\\D", "") + " 10:00:00";
		return l;
	}

	/** Drags the list down from its top and lets go. */
	private static void pull(XListView list) {
		long t = SystemClock.uptimeMillis();
		// Down at y 50, moves from 100 to 450 in steps of 50, then up at 450 after 500 ms: a
		// 400-pixel drag downward from the top.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 100; y <= 450; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
		idle(10);
	}
}
