/*
 * Form checks that show or hide an error label and return the value only when it passes, plus a
 * null check over many strings.
 */
package co.alrorex.comm.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.witget.util.StringUtil;

public class AlrorexUtil {

	/**
	 * 姓名不能为空；不合格时在 errorLabel 显示原因并返回 null
	 */
	public static String checkContactName(String name, Context context, TextView errorLabel) {
		return check(!StringUtil.isEmpty(name), name, context, errorLabel, R.string.contact_name_error);
	}

	/**
	 * 手机号为 1 开头的 11 位数字
	 */
	public static String checkMobile(String tel, Context context, TextView errorLabel) {
		// matches needs the whole string: an 11-digit string starting with 1 passes, while ten
		// digits, a leading + or spaces fail.
		return check(tel != null && tel.matches("1\\d{10}"), tel, context, errorLabel, R.string.contact_mobile_error);
	}

	private static String check(boolean valid, String value, Context context, TextView errorLabel, int error) {
		// The label is hidden on success, so an earlier error message disappears.
		errorLabel.setVisibility(valid ? View.GONE : View.VISIBLE);
		if (valid) {
			return value;
		}
		errorLabel.setText(context.getString(error));
		return null;
	}

	/**
	 * 全部不为 null 时为 true，空字符串也算已设置
	 */
	public static boolean isAllInitialized(String... values) {
		for (String value : values) {
			if (value == null) {
				return false;
			}
		}
		return true;
	}
}
