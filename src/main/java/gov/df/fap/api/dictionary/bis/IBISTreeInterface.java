/*
 * Declares one lookup that takes a string-keyed condition map, returns a raw List and may throw
 * Exception.
 */
package gov.df.fap.api.dictionary.bis;

import java.util.List;
import java.util.Map;

public interface IBISTreeInterface {

	List getBisTree(Map<String, Object> condition) throws Exception;
}
