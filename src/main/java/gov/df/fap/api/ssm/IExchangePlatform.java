/*
 * Declares one read that takes a table and a json string and returns rows as a list of
 * string-to-string maps.
 */
package gov.df.fap.api.ssm;

import java.util.List;
import java.util.Map;

public interface IExchangePlatform {

	List<Map<String, String>> readData(String table, String json);
}
