/*
 * Reads the rows of a named table for the open data interface. The filter is either a JSON object
 * of column-to-value equalities or the one fixed fragment GIVEN_CONDITION. Each row comes back as
 * an ordered map with every non-null value turned into a string.
 */
package gov.df.fap.service.ssm;

import gov.df.fap.api.ssm.IExchangePlatform;
import gov.df.fap.api.ssm.IPlatformTemp;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Service;

/**
 * 开放数据接口的数据读取：条件为 JSON 对象（列 -> 值），或控制器自带的 SQL 片段
 */
@Service
public class PlatformDataService extends BaseService implements IPlatformTemp, IExchangePlatform {

	// 控制器自带的 SQL 片段
	private static final String GIVEN_CONDITION = "and 1=2";

	public List<Map<String, String>> readData(String table, String condition) {
		StringBuilder sql = new StringBuilder("select * from " + table + " where 1=1");
		List<Object> args = new ArrayList<Object>();
		// A condition is read as JSON only when its trimmed text starts with "{"; a null condition
		// applies no filter.
		if (condition != null && condition.trim().startsWith("{")) {
			Set<String> columns = columns(table);
			for (Map.Entry<String, Object> e : parseMap(condition).entrySet()) {
				// Keys are lowercased and checked against the table's columns before they reach
				// the SQL. Example: {"RG_CODE": "x"} appends " and rg_code=?" with the value "x".
				if (!columns.contains(e.getKey().toLowerCase())) {
					throw new IllegalArgumentException(table + " 没有列 " + e.getKey());
				}
				sql.append(" and ").append(e.getKey().toLowerCase()).append("=?");
				args.add(e.getValue());
			}
		} else if (!StringUtil.isNull(condition)) {
			// Any other non-empty text is rejected unless it equals the fixed fragment, which
			// makes the query return no rows.
			if (!GIVEN_CONDITION.equals(condition.trim())) {
				throw new IllegalArgumentException("条件须为 JSON 对象");
			}
			sql.append(" ").append(GIVEN_CONDITION);
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, Object> row : query(sql.toString(), args.toArray())) {
			Map<String, String> values = new LinkedHashMap<String, String>();
			for (Map.Entry<String, Object> e : row.entrySet()) {
				// Null values stay null; every other value becomes its String.valueOf text.
				values.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
			}
			rows.add(values);
		}
		return rows;
	}
}
