/*
 * Simulates a push message by broadcasting the receiver's action after HomeActivity has registered
 * the receiver. The broadcast must start ScancodeDeliveryResultActivity from the home screen, and
 * that page's button must lead on to GiftsExchangeActivity.
 */
package com.brirovan.ronghao.scancode;

import android.app.Application;
import android.content.Intent;

import com.brirovan.ronghao.HomeActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.gifts.GiftsExchangeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScancodeDeliveryResultActivityTest extends ScreenTest {

	@Test
	public void thePushMessageOpensTheResultPageWhichLeadsToTheGifts() {
		logIn("13900000000");
		HomeActivity home = start(HomeActivity.class); // registers the push message receiver
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
		idle(10);
		ScancodeDeliveryResultActivity result = next(home, ScancodeDeliveryResultActivity.class);
		click(result, R.id.deliver_result_2exchanggifts_finish);
		next(result, GiftsExchangeActivity.class);
	}
}
