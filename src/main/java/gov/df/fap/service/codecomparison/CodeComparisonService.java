/*
 * Maintains code comparison schemes. A scheme row (the left grid) names an old and a new region
 * and year. code_comparison_ele lists the elements a scheme covers, and code_comparison_map links
 * an old value to a new value per element (the right grid). Values are resolved from ele_value
 * through the scheme's old or new region and year. Deletes remove dependent rows in the same
 * transaction.
 */
package gov.df.fap.service.codecomparison;

import gov.df.fap.api.codeComparison.ICodeComparisonService;
import gov.df.fap.service.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 代码对照：方案（旧区划年度到新区划年度）、方案的要素、要素值的旧值到新值
 */
@Service
public class CodeComparisonService extends BaseService implements ICodeComparisonService {

	/** 方案与要素的每个旧值及其对照的新值 */
	private static final String RIGHT_GRID = "select m.map_id, o.chr_id old_chr_id, o.chr_code old_chr_code, o.chr_name old_chr_name,"
			+ " n.chr_id new_chr_id, n.chr_code new_chr_code, n.chr_name new_chr_name from code_comparison c"
			+ " join ele_value o on o.ele_code=? and o.rg_code=c.old_rg_code and o.set_year=c.old_year"
			+ " left join code_comparison_map m on m.scheme_id=c.scheme_id and m.ele_code=o.ele_code and m.old_chr_id=o.chr_id"
			+ " left join ele_value n on n.chr_id=m.new_chr_id where c.scheme_id=?";

	public Map<String, Object> initliftGrid(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from code_comparison order by scheme_code"));
	}

	public Map<String, Object> insertLiftGrid(HttpServletRequest request, HttpServletResponse response) {
		return success(insertNew("code_comparison", "scheme_id", paramMap(request)));
	}

	public Map<String, Object> updateLiftGrid(HttpServletRequest request, HttpServletResponse response) {
		return success(updateById("code_comparison", "scheme_id", paramMap(request)));
	}

	@Transactional
	public Map<String, Object> deleteLeftGrid(HttpServletRequest request, HttpServletResponse response) {
		// Mappings and element links go before the scheme itself, and the transaction makes the
		// three deletes all-or-nothing.
		for (String table : new String[] { "code_comparison_map", "code_comparison_ele", "code_comparison" }) {
			update("delete from " + table + " where scheme_id=?", param(request, "scheme_id"));
		}
		return success(null);
	}

	public Map<String, Object> initRightGrid(HttpServletRequest request, HttpServletResponse response) {
		return rightGrid(request, "");
	}

	public Map<String, Object> initRightHaveGrid(HttpServletRequest request, HttpServletResponse response) {
		// Keeps only old values that already have a mapping.
		return rightGrid(request, " and m.map_id is not null");
	}

	private Map<String, Object> rightGrid(HttpServletRequest request, String filter) {
		// The first ? in RIGHT_GRID is the element code and the second is the scheme id, matching
		// this argument order. Old values without a mapping come back with null map and new
		// columns.
		return success(query(RIGHT_GRID + filter + " order by o.chr_code", param(request, "ele_code"), param(request, "scheme_id")));
	}

	public Map<String, Object> insertRightGrid(HttpServletRequest request, HttpServletResponse response) {
		return success(insertNew("code_comparison_map", "map_id", paramMap(request)));
	}

	public Map<String, Object> updateRightGrid(HttpServletRequest request, HttpServletResponse response) {
		return success(updateById("code_comparison_map", "map_id", paramMap(request)));
	}

	public Map<String, Object> deleteRightGrid(HttpServletRequest request, HttpServletResponse response) {
		// The data is the number of deleted rows, 0 when no mapping has that map_id.
		return success(update("delete from code_comparison_map where map_id=?", param(request, "map_id")));
	}

	/** 可选的旧值（old）与新值（new） */
	public Map<String, Object> initRightArea(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> data = new HashMap<String, Object>();
		for (String side : new String[] { "old", "new" }) {
			// side becomes part of the column names, so "old" joins on old_rg_code and old_year
			// and "new" joins on new_rg_code and new_year.
			data.put(side, query("select v.chr_id, v.chr_code, v.chr_name, v.parent_id from ele_value v join code_comparison c on v.rg_code=c." + side
					+ "_rg_code and v.set_year=c." + side + "_year where c.scheme_id=? and v.ele_code=? order by v.chr_code", param(request, "scheme_id"),
					param(request, "ele_code")));
		}
		return success(data);
	}

	public Map<String, Object> element(HttpServletRequest request, HttpServletResponse response) {
		return success(elements(request, "not in"));
	}

	public Map<String, Object> elementHave(HttpServletRequest request, HttpServletResponse response) {
		return success(elements(request, "in"));
	}

	private List<Map<String, Object>> elements(HttpServletRequest request, String in) {
		// "not in" yields the elements the scheme does not yet cover, and "in" yields those it
		// does.
		return query("select * from sys_element where ele_code " + in + " (select ele_code from code_comparison_ele where scheme_id=?) order by ele_code",
				param(request, "scheme_id"));
	}

	public Map<String, Object> insertelement(HttpServletRequest request, HttpServletResponse response) {
		// Returns the inserted row count, since the link has no generated id.
		return success(insert("code_comparison_ele", paramMap(request)));
	}

	@Transactional
	public Map<String, Object> delelement(HttpServletRequest request, HttpServletResponse response) {
		for (String table : new String[] { "code_comparison_map", "code_comparison_ele" }) {
			// The element's mappings go together with the element link, so no mappings remain for
			// an element the scheme no longer covers.
			update("delete from " + table + " where scheme_id=? and ele_code=?", param(request, "scheme_id"), param(request, "ele_code"));
		}
		return success(null);
	}
}
