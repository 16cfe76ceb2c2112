/*
 * Declares one call, getlog, that returns a Map<String, Object> and declares no checked exception.
 */
package gov.df.fap.api.operationlog;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IOpLogService {

	Map<String, Object> getlog(HttpServletRequest request, HttpServletResponse response);
}
