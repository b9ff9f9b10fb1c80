/*
 * Reads the installed package's own signing certificate as a SHA-1 hex fingerprint and compares a
 * fingerprint against a fixed value. A null context in the constructor falls back to
 * AppApplication.getAppContext().
 */
package co.alrorex.comm.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import co.alrorex.comm.AppApplication;

import java.security.MessageDigest;

/**
 * 校验安装包签名
 */
public class PushServer {

	/**
	 * SHA-1 fingerprint of the release certificate. It is not in these files, so no build here
	 * passes checkSign.
	 */
	private static final String RELEASE_FINGERPRINT = null;

	private Context context;

	public PushServer(Context context) {
		this.context = context != null ? context : AppApplication.getAppContext();
	}

	/**
	 * SHA-1 of the certificate that signed the installed app, as upper-case hex pairs joined by
	 * ':', or null when it can't be read.
	 */
	@SuppressWarnings("deprecation")
	public String getCertificateSHA1Fingerprint() {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return null;
			}
			StringBuilder hex = new StringBuilder();
			// Only the first signature is hashed; the 20-byte digest gives 20 pairs, 59 characters
			// with colons. %02X prints a byte of -1 as FF because Formatter treats a Byte as 8
			// bits.
			for (byte b : MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())) {
				hex.append(hex.length() > 0 ? ":" : "").append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			Log.e(AppApplication.TAG, "read signature", e);
			return null;
		}
	}

	/**
	 * 0 when the fingerprint is the release certificate's, -1 otherwise.
	 */
	public int checkSign(String fingerprint) {
		// A null fingerprint, as from a failed read, always yields -1.
		return fingerprint != null && fingerprint.equals(RELEASE_FINGERPRINT) ? 0 : -1;
	}
}
