/*
 * Drives the recycling categories end to end, from the home tile through the top grid of
 * CartRuleActivity_01 and the nested CartRuleActivity_02 levels down to OldDetailsActivity, and
 * then adds an item to the cart. Every grid fills after it gets an answer, so each step first
 * waits until the cell labels equal the expected list and only then taps a cell by its label. The
 * helpers read the labels in child order and turn a label back into a child index, so a label that
 * isn't shown gives index -1.
 */
package com.brirovan.ronghao.homerecycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brirovan.ronghao.HomeActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.ScreenTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Records.CartLine;

/** The recycling categories from the home tile down to an item, and adding the item to the cart. */
public class CartRuleActivityTest extends ScreenTest {

	@Test
	public void theHomeTileBrowsesTheCategoriesDownToAnItem() {
		logIn("13800000000");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.home_lyt_smhs);
		CartRuleActivity_01 top = next(home, CartRuleActivity_01.class);
		GridView grid = (GridView) top.findViewById(R.id.home_recycling_imggrid);
		waitUntil(() -> labels(grid).equals(Arrays.asList("废纸", "家电", "金属")));
		// The top grid is driven by clicking the cell's img_view, while the sub-level grids below
		// are driven by an item click through tap.
		cell(grid, "家电").findViewById(R.id.img_view).performClick();

		// One class serves every sub-level: each tap on a cell that has children opens another
		// CartRuleActivity_02, titled with the tapped label.
		CartRuleActivity_02 appliances = next(top, CartRuleActivity_02.class);
		assertEquals("家电", text(appliances, R.id.toolbarTitle));
		GridView children = (GridView) appliances.findViewById(R.id.home_recycling_detailList_grid);
		waitUntil(() -> labels(children).equals(Arrays.asList("电视机", "洗衣机")));
		tap(children, "电视机");
		CartRuleActivity_02 tvs = next(appliances, CartRuleActivity_02.class);
		assertEquals("电视机", text(tvs, R.id.toolbarTitle));
		GridView leaves = (GridView) tvs.findViewById(R.id.home_recycling_detailList_grid);
		waitUntil(() -> labels(leaves).equals(Arrays.asList("液晶电视", "显像管电视")));
		tap(leaves, "液晶电视");

		// Tapping at the last level opens the detail screen instead; its spec field joins the item
		// name and unit with a slash.
		OldDetailsActivity detail = next(tvs, OldDetailsActivity.class);
		assertEquals("液晶电视", text(detail, R.id.oldDetailTopname));
		assertEquals("液晶电视/台", text(detail, R.id.rllyt_spec_edt));
		assertEquals("台", text(detail, R.id.tv_oldeDetail_company));
	}

	@Test
	public void aSecondTapBeforeTheAnswerOpensNothingMoreAndKeepsTheGrid() throws InterruptedException {
		logIn("13800000000");
		CartRuleActivity_02 appliances = rules("20", "家电");
		GridView grid = (GridView) appliances.findViewById(R.id.home_recycling_detailList_grid);
		waitUntil(() -> labels(grid).equals(Arrays.asList("电视机", "洗衣机")));
		// The second item click comes before the first has been answered; only one screen may
		// open, and the grid must keep its cells.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("电视机", text(next(appliances, CartRuleActivity_02.class), R.id.toolbarTitle));
		// Spins for one wall-clock second, alternating idle(50) with a 20 ms sleep, so any pending
		// work gets both real time and main-looper turns before the checks run.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20))
			idle(50); // time for an answer to the second tap, were one sent
		// Null here means nothing was started beyond the one screen already checked for the first
		// tap.
		assertNull(shadowOf(appliances).getNextStartedActivity());
		assertEquals(Arrays.asList("电视机", "洗衣机"), labels(grid));
	}

	@Test
	public void anItemEstimatesItsPointsAndJoinsTheCart() {
		logIn("13800000000");
		// Opens the category with id 10 directly, skipping the top grid.
		CartRuleActivity_02 paper = rules("10", "废纸");
		GridView grid = (GridView) paper.findViewById(R.id.home_recycling_detailList_grid);
		waitUntil(() -> labels(grid).contains("报纸"));
		tap(grid, "报纸");
		OldDetailsActivity detail = next(paper, OldDetailsActivity.class);
		// The unread badge starts hidden; at the end of the test it must be visible on a fresh top
		// screen once the cart holds a line.
		assertEquals(View.GONE, detail.findViewById(R.id.toolbarUnred).getVisibility());

		// Joining with no quantity typed is refused with a toast.
		click(detail, R.id.acty_btn_joinShopCart);
		waitForToast("请输入预估数量");
		type(detail, R.id.edit_oldeDetail_number, "3");
		// The estimate follows the typed quantity: 3 units give 15.0 points, which is 5 points per
		// unit for this item.
		assertEquals("15.0", text(detail, R.id.edit_oldeDetail_price));
		click(detail, R.id.acty_btn_joinShopCart);
		assertEquals("是否要立即加入回收车?", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.dialog_tv_desc)).getText().toString());
		// The left button of the confirm dialog accepts.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		waitForToast("已加入回收车");
		assertTrue(detail.isFinishing());
		// The cart is read back from the server's record of the user, not from the screen.
		List<CartLine> cart = server.userByName("13800000000").cart;
		assertEquals(1, cart.size());
		CartLine line = cart.get(0);
		// Joins the line's fields so that one assert covers category, item, quantity, unit and
		// total points; the total prints as 15, with no decimals.
		assertEquals("废纸 - 报纸: 3 公斤, 15", line.name + " - " + line.gilfstyle + ": " + line.qty + " "
				+ line.guige + ", " + line.totalpoint);
		// The application keeps the cart count as a String.
		assertEquals("1", REApplication.sApp.getCartQyt());
		CartRuleActivity_01 top = start(CartRuleActivity_01.class);
		assertEquals(View.VISIBLE, top.findViewById(R.id.toolbarUnred).getVisibility());
	}

	/** The sub-level screen of category id, titled as its caller titles it. */
	static CartRuleActivity_02 rules(String id, String title) {
		return start(CartRuleActivity_02.class, new Intent(RuntimeEnvironment.getApplication(), CartRuleActivity_02.class)
				.putExtra(CartRuleActivity_02.KEY_RECYCLING_ID, id).putExtra(CartRuleActivity_02.KEY_RECYCLING_TYPE, title));
	}

	/**
	 * Collects the txt_view text of each attached child in order; a grid that has not filled yet
	 * gives an empty list, so callers wait until the list matches.
	 */
	static List<String> labels(GridView grid) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++)
			labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.txt_view)).getText().toString());
		return labels;
	}

	static View cell(GridView grid, String label) {
		// If the label is absent, indexOf gives -1 and getChildAt returns null, so the caller's
		// findViewById fails with a NullPointerException.
		return grid.getChildAt(labels(grid).indexOf(label));
	}

	/** A tap on a cell of the sub-level grid (its item click). */
	static void tap(GridView grid, String label) {
		int position = labels(grid).indexOf(label);
		// The position is passed both as the item position and as its row id.
		grid.performItemClick(grid.getChildAt(position), position, position);
		idle(10);
	}
}
