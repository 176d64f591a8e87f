/*
 * Opens the delivery screen directly with a scanned text that names no box, as the result extra of
 * CaptureActivity would carry it. The server's message must appear as a toast, the box code must
 * stay empty, and no delivery may be recorded for user 2.
 */
package com.brirovan.ronghao.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScancodeDeliveryActivityTest extends ScreenTest {

	@Test
	public void aCodeOfNoBoxShowsTheServersMessageAndRecordsNothing() {
		logIn("13900000000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScancodeDeliveryActivity.class);
		intent.putExtra("result", "http://example.com/not-a-box");
		ScancodeDeliveryActivity deliver = start(ScancodeDeliveryActivity.class, intent);
		waitForToast("无法识别的回收箱二维码");
		assertEquals("", text(deliver, R.id.scancode_deliver_boxcode_text));
		assertTrue(server.userById("2").deliveries.isEmpty());
	}
}
