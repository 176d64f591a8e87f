/*
 * Drives the three linked spinners of ProvincesLinkage and reads the result the screen finishes
 * with. Choosing a province moves city and district to that province's first entries (广东省 gives
 * 广州市天河区), so city and district are chosen after the province. Confirming returns a
 * Provincial3linkageModel under KEY_ADDRESS with the three names and the district's zip code.
 */
package com.brirovan.ronghao.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.ScreenTest;
import com.brirovan.ronghao.userinfo.model.Provincial3linkageModel;

import org.junit.Test;

/** The three-spinner area screen, started with an explicit Intent as the manifest allows. */
public class ProvincesLinkageTest extends ScreenTest {

	@Test
	public void theSpinnersReturnTheChosenProvinceCityDistrictAndZipCode() {
		ProvincesLinkage screen = start(ProvincesLinkage.class);
		idle(100);
		// Before any choice, each spinner shows its first entry.
		assertEquals("北京市北京市东城区", text(screen, R.id.arf_txt_address));
		choose(screen, R.id.arf_spn_province, 2); // 广东省
		assertEquals("广东省广州市天河区", text(screen, R.id.arf_txt_address));
		choose(screen, R.id.arf_spn_city, 1); // 深圳市
		choose(screen, R.id.arf_spn_district, 1); // 南山区
		assertEquals("广东省深圳市南山区", text(screen, R.id.arf_txt_address));

		click(screen, R.id.arf_button_confirm);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Provincial3linkageModel area = (Provincial3linkageModel) shadowOf(screen).getResultIntent()
				.getSerializableExtra("KEY_ADDRESS");
		assertEquals("广东省", area.getProvinceName());
		assertEquals("深圳市", area.getCityName());
		assertEquals("南山区", area.getDistrictName());
		assertEquals("518051", area.getZipcode());
	}

	/**
	 * After each selection, idle(100) lets the linked spinners and the address text update before
	 * the next step reads them.
	 */
	private static void choose(Activity screen, int spinnerId, int position) {
		((Spinner) screen.findViewById(spinnerId)).setSelection(position);
		idle(100);
	}
}
