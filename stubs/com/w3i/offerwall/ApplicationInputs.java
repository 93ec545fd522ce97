/* Stand-in for the W3i offer SDK's application inputs (not served): keeps what is set on it. */
package com.w3i.offerwall;

public class ApplicationInputs {
	private int AppId;
	private String ApplicationName;
	private String PackageName;
	private String PublisherUserId;

	public int getAppId() {
		return AppId;
	}

	public void setAppId(int inAppId) {
		AppId = inAppId;
	}

	public void setApplicationName(String inName) {
		ApplicationName = inName;
	}

	public void setPackageName(String inPackageName) {
		PackageName = inPackageName;
	}

	public void setPublisherUserId(String inUserId) {
		PublisherUserId = inUserId;
	}
}
