/*
 * Declares one call that checks a list of CheckElementDTO against elementcode, rg_code and year,
 * and returns a string-keyed map.
 */
package gov.df.fap.api.checkElement;

import java.util.List;
import java.util.Map;

public interface ICheckElementService {

	Map<String, Object> checkElement(String elementcode, List<CheckElementDTO> checkElements, String rg_code, String year);
}
