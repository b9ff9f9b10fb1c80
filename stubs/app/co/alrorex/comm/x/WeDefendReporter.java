// Stand-in for the anti-fraud reporting service, which is not here: it records each event in the
// log and sends nothing.
package co.alrorex.comm.x;

import android.util.Log;

public class WeDefendReporter {

	private static final WeDefendReporter instance = new WeDefendReporter();

	public static WeDefendReporter getInstance() {
		return instance;
	}

	public void doWeDefendReport(String event, String extra) {
		Log.i("WeDefendReporter", event + (extra != null ? " " + extra : ""));
	}
}
