/*
 * Declares six operations that take the servlet request and response and return Map<String,
 * Object>. Only doBatchGenCCID declares a checked Exception, so only its callers must catch or
 * rethrow; the other five need no such handling.
 */
package gov.df.fap.api.genCCID;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IGenCCIDService {

	Map<String, Object> initCOAGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getRightCloumn(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getRightCloumnData(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> doBatchGenCCID(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> checkCCID(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getCoaInitInfo(HttpServletRequest request, HttpServletResponse response);
}
