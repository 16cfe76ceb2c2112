/*
 * Declares one call that takes the servlet request and response and returns a Map<String, Object>,
 * with no checked exception.
 */
package gov.df.fap.api.role;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IRoleDfService {

	Map<String, Object> getAllRole(HttpServletRequest request, HttpServletResponse response);
}
