/*
 * Shows the contact guide layout; its close button only finishes the screen, so the caller gets
 * the default RESULT_CANCELED with no data.
 */
package co.alrorex.comm.activity;

import android.os.Bundle;
import android.view.View;

import co.alrorex.bafflunce.R;

/**
 * 首次选择联系人前的引导
 */
public class GuideContactDialogActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_contact);
		findViewById(R.id.btn_guide_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
