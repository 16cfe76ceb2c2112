/*
 * Declares two calls that take the servlet request and response: one returns a Map<String, Object>
 * and the other a raw List, and neither declares a checked exception.
 */
package gov.df.fap.api.portal;

import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ICAValidateService {

	Map<String, Object> checkCAValidate(HttpServletRequest request, HttpServletResponse response);

	List getUserByCaSerialNoService(HttpServletRequest request, HttpServletResponse response);
}
