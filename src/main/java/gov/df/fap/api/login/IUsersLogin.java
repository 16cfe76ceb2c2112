/*
 * Declares six operations, each taking the servlet request and response, returning Map<String,
 * Object> and declaring Exception, so every caller must catch or rethrow; inputs are read from the
 * request rather than passed as typed parameters.
 */
package gov.df.fap.api.login;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IUsersLogin {

	Map<String, Object> loginsend(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> changeProvince(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> getCaSerial(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> loginMessage(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> loginout(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> getUserNameByCode(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
