/*
 * Seeds two pick-up orders, one of each type, then checks the recycling list and one order's
 * detail. order and line build the server records with the same contact fields, state and pick-up
 * date, so only id, type, points, creation time and lines differ. The later order must appear
 * first. The detail screen is reached by tapping the list, and its line rows are flattened into
 * name, quantity and points text for comparison.
 */
package com.brirovan.ronghao.userinfo;

import static com.brirovan.ronghao.userinfo.MyDeliverActivityTest.cell;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.view.xlistview.XListView;

import org.junit.Test;

import server.Records.BackLine;
import server.Records.BackOrder;
import server.Records.User;

/** My recycling: the pick-up orders, newest first, and an order's detail with its lines. */
public class MyBackActivityTest extends ScreenTest {

	@Test
	public void theOrdersListAndATapOpensTheOrderWithItsLines() {
		User user = server.userByName("13800000000");
		// The first order has zero points and one line. The second is created later and has two
		// lines whose points add up to its total, 15 + 8 = 23.
		user.backOrders.add(order("701", "上门回收", "0", "2024-05-01 09:00:00", line("衣物", "12.5", "公斤", "0")));
		user.backOrders.add(order("702", "回收车", "23", "2024-05-02 10:00:00",
				line("废纸 - 报纸", "3", "公斤", "15"), line("金属 - 易拉罐", "1", "公斤", "8")));
		logIn("13800000000");
		MyBackActivity screen = start(MyBackActivity.class);
		XListView list = (XListView) screen.findViewById(R.id.mybackList);
		waitUntil(() -> rows(list).getCount() == 2);
		// Row 0 is the order created later, and its points are shown with a unit suffix.
		assertEquals("23积分", cell(list, 0, R.id.item_myBack_score));
		assertEquals("2024-05-02 10:00:00", cell(list, 0, R.id.item_myBack_date));
		assertEquals("待回收", cell(list, 0, R.id.item_myBack_state));
		assertEquals("0积分", cell(list, 1, R.id.item_myBack_score));

		list.performItemClick(list.getChildAt(1), 1, 0); // row 0 sits below the header
		MyBackDetailActivity detail = next(screen, MyBackDetailActivity.class);
		waitUntil(() -> "待回收".equals(text(detail, R.id.myBackDetail_zt)));
		assertEquals("王五", text(detail, R.id.myBackDetail_lxr));
		assertEquals("13700001111", text(detail, R.id.myBackDetail_lxdh));
		assertEquals("浙江省杭州市江南大道1号", text(detail, R.id.myBackDetail_hsdz));
		assertEquals("2024-05-02 10:00:00", text(detail, R.id.myBackDetail_yysj));
		// The pick-up date comes from shrq.
		assertEquals("2024-05-03", text(detail, R.id.myBackDetail_hssj));
		ListView lines = (ListView) detail.findViewById(R.id.myBackDetail_list);
		waitUntil(() -> lines.getChildCount() == 2);
		// The quantity cell shows qty followed by guige, and the score cell adds a unit to the
		// points.
		assertEquals("废纸 - 报纸 3 公斤 15积分", line(lines, 0));
		assertEquals("金属 - 易拉罐 1 公斤 8积分", line(lines, 1));
	}

	private static BackOrder order(String id, String type, String totalpoint, String createDate, BackLine... lines) {
		BackOrder o = new BackOrder();
		o.id = id;
		o.type = type;
		o.state = "待回收";
		o.dlzh = "王五";
		o.lxfs = "13700001111";
		o.shdz = "浙江省杭州市江南大道1号";
		o.createDate = createDate;
		o.shrq = "2024-05-03";
		o.totalpoint = totalpoint;
		o.detail.addAll(java.util.Arrays.asList(lines));
		return o;
	}

	private static BackLine line(String name, String qty, String guige, String point) {
		BackLine l = new BackLine();
		l.name = name;
		l.qty = qty;
		l.guige = guige;
		l.point = point;
		return l;
	}

	private static String line(ListView lines, int i) {
		// Joins the name, quantity and score cell texts with single spaces and no leading space.
		StringBuilder b = new StringBuilder();
		for (int id : new int[] { R.id.item_myBackdetail_name, R.id.item_myBackdetail_qyt, R.id.item_myBackdetail_score })
			b.append(b.length() == 0 ? "" : " ").append(((TextView) lines.getChildAt(i).findViewById(id)).getText());
		return b.toString();
	}
}
