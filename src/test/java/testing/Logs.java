/*
 * Reads Robolectric's captured log for one tag and keeps only the message texts, in the order they
 * were logged.
 */
package testing;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The messages logged under one tag: what the stand-ins and the replacement report. */
public class Logs {
	public static List<String> of(String inTag) {
		return ShadowLog.getLogsForTag(inTag).stream().map(item -> item.msg).collect(Collectors.toList());
	}
}
