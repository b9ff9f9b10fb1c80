/*
 * Parses a 2xx reply as a JSON object for success; the activity is unused, and the given button,
 * which may be null, stays disabled while the request runs.
 */
package co.alrorex.comm.reconstruction.api.processor;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public abstract class JSONObjectProcessor extends RequestProcessor {

	public JSONObjectProcessor(Activity activity, View button) {
		super(button);
	}

	public abstract void success(JSONObject body) throws Exception;

	@Override
	void handle(String body) throws Exception {
		success(new JSONObject(body));
	}
}
