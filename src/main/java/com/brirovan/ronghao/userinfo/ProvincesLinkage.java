/*
 * Lets the user pick a province, city and district from three chained spinners and returns the
 * choice with its zip code to the calling activity. The lookup arrays and maps and the mCurrent*
 * selection fields come from PCDUtil, are filled by initProvinceDatas, and are shared by all three
 * listeners. Choosing a province rebuilds the city and district lists and resets both to their
 * first entries. Choosing a city rebuilds the district list, and choosing a district only updates
 * the name and zip. Confirm packs the current fields into a Provincial3linkageModel under
 * "KEY_ADDRESS" with RESULT_OK.
 */
package com.brirovan.ronghao.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.userinfo.model.CommonAdapter;
import com.brirovan.ronghao.userinfo.model.Provincial3linkageModel;
import com.brirovan.ronghao.userinfo.service.PCDUtil;

/**
 * 省市区3级联动
 */
public class ProvincesLinkage extends PCDUtil implements View.OnClickListener {

	@ViewInject(R.id.arf_spn_province)
	private Spinner provinceSpinner;
	@ViewInject(R.id.arf_spn_city)
	private Spinner citySpinner;
	@ViewInject(R.id.arf_spn_district)
	private Spinner districtSpinner;

	@ViewInject(R.id.arf_button_confirm)
	private Button btnConfirm;
	@ViewInject(R.id.arf_txt_address)
	private TextView tv_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pcdlinkage);
		ViewUtils.inject(this);
		// initView uses the injected spinners and button, so it must come after ViewUtils.inject.
		initView();
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("地址选择");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arf_button_confirm:
			
			Provincial3linkageModel model = new Provincial3linkageModel();
			model.setProvinceName(mCurrentProviceName);
			model.setCityName(mCurrentCityName);
			model.setDistrictName(mCurrentDistrictName);
			model.setZipcode(mCurrentZipCode);
			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_ADDRESS", model);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			this.finish();
			break;
		}
	}
	
	private void initView() {

		btnConfirm.setOnClickListener(this);

		// Must fill mProvinceDatas and the lookup maps before any adapter is built from them.
		initProvinceDatas();
		CommonAdapter provinceAdapter = new CommonAdapter(
				this, mProvinceDatas);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// pos indexes mProvinceDatas directly because the province adapter was
						// built on that same array.
						mCurrentProviceName = mProvinceDatas[pos];
						String[] citys = mCitisDatasMap.get(mCurrentProviceName);
						// A province with no entry in the city map gets a single empty item, so
						// citys[0] is always valid and the city spinner is never empty.
						if (citys == null) { citys = new String[] { "" }; }
						CommonAdapter cityAdapter = new CommonAdapter(
								ProvincesLinkage.this, citys);
						citySpinner.setAdapter(cityAdapter);
                        
					    // Defaults to the first city and its first district so the result text and
					    // zip match at once. For example, a first city with districts [A, B] gives
					    // district A and A's zip.
					    mCurrentCityName = citys[0];
						
						String[] districts = mDistrictDatasMap
								.get(mCurrentCityName);
						if (districts == null) { districts = new String[] { "" }; }
						
						mCurrentDistrictName = districts[0];
						mCurrentZipCode = mZipcodeDatasMap
								.get(mCurrentDistrictName);
						CommonAdapter districtsAdapter = new CommonAdapter(
								ProvincesLinkage.this, districts);
						districtSpinner.setAdapter(districtsAdapter);
						tv_result.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// The city is read from the spinner's own item, so a province without cities gives
				// the empty entry its adapter was built with.
				mCurrentCityName = (String) parent.getItemAtPosition(pos);
				// Repeats the province listener's district step for the chosen city, with the same
				// single-empty-item fallback.
				String[] districts = mDistrictDatasMap.get(mCurrentCityName);
				if (districts == null) { districts = new String[] { "" }; }
				mCurrentDistrictName = districts[0];
				mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
				CommonAdapter districtAdapter = new CommonAdapter(ProvincesLinkage.this, districts);
				districtSpinner.setAdapter(districtAdapter);
				tv_result.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Read from the spinner item itself. Nothing is chained below the district, so
				// only the name and zip change.
				mCurrentDistrictName=(String) parent.getItemAtPosition(pos);
				mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
				tv_result.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
