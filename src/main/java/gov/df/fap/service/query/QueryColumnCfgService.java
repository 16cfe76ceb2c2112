/*
 * Keeps each menu's result-column settings in query_column: it reads one menu's columns, reads all
 * of them grouped by menu, replaces a menu's whole set or deletes one column by column_id.
 */
package gov.df.fap.service.query;

import gov.df.fap.api.queryColumnCfg.IQueryColumnCfg;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 查询结果列：每个菜单的列（字段、名称、宽度、顺序）
 */
@Service
public class QueryColumnCfgService extends BaseService implements IQueryColumnCfg {

	public Map<String, Object> getAllQueryColumn(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from query_column where menu_id=? order by disp_order", param(request, "menu_id")));
	}

	public Map<String, Object> getAllQueryColumns(HttpServletRequest request, HttpServletResponse response) {
		// LinkedHashMap keeps menus in the menu_id order of the query, and each list keeps the
		// disp_order order of its rows.
		Map<Object, List<Map<String, Object>>> menus = new LinkedHashMap<Object, List<Map<String, Object>>>();
		for (Map<String, Object> row : query("select * from query_column order by menu_id, disp_order")) {
			menus.computeIfAbsent(row.get("menu_id"), k -> new ArrayList<Map<String, Object>>()).add(row);
		}
		return success(menus);
	}

	/** 以参数 columns（JSON 数组）替换菜单 menu_id 的列，未给顺序的按数组顺序 */
	@Transactional
	public Map<String, Object> saveQueryColumn(HttpServletRequest request, HttpServletResponse response) {
		String menuId = param(request, "menu_id");
		if (StringUtil.isEmpty(menuId)) {
			return failure("未指定菜单");
		}
		List<Map<String, Object>> rows = parseRows(param(request, "columns"));
		// The menu's set is replaced wholesale; because the method is @Transactional, a failed
		// insert also rolls back this delete.
		update("delete from query_column where menu_id=?", menuId);
		for (int i = 0; i < rows.size(); i++) {
			Map<String, Object> row = rows.get(i);
			// Any menu_id sent inside a column row is overwritten with the request's menu.
			row.put("menu_id", menuId);
			// Example: the third element with no disp_order gets 3, while a disp_order sent in the
			// JSON is kept.
			row.putIfAbsent("disp_order", i + 1);
			insertNew("query_column", "column_id", row);
		}
		return success(rows);
	}

	public Map<String, Object> delQueryColumn(HttpServletRequest request, HttpServletResponse response) {
		return success(update("delete from query_column where column_id=?", param(request, "column_id")));
	}
}
