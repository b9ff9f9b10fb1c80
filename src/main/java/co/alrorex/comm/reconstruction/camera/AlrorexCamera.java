/*
 * Asks a camera app to save a photo into a fixed file per DocumentDefine; the result comes back to
 * the activity under the define's requestCode.
 */
package co.alrorex.comm.reconstruction.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class AlrorexCamera {

	// The one place that knows where a define's photo is: app-specific external storage, which the camera app may write.
	public static File getImageFile(Context context, DocumentDefine define) {
		// Request code 101 of "bank_card_transaction_flow_proof" gives
		// "bank_card_transaction_flow_proof101.jpg".
		return new File(context.getExternalFilesDir(null), define.fileType + define.requestCode + ".jpg");
	}

	public static void startCamera(Activity activity, DocumentDefine define, boolean useFrontCamera) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getImageFile(activity, define)));
		if (useFrontCamera) {
			// Added only when useFrontCamera is set; otherwise the camera app picks.
			intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
		}
		activity.startActivityForResult(intent, define.requestCode);
	}
}
