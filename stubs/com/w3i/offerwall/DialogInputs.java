/* Stand-in for the W3i offer SDK's dialog inputs (not served): the texts of a yes/no dialog. */
package com.w3i.offerwall;

public class DialogInputs {
	String Message = "Would you like to go ahead?";
	String YesText = "Yes";
	String NoText = "No";
}
