/*
 * Declares the same row-read shape as IExchangePlatform, except that its second argument is named
 * condition.
 */
package gov.df.fap.api.ssm;

import java.util.List;
import java.util.Map;

public interface IPlatformTemp {

	List<Map<String, String>> readData(String table, String condition);
}
