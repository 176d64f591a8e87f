/*
 * Gives fragments a Gson instance and a shortcut that opens another screen from the hosting
 * activity, attaching an optional bundle as its extras.
 */
package com.brirovan.ronghao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

	protected Gson mGson = new Gson();

	/**
	 * Opens cls from the hosting activity with the bundle (may be null) as the Intent's extras.
	 */
	public void startNextActivity(Bundle bundle, Class<?> cls) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
