/*
 * Maintains voucher types in gl_busvou_type and, for each type, account templates in
 * gl_busvou_acctmdl that link the type to gl_account. saveAcctmdl upserts a type and replaces all
 * its templates in one transaction. The other methods serve the editor's lookups: accounts, their
 * chart-of-account details, elements and element values.
 */
package gov.df.fap.service.gl;

import gov.df.fap.api.gl.configure.IBusVouAcctmdlService;
import gov.df.fap.bean.gl.configure.BusVouAcctmdl;
import gov.df.fap.service.BaseService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 事项类型（业务凭证类型）的会计科目模板
 */
@Service
public class BusVouAcctmdlService extends BaseService implements IBusVouAcctmdlService {

	public List getAccount() {
		return query("select a.*, c.coa_code, c.coa_name from gl_account a left join gl_coa c on c.coa_id=a.coa_id order by a.account_code");
	}

	public List getVouType() {
		return query("select * from gl_busvou_type order by vou_type_code");
	}

	public List getBusVouAcctmdl(long vou_type_id) {
		return query("select m.*, a.account_code, a.account_name from gl_busvou_acctmdl m left join gl_account a on a.account_id=m.account_id"
				+ " where m.vou_type_id=? order by m.disp_order", String.valueOf(vou_type_id));
	}

	public List getBusVouAcctmdlByAccId(String account_id) {
		// BeanPropertyRowMapper fills BusVouAcctmdl properties from column names, matching
		// underscores to camel case.
		return jdbc.query("select * from gl_busvou_acctmdl where account_id=? order by vou_type_id, disp_order",
				BeanPropertyRowMapper.newInstance(BusVouAcctmdl.class), account_id);
	}

	public List getCoaElements(String accountId) {
		return query("select d.* from gl_coa_detail d join gl_account a on a.coa_id=d.coa_id where a.account_id=? order by d.disp_order", accountId);
	}

	public void delAcctmdlByAcctmdlId(String acctmdl_id) {
		update("delete from gl_busvou_acctmdl where acctmdl_id=?", acctmdl_id);
	}

	/** 事项类型有在途（未记账）单据时不能保存 */
	@Transactional
	public void saveAcctmdl(String busvoutype, String busvouacctmdl) throws Exception {
		Map<String, Object> type = parseMap(busvoutype);
		String id = type.get("vou_type_id") == null ? null : type.get("vou_type_id").toString();
		// This check runs before any write, so its checked exception leaves nothing to roll back.
		// A new type with no id passes, since vou_type_id=null matches no row.
		if (!query("select 1 from vw_gl_account_bill where vou_type_id=? and is_posted=0", id).isEmpty()) {
			throw new Exception("事项类型有在途单据，不能保存");
		}
		if (StringUtils.isEmpty(id)) {
			// A new type takes its id from sequence seq_gl.
			id = jdbc.queryForObject("select next value for seq_gl", String.class);
		}
		type.put("vou_type_id", id);
		// Inserts the type when the id is unknown and otherwise updates its other columns.
		if (query("select 1 from gl_busvou_type where vou_type_id=?", id).isEmpty()) {
			insert("gl_busvou_type", type);
		} else {
			updateById("gl_busvou_type", "vou_type_id", type);
		}
		// Templates are replaced wholesale, so rows left out of busvouacctmdl are deleted.
		update("delete from gl_busvou_acctmdl where vou_type_id=?", id);
		List<Map<String, Object>> rows = parseRows(busvouacctmdl);
		for (int i = 0; i < rows.size(); i++) {
			Map<String, Object> row = rows.get(i);
			if (StringUtils.isEmpty((String) row.get("acctmdl_id"))) {
				row.put("acctmdl_id", newId());
			}
			row.put("vou_type_id", id);
			// A row without disp_order gets its 1-based position; for example, the third row gets
			// 3.
			row.putIfAbsent("disp_order", i + 1);
			insert("gl_busvou_acctmdl", row);
		}
	}

	public Map<String, Object> getEleValue(HttpServletRequest request, HttpServletResponse response) {
		return success(eleValues(request));
	}

	public Map<String, Object> getElements(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from sys_element order by ele_code"));
	}

	public Map<String, Object> saveAcctmdlRuleId(HttpServletRequest request, HttpServletResponse response) {
		int count = update("update gl_busvou_acctmdl set rule_id=? where acctmdl_id=?", param(request, "rule_id"), param(request, "acctmdl_id"));
		// Zero updated rows means no template has that acctmdl_id.
		return count > 0 ? success(count) : failure("模板不存在");
	}
}
