/*
 * Builder collects texts into a Bundle of arguments and shows the fragment; onCreateDialog turns
 * them into a list dialog with a negative button. The listener hears an item tap, then onDismiss
 * with whether the sheet was cancelled.
 */
package co.alrorex.comm.witget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/** A pop-up of choices with a cancel button. */
public class ActionSheet extends DialogFragment {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	// Not kept when the screen is recreated; the texts are, in the arguments.
	private ActionSheetListener listener;
	/**
	 * true until an item is tapped, so a dismiss by the negative button, back or an outside tap
	 * reports isCancel true.
	 */
	private boolean cancel = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		// The context is unused.
		return new Builder(fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setItems(args.getStringArray("items"), (d, which) -> {
					// Set before the listener is called; the list dialog then closes itself, so
					// onDismiss reports false.
					cancel = false;
					if (listener != null) {
						listener.onOtherButtonClick(this, which);
					}
				})
				.setNegativeButton(args.getString("cancel"), null)
				.create();
		// false if setCancelableOnTouchOutside was never called.
		dialog.setCanceledOnTouchOutside(args.getBoolean("outside"));
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onDismiss(this, cancel);
		}
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private final Bundle args = new Bundle();
		private ActionSheetListener listener;

		/**
		 * Only createBuilder makes builders, as the constructor is package-private.
		 */
		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			args.putString("cancel", title);
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			args.putStringArray("items", titles);
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			args.putBoolean("outside", cancelable);
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			sheet.setArguments(args);
			sheet.listener = listener;
			// The fragment is added by an asynchronous transaction, so the dialog appears after
			// this returns.
			sheet.show(fragmentManager, "ActionSheet");
			return sheet;
		}
	}
}
