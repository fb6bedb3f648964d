/*
 * Joins a fixed troubleshooting page address and the given anchor into one link through
 * TextFormat.concat.
 */
package troubleshooting;

import text.TextFormat;

public abstract class TroubleshootingUrls {
	
	public static String createUrl(String anchor) {
		return TextFormat.concat(
				"https://github.com/google/gson/blob/main/Troubleshooting.md#",
				anchor);
	}
	
}
