/* Stand-in for the W3i offer SDK's featured offer dialog (not served): only the type. */
package com.w3i.offerwall.dialogs.custom;

public class FeaturedOfferDialog {
}
