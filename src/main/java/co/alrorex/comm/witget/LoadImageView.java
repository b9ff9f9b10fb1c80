/*
 * A text view for one photo slot: setImageUrl fetches a file or network image on a background
 * thread and sets it as the background, uploadImage sends the slot's photo and then shows it, and
 * startTakePhoto opens the camera through a dialog. The source field ties these together: any call
 * that changes it makes a pending fetch for the old image drop its result.
 */
package co.alrorex.comm.witget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import co.alrorex.bafflunce.R;
import co.alrorex.comm.reconstruction.api.AlrorexApi;
import co.alrorex.comm.reconstruction.api.processor.JSONObjectProcessor;
import co.alrorex.comm.reconstruction.api.processor.RequestProcessor;
import co.alrorex.comm.reconstruction.camera.AlrorexCamera;
import co.alrorex.comm.reconstruction.camera.DocumentDefine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/** A photo slot: the empty slot shows its text, a photo becomes the background. */
public class LoadImageView extends TextView {

	public interface OnLoadImageListener {
		void loadImage(LoadImageView view, String path, boolean success);
	}

	private OnLoadImageListener listener;
	// The photo this view shows or is fetching; a late fetch for another one is dropped.
	private String source;

	public LoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadImageListener(OnLoadImageListener listener) {
		this.listener = listener;
	}

	public void setFilperDisplay(int type, boolean show, String text) {
		// Clearing source drops any fetch in flight; type and show are ignored.
		source = null;
		setText(text);
		setBackgroundResource(R.drawable.photo_slot);
	}

	public void reloadImage(String path) {
		// Cleared first so the same path is fetched again, as its file may have changed on disk.
		source = null;
		setImageUrl(new File(path).toURI().toString(), false);
	}

	/** Fetches the photo off the main thread and shows it on the main thread; a null url shows nothing. */
	public void setImageUrl(final String url, boolean unused) {
		// The url already shown or being fetched: nothing happens, avoiding a second fetch.
		if (url != null && url.equals(source)) {
			return;
		}
		source = url;
		setText(null);
		setBackgroundResource(R.drawable.photo_slot);
		if (url == null) {
			return;
		}
		new Thread(() -> {
			Bitmap bitmap = null;
			// URL.openStream reads the file: URIs from reloadImage as well as network ones.
			try (InputStream in = new URL(url).openStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				RequestProcessor.copy(in, out);
				bitmap = decode(out.toByteArray());
			} catch (Exception e) {
				Log.w("LoadImageView", url, e);
			}
			final Bitmap b = bitmap;
			new Handler(Looper.getMainLooper()).post(() -> {
				// Dropped if decoding failed or another url was set meanwhile; the placeholder
				// stays.
				if (b != null && url.equals(source)) {
					setBackgroundDrawable(new BitmapDrawable(getResources(), b));
				}
			});
		}).start();
	}

	// Scales a large photo down to at most about 1024 pixels a side.
	private static Bitmap decode(byte[] data) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, o);
		o.inJustDecodeBounds = false;
		// 2048x1536 gives 2048/1024 = 2 and decodes 1024x768; anything under 2048 a side gives 0,
		// raised to 1, so full size.
		o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 1024);
		return BitmapFactory.decodeByteArray(data, 0, data.length, o);
	}

	public String getImageFilePath(DocumentDefine define) {
		return AlrorexCamera.getImageFile(getContext(), define).getAbsolutePath();
	}

	public void uploadImage(DocumentDefine define) {
		uploadImage(getImageFilePath(define), define);
	}

	/** Sends the photo; the listener gets the server's answer ({"url":...} on success). */
	public void uploadImage(final String path, final DocumentDefine define) {
		// getContext() must be an Activity or the cast throws; passing this as the button disables
		// the slot during the upload.
		AlrorexApi.uploadImage(path, define.fileType, new JSONObjectProcessor((Activity) getContext(), this) {
			@Override
			public void success(JSONObject body) throws Exception {
				// A camera photo left for this define would now show instead of the uploaded one.
				if (!path.equals(getImageFilePath(define))) {
					new File(getImageFilePath(define)).delete();
				}
				// Shows the uploaded file and passes the response JSON text, not a path, as the
				// listener's path argument.
				reloadImage(path);
				answer(body.toString(), true);
			}

			@Override
			public void error(int code, JSONObject body) throws Exception {
				// When the error reply isn't a JSON object, the listener gets no body text, only
				// false.
				answer(body == null ? "" : body.toString(), false);
			}
		});
	}

	private void answer(String body, boolean success) {
		if (listener != null) {
			listener.loadImage(this, body, success);
		}
	}

	/** Shows the guide (title, text and sample photo), whose button opens the camera. */
	public void startTakePhoto(int dialogTitle, int dialogDesc, int sampleResource, final DocumentDefine define, final boolean useFrontCamera, boolean unused) {
		// The camera opens only from the positive button; closing the dialog any other way leaves
		// the slot as it was.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(dialogTitle).setMessage(dialogDesc)
				.setPositiveButton(R.string.Helper_dialog_message_PositiveButton, (dialog, which) -> AlrorexCamera.startCamera((Activity) getContext(), define, useFrontCamera));
		// -999 is the value DocumentDefine carries for none, so no sample is attached then.
		if (sampleResource != -999) {
			ImageView sample = new ImageView(getContext());
			sample.setImageResource(sampleResource);
			builder.setView(sample);
		}
		builder.show();
	}
}
