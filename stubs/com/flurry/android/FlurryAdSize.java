/* Stand-in for Flurry's ad sizes (not served): the three that UnityFlurryBridge asks for. */
package com.flurry.android;

public enum FlurryAdSize {
	BANNER_TOP, BANNER_BOTTOM, FULLSCREEN
}
