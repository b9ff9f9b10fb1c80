/*
 * Adds nothing to AreaAdapter: one text row per element.
 */
package co.alrorex.comm.adapter;

import android.content.Context;

/**
 * 城市区域列表
 */
public class CityAreaAdapter extends AreaAdapter {

	public CityAreaAdapter(Context context) {
		super(context);
	}
}
