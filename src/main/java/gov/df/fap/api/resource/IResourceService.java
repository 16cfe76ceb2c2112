/*
 * Declares six operations, each taking the servlet request and response and returning Map<String,
 * Object>; none declares a checked exception. None takes a typed parameter, so what each operation
 * acts on has to be carried in the request.
 */
package gov.df.fap.api.resource;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IResourceService {

	Map<String, Object> addResourceMenu(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> delResourceMenu(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> changeResRemark(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> queryResByRole(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> changeResCheck(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> changeAllResCheck(HttpServletRequest request, HttpServletResponse response);
}
