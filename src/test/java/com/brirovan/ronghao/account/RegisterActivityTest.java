/*
 * Covers registration. askForCode opens the screen, asks for an SMS code and waits for the toast
 * that it was sent. The tests then register with the code the server recorded and check that the
 * code request's answer does not contain that code. They also walk through the refusals for an
 * unticked agreement, a wrong code, a changed phone and a short password.
 */
package com.brirovan.ronghao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.account.network.GetcodeHPI;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends ScreenTest {

	private RegisterActivity askForCode(String phone) {
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.et_register_phone, phone);
		click(register, R.id.btn_register_get_vercode);
		waitForToast("验证码已发送至手机，请收到后完成注册");
		return register;
	}

	@Test
	public void registerWithTheSmsCodeAndAnInviteCode() {
		RegisterActivity register = askForCode("13600000000");
		// After a code request the button counts down from 60 seconds and stays disabled
		// meanwhile.
		assertEquals("60秒后重新发送", text(register, R.id.btn_register_get_vercode));
		assertFalse(register.findViewById(R.id.btn_register_get_vercode).isEnabled());
		type(register, R.id.et_register_pwd, "abcdef");
		type(register, R.id.et_register_vercode, server.lastSmsCode("13600000000"));
		type(register, R.id.et_register_invitecode, "RH100001");
		click(register, R.id.btn_register);
		next(register, LoginActivity.class);
		assertEquals("abcdef", server.userByName("13600000000").password);
		assertEquals("RH100001", server.userByName("13600000000").invateCode);
		// A null code means the server dropped the code once the registration used it.
		assertNull(server.lastSmsCode("13600000000")); // the server took the code and used it up
	}

	@Test
	public void theCodeRequestsAnswerDoesNotHoldTheCode() {
		String[] answer = new String[1];
		GetcodeHPI hpi = new GetcodeHPI(start(RegisterActivity.class));
		hpi.setUsername("13600000000");
		hpi.sendRequest();
		hpi.setListener(new OnWebAPIListener() {
			@Override
			public void onLoadSuccess(String dataJson, RequestType type) {
				answer[0] = dataJson;
			}

			@Override
			public void onLoadFail(String errorMessage, RequestType type) {
			}
		});
		waitUntil(() -> answer[0] != null);
		// Passes only when the answer's text contains nothing equal to the code the server
		// recorded for that phone.
		assertFalse(answer[0].contains(server.lastSmsCode("13600000000")));
	}

	@Test
	public void noAgreementAWrongCodeOrAnotherPhoneIsRefused() {
		RegisterActivity register = askForCode("13600000000");
		type(register, R.id.et_register_pwd, "abcdef");
		// Chooses a code different from the one sent: "111111" if the sent code is "000000",
		// otherwise "000000".
		type(register, R.id.et_register_vercode, "000000".equals(server.lastSmsCode("13600000000")) ? "111111" : "000000");
		// The first click on btn_agree clears the agreement and the second one sets it again.
		click(register, R.id.btn_agree);
		click(register, R.id.btn_register);
		// Asserted right after the click with no wait, so the screen refuses this before sending
		// anything.
		assertEquals("请阅读并同意《用户注册协议》", ShadowToast.getTextOfLatestToast());
		click(register, R.id.btn_agree);
		click(register, R.id.btn_register);
		waitForToast("验证码有误，请重新输入或再次获取后验证");
		// After a wrong code the countdown stops and the button can request a new code.
		assertEquals("再次获取", text(register, R.id.btn_register_get_vercode));
		assertTrue(register.findViewById(R.id.btn_register_get_vercode).isEnabled());
		type(register, R.id.et_register_phone, "13600000001");
		type(register, R.id.et_register_vercode, server.lastSmsCode("13600000000"));
		click(register, R.id.btn_register);
		// The code was sent for the first phone, so the screen refuses the pair without waiting
		// for the server.
		assertEquals("验证码和手机号码不匹配", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_register_pwd, "abc");
		click(register, R.id.btn_register);
		assertEquals("请输入6~20位的密码", ShadowToast.getTextOfLatestToast());
		// Gives any request from these clicks a second to reach the server before checking that
		// neither phone was registered.
		idle(1000);
		assertNull(server.userByName("13600000000"));
		assertNull(server.userByName("13600000001"));
	}
}
