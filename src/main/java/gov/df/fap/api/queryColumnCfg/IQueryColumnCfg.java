/*
 * Declares four operations that take the servlet request and response and return Map<String,
 * Object>, with no checked exception; getAllQueryColumn and getAllQueryColumns differ only by a
 * trailing s.
 */
package gov.df.fap.api.queryColumnCfg;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IQueryColumnCfg {

	Map<String, Object> getAllQueryColumn(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getAllQueryColumns(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> saveQueryColumn(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> delQueryColumn(HttpServletRequest request, HttpServletResponse response);
}
