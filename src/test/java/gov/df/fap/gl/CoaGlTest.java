/*
 * Tests chart-of-accounts definitions, code combination generation, accounting templates and
 * element value checks. A coa is saved from a JSON body built by coa(), with its detail list drawn
 * from the seeded elements GLTA, which has two values, and GLTB, which has one. Later steps build
 * on that coa: generating code combinations, binding an account, or referencing it from a bill
 * type. The tests check that such references block updates and deletes. Every key starts with GLT
 * so it stays apart from other rows in the shared database.
 */
package gov.df.fap.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.df.fap.WebTestBase;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CoaGlTest extends WebTestBase {

	/**
	 * Region and year as parameter pairs, passed to genCCID in order.
	 */
	private static final String[] REGION = { "rg_code", "100000", "set_year", "2026" };

	/**
	 * Merge on the key lets this setup run before every test without hitting duplicate keys in the
	 * database that persists between tests.
	 */
	@Before
	public void elements() {
		jdbc.update("merge into sys_element (ele_code, ele_name) key (ele_code) values ('GLTA', '测试要素A'), ('GLTB', '测试要素B')");
		jdbc.update("merge into ele_value (chr_id, ele_code, chr_code, rg_code, set_year) key (chr_id) values ('GLTA1', 'GLTA', '01', '100000', '2026'),"
				+ " ('GLTA2', 'GLTA', '02', '100000', '2026'), ('GLTB1', 'GLTB', '01', '100000', '2026')");
	}

	/** 保存或修改辅助核算，details 为 GLTA 或 GLTA,GLTB */
	private JSONObject coa(String url, String code, String id, String details) throws Exception {
		// Single quotes keep the literal readable and become double quotes on sending. The regex
		// turns each GLT name into a detail object, so "GLTA,GLTB" becomes two objects separated
		// by the existing comma, which forms a valid JSON array.
		String json = "{'coaId':'" + id + "','coaCode':'" + code + "','coaName':'测试','coaDesc':'','ccidsTable':'gl_ccids','createDate':'','createUser':'admin',"
				+ "'enabled':1,'lastVer':'','latestOpDate':'','rgCode':'100000','setYear':2026,'sysAppName':'','coaDetailList':["
				+ details.replaceAll("(GLT.)", "{'eleCode':'$1','eleName':'$1','levelNum':2}") + "]}";
		return JSON.parseObject(call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"'))));
	}

	private String saveCoa(String code) throws Exception {
		// An empty coaId makes this a new coa; the id assigned to it is read from coaDtoBack.
		return coa("/df/coa/saveCoaDto.do", code, "", "GLTA,GLTB").getJSONObject("coaDtoBack").getString("coaId");
	}

	@Test
	public void coaSaveReadUpdateDelete() throws Exception {
		String id = saveCoa("GLT1");
		// Reusing the code GLT1 must be rejected with errorCode -1.
		assertEquals(-1, coa("/df/coa/saveCoaDto.do", "GLT1", "", "GLTA").getIntValue("errorCode"));
		JSONObject coa = ((JSONObject) get("/df/coa/getCoa.do", "coaid", id)).getJSONObject("coaDto");
		// Index 1 is expected to be GLTB, so the details keep the order in which they were sent.
		assertEquals("GLTB", coa.getJSONArray("coaDetailList").getJSONObject(1).getString("eleCode"));
		assertTrue(get("/df/coa/getAllCoa.do").toString().contains("\"" + id + "\""));
		// Updating to GLTA only must leave exactly one detail row.
		assertEquals(0, coa("/df/coa/updateCoaDto.do", "GLT1", id, "GLTA").getIntValue("errorCode"));
		assertEquals(1, (int) jdbc.queryForObject("select count(*) from gl_coa_detail where coa_id=?", Integer.class, id));
		// A bill type that points at the coa must block its deletion; once that row is removed,
		// the delete succeeds.
		jdbc.update("insert into sys_billtype (billtype_id, coa_id) values ('GLTBT', ?)", id);
		assertEquals(-1, ((JSONObject) get("/df/coa/deleteCoa.do", "coa_id", id)).getIntValue("errorCode"));
		jdbc.update("delete from sys_billtype where billtype_id='GLTBT'");
		assertEquals(0, ((JSONObject) get("/df/coa/deleteCoa.do", "coa_id", id)).getIntValue("errorCode"));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from gl_coa where coa_id=?", Integer.class, id));
	}

	private JSONObject genCCID(String url, String coaId, String values) throws Exception {
		return (JSONObject) get(url, "coa_id", coaId, "ele_values", values, REGION[0], REGION[1], REGION[2], REGION[3]);
	}

	@Test
	public void batchCCIDAndCascade() throws Exception {
		String id = saveCoa("GLT2");
		// GLTA 01 and 02 combined with GLTB 01 gives 2×1 = 2 combinations: both are created on the
		// first call, and both already exist on the second.
		String values = "{'GLTA':['01','02'],'GLTB':['01']}".replace('\'', '"');
		assertEquals(2, genCCID("/df/genCCID/doBatchGenCCID.do", id, values).getJSONObject("data").getIntValue("created"));
		assertEquals(2, genCCID("/df/genCCID/doBatchGenCCID.do", id, values).getJSONObject("data").getIntValue("existed"));
		// 09 is not a seeded GLTA value and GLTB is missing entirely, so the reply must name both.
		String wrong = genCCID("/df/genCCID/doBatchGenCCID.do", id, "{\"GLTA\":[\"09\"]}").getString("no_exist_ele");
		assertTrue(wrong, wrong.contains("GLTA:09") && wrong.contains("GLTB"));
		assertEquals("success", genCCID("/df/genCCID/checkCCID.do", id, "{\"GLTA\":\"02\",\"GLTB\":\"01\"}").getString("flag"));
		// The combination lacks GLTB, so the check fails.
		assertEquals("failure", genCCID("/df/genCCID/checkCCID.do", id, "{\"GLTA\":\"02\"}").getString("flag"));
		assertTrue(call(MockMvcRequestBuilders.get("/df/genCCID/getCoaInitInfo.do"), "coa_id", id).contains("测试要素B"));
		// Once combinations exist for the coa, both updating and deleting it must be refused.
		assertEquals(-1, coa("/df/coa/updateCoaDto.do", "GLT2", id, "GLTA").getIntValue("errorCode"));
		assertEquals(-1, ((JSONObject) get("/df/coa/deleteCoa.do", "coa_id", id)).getIntValue("errorCode"));
	}

	@Test
	public void accountingTemplate() throws Exception {
		// The account is bound to a freshly saved coa whose details are GLTA and GLTB, which is
		// why getCoaElements later returns 2.
		jdbc.update("insert into gl_account (account_id, account_code, account_name, coa_id) values ('GLTACC', 'GLT3001', '测试科目', ?)", saveCoa("GLT3"));
		String rows = "[{\"account_id\":\"GLTACC\",\"dr_cr\":1}]";
		// No vou_type_id is sent, so the voucher type is looked up by its code afterwards.
		JSONObject saved = (JSONObject) post("/df/gl/configure/saveacctmdl.do", "busvoutype", "{\"vou_type_code\":\"GLT3\"}", "busvouacctmdl", rows);
		assertEquals(1, saved.getIntValue("flag"));
		String type = jdbc.queryForObject("select vou_type_id from gl_busvou_type where vou_type_code='GLT3'", String.class);
		JSONObject row = ((JSONArray) post("/df/gl/configure/getacctmdl.do", "vou_type_id", type)).getJSONObject(0);
		assertEquals("测试科目", row.getString("account_name"));
		String mdl = row.getString("acctmdl_id");
		post("/df/gl/configure/saveacctmdlruleid.do", "acctmdl_id", mdl, "rule_id", "GLTR");
		assertEquals("GLTR", ((JSONArray) get("/df/gl/configure/getacctmdlbyaccid.do", "account_id", "GLTACC")).getJSONObject(0).getString("rule_id"));
		assertEquals(2, ((JSONArray) post("/df/gl/configure/getCoaElements.do", "accountId", "GLTACC")).size());
		// An unposted bill of this voucher type must make the template save return flag 0.
		jdbc.update("insert into vw_gl_account_bill (bill_id, vou_type_id, is_posted) values ('GLTBILL', ?, 0)", type);
		String busvoutype = "{\"vou_type_id\":\"" + type + "\",\"vou_type_code\":\"GLT3\"}";
		assertEquals(0, ((JSONObject) post("/df/gl/configure/saveacctmdl.do", "busvoutype", busvoutype, "busvouacctmdl", "[]")).getIntValue("flag"));
		// Deleting the template must leave no template rows for the type.
		post("/df/gl/configure/delacctmdl.do", "acctmdl", mdl);
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from gl_busvou_acctmdl where vou_type_id=?", Integer.class, type));
	}

	@Test
	public void checkElement() throws Exception {
		// GLTA2's code is 02 but 09 is sent, so only GLTA2 is expected back as a mismatch.
		String datas = "[{'chr_id':'GLTA1','ele_code':'01'},{'chr_id':'GLTA2','ele_code':'09'}]".replace('\'', '"');
		JSONObject reply = (JSONObject) get("/df/fap/checkElement/check.do", "elementcode", "GLTA", "ele_datas", datas, "rg_code", "100000", "year", "2026");
		assertEquals("failure", reply.getString("flag"));
		assertEquals("GLTA2", reply.getJSONArray("data").getJSONObject(0).getString("chr_id"));
		assertEquals(1, reply.getJSONArray("data").size());
	}
}
