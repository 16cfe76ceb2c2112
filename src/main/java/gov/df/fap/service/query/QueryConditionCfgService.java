/*
 * Keeps named query schemes per menu and user in query_scheme, and turns a list of conditions into
 * a where-expression with ? placeholders plus its values in order. The user comes from userId: the
 * session user first, and the user_id parameter only when there is no session user.
 */
package gov.df.fap.service.query;

import gov.df.fap.api.queryConditionCfg.IQueryConditionCfg;
import gov.df.fap.bean.user.UserDTO;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

/**
 * 查询方案：按菜单与用户保存的查询条件及其表达式
 */
@Service
public class QueryConditionCfgService extends BaseService implements IQueryConditionCfg {

	/**
	 * Allowed operators; the incoming operator is lowercased before it is checked, so "LIKE" is
	 * accepted.
	 */
	private static final List<String> OPERATORS = Arrays.asList("=", "<>", ">", ">=", "<", "<=", "like");

	/** 会话用户，无会话时取参数 user_id */
	private static String userId(HttpServletRequest request) {
		UserDTO user = user(request);
		return user != null ? user.getUser_id() : param(request, "user_id");
	}

	public Map<String, Object> getQueryScheme(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from query_scheme where menu_id=? and user_id=? order by scheme_name", param(request, "menu_id"), userId(request)));
	}

	/** 条件 [{field, operator, value, andor}] -> 每个值一个 ? 的表达式及依次的值 */
	public Map<String, Object> genExpression(HttpServletRequest request, HttpServletResponse response) {
		StringBuilder expression = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		String andor = null;
		for (Map<String, Object> condition : parseRows(param(request, "conditions"))) {
			String field = String.valueOf(condition.get("field"));
			String operator = String.valueOf(condition.get("operator")).toLowerCase();
			// The field must be word characters only and the operator must be in the list; the
			// first bad condition fails the whole request, with nothing built.
			if (!OPERATORS.contains(operator) || !field.matches("\\w+")) {
				return failure("不支持的条件：" + field + " " + operator);
			}
			// A condition's andor joins it to the next condition, so the last one's andor is
			// unused. Example: [{a, =, 1, or}, {b, like, x%, and}] gives "a = ? or b like ?" with
			// values [1, "x%"].
			if (andor != null) {
				expression.append(' ').append(andor).append(' ');
			}
			expression.append(field).append(' ').append(operator).append(" ?");
			values.add(condition.get("value"));
			// Anything other than "or", in any case, including a missing value, becomes "and".
			andor = "or".equalsIgnoreCase(String.valueOf(condition.get("andor"))) ? "or" : "and";
		}
		// With no conditions, both the expression and the values list are empty.
		Map<String, Object> result = success(expression.toString());
		result.put("values", values);
		return result;
	}

	public Map<String, Object> saveQuery(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> row = paramMap(request);
		row.put("user_id", userId(request));
		// A missing or blank scheme_id creates a new scheme; otherwise the existing one is updated
		// by its id.
		if (StringUtil.isNull((String) row.get("scheme_id"))) {
			insertNew("query_scheme", "scheme_id", row);
		} else {
			updateById("query_scheme", "scheme_id", row);
		}
		return success(row.get("scheme_id"));
	}

	public Map<String, Object> deleteQuery(HttpServletRequest request, HttpServletResponse response) {
		return success(update("delete from query_scheme where scheme_id=?", param(request, "scheme_id")));
	}

	public Map<String, Object> checkQueryName(HttpServletRequest request, HttpServletResponse response) {
		// True when this user already has a scheme of that name on the menu.
		return success(!query("select 1 from query_scheme where menu_id=? and user_id=? and scheme_name=?", param(request, "menu_id"), userId(request),
				param(request, "scheme_name")).isEmpty());
	}
}
