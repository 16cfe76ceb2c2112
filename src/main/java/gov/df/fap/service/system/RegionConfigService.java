/*
 * Lists regions and apps, reports copy progress, and sets up a new region-year by copying a source
 * region-year's rows on a background thread. initRegion checks its input and writes a
 * sys_region_init row with percent 0 and is_end 0 before starting the thread, so
 * checkRegionProgress finds it at once and a repeat call for the same region-year is refused. copy
 * works in two passes: it first reads all source rows and assigns new primary keys, then rewrites
 * references and inserts table by table, updating percent after each table.
 */
package gov.df.fap.service.system;

import gov.df.fap.api.regionconfig.IRegionConfigService;
import gov.df.fap.bean.user.UserDTO;
import gov.df.fap.service.BaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 区划初始化：把来源区划年度的数据（带 rg_code 与 set_year 的表）在后台复制到新区划年度，进度记在 sys_region_init
 */
@Service
public class RegionConfigService extends BaseService implements IRegionConfigService {

	private static final Logger log = LoggerFactory.getLogger(RegionConfigService.class);

	public Map<String, Object> initRegionTree(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select rg_code, rg_name, parent_code from sys_region order by rg_code"));
	}

	public Map<String, Object> querySysApp(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from sys_app order by sys_id"));
	}

	public Map<String, Object> checkRegionProgress(HttpServletRequest request, HttpServletResponse response) {
		List<Map<String, Object>> rows = query("select * from sys_region_init where rg_code=? and set_year=?", param(request, "rg_code"),
				param(request, "set_year"));
		// No sys_region_init row means the region-year was never started.
		return rows.isEmpty() ? failure("该区划年度未初始化") : success(rows.get(0));
	}

	/** 目标 rg_code、set_year；来源 src_rg_code、src_set_year，缺省为会话的区划年度 */
	public Map<String, Object> initRegion(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String rg = param(request, "rg_code"), year = param(request, "set_year");
		UserDTO user = user(request);
		// An explicit parameter wins, then the session user's value; with neither, the source is
		// null and the request is refused below.
		String srcRg = param(request, "src_rg_code") != null ? param(request, "src_rg_code") : user != null ? user.getRg_code() : null;
		String srcYear = param(request, "src_set_year") != null ? param(request, "src_set_year") : user != null ? user.getSet_year() : null;
		// The checks run in order: the region exists, the region-year is not yet initialised, then
		// year and source are present. A null rg_code matches no region and gets the first
		// message.
		String msg = query("select 1 from sys_region where rg_code=?", rg).isEmpty() ? "区划不存在"
				: !query("select 1 from sys_region_init where rg_code=? and set_year=?", rg, year).isEmpty() ? "该区划年度已初始化"
				: year == null || srcRg == null || srcYear == null ? "缺少年度或来源区划年度" : null;
		if (msg != null) {
			// The failure map is placed on the request under "message" and the same text is
			// thrown.
			request.setAttribute("message", failure(msg));
			throw new Exception(msg);
		}
		// The progress row exists before the thread starts, so it is visible as soon as this call
		// returns.
		update("insert into sys_region_init (rg_code, set_year, percent, is_end) values (?,?,0,0)", rg, year);
		// The thread is not awaited; the method returns success while the copy is still running.
		new Thread(() -> copy(srcRg, srcYear, rg, year)).start();
		return success(null);
	}

	/** 逐表复制；主键换成新 id（数字主键取自 seq_gl），引用它们的同名列与 parent_id 随之换过；用户不随区划复制 */
	private void copy(String srcRg, String srcYear, String rg, String year) {
		// Tables in the public schema that have both rg_code and set_year (count 2), excluding
		// sys_user and sys_region_init, taken in name order.
		List<String> tables = jdbc.queryForList("select c.table_name from information_schema.columns c join information_schema.tables t"
				+ " on t.table_schema=c.table_schema and t.table_name=c.table_name where c.table_schema='public' and t.table_type='BASE TABLE'"
				+ " and c.column_name in ('rg_code','set_year') and c.table_name not in ('sys_user','sys_region_init')"
				+ " group by c.table_name having count(*)=2 order by c.table_name", String.class);
		Map<String, List<Map<String, Object>>> rows = new HashMap<String, List<Map<String, Object>>>();
		Map<String, String> keys = new HashMap<String, String>();
		// The new-id maps are keyed by primary-key column name, not by table, so tables whose keys
		// share a name share one old-to-new map.
		Map<String, Map<Object, Object>> ids = new HashMap<String, Map<Object, Object>>();
		for (String table : tables) {
			rows.put(table, query("select * from " + table + " where rg_code=? and set_year=?", srcRg, srcYear));
			List<String> key = jdbc.queryForList("select u.column_name from information_schema.table_constraints k join information_schema.key_column_usage u"
					+ " on u.constraint_schema=k.constraint_schema and u.constraint_name=k.constraint_name where k.constraint_type='PRIMARY KEY'"
					+ " and k.table_schema='public' and k.table_name=?", String.class, table);
			// Tables with a composite key or no key get no new ids; their rows keep their own key
			// values and only their references are remapped.
			if (key.size() == 1) {
				keys.put(table, key.get(0));
				Map<Object, Object> map = ids.computeIfAbsent(key.get(0), k -> new HashMap<Object, Object>());
				for (Map<String, Object> row : rows.get(table)) {
					Object old = row.get(key.get(0));
					// All-digit old ids get the next seq_gl value as a string; any other id gets
					// newId().
					map.put(old, String.valueOf(old).matches("\\d+") ? jdbc.queryForObject("select next value for seq_gl", Long.class).toString() : newId());
				}
			}
		}
		List<String> failed = new ArrayList<String>();
		for (int i = 0; i < tables.size(); i++) {
			String table = tables.get(i);
			try {
				for (Map<String, Object> row : rows.get(table)) {
					for (Map.Entry<String, Object> e : row.entrySet()) {
						// Each column named like a mapped key column is remapped, and parent_id
						// uses the table's own key map. Example: with map {5 → "901"}, a row's
						// menu_id 5 becomes "901".
						Map<Object, Object> map = ids.get("parent_id".equals(e.getKey()) ? keys.get(table) : e.getKey());
						// Values outside the source set, such as ids from other region-years, keep
						// their old value.
						if (map != null && map.containsKey(e.getValue())) {
							e.setValue(map.get(e.getValue()));
						}
					}
					row.put("rg_code", rg);
					row.put("set_year", year);
					insert(table, row);
				}
			} catch (RuntimeException e) {
				log.error("区划初始化复制 " + table + " 失败", e);
				failed.add(table);
			}
			// Integer division: with 3 tables, percent becomes 33, 66, then 100; msg lists the
			// tables that have failed so far. An empty table list skips the loop.
			update("update sys_region_init set percent=?, msg=? where rg_code=? and set_year=?", (i + 1) * 100 / tables.size(),
					failed.isEmpty() ? null : "未能复制：" + String.join(",", failed), rg, year);
		}
		// The run is marked finished even when tables failed; their names stay in msg.
		update("update sys_region_init set percent=100, is_end=1 where rg_code=? and set_year=?", rg, year);
	}
}
