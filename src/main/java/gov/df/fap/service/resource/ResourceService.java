/*
 * Manages buttons under menus (sys_menu_res) and which roles hold them (sys_role_res). The class
 * is @Transactional, so each delete and the insert that follows it commit together. done turns an
 * affected row count into success with the id, or into a failure saying the button does not exist.
 */
package gov.df.fap.service.resource;

import gov.df.fap.api.resource.IResourceService;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 菜单按钮及其角色授权
 */
@Service
@Transactional
public class ResourceService extends BaseService implements IResourceService {

	/** 无 res_id 时在 menu_id 下新增，否则修改 */
	public Map<String, Object> addResourceMenu(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> row = paramMap(request);
		// The choice is made on the request parameter; an empty res_id inserts a new button row.
		if (StringUtil.isEmpty(param(request, "res_id"))) {
			return success(insertNew("sys_menu_res", "res_id", row));
		}
		// A res_id that matches no row updates nothing and is reported as a missing button.
		return done(updateById("sys_menu_res", "res_id", row), row.get("res_id"));
	}

	public Map<String, Object> delResourceMenu(HttpServletRequest request, HttpServletResponse response) {
		String resId = param(request, "res_id");
		// Role grants are removed before the button itself, so no sys_role_res row is left
		// pointing at a deleted button.
		update("delete from sys_role_res where res_id=?", resId);
		return done(update("delete from sys_menu_res where res_id=?", resId), resId);
	}

	public Map<String, Object> changeResRemark(HttpServletRequest request, HttpServletResponse response) {
		String resId = param(request, "res_id");
		return done(update("update sys_menu_res set remark=? where res_id=?", param(request, "remark"), resId), resId);
	}

	public Map<String, Object> queryResByRole(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select r.*, case when rr.res_id is null then 0 else 1 end checked from sys_menu_res r"
				+ " left join sys_role_res rr on rr.res_id=r.res_id and rr.role_id=? where r.menu_id=? order by r.disp_order, r.res_code",
				param(request, "role_id"), param(request, "menu_id")));
	}

	/** checked 为 1 或 true 时授予，否则收回 */
	public Map<String, Object> changeResCheck(HttpServletRequest request, HttpServletResponse response) {
		String roleId = param(request, "role_id");
		String resId = param(request, "res_id");
		// Deleting first makes a repeated grant leave exactly one row. The insert-select adds
		// nothing for an unknown res_id, which done reports as a failure.
		update("delete from sys_role_res where role_id=? and res_id=?", roleId, resId);
		return checked(request) ? done(update("insert into sys_role_res (role_id, res_id) select ?, res_id from sys_menu_res where res_id=?", roleId, resId), resId)
				: success(resId);
	}

	public Map<String, Object> changeAllResCheck(HttpServletRequest request, HttpServletResponse response) {
		String roleId = param(request, "role_id");
		String menuId = param(request, "menu_id");
		// Every grant the role holds on this menu's buttons is removed, then re-added for all of
		// them when checked.
		update("delete from sys_role_res where role_id=? and res_id in (select res_id from sys_menu_res where menu_id=?)", roleId, menuId);
		if (checked(request)) {
			update("insert into sys_role_res (role_id, res_id) select ?, res_id from sys_menu_res where menu_id=?", roleId, menuId);
		}
		return success(menuId);
	}

	private static boolean checked(HttpServletRequest request) {
		String checked = param(request, "checked");
		// Only the exact strings "1" and "true" grant; "TRUE", "0" or a missing value revoke.
		return "1".equals(checked) || "true".equals(checked);
	}

	private static Map<String, Object> done(int count, Object id) {
		return count > 0 ? success(id) : failure("按钮不存在");
	}
}
