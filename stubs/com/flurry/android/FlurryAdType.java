/* Stand-in for Flurry's ad type (not served): only the type that FlurryAdListener.shouldDisplayAd names. */
package com.flurry.android;

public enum FlurryAdType {
}
