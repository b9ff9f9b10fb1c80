/*
 * Describes one photo slot by upload file type and activity request code; instances come only from
 * getDocumentDefines or UNKNOW_TYPE.
 */
package co.alrorex.comm.reconstruction.camera;

import java.util.ArrayList;
import java.util.List;

public final class DocumentDefine {

	public static final DocumentDefine UNKNOW_TYPE = new DocumentDefine("", 0);

	public final String fileType;
	public final int requestCode;
	// No type has a guide dialog (-999: none); every slot offers camera or gallery (classFlag 2).
	public final int dialogTitle = -999, dialogDesc = -999, sampleResource = -999, classFlag = 2;

	private DocumentDefine(String fileType, int requestCode) {
		this.fileType = fileType;
		this.requestCode = requestCode;
	}

	public static List<DocumentDefine> getDocumentDefines(String fileType) {
		List<DocumentDefine> defines = new ArrayList<DocumentDefine>();
		// Salary-card statements of the last three months: one slot a month.
		if ("bank_card_transaction_flow_proof".equals(fileType)) {
			for (int i = 1; i <= 3; i++) {
				// Gives codes 101, 102 and 103; any other fileType, null included, gives an empty
				// list. Each call makes new objects, so compare fields, not identity.
				defines.add(new DocumentDefine(fileType, 100 + i));
			}
		}
		return defines;
	}
}
