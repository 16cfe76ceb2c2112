/*
 * Serves the portal home page from the session user set at login. When no session user exists,
 * role and user code fall back to request parameters. Region, year, role and agency switches
 * change fields on the session UserDTO, so later menu, to-do and figure queries follow them.
 * Home-page figures are summed in the session region and year, and narrowed to the session agency
 * when one is set. Link maintenance keeps portal_link and its portal_link_portlet rows together.
 */
package gov.df.fap.service.portal;

import gov.df.fap.api.portal.IPortalService;
import gov.df.fap.bean.user.UserDTO;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 门户：首页、会话切换、菜单、常用操作、待办、首页数据、门户链接
 */
@Service
public class PortalService extends BaseService implements IPortalService {

	/**
	 * Shared tail for the to-do queries. Configs with no role apply to everyone and the rest only
	 * to the given role, which is bound as the last parameter.
	 */
	private static final String DEALING = " from portal_dealing_config c left join sys_menu m on m.menu_id=c.menu_id"
			+ " where c.role_id is null or c.role_id=? order by c.disp_order, c.config_id";

	/**
	 * Selects the roles a user code holds; callers append an ordering or a role filter.
	 */
	private static final String ROLES = "select r.role_id, r.role_code, r.role_name from sys_user_role ur join sys_role r on r.role_id=ur.role_id"
			+ " join sys_user u on u.user_id=ur.user_id where u.user_code=?";

	/** 会话的角色，无会话时取参数 role_id */
	private static String roleId(HttpServletRequest request) {
		UserDTO user = user(request);
		return user != null ? user.getRole_id() : param(request, "role_id");
	}

	/** 会话的用户编码，无会话时取参数 user_code */
	private static String userCode(HttpServletRequest request) {
		UserDTO user = user(request);
		return user != null ? user.getUser_code() : param(request, "user_code");
	}

	private List<Map<String, Object>> roles(String userCode) {
		return query(ROLES + " order by r.role_code", userCode);
	}

	public Map<String, Object> getYearRgcode(HttpServletRequest request, HttpServletResponse response) {
		// The region name comes from a left join, so an unknown region still returns the row, with
		// a null name.
		List<Map<String, Object>> rows = query("select u.set_year, u.rg_code, r.rg_name from sys_user u left join sys_region r on r.rg_code=u.rg_code"
				+ " where u.user_code=?", param(request, "user_code"));
		if (rows.isEmpty()) {
			return failure("用户不存在");
		}
		UserDTO user = user(request);
		// Resets the session year and region to the user's stored defaults, undoing earlier
		// switches.
		if (user != null) {
			user.setSet_year((String) rows.get(0).get("set_year"));
			user.setRg_code((String) rows.get(0).get("rg_code"));
		}
		return success(rows.get(0));
	}

	public boolean getCAConfig(HttpServletRequest request, HttpServletResponse response) {
		// ca_serial<>'' also excludes null serials, because a comparison with null is never true.
		return jdbc.queryForObject("select count(*) from sys_user where user_code=? and ca_serial<>'' and is_ca=1", Integer.class,
				param(request, "user_code")) > 0;
	}

	public Map<String, Object> initIndex(HttpServletRequest request, HttpServletResponse response) throws Exception {
		UserDTO user = user(request);
		if (user == null) {
			throw new IllegalStateException(NO_SESSION);
		}
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("user_code", user.getUser_code());
		data.put("user_name", user.getUser_name());
		data.put("rg_code", user.getRg_code());
		// Gives null when the region has no row, where queryForObject would throw.
		data.put("rg_name", jdbc.queryForList("select rg_name from sys_region where rg_code=?", String.class, user.getRg_code()).stream().findFirst().orElse(null));
		data.put("set_year", user.getSet_year());
		data.put("role_id", user.getRole_id());
		data.put("roles", roles(user.getUser_code()));
		// Reuses the to-do query so the badge count matches the to-do list.
		data.put("dealing_count", getDealingThing(request, response).get("total"));
		return success(data);
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> initBudget(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// initIndex throws without a session, so this does too. The budget figures are added
		// inside the data map.
		Map<String, Object> map = initIndex(request, response);
		((Map<String, Object>) map.get("data")).put("budget", getBudget(request, response).get("data"));
		return map;
	}

	public Map<String, Object> getMenuByRole(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select m.menu_id, m.menu_code, m.menu_name, m.parent_id, m.url, m.disp_order from sys_menu m"
				+ " join sys_role_menu rm on rm.menu_id=m.menu_id where rm.role_id=? and m.enabled=1 order by m.disp_order, m.menu_code", roleId(request)));
	}

	public Map<String, Object> getPortalSettingMenu(HttpServletRequest request, HttpServletResponse response) {
		// coalesce turns a null role into '', so links with no role are shown to every role.
		return success(query("select * from portal_link where is_publish=1 and coalesce(role_id,'') in ('',?) order by disp_order, link_name", roleId(request)));
	}

	public Map<String, Object> registerPwd(HttpServletRequest request, HttpServletResponse response) {
		String password = param(request, "new_password");
		if (StringUtil.isEmpty(password)) {
			return failure("新密码为空");
		}
		// Zero updated rows means the old password did not match.
		return changePassword(request, userCode(request), password) == 0 ? failure("原密码错误") : success(null);
	}

	public Map<String, Object> registerPwdWrongRecord(HttpServletRequest request, HttpServletResponse response) {
		String userCode = userCode(request);
		// The increment runs in SQL and treats null as 0. A zero update count means no such user.
		if (update("update sys_user set wrong_count=coalesce(wrong_count,0)+1 where user_code=?", userCode) == 0) {
			return failure("用户不存在");
		}
		return success(jdbc.queryForObject("select wrong_count from sys_user where user_code=?", Integer.class, userCode));
	}

	public Map<String, Object> switchRole(HttpServletRequest request, HttpServletResponse response) {
		return success(roles(userCode(request)));
	}

	public Map<String, Object> switchRoleConfirm(HttpServletRequest request, HttpServletResponse response) {
		// ROLES plus a role filter, so only a role the user actually holds can be chosen.
		return switchTo(request, (user, row) -> user.setRole_id((String) row.get("role_id")), "用户无此角色", ROLES + " and r.role_id=?",
				userCode(request), param(request, "role_id"));
	}

	public Map<String, Object> switchAgencyConfirm(HttpServletRequest request, HttpServletResponse response) {
		// The agency must exist as an AGENCY element value; its chr_code becomes the session
		// agency.
		return switchTo(request, (user, row) -> user.setAgency_code((String) row.get("chr_code")), "单位不存在",
				"select chr_code, chr_name from ele_value where ele_code='AGENCY' and chr_code=?", param(request, "agency_code"));
	}

	public Map<String, Object> getUserSetyear(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> map = success(query("select set_year, year_name from sys_year order by set_year"));
		map.put("set_year", setYear(request));
		return map;
	}

	public Map<String, Object> getUserRgcode(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> map = success(query("select rg_code, rg_name, parent_code from sys_region where enabled=1 order by rg_code"));
		map.put("rg_code", rgCode(request));
		return map;
	}

	public Map<String, Object> switchRgcodeConfirm(HttpServletRequest request, HttpServletResponse response) {
		// The cross join yields a row only when both the region and the year exist. For example, a
		// valid region with an unknown year gives no row.
		return switchTo(request, (user, row) -> {
			user.setRg_code((String) row.get("rg_code"));
			user.setSet_year((String) row.get("set_year"));
		}, "区划或年度不存在", "select r.rg_code, r.rg_name, y.set_year from sys_region r, sys_year y where r.rg_code=? and y.set_year=?",
				param(request, "rg_code"), param(request, "set_year"));
	}

	public Map<String, Object> getCommonOperation(HttpServletRequest request, HttpServletResponse response) {
		UserDTO user = user(request);
		// Common operations belong to each user and are ordered like the menu.
		return user == null ? failure(NO_SESSION) : success(query("select m.menu_id, m.menu_name, m.url from portal_common_operation c"
				+ " join sys_menu m on m.menu_id=c.menu_id where c.user_id=? order by m.disp_order, m.menu_code", user.getUser_id()));
	}

	public Map<String, Object> getAllCommonOperation(HttpServletRequest request, HttpServletResponse response) {
		UserDTO user = user(request);
		// Offers the session role's enabled menus that are not yet among the user's common
		// operations.
		return user == null ? failure(NO_SESSION) : success(query("select m.menu_id, m.menu_name, m.url from sys_menu m join sys_role_menu rm on rm.menu_id=m.menu_id"
				+ " where rm.role_id=? and m.enabled=1 and m.menu_id not in (select menu_id from portal_common_operation where user_id=?)"
				+ " order by m.disp_order, m.menu_code", user.getRole_id(), user.getUser_id()));
	}

	public Map<String, Object> addToCommonOperation(HttpServletRequest request, HttpServletResponse response) {
		UserDTO user = user(request);
		if (user == null) {
			return failure(NO_SESSION);
		}
		// The not-exists guard makes a repeated add do nothing, so each menu appears at most once
		// per user.
		update("insert into portal_common_operation (user_id, menu_id) select ?, ? where not exists (select 1 from portal_common_operation"
				+ " where user_id=? and menu_id=?)", user.getUser_id(), param(request, "menu_id"), user.getUser_id(), param(request, "menu_id"));
		return success(null);
	}

	public Map<String, Object> removeCommonOperation(HttpServletRequest request, HttpServletResponse response) {
		UserDTO user = user(request);
		if (user == null) {
			return failure(NO_SESSION);
		}
		update("delete from portal_common_operation where user_id=? and menu_id=?", user.getUser_id(), param(request, "menu_id"));
		return success(null);
	}

	public Map<String, Object> getDealingThing(HttpServletRequest request, HttpServletResponse response) {
		String roleId = roleId(request);
		// Counts open items per config for the role, region and year. roleId is bound twice: once
		// in the count and once in DEALING.
		List<Map<String, Object>> rows = query("select c.*, m.menu_name, m.url, (select count(*) from portal_dealing_item i where i.config_id=c.config_id"
				+ " and i.role_id=? and i.rg_code=? and i.set_year=? and i.is_done=0) dealing_count" + DEALING, roleId, rgCode(request), setYear(request), roleId);
		long total = 0;
		for (Map<String, Object> row : rows) {
			// Sums the counts as a long, e.g. configs with 2 and 5 open items give a total of 7.
			total += ((Number) row.get("dealing_count")).longValue();
		}
		Map<String, Object> map = success(rows);
		map.put("total", total);
		return map;
	}

	public Map<String, Object> getDealingConig(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from portal_dealing_config order by disp_order, config_id"));
	}

	public Map<String, Object> getDealingConfigMenu(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select c.*, m.menu_name, m.url" + DEALING, roleId(request)));
	}

	/** 首页数据：会话区划、年度（会话有单位时加单位）下的查询 */
	private List<Map<String, Object>> figures(HttpServletRequest request, String select, String table, String tail) {
		UserDTO user = user(request);
		// Region and year are always the first parameters and agency the third, so tail must not
		// add parameters.
		List<Object> args = new ArrayList<Object>(Arrays.asList(rgCode(request), setYear(request)));
		String sql = "select " + select + " from " + table + " where rg_code=? and set_year=?";
		if (user != null && !StringUtil.isEmpty(user.getAgency_code())) {
			sql += " and agency_code=?";
			args.add(user.getAgency_code());
		}
		return query(sql + tail, args.toArray());
	}

	private BigDecimal budgetTotal(HttpServletRequest request) {
		// A sum without grouping returns one row even when nothing matches, and coalesce makes it
		// 0, so get(0) always exists.
		return (BigDecimal) figures(request, "coalesce(sum(bi_amount),0) amount", "budget_interface_temp", "").get(0).get("amount");
	}

	public Map<String, Object> getBudget(HttpServletRequest request, HttpServletResponse response) {
		BigDecimal budget = budgetTotal(request);
		BigDecimal used = (BigDecimal) figures(request, "coalesce(sum(amount),0) amount", "vw_ssm_plan_voucher", "").get(0).get("amount");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("budget_amount", budget);
		data.put("used_amount", used);
		// Balance is budget minus used, e.g. 100 budget and 30 used give 70.
		data.put("balance_amount", budget.subtract(used));
		return success(data);
	}

	public Map<String, Object> getPayProgress(HttpServletRequest request, HttpServletResponse response) {
		// Sums only posted bills, one row per month; the budget total is added beside the rows.
		Map<String, Object> map = success(figures(request, "set_month, sum(amount) amount", "vw_gl_account_bill",
				" and is_posted=1 group by set_month order by set_month"));
		map.put("budget_amount", budgetTotal(request));
		return map;
	}

	public Map<String, Object> getFundmonitor(HttpServletRequest request, HttpServletResponse response) {
		// Counts and sums bills by monitor state, whether posted or not.
		return success(figures(request, "monitor_state, count(*) bill_count, sum(amount) amount", "vw_gl_account_bill",
				" group by monitor_state order by monitor_state"));
	}

	public Map<String, Object> getAllCompony(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select chr_id, chr_code, chr_name, parent_id from ele_value where ele_code='AGENCY' and enabled=1 order by chr_code"));
	}

	@Transactional
	public boolean newOrEditLink(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> row = paramMap(request);
		String linkId = param(request, "link_id");
		// A link id that is not in the table is inserted with that id; an empty id is replaced by
		// a new one.
		boolean isNew = StringUtil.isEmpty(linkId) || jdbc.queryForObject("select count(*) from portal_link where link_id=?", Integer.class, linkId) == 0;
		if (StringUtil.isEmpty(linkId)) {
			linkId = newId();
			row.put("link_id", linkId);
		}
		boolean changed = (isNew ? insert("portal_link", row) : updateById("portal_link", "link_id", row)) > 0;
		String portletIds = param(request, "portlet_ids");
		// Portlet rows are replaced only when the link row changed and portlet_ids was sent. Empty
		// items from the split are skipped, e.g. a,,b inserts a and b.
		if (changed && portletIds != null) {
			update("delete from portal_link_portlet where link_id=?", linkId);
			for (String portletId : portletIds.split(",")) {
				if (!portletId.isEmpty()) {
					update("insert into portal_link_portlet (link_id, portlet_id) values (?, ?)", linkId, portletId);
				}
			}
		}
		return changed;
	}

	@Transactional
	public boolean deleteLink(HttpServletRequest request, HttpServletResponse response) {
		// Portlet rows are deleted first. The result reflects only the link row.
		update("delete from portal_link_portlet where link_id=?", param(request, "link_id"));
		return update("delete from portal_link where link_id=?", param(request, "link_id")) > 0;
	}

	public boolean deleteLinkPortlet(HttpServletRequest request, HttpServletResponse response) {
		return update("delete from portal_link_portlet where link_id=? and portlet_id=?", param(request, "link_id"), param(request, "portlet_id")) > 0;
	}

	public boolean publishLink(HttpServletRequest request, HttpServletResponse response) {
		return update("update portal_link set is_publish=1 where link_id=?", param(request, "link_id")) > 0;
	}

	public boolean publishShortCutLink(HttpServletRequest request, HttpServletResponse response) {
		// Publishing as a shortcut also changes the link type.
		return update("update portal_link set link_type='shortcut', is_publish=1 where link_id=?", param(request, "link_id")) > 0;
	}

	public boolean deleteshortCutLinkPortlet(HttpServletRequest request, HttpServletResponse response) {
		// Only unpublishes, and only shortcut links; the row and its portlets stay.
		return update("update portal_link set is_publish=0 where link_id=? and link_type='shortcut'", param(request, "link_id")) > 0;
	}
}
