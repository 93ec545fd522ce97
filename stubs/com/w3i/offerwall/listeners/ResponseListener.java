/* Stand-in for the W3i offer SDK's response listener (not served). */
package com.w3i.offerwall.listeners;

public interface ResponseListener {
	void onComplete(boolean inDidSucceed);
}
