/*
 * Drives the door-to-door recycling booking screen under Robolectric against the fake server, with
 * the seeded user logged in before each test. The form and the category rule screen are linked
 * through pick, which opens the rule list, ticks rows by their label, confirms and hands the
 * result back to the form. pickAddress answers the address picker with a canned result in the same
 * way. The booking test then reads the stored order from the server and follows the form into its
 * result page, while the other tests check each refusal message and the intents for the rule page
 * and the dial action.
 */
package com.brirovan.ronghao.shmenrecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.ronghao.CommonWebviewBrowser;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.userinfo.AddressSelectActivity;
import com.brirovan.ronghao.userinfo.model.AddressForAddBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Records.BackOrder;

/** The door-to-door booking: categories, the checks, the booking and its result page. */
public class ShmenRecycleActivityTest extends ScreenTest {

	private ShmenRecycleActivity form;

	@Before
	public void openTheForm() {
		// The form is started after login because the refusal test expects the phone field to be
		// already filled, and clears it to reach the phone check.
		logIn("13800000000");
		form = start(ShmenRecycleActivity.class);
	}

	@Test
	public void theRuleScreenTogglesCategoriesAndConfirmReturnsThem() {
		click(form, R.id.lyt_type);
		ShmenRecycleRuleActivity rules = next(form, ShmenRecycleRuleActivity.class);
		ListView list = (ListView) rules.findViewById(R.id.rule_type_list);
		// The rule list fills asynchronously, and every row lookup below depends on all five
		// categories being present.
		waitUntil(() -> list.getChildCount() == 5);
		assertEquals("衣物", ((TextView) list.getChildAt(0).findViewById(R.id.irf_tv_text)).getText().toString());
		// Confirming with nothing ticked only shows a toast, and no confirmation dialog opens.
		click(rules, R.id.typeok_btn_confirm);
		waitForToast("请至少选择一种回收种类");
		// Trace: tapping row 2 and then row 0 shows the labels in tap order, and tapping row 2
		// again removes it. Tapping row 2 once more appends it after row 0, so the form receives
		// row 0's label first.
		tap(list, 2);
		tap(list, 0);
		assertEquals("纸类,衣物", text(rules, R.id.type_show));
		tap(list, 2);
		assertEquals("衣物", text(rules, R.id.type_show));
		tap(list, 2);
		click(rules, R.id.typeok_btn_confirm);
		confirm("是否确认分类选择?");
		handBack(rules, form);
		assertEquals("衣物,纸类", text(form, R.id.tv_type));
		// The weight block stays visible while the selection includes clothing; picking paper
		// alone hides it.
		assertEquals(View.VISIBLE, form.findViewById(R.id.llyt_weight_layout).getVisibility());

		// pick opens a fresh rule screen, so the earlier selection is replaced rather than added
		// to.
		pick("纸类");
		assertEquals("纸类", text(form, R.id.tv_type));
		assertEquals(View.GONE, form.findViewById(R.id.llyt_weight_layout).getVisibility());
	}

	@Test
	public void aBookingSendsTheTypedWeightAndOpensTheResultPage() {
		pick("衣物", "纸类");
		type(form, R.id.ed_estimate_weight, "12.5");
		pickAddress();
		assertEquals("浙江省杭州市文一路100号", text(form, R.id.rllyt_address_edt));
		// The booking is sent only after its confirmation dialog is accepted.
		click(form, R.id.smrecycle_btn01);
		confirm("是否确认联系方式填写正确，立即预约?");
		waitForToast("预约成功，回收人员会尽快与您联系");
		// The order is read back from the server. Its weight is stored once on the order and again
		// on the clothing line only; the paper line has an empty quantity, which is why the
		// expected string ends in a space.
		BackOrder order = server.userByName("13800000000").backOrders.get(0);
		assertEquals("12.5", order.weight);
		assertEquals("13800000000 浙江省杭州市文一路100号", order.lxfs + " " + order.shdz);
		assertEquals("衣物 12.5, 纸类 ", order.detail.get(0).name + " " + order.detail.get(0).qty + ", "
				+ order.detail.get(1).name + " " + order.detail.get(1).qty);

		// After a successful booking the form starts the result page and finishes itself.
		ShmenRecycleResultActivity result = next(form, ShmenRecycleResultActivity.class);
		assertTrue(form.isFinishing());
		assertEquals("衣物,纸类", text(result, R.id.tv_type));
		// The result page adds the KG unit to the typed weight.
		assertEquals("12.5KG", text(result, R.id.estimate_weight));
		assertEquals("13800000000", text(result, R.id.contact_phone));
		click(result, R.id.btn_iknown);
		assertTrue(result.isFinishing());
	}

	@Test
	public void eachMissingFieldIsRefusedWithItsMessage() {
		// The checks run in order: category, then weight for clothing or electrical goods, then
		// phone, then address. Each step clears only the previous failure, so the next message
		// comes up.
		click(form, R.id.smrecycle_btn01);
		waitForToast("请选择分类");
		pick("衣物");
		click(form, R.id.smrecycle_btn01);
		waitForToast("分类包含衣物, 请填写预估重量");
		pick("电器");
		click(form, R.id.smrecycle_btn01);
		waitForToast("分类包含电器, 请填写预估重量");
		pick("纸类");
		// Paper alone needs no weight, so clearing the phone field brings up the phone check.
		type(form, R.id.ed_contact_phone, "");
		click(form, R.id.smrecycle_btn01);
		waitForToast("请填写联系电话");
		type(form, R.id.ed_contact_phone, "13800000000");
		click(form, R.id.smrecycle_btn01);
		waitForToast("请选择回收地址");
		// After each refusal no confirmation dialog is open and no order is stored.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(server.userByName("13800000000").backOrders.isEmpty());
	}

	@Test
	public void theRuleLinkOpensItsPageAndCustomerServiceAsksBeforeDialling() {
		click(form, R.id.tv_recycle_role);
		// The rule link starts the web browser screen directly, passing the title and the URL as
		// extras.
		Intent page = shadowOf(form).getNextStartedActivity();
		assertEquals(CommonWebviewBrowser.class.getName(), page.getComponent().getClassName());
		assertEquals("回收细则", page.getStringExtra("key_title"));
		assertTrue(page.getStringExtra("key_url").endsWith("rule_desc.jsp"));

		click(form, R.id.smrecycle_btn02);
		// The customer service button starts nothing until its dialog is accepted, and then it
		// sends a dial intent rather than a call intent.
		assertNull(shadowOf(form).getNextStartedActivity());
		confirm("是否要联系客服?");
		Intent call = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	/** Picks those categories on the rule screen and returns to the form. */
	private void pick(String... names) {
		click(form, R.id.lyt_type);
		ShmenRecycleRuleActivity rules = next(form, ShmenRecycleRuleActivity.class);
		ListView list = (ListView) rules.findViewById(R.id.rule_type_list);
		waitUntil(() -> list.getChildCount() == 5);
		for (String name : names) {
			// Each name is compared with every row label. A name that matches no row is skipped,
			// and because a tap toggles, a name listed twice ends up unticked.
			for (int i = 0; i < list.getChildCount(); i++) {
				if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.irf_tv_text)).getText().toString()))
					tap(list, i);
			}
		}
		click(rules, R.id.typeok_btn_confirm);
		confirm("是否确认分类选择?");
		handBack(rules, form);
	}

	/** The address picker answers with the seed user's address. */
	private void pickAddress() {
		click(form, R.id.rllyt_address_layout);
		// The form starts the picker for a result. The reply uses code 5 and the seed address,
		// turned into the screen's bean by a Gson round trip that maps fields by name.
		ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(AddressSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
		AddressForAddBean bean = new Gson().fromJson(new Gson().toJson(
				server.userByName("13800000000").addresses.get(0)), AddressForAddBean.class);
		shadowOf(form).receiveResult(picker.intent, 5, new Intent().putExtra("DetailAddressBean", bean));
	}

	private static void tap(ListView list, int position) {
		// The row view is passed along with position and id both set to position, and a short idle
		// follows so the click's effects are in place before the next assertion.
		list.performItemClick(list.getChildAt(position), position, position);
		idle(10);
	}

}
