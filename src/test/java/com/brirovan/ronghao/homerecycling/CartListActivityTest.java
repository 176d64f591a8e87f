/*
 * Tests the recycling cart, its delete mode and the order submission. openCart puts two lines on
 * the server user's cart, logs that user in and waits until both rows are drawn. openSubmit
 * selects all, confirms and moves on to CartSubmiteActivity. Results go back to the cart through
 * handBack, and the cart then reloads its total and count. The row helpers read the list's drawn
 * children, so they only see rows that are laid out.
 */
package com.brirovan.ronghao.homerecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.userinfo.AddressSelectActivity;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Records.BackOrder;
import server.Records.CartLine;
import server.Records.User;

/** The recycling cart: its lines and total, delete mode, and submitting a pick-up order. */
public class CartListActivityTest extends ScreenTest {

	@Test
	public void theCartListsItsLinesAndOpensTheSubmitScreenWithTheSelection() {
		CartListActivity cart = openCart("13800000000");
		// 23.0 is the sum of the two lines' points, 15 + 8.
		assertEquals("23.0积分", text(cart, R.id.txt_totalPrice));
		// The count is of lines, not units: the quantities are 3 and 1, but there are 2 lines.
		assertEquals("2", REApplication.sApp.getCartQyt());
		View first = row(cart, 0);
		assertEquals("废纸 - 报纸", rowText(first, R.id.item_rycc_name));
		assertEquals("3 公斤", rowText(first, R.id.item_rycc_weight));
		assertEquals("15积分", rowText(first, R.id.item_rycc_estimatePrice));

		click(cart, R.id.btn_recyclingCar);
		// Submitting with nothing ticked is refused.
		waitForToast("请选择要提交的物品");
		// Select-all ticks every row, and a second click clears them all.
		click(cart, R.id.selectAllCheckbox);
		assertTrue(checkbox(cart, 0).isChecked() && checkbox(cart, 1).isChecked());
		click(cart, R.id.selectAllCheckbox);
		assertFalse(checkbox(cart, 0).isChecked() || checkbox(cart, 1).isChecked());
		// Ticking only the second row sends just that line to the submit screen.
		checkbox(cart, 1).performClick();
		click(cart, R.id.btn_recyclingCar);
		confirm("是否要提交所选物品?");
		CartSubmiteActivity submit = next(cart, CartSubmiteActivity.class);
		ListView lines = (ListView) submit.findViewById(R.id.conCallEstimate_list);
		// Waits for the one selected line to be drawn.
		waitUntil(() -> lines.getChildCount() == 1);
		assertEquals("金属 - 易拉罐", rowText(lines.getChildAt(0), R.id.item_conCall_name));
		assertEquals("8积分", rowText(lines.getChildAt(0), R.id.item_conCall_estimatePrice));
	}

	@Test
	public void editModeDeletesTheSelectedLinesAndTheCartReloads() {
		CartListActivity cart = openCart("13800000000");
		click(cart, R.id.toolbarCtrlTv);
		CartDeleteActivity edit = next(cart, CartDeleteActivity.class);
		// The delete screen shows the cart list with the button relabelled and the total hidden.
		assertEquals("删除", text(edit, R.id.btn_recyclingCar));
		assertEquals(View.GONE, edit.findViewById(R.id.llyt_layout_totalPrice).getVisibility());
		ListView list = (ListView) edit.findViewById(R.id.recyclingCarList);
		waitUntil(() -> list.getChildCount() == 2);
		click(edit, R.id.btn_recyclingCar);
		waitForToast("请选择至少一条数据进行删除");
		((CheckBox) list.getChildAt(0).findViewById(R.id.item_rycc_selectCheckbox)).performClick();
		click(edit, R.id.btn_recyclingCar);
		confirm("数据删除后不可恢复,是否要立即执行删除?");
		waitForToast("删除成功");
		User user = server.userByName("13800000000");
		assertEquals(1, user.cart.size());
		assertEquals("易拉罐", user.cart.get(0).gilfstyle);
		// Lets the reloaded data reach the adapter before its count is checked.
		idle(50);
		assertEquals(1, list.getAdapter().getCount());

		click(edit, R.id.toolbarCtrlTv); // 完成
		handBack(edit, cart);
		// Back on the cart, only the 8-point line remains.
		waitUntil(() -> "8.0积分".equals(text(cart, R.id.txt_totalPrice)));
		assertEquals(1, ((ListView) cart.findViewById(R.id.recyclingCarList)).getAdapter().getCount());
	}

	@Test
	public void submitSendsTheOrderWithTheDefaultOrAPickedContact() {
		CartListActivity cart = openCart("13800000000");
		CartSubmiteActivity submit = openSubmit(cart);
		waitUntil(() -> "张三".equals(text(submit, R.id.conCallName)));
		assertEquals("13800000000", text(submit, R.id.conCallTel));
		// The default contact and address come from the user's saved address.
		assertEquals("杭州市西湖区文一路100号", text(submit, R.id.conCallAddress));

		click(submit, R.id.conCallEdit);
		ShadowActivity.IntentForResult picker = shadowOf(submit).getNextStartedActivityForResult();
		assertEquals(AddressSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The picker is opened for a result, with DETAIL_ADDR under "key_select".
		assertEquals(ItemType.DETAIL_ADDR, picker.intent.getSerializableExtra("key_select"));
		AddressForAddBean picked = new Gson().fromJson("{\"addressee\":\"王五\",\"mobile\":\"13700001111\","
				+ "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"滨江区\",\"address\":\"江南大道1号\"}",
				AddressForAddBean.class);
		shadowOf(submit).receiveResult(picker.intent, 5, new Intent().putExtra("DetailAddressBean", picked));
		assertEquals("王五", text(submit, R.id.conCallName));
		assertEquals("13700001111", text(submit, R.id.conCallTel));
		// The shown address joins province, city and street; the picked area is left out.
		assertEquals("浙江省杭州市江南大道1号", text(submit, R.id.conCallAddress));

		click(submit, R.id.acty_btn_conCall);
		confirm("是否确认联系方式填写正确，立即预约?");
		waitForToast("提交成功，请等待回收人员上门");
		User user = server.userByName("13800000000");
		assertEquals(0, user.cart.size());
		BackOrder order = user.backOrders.get(0);
		// dlzh, lxfs, shdz and totalpoint hold the picked name, phone and address, plus the 23
		// points of both lines.
		assertEquals("王五 13700001111 浙江省杭州市江南大道1号 23", order.dlzh + " " + order.lxfs + " " + order.shdz
				+ " " + order.totalpoint);
		// One detail entry per submitted cart line.
		assertEquals(2, order.detail.size());

		handBack(submit, cart);
		// After the result the cart reloads and comes back empty, because the server cleared it.
		waitUntil(() -> "0".equals(REApplication.sApp.getCartQyt()));
		assertEquals("0.0积分", text(cart, R.id.txt_totalPrice));
	}

	@Test
	public void submitRefusesEmptyContactFields() {
		CartSubmiteActivity submit = openSubmit(openCart("13900000000")); // no saved address
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // both requests answered
		click(submit, R.id.acty_btn_conCall);
		// Both contact fields start empty, and the phone is checked before the address.
		waitForToast("联系人电话不能为空");
		type(submit, R.id.conCallTel, "13900000000");
		click(submit, R.id.acty_btn_conCall);
		waitForToast("回收地址不能为空");
		// Neither refusal left the confirm dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// No pick-up order reached the server.
		assertEquals(0, server.userByName("13900000000").backOrders.size());
	}

	/** The user's cart holds 报纸 x3 (15 points) and 易拉罐 x1 (8 points); the cart screen shows them. */
	private CartListActivity openCart(String phone) {
		User user = server.userByName(phone);
		// The lines go on the server before login, so the cart screen's first load already sees
		// them.
		user.cart.add(line("501", "废纸", "报纸", "3", "15"));
		user.cart.add(line("502", "金属", "易拉罐", "1", "8"));
		logIn(phone);
		CartListActivity cart = start(CartListActivity.class);
		ListView list = (ListView) cart.findViewById(R.id.recyclingCarList);
		waitUntil(() -> list.getChildCount() == 2);
		return cart;
	}

	private CartSubmiteActivity openSubmit(CartListActivity cart) {
		click(cart, R.id.selectAllCheckbox);
		click(cart, R.id.btn_recyclingCar);
		confirm("是否要提交所选物品?");
		return next(cart, CartSubmiteActivity.class);
	}

	private static CartLine line(String id, String name, String gilfstyle, String qty, String totalpoint) {
		CartLine l = new CartLine();
		l.id = id;
		l.imgurl = "";
		l.name = name;
		l.gilfstyle = gilfstyle;
		l.qty = qty;
		// Every line uses the same unit, which the row shows after the quantity, as in "3 公斤".
		l.guige = "公斤";
		l.totalpoint = totalpoint;
		return l;
	}



	/**
	 * getChildAt indexes the drawn children, so i counts from the first visible row.
	 */
	private static View row(Activity cart, int i) {
		return ((ListView) cart.findViewById(R.id.recyclingCarList)).getChildAt(i);
	}

	private static CheckBox checkbox(Activity cart, int i) {
		return (CheckBox) row(cart, i).findViewById(R.id.item_rycc_selectCheckbox);
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
