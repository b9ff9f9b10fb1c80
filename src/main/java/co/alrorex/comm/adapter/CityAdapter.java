/*
 * Adds nothing to AreaAdapter; rows show each element's text.
 */
package co.alrorex.comm.adapter;

import android.content.Context;

/**
 * 城市列表
 */
public class CityAdapter extends AreaAdapter {

	public CityAdapter(Context context) {
		super(context);
	}
}
