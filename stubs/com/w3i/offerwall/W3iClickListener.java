/* Stand-in for the W3i offer SDK's dialog listener (not served). */
package com.w3i.offerwall;

public interface W3iClickListener {
	void onClick(boolean inYes);
}
