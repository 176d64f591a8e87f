/*
 * Checks two application-level behaviours under Robolectric. The user set through setUserInfo is
 * read back by a second REApplication attached to the same base context, and setting null logs
 * out. A GaodeLocTool that gets a location callback and is then destroyed lets the main looper run
 * on without failing. onSameData builds that second application by reflection.
 */
package com.brirovan.ronghao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.brirovan.ronghao.account.model.UserBean;
import com.brirovan.ronghao.utils.GaodeLocTool;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user is kept in the app's database across application instances; the location tool. */
@RunWith(RobolectricTestRunner.class)
public class REApplicationTest {

	@Test
	public void storedUserSurvivesANewApplicationAndLogoutClearsIt() throws Exception {
		REApplication app = (REApplication) RuntimeEnvironment.getApplication();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)); // the app starts its location tool
		app.setUserInfo(new Gson().fromJson("{\"uid\":\"7\",\"username\":\"13800000000\",\"password\":\"123456\"}", UserBean.class));

		assertTrue(app.isLogin());
		// The second object holds nothing in memory, so these asserts fail unless setUserInfo also
		// stored the user.
		REApplication again = onSameData(app);
		assertEquals("13800000000", again.getUserInfo().getUsername());
		assertEquals("123456", again.getUserInfo().getPassword());

		app.setUserInfo(null);
		assertFalse(app.isLogin());
		// Logging out must clear the stored copy too, not just the login state of this instance.
		assertNull(onSameData(app).getUserInfo());
	}

	@Test
	public void aLocationResultStillQueuedWhenTheToolIsDestroyedIsDropped() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)); // the app starts its location tool
		GaodeLocTool tool = new GaodeLocTool(RuntimeEnvironment.getApplication());
		tool.init();
		// The null location is delivered before destroyLocManager; idling afterwards runs whatever
		// it queued, and the test passes when nothing throws.
		tool.onLocationChanged((AMapLocation) null);
		tool.destroyLocManager();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** A fresh application object over the same files, as after a restart of the app. */
	private static REApplication onSameData(REApplication app) throws Exception {
		REApplication fresh = new REApplication();
		// attachBaseContext is protected in ContextWrapper, so it is reached by reflection;
		// sharing the base context gives the new object the same data files.
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(fresh, app.getBaseContext());
		return fresh;
	}
}
