/*
 * Tests the photo-slot grid that uploads each picked picture and keeps the returned URL per
 * signed-in user. The helpers drive one slot end to end: slot finds a slot view by its position
 * tag, and addPhoto taps it, chooses camera or gallery on the action sheet, writes a real JPEG
 * where the answer needs one and returns RESULT_OK; jpeg makes that file. MediaScanner is
 * registered before each test, and AddBankBillActivityTest reuses these helpers.
 */
package co.alrorex.comm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.BackendTestCase;
import co.alrorex.comm.api.bean.PushBackReasonBean;
import co.alrorex.comm.reconstruction.api.AlrorexApi;
import co.alrorex.comm.witget.LoadImageView;


import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddUnfixedPhotoActivityTest extends BackendTestCase {

	/**
	 * File type given to the activity and to uploadImage; saved URLs are keyed by it, for example
	 * TYPE + "102".
	 */
	static final String TYPE = "bank_card_transaction_flow_proof";
	@Before
	public void setUp() {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/** The host's media store, which scans the camera intent's file:// output; this one hands the file back. */
	public static class MediaScanner extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Whatever the method, the path in arg comes back as a file URI under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	static LoadImageView slot(Activity activity, int position) {
		View grid = activity.findViewById(R.id.hgv_add_photo);
		// Slots are found among the grid's touchable views by an Integer tag equal to their
		// position, not by child index.
		for (View v : grid.getTouchables()) {
			if (v instanceof LoadImageView && Integer.valueOf(position).equals(v.getTag())) {
				return (LoadImageView) v;
			}
		}
		throw new AssertionError("no slot " + position);
	}

	static File jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		// An 8x8 RGB image written as JPEG through ImageIO gives the upload a real picture file.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Taps the slot, picks camera (0) or gallery (1) on the ActionSheet; the camera or gallery then answers. */
	static void addPhoto(AddUnfixedPhotoActivity activity, int position, int source) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		slot(activity, position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent answer = null;
		if (source == 0) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
			// The camera answer intent stays null, so the picture must already exist at the
			// EXTRA_OUTPUT path.
			jpeg(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		} else {
			assertEquals(Intent.ACTION_PICK, request.getAction());
			answer = new Intent().setData(Uri.fromFile(jpeg(File.createTempFile("gallery", ".jpg"))));
		}
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
	}

	private AddUnfixedPhotoActivity open() {
		Intent intent = new Intent(app, AddUnfixedPhotoActivity.class).putExtra(AddUnfixedPhotoActivity.GRID_COLUMN_COUNT, 2)
				.putExtra(AddUnfixedPhotoActivity.DOCUMENT_DEFINE_FILE_TYPE, TYPE);
		return Robolectric.buildActivity(AddUnfixedPhotoActivity.class, intent).setup().get();
	}

	@Test
	public void photosFromCameraAndGalleryAreUploadedIntoSlotsAndNextClosesOnlyWithAPhoto() throws Exception {
		AddUnfixedPhotoActivity activity = open();
		assertEquals(1, activity.addPhotos.size());
		Button next = new Button(activity);
		// addNextListener guards any button: with no uploaded photo it shows the push-back photo
		// error and keeps the activity open.
		AddUnfixedPhotoActivity.addNextListener(activity, next, new PushBackReasonBean("photo"));
		next.performClick();
		assertFalse(activity.isFinishing());
		assertEquals(app.getString(R.string.push_back_photo_error), ShadowToast.getTextOfLatestToast());

		addPhoto(activity, 0, 0);
		// Each successful upload adds a new empty slot, so two uploads give three entries.
		until(() -> activity.addPhotos.size() == 2);
		addPhoto(activity, 1, 1);
		until(() -> activity.addPhotos.size() == 3);
		String base = "http://localhost:" + server.getAddress().getPort() + "/photos/";
		assertEquals(base + "0", activity.addPhotos.get(0).getImageUrl());
		assertEquals(base + "1", activity.addPhotos.get(1).getImageUrl());
		// The thumbnail becomes a BitmapDrawable background only once loaded, so the test waits
		// for it.
		until(() -> slot(activity, 1).getBackground() instanceof BitmapDrawable);
		assertEquals("补充照片(可选)", slot(activity, 2).getText().toString());

		// Next then finishes, sets push_back_reason_photo and stores the slot-1 URL under TYPE +
		// "102" in a preferences file named after the mobile.
		next.performClick();
		assertTrue(activity.isFinishing());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("push_back_reason_photo", false));
		assertEquals(base + "1", app.getSharedPreferences("13800000000", 0).getString(TYPE + "102", null));
	}

	@Test
	public void failedUploadLeavesSlotEmptyAndFullSlotsAddNoMore() throws Exception {
		// A failed upload leaves the slot empty; once every define has a photo no empty slot is added.
		AddUnfixedPhotoActivity activity = open();
		String backend = AlrorexApi.BASE_URL;
		// Nothing listens on port 1, so the upload fails; selectedView going back to null marks
		// the attempt as over.
		AlrorexApi.BASE_URL = "http://localhost:1/";
		addPhoto(activity, 0, 1);
		until(() -> activity.selectedView == null);
		assertEquals(1, activity.addPhotos.size());
		assertNull(activity.addPhotos.get(0).getImageUrl());
		AlrorexApi.BASE_URL = backend;
		// A gallery address that the media store can't resolve to a file leaves the slot empty.
		activity.clickView(slot(activity, 0), 0);
		activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertEquals(1, activity.addPhotos.size());
		// Each upload is awaited before the next tap, since the next slot appears only once the
		// current one is filled.
		for (int i = 0; i < 3; i++) {
			addPhoto(activity, i, 1);
			final int filled = i;
			until(() -> activity.addPhotos.get(filled).getImageUrl() != null);
		}
		assertEquals(3, activity.addPhotos.size());
	}

	@Test
	public void urlIsTakenFromTheUploadAnswerAndPhotosAreSavedPerUser() throws Exception {
		AddUnfixedPhotoActivity activity = open();
		activity.clickView(slot(activity, 0), 0);
		activity.loadImage(activity.selectedView, "{\"url\":\"http:\\/\\/localhost:1\\/a.jpg\"}", true);
		assertEquals("http://localhost:1/a.jpg", activity.addPhotos.get(0).getImageUrl());
		assertTrue(activity.checkUpdate());

		// Photos are stored under the signed-in mobile: another user sees only the empty slot, and
		// switching back restores the photo plus an empty slot.
		signIn("13900000000", 2);
		AddUnfixedPhotoActivity other = open();
		assertEquals(1, other.addPhotos.size());
		assertFalse(other.checkUpdate());

		signIn("13800000000", 2);
		AddUnfixedPhotoActivity again = open();
		assertEquals(2, again.addPhotos.size());
		assertEquals("http://localhost:1/a.jpg", again.addPhotos.get(0).getImageUrl());
	}
}
