/*
 * Walks the full add-address path from the selection list, opened as the other screens open it.
 * The add screen starts with the login phone filled in, takes its area from a three-spinner
 * dialog, and checks each field on save before it succeeds. The add screen's result is handed back
 * to the list by hand, and the list reloads and must show the new address as the only default. The
 * server record is then checked for the area, postal code and mobile that the screen sent.
 */
package com.brirovan.ronghao.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Records.Address;
import server.Records.User;

/** Adding an address: area from the picker, the checks, the save, and the reloaded list. */
public class AddressAddActivityTest extends ScreenTest {

	@Test
	public void aNewAddressTakesItsAreaFromThePickerAndReloadsTheList() {
		logIn("13800000000");
		AddressSelectActivity select = start(AddressSelectActivity.class, AddressSelectActivityTest.selectIntent());
		ListView list = (ListView) select.findViewById(R.id.address_select_list);
		// The list loads asynchronously, and the single row is the seeded address.
		waitUntil(() -> list.getChildCount() == 1);
		click(select, R.id.address_select_add);
		AddressAddActivity add = next(select, AddressAddActivity.class);
		assertEquals("13800000000", text(add, R.id.et_address_add_phone));

		click(add, R.id.et_address_add_area);
		Dialog picker = ShadowDialog.getLatestDialog();
		// Spinner positions index the picker's own data, and choose idles after each one so the
		// next spinner is refilled before it is set.
		choose(picker, R.id.id_province, 3); // 浙江省
		choose(picker, R.id.id_city, 1); // 宁波市
		choose(picker, R.id.id_district, 2); // 鄞州区
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals("浙江省宁波市鄞州区", text(add, R.id.et_address_add_area));

		// The save checks run in this order: phone format, then name (a lone space counts as
		// empty), then detail address. The screen stays open while any of them fails.
		type(add, R.id.et_address_add_phone, "1381111");
		click(add, R.id.btn_address_add_save);
		waitForToast("手机号码格式错误");
		type(add, R.id.et_address_add_phone, "13811112222");
		type(add, R.id.et_address_add_name, " ");
		click(add, R.id.btn_address_add_save);
		waitForToast("请输入姓名");
		type(add, R.id.et_address_add_name, "王五");
		click(add, R.id.btn_address_add_save);
		waitForToast("请输入详细的地址");
		assertFalse(add.isFinishing());

		type(add, R.id.et_address_add_detail, "中山路1号");
		click(add, R.id.btn_address_add_save);
		waitForToast("地址添加成功");
		assertTrue(add.isFinishing());
		// Robolectric does not pass results between activities on its own, so the add screen's
		// result code goes to the list by hand, and this starts the reload.
		shadowOf(select).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
		waitUntil(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1);
		assertEquals("王五", AddressSelectActivityTest.rowText(row, R.id.addr_select_name));
		// The row joins province, city and detail, leaving out the district.
		assertEquals("浙江省宁波市中山路1号", AddressSelectActivityTest.rowText(row, R.id.addr_select_address));
		// the new default one is marked; the old one no longer is
		assertEquals(View.VISIBLE, row.findViewById(R.id.addr_select_default).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.addr_select_default).getVisibility());

		User user = server.userByName("13800000000");
		Address saved = user.addresses.get(1);
		assertEquals("鄞州区", saved.area);
		// The postal code was never typed, so it comes from the area picker's data; the district
		// is stored in the area field.
		assertEquals("315100", saved.zipcode);
		assertEquals("13811112222", saved.mobile);
		assertEquals("false", user.addresses.get(0).isdefault);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
	}

	private static void choose(Dialog dialog, int spinnerId, int position) {
		((Spinner) dialog.findViewById(spinnerId)).setSelection(position);
		idle(100);
	}
}
