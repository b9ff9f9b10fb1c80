/*
 * Static UI helpers for contacts, dialogs, the keyboard and toasts; each needs a Context or
 * Activity from the caller.
 */
package co.alrorex.comm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import co.alrorex.bafflunce.R;

public class Helper {

	/**
	 * 手机通讯录中有号码的联系人数，读不到时为 0
	 */
	public static int getPhoneContacts(Context context) {
		// Counts rows of the phone-number table, so a contact with two numbers counts twice.
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public static void showAlert(Context context, String title, String message) {
		// The positive button has no listener; tapping it only closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.Helper_dialog_message_PositiveButton, null).show();
	}

	public static void closeSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		// Without a focused view there is no window token to hide from, so nothing happens.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
