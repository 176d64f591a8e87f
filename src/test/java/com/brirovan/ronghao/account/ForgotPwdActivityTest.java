/*
 * Runs the password-reset flow from the login screen. It requests a code, and a wrong code is
 * refused with the password unchanged. The right code then resets the password. After that the old
 * password fails on the login screen and the new one logs in.
 */
package com.brirovan.ronghao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;

import org.junit.Test;

public class ForgotPwdActivityTest extends ScreenTest {

	@Test
	public void resetThePasswordWithACodeThenOnlyTheNewOneLogsIn() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.btn_login_fgtpwd);
		ForgotPwdActivity forgot = next(login, ForgotPwdActivity.class);
		type(forgot, R.id.et_forgot_phone, "13800000000");
		click(forgot, R.id.btn_forgot_get_vercode);
		waitForToast("验证码已发送至手机，请收到后完成注册");
		type(forgot, R.id.et_forgot_pwd, "newpass1");
		// Picks a code that differs from the one sent: "111111" if the sent code is "000000",
		// otherwise "000000".
		type(forgot, R.id.et_forgot_vercode, "000000".equals(server.lastSmsCode("13800000000")) ? "111111" : "000000");
		click(forgot, R.id.btn_finish);
		waitForToast("验证码有误，请重新输入或再次获取后验证"); // the server checks the code
		assertEquals("123456", server.userByName("13800000000").password);
		type(forgot, R.id.et_forgot_vercode, server.lastSmsCode("13800000000"));
		click(forgot, R.id.btn_finish);
		waitForToast("密码重置成功，请登录");
		assertTrue(forgot.isFinishing());

		// The login screen is still open under the finished reset screen, so the same object is
		// used again.
		type(login, R.id.et_login_account, "13800000000");
		type(login, R.id.et_login_pwd, "123456");
		click(login, R.id.btn_login);
		waitForToast("用户名或密码错误");
		type(login, R.id.et_login_pwd, "newpass1");
		click(login, R.id.btn_login);
		waitUntil(() -> login.isFinishing());
		assertEquals("newpass1", server.userByName("13800000000").password);
	}
}
