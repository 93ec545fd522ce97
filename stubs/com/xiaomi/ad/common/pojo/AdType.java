/* Stand-in for the Mimo ad SDK's ad types (not served): the one that the news feed asks for. */
package com.xiaomi.ad.common.pojo;

public enum AdType {
	AD_STANDARD_NEWSFEED
}
