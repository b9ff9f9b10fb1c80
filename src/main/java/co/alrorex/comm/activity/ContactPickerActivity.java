/*
 * Lists every phone number in the device contacts, sorted by display name, and returns the tapped
 * one to the caller. The cursor opened in onCreate backs the list, is read again on a tap, and is
 * closed in onDestroy.
 */
package co.alrorex.comm.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.alibaba.fastjson.JSONObject;

/**
 * 手机通讯录选择，选中后以 JSON(name, number) 放在 PARAMS 返回
 */
public class ContactPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Phone._ID is queried because SimpleCursorAdapter needs an _id column; onItemClick reads
		// columns 1 and 2 by index, so this projection order must stay as it is.
		cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		ListView list = new ListView(this);
		list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, new int[] { android.R.id.text1, android.R.id.text2 }, 0));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		cursor.moveToPosition(position);
		JSONObject contact = new JSONObject();
		contact.put("name", cursor.getString(1));
		contact.put("number", cursor.getString(2));
		// The caller gets RESULT_OK with a JSON string shaped like {"name":...,"number":...} under
		// PARAMS.
		setResult(RESULT_OK, new Intent().putExtra(PARAMS, contact.toJSONString()));
		finish();
	}

	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
}
