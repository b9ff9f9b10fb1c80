/*
 * Parses a 2xx reply as a JSON array for success; the activity is unused, no button is disabled,
 * and errors are ignored unless overridden.
 */
package co.alrorex.comm.reconstruction.api.processor;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JSONArrayProcessor extends RequestProcessor {

	public JSONArrayProcessor(Activity activity) {
		super(null);
	}

	public abstract void success(JSONArray body) throws Exception;

	@Override
	void handle(String body) throws Exception {
		success(new JSONArray(body));
	}

	@Override
	public void error(int code, JSONObject body) throws Exception {
	}
}
