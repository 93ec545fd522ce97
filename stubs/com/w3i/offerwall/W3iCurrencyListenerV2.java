/* Stand-in for the W3i offer SDK's currency listener (not served). */
package com.w3i.offerwall;

import com.w3i.offerwall.business.Balance;

import java.util.List;

public interface W3iCurrencyListenerV2 {
	void onRedeem(String inReceiptId, List<Balance> inBalances);
}
