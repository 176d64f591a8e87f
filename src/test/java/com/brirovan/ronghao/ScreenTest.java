/*
 * Shared setup and helpers for Robolectric screen tests. Before each test it reads the webserver
 * URL from the config file, starts a Server on that URL's port and points the app's service URL at
 * it; after each test the server stops. Requests are answered on other threads, so tests drive
 * screens with helpers that click or type and then idle the main looper. waitUntil keeps idling
 * until a condition on the screen or the server holds. next, confirm and handBack carry the flow
 * from one screen or dialog to the next.
 */
package com.brirovan.ronghao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.ronghao.account.model.UserBean;
import com.dorranix.lib.utils.LibConstant;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Base of the screen tests: the server replacement runs where config.properties points the app,
 * screens start as the app starts them, and the main looper is idled while the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	/**
	 * Set per test in startServer; subclasses read and change its users' records directly.
	 */
	protected Server server;

	@Before
	public void startServer() throws Exception {
		Properties config = new Properties();
		try (FileInputStream in = new FileInputStream("src/main/assets/config.properties")) {
			config.load(in);
		}
		String url = config.getProperty("webserver");
		// Keeps only the trailing port digits: a URL ending in ":8080/" gives 8080; a URL without
		// a port leaves text that parseInt rejects with a NumberFormatException.
		int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1"));
		// Retries every 100 ms for up to 120 s (120_000_000_000 ns) while the port is taken; the
		// loop ends as soon as server is non-null.
		for (long end = System.nanoTime() + 120_000_000_000L; server == null; Thread.sleep(100)) {
			try {
				server = Server.start(port);
			} catch (RuntimeException busy) { // another test run on this machine has the port
				if (System.nanoTime() > end) throw busy;
			}
		}
		// Set before any screen starts, so every request the app makes goes to this server.
		LibConstant.sServiceUrl = url;
		idle(1600); // the application starts its location tool after 1600 ms
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs what the main looper has due within the next ms milliseconds. */
	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Idles the main looper until the condition holds (server answers come on other threads). */
	protected static void waitUntil(BooleanSupplier condition) {
		// Ten seconds of wall-clock time; each round runs 50 ms of looper time, then sleeps 20 ms
		// so other threads can deliver their answers.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			idle(50);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the toast with that text. */
	protected static void waitForToast(String text) {
		// String.valueOf turns a missing toast into the text "null", so the comparison never
		// throws before the first toast.
		waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	/** Logs in the seed user with that phone (as the login screen stores it). */
	protected UserBean logIn(String phone) {
		// Round-tripping through JSON turns the server's user record into the app's UserBean,
		// leaving the record itself with the server.
		UserBean user = new Gson().fromJson(new Gson().toJson(server.userByName(phone)), UserBean.class);
		REApplication.sApp.setUserInfo(user);
		return user;
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views can be found straight away.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits until `from` starts a screen of that class, then starts it with the same Intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda keep the Intent it found; getNextStartedActivity
		// removes each Intent it returns from the queue.
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		if (!screen.getName().equals(started[0].getComponent().getClassName())) {
			fail("started " + started[0].getComponent().getClassName() + ", not " + screen.getName());
		}
		// The new screen is built from the very Intent the app started, so it gets the extras the
		// app set.
		return start(screen, started[0]);
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		assertNotNull(view);
		view.performClick();
		// Runs the work the click posted to the main looper.
		idle(10);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Confirms the open ATMDialog (its left button), after checking its text where one is given. */
	protected static void confirm(String desc) {
		Dialog dialog = null; // a request's progress dialog may have opened after it
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (shown.isShowing() && shown.findViewById(R.id.dialog_left) != null) dialog = shown;
		if (desc != null) assertEquals(desc, ((TextView) dialog.findViewById(R.id.dialog_tv_desc)).getText().toString());
		dialog.findViewById(R.id.dialog_left).performClick();
		idle(10);
	}

	/** The finished screen's result reaches the screen that started it. */
	protected static void handBack(Activity finished, Activity caller) {
		assertTrue(finished.isFinishing());
		// Hands the finished screen's result code and data to the caller's onActivityResult.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** The text of view textId in each data row of the list listId (header and footer left out). */
	protected static List<String> rows(Activity screen, int listId, int textId) {
		List<String> texts = new ArrayList<String>();
		ListView list = (ListView) screen.findViewById(listId);
		// With no list or no adapter yet the result is empty, so waitUntil can poll before the
		// first load.
		if (list == null || list.getAdapter() == null) return texts;
		for (int i = 0; i < rows(list).getCount(); i++)
			texts.add(((TextView) rows(list).getView(i, null, list).findViewById(textId)).getText().toString());
		return texts;
	}

	/** The list's own rows (the header and footer left out). */
	protected static ListAdapter rows(ListView list) {
		// Casts to HeaderViewListAdapter, which ListView uses once it has a header or footer; the
		// wrapped adapter's count leaves them out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}
}
