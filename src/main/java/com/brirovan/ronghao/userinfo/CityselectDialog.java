/*
 * Three linked spinners for province, city and district, filled from the data that
 * PCDUtil.readDatas loads into three maps when the dialog is created. Choosing a province rebuilds
 * the city spinner and the districts of its first city, and choosing a city rebuilds the
 * districts. Confirm reads the three current selections and looks up the district's zip code. A
 * list with no entries becomes a single empty name, so every spinner always has a selection.
 */
package com.brirovan.ronghao.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.userinfo.model.Provincial3linkageModel;
import com.brirovan.ronghao.userinfo.service.PCDUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 省市区选择弹窗：选定后把省、市、区和邮编交给 OnCityselectListener。
 */
public class CityselectDialog extends Dialog implements View.OnClickListener {

	private OnCityselectListener listener;

	private Spinner mSpnProvince;
	private Spinner mSpnCity;
	private Spinner mSpnDistrict;

	/** 所有省 */
	private String[] mProvinceDatas;
	/** key - 省 value - 市 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** key - 市 value - 区 */
	private Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** key - 区 value - 邮编 */
	private Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	public CityselectDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_area_select);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		mSpnProvince = (Spinner) findViewById(R.id.id_province);
		mSpnCity = (Spinner) findViewById(R.id.id_city);
		mSpnDistrict = (Spinner) findViewById(R.id.id_district);
		Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// Fills the three maps in place and returns the province names; this runs before any
		// listener is set, so a selection always finds the data loaded.
		mProvinceDatas = PCDUtil.readDatas(getContext(), mCitisDatasMap, mDistrictDatasMap,
				mZipcodeDatasMap);
		mSpnProvince.setAdapter(newAdapter(mProvinceDatas));
		// A new province refills the cities and the districts of its first city.
		mSpnProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// namesOf never returns an empty array, so citys[0] exists even for a province
				// without cities.
				String[] citys = namesOf(mCitisDatasMap, mProvinceDatas[position]);
				mSpnCity.setAdapter(newAdapter(citys));
				// Filling the districts here matches them to the first city at once, instead of
				// leaving the districts of the previous province.
				mSpnDistrict.setAdapter(newAdapter(namesOf(mDistrictDatasMap, citys[0])));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// A new city refills the districts.
		mSpnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The name is read from the adapter rather than from an array, because the city
				// list changes with the province.
				String city = (String) parent.getItemAtPosition(position);
				mSpnDistrict.setAdapter(newAdapter(namesOf(mDistrictDatasMap, city)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private ArrayAdapter<String> newAdapter(String[] items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/** The names under key, or a single empty name when there are none. */
	private static String[] namesOf(Map<String, String[]> map, String key) {
		String[] names = map.get(key);
		// For example, a city missing from the map gives a one-element array with an empty name,
		// which makes a one-row spinner whose selection is that empty name.
		return (names == null || names.length == 0) ? new String[] { "" } : names;
	}

	public void setOnCityselectListener(OnCityselectListener l) {
		listener = l;
	}

	public interface OnCityselectListener {
		public void onCityselect(Provincial3linkageModel model);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The district name is the key into mZipcodeDatasMap; a name that is not in the map
			// gives a null zip code.
			String district = (String) mSpnDistrict.getSelectedItem();
			Provincial3linkageModel model = new Provincial3linkageModel();
			model.setProvinceName((String) mSpnProvince.getSelectedItem());
			model.setCityName((String) mSpnCity.getSelectedItem());
			model.setDistrictName(district);
			model.setZipcode(mZipcodeDatasMap.get(district));
			// The dialog is dismissed before the callback, so the listener runs with it already
			// closed; the listener must have been set, because it is called without a null check.
			dismiss();
			listener.onCityselect(model);
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
}
