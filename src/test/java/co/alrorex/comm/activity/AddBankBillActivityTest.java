/*
 * Drives AddBankBillActivity against the local server, starting it through its static launch
 * method and waiting until its photo list has loaded. The next button needs at least one uploaded
 * photo, and photos already on the server fill the slots newest first. Photos are added with
 * addPhoto from AddUnfixedPhotoActivityTest, so the same slot, action sheet and upload path runs.
 */
package co.alrorex.comm.activity;

import static co.alrorex.comm.activity.AddUnfixedPhotoActivityTest.addPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.BackendTestCase;
import co.alrorex.comm.reconstruction.api.AlrorexApi;
import co.alrorex.comm.reconstruction.api.processor.JSONObjectProcessor;


import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddBankBillActivityTest extends BackendTestCase {

	private AddBankBillActivity launch() throws Exception {
		Activity host = Robolectric.setupActivity(Activity.class);
		AddBankBillActivity.launch(host);
		AddBankBillActivity activity = Robolectric.buildActivity(AddBankBillActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The list is filled only after the server answers, so the test waits for at least one
		// slot.
		until(() -> activity.addPhotos.size() > 0);
		return activity;
	}

	@Test
	public void statementPhotosAreKeptOnTheServerAndNextNeedsOne() throws Exception {
		AddBankBillActivity activity = launch();
		assertEquals(2, activity.gridColumnCount);
		View next = activity.findViewById(R.id.process_next_btn);
		// The footer is a whole row of the two-column grid.
		assertEquals(activity.hgv_add_photo.getWidth(), ((View) next.getParent()).getWidth());
		next.performClick();
		assertEquals("请至少上传一张照片", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		addPhoto(activity, 0, 1);
		// An upload fills slot 0 and adds a new empty slot, giving two entries; the server numbers
		// uploads from 0.
		until(() -> activity.addPhotos.size() == 2);
		assertEquals("http://localhost:" + server.getAddress().getPort() + "/photos/0", activity.addPhotos.get(0).getImageUrl());
		activity.findViewById(R.id.process_next_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void serverPhotosFillTheSlotsInOrderWithoutAnEmptyOneWhenFull() throws Exception {
		File photo = AddUnfixedPhotoActivityTest.jpeg(File.createTempFile("bill", ".jpg"));
		int[] answered = {0};
		// Each upload is awaited before the next is sent, so the server numbers them 0, 1 and 2 in
		// a known order.
		for (int i = 0; i < 3; i++) {
			AlrorexApi.uploadImage(photo.getPath(), AddUnfixedPhotoActivityTest.TYPE, new JSONObjectProcessor(null, null) {
				@Override public void success(JSONObject body) { answered[0]++; }
				@Override public void error(int code, JSONObject body) { }
			});
			final int sent = i + 1;
			until(() -> answered[0] == sent);
		}
		AddBankBillActivity activity = launch();
		assertEquals(3, activity.addPhotos.size());
		// The newest, /photos/2, lands in slot 0 and the oldest in slot 2; with three photos no
		// empty fourth slot is added.
		assertTrue(activity.addPhotos.get(0).getImageUrl().endsWith("/photos/2"));
		assertTrue(activity.addPhotos.get(2).getImageUrl().endsWith("/photos/0"));
		assertEquals(101, activity.addPhotos.get(2).getDefine().requestCode);
	}
}
