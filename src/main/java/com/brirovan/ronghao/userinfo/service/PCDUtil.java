/*
 * Loads the bundled province, city and district JSON into a province array and three name-keyed
 * maps. It then makes the first district of the first city of the first province the current
 * choice. Subclass activities must call initProvinceDatas before reading the maps or the mCurrent*
 * fields, which stay null or empty until then. Data flows from the asset file through readAsset as
 * a string, then through JSONArray parsing into the maps. readDatas is static, so it can also fill
 * maps without an activity.
 */
package com.brirovan.ronghao.userinfo.service;

import android.content.Context;
import android.util.Log;

import com.brirovan.ronghao.BaseAutoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 省市区数据：读取 assets/province_data.json，
 * 给省市区三级联动界面提供省、市、区及邮编数据。
 */
public abstract class PCDUtil extends BaseAutoActivity {

	/** 省市区数据文件（assets 下） */
	private static final String PCD_DATA_FILE = "province_data.json";

	private static final String TAG = "PCDUtil";

	/** 所有省 */
	protected String[] mProvinceDatas;
	/** key - 省 value - 市 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** key - 市 value - 区 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** key - 区 value - 邮编 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	/** 当前省的名称 */
	protected String mCurrentProviceName;
	/** 当前市的名称 */
	protected String mCurrentCityName;
	/** 当前区的名称 */
	protected String mCurrentDistrictName = "";
	/** 当前区的邮政编码 */
	protected String mCurrentZipCode = "";

	/**
	 * 读取省市区数据，当前选择为第一个省的第一个市的第一个区。
	 */
	protected void initProvinceDatas() {
		// On failure readDatas returns an empty array, so the guard below leaves the province and
		// city names null and the district and zip code "".
		mProvinceDatas = readDatas(this, mCitisDatasMap, mDistrictDatasMap, mZipcodeDatasMap);
		if (mProvinceDatas.length > 0) {
			mCurrentProviceName = mProvinceDatas[0];
			String[] citys = mCitisDatasMap.get(mCurrentProviceName);
			if (citys != null && citys.length > 0) {
				mCurrentCityName = citys[0];
				String[] districts = mDistrictDatasMap.get(mCurrentCityName);
				if (districts != null && districts.length > 0) {
					mCurrentDistrictName = districts[0];
					// readDatas stores a zip code for every district it lists, so this lookup
					// finds one.
					mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
				}
			}
		}
	}

	/**
	 * 解析省市区数据文件。
	 *
	 * @param citisMap    填入 省 -> 市
	 * @param districtMap 填入 市 -> 区
	 * @param zipcodeMap  填入 区 -> 邮编
	 * @return 所有省（按文件中的顺序），读取失败时为空数组
	 */
	public static String[] readDatas(Context context, Map<String, String[]> citisMap,
			Map<String, String[]> districtMap, Map<String, String> zipcodeMap) {
		try {
			// Expected shape: an array of provinces, each with "name" and "cities"; each city has
			// "name" and "districts"; each district has "name" and "zipcode". A missing key makes
			// getString or getJSONArray throw a JSONException.
			JSONArray provinces = new JSONArray(readAsset(context, PCD_DATA_FILE));
			// Arrays sized from the JSON lengths keep the file's order, which the picker rows
			// follow.
			String[] provinceDatas = new String[provinces.length()];
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				provinceDatas[i] = province.getString("name");
				JSONArray cities = province.getJSONArray("cities");
				String[] cityNames = new String[cities.length()];
				for (int j = 0; j < cities.length(); j++) {
					JSONObject city = cities.getJSONObject(j);
					cityNames[j] = city.getString("name");
					JSONArray districts = city.getJSONArray("districts");
					String[] districtNames = new String[districts.length()];
					for (int k = 0; k < districts.length(); k++) {
						JSONObject district = districts.getJSONObject(k);
						districtNames[k] = district.getString("name");
						// Keyed by district name alone: if two cities share a district name, the
						// later one's zip code replaces the earlier one.
						zipcodeMap.put(districtNames[k], district.getString("zipcode"));
					}
					// The same holds for cities: a repeated city name keeps only the district list
					// read last.
					districtMap.put(cityNames[j], districtNames);
				}
				citisMap.put(provinceDatas[i], cityNames);
			}
			return provinceDatas;
		} catch (IOException e) {
			Log.e(TAG, "read " + PCD_DATA_FILE + " failed", e);
		} catch (JSONException e) {
			Log.e(TAG, "parse " + PCD_DATA_FILE + " failed", e);
		}
		// A failure part-way leaves in the caller's maps the entries already parsed, while the
		// returned array is empty.
		return new String[0];
	}

	private static String readAsset(Context context, String fileName) throws IOException {
		// The stream is closed in finally even when a read throws.
		InputStream in = context.getAssets().open(fileName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// All bytes are collected before decoding, so multi-byte UTF-8 characters that are
			// split across 4096-byte chunks still decode correctly.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
