/*
 * Declares six operations that take the servlet request and response and return a Map<String,
 * Object>, so results travel as string-keyed values rather than typed objects; none of them
 * declares a checked exception.
 */
package gov.df.fap.api.agencymb;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IAgencyMbService {

	Map<String, Object> agencytree(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> mbGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> insertAgencyMb(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> upAgencyMb(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> delAgencyMb(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> AgencyMbTree(HttpServletRequest request, HttpServletResponse response);
}
