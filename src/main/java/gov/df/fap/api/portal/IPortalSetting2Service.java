/*
 * Declares ten operations that return Map<String, Object>. getAllRole and rolePageSetting take no
 * arguments, pageUpdate and articleInit take only the request, and the other six take both request
 * and response. None declares a checked exception.
 */
package gov.df.fap.api.portal;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IPortalSetting2Service {

	Map<String, Object> getAllRole();

	Map<String, Object> rolePageSetting();

	Map<String, Object> pageUpdate(HttpServletRequest request);

	Map<String, Object> roleMenuInit(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> roleMenuPubInit(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> menuUpdate(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> menuPagePortlet(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> menuToPagePortlet(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> menuDeletePublishMenu(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> articleInit(HttpServletRequest request);
}
