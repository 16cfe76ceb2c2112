/*
 * Serves the portal settings screens that give a role its pages, menus, published menus, portlets
 * on a page and help-centre articles, through link tables keyed by role_id. Reads return query
 * rows wrapped by success. Saves take a JSON array parameter and turn it into id strings with ids,
 * then either diff it against the stored set (replace) or delete and reinsert. The class is
 * @Transactional, so the deletes and inserts of one public call commit or roll back together.
 * Publishing only flips is_publish on an existing sys_role_menu grant, so a menu must be granted
 * to the role before it can be published.
 */
package gov.df.fap.service.portal;

import gov.df.fap.api.portal.IPortalSetting2Service;
import gov.df.fap.api.role.IRoleDfService;
import gov.df.fap.service.BaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 门户设置：页面授权、菜单授权与发布、页面下 portlet 授权、帮助中心授权
 */
@Service
@Transactional
public class PortalSetting2Service extends BaseService implements IPortalSetting2Service {

	/**
	 * Menus granted to the role, joined so that only granted menus appear, each with its
	 * is_publish flag; shared by roleMenuPubInit and menuPagePortlet.
	 */
	private static final String ROLE_MENUS = "select m.*, rm.is_publish from sys_menu m join sys_role_menu rm on rm.menu_id=m.menu_id where rm.role_id=? order by m.disp_order";

	@Autowired
	private IRoleDfService roleService;

	public Map<String, Object> getAllRole() {
		// Both arguments are null; the getAllRole shown in RoleDfService ignores them and lists
		// every role.
		return roleService.getAllRole(null, null);
	}

	public Map<String, Object> rolePageSetting() {
		Map<String, Object> data = new HashMap<String, Object>();
		// Only the data entry of the role service's result map is kept, so the screen gets the
		// role rows without the outer wrapper.
		data.put("roles", getAllRole().get("data"));
		data.put("pages", query("select * from portal_page order by disp_order"));
		// Every role-page pair for every role, so the client can mark which pages each role
		// already holds.
		data.put("role_pages", query("select role_id, page_id from portal_role_page"));
		return success(data);
	}

	public Map<String, Object> pageUpdate(HttpServletRequest request) {
		return replace("portal_role_page", "page_id", param(request, "role_id"), ids(request, "pages", "page_id"));
	}

	public Map<String, Object> roleMenuInit(HttpServletRequest request, HttpServletResponse response) {
		// The role filter sits in the join condition rather than a where clause, so every menu is
		// listed and checked is 1 only for menus this role holds.
		return success(query("select m.*, case when rm.menu_id is null then 0 else 1 end checked from sys_menu m"
				+ " left join sys_role_menu rm on rm.menu_id=m.menu_id and rm.role_id=? order by m.disp_order", param(request, "role_id")));
	}

	public Map<String, Object> roleMenuPubInit(HttpServletRequest request, HttpServletResponse response) {
		return success(query(ROLE_MENUS, param(request, "role_id")));
	}

	/** is_publish=1 时替换已发布的菜单，否则替换授权的菜单 */
	public Map<String, Object> menuUpdate(HttpServletRequest request, HttpServletResponse response) {
		String roleId = param(request, "role_id");
		List<String> ids = ids(request, "menus", "menu_id");
		// Any value other than "1", including a missing parameter, saves grants rather than
		// publish flags.
		if (!"1".equals(param(request, "is_publish"))) {
			return replace("sys_role_menu", "menu_id", roleId, ids);
		}
		// All of the role's flags are cleared first and then the chosen ones are set; an id the
		// role has not been granted matches no row and is passed over, yet it is still echoed in
		// the result.
		update("update sys_role_menu set is_publish=0 where role_id=?", roleId);
		for (String id : ids) {
			update("update sys_role_menu set is_publish=1 where role_id=? and menu_id=?", roleId, id);
		}
		return success(ids);
	}

	public Map<String, Object> menuPagePortlet(HttpServletRequest request, HttpServletResponse response) {
		String roleId = param(request, "role_id");
		Map<String, Object> data = new HashMap<String, Object>();
		// Portlet ids granted to this role on this one page, alongside all menus the role holds.
		data.put("portlets", jdbc.queryForList("select portlet_id from portal_role_portlet where role_id=? and page_id=?", String.class, roleId,
				param(request, "page_id")));
		data.put("menus", query(ROLE_MENUS, roleId));
		return success(data);
	}

	public Map<String, Object> menuToPagePortlet(HttpServletRequest request, HttpServletResponse response) {
		String roleId = param(request, "role_id");
		String pageId = param(request, "page_id");
		List<String> ids = ids(request, "portlets", "portlet_id");
		// The role's portlets on this page are replaced wholesale: all rows are deleted, then one
		// row is inserted per id.
		update("delete from portal_role_portlet where role_id=? and page_id=?", roleId, pageId);
		for (String id : ids) {
			update("insert into portal_role_portlet (role_id, page_id, portlet_id) values (?,?,?)", roleId, pageId, id);
		}
		return success(ids);
	}

	/** 取消发布主页菜单及其已发布的下级菜单 */
	public Map<String, Object> menuDeletePublishMenu(HttpServletRequest request, HttpServletResponse response) {
		String menuId = param(request, "menu_id");
		// The subquery reaches only direct children (parent_id equal to the menu), not deeper
		// levels; the result is the number of rows unpublished.
		return success(update("update sys_role_menu set is_publish=0 where role_id=? and is_publish=1 and (menu_id=? or menu_id in (select menu_id from sys_menu where parent_id=?))",
				param(request, "role_id"), menuId, menuId));
	}

	public Map<String, Object> articleInit(HttpServletRequest request) {
		// Articles are listed newest first; as in roleMenuInit, the left join keeps every article
		// and checked marks the ones this role holds.
		return success(query("select a.article_id, a.title, a.author, a.publish_time, case when ra.article_id is null then 0 else 1 end checked from portal_article a"
				+ " left join portal_role_article ra on ra.article_id=a.article_id and ra.role_id=? order by a.publish_time desc", param(request, "role_id")));
	}

	/** 以 ids 替换角色在表中的一列，保留仍在其中的行 */
	private Map<String, Object> replace(String table, String column, String roleId, List<String> ids) {
		// Table and column are fixed strings from this class. For stored [a, b] and requested [b,
		// c], a is deleted, c is inserted and b's row is left untouched, so unchanged grants keep
		// their rows.
		List<String> old = jdbc.queryForList("select " + column + " from " + table + " where role_id=?", String.class, roleId);
		for (String id : old) {
			if (!ids.contains(id)) {
				update("delete from " + table + " where role_id=? and " + column + "=?", roleId, id);
			}
		}
		for (String id : ids) {
			if (!old.contains(id)) {
				update("insert into " + table + " (role_id, " + column + ") values (?,?)", roleId, id);
			}
		}
		return success(ids);
	}

	/**
	 * A row without the column yields the string "null", because String.valueOf turns a null value
	 * into that text.
	 */
	private static List<String> ids(HttpServletRequest request, String name, String column) {
		List<String> ids = new ArrayList<String>();
		for (Map<String, Object> row : parseRows(param(request, name))) {
			ids.add(String.valueOf(row.get(column)));
		}
		return ids;
	}
}
