/*
 * Tests the login screen's local input checks, a password refused by the server, and a successful
 * login, each against the seeded account on the local Server.
 */
package com.brirovan.ronghao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirovan.ronghao.HomeActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ScreenTest {

	@Test
	public void eachCheckShowsItsMessageAndSendsNothing() {
		LoginActivity login = start(LoginActivity.class);
		// Each row is phone, password and expected toast: empty phone, a 7-digit phone, empty
		// password, and a 5-character password below the 6 to 20 range.
		String[][] cases = { { "", "123456", "手机号不能为空" }, { "1380000", "123456", "请输入正确的手机号" },
				{ "13800000000", "", "密码不能为空" }, { "13800000000", "12345", "密码位数必须是6~20位" } };
		for (String[] c : cases) {
			type(login, R.id.et_login_account, c[0]);
			type(login, R.id.et_login_pwd, c[1]);
			click(login, R.id.btn_login);
			// Checked right after the click with no wait for the server, so these refusals come
			// from the screen itself.
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// None of the four cases stored a user.
		assertFalse(REApplication.sApp.isLogin());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndClearsTheField() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_login_account, "13800000000");
		type(login, R.id.et_login_pwd, "1234567");
		click(login, R.id.btn_login);
		waitForToast("用户名或密码错误");
		assertEquals("", text(login, R.id.et_login_pwd));
		assertFalse(REApplication.sApp.isLogin());
	}

	@Test
	public void loggingInStoresTheUserAndOpensHome() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_login_account, "13800000000");
		type(login, R.id.et_login_pwd, "123456");
		click(login, R.id.btn_login);
		next(login, HomeActivity.class);
		assertEquals("1", REApplication.sApp.getUserInfo().getUid());
		// The password stored is the one typed, since the welcome screen's automatic login sends
		// it again.
		assertEquals("123456", REApplication.sApp.getUserInfo().getPassword());
	}
}
