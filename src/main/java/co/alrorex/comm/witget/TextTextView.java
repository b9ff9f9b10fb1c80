/*
 * A TextView subclass that only forwards its XML inflation constructor.
 */
package co.alrorex.comm.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextTextView extends TextView {

	public TextTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
