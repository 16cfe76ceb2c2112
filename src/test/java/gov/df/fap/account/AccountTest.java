/*
 * Exercises the bank account and economic classification endpoints end to end. Each test seeds
 * ele_value, bank and type rows through jdbc, calls the endpoints, and checks the JSON replies or
 * the tables directly. Ids carry the acc_ prefix so they do not clash with rows left in the shared
 * database by other tests.
 */
package gov.df.fap.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.df.fap.WebTestBase;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;

public class AccountTest extends WebTestBase {

	/**
	 * A is the prefix for account configuration endpoints and E for economic classification
	 * endpoints.
	 */
	private static final String A = "/df/accountConfig/", E = "/df/expecoConfig/";

	/**
	 * Seeds an element value in region 100000 and year 2026, with chr_name set to the id plus 名;
	 * this is why agency acc_ag is later read back as acc_ag名.
	 */
	private void ele(String id, String eleCode) {
		jdbc.update("insert into ele_value (chr_id, ele_code, chr_code, chr_name, rg_code, set_year) values (?,?,?,?,'100000','2026')", id, eleCode, id, id + "名");
	}

	/**
	 * These endpoints reply with a JSON array whose first element carries the flag.
	 */
	private String flag(Object reply) {
		return ((JSONArray) reply).getJSONObject(0).getString("flag");
	}

	@Test
	public void accountRoundTrip() throws Exception {
		ele("acc_ag", "AGENCY");
		jdbc.update("insert into account_bank (bank_id, bank_code, bank_name) values ('acc_b', 'acc_b', '测试银行')");
		String[] row = { "account_no", "acc_001", "account_name", "零余额户", "bank_id", "acc_b", "agency_id", "acc_ag" };
		// Saving the same row a second time must be refused, so a duplicate account is reported as
		// failure.
		assertEquals("success", flag(post(A + "saveAccount.do", row)));
		assertEquals("failure", flag(post(A + "saveAccount.do", row)));
		String id = ((JSONArray) post(A + "getAccountListByAgency.do", "agency_id", "acc_ag")).getJSONObject(0).getString("account_id");
		assertEquals("acc_ag名", ((JSONArray) post(A + "getAccountByID.do", "account_id", id)).getJSONObject(0).getString("agency_name"));
		// The test expects "余额" to match the saved name "零余额户" as part of the name, together with
		// the exact bank id.
		assertEquals(1, ((JSONArray) post(A + "advancedQuery.do", "account_name", "余额", "bank_id", "acc_b")).size());
		assertEquals("success", flag(post(A + "updateAccount.do", "account_id", id, "account_name", "基本户")));
		assertEquals("基本户", jdbc.queryForObject("select account_name from agency_account where account_id=?", String.class, id));
		assertEquals("success", flag(post(A + "delAccount.do", "account_id", id)));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from agency_account where account_id=?", Integer.class, id));
	}

	@Test
	public void typesAndLists() throws Exception {
		// Two types where acc_t2 is a child of acc_t1; the checks expect the parent to be found
		// and parent_name to be filled in from it.
		jdbc.update("insert into account_type (type_id, type_code, type_name, parent_id) values ('acc_t1', 'acc_t1', '单位账户', null), ('acc_t2', 'acc_t2', '零余额', 'acc_t1')");
		assertEquals("acc_t1", ((JSONArray) post(A + "getParentAccountType.do", "type_id", "acc_t2")).getJSONObject(0).getString("type_id"));
		assertTrue(post(A + "getAccountType.do").toString().contains("\"parent_name\":\"单位账户\""));
		// The list endpoints below take a tokenid, so the test logs in first.
		String token = login();
		ele("acc_kind", "AGENCYKIND");
		ele("acc_gov", "GOVEXPECO");
		ele("acc_exp", "EXPECO");
		jdbc.update("insert into sys_element (ele_code, ele_name, ele_source) values ('ACC_E', '测试', 'ele_value')");
		jdbc.update("insert into account_bank (bank_id, bank_code, bank_name) values ('acc_bl', 'acc_bl', '列表银行')");
		// The agency list is expected to contain acc_kind, the AGENCYKIND value seeded above.
		assertTrue(post(A + "getAgencyList.do", "tokenid", token).toString().contains("acc_kind"));
		assertTrue(post(E + "getAgencyKindList.do", "tokenid", token).toString().contains("acc_kind"));
		assertTrue(post(E + "getGovExpecoList.do", "tokenid", token).toString().contains("acc_gov"));
		assertTrue(post(E + "getAgencyExpecoList.do", "tokenid", token).toString().contains("acc_exp"));
		assertTrue(post(A + "getEleSource.do").toString().contains("ACC_E"));
		assertTrue(post(A + "getBankList.do").toString().contains("acc_bl"));
	}

	@Test
	public void relationsReplaced() throws Exception {
		// Relations are sent as a JSON array of objects, each keyed by agency_expeco_id.
		assertEquals("success", flag(post(E + "saveRelations.do", "agency_kind", "acc_k", "gov_expeco_id", "acc_g",
				"relations", "[{\"agency_expeco_id\":\"acc_e1\"},{\"agency_expeco_id\":\"acc_e2\"}]")));
		assertEquals(2, ((JSONArray) post(E + "getExpecoRelations.do", "agency_kind", "acc_k", "gov_expeco_id", "acc_g")).size());
		// The second save sends only acc_e3. The asserts below expect it to replace both earlier
		// relations rather than add to them, leaving one row.
		post(E + "saveRelations.do", "agency_kind", "acc_k", "gov_expeco_id", "acc_g", "relations", "[{\"agency_expeco_id\":\"acc_e3\"}]");
		// This query passes only agency_kind, so it is expected to return the relations without
		// gov_expeco_id being given.
		JSONArray rows = (JSONArray) post(E + "getExpecoRelations.do", "agency_kind", "acc_k");
		assertEquals(1, rows.size());
		assertEquals("acc_e3", rows.getJSONObject(0).getString("agency_expeco_id"));
	}
}
