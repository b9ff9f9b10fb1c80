/*
 * Each send starts a new thread, writes the body, reads the reply text and posts status and text
 * to the main thread, where answer re-enables the button and calls handle for 2xx or error
 * otherwise.
 */
package co.alrorex.comm.reconstruction.api.processor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Runs one request off the main thread and answers on the main thread; the button is off meanwhile. */
public abstract class RequestProcessor {

	private static final String TAG = "RequestProcessor";
	private final View button;

	RequestProcessor(View button) {
		this.button = button;
	}

	public abstract void error(int code, JSONObject body) throws Exception;

	abstract void handle(String body) throws Exception;

	/** body: null, a File (sent as its bytes) or JSON (sent as its text). */
	public void send(final String method, final String url, final Object body) {
		if (button != null) {
			button.setEnabled(false);
		}
		new Thread(() -> {
			// Stays -1 if connecting or writing fails, which answer sends to error with a null
			// body.
			int code = -1;
			String text = null;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setRequestMethod(method);
				if (body != null) {
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", body instanceof File ? "application/octet-stream" : "application/json; charset=utf-8");
					// A File is streamed as raw bytes; anything else is sent as its toString in
					// UTF-8, which for a JSONObject is its JSON text.
					try (InputStream in = body instanceof File ? new FileInputStream((File) body) : new ByteArrayInputStream(body.toString().getBytes("UTF-8")); OutputStream out = c.getOutputStream()) {
						copy(in, out);
					}
				}
				code = c.getResponseCode();
				// Status 400 and up is read from the error stream, which may be null, leaving text
				// null.
				InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
				if (in != null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(in, out);
					text = out.toString("UTF-8");
				}
			} catch (Exception e) {
				Log.w(TAG, method + " " + url, e);
			}
			final int fCode = code;
			final String fText = text;
			new Handler(Looper.getMainLooper()).post(() -> answer(fCode, fText));
		}).start();
	}

	private void answer(int code, String text) {
		// The button comes back before the callbacks, so a callback that throws cannot leave it
		// disabled.
		if (button != null) {
			button.setEnabled(true);
		}
		try {
			// Only 200 to 299 count as success; a 3xx or -1 goes to error.
			if (code / 100 == 2) {
				handle(text);
			} else {
				JSONObject body = null;
				try {
					body = new JSONObject(text);
				} catch (Exception notJson) {
				}
				error(code, body);
			}
		} catch (Exception e) {
			Log.e(TAG, "callback failed", e);
		}
	}

	/** Copies in to out, then closes in. */
	public static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[8192];
		// read returns -1 at end of stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
	}
}
