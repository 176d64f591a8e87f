/*
 * Turns every broadcast it receives into a launch of the delivery result screen and ignores the
 * contents of the intent.
 */
package com.brirovan.ronghao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirovan.ronghao.scancode.ScancodeDeliveryResultActivity;

/**
 * Receives the push message that a delivery was done and opens the delivery result screen.
 * REApplication registers it for that message's action only.
 */
public class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent result = new Intent(context, ScancodeDeliveryResultActivity.class);
		// A receiver's context is not an activity, so the launch needs a new task.
		result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(result);
	}
}
