/*
 * Shows the add-bank-card layout and fills its text view with the service telephone from
 * SharePreManager, passing an empty string as the second argument.
 */
package co.alrorex.comm.activity;

import android.os.Bundle;
import android.widget.TextView;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.util.SharePreManager;

public class AddBankCardActivity extends BaseActivity {

	public static final String CARD_ID = "cardId";

	private TextView tv_add_bank_card_tell;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card);
		tv_add_bank_card_tell = (TextView) this.findViewById(R.id.tv_add_bank_card_tell);
		tv_add_bank_card_tell.setText(SharePreManager.getServiceTell(this, ""));
	}

}
