/*
 * Checks a gift's page. open starts GiftsDetailActivity with the gift id under KEY_ID, and the
 * booking tests use it too. One test compares every detail field with its expected text and checks
 * that tapping a picture opens PhotoBrowseActivity with the gift's image list. The other collects
 * a gift and removes it again, checking the toolbar label, the toast and the user's collect list
 * on the server.
 */
package com.brirovan.ronghao.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brirovan.ronghao.PhotoBrowseActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A gift's page: its details and pictures, and collecting it. */
public class GiftsDetailActivityTest extends ScreenTest {

	static GiftsDetailActivity open(String giftId) {
		return start(GiftsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftsDetailActivity.class)
				.putExtra(GiftsDetailActivity.KEY_ID, giftId));
	}

	@Test
	public void thePageShowsTheGiftAndItsPicturesOpenTheBrowser() {
		logIn("13800000000");
		GiftsDetailActivity page = open("1");
		waitUntil(() -> "环保购物袋".equals(text(page, R.id.predetail_title)));
		int[] fields = { R.id.predetail_count01, R.id.predetail_count02, R.id.predetail_count03, R.id.predetail_sxjifen,
				R.id.predetail_scjiage, R.id.predetail_spec, R.id.predetail_unit, R.id.predetail_leftcount,
				R.id.predetail_endtime, R.id.predetail_remark };
		// Listed in the same order as fields, so index i pairs each view with its expected text.
		String[] shown = { "已兑换：12", "浏览：31", "关注度：0", "100", "￥10", "LP0001", "绿色生活公司", "50", "2030-12-31",
				"可重复使用的帆布购物袋" }; // 浏览 counts this view
		for (int i = 0; i < fields.length; i++)
			assertEquals(shown[i], text(page, fields[i]));

		ViewPager pictures = (ViewPager) page.findViewById(R.id.vp_pic_viewer);
		// The gift has two pictures, one pager page each.
		assertEquals(2, pictures.getAdapter().getCount());
		idle(10);
		pictures.getChildAt(0).performClick();
		Intent browse = shadowOf(page).getNextStartedActivity();
		assertEquals(PhotoBrowseActivity.class.getName(), browse.getComponent().getClassName());
		// The browser gets the same image list the server holds for gift 1.
		assertEquals(server.gift("1").images, browse.getStringArrayListExtra(PhotoBrowseActivity.KEY_PIC_INFO));
	}

	@Test
	public void collectingTogglesWithTheServersMessage() {
		logIn("13800000000");
		GiftsDetailActivity page = open("2");
		waitUntil(() -> "收藏".equals(text(page, R.id.toolbarCtrlTv)));
		click(page, R.id.toolbarCtrlTv);
		waitForToast("收藏成功");
		assertEquals("已收藏", text(page, R.id.toolbarCtrlTv));
		assertTrue(server.userByName("13800000000").collects.contains("2"));

		// A fresh page for the same gift reads back the collected state and the interest count,
		// now raised to 1.
		GiftsDetailActivity again = open("2");
		waitUntil(() -> "已收藏".equals(text(again, R.id.toolbarCtrlTv)));
		assertEquals("关注度：1", text(again, R.id.predetail_count03));
		click(again, R.id.toolbarCtrlTv);
		waitForToast("已取消收藏");
		assertEquals("收藏", text(again, R.id.toolbarCtrlTv));
		assertFalse(server.userByName("13800000000").collects.contains("2"));
	}
}
