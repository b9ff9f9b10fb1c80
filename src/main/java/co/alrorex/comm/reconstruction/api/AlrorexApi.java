/*
 * Builds request URLs and hands each to the given processor, which runs it off the main thread and
 * calls back with the parsed reply.
 */
package co.alrorex.comm.reconstruction.api;

import android.net.Uri;

import co.alrorex.comm.reconstruction.api.processor.JSONArrayProcessor;
import co.alrorex.comm.reconstruction.api.processor.JSONObjectProcessor;
import co.alrorex.comm.reconstruction.config.AlrorexUserManager;

import java.io.File;

import org.json.JSONObject;

public class AlrorexApi {

	public static String BASE_URL = "http://localhost:8080/";

	public static void getValidProofDoc(JSONArrayProcessor p) {
		p.send("GET", url("uploads", "bank_card_transaction_flow_proof"), null);
	}

	public static void createLiaison(JSONObject body, JSONObjectProcessor p) {
		p.send("POST", url("liaisons", null), body);
	}

	public static void updateLiaison(String id, JSONObject body, JSONObjectProcessor p) {
		// Uri.encode also escapes '/', so an id such as "a/b" becomes "a%2Fb" and stays one path
		// segment.
		p.send("PUT", url("liaisons/" + Uri.encode(id), null), body);
	}

	public static void uploadImage(String filePath, String fileType, JSONObjectProcessor p) {
		p.send("POST", url("uploads", fileType), new File(filePath));
	}

	// Every call names the signed-in user, so the server keeps data per user.
	private static String url(String path, String fileType) {
		String url = BASE_URL + path + "?user=" + Uri.encode(AlrorexUserManager.getInstance().getUserMobile());
		// Uploads of "bank_card_transaction_flow_proof" go to BASE_URL +
		// "uploads?user=<mobile>&fileType=bank_card_transaction_flow_proof".
		return fileType == null ? url : url + "&fileType=" + Uri.encode(fileType);
	}
}
