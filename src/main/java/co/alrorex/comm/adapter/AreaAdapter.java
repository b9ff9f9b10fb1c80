/*
 * Shows any array of objects as single-line text rows, one per element, using each element's
 * String.valueOf; Province and City return their name there. setList replaces the rows and
 * refreshes the list.
 */
package co.alrorex.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 省份列表，每行显示名称；城市列表共用
 */
public class AreaAdapter extends BaseAdapter {

	protected Context context;
	private List<Object> list = new ArrayList<Object>();

	public AreaAdapter(Context context) {
		this.context = context;
	}

	public void setList(Object[] array) {
		// The array is copied into a new list, so later changes to the caller's array don't show;
		// the array must not be null.
		this.list = new ArrayList<Object>(Arrays.asList(array));
		notifyDataSetChanged();
	}

	public List<Object> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1's root is a TextView, so new and recycled rows alike can be cast
		// below and just get new text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(String.valueOf(list.get(position)));
		return convertView;
	}
}
