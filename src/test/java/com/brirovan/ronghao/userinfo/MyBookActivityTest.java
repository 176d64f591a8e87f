/*
 * Exercises the bookings list, a booking's detail and the change form against the fake server.
 * book places a booking straight through the service endpoint, so tests begin with known orders
 * without driving the exchange screen. The first test opens a booking from the list, reads its
 * detail and deletes it, then hands the result back so the list drops the row. The second loads a
 * delivery booking into the change form, switches it to a pick-up point chosen through a canned
 * picker result, and resubmits. The third checks that a booking that never loaded is refused on
 * submit.
 */
package com.brirovan.ronghao.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.gifts.GiftsdddizhiActivity;
import com.brirovan.ronghao.gifts.model.DddizhiBean;
import com.dorranix.lib.utils.LibConstant;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Records.Order;

/** My bookings: the list, a booking's detail, deleting it and changing it. */
public class MyBookActivityTest extends ScreenTest {

	/** Books a gift as BookExchangeActivity does (givetype 0 at pick-up point lid, 1 to address id). */
	static void book(String uid, String giftId, int givetype, String where) throws IOException {
		HttpURLConnection post = (HttpURLConnection) new URL(LibConstant.sServiceUrl + "present!presenBook.action")
				.openConnection();
		post.setDoOutput(true);
		// The value of where goes into the JSON without quotes, so it must already be a valid
		// literal such as a numeric id.
		String info = "{\"givetype\":" + givetype + ",\"addressid\":" + where + "}";
		// The body is form-encoded, and only info is URL-encoded because it carries JSON.
		post.getOutputStream().write(("userid=" + uid + "&id=" + giftId + "&info=" + URLEncoder.encode(info, "UTF-8"))
				.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = post.getInputStream()) {
			// Success is recognised by result 1 in the JSON reply; any other reply fails the test
			// here.
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"result\":1"));
		}
	}

	static List<String> titles(Activity screen, int listId) {
		// Returns the title text of every row in the given list.
		return rows(screen, listId, R.id.myex_title);
	}

	@Test
	public void aTappedBookingShowsItsDetailAndDeletingItDropsTheRow() throws IOException {
		logIn("13800000000");
		// Gift 1 is booked for delivery to an address and gift 7 for a pick-up point. Gift 7 was
		// booked later and its title comes first, so the list shows the newest booking first.
		book("1", "1", 1, "1");
		book("1", "7", 0, "2");
		MyBookActivity list = start(MyBookActivity.class);
		waitUntil(() -> titles(list, R.id.myappointmentList).equals(Arrays.asList("洗衣液", "环保购物袋")));
		((ListView) list.findViewById(R.id.myappointmentList)).performItemClick(null, 1, 1);
		// Position 1 opens the first title in the list.
		MyBookDetailActivity detail = next(list, MyBookDetailActivity.class);
		waitUntil(() -> "洗衣液".equals(text(detail, R.id.exdetail_top_title)));
		assertEquals("150", text(detail, R.id.exdetail_top_sxjf));
		assertEquals("定点兑换", text(detail, R.id.exdetail_top_way));
		assertEquals("湖墅兑换点", text(detail, R.id.exdetail_top_address));
		// With no note, only the label is shown.
		assertEquals("备注：", text(detail, R.id.text5));

		click(detail, R.id.exdetail_bottom_delete);
		confirm(null);
		waitForToast("删除成功!");
		assertTrue(detail.isFinishing());
		shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		assertEquals(Arrays.asList("环保购物袋"), titles(list, R.id.myappointmentList));
		assertEquals(1, server.userByName("13800000000").orders.size());
	}

	@Test
	public void changeOpensTheFormWithTheBookingAndResubmitsIt() throws IOException {
		logIn("13800000000");
		book("1", "1", 1, "1");
		Order order = server.userByName("13800000000").orders.get(0);
		// The quantity is changed on the server record so the final check proves the form loads it
		// from the booking and sends it back unchanged.
		order.qty = 2;
		MyBookDetailActivity detail = start(MyBookDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyBookDetailActivity.class)
				.putExtra(MyBookDetailActivity.KEY_BOOK_ID, order.orderid));
		waitUntil(() -> "送货上门".equals(text(detail, R.id.exdetail_top_way)));
		assertEquals("浙江省杭州市文一路100号", text(detail, R.id.exdetail_top_address));
		click(detail, R.id.exdetail_bottom_edit);
		MyBookUpdateActivity form = next(detail, MyBookUpdateActivity.class);
		waitUntil(() -> "环保购物袋".equals(text(form, R.id.apex_name)));
		assertEquals("100", text(form, R.id.apex_sxjf));
		assertEquals("浙江省杭州市文一路100号", text(form, R.id.ad_exchange_exchange_address_text));
		assertTrue(((RadioButton) form.findViewById(R.id.apex_way_shmen)).isChecked());
		assertEquals("重新提交", text(form, R.id.btn_advance_exchange));

		assertEquals("2", text(form, R.id.apex_edit_count));
		click(form, R.id.apex_way_location);
		// Switching to pick-up without choosing a point is refused before any dialog opens.
		click(form, R.id.btn_advance_exchange);
		waitForToast("请选择定点兑换地址");
		click(form, R.id.apex_lyt_dddz_select);
		Intent picker = shadowOf(form).getNextStartedActivity();
		assertEquals(GiftsdddizhiActivity.class.getName(), picker.getComponent().getClassName());
		// The picker's reply carries only an id and a name, and its lid becomes the order's
		// address id.
		DddizhiBean point = new Gson().fromJson("{\"lid\":\"3\",\"name\":\"江南兑换点\"}", DddizhiBean.class);
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("DetailAddressBean", point));
		type(form, R.id.ad_exchange_exchange_remark_edit, "周末取");
		click(form, R.id.btn_advance_exchange);
		confirm(null);
		waitForToast("修改成功");
		// givetype 0 is a pick-up booking, as described on book.
		assertEquals(0, order.givetype);
		assertEquals("3", order.address.addressid);
		assertEquals("周末取", order.note);
		assertEquals(2, order.qty);
	}

	@Test
	public void aBookingThatDidNotLoadIsNotResubmitted() {
		logIn("13800000000");
		MyBookUpdateActivity form = start(MyBookUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MyBookUpdateActivity.class).putExtra("key_id", "404"));
		// The id is one the server does not know, so the load fails with a toast.
		waitForToast("该兑换订单不存在");
		click(form, R.id.apex_way_location);
		DddizhiBean point = new Gson().fromJson("{\"lid\":\"3\",\"name\":\"江南兑换点\"}", DddizhiBean.class);
		click(form, R.id.apex_lyt_dddz_select);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("DetailAddressBean", point));
		click(form, R.id.btn_advance_exchange);
		// The toast is read right away without waiting, because the form refuses the submit before
		// sending anything.
		assertEquals("预约详情加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
