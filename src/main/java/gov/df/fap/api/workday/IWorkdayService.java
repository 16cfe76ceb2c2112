/*
 * Declares five workday operations, each taking the raw servlet request and response as its only
 * arguments and returning a map keyed by strings.
 */
package gov.df.fap.api.workday;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IWorkdayService {

	Map<String, Object> getAlldate(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getdatebycondition(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> updateDatetype(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getRestDate(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> updateDatetype2(HttpServletRequest request, HttpServletResponse response);
}
