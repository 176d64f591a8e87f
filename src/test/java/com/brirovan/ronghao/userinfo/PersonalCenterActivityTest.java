/*
 * Checks the personal centre screen: the header fields and avatar of a logged-in user, that each
 * row starts its target screen, the logout, and the recommender-code dialog. The dialog test goes
 * through the refusals (blank, the user's own code, an unknown code) before a known code binds. It
 * then starts the screen again to see the bound code shown and the row locked. Dialogs are driven
 * through ShadowDialog's latest dialog, and a code is typed and submitted into whichever one is
 * showing.
 */
package com.brirovan.ronghao.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.account.LoginActivity;
import com.brirovan.ronghao.icmanager.ICCardManagerActivity;
import com.brirovan.ronghao.settings.SettingsActivity;
import com.brirovan.ronghao.utils.BitmapAsset;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre: header, rows, the recommender dialog and logout. */
public class PersonalCenterActivityTest extends ScreenTest {

	@Test
	public void showsTheUserAndEachRowOpensItsScreenAndLogoutLeavesForLogin() {
		// logIn's result supplies the image name that the avatar check below looks up.
		String img = logIn("13800000000").getImg();
		PersonalCenterActivity pc = start(PersonalCenterActivity.class);
		assertEquals("张三", text(pc, R.id.telPhoneNumber));
		assertEquals("RH100001", text(pc, R.id.myInvateCode));
		assertEquals("", text(pc, R.id.myRecoomendCode));
		ImageView head = (ImageView) pc.findViewById(R.id.miv_user_header);
		// Compared with ==, so the avatar must be the very Bitmap object that
		// BitmapAsset.getBitmap returns for that image, not an equal copy.
		waitUntil(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap() == BitmapAsset.getBitmap(pc, img));

		// rows[i] must start screens[i]; the two arrays have to stay the same length and order.
		// The header and the toolbar icon also open screens (MyinfoActivity and SettingsActivity).
		int[] rows = { R.id.miv_user_header, R.id.user_settings, R.id.toolbarCtrlIv, R.id.acty_userinfo_myscore,
				R.id.acty_userinfo_jfjz, R.id.acty_userinfo_myDelivery, R.id.acty_userinfo_myBack,
				R.id.acty_userinfo_myAdvanceagreement, R.id.acty_userinfo_myexchange,
				R.id.acty_userinfo_myCollection, R.id.acty_userinfo_myICCard };
		Class<?>[] screens = { MyinfoActivity.class, SettingsActivity.class, SettingsActivity.class,
				MyScoreListActivity.class, JfenjzActivity.class, MyDeliverActivity.class, MyBackActivity.class,
				MyBookActivity.class, MyExchangeListActivity.class, MyCollectionActivity.class,
				ICCardManagerActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(pc, rows[i]);
			// getNextStartedActivity takes each intent off the queue, so every step sees only the
			// intent its own click started.
			assertEquals(screens[i].getName(), shadowOf(pc).getNextStartedActivity().getComponent().getClassName());
		}

		click(pc, R.id.acty_btn_logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		Intent login = shadowOf(pc).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, the user is logged out and
		// the centre finishes.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertFalse(REApplication.sApp.isLogin());
		assertTrue(pc.isFinishing());
	}

	@Test
	public void theRecommenderDialogRefusesEmptyOwnAndUnknownCodesThenBindsAndLocksTheRow() {
		logIn("13700000000"); // no true name: the username shows
		PersonalCenterActivity pc = start(PersonalCenterActivity.class);
		assertEquals("13700000000", text(pc, R.id.telPhoneNumber));
		Dialog dialog = submitCode(pc, " ");
		waitForToast("对不起，推荐码不能为空");
		assertTrue(dialog.isShowing());
		// RH100003 is this user's own code, so it is refused like the blank one.
		submitCode(pc, "RH100003");
		waitForToast("对不起，不能输入自己的邀请码");
		submitCode(pc, "RH999999");
		waitForToast("推荐码不存在");
		// After the refusals the row is still enabled.
		assertTrue(pc.findViewById(R.id.acty_userinfo_myrecommentPerson).isEnabled());

		submitCode(pc, "RH100001");
		waitForToast("推荐人绑定成功");
		assertFalse(dialog.isShowing());
		assertEquals("RH100001", text(pc, R.id.myRecoomendCode));
		assertFalse(pc.findViewById(R.id.acty_userinfo_myrecommentPerson).isEnabled());
		// The bound code is stored on the server as the user's invateCode.
		assertEquals("RH100001", server.userByName("13700000000").invateCode);

		// the next visit shows the row locked
		PersonalCenterActivity again = start(PersonalCenterActivity.class);
		assertEquals("RH100001", text(again, R.id.myRecoomendCode));
		assertFalse(again.findViewById(R.id.acty_userinfo_myrecommentPerson).isEnabled());
		// A bound row also hides its arrow (alpha 0).
		assertEquals(0f, again.findViewById(R.id.imge_right2).getAlpha(), 0f);
	}

	/** Opens the recommender dialog if it is closed, types the code and submits it. */
	private static Dialog submitCode(PersonalCenterActivity pc, String code) {
		// getLatestDialog is null before any dialog has been shown; the row is clicked only when
		// no dialog is open, so repeated codes go through the same dialog.
		if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
			click(pc, R.id.acty_userinfo_myrecommentPerson);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.ic_et_content, code);
		dialog.findViewById(R.id.ic_ibtn_submit).performClick();
		idle(10);
		return dialog;
	}

	private static void type(Dialog dialog, int id, String text) {
		((android.widget.TextView) dialog.findViewById(id)).setText(text);
	}
}
