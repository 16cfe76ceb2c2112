/*
 * Declares thirteen operations with three result types: Map<String, Object> for two, raw Lists for
 * six, and a bare String for addRolePage, editRolePage, deleteRolePage, addLink and editLink.
 * getAllRoles and getPageSelect take only the request, and none declares a checked exception.
 */
package gov.df.fap.api.portal;

import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IPortalSettingService {

	Map<String, Object> getPublishMenuByRole(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getAllRoles(HttpServletRequest request);

	List getPageSelect(HttpServletRequest request);

	List getRolePage(HttpServletRequest request, HttpServletResponse response);

	String addRolePage(HttpServletRequest request, HttpServletResponse response);

	String editRolePage(HttpServletRequest request, HttpServletResponse response);

	String deleteRolePage(HttpServletRequest request, HttpServletResponse response);

	List getUserName(HttpServletRequest request, HttpServletResponse response);

	List getSelectPgPletId(HttpServletRequest request, HttpServletResponse response);

	String addLink(HttpServletRequest request, HttpServletResponse response);

	String editLink(HttpServletRequest request, HttpServletResponse response);

	List getAllPublishPage(HttpServletRequest request, HttpServletResponse response);

	/**
	 * Has the same name as IPortalService.publishShortCutLink but returns a raw List instead of a
	 * boolean, so the two are not interchangeable.
	 */
	List publishShortCutLink(HttpServletRequest request, HttpServletResponse response);
}
