/*
 * Generates CCIDs for one combination. The element details of coa_id set the dimensions, and the
 * request's ele_values supply codes for each element. keys() forms the cartesian product of these
 * codes as strings like A=01;B=x; in disp_order, while collecting validation messages.
 * doBatchGenCCID inserts each key not yet stored, and checkCCID looks up the first key. The other
 * endpoints return the combination list, its details and its element values.
 */
package gov.df.fap.service.gl;

import gov.df.fap.api.genCCID.IGenCCIDService;
import gov.df.fap.service.BaseService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;

/**
 * CCID：辅助核算各要素取值的组合，每个组合只生成一次
 */
@Service
public class GenCCIDService extends BaseService implements IGenCCIDService {

	private List<Map<String, Object>> details(String coaId) {
		return query("select * from gl_coa_detail where coa_id=? order by disp_order", coaId);
	}

	public Map<String, Object> initCOAGrid(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from gl_coa order by coa_code"));
	}

	public Map<String, Object> getRightCloumn(HttpServletRequest request, HttpServletResponse response) {
		return success(details(param(request, "coa_id")));
	}

	public Map<String, Object> getRightCloumnData(HttpServletRequest request, HttpServletResponse response) {
		return success(eleValues(request));
	}

	/** 应答由本方法直接写出（控制器返回 null） */
	public Map<String, Object> getCoaInitInfo(HttpServletRequest request, HttpServletResponse response) {
		// The element name from sys_element is preferred, and the detail's own name is used when
		// the element has no name or no row.
		List<Map<String, Object>> rows = query("select coalesce(e.ele_name, d.ele_name) ele_name, d.* from gl_coa_detail d"
				+ " left join sys_element e on e.ele_code=d.ele_code where d.coa_id=? order by d.disp_order", param(request, "coa_id"));
		response.setContentType("application/json;charset=UTF-8");
		try {
			// Writes the success map as JSON directly and returns null, so the caller must not
			// send another body. An I/O error is rethrown unchecked.
			response.getWriter().write(JSON.toJSONString(success(rows)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return null;
	}

	/**
	 * 参数 ele_values（要素编码 -> 值编码或值编码数组）的全部组合，每个组合为一个 CCID 键；
	 * 必录要素无值、值不存在时记入 wrong
	 */
	@SuppressWarnings("unchecked")
	private List<String> keys(HttpServletRequest request, List<String> wrong) {
		Map<String, Object> posted = parseMap(param(request, "ele_values"));
		// Starts from one empty key so the first element multiplies it. Each element then replaces
		// the list with every key extended by one pair.
		List<String> keys = Collections.singletonList("");
		List<Map<String, Object>> details = details(param(request, "coa_id"));
		if (details.isEmpty()) {
			wrong.add("辅助核算无要素");
		}
		for (Map<String, Object> detail : details) {
			String ele = (String) detail.get("ele_code");
			Object value = posted.get(ele);
			// A list value gives several codes, a single value gives one, and a missing value
			// gives none.
			List<Object> codes = value instanceof List ? (List<Object>) value : value == null ? new ArrayList<Object>() : Collections.singletonList(value);
			if (codes.isEmpty()) {
				if (Integer.valueOf(1).equals(detail.get("is_must_input"))) {
					wrong.add(detail.get("ele_name") + "未选值");
				}
				// An element without a value adds an empty code, e.g. B=;, so every key still
				// names every element. Only required elements report the gap.
				codes = Collections.<Object> singletonList("");
			}
			List<String> next = new ArrayList<String>();
			for (Object code : codes) {
				// Empty codes skip the lookup. A posted code needs only to exist in the request's
				// region and year; enabled is not checked.
				if (!"".equals(code) && query("select 1 from ele_value where ele_code=? and chr_code=? and rg_code=? and set_year=?",
						ele, code, rgCode(request), setYear(request)).isEmpty()) {
					wrong.add(ele + ":" + code);
				}
				// Trace with A=[01,02] and B=x: keys go from [''] to [A=01;, A=02;], then to
				// [A=01;B=x;, A=02;B=x;].
				for (String key : keys) {
					next.add(key + ele + "=" + code + ";");
				}
			}
			keys = next;
		}
		return keys;
	}

	public Map<String, Object> doBatchGenCCID(HttpServletRequest request, HttpServletResponse response) throws Exception {
		List<String> wrong = new ArrayList<String>();
		List<String> keys = keys(request, wrong);
		// Any message stops the run before the first insert; the messages are joined with
		// full-width commas.
		if (!wrong.isEmpty()) {
			throw new Exception("要素值不存在或必录要素未选值：" + String.join("，", wrong));
		}
		int created = 0;
		for (String key : keys) {
			// Keys already stored are counted rather than reinserted. For example, 4 keys with 1
			// already present give created 3 and existed 1.
			if (query("select 1 from gl_ccids where coa_id=? and ccid_key=?", param(request, "coa_id"), key).isEmpty()) {
				update("insert into gl_ccids (ccid, coa_id, ccid_key) values (?,?,?)", newId(), param(request, "coa_id"), key);
				created++;
			}
		}
		Map<String, Object> counts = new HashMap<String, Object>();
		counts.put("created", created);
		counts.put("existed", keys.size() - created);
		return success(counts);
	}

	/** 参数 ele_values 每个要素一个值 */
	public Map<String, Object> checkCCID(HttpServletRequest request, HttpServletResponse response) {
		// Takes only the first key and discards the validation messages. Because codes form the
		// outer loop, the first key holds the first code of each element.
		List<Map<String, Object>> rows = query("select * from gl_ccids where coa_id=? and ccid_key=?", param(request, "coa_id"),
				keys(request, new ArrayList<String>()).get(0));
		return rows.isEmpty() ? failure("CCID不存在") : success(rows.get(0));
	}
}
