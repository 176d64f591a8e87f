/*
 * Donates points from the user's balance to an organisation and checks both sides of the transfer
 * on the fake server. pick opens the organisation popup, waits for its three entries and clicks
 * one by position, which must close the popup and fill in the organisation field. After a donation
 * the test goes from the personal center to the points list, where the donation appears as the
 * first row after the header, with a negative amount. The second test walks through each refusal
 * in the order the screen checks them.
 */
package com.brirovan.ronghao.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Donating points to a charity organisation. */
public class JfenjzActivityTest extends ScreenTest {

	@Test
	public void aDonationMovesThePointsAndMyPointsShowsTheLowerTotal() {
		logIn("13800000000");
		PersonalCenterActivity pc = start(PersonalCenterActivity.class);
		click(pc, R.id.acty_userinfo_jfjz);
		JfenjzActivity jz = next(pc, JfenjzActivity.class);
		pick(jz, 1);
		assertEquals("红十字会", text(jz, R.id.tv_csjg_type));
		type(jz, R.id.ed_jfenjz_score, "50");
		click(jz, R.id.jfenjz_btn_confirm);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		waitForToast("捐赠成功，感谢您的爱心！");
		assertTrue(jz.isFinishing());
		// The balance drops from 500 to 450, and the organisation at position 1 is the one with id
		// 102.
		assertEquals(450, server.points("13800000000"), 0);
		assertEquals(50, server.org("102").received, 0);

		click(pc, R.id.acty_userinfo_myscore);
		MyScoreListActivity mine = next(pc, MyScoreListActivity.class);
		waitUntil(() -> text(mine, R.id.tv_myscore).equals("450.0"));
		ListView list = (ListView) mine.findViewById(R.id.myscoreList);
		// Header views come first in the list, so the newest entry sits right after them.
		View first = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("捐赠给红十字会", AddressSelectActivityTest.rowText(first, R.id.item_myscore_content));
		assertEquals("-50", AddressSelectActivityTest.rowText(first, R.id.item_myscore_score));
	}

	@Test
	public void noOrganisationNoPointsAndTooManyPointsAreRefused() {
		logIn("13900000000"); // 50 points
		JfenjzActivity jz = start(JfenjzActivity.class);
		// The organisation and a non-blank amount are checked before the dialog. The balance and
		// the positive-amount checks run only once the dialog is accepted.
		click(jz, R.id.jfenjz_btn_confirm);
		waitForToast("请选择慈善机构");
		pick(jz, 0);
		type(jz, R.id.ed_jfenjz_score, " ");
		click(jz, R.id.jfenjz_btn_confirm);
		waitForToast("请填写捐赠积分");
		type(jz, R.id.ed_jfenjz_score, "80");
		click(jz, R.id.jfenjz_btn_confirm);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		waitForToast("您的积分不足，当前积分50");
		type(jz, R.id.ed_jfenjz_score, "0");
		click(jz, R.id.jfenjz_btn_confirm);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		waitForToast("请输入正确的积分数");
		assertFalse(jz.isFinishing());
		// Nothing moved: the balance is unchanged and the organisation at position 0 received
		// nothing.
		assertEquals(50, server.points("13900000000"), 0);
		assertEquals(0, server.org("101").received, 0);
	}

	/** Opens the organisation list under its header and picks the row at that position. */
	private static void pick(JfenjzActivity jz, int position) {
		click(jz, R.id.lyt_csjg);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView orgs = (ListView) pop.getContentView().findViewById(R.id.pop_single_list);
		waitUntil(() -> orgs.getAdapter().getCount() == 3);
		// The click passes no view and uses the position as id, and it must close the popup.
		orgs.performItemClick(null, position, position);
		assertFalse(pop.isShowing());
	}
}
