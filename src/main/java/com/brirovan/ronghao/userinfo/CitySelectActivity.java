/*
 * Lists a fixed set of city names and returns the one the user confirms in a dialog as the "City"
 * extra. The result code comes from the ItemType passed in the launching intent. The list is
 * filled whether or not extras exist. Without extras itemType stays null, and the toolbar then
 * gets only its back button and no title.
 */
package com.brirovan.ronghao.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.userinfo.model.CityselectListAdapter;
import com.brirovan.ronghao.userinfo.model.ItemType;
import com.brirovan.ronghao.view.ATMDialog;

import java.util.LinkedList;

public class CitySelectActivity extends BaseAutoActivity {

	public static final String KEY_SELECT = "key_select";

	@ViewInject(R.id.city_select_list)
	private ListView mLvcityList;
	private CityselectListAdapter mAdapter;
	private ItemType itemType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select);
		ViewUtils.inject(this);
		init();
		if (getIntent().getExtras() != null)
			itemType = (ItemType) getIntent().getExtras().get(KEY_SELECT);
	}

	private void init() {
		mAdapter = new CityselectListAdapter(this);
		mLvcityList.setAdapter(mAdapter);
		mLvcityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's items are the plain strings set in init, so the cast holds.
				String selectedCity = (String) parent.getAdapter()
						.getItem(position);
				selectThecity(selectedCity);
			}
		});
		// Insertion order is the display order of the list.
		LinkedList<String> data = new LinkedList<String>();
		data.add("北京");
		data.add("上海");
		data.add("青岛");
		data.add("沈阳");
		data.add("宁波");
		data.add("南京");
		data.add("武汉");
		data.add("成都");
		data.add("浙江");
		data.add("深圳");
		data.add("杭州");
		data.add("南昌");
		data.add("温州");
		data.add("义乌");
		mAdapter.setList(data);
	}

	private void selectThecity(final String city) {
		final ATMDialog dialog = new ATMDialog(this,
				ATMDialog.DialogType.TWO_BUTTON);
		dialog.setText("确定", "取消");
		dialog.setDesc("是否要选择该城市?");
		dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("City", city);
				// The result code is the ItemType tag, and the caller must match on that tag
				// rather than on RESULT_OK.
				setResult(itemType.TypeTag(), intent);
				CitySelectActivity.this.onBackPressed();
			}

			@Override
			public void onCancle() {
				dialog.dismiss();
			}
		});
		// Avoids showing a dialog on an activity that is already finishing.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		if (itemType != null) {
			String desc = itemType.Desc();
			settoolbarTitle(desc);
		}
	}

}
