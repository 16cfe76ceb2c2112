/*
 * Backs the role-page and link settings screens: lists roles, pages, users, portlets and published
 * menus, and adds, edits or removes role-page pairs. Writes report "success" or "failure" through
 * flag, which looks only at the affected row count. Link and shortcut changes are handed to
 * IPortalService, and this class only turns its boolean answer into a reply.
 */
package gov.df.fap.service.portal;

import gov.df.fap.api.portal.IPortalService;
import gov.df.fap.api.portal.IPortalSettingService;
import gov.df.fap.api.role.IRoleDfService;
import gov.df.fap.service.BaseService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 门户设置：角色页面、页面配置、门户链接、发布的菜单与快捷通道
 */
@Service
public class PortalSettingService extends BaseService implements IPortalSettingService {

	@Autowired
	private IPortalService portalService;

	@Autowired
	private IRoleDfService roleService;

	public Map<String, Object> getPublishMenuByRole(HttpServletRequest request, HttpServletResponse response) {
		// Only menus this role has published (is_publish=1) are returned, in display order.
		return success(query("select m.* from sys_menu m join sys_role_menu rm on rm.menu_id=m.menu_id where rm.role_id=? and rm.is_publish=1 order by m.disp_order",
				param(request, "role_id")));
	}

	public Map<String, Object> getAllRoles(HttpServletRequest request) {
		// The request is passed on as is, unlike PortalSetting2Service, which passes null.
		return roleService.getAllRole(request, null);
	}

	public List getPageSelect(HttpServletRequest request) {
		return query("select * from portal_page order by disp_order");
	}

	public List getRolePage(HttpServletRequest request, HttpServletResponse response) {
		// Each page row carries the role's own page_config for that page.
		return query("select p.*, rp.role_id, rp.page_config from portal_role_page rp join portal_page p on p.page_id=rp.page_id where rp.role_id=? order by p.disp_order",
				param(request, "role_id"));
	}

	public String addRolePage(HttpServletRequest request, HttpServletResponse response) {
		// The insert-select adds a row only when the role exists in sys_role, the page exists in
		// portal_page and the pair is not yet stored; an unknown id or a repeat adds nothing, so
		// the result is "failure".
		return flag(update("insert into portal_role_page (role_id, page_id) select r.role_id, p.page_id from sys_role r, portal_page p where r.role_id=? and p.page_id=?"
				+ " and not exists (select 1 from portal_role_page where role_id=r.role_id and page_id=p.page_id)", param(request, "role_id"), param(request, "page_id")));
	}

	public String editRolePage(HttpServletRequest request, HttpServletResponse response) {
		// Only an existing pair is updated; if the role does not hold the page, no row changes and
		// the result is "failure".
		return flag(update("update portal_role_page set page_config=? where role_id=? and page_id=?", param(request, "page_config"), param(request, "role_id"),
				param(request, "page_id")));
	}

	public String deleteRolePage(HttpServletRequest request, HttpServletResponse response) {
		return flag(update("delete from portal_role_page where role_id=? and page_id=?", param(request, "role_id"), param(request, "page_id")));
	}

	public List getUserName(HttpServletRequest request, HttpServletResponse response) {
		return query("select user_id, user_code, user_name from sys_user order by user_code");
	}

	public List getSelectPgPletId(HttpServletRequest request, HttpServletResponse response) {
		// Portlet ids used on the page by any role, each listed once.
		return jdbc.queryForList("select distinct portlet_id from portal_role_portlet where page_id=?", String.class, param(request, "page_id"));
	}

	public String addLink(HttpServletRequest request, HttpServletResponse response) {
		// Whether a link is created or changed is decided inside portalService.newOrEditLink.
		return portalService.newOrEditLink(request, response) ? "success" : "failure";
	}

	public String editLink(HttpServletRequest request, HttpServletResponse response) {
		// Editing takes the same path as adding.
		return addLink(request, response);
	}

	public List getAllPublishPage(HttpServletRequest request, HttpServletResponse response) {
		// Menus that at least one role has published; exists lists each menu once, however many
		// roles published it.
		return query("select m.* from sys_menu m where exists (select 1 from sys_role_menu rm where rm.menu_id=m.menu_id and rm.is_publish=1) order by m.disp_order");
	}

	public List publishShortCutLink(HttpServletRequest request, HttpServletResponse response) {
		// On failure the result of reply is returned in place of the link list.
		if (!portalService.publishShortCutLink(request, response)) {
			return reply(false, "发布失败");
		}
		// After a successful publish, the currently published shortcut links are returned in
		// display order.
		return query("select * from portal_link where link_type='shortcut' and is_publish=1 order by disp_order");
	}

	private static String flag(int count) {
		return count > 0 ? "success" : "failure";
	}
}
