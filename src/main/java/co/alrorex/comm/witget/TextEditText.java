/*
 * An EditText subclass that only forwards its XML inflation constructor.
 */
package co.alrorex.comm.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TextEditText extends EditText {

	public TextEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
