package com.brirovan.ronghao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirovan.ronghao.scancode.ScancodeDeliveryResultActivity;

/**
 * Receives the push message that a delivery was done and opens the delivery result screen.
 */
public class MessageReceiver extends BroadcastReceiver {

	private static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

	public MessageReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
			Intent result = new Intent(context, ScancodeDeliveryResultActivity.class);
			result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(result);
		}
	}
}
