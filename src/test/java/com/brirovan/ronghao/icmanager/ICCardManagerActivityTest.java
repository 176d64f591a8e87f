/*
 * Checks the IC card screen: its label shows either a not-bound tip or the bound number, and the
 * bind button's text follows that state. The number comes from the user record kept by
 * REApplication, or from the server when that record is empty. Binding goes through
 * ICCardBindDialog. submit opens the dialog, replaces its text and presses submit. The number is
 * trimmed and upper-cased before it is stored, the server refuses a card that is bound to another
 * user, and the dialog refuses blank or unchanged input.
 */
package com.brirovan.ronghao.icmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.brirovan.ronghao.HomeActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.account.model.UserBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** IC card: the bound number from the server, and binding through the dialog. */
public class ICCardManagerActivityTest extends ScreenTest {

	@Test
	public void aNewCardIsUppercasedSentShownAndKept() {
		logIn("13800000000");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.home_lyt_ICmanager);
		ICCardManagerActivity screen = next(home, ICCardManagerActivity.class);
		assertEquals("您尚未绑定IC卡", text(screen, R.id.icbind_tip));
		// Before any binding the button offers to start one; after a binding it offers to rebind.
		assertEquals("开始绑定", text(screen, R.id.iccard_manager_bind));

		// Spaces and lower case in the typed number must come out as IC30003 on the server, on the
		// screen and in the cached user info.
		submit(screen, " ic30003 ");
		waitForToast("IC卡绑定成功");
		assertEquals("IC30003", text(screen, R.id.icbind_tip));
		assertEquals("重新绑定", text(screen, R.id.iccard_manager_bind));
		assertEquals("IC30003", server.userByName("13800000000").cardNo);
		assertEquals("IC30003", REApplication.sApp.getUserInfo().getCardNo());

		// A card bound to another user is refused by the server; nothing changes.
		submit(screen, "ic20002");
		waitForToast("该IC卡已被其他用户绑定");
		assertEquals("IC30003", text(screen, R.id.icbind_tip));
		assertEquals("IC30003", server.userByName("13800000000").cardNo);
		click(screen, R.id.iccard_manager_bind); // the next dialog starts from the bound card
		assertEquals("IC30003", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ic_et_content)).getText().toString());
	}

	@Test
	public void theBoundCardComesFromTheServerAndTheDialogRefusesEmptyOrUnchangedNumbers() {
		// Clearing the cached card means the screen can show IC20002 only from the server's
		// answer, which waitUntil waits for.
		UserBean user = logIn("13900000000");
		user.setCardNo("");
		REApplication.sApp.setUserInfo(user);
		ICCardManagerActivity screen = start(ICCardManagerActivity.class);
		waitUntil(() -> "IC20002".equals(text(screen, R.id.icbind_tip)));
		assertEquals("重新绑定", text(screen, R.id.iccard_manager_bind));

		click(screen, R.id.iccard_manager_bind);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ICCardBindDialog);
		assertEquals("IC卡绑定", ((TextView) dialog.findViewById(R.id.dr_tv_title)).getText().toString());
		// The dialog opens prefilled with the current card number.
		assertEquals("IC20002", ((TextView) dialog.findViewById(R.id.ic_et_content)).getText().toString());
		// Submitting the prefilled number unchanged gives a toast and no binding.
		dialog.findViewById(R.id.ic_ibtn_submit).performClick();
		waitForToast("您没有做任何更改");
		((TextView) dialog.findViewById(R.id.ic_et_content)).setText("  ");
		dialog.findViewById(R.id.ic_ibtn_submit).performClick();
		waitForToast("对不起，卡号不能为空");
		// Refused input keeps the dialog open for another try.
		assertTrue(dialog.isShowing());
		assertEquals("IC20002", server.userByName("13900000000").cardNo);
	}

	/** Opens the bind dialog, types the number and submits it. */
	private static void submit(ICCardManagerActivity screen, String number) {
		click(screen, R.id.iccard_manager_bind);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.ic_et_content)).setText(number);
		dialog.findViewById(R.id.ic_ibtn_submit).performClick();
		idle(10);
	}
}
