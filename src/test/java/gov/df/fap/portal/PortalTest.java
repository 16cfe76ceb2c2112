/*
 * End-to-end tests of the portal home page, menus, switching, passwords, figures, links, articles
 * and CA login. Before each test, rows() merges a user P3U, who holds roles P3R and P3S, together
 * with a two-level menu granted to P3R, and stores that user's login token. Helper r sends that
 * token with every request to a /df/portal/ path, and m and f read the reply as an object or as
 * its flag. Figures and to-do counts are checked against sums worked from the seeded rows.
 */
package gov.df.fap.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.df.fap.WebTestBase;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PortalTest extends WebTestBase {

	/**
	 * Login token for p3user, renewed by rows() before each test.
	 */
	private String token;

	@Before
	public void rows() throws Exception {
		// Merge statements keep reruns in the shared database free of duplicate keys; P3S is given
		// no menus on purpose, so switching to it empties the menu list.
		jdbc.batchUpdate("merge into sys_user (user_id, user_code, password, rg_code, set_year, agency_code, ca_serial, is_ca) key(user_id)"
				+ " values ('P3U','p3user','p3pw','100000','2026','P3AG','P3CA',1)",
				"merge into sys_role (role_id) key(role_id) values ('P3R'), ('P3S')",
				"merge into sys_user_role key(user_id, role_id) values ('P3U','P3R'), ('P3U','P3S')",
				"merge into sys_menu (menu_id, menu_name, parent_id, disp_order) key(menu_id) values ('P3M1','门户菜单',null,1), ('P3M2','子菜单','P3M1',2)",
				"merge into sys_role_menu (role_id, menu_id) key(role_id, menu_id) values ('P3R','P3M1'), ('P3R','P3M2')");
		token = ((JSONObject) get("/df/login/userLogin.do", "user_code", "p3user", "password", "p3pw")).getString("tokenid");
	}

	/**
	 * Builds a GET to /df/portal/<path>.do, always adds tokenid, then the pairs in params.
	 */
	private Object r(String path, String... params) throws Exception {
		return JSON.parse(call(b("/df/portal/" + path + ".do").param("tokenid", token), params));
	}

	private JSONObject m(String path, String... params) throws Exception {
		return (JSONObject) r(path, params);
	}

	private String f(String path, String... params) throws Exception {
		return m(path, params).getString("flag");
	}

	private MockHttpServletRequestBuilder b(String url) {
		return MockMvcRequestBuilders.get(url);
	}

	private String one(String sql) {
		return jdbc.queryForObject(sql, String.class);
	}

	@Test
	public void homePageAndToDo() throws Exception {
		// Role P3R has two items in 100000/2026 that differ only in their last column, and P3S has
		// one; the home page is expected to report a dealing_count of 1.
		jdbc.batchUpdate("merge into portal_dealing_config key(config_id) values ('P3C1','P3M1','待审','P3R',0)",
				"merge into portal_dealing_item key(item_id) values ('P3I1','P3C1','P3R','100000','2026',0),"
						+ " ('P3I2','P3C1','P3R','100000','2026',1), ('P3I3','P3C1','P3S','100000','2026',0)");
		JSONObject data = m("initIndex").getJSONObject("data");
		// Expects, in order: the user code, the region name, 2 roles and a dealing_count of 1.
		assertEquals("p3user 本级 2 1", data.getString("user_code") + " " + data.getString("rg_name") + " " + data.getJSONArray("roles").size() + " "
				+ data.getString("dealing_count"));
		// Without a token, the home page redirects to the login page.
		assertEquals("/df/portal/login/login.html", mvc.perform(b("/df/portal/initIndex.do")).andReturn().getResponse().getRedirectedUrl());
		assertTrue(m("initBudget").getString("data").contains("balance_amount"));
		assertEquals("本级", m("getYearRgcode", "user_code", "p3user").getJSONObject("data").getString("rg_name"));
		assertTrue(m("getDealingConfigMenu").getString("data").contains("门户菜单"));
		assertTrue(m("getDealingConfig").getString("data").contains("P3C1"));
		assertEquals(1, m("getDealingThing").getJSONArray("data").getJSONObject(0).getIntValue("dealing_count"));
	}

	@Test
	public void menusAndCommonOperations() throws Exception {
		JSONArray menus = m("getMenuByRole").getJSONArray("data");
		// Two menus come back, and the second is the child of P3M1.
		assertEquals("2 P3M1", menus.size() + " " + menus.getJSONObject(1).getString("parent_id"));
		// Before any is added, both menus are offered. Adding P3M1 removes it from the offered
		// list and puts it in the user's own list.
		assertEquals(2, m("getAllCommonOperation").getJSONArray("data").size());
		m("addToCommonOperation", "menu_id", "P3M1");
		assertEquals("P3M1", m("getCommonOperation").getJSONArray("data").getJSONObject(0).getString("menu_id"));
		assertEquals(1, m("getAllCommonOperation").getJSONArray("data").size());
		m("removeCommonOperation", "menu_id", "P3M1");
		assertEquals("0", one("select count(*) from portal_common_operation where user_id='P3U'"));
	}

	@Test
	public void switching() throws Exception {
		assertEquals(2, m("switchRole").getJSONArray("data").size());
		// Role 1 is not held by this user, so the switch is refused.
		assertEquals("failure", f("switchRoleConfirm", "role_id", "1"));
		assertEquals("success", f("switchRoleConfirm", "role_id", "P3S"));
		// P3S has no menu grants, so after the switch the menu list is empty.
		assertEquals(0, m("getMenuByRole").getJSONArray("data").size());
		// An agency code is accepted only once an AGENCY element value with that code exists.
		assertEquals("failure", f("switchAgencyConfirm", "agency_code", "P3X"));
		jdbc.update("merge into ele_value (chr_id, ele_code, chr_code, chr_name) key(chr_id) values ('P3A1','AGENCY','P3A1','门户单位')");
		assertEquals("success", f("switchAgencyConfirm", "agency_code", "P3A1"));
		assertTrue(m("getAllCompony").getString("data").contains("P3A1"));
		assertEquals("2026", m("getUserSetyear").getString("set_year"));
		// A region is accepted only once it exists in sys_region.
		assertEquals("failure", f("switchRgcodeConfirm", "rg_code", "P3X", "set_year", "2026"));
		jdbc.update("merge into sys_region (rg_code, rg_name) key(rg_code) values ('P3RG','门户区划')");
		assertEquals("success", f("switchRgcodeConfirm", "rg_code", "P3RG", "set_year", "2026"));
		assertEquals("P3RG", m("getUserRgcode").getString("rg_code"));
	}

	@Test
	public void passwords() throws Exception {
		// A wrong old password fails and is recorded; the next call shows a count of 1.
		assertEquals("failure", f("chengepwd", "old_password", "bad", "new_password", "n1"));
		assertEquals(1, m("registerPwdWrongRecord").getIntValue("data"));
		// Leaving out new_password also fails.
		assertEquals("failure", f("chengepwd", "old_password", "p3pw"));
		assertEquals("success", f("chengepwd", "old_password", "p3pw", "new_password", "n1"));
		// A successful change stores the new password and resets wrong_count to 0.
		assertEquals("n1 0", one("select password || ' ' || wrong_count from sys_user where user_id='P3U'"));
		// The budget endpoint names the user by user_code but keeps the same rules: a wrong old
		// password or a missing new one fails.
		assertTrue(r("budget/changePassWord", "user_code", "p3user", "old_password", "bad", "new_password", "n2").toString().contains("failure"));
		assertTrue(r("budget/changePassWord", "user_code", "p3user", "old_password", "n1").toString().contains("failure"));
		assertTrue(r("budget/changePassWord", "user_code", "p3user", "old_password", "n1", "new_password", "n2").toString().contains("success"));
		assertEquals("n2", one("select password from sys_user where user_id='P3U'"));
		// Expected reply: user id, a null, then user code.
		assertEquals("[\"P3U\",null,\"p3user\"]", r("budget/getUserSys").toString());
		jdbc.update("update sys_user set password=null where user_id='P3U'");
		// The text "null" must not log in a user whose stored password is null.
		assertEquals("failure", ((JSONObject) get("/df/login/userLogin.do", "user_code", "p3user", "password", "null")).getString("flag"));
	}

	@Test
	public void figures() throws Exception {
		// Only P3AG's budget of 1000 counts, since P3XX is another agency. The voucher of 300 is
		// used, so the balance is 1000 - 300 = 700.
		jdbc.batchUpdate("merge into budget_interface_temp (bi_id, rg_code, set_year, agency_code, bi_amount) key(bi_id) values ('P3B1','100000','2026','P3AG',1000),"
				+ " ('P3B2','100000','2026','P3XX',500)",
				"merge into vw_ssm_plan_voucher (vou_id, rg_code, set_year, set_month, agency_code, amount) key(vou_id) values ('P3V1','100000','2026',3,'P3AG',300)",
				"merge into vw_gl_account_bill (bill_id, rg_code, set_year, set_month, agency_code, amount, is_posted, monitor_state) key(bill_id) values"
						+ " ('P3G1','100000','2026',3,'P3AG',100,1,'0'), ('P3G2','100000','2026',4,'P3AG',50,1,'1'), ('P3G3','100000','2026',4,'P3AG',20,0,'1')");
		JSONObject budget = m("getBudget").getJSONObject("data");
		assertEquals("1000 300 700", budget.getIntValue("budget_amount") + " " + budget.getIntValue("used_amount") + " " + budget.getIntValue("balance_amount"));
		JSONObject pay = m("getPayProgress");
		// Two months of posted bills are expected; the second, month 4, holds only P3G2's 50,
		// because P3G3 is unposted.
		assertEquals("1000 2 50", pay.getIntValue("budget_amount") + " " + pay.getJSONArray("data").size() + " "
				+ pay.getJSONArray("data").getJSONObject(1).getIntValue("amount"));
		// The second entry is expected to group P3G2 and P3G3, which share monitor_state '1': 2
		// bills and 50 + 20 = 70, the unposted bill included.
		JSONObject state = m("getFundmonitor").getJSONArray("data").getJSONObject(1);
		assertEquals("2 70", state.getIntValue("bill_count") + " " + state.getIntValue("amount"));
	}

	@Test
	public void links() throws Exception {
		String id = "P3L";
		assertEquals(true, r("newOrEditLink", "link_id", id, "link_name", "P3链接", "link_url", "/p3", "link_type", "link", "role_id", "P3R", "portlet_ids", "pa,pb"));
		// Editing with portlet_ids pc must replace pa and pb, leaving only pc.
		assertEquals(true, r("newOrEditLink", "link_id", id, "link_name", "P3链接2", "portlet_ids", "pc"));
		assertEquals("pc", one("select listagg(portlet_id) from portal_link_portlet where link_id='" + id + "'"));
		// An unpublished link must not appear in the settings menu; after publishLink, it shows
		// under its new name.
		assertTrue(!m("getPortalSettingMenu").getString("data").contains(id));
		assertEquals(true, r("publishLink", "link_id", id));
		assertTrue(m("getPortalSettingMenu").getString("data").contains("P3链接2"));
		assertEquals(true, r("deleteLinkPortlet", "link_id", id, "portlet_id", "pc"));
		assertEquals(true, r("publishShortCutLink", "link_id", id));
		assertEquals(true, r("deleteShortCutLinkPortlet", "link_id", id));
		// Expected state: link_type shortcut, with is_publish back to 0.
		assertEquals("shortcut 0", one("select link_type || ' ' || is_publish from portal_link where link_id='" + id + "'"));
		assertEquals(true, r("deleteLink", "link_id", id));
		// Deleting the link must also remove its portlet rows.
		assertEquals("0", one("select count(*) from portal_link_portlet where link_id='" + id + "'"));
	}

	@Test
	public void articleAndDownload() throws Exception {
		jdbc.batchUpdate("merge into portal_article key(article_id) values ('P3A','标题','正文',null,null)",
				"merge into portal_article_attach key(attach_id) values ('P3F','P3A','a.txt',X'414243')");
		assertEquals("标题", ((JSONObject) get("/df/portal/getArticleData", "articleId", "P3A")).getString("title"));
		JSONArray files = (JSONArray) r("budget/getDownload", "article_id", "P3A");
		assertEquals("1 a.txt", files.size() + " " + files.getJSONObject(0).getString("attach_name"));
		// The download body must begin with the attachment bytes stored above.
		assertTrue(call(b("/df/portal/budget/downloadFile.do"), "attach_id", "P3F").startsWith("ABC"));
	}

	@Test
	public void caCheck() throws Exception {
		// p3user was seeded with is_ca 1, so CA is required for it but not for admin.
		assertEquals(true, r("getCAConfig", "user_code", "p3user"));
		assertEquals(false, r("getCAConfig", "user_code", "admin"));
		MockHttpSession session = new MockHttpSession();
		// The same MockHttpSession is reused, so the original issued here is the one checked
		// below; a different value fails, and the matching one returns the user code for the CA
		// serial.
		String original = JSON.parseObject(call(b("/df/portal/getOrignal.do").session(session))).getString("original");
		String url = "/df/portal/caValidateCheck.do";
		assertTrue(call(b(url).session(session), "original", "x", "ca_serial", "P3CA").contains("failure"));
		assertTrue(call(b(url).session(session), "original", original, "ca_serial", "P3CA").contains("\"data\":\"p3user\""));
		assertEquals(1, ((JSONArray) r("getUserByCaSerialNo", "ca_serial", "P3CA")).size());
	}
}
