/*
 * Books gift exchanges through the screens, each time starting from a gift's page opened with
 * GiftsDetailActivityTest.open. The home delivery test checks the default address and swaps it for
 * one returned from the address picker. It then checks the order the server records. The pick-up
 * test switches the delivery mode, picks a point in GiftsdddizhiActivity and hands its result
 * back. The refusal test uses an account with no address and 0 points and checks that no order is
 * made.
 */
package com.brirovan.ronghao.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.gifts.model.DddizhiBean;
import com.brirovan.ronghao.userinfo.AddressSelectActivity;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.google.gson.Gson;

import org.junit.Test;

import server.Records.Address;
import server.Records.Order;
import server.Records.User;

/** Booking an exchange from a gift's page: home delivery or a pick-up point, and the refusals. */
public class BookExchangeActivityTest extends ScreenTest {

	private static BookExchangeActivity bookFromGiftPage(String giftId) {
		GiftsDetailActivity page = GiftsDetailActivityTest.open(giftId);
		// The exchange button is clicked only once the page has loaded the gift's title.
		waitUntil(() -> !text(page, R.id.predetail_title).isEmpty());
		click(page, R.id.giftsexchange_advance_exchange);
		return next(page, BookExchangeActivity.class);
	}

	@Test
	public void homeDeliveryToAnAddressPickedInThePicker() {
		logIn("13800000000");
		User user = server.userByName("13800000000");
		Address other = new Gson().fromJson("{\"addressid\":\"2\",\"addressee\":\"王五\",\"tel\":\"13600000000\","
				+ "\"province\":\"浙江省\",\"city\":\"杭州市\",\"address\":\"莫干山路5号\"}", Address.class);
		// A second address is added to the server's user so the picker has one besides the
		// default.
		user.addresses.add(other);
		BookExchangeActivity book = bookFromGiftPage("1");
		assertEquals("环保购物袋", text(book, R.id.apex_name));
		assertEquals("100", text(book, R.id.apex_sxjf));
		// The default shown is the user's first address, joined from province, city and street.
		waitUntil(() -> "浙江省杭州市文一路100号".equals(text(book, R.id.ad_exchange_exchange_address_text)));

		click(book, R.id.apex_lyt_address_select);
		Intent picker = shadowOf(book).getNextStartedActivity();
		assertEquals(AddressSelectActivity.class.getName(), picker.getComponent().getClassName());
		AddressForAddBean picked = new Gson().fromJson(new Gson().toJson(other), AddressForAddBean.class);
		// The picker itself never runs: its result is handed straight back with the DETAIL_ADDR
		// tag as result code and the address under "DetailAddressBean".
		shadowOf(book).receiveResult(picker, ItemType.DETAIL_ADDR.TypeTag(), new Intent().putExtra("DetailAddressBean", picked));
		assertEquals("浙江省杭州市莫干山路5号", text(book, R.id.ad_exchange_exchange_address_text));
		assertEquals("王五", text(book, R.id.ad_exchange_exchange_username_text));
		type(book, R.id.ad_exchange_exchange_remark_edit, "工作日送");
		click(book, R.id.btn_advance_exchange);
		confirm(null);
		waitForToast("预约成功，兑换码已通过短信发送");
		assertTrue(book.isFinishing());
		Order order = user.orders.get(0);
		// givetype 1 is home delivery; the pick-up test expects 0.
		assertEquals(1, order.givetype);
		assertEquals("2", order.address.addressid);
		assertEquals("工作日送", order.note);
		assertEquals("待兑换", order.status);
		assertEquals(500, user.points, 0); // points go at redemption
	}

	@Test
	public void atAPickUpPointChosenInItsList() {
		logIn("13800000000");
		BookExchangeActivity book = bookFromGiftPage("7");
		click(book, R.id.apex_way_location);
		// Choosing the location mode shows the pick-up selector and hides the address selector.
		assertEquals(View.VISIBLE, book.findViewById(R.id.apex_lyt_dddz_select).getVisibility());
		assertEquals(View.GONE, book.findViewById(R.id.apex_lyt_address_select).getVisibility());
		click(book, R.id.apex_lyt_dddz_select);
		GiftsdddizhiActivity points = next(book, GiftsdddizhiActivity.class);
		waitUntil(() -> rows(points, R.id.dddizhi_list, R.id.txt_dddz_address).size() == 3);
		((ListView) points.findViewById(R.id.dddizhi_list)).performItemClick(null, 2, 2);
		confirm(null);
		assertTrue(points.isFinishing());
		// Hands the points screen's result back to the booking screen, as handBack does.
		shadowOf(book).receiveResult(points.getIntent(), shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
		assertEquals("湖墅兑换点", text(book, R.id.ad_exchange_exchange_dddz_address));
		assertEquals("湖墅南路200号社区服务站，8:30-18:00", text(book, R.id.ad_exchange_exchange_dddz_shuom));

		click(book, R.id.btn_advance_exchange);
		confirm(null);
		waitForToast("预约成功，兑换码已通过短信发送");
		Order order = server.userByName("13800000000").orders.get(0);
		assertEquals(0, order.givetype);
		// For a pick-up order the address record carries the point's name.
		assertEquals("湖墅兑换点", order.address.name);
	}

	@Test
	public void noAddressNoPointOrTooFewPointsAreRefused() {
		logIn("13700000000"); // no address, 0 points
		BookExchangeActivity book = bookFromGiftPage("1");
		click(book, R.id.btn_advance_exchange);
		waitForToast("请选择送货上门地址");
		click(book, R.id.apex_way_location);
		click(book, R.id.btn_advance_exchange);
		waitForToast("请选择定点兑换地址");

		click(book, R.id.apex_lyt_dddz_select);
		// A point with only lid and name is enough for the booking screen to accept the choice.
		DddizhiBean point = new Gson().fromJson("{\"lid\":\"1\",\"name\":\"文一路兑换点\"}", DddizhiBean.class);
		// The list screen is never built; the Intent the booking screen started is answered
		// directly with RESULT_OK.
		shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivity(), BookExchangeActivity.RESULT_OK,
				new Intent().putExtra("DetailAddressBean", point));
		click(book, R.id.btn_advance_exchange);
		confirm(null);
		waitForToast("您的积分不足，无法兑换该礼品");
		// The screen stays open after the server refuses for lack of points.
		assertFalse(book.isFinishing());
		assertTrue(server.userByName("13700000000").orders.isEmpty());
	}
}
