/*
 * Posts to the SET_VERSION_UP url through HttpUtil and waits until RequestHandler's callback has
 * stored the answer, then checks only its first 12 characters.
 */
package com.dorranix.lib.https;

import static org.junit.Assert.assertEquals;

import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.network.model.RequestType;
import com.dorranix.lib.webutils.RequestHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The library's request: its answer reaches the handler's callback. */
public class HttpUtilTest extends ScreenTest {

	@Test
	public void theAnswerReachesTheCallback() {
		// A one-element array lets the lambda store the answer it receives.
		String[] got = new String[1];
		HttpUtil http = new HttpUtil(new RequestHandler(RuntimeEnvironment.getApplication(), "", "",
				(json, msgFlag) -> got[0] = json, 0, false));
		http.post(RequestType.SET_VERSION_UP.getUrl(), null, http.new RequestHttpCallBack<String>());
		waitUntil(() -> got[0] != null);
		assertEquals("{\"result\":1,", got[0].substring(0, 12));
	}
}
