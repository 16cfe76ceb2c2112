/*
 * Shared base for the JDBC services. The tokenid session user and the request parameters supply
 * identity, region and year. query, update, insert and updateById run SQL through the injected
 * JdbcTemplate. success, failure and reply shape responses as flag/data or flag/msg maps. The
 * map-driven writes first read the table's columns, so row maps may carry extra keys such as
 * tokenid, which are dropped.
 */
package gov.df.fap.service;

import gov.df.fap.bean.sessionvalid.SessionManage;
import gov.df.fap.bean.user.UserDTO;
import gov.df.fap.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

import com.alibaba.fastjson.JSON;

/**
 * 服务公共部分：请求参数、会话用户、应答、SQL
 */
public abstract class BaseService {

	protected static final String NO_SESSION = "会话已失效";

	@Autowired
	protected JdbcTemplate jdbc;

	protected static String param(HttpServletRequest request, String name) {
		return request.getParameter(name);
	}

	/** 请求参数 tokenid 对应的会话用户，无则为 null */
	protected static UserDTO user(HttpServletRequest request) {
		return (UserDTO) SessionManage.getUser(request.getParameter("tokenid"));
	}

	/** 会话的区划，无会话时取参数 rg_code */
	protected static String rgCode(HttpServletRequest request) {
		UserDTO user = user(request);
		// Session values win over parameters; with no token user, or a user without a region, the
		// rg_code parameter is used, and it may itself be null.
		return user != null && user.getRg_code() != null ? user.getRg_code() : request.getParameter("rg_code");
	}

	/** 会话的年度，无会话时取参数 set_year */
	protected static String setYear(HttpServletRequest request) {
		UserDTO user = user(request);
		return user != null && user.getSet_year() != null ? user.getSet_year() : request.getParameter("set_year");
	}

	protected static Map<String, Object> success(Object data) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("flag", "success");
		map.put("data", data);
		return map;
	}

	protected static Map<String, Object> failure(String msg) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("flag", "failure");
		map.put("msg", msg);
		return map;
	}

	/** List 应答的写操作：一个含 flag 与 msg 的 map */
	protected static List<Map<String, Object>> reply(boolean ok, String msg) {
		// Reuses failure to get a map that already holds msg, then overwrites flag with the real
		// outcome.
		Map<String, Object> map = failure(msg);
		map.put("flag", ok ? "success" : "failure");
		return Collections.singletonList(map);
	}

	/** 原密码（参数 old_password）相符时改为新密码、错误次数清零，并改该用户会话中的密码；返回改动的行数 */
	protected int changePassword(HttpServletRequest request, String userCode, String password) {
		// Because of the password condition in the where clause, a wrong old password changes
		// nothing and yields 0 rather than an error.
		int n = update("update sys_user set password=?, wrong_count=0 where user_code=? and password=?", password, userCode,
				param(request, "old_password"));
		UserDTO user = user(request);
		// The session copy changes only when the caller is that same user, which keeps the session
		// password equal to the stored one.
		if (n > 0 && user != null && user.getUser_code().equals(userCode)) {
			user.setPassword(password);
		}
		return n;
	}

	/** 会话切换：查到的行写入会话，查不到则拒绝 */
	protected Map<String, Object> switchTo(HttpServletRequest request, BiConsumer<UserDTO, Map<String, Object>> apply, String msg, String sql, Object... args) {
		UserDTO user = user(request);
		if (user == null) {
			return failure(NO_SESSION);
		}
		// Only the first row counts: apply copies its values into the session user, and the same
		// row is returned as data.
		List<Map<String, Object>> rows = query(sql, args);
		if (rows.isEmpty()) {
			return failure(msg);
		}
		apply.accept(user, rows.get(0));
		return success(rows.get(0));
	}

	protected static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** JSON 数组 -> 行 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static List<Map<String, Object>> parseRows(String json) {
		// fastjson yields a JSONArray whose JSONObject elements are Maps, hence the raw cast. Text
		// that StringUtil.isNull accepts gives an empty mutable list.
		List rows = StringUtil.isNull(json) ? new ArrayList() : JSON.parseArray(json);
		return rows;
	}

	protected static Map<String, Object> parseMap(String json) {
		return StringUtil.isNull(json) ? new HashMap<String, Object>() : JSON.parseObject(json);
	}

	/** 请求参数 -> 行 */
	protected static Map<String, Object> paramMap(HttpServletRequest request) {
		Map<String, Object> row = new HashMap<String, Object>();
		for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet()) {
			// Only the first value of a repeated parameter is kept.
			row.put(e.getKey(), e.getValue()[0]);
		}
		return row;
	}

	protected List<Map<String, Object>> query(String sql, Object... args) {
		return jdbc.queryForList(sql, args);
	}

	protected int update(String sql, Object... args) {
		return jdbc.update(sql, args);
	}

	/** 表的列名（小写） */
	protected Set<String> columns(String table) {
		// The where 1=2 clause returns no rows but still carries the result metadata. Labels are
		// lower-cased, so row keys must be lower case to match.
		SqlRowSetMetaData meta = jdbc.queryForRowSet("select * from " + table + " where 1=2").getMetaData();
		Set<String> columns = new LinkedHashSet<String>();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			columns.add(meta.getColumnLabel(i).toLowerCase());
		}
		return columns;
	}

	/** 插入一行，只取表中有的列 */
	protected int insert(String table, Map<String, ?> row) {
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (String column : columns(table)) {
			if (row.containsKey(column)) {
				names.add(column);
				values.add(row.get(column));
			}
		}
		// Example: with columns [account_id, account_no] and the row {account_no:"1",
		// tokenid:"t"}, this runs insert into t (account_no) values (?) with ["1"].
		String marks = String.join(",", Collections.nCopies(names.size(), "?"));
		return jdbc.update("insert into " + table + " (" + String.join(",", names) + ") values (" + marks + ")", values.toArray());
	}

	/** 插入一行，主键取新 id，返回该 id */
	protected Object insertNew(String table, String idColumn, Map<String, Object> row) {
		// Overwrites any id already in the row and mutates the caller's map, which then carries
		// the new id.
		row.put(idColumn, newId());
		insert(table, row);
		return row.get(idColumn);
	}

	/** 会话（无会话时取参数）区划、年度下要素 ele_code 的启用值 */
	protected List<Map<String, Object>> eleValues(HttpServletRequest request) {
		return query("select * from ele_value where ele_code=? and rg_code=? and set_year=? and enabled=1 order by chr_code",
				param(request, "ele_code"), rgCode(request), setYear(request));
	}

	/** 按主键列更新一行中给出的其他列 */
	protected int updateById(String table, String idColumn, Map<String, ?> row) {
		List<String> sets = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (String column : columns(table)) {
			if (row.containsKey(column) && !column.equals(idColumn)) {
				sets.add(column + "=?");
				values.add(row.get(column));
			}
		}
		// When there is no column to set, no SQL runs and 0 is returned, the same result as for an
		// absent row.
		if (sets.isEmpty()) {
			return 0;
		}
		// The id goes last to match the trailing where ?. For example, {mb_id:"7", mb_name:"A"}
		// gives update agency_mb set mb_name=? where mb_id=? with ["A","7"].
		values.add(row.get(idColumn));
		return jdbc.update("update " + table + " set " + String.join(",", sets) + " where " + idColumn + "=?", values.toArray());
	}
}
