/*
 * Drives the launcher screen in three cases: no stored user, a stored user the server accepts, and
 * a stored user whose password the server refuses. Each test idles 3000 ms past the splash and
 * then expects the screen the welcome screen starts next.
 */
package com.brirovan.ronghao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirovan.ronghao.account.LoginActivity;
import com.brirovan.ronghao.account.model.UserBean;

import org.junit.Test;

/** The launcher: splash, then login or the automatic login with the stored user. */
public class WelcomeActivtyTest extends ScreenTest {

	@Test
	public void withNoStoredUserTheSplashLeadsToLogin() {
		WelcomeActivty splash = start(WelcomeActivty.class);
		idle(3000);
		next(splash, LoginActivity.class);
	}

	@Test
	public void aStoredUserLogsInAutomaticallyAndOpensHome() {
		logIn("13800000000");
		WelcomeActivty splash = start(WelcomeActivty.class);
		idle(3000);
		next(splash, HomeActivity.class);
		// "1" is the uid the server holds for the seed user, so the stored user is the one the
		// server confirmed.
		assertEquals("1", REApplication.sApp.getUserInfo().getUid());
	}

	@Test
	public void aRefusedAutomaticLoginClearsTheUserAndOpensLogin() {
		UserBean user = logIn("13800000000");
		// Only the app's stored copy changes; the server still holds the old password, so the
		// automatic login is refused.
		user.setPassword("wrong-password");
		REApplication.sApp.setUserInfo(user);
		WelcomeActivty splash = start(WelcomeActivty.class);
		idle(3000);
		next(splash, LoginActivity.class);
		assertFalse(REApplication.sApp.isLogin());
	}
}
