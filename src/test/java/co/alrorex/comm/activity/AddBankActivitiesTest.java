/*
 * Checks two bank screens that need no server. The card screen shows the service phone saved in
 * default preferences. The city screen, started for a result, picks a province and then a city,
 * and returns their ids and names in the PARAMS bundle.
 */
package co.alrorex.comm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.alrorex.bafflunce.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AddBankActivitiesTest {

	@Test
	public void cardNoticeShowsStoredServicePhone() {
		TextView tell = Robolectric.setupActivity(AddBankCardActivity.class).findViewById(R.id.tv_add_bank_card_tell);
		// With no service_tell stored the field is blank; the value is read when the activity is
		// created, so a second launch is needed to see it.
		assertEquals("", tell.getText().toString());
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("service_tell", "400-800-1234").commit();
		tell = Robolectric.setupActivity(AddBankCardActivity.class).findViewById(R.id.tv_add_bank_card_tell);
		assertEquals("400-800-1234", tell.getText().toString());
	}

	@Test
	public void cityIsChosenFromProvinceThenCity() {
		Activity caller = Robolectric.setupActivity(Activity.class);
		AddBankCityActivity.launch(caller, 5);
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(5, started.requestCode);
		AddBankCityActivity activity = Robolectric.buildActivity(AddBankCityActivity.class, started.intent).setup().get();
		ListView list = activity.findViewById(R.id.lv_abk_procity);
		TextView province = activity.findViewById(R.id.tv_abk_province);
		assertEquals(4, list.getAdapter().getCount());
		// Tapping province row 2 shows its name above the list and swaps in its three cities;
		// tapping that name goes back to the four provinces.
		list.performItemClick(null, 2, 2);
		assertEquals("浙江省", province.getText().toString());
		assertEquals(View.VISIBLE, province.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		province.performClick();
		assertEquals(View.GONE, province.getVisibility());
		assertEquals(4, list.getAdapter().getCount());

		// Province row 3 and then city row 1 yield ids 44 and 4403 with their names, set RESULT_OK
		// and finish the activity.
		list.performItemClick(null, 3, 3);
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Bundle result = shadowOf(activity).getResultIntent().getBundleExtra(BaseActivity.PARAMS);
		assertEquals("44", result.getString("pro_id"));
		assertEquals("广东省", result.getString("pro_name"));
		assertEquals("4403", result.getString("city_id"));
		assertEquals("深圳市", result.getString("city_name"));
		assertEquals(true, activity.isFinishing());
	}
}
