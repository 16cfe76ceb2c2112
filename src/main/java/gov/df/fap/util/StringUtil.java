/*
 * Null and emptiness checks for strings; isNull also treats whitespace-only text as empty.
 */
package gov.df.fap.util;

public class StringUtil {

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
