/*
 * A popup list anchored under a view that shows each DropDownBean's name or description, hands the
 * tapped bean to the listener, then closes.
 */
package co.alrorex.comm.witget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import co.alrorex.comm.api.bean.DropDownBean;

/**
 * 下拉选择框
 */
public class AlrorexPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	public static final int NAME_CONTEXT = 0;
	/** 选项显示 description */
	public static final int DESCRIPTION_CONTEXT = 1;

	public interface AlrorexPopupListener {
		void onFinished(DropDownBean objData);
	}

	private Context context;
	private AlrorexPopupListener listener;
	/** 打开下拉框的操作 */
	private String action;
	private int useContext = NAME_CONTEXT;
	private DropDownBean[] items;

	public AlrorexPopupWindow(Context context, AlrorexPopupListener listener, String action) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.action = action;
		setFocusable(true);
		// Focusable plus outside-touchable lets an outside tap or back close the popup without a
		// choice, and the listener hears nothing then.
		setOutsideTouchable(true);
	}

	public void setUseContext(int useContext) {
		this.useContext = useContext;
	}

	public void showDropdownView(View anchor, DropDownBean[] items) {
		this.items = items;
		String[] texts = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			// Only DESCRIPTION_CONTEXT shows descriptions; any other value shows names.
			texts[i] = useContext == DESCRIPTION_CONTEXT ? items[i].getDescription() : items[i].getName();
		}
		ListView list = new ListView(context);
		list.setTag(action);
		list.setBackgroundColor(0xFFFFFFFF);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts));
		list.setOnItemClickListener(this);
		setContentView(list);
		// Before the anchor is laid out its width is 0, so the popup falls back to full width.
		setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// texts were built in the order of items, so the row position indexes items directly;
		// listener must not be null.
		listener.onFinished(items[position]);
		dismiss();
	}
}
