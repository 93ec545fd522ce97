/* Stand-in for the W3i offer SDK's currency balance (not served): only the type. */
package com.w3i.offerwall.business;

public class Balance {
}
