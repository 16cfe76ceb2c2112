/*
 * Declares three operations that take the servlet request and response and return Map<String,
 * Object>; none declares a checked exception or takes a typed parameter.
 */
package gov.df.fap.api.subsystem;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Isubsystem {

	Map<String, Object> getSubsystemInfo(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> deleSubsystemInfo(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> updSubsystemInfo(HttpServletRequest request, HttpServletResponse response);
}
