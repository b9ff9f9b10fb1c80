/*
 * Exercises AddContactActivity against the local server: creating and updating contacts,
 * validating the form, narrowing the relation choices and filling the form from the phone's
 * contacts. The length of the relation popup depends on the signed-in identity, the last
 * ContactInfo flag and the stored relationship table. PhoneContacts supplies one phone contact.
 */
package co.alrorex.comm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.BackendTestCase;
import co.alrorex.comm.api.bean.ContactInfo;
import co.alrorex.comm.db.impl.DatabaseImpl;
import co.alrorex.comm.reconstruction.api.AlrorexApi;
import co.alrorex.comm.reconstruction.api.processor.JSONObjectProcessor;
import co.alrorex.comm.util.AlrorexUtil;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddContactActivityTest extends BackendTestCase {

	/**
	 * Building from the intent the host started checks that launch packs the ContactInfo the
	 * activity then reads.
	 */
	private AddContactActivity launch(ContactInfo contact) {
		Activity host = Robolectric.setupActivity(Activity.class);
		AddContactActivity.launch(host, contact, 0);
		return Robolectric.buildActivity(AddContactActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	/**
	 * The relation field opens a popup whose content view is the relation ListView; the latest
	 * popup is the one just opened.
	 */
	private ListView openRelations(AddContactActivity activity) {
		activity.findViewById(R.id.edt_relation).performClick();
		return (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
	}

	private void fill(AddContactActivity activity, String name, String mobile) {
		((TextView) activity.findViewById(R.id.edt_name)).setText(name);
		((TextView) activity.findViewById(R.id.edt_phone1)).setText(mobile);
	}

	@Test
	public void newContactIsCreatedOnServer() throws Exception {
		AddContactActivity activity = launch(new ContactInfo(null, null, null, null, false));
		ListView relations = openRelations(activity);
		// With identity 2 from the base class and the last ContactInfo flag false, one relation is
		// offered.
		assertEquals(1, relations.getCount());
		relations.performItemClick(null, 0, 0);
		assertEquals("同事", ((TextView) activity.findViewById(R.id.edt_relation)).getText().toString());
		fill(activity, "张三", "13800000000");
		activity.findViewById(R.id.btn_preserve).performClick();
		// The save is asynchronous: the activity finishes only after the server confirms the
		// create.
		until(activity::isFinishing);
	}

	@Test
	public void existingContactIsUpdatedById() throws Exception {
		final String[] id = new String[1];
		// The contact is first created straight through the API so that the server knows its id.
		AlrorexApi.createLiaison(new JSONObject().put("name", "王五"), new JSONObjectProcessor(null, null) {
			@Override
			public void success(JSONObject body) throws Exception {
				id[0] = body.getString("id");
			}

			@Override
			public void error(int code, JSONObject body) {
			}
		});
		until(() -> id[0] != null);
		AddContactActivity activity = launch(new ContactInfo(id[0], "王五", "13900000000", "colleague", false));
		// The stored relation key colleague is shown as its display text.
		assertEquals("同事", ((TextView) activity.findViewById(R.id.edt_relation)).getText().toString());
		assertEquals("13900000000", ((TextView) activity.findViewById(R.id.edt_phone1)).getText().toString());
		activity.findViewById(R.id.btn_preserve).performClick();
		until(activity::isFinishing);

		// Id 999 was never created, so the update fails; the save button comes back enabled on the
		// error and the activity stays open.
		activity = launch(new ContactInfo("999", "王五", "13900000000", "colleague", false));
		View save = activity.findViewById(R.id.btn_preserve);
		save.performClick();
		until(save::isEnabled);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void invalidFormShowsLabelsAndSendsNothing() {
		AddContactActivity activity = launch(new ContactInfo(null, null, null, null, false));
		// An empty name, a mobile starting with 2 and no chosen relation fail all three checks;
		// validation runs before any request, so the labels show at once.
		fill(activity, "", "2380000000");
		activity.findViewById(R.id.btn_preserve).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_relationerror).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_nameerror).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_phone1error).getVisibility());
		assertFalse(activity.isFinishing());

		TextView label = new TextView(app);
		assertEquals("李四", AlrorexUtil.checkContactName("李四", app, label));
		assertEquals(View.GONE, label.getVisibility());
		// checkMobile returns null both for a number starting with 2 and for one of only ten
		// digits, and it sets the shared error text on the label.
		assertNull(AlrorexUtil.checkMobile("23800000000", app, label));
		assertNull(AlrorexUtil.checkMobile("1380000000", app, label));
		assertEquals(app.getString(R.string.contact_mobile_error), label.getText().toString());
		// isAllInitialized counts an empty string as set but null as unset.
		assertTrue(AlrorexUtil.isAllInitialized("a", "", "b"));
		assertFalse(AlrorexUtil.isAllInitialized("a", null));
	}

	@Test
	public void relationsNarrowByIdentityAndRelatives() {
		// Relation counts: identity 1 gives 4 with the flag false and 1 with it true; identity 2
		// with it true gives 2; identity 0 with it true gives 7.
		signIn("13800000000", 1);
		assertEquals(4, openRelations(launch(new ContactInfo(null, null, null, null, false))).getCount());
		assertEquals(1, openRelations(launch(new ContactInfo(null, null, null, null, true))).getCount());
		signIn("13800000000", 2);
		assertEquals(2, openRelations(launch(new ContactInfo(null, null, null, null, true))).getCount());
		signIn("13800000000", 0);
		assertEquals(7, openRelations(launch(new ContactInfo(null, null, null, null, true))).getCount());

		// A name missing from the stored relations is left out, also when the list is opened again.
		new DatabaseImpl(app).getWritableDatabase().delete("relationship", "name = ?", new String[] { "spouse" });
		signIn("13800000000", 2);
		AddContactActivity activity = launch(new ContactInfo(null, null, null, null, true));
		// Identity 2 with the flag true would offer 2 relations; without the spouse row it offers
		// 1.
		assertEquals(1, openRelations(activity).getCount());
		assertEquals(1, openRelations(activity).getCount());
		activity.findViewById(R.id.btn_preserve).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_relationerror).getVisibility());
	}

	@Test
	public void headImageOpensGuideThenAlertWithoutContacts() {
		AddContactActivity activity = launch(new ContactInfo(null, null, null, null, false));
		// Without FirstUseContact cleared, the tap opens GuideContactDialogActivity. With no
		// contacts provider registered, its OK result leads to an alert instead of a picker, and a
		// second tap starts no activity.
		activity.findViewById(R.id.iv_contact_head).performClick();
		Intent guide = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuideContactDialogActivity.class.getName(), guide.getComponent().getClassName());
		shadowOf(activity).receiveResult(guide, Activity.RESULT_OK, null);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.findViewById(R.id.iv_contact_head).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void pickedPhoneContactFillsNameAndMobile() {
		// Registering PhoneContacts under the contacts authority and setting FirstUseContact false
		// in userinfo skips the guide, so the tap starts the picker straight away.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		app.getSharedPreferences("userinfo", 0).edit().putBoolean("FirstUseContact", false).commit();
		AddContactActivity activity = launch(new ContactInfo(null, null, null, null, false));
		activity.findViewById(R.id.iv_contact_head).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		ContactPickerActivity picker = Robolectric.buildActivity(ContactPickerActivity.class, pick).setup().get();
		ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(null, 0, 0);
		// The picker was built on its own, so its result is handed to the activity by hand.
		shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("赵六", ((TextView) activity.findViewById(R.id.edt_name)).getText().toString());
		// The +86 prefix of +8613600000000 is dropped, leaving 13600000000.
		assertEquals("13600000000", ((TextView) activity.findViewById(R.id.edt_phone1)).getText().toString());
	}

	/** The phone's contacts, as the host hands them in. */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query returns the same single row with columns _id, display_name and data1,
			// whatever the URI, projection or selection.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name", "data1" });
			cursor.addRow(new Object[] { 1, "赵六", "+8613600000000" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
