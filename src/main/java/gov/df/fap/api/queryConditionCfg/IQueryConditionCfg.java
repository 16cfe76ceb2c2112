/*
 * Declares five operations, each taking the servlet request and response, returning Map<String,
 * Object> and declaring no checked exception, so every outcome, failure included, reaches the
 * caller through the map or an unchecked exception.
 */
package gov.df.fap.api.queryConditionCfg;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IQueryConditionCfg {

	Map<String, Object> getQueryScheme(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> genExpression(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> saveQuery(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> deleteQuery(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> checkQueryName(HttpServletRequest request, HttpServletResponse response);
}
