package ixveTec.modules.share.utils;

import java.awt.Dialog;

/**
 * A handle that closes a dialog, and through the handle it wraps, that one's too. Either part
 * may be null.
 */
public class CloseDialog {

	private final CloseDialog closeDialog;
	private final Dialog dialog;

	public CloseDialog(Dialog dialog) {
		this(null, dialog);
	}

	public CloseDialog(CloseDialog closeDialog, Dialog dialog) {
		this.closeDialog = closeDialog;
		this.dialog = dialog;
	}

	public void ok() {
		if (dialog != null) {
			dialog.setVisible(false);
		}
		if (closeDialog != null) {
			closeDialog.ok();
		}
	}
}
