/*
 * Account maintenance over agency_account, account_type and account_bank. Lookups share one joined
 * select, and writes take the row straight from the request parameters through paramMap. Save and
 * update first reject an account number already used by another account. Every write answers with
 * BaseService.reply's one-map list.
 */
package gov.df.fap.service.account;

import gov.df.fap.api.accountconfig.IAccountConfig;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

/**
 * 单位账户：账户类型、银行、账户的增删改查
 */
@Service
public class AccountConfigService extends BaseService implements IAccountConfig {

	/**
	 * Left joins keep accounts whose agency, bank or type row is absent, with null names; the
	 * where 1=1 clause lets callers append and-clauses.
	 */
	private static final String ACCOUNTS = "select a.*, g.chr_code agency_code, g.chr_name agency_name, b.bank_name, t.type_name from agency_account a"
			+ " left join ele_value g on g.chr_id=a.agency_id left join account_bank b on b.bank_id=a.bank_id"
			+ " left join account_type t on t.type_id=a.type_id where 1=1";

	public List getAccountType(HttpServletRequest request, HttpServletResponse response) {
		return query("select t.*, p.type_code parent_code, p.type_name parent_name from account_type t"
				+ " left join account_type p on p.type_id=t.parent_id order by t.type_code");
	}

	public List getParentAccountTypeByID(HttpServletRequest request, HttpServletResponse response) {
		return query("select p.* from account_type t join account_type p on p.type_id=t.parent_id where t.type_id=?", param(request, "type_id"));
	}

	public List getAgencyList(HttpServletRequest request, HttpServletResponse response) {
		// Lists the values of element AGENCYKIND for the session (or parameter) region and year,
		// using ExpecoConfigService's shared query.
		return query(ExpecoConfigService.VALUES, ExpecoConfigService.AGENCY_KIND, rgCode(request), setYear(request));
	}

	public List getBankList(HttpServletRequest request, HttpServletResponse response) {
		return query("select * from account_bank order by bank_code");
	}

	public List getEleSource(HttpServletRequest request, HttpServletResponse response) {
		return query("select ele_code, ele_name, ele_source from sys_element order by ele_code");
	}

	public List getAccountByID(HttpServletRequest request, HttpServletResponse response) {
		return query(ACCOUNTS + " and a.account_id=?", param(request, "account_id"));
	}

	public List getAccountListByAgency(HttpServletRequest request, HttpServletResponse response) {
		return query(ACCOUNTS + " and a.agency_id=? order by a.account_no", param(request, "agency_id"));
	}

	/** 按账号、户名（包含）、银行、类型、单位过滤 */
	public List advancedQuery(HttpServletRequest request, HttpServletResponse response) {
		StringBuilder sql = new StringBuilder(ACCOUNTS);
		List<Object> args = new ArrayList<Object>();
		// The fixed column order keeps conditions and args aligned. For example, account_name=abc
		// and bank_id=7 give "and a.account_name like ? and a.bank_id=?" with ["%abc%","7"].
		// Parameters that StringUtil.isEmpty rejects add nothing.
		for (String column : new String[] { "account_no", "account_name", "bank_id", "type_id", "agency_id" }) {
			String value = param(request, column);
			if (!StringUtil.isEmpty(value)) {
				boolean like = column.equals("account_name");
				sql.append(" and a.").append(column).append(like ? " like ?" : "=?");
				args.add(like ? "%" + value + "%" : value);
			}
		}
		return query(sql.append(" order by a.account_no").toString(), args.toArray());
	}

	public List saveAccount(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> row = paramMap(request);
		// The id is set before the check, so taken compares the number against every existing
		// account, since none can share a fresh id.
		row.put("account_id", newId());
		if (taken(row)) {
			return reply(false, "账号已存在");
		}
		insert("agency_account", row);
		return reply(true, "保存成功");
	}

	public List updateAccount(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> row = paramMap(request);
		// Both the check and the update use the account_id parameter, so an account may keep its
		// own number.
		if (taken(row)) {
			return reply(false, "账号已存在");
		}
		int n = updateById("agency_account", "account_id", row);
		return reply(n > 0, n > 0 ? "更新成功" : "账户不存在");
	}

	public List delAccount(HttpServletRequest request, HttpServletResponse response) {
		int n = update("delete from agency_account where account_id=?", param(request, "account_id"));
		return reply(n > 0, n > 0 ? "删除成功" : "账户不存在");
	}

	/** 账号已被其他账户使用 */
	private boolean taken(Map<String, Object> row) {
		// The account_id<>? condition excludes the row being edited; any other row with the same
		// account_no counts.
		return jdbc.queryForObject("select count(*) from agency_account where account_no=? and account_id<>?", Integer.class,
				row.get("account_no"), row.get("account_id")) > 0;
	}
}
