/*
 * Seeds two collected gifts for the user, checks the collection list, then opens one gift's page
 * from a row and un-collects it there. The list does not update on its own; a pull-down refresh
 * reloads it, and only the other gift remains.
 */
package com.brirovan.ronghao.userinfo;

import static com.brirovan.ronghao.userinfo.MyDeliverActivityTest.cell;
import static com.brirovan.ronghao.userinfo.MyDeliverActivityTest.pullDown;
import static org.junit.Assert.assertEquals;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.gifts.GiftsDetailActivity;
import com.brirovan.ronghao.view.xlistview.XListView;

import org.junit.Test;

import server.Records.User;

/** My collection: the collected gifts open their page, and one un-collected there leaves the list. */
public class MyCollectionActivityTest extends ScreenTest {

	@Test
	public void aGiftUncollectedOnItsPageDropsFromTheListOnReload() {
		User user = server.userByName("13800000000");
		// The gift added last shows first in the list.
		user.collects.add("3");
		user.collects.add("1");
		logIn("13800000000");
		MyCollectionActivity screen = start(MyCollectionActivity.class);
		XListView list = (XListView) screen.findViewById(R.id.my_collect_list);
		waitUntil(() -> rows(list).getCount() == 2);
		assertEquals("环保购物袋", cell(list, 0, R.id.item_ex_gifts_title));
		assertEquals("100", cell(list, 0, R.id.item_ex_gifts_score));
		assertEquals("大米5公斤", cell(list, 1, R.id.item_ex_gifts_title));

		// Position 1 with id 0 opens row 0, which is the gift that gets un-collected.
		list.performItemClick(list.getChildAt(1), 1, 0);
		GiftsDetailActivity gift = next(screen, GiftsDetailActivity.class);
		waitUntil(() -> "已收藏".equals(text(gift, R.id.toolbarCtrlTv)));
		click(gift, R.id.toolbarCtrlTv);
		waitForToast("已取消收藏");

		// The removal only appears after a pull-down reload.
		pullDown(list);
		waitUntil(() -> rows(list).getCount() == 1);
		assertEquals("大米5公斤", cell(list, 0, R.id.item_ex_gifts_title));
	}
}
