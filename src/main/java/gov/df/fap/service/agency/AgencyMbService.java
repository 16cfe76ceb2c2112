/*
 * Manages templates (agency_mb rows) attached to agencies. Agency nodes come from BisTreeService,
 * filtered by region and year. The combined tree is one flat list of agency nodes followed by
 * their templates, linked by pid. The write methods take rows straight from the request
 * parameters.
 */
package gov.df.fap.service.agency;

import gov.df.fap.api.agencymb.IAgencyMbService;
import gov.df.fap.service.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 单位模板：挂在单位（要素 AGENCY 的值）下
 */
@Service
public class AgencyMbService extends BaseService implements IAgencyMbService {

	@Autowired
	private BisTreeService bisTree;

	/** 会话（无会话时取参数）区划与年度的单位 */
	private List<Map<String, Object>> agencies(HttpServletRequest request) {
		Map<String, Object> condition = new HashMap<String, Object>();
		condition.put("rg_code", rgCode(request));
		condition.put("set_year", setYear(request));
		// Dropping null values keeps BisTreeService from adding a condition bound to null, which
		// would match no row; with neither value known, all agencies are returned.
		condition.values().removeIf(Objects::isNull);
		return bisTree.getBisTree(condition);
	}

	public Map<String, Object> agencytree(HttpServletRequest request, HttpServletResponse response) {
		return success(agencies(request));
	}

	public Map<String, Object> mbGrid(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from agency_mb where agency_id=? order by mb_code", param(request, "agency_id")));
	}

	public Map<String, Object> insertAgencyMb(HttpServletRequest request, HttpServletResponse response) {
		// The response data is the generated mb_id.
		return success(insertNew("agency_mb", "mb_id", paramMap(request)));
	}

	public Map<String, Object> upAgencyMb(HttpServletRequest request, HttpServletResponse response) {
		return success(updateById("agency_mb", "mb_id", paramMap(request)));
	}

	public Map<String, Object> delAgencyMb(HttpServletRequest request, HttpServletResponse response) {
		return success(update("delete from agency_mb where mb_id=?", param(request, "mb_id")));
	}

	/** 单位节点，其下为各自的模板节点 */
	public Map<String, Object> AgencyMbTree(HttpServletRequest request, HttpServletResponse response) {
		List<Map<String, Object>> nodes = agencies(request);
		Set<Object> ids = nodes.stream().map(n -> n.get("id")).collect(Collectors.toSet());
		// The aliases give templates the same id/code/name/pid shape as agency nodes; templates
		// whose agency is not in the list are left out.
		for (Map<String, Object> mb : query("select mb_id id, mb_code code, mb_name name, agency_id pid from agency_mb order by mb_code")) {
			if (ids.contains(mb.get("pid"))) {
				nodes.add(mb);
			}
		}
		return success(nodes);
	}
}
