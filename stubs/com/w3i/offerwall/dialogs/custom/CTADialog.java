/* Stand-in for the W3i offer SDK's call-to-action dialog (not served): a plain Dialog. */
package com.w3i.offerwall.dialogs.custom;

import android.app.Dialog;
import android.content.Context;

public class CTADialog extends Dialog {
	public CTADialog(Context inContext) {
		super(inContext);
	}

	public void onOrientationChange() {
	}
}
