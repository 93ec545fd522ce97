/* Stand-in for the W3i offer SDK's message dialog (not served): only the type. */
package com.w3i.offerwall.dialogs.custom;

public class MessageDialog {
}
