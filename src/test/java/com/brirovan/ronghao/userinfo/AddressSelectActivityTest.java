/*
 * Covers the address list in its two roles. Before each test a second, non-default address is
 * added to the seeded user, so the list always loads two rows with the seeded one marked as
 * default. One test reaches the list from the profile, picks the second row through its dialog,
 * and hands result code 5 back to the profile, which shows the address and sends it to the server.
 * The other long-presses a row with raw touch events and deletes it through the popup and its
 * dialog. selectIntent and rowText are shared with the other address tests.
 */
package com.brirovan.ronghao.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.brirovan.ronghao.userinfo.model.ItemType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Records.Address;
import server.Records.User;

/** The address list: pick one for the screen that asked, delete one from the long-press popup. */
public class AddressSelectActivityTest extends ScreenTest {

	private User user;

	@Before
	public void secondAddress() {
		user = server.userByName("13800000000");
		// The record is added to the server before any screen starts, so the first load already
		// includes it.
		Address a = new Address();
		a.addressid = "2";
		a.addressee = "张三";
		a.mobile = a.tel = "13800000000";
		a.province = "浙江省";
		a.city = "杭州市";
		a.area = "拱墅区";
		a.address = "湖墅南路200号";
		a.isdefault = "false";
		user.addresses.add(a);
		logIn("13800000000");
	}

	@Test
	public void aPickedAddressGoesBackToTheProfileAndReachesTheServer() {
		MyinfoActivity info = start(MyinfoActivity.class);
		// The profile loads asynchronously, and waiting for the default's detail line makes sure
		// the list opens from a loaded profile.
		waitUntil(() -> text(info, R.id.myinfo_detailaddress).equals("文一路100号"));
		click(info, R.id.rl_myinfo_detailaddr);
		AddressSelectActivity select = next(info, AddressSelectActivity.class);
		ListView list = (ListView) select.findViewById(R.id.address_select_list);
		waitUntil(() -> list.getChildCount() == 2);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.addr_select_default).getVisibility());
		View second = list.getChildAt(1);
		assertEquals(View.GONE, second.findViewById(R.id.addr_select_default).getVisibility());
		assertEquals("浙江省杭州市湖墅南路200号", rowText(second, R.id.addr_select_address));
		assertEquals("13800000000", rowText(second, R.id.addr_select_tel));

		// Tapping a row opens a confirmation dialog. Accepting it with the left button finishes
		// the list with code 5 and the chosen address in the result intent.
		second.performClick();
		idle(10);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		assertTrue(select.isFinishing());
		assertEquals(5, shadowOf(select).getResultCode());
		// With the result handed over by hand, the profile text changes at once, while the server
		// update arrives later, which is why the final step waits.
		shadowOf(info).receiveResult(select.getIntent(), 5, shadowOf(select).getResultIntent());
		assertEquals("湖墅南路200号", text(info, R.id.myinfo_detailaddress));
		waitUntil(() -> "湖墅南路200号".equals(user.address));
	}

	@Test
	public void deleteFromTheLongPressPopupRemovesTheAddressAfterItsDialog() {
		AddressSelectActivity select = start(AddressSelectActivity.class, selectIntent());
		ListView list = (ListView) select.findViewById(R.id.address_select_list);
		waitUntil(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1);
		// Both events share the down time, and idling past the long-press timeout between them
		// makes the row see a long press instead of a click.
		long down = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		idle(ViewConfiguration.getLongPressTimeout() + 100);
		row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		idle(10);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		for (Dialog shown : ShadowDialog.getShownDialogs()) // the release picks no address
			assertFalse(shown.isShowing() && shown.findViewById(R.id.dialog_left) != null);
		// Delete closes the popup and asks once more in a dialog; the address is removed only
		// after that dialog is accepted.
		pop.getContentView().findViewById(R.id.tv_pop_delete).performClick();
		idle(10);
		assertFalse(pop.isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		waitForToast("删除成功!");
		idle(50);
		// The adapter keeps only the seeded address, and on the server only the record with id 1
		// is left.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("文一路100号", ((AddressForAddBean) list.getAdapter()
				.getItem(0)).getAddress());
		assertEquals(1, user.addresses.size());
		assertEquals("1", user.addresses.get(0).addressid);
	}

	/** The list as the profile and the booking screens open it. */
	static Intent selectIntent() {
		// KEY_SELECT set to DETAIL_ADDR puts the list into its picking mode.
		return new Intent(RuntimeEnvironment.getApplication(), AddressSelectActivity.class)
				.putExtra(AddressSelectActivity.KEY_SELECT, ItemType.DETAIL_ADDR);
	}

	/**
	 * Reads the text of one TextView inside a list row.
	 */
	static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
