/*
 * Maps government economic classification values to agency economic classification values for each
 * agency kind; all three are ele_value rows. Relations live in expeco_relation and are read with
 * the codes and names of both sides. Lists are scoped to the session (or parameter) region and
 * year. Saving replaces the whole set for one kind and one government value.
 */
package gov.df.fap.service.account;

import gov.df.fap.api.expecoconfig.IExpecoConfig;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 政府经济分类按单位类别对应到部门经济分类
 */
@Service
public class ExpecoConfigService extends BaseService implements IExpecoConfig {

	/** 要素：单位类别、政府经济分类、部门经济分类 */
	static final String AGENCY_KIND = "AGENCYKIND", GOV_EXPECO = "GOVEXPECO", AGENCY_EXPECO = "EXPECO";

	/** 本区划本年度某要素的值 */
	static final String VALUES = "select * from ele_value where ele_code=? and rg_code=? and set_year=? order by chr_code";

	/**
	 * Left joins keep relations whose referenced values are absent; the single ? is the agency
	 * kind.
	 */
	private static final String RELATIONS = "select r.*, g.chr_code gov_expeco_code, g.chr_name gov_expeco_name, e.chr_code agency_expeco_code,"
			+ " e.chr_name agency_expeco_name from expeco_relation r left join ele_value g on g.chr_id=r.gov_expeco_id"
			+ " left join ele_value e on e.chr_id=r.agency_expeco_id where r.agency_kind=?";

	private List<Map<String, Object>> values(HttpServletRequest request, String eleCode) {
		return query(VALUES, eleCode, rgCode(request), setYear(request));
	}

	public List getGovExpecoList(HttpServletRequest request, HttpServletResponse response) {
		return values(request, GOV_EXPECO);
	}

	public List getAgencyKindList(HttpServletRequest request, HttpServletResponse response) {
		return values(request, AGENCY_KIND);
	}

	public List getAgencyExpecoList(HttpServletRequest request, HttpServletResponse response) {
		return values(request, AGENCY_EXPECO);
	}

	/** 单位类别的对应关系，给出 gov_expeco_id 时只取该政府经济分类的 */
	public List getExpecoRelations(HttpServletRequest request, HttpServletResponse response) {
		String kind = param(request, "agency_kind"), gov = param(request, "gov_expeco_id");
		String order = " order by g.chr_code, e.chr_code";
		// An empty gov_expeco_id returns all relations of the kind.
		return StringUtil.isEmpty(gov) ? query(RELATIONS + order, kind) : query(RELATIONS + " and r.gov_expeco_id=?" + order, kind, gov);
	}

	/** 以 relations（[{agency_expeco_id}]）替换 agency_kind 与 gov_expeco_id 下的对应关系 */
	@Transactional
	public List saveRelations(HttpServletRequest request, HttpServletResponse response) {
		String kind = param(request, "agency_kind"), gov = param(request, "gov_expeco_id");
		// The delete and the inserts share one transaction, so a failing insert also restores the
		// deleted relations. A missing or empty relations parameter just clears the set.
		update("delete from expeco_relation where agency_kind=? and gov_expeco_id=?", kind, gov);
		for (Map<String, Object> row : parseRows(param(request, "relations"))) {
			// The kind and government id from the parameters override any in the row, and
			// insertNew gives each row a fresh relation_id.
			row.put("agency_kind", kind);
			row.put("gov_expeco_id", gov);
			insertNew("expeco_relation", "relation_id", row);
		}
		return reply(true, "保存成功");
	}
}
