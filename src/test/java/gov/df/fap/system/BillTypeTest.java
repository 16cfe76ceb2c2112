/*
 * Tests bill type maintenance under /df/billType together with the subsystem, region setup,
 * workday and print endpoints. The save helper posts to insertOrUpdate and returns only errorCode:
 * 0 marks success, and the test expects -1, -2 and -4 for bad print data, an empty name and a
 * duplicate code. Most tests seed reference tables with jdbc first, then match endpoint output or
 * row counts against what they inserted.
 */
package gov.df.fap.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.df.fap.WebTestBase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.alibaba.fastjson.JSONObject;

public class BillTypeTest extends WebTestBase {

	private static final String B = "/df/billType/";

	private String id(String code) {
		return jdbc.queryForObject("select billtype_id from sys_billtype where billtype_code=?", String.class, code);
	}

	/**
	 * The argument is everything after from, meaning a table plus an optional where clause with ?
	 * placeholders bound from args.
	 */
	private int count(String where, Object... args) {
		return jdbc.queryForObject("select count(*) from " + where, Integer.class, args);
	}

	private String save(String... params) throws Exception {
		return ((JSONObject) post(B + "insertOrUpdate", params)).getString("errorCode");
	}

	@Test
	public void billTypeSaveTreeUpdateDelete() throws Exception {
		String token = login();
		// The detail bill type is saved first, so its id can be passed as both the from and to
		// bill type of the master.
		assertEquals("0", save("tokenid", token, "billTypeCode", "BT_D", "billTypeName", "明细", "billtype_class", "1"));
		String detail = id("BT_D");
		// The three JSON arrays are stored as child rows: cusRoleData in sys_billtype_valueset and
		// assistData in sys_billtype_assele, as the later counts show.
		assertEquals("0", save("tokenid", token, "billTypeCode", "BT_M", "billTypeName", "主单", "billtype_class", "0", "from_billtype_id", detail,
				"to_billtype_id", detail, "cusRoleData", "[{\"field_code\":\"f1\",\"valueset_type\":\"1\",\"value\":\"v\"}]",
				"assistData", "[{\"ele_code\":\"AGENCY\",\"level_num\":\"1\"}]", "printData", "[{\"report_id\":\"r1\",\"enabled\":\"1\",\"is_default\":\"1\"}]"));
		String master = id("BT_M");
		Map<String, String> pid = new HashMap<String, String>();
		// The map is keyed by node title, which is code, a space and name, and holds tree_pid.
		for (Object node : ((JSONObject) get(B + "initTree")).getJSONArray("data")) {
			pid.put(((JSONObject) node).getString("title"), ((JSONObject) node).getString("tree_pid"));
		}
		// billtype_class 0 puts the master under group 1, and class 1 puts the detail under group
		// 2. The detail also appears twice more under the master, once for each from/to link, with
		// a suffixed title.
		assertEquals("1", pid.get("BT_M 主单"));
		assertEquals("2", pid.get("BT_D 明细"));
		assertEquals(master, pid.get("BT_D 明细(来源)"));
		assertEquals(master, pid.get("BT_D 明细(去向)"));
		JSONObject one = ((JSONObject) get(B + "findOneByBillTypeId", "billTypeId", master)).getJSONObject("data");
		assertEquals("v", one.getJSONArray("cusRoleData").getJSONObject(0).getString("value"));
		assertEquals("AGENCY", one.getJSONArray("assistData").getJSONObject(0).getString("ele_code"));
		assertEquals("r1", one.getJSONArray("printData").getJSONObject(0).getString("report_id"));
		// create_user is filled from the login token, not from the posted parameters.
		assertEquals("admin", one.getString("create_user"));
		// Saving with billTypeId updates the existing row, and an empty cusRoleData array deletes
		// its valueset rows.
		assertEquals("0", save("tokenid", token, "billTypeId", master, "billTypeCode", "BT_M", "billTypeName", "主单2", "billtype_class", "0", "cusRoleData", "[]"));
		assertEquals("主单2", jdbc.queryForObject("select billtype_name from sys_billtype where billtype_id=?", String.class, master));
		assertEquals(0, count("sys_billtype_valueset where billtype_id=?", master));
		// Without billTypeId the save is an insert, and the existing code BT_D gives -4.
		assertEquals("-4", save("tokenid", token, "billTypeCode", "BT_D", "billTypeName", "重复"));
		assertEquals("-2", save("tokenid", token, "billTypeCode", "BT_X", "billTypeName", ""));
		String print = "[{\"report_id\":\"r1\",\"enabled\":1,\"is_default\":\"1\"}]";
		// enabled is a number here, not a string. The reply is -1 rather than the -4 the duplicate
		// code alone gives, so this print data fails first.
		assertEquals("-1", save("tokenid", token, "billTypeCode", "BT_D", "billTypeName", "重复", "printData", print));
		// A row with no billtype_code must not disturb the duplicate check, which still answers
		// -4. The row is removed straight after.
		jdbc.update("insert into sys_billtype (billtype_id, billtype_name) values ('BT_NC','无编号')");
		assertEquals("-4", save("tokenid", token, "billTypeCode", "BT_D", "billTypeName", "重复"));
		jdbc.update("delete from sys_billtype where billtype_id='BT_NC'");
		// None of the failed saves added a row.
		assertEquals(1, count("sys_billtype where billtype_code='BT_D'"));
		// Deleting the master also removes its assist element rows.
		assertEquals("0", ((JSONObject) post(B + "delete", "billTypeId", master)).getString("errorCode"));
		assertEquals(0, count("sys_billtype_assele where billtype_id=?", master));
		assertEquals(0, count("sys_billtype where billtype_code='BT_M'"));
	}

	@Test
	public void dropDownLists() throws Exception {
		post("/df/subsystem/updSubsystemInfo.do", "sys_id", "BT_S", "sys_name", "子系统");
		jdbc.update("insert into sys_billtype (billtype_id, billtype_code, billtype_name, sys_id) values ('BT_L','BT_L','列表单','BT_S')");
		jdbc.update("insert into gl_busvou_type values ('BT_V','BT_V','凭证')");
		jdbc.update("insert into gl_coa (coa_id, coa_code, coa_name) values ('BT_C','BT_C','科目')");
		jdbc.update("insert into sys_sum_type values ('BT_ST','汇总')");
		jdbc.update("insert into sys_billnorule values ('BT_N','单号')");
		jdbc.update("insert into sys_tablename values ('bt_main','主表',202),('bt_item','明细表',201)");
		jdbc.update("insert into sys_report values ('BT_R','BT_RC','BT_RN')");
		jdbc.update("insert into sys_element (ele_code, ele_name) values ('BT_E','辅助')");
		jdbc.update("insert into sys_field values ('bt_f','字段')");
		jdbc.update("insert into sys_valueset_type values ('BT_VT','定值')");
		// Each case pairs a path, with any query string, with text the raw body must contain, and
		// a failure message names the path. findPrintFormat finds BT_RC by code with flag=1, and
		// by the name fragment RN without it.
		String[][] cases = { { "initBaseType", "BT_S 子系统" }, { "initBaseType", "BT_V 凭证" }, { "initBaseType", "BT_ST 汇总" }, { "initCOA", "BT_C 科目" },
				{ "initBillnorule", "BT_N 单号" }, { "initBilltype?sysId=BT_S", "BT_L 列表单" }, { "initMasterlist", "bt_main 主表" },
				{ "initDetaillist", "bt_item 明细表" }, { "initPrintFormat", "BT_RC" }, { "initassistElements", "BT_E" }, { "initvalueset", "BT_VT" },
				{ "findFieldNameByFieldCode?fieldCode=bt_f", "字段" }, { "findPrintFormat?flag=1&name=RC", "BT_RC" }, { "findPrintFormat?name=RN", "BT_RC" } };
		for (String[] c : cases) {
			assertTrue(c[0], call(MockMvcRequestBuilders.get(B + c[0])).contains(c[1]));
		}
	}

	@Test
	public void subsystemRoundTrip() throws Exception {
		String url = "/df/subsystem/";
		assertEquals("success", ((JSONObject) post(url + "updSubsystemInfo.do", "sys_id", "BT_S2", "sys_name", "甲")).getString("flag"));
		// Posting again with the same sys_id updates the name and adds the description instead of
		// inserting.
		post(url + "updSubsystemInfo.do", "sys_id", "BT_S2", "sys_name", "乙", "sys_desc", "说明");
		assertTrue(((JSONObject) get(url + "getSubsystemInfo.do")).getJSONArray("data").toString().contains("乙"));
		assertEquals("说明", jdbc.queryForObject("select sys_desc from sys_app where sys_id='BT_S2'", String.class));
		post(url + "deleSubsystemInfo.do", "sys_id", "BT_S2");
		assertEquals(0, count("sys_app where sys_id='BT_S2'"));
	}

	@Test
	public void regionSetUp() throws Exception {
		String url = "/df/regionConfig/";
		jdbc.update("insert into sys_region (rg_code, rg_name, parent_code) values ('BT_T','目标','100000')");
		// The source region BT_SR holds a parent value and a child value for 2026. Both are to be
		// copied into BT_T for 2027.
		jdbc.update("insert into ele_value (chr_id, ele_code, chr_code, parent_id, rg_code, set_year) values ('BT_EV','BT','bt_ev',null,'BT_SR','2026'),"
				+ " ('BT_EC','BT','bt_ec','BT_EV','BT_SR','2026')");
		assertTrue(get(url + "initRegionTree.do").toString().contains("BT_T"));
		assertEquals("success", ((JSONObject) get(url + "querySysApp.do")).getString("flag"));
		String[] target = { "rg_code", "BT_T", "set_year", "2027", "src_rg_code", "BT_SR", "src_set_year", "2026" };
		// initRegion only starts the copy, so progress is polled afterwards.
		assertEquals("success", ((JSONObject) post(url + "initRegion.do", target)).getString("flag"));
		JSONObject progress = null;
		// This polls at most 100 times, 100 ms apart, about ten seconds, stopping once is_end is
		// non-zero. progress is null only before the first poll.
		for (int i = 0; i < 100 && (progress == null || progress.getIntValue("is_end") == 0); i++) {
			Thread.sleep(100);
			progress = ((JSONObject) get(url + "checkRegionProgress.do", target)).getJSONObject("data");
		}
		assertEquals(100, progress.getIntValue("percent"));
		// The copied child must point to the copied parent, which has a new chr_id and not BT_EV.
		// This shows ids are regenerated and parent links are remapped.
		assertEquals(1, count("ele_value c join ele_value p on p.chr_id=c.parent_id where c.chr_code='bt_ec' and p.chr_code='bt_ev'"
				+ " and c.rg_code='BT_T' and p.rg_code='BT_T' and p.set_year='2027' and p.chr_id<>'BT_EV'"));
		// Initialising the same target again fails, and so does an unknown region.
		assertEquals("failure", ((JSONObject) post(url + "initRegion.do", target)).getString("flag"));
		assertEquals("failure", ((JSONObject) post(url + "initRegion.do", "rg_code", "BT_NONE", "set_year", "2027")).getString("flag"));
	}

	@Test
	public void workdays() throws Exception {
		String url = "/df/Workday/";
		// 2031 is not a leap year and starts on a Wednesday, so it has 365 dates and 52 Saturdays
		// plus 52 Sundays, 104 rest days.
		assertEquals(365, ((JSONObject) get(url + "getAlldate.do", "set_year", "2031")).getJSONArray("data").size());
		assertEquals(104, ((JSONObject) get(url + "getRestDate.do", "set_year", "2031")).getJSONArray("data").size());
		post(url + "updateDatetype.do", "work_date", "2031-01-01", "is_rest", "1");
		// January 2031 has 8 weekend days (the 4th, 5th, 11th, 12th, 18th, 19th, 25th and 26th).
		// Marking January 1 as rest makes 9.
		assertEquals(9, ((JSONObject) get(url + "getdatebycondition.do", "set_year", "2031", "set_month", "1", "is_rest", "1")).getJSONArray("data").size());
		post(url + "updateDatetype2.do", "set_year", "2031", "week_day", "6", "is_rest", "0");
		// Making week_day 6 a workday for the whole year removes 52 weekend dates, leaving 52 plus
		// January 1, which is 53.
		assertEquals(53, ((JSONObject) get(url + "getRestDate.do", "set_year", "2031")).getJSONArray("data").size());
	}

	@Test
	public void printing() throws Exception {
		assertEquals("127.0.0.1", ((JSONObject) get("/df/print/getPrintIP.do")).getString("printIP"));
		jdbc.update("insert into vw_ssm_plan_voucher (vou_id, vou_no) values ('BT_PV','BT_NO1')");
		assertTrue(((JSONObject) get("/df/print/getPrintData.do", "vou_id", "BT_PV")).getString("printData").contains("BT_NO1"));
		// An unknown vou_id returns the boolean false as flag instead of print data.
		assertEquals(false, ((JSONObject) get("/df/print/getPrintData.do", "vou_id", "BT_NONE")).get("flag"));
	}
}
