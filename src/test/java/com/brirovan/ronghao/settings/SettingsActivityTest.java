/*
 * Covers the settings screen: the version label, the rows that each start another screen, the
 * version check against the server's version record, the update download, and logout. The check
 * runs from two places. From the settings row it reports even an up-to-date version, while
 * HomeActivity checks silently and shows the ATMDialog only when the server's version is newer.
 * server.setVersion takes a version number, its name, the notes and a forced flag, where "1"
 * leaves only the update button. Logout stops JPush, clears the login, finishes the open screens
 * and starts LoginActivity on a cleared task.
 */
package com.brirovan.ronghao.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brirovan.ronghao.CommonWebviewBrowser;
import com.brirovan.ronghao.HomeActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.account.ForgotPwdActivity;
import com.brirovan.ronghao.account.LoginActivity;
import com.brirovan.ronghao.scancode.ScancodeDeliveryResultActivity;
import com.brirovan.ronghao.view.ATMDialog;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: version, its rows, the version check and update download, logout. */
public class SettingsActivityTest extends ScreenTest {

	@Test
	public void showsTheVersionAndItsRowsOpenTheirScreens() {
		logIn("13800000000");
		SettingsActivity settings = start(SettingsActivity.class);
		assertEquals("当前版本号：V1.0", text(settings, R.id.setting_version));
		// Only the started intent's class is compared; opened clicks the row and takes the intent
		// that the click started.
		assertEquals(ForgotPwdActivity.class.getName(), opened(settings, R.id.rll_setting_resetpwd).getComponent().getClassName());
		assertEquals(FeedBackActivity.class.getName(), opened(settings, R.id.rll_setting_Usefeedback).getComponent().getClassName());
		Intent about = opened(settings, R.id.rll_setting_aboutus);
		// About-us opens the web browser screen and passes its title and page through two extras.
		assertEquals(CommonWebviewBrowser.class.getName(), about.getComponent().getClassName());
		assertEquals("关于我们", about.getStringExtra("key_title"));
		assertEquals("http://www.recycler.example/index.php?v=listing&cid=58&page=1", about.getStringExtra("key_url"));
	}

	@Test
	public void anUpToDateVersionIsReportedOnlyWhenAskedFromSettings() throws Exception {
		logIn("13800000000");
		click(start(SettingsActivity.class), R.id.rll_setting_versionDetection);
		// Asked for from settings, an up-to-date version gets a toast.
		waitForToast("当前版本号1.0已是最新版本");

		// The silent check from home: nothing shown while up to date...
		ShadowToast.reset();
		HomeActivity home = start(HomeActivity.class);
		// Waits until the home screen shows its data from the server, then gives it about a second
		// of wall time with looper turns for the version answer.
		waitUntil(() -> "500".equals(text(home, R.id.tv_home_02)));
		for (int i = 0; i < 20; i++) {
			idle(50);
			Thread.sleep(25);
		}
		assertNull(ShadowToast.getTextOfLatestToast());
		// Neither a toast nor an update dialog may appear while the versions match.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ATMDialog);
		// ...the update dialog once the server has a newer one.
		server.setVersion(2, "2.0", "", "0");
		start(HomeActivity.class);
		assertEquals("检测到新版本,请立即更新!", desc(updateDialog()));
	}

	@Test
	public void aNewerVersionIsDownloadedAndTheUnsignedFileDeletedNotInstalled() {
		logIn("13800000000");
		server.setVersion(2, "2.0", "修复已知问题", "0");
		SettingsActivity settings = start(SettingsActivity.class);
		click(settings, R.id.rll_setting_versionDetection);
		Dialog dialog = updateDialog();
		// The notes follow the version name, each on its own line.
		assertEquals("有新的版本，请下载更新\n版本号：2.0\n修复已知问题", desc(dialog));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_layout_two_button).getVisibility());
		assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.dialog_left)).getText().toString());
		assertEquals("稍后再说", ((TextView) dialog.findViewById(R.id.dialog_right)).getText().toString());
		// The update button closes the dialog and starts the download.
		dialog.findViewById(R.id.dialog_left).performClick();
		assertFalse(dialog.isShowing());

		// The server serves the record's url (files/app.apk): an unsigned zip. Robolectric's
		// getPackageArchiveInfo reads no package from it (null), so the signature check refuses it.
		// The app lower-cases the whole path (Robolectric's temp folder has capitals).
		File apk = new File((Environment.getExternalStorageDirectory() + "/smartr/app.apk").toLowerCase(Locale.CHINA));
		// Download progress is posted as notification 0.
		NotificationManager nm = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		// Done means the notification reads 100% and the file is gone, which is to say it was
		// downloaded and then deleted after the signature check.
		waitUntil(() -> "100%".equals(progress(settings, shadowOf(nm).getNotification(0))) && !apk.exists());
		// No installer screen may be started for the refused file.
		assertNull(shadowOf(settings).getNextStartedActivity());
		// Deletes empty folders upward from the file until a delete fails, on a folder that is not
		// empty or does not exist, removing the lower-cased folders created beside the real one.
		for (File dir = apk.getParentFile(); dir.delete(); dir = dir.getParentFile()) ; // the lower-cased twin folder
	}

	@Test
	public void aForcedUpdateOffersOnlyTheUpdateButton() {
		logIn("13800000000");
		server.setVersion(3, "3.0", "", "1");
		click(start(SettingsActivity.class), R.id.rll_setting_versionDetection);
		Dialog dialog = updateDialog();
		assertEquals("检测到新版本,旧版本已经不能使用,请立即更新", desc(dialog));
		// A forced update shows the single confirm button and hides the two-button row.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_cofirm).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_layout_two_button).getVisibility());
	}

	@Test
	public void logoutStopsPushClearsTheUserFinishesTheScreensAndShowsLoginWhereALoginResumesPushOnce() {
		logIn("13800000000");
		HomeActivity home = start(HomeActivity.class);
		assertFalse(JPushInterface.isPushStopped(home));
		SettingsActivity settings = start(SettingsActivity.class);

		click(settings, R.id.btn_settings_logout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出应用程序?", desc(dialog));
		// The right button cancels: the dialog closes and the user stays logged in.
		dialog.findViewById(R.id.dialog_right).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(REApplication.sApp.isLogin());

		click(settings, R.id.btn_settings_logout);
		// The left button confirms the logout.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		assertTrue(JPushInterface.isPushStopped(settings));
		assertFalse(REApplication.sApp.isLogin());
		assertTrue(home.isFinishing());
		assertTrue(settings.isFinishing());
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TASK drops the back stack, so no screen of the old session stays
		// reachable.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		// Another user logs in: push resumes with that user's alias, and a message opens one result.
		LoginActivity again = start(LoginActivity.class, login);
		type(again, R.id.et_login_account, "13900000000");
		type(again, R.id.et_login_pwd, "654321");
		click(again, R.id.btn_login);
		next(again, HomeActivity.class);
		assertFalse(JPushInterface.isPushStopped(again));
		// Push resumes under the new user's id as its alias.
		assertEquals("2", JPushInterface.getAlias(again));
		while (shadowOf(again).getNextStartedActivity() != null) ;
		again.sendBroadcast(new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
		idle(10);
		assertEquals(ScancodeDeliveryResultActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// Exactly one start per message, so the receiver must not be registered twice after the
		// new login.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	private static Intent opened(Activity from, int row) {
		click(from, row);
		return shadowOf(from).getNextStartedActivity();
	}

	private static Dialog updateDialog() {
		// The check answers only after a request, so the test waits until the latest dialog is a
		// showing ATMDialog.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ATMDialog && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String desc(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.dialog_tv_desc)).getText().toString();
	}

	/** The percentage the download notification shows, or null before it is posted. */
	private static String progress(Context context, Notification n) {
		if (n == null)
			return null;
		// contentView is RemoteViews; applying it inflates a real view, from which the progress
		// text can be read.
		View view = n.contentView.apply(context, null);
		return ((TextView) view.findViewById(R.id.content_view_text1)).getText().toString();
	}
}
