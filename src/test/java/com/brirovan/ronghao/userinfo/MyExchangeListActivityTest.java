/*
 * Drives the exchange screens against the test server, which keeps the User and Order objects the
 * test holds, so status, points and ledger changes can be asserted right after a toast. Orders are
 * placed through MyBookActivityTest.book, then a detail screen is reached from the list or started
 * directly for one order. Redemption goes two ways: by typing a code into the dialog the SMS
 * button opens, or by answering the QR scanner's request with a text. Points stay at 500 after
 * booking and only fall when an order is redeemed.
 */
package com.brirovan.ronghao.userinfo;

import static com.brirovan.ronghao.userinfo.MyBookActivityTest.book;
import static com.brirovan.ronghao.userinfo.MyBookActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.scancode.CaptureActivity;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import server.Records.Order;
import server.Records.User;

/** My exchanges: the list, an order's detail and redeeming it by SMS code or QR code. */
public class MyExchangeListActivityTest extends ScreenTest {

	/**
	 * Starts the detail screen the way the list would, with the order id and goods id as extras,
	 * and returns only once the status text is filled, so callers can assert on the loaded order.
	 */
	private static MyExchangeDetailActivity open(Order order) {
		MyExchangeDetailActivity detail = start(MyExchangeDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyExchangeDetailActivity.class)
						.putExtra(MyExchangeDetailActivity.KEY_ORDER_ID, order.orderid)
						.putExtra(MyExchangeDetailActivity.KEY_GOODS_ID, order.goodsid));
		waitUntil(() -> !text(detail, R.id.exdetail_top_exstatus).isEmpty());
		return detail;
	}

	private static void smsCode(Activity detail, String code) {
		click(detail, R.id.exdetail_bottom_smscode);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.ic_et_content)).setText(code);
		dialog.findViewById(R.id.ic_ibtn_submit).performClick();
	}

	/**
	 * The scan button must start CaptureActivity for a result with KEY_EXCHANGE set to 1; the
	 * scanner's answer is then fed back under "result" as RESULT_OK, followed by confirm(null).
	 */
	private static void scan(Activity detail, String text) {
		click(detail, R.id.exdetail_bottom_scancode);
		IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The default 0 makes a missing KEY_EXCHANGE extra fail this check instead of passing it.
		assertEquals(1, scan.intent.getIntExtra("KEY_EXCHANGE", 0));
		shadowOf(detail).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", text));
		confirm(null);
	}

	@Test
	public void aTappedExchangeShowsItsStatusAndItsSmsCodeRedeemsIt() throws IOException {
		logIn("13800000000");
		// Two orders are placed; orders.get(0) below is the one redeemed for 150 points, giving
		// the ledger's -150 and the fall from 500 to 350.
		book("1", "7", 0, "2");
		book("1", "1", 1, "1");
		User user = server.userByName("13800000000");
		MyExchangeListActivity list = start(MyExchangeListActivity.class);
		waitUntil(() -> titles(list, R.id.myexchangeList).equals(Arrays.asList("环保购物袋", "洗衣液")));
		((ListView) list.findViewById(R.id.myexchangeList)).performItemClick(null, 2, 2);
		// Position 2 opens 洗衣液, the second of the two titles, as the title check below confirms.
		MyExchangeDetailActivity detail = next(list, MyExchangeDetailActivity.class);
		waitUntil(() -> "待兑换".equals(text(detail, R.id.exdetail_top_exstatus)));
		assertEquals("洗衣液", text(detail, R.id.exdetail_top_title));
		// A pending order shows the scan-code area and hides the finish-time row; once completed,
		// the reopened screen shows the reverse.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.exdetail_bottom_lyt_scancode).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.exdetail_top_rll_finishtime).getVisibility());

		Order order = user.orders.get(0);
		// server.orderSmsCode gives the right code for this order, so this path must succeed.
		smsCode(detail, server.orderSmsCode(order.orderid));
		waitForToast("兑换成功");
		// A successful redemption finishes the detail screen.
		assertTrue(detail.isFinishing());
		assertEquals("已完成", order.status);
		assertEquals(350, user.points, 0);
		assertEquals("-150", user.ledger.get(user.ledger.size() - 1).point);

		MyExchangeDetailActivity done = open(order);
		assertEquals("已完成", text(done, R.id.exdetail_top_exstatus));
		assertEquals(order.completetime, text(done, R.id.exdetail_top_finishtime));
		assertEquals(View.VISIBLE, done.findViewById(R.id.exdetail_top_rll_finishtime).getVisibility());
		assertEquals(View.GONE, done.findViewById(R.id.exdetail_bottom_lyt_scancode).getVisibility());
	}

	@Test
	public void scanningTheGiftsQrCodeRedeemsAHomeDelivery() throws IOException {
		logIn("13800000000");
		book("1", "1", 1, "1");
		User user = server.userByName("13800000000");
		Order order = user.orders.get(0);
		MyExchangeDetailActivity detail = open(order);
		// GIFT0001 redeems this order; points go from 500 to 400, so it cost 100.
		scan(detail, "GIFT0001");
		waitForToast("兑换成功");
		assertEquals("已完成", order.status);
		assertEquals(400, user.points, 0);
	}

	@Test
	public void wrongCodesShowTheServersMessageAndTheRightPointCodeRedeems() throws IOException {
		logIn("13800000000");
		book("1", "7", 0, "2");
		User user = server.userByName("13800000000");
		Order order = user.orders.get(0);
		MyExchangeDetailActivity detail = open(order);
		// Neither the wrong SMS code nor PP0001 changes anything: the screen stays open, the order
		// stays 待兑换 and the points stay 500.
		smsCode(detail, "wrong");
		waitForToast("兑换码错误");
		scan(detail, "PP0001"); // another pick-up point's code
		waitForToast("二维码与兑换地点不符");
		assertFalse(detail.isFinishing());
		assertEquals("待兑换", order.status);
		assertEquals(500, user.points, 0);

		// Only PP0002 is accepted for this order, and it charges the same 150 points as the first
		// test.
		scan(detail, "PP0002");
		waitForToast("兑换成功");
		assertEquals("已完成", order.status);
		assertEquals(350, user.points, 0);
	}
}
