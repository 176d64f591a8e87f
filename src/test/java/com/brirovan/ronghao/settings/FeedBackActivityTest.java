/*
 * Sends feedback from the settings row. A non-empty opinion is posted under the logged-in user's
 * id, acknowledged with a toast, and the screen closes. An empty opinion is refused with a toast.
 * A server error for an unknown user is shown while the screen stays open and nothing is stored.
 */
package com.brirovan.ronghao.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.account.model.UserBean;
import com.google.gson.Gson;

import org.junit.Test;

/** Feedback, reached from settings. */
public class FeedBackActivityTest extends ScreenTest {

	@Test
	public void anOpinionReachesTheServerAndTheScreenCloses() {
		logIn("13800000000");
		SettingsActivity settings = start(SettingsActivity.class);
		click(settings, R.id.rll_setting_Usefeedback);
		FeedBackActivity feedback = next(settings, FeedBackActivity.class);
		type(feedback, R.id.advice, "希望增加回收点");
		click(feedback, R.id.feed_back_commite);
		waitForToast("感谢您的宝贵意见，我们会尽快处理！");
		assertTrue(feedback.isFinishing());
		assertEquals(1, server.feedbacks().size());
		// Id 1 is the server's id for the user who logged in.
		assertEquals("1", server.feedbacks().get(0).userid);
		assertEquals("希望增加回收点", server.feedbacks().get(0).content);
	}

	@Test
	public void anEmptyOpinionIsRefusedAndARefusedOneKeepsTheScreen() {
		logIn("13800000000");
		FeedBackActivity feedback = start(FeedBackActivity.class);
		click(feedback, R.id.feed_back_commite);
		waitForToast("请填写您宝贵的意见,以便我们更好的进步");
		assertTrue(server.feedbacks().isEmpty());

		// A user the server does not know: its error is shown and the screen stays.
		REApplication.sApp.setUserInfo(new Gson().fromJson("{\"uid\":\"999\"}", UserBean.class));
		type(feedback, R.id.advice, "意见");
		click(feedback, R.id.feed_back_commite);
		waitForToast("用户不存在，请重新登录");
		assertFalse(feedback.isFinishing());
		assertTrue(server.feedbacks().isEmpty());
	}
}
