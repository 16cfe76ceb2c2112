/*
 * Lists the values of element AGENCY as id/code/name/pid nodes ordered by code, optionally
 * filtered by exact matches on ele_value columns.
 */
package gov.df.fap.service.agency;

import gov.df.fap.api.dictionary.bis.IBISTreeInterface;
import gov.df.fap.service.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Service;

/**
 * 预算单位树：要素 AGENCY 的值，条件中是 ele_value 列名的键按其值过滤
 */
@Service
public class BisTreeService extends BaseService implements IBISTreeInterface {

	public List<Map<String, Object>> getBisTree(Map<String, Object> condition) {
		StringBuilder sql = new StringBuilder("select chr_id id, chr_code code, chr_name name, parent_id pid from ele_value where ele_code='AGENCY'");
		List<Object> args = new ArrayList<Object>();
		if (condition != null) {
			Set<String> columns = columns("ele_value");
			for (Map.Entry<String, Object> e : condition.entrySet()) {
				// Only keys that name an ele_value column (in lower case) become conditions. For
				// example, {rg_code:"X", foo:1} adds just "and rg_code=?". A null condition
				// returns every AGENCY value.
				if (columns.contains(e.getKey())) {
					sql.append(" and ").append(e.getKey()).append("=?");
					args.add(e.getValue());
				}
			}
		}
		return query(sql.append(" order by chr_code").toString(), args.toArray());
	}
}
