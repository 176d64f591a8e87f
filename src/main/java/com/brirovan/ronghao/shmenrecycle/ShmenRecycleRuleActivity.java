/*
 * Shows a list of recycling categories fetched from a web API and lets the user pick several of
 * them. Each tap flips the row's flag in the adapter, adds or removes the matching bean in
 * typeList, and rewrites the header text as a comma-joined list of names. On confirmation the
 * activity returns RESULT_OK with that text and the selected beans, then closes.
 */
package com.brirovan.ronghao.shmenrecycle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.shmenrecycle.model.BackRuleBean;
import com.brirovan.ronghao.shmenrecycle.model.TypeListAdapter;
import com.brirovan.ronghao.shmenrecycle.network.GetBackRuleHPI;
import com.brirovan.ronghao.view.ATMDialog;

import java.util.ArrayList;
import java.util.LinkedList;

public class ShmenRecycleRuleActivity extends BaseAutoActivity implements
		OnWebAPIListener {

	@ViewInject(R.id.type_show)
	private TextView mTvType;
	@ViewInject(R.id.rule_type_list)
	private ListView mLvTypes;

	private TypeListAdapter mAdapter;

	/**
	 * Click positions index this list, so it must match the adapter's rows; both are replaced
	 * together only on a non-empty response.
	 */
	private LinkedList<BackRuleBean> mBackruleList = new LinkedList<BackRuleBean>();
	/**
	 * Keeps the order of the taps, so the joined text lists categories in the order they were
	 * picked.
	 */
	private ArrayList<BackRuleBean> typeList = new ArrayList<BackRuleBean>();
	private StringBuilder builder = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smrecycle_rule);
		ViewUtils.inject(this);
		init();
		requestBackruleList();
	}

	private void init() {
		mAdapter = new TypeListAdapter(this);
		mLvTypes.setAdapter(mAdapter);
		mLvTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Toggle the selection state of the tapped item
				switch (mAdapter.getTheListSelect(position)) {
				// Values other than 0 or 1 leave the adapter flag unchanged.
				case 0:
					mAdapter.setTheListSelect(position, 1);
					break;

				case 1:
					mAdapter.setTheListSelect(position, 0);
					break;
				}

				// The bean is looked up by row position, so tapping a row a second time removes
				// the same bean it added.
				updateUI(mBackruleList.get(position));
			}
		});
	}

	private void updateUI(BackRuleBean type) {

		// The builder is shared across calls and must be cleared before it is rebuilt.
		builder.delete(0, builder.length());
		if (typeList.contains(type)) {
			typeList.remove(type);
		} else {
			typeList.add(type);
		}

		// A comma goes after every entry but the last; selecting A then B gives "A,B", and an
		// empty selection gives "".
		for (int i = 0; i < typeList.size(); i++) {
			if (i == typeList.size() - 1) {
				builder.append(typeList.get(i).getGilfstyle());
			} else {
				builder.append(typeList.get(i).getGilfstyle()).append(",");
			}

		}
		mTvType.setText(builder.toString());
	}

	private void requestBackruleList() {
		GetBackRuleHPI hpi = new GetBackRuleHPI(this);
		hpi.sendRequest();
		hpi.setListener(this);
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("请选择回收种类");
	}

	@OnClick(R.id.typeok_btn_confirm)
	private void confirmTypeSelect(View view) {
		if (typeList != null) {
			// An empty selection shows a toast instead of the dialog.
			if (typeList.size() < 1) {
				showToast("请至少选择一种回收种类");
			} else {
				final ATMDialog dialog = new ATMDialog(this, ATMDialog.DialogType.TWO_BUTTON);
				dialog.setText("确定", "取消");
				dialog.setDesc("是否确认分类选择?");
				dialog.setOnDialogLister(new ATMDialog.OnDialogListener() {

					@Override
					public void onConfirm() {
						dialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("types", mTvType.getText().toString());
						Bundle bundle = new Bundle();
						bundle.putSerializable("typeList", typeList);
						intent.putExtras(bundle);
						ShmenRecycleRuleActivity.this.setResult(RESULT_OK,
								intent);
						// setResult must run before this call, because the result is delivered to
						// the caller when the activity finishes.
						ShmenRecycleRuleActivity.this.onBackPressed();
					}

					@Override
					public void onCancle() {
						dialog.dismiss();
					}
				});
				// Skips showing the dialog if the activity is already closing.
				if (!this.isFinishing()) {
					dialog.show();
				}
			}
		}
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		switch (type) {
		case BACK_RULE:
			LinkedList<BackRuleBean> list = mGson.fromJson(dataJson,
					new TypeToken<LinkedList<BackRuleBean>>() {
					}.getType());
			// A null or empty response keeps the current list and rows.
			if (list != null && list.size() >= 1) {
				mBackruleList = list;
				mAdapter.setList(list);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
	}
}
