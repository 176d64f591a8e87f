/*
 * Robolectric tests of the home screen against the ScreenTest server. They cover the totals and
 * banner loaded after login, banner clicks by ad type, the feature tiles with and without login,
 * and the double back press that exits. Started intents are read with getNextStartedActivity,
 * which removes each one it returns, so every check sees the start caused by the click just before
 * it.
 */
package com.brirovan.ronghao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.brirovan.ronghao.account.LoginActivity;
import com.brirovan.ronghao.gifts.GiftsDetailActivity;
import com.brirovan.ronghao.gifts.GiftsExchangeActivity;
import com.brirovan.ronghao.homerecycling.CartRuleActivity_01;
import com.brirovan.ronghao.icmanager.ICCardManagerActivity;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.recyclemap.RecycleMapActivity;
import com.brirovan.ronghao.scancode.CaptureActivity;
import com.brirovan.ronghao.userinfo.MyDeliverActivity;
import com.brirovan.ronghao.userinfo.MyExchangeListActivity;
import com.brirovan.ronghao.userinfo.PersonalCenterActivity;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends ScreenTest {

	/**
	 * Class name of the oldest started activity not yet read; each call consumes one.
	 */
	private static String started(HomeActivity home) {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void totalsAndBannerComeFromTheServerAndEachBannerTypeOpensItsScreen() {
		logIn("13800000000");
		HomeActivity home = start(HomeActivity.class);
		// The value 500 in tv_home_02 shows that the home answer has arrived and been displayed.
		waitUntil(() -> "500".equals(text(home, R.id.tv_home_02)));
		// tv_home_01 must equal the number of deliveries the server holds for this user.
		assertEquals(String.valueOf(server.userByName("13800000000").deliveries.size()), text(home, R.id.tv_home_01));
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp_pic_viewer);
		assertEquals(3, pager.getAdapter().getCount());

		Intent[] opened = new Intent[3];
		for (int position = 0; position < 3; position++) {
			pager.setCurrentItem(position, false);
			// Lets the pager lay out the pages for the new position before its children are
			// searched.
			idle(10);
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i);
				// The pager also keeps neighbouring pages as children; the page whose left edge
				// equals the scroll offset is the one on screen.
				if (page.getLeft() == pager.getScrollX()) page.performClick();
			}
			opened[position] = shadowOf(home).getNextStartedActivity();
		}
		// The three ads open, in order, a web page, a photo browser and a gift's details; the
		// first two intents are replayed to check the screens they open.
		CommonWebviewBrowser web = start(CommonWebviewBrowser.class, opened[0]);
		assertEquals("详情", text(web, R.id.toolbarTitle));
		assertTrue(shadowOf((WebView) web.findViewById(R.id.web_browser)).getLastLoadedUrl().endsWith("/files/news1.html"));
		PhotoBrowseActivity photos = start(PhotoBrowseActivity.class, opened[1]);
		assertEquals(3, ((ViewPager) photos.findViewById(R.id.vp_pic_viewer)).getAdapter().getCount());
		assertEquals(GiftsDetailActivity.class.getName(), opened[2].getComponent().getClassName());
		assertEquals("1", opened[2].getStringExtra(GiftsDetailActivity.KEY_ID));
	}

	@Test
	public void aLaterAnswerReplacesTheBannerAndEachPictureOpensItsOwnAd() {
		logIn("13800000000");
		HomeActivity home = start(HomeActivity.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp_pic_viewer);
		waitUntil(() -> pager.getAdapter().getCount() == 3);
		// A later answer of the same type replaces the banner rather than adding to it, so zero
		// pictures leave zero pages.
		home.onLoadSuccess("{\"totalBox\":\"0\",\"totalPoints\":\"0\",\"img\":[]}", RequestType.HOME_ADV);
		assertEquals(0, pager.getAdapter().getCount());

		// The first ad has an empty fileurl and is left out, so one page remains; tapping it must
		// still open gift 5, not the ad that was first in the answer.
		home.onLoadSuccess("{\"img\":[{\"type\":\"0\",\"srcurl\":\"a.html\",\"fileurl\":\"\"},"
				+ "{\"type\":\"2\",\"gilfid\":\"5\",\"fileurl\":\"b.png\"}]}", RequestType.HOME_ADV);
		assertEquals(1, pager.getAdapter().getCount());
		idle(10);
		pager.getChildAt(0).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(GiftsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("5", opened.getStringExtra(GiftsDetailActivity.KEY_ID));
	}

	@Test
	public void tilesOpenTheirScreensWhenLoggedInAndLoginWhenNot() {
		// Not logged in yet, so a tile that needs login opens LoginActivity instead of its screen.
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.home_lyt_smtd);
		assertEquals(LoginActivity.class.getName(), started(home));

		logIn("13800000000");
		// Tiles and expected screens are paired by index.
		int[] tiles = { R.id.home_lyt_smhs, R.id.home_lyt_smtd, R.id.home_lyt_hsmap, R.id.home_lyt_lipdh,
				R.id.home_lyt_ICmanager, R.id.home_lyt_userinfo, R.id.home_lyt_mydeliver, R.id.home_lyt_myexchange };
		Class<?>[] screens = { CartRuleActivity_01.class, CaptureActivity.class, RecycleMapActivity.class,
				GiftsExchangeActivity.class, ICCardManagerActivity.class, PersonalCenterActivity.class,
				MyDeliverActivity.class, MyExchangeListActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			click(home, tiles[i]);
			assertEquals(screens[i].getName(), started(home));
		}
	}

	@Test
	public void twoBackPressesWithinTwoSecondsExit() throws InterruptedException {
		logIn("13800000000");
		HomeActivity home = start(HomeActivity.class);
		home.onBackPressed();
		// The first press only shows the warning toast.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Waiting 2100 ms, just over two seconds, makes the next press count as a first press
		// again.
		Thread.sleep(2100); // the app times the presses by the wall clock
		// The toast record is cleared, so the assertion below sees a new toast and not the earlier
		// one.
		ShadowToast.reset();
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());

		// The third press comes within two seconds of the second and ends the process with
		// System.exit. This manager turns the exit into a SecurityException so the test JVM keeps
		// running, and its empty checkPermission lets every other check through, including
		// restoring the previous manager.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
								throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onBackPressed();
			fail("the app did not exit");
		} catch (SecurityException exited) {
			// The app exits with status 0.
			assertEquals("exit 0", exited.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// The activity is already finishing, so finish runs before the exit call.
		assertTrue(home.isFinishing());
	}
}
