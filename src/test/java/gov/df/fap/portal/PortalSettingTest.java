/*
 * Tests the portal settings endpoints for role pages, menu grants and publishing, portlets,
 * articles, buttons and links. Each test seeds its own ps_ prefixed rows, calls the endpoints
 * through the shared helpers, and checks the replies or counts rows with SQL.
 */
package gov.df.fap.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import gov.df.fap.WebTestBase;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PortalSettingTest extends WebTestBase {

	/**
	 * Endpoint prefixes: S for portal settings, S2 for role settings, and R for button resources.
	 */
	private static final String S = "/df/portal/setting/", S2 = "/df/portal/setting2/role/", R = "/df/res/";

	/**
	 * Accepts either a bare array or an object holding a data array, and returns the first row
	 * whose key equals value, or null when no row matches.
	 */
	private static JSONObject row(Object rows, String key, String value) {
		for (Object row : rows instanceof JSONObject ? ((JSONObject) rows).getJSONArray("data") : (JSONArray) rows) {
			if (value.equals(((JSONObject) row).getString(key))) {
				return (JSONObject) row;
			}
		}
		return null;
	}

	private String flag(String url, String... params) throws Exception {
		return ((JSONObject) post(url, params)).getString("flag");
	}

	private void ok(String url, String... params) throws Exception {
		assertEquals("success", flag(url, params));
	}

	/**
	 * sql must start with "from"; the count(*) select is prepended to it.
	 */
	private int count(String sql) {
		return jdbc.queryForObject("select count(*) " + sql, Integer.class);
	}

	@Test
	public void rolePages() throws Exception {
		jdbc.update("insert into portal_page (page_id) values ('ps_p1'), ('ps_p2')");
		ok(S + "addRolePage.do", "role_id", "1", "page_id", "ps_p1");
		ok(S + "editRolePage.do", "role_id", "1", "page_id", "ps_p1", "page_config", "{\"cols\":2}");
		// Sending both pages must leave two page rows for role 1.
		ok(S2 + "pageUpdate.do", "role_id", "1", "pages", "[{\"page_id\":\"ps_p1\"},{\"page_id\":\"ps_p2\"}]");
		assertEquals("{\"cols\":2}", row(get(S + "getRolePage.do", "role_id", "1"), "page_id", "ps_p1").getString("page_config"));
		assertEquals(2, count("from portal_role_page where role_id='1'"));
		ok(S + "deleteRolePage.do", "role_id", "1", "page_id", "ps_p1");
		// Deleting the same page a second time is expected to fail.
		assertEquals("failure", flag(S + "deleteRolePage.do", "role_id", "1", "page_id", "ps_p1"));
	}

	@Test
	public void menuGrantsAndPublishing() throws Exception {
		// ps_m2 is a child of ps_m1, and ps_m3 is a separate root.
		jdbc.update("insert into sys_menu (menu_id, parent_id) values ('ps_m1', null), ('ps_m2', 'ps_m1'), ('ps_m3', null)");
		String menus = "[{\"menu_id\":\"ps_m1\"},{\"menu_id\":\"ps_m2\"}";
		post(S2 + "menuUpdate.do", "role_id", "ps_r2", "menus", menus + ",{\"menu_id\":\"ps_m3\"}]");
		assertEquals(1, row(get(S2 + "menuInit.do", "role_id", "ps_r2"), "menu_id", "ps_m3").getIntValue("checked"));
		// Publish the two menus, then save again without is_publish; both are expected to stay
		// published.
		post(S2 + "menuUpdate.do", "role_id", "ps_r2", "menus", menus + "]", "is_publish", "1");
		post(S2 + "menuUpdate.do", "role_id", "ps_r2", "menus", menus + "]");
		assertEquals(2, count("from sys_role_menu where role_id='ps_r2' and is_publish=1"));
		assertEquals(2, ((JSONObject) get(S2 + "menuPubInit.do", "role_id", "ps_r2")).getJSONArray("data").size());
		assertNotNull(row(get(S + "getPublishMenuByRole.do", "role_id", "ps_r2"), "menu_id", "ps_m2"));
		assertNotNull(row(get(S + "getAllPublishPage.do"), "menu_id", "ps_m1"));
		// Removing the published parent ps_m1 is expected to leave no published rows, which
		// includes its child ps_m2.
		post(S2 + "menuDeletePublishMenu.do", "role_id", "ps_r2", "menu_id", "ps_m1");
		assertEquals(0, count("from sys_role_menu where role_id='ps_r2' and is_publish=1"));
	}

	@Test
	public void portletGrants() throws Exception {
		post(S2 + "menuToPagePortlet.do", "role_id", "ps_r3", "page_id", "ps_p3", "portlets", "[{\"portlet_id\":\"a\"},{\"portlet_id\":\"b\"}]");
		// The second call, with only b, must replace the earlier pair, so both readers return
		// ["b"].
		post(S2 + "menuToPagePortlet.do", "role_id", "ps_r3", "page_id", "ps_p3", "portlets", "[{\"portlet_id\":\"b\"}]");
		assertEquals("[\"b\"]", ((JSONObject) get(S2 + "menuPagePortlet.do", "role_id", "ps_r3", "page_id", "ps_p3")).getJSONObject("data").getString("portlets"));
		assertEquals("[\"b\"]", get(S + "getSelectPgPletId.do", "page_id", "ps_p3").toString());
	}

	@Test
	public void articleGrants() throws Exception {
		jdbc.update("insert into portal_article (article_id) values ('ps_a1'), ('ps_a2')");
		// No column list is given; the values are the role id, then the article id.
		jdbc.update("insert into portal_role_article values ('ps_r4', 'ps_a1')");
		Object articles = get("/df/portal/setting2/article/articleInit.do", "role_id", "ps_r4");
		assertEquals(1, row(articles, "article_id", "ps_a1").getIntValue("checked"));
		assertEquals(0, row(articles, "article_id", "ps_a2").getIntValue("checked"));
	}

	@Test
	public void buttons() throws Exception {
		// Without a res_id, each call creates a new button and returns its id in data, so b1 and
		// b2 differ.
		String b1 = ((JSONObject) post(R + "updateResMenu.do", "menu_id", "ps_m9")).getString("data");
		String b2 = ((JSONObject) post(R + "updateResMenu.do", "menu_id", "ps_m9")).getString("data");
		// With a res_id, the same endpoint renames the existing button.
		ok(R + "updateResMenu.do", "res_id", b1, "res_name", "save");
		ok(R + "changeResRemark.do", "res_id", b1, "remark", "note");
		// Every button of the menu is checked for the role, then b1 alone is unchecked.
		post(R + "changeAllResCheck.do", "role_id", "ps_r6", "menu_id", "ps_m9", "checked", "1");
		post(R + "changeResCheck.do", "role_id", "ps_r6", "res_id", b1, "checked", "0");
		Object res = get(R + "queryRoleRes.do", "role_id", "ps_r6", "menu_id", "ps_m9");
		JSONObject r1 = row(res, "res_id", b1);
		// Concatenation of checked, res_name and remark: "0" + "save" + "note".
		assertEquals("0savenote", r1.getString("checked") + r1.getString("res_name") + r1.getString("remark"));
		assertEquals(1, row(res, "res_id", b2).getIntValue("checked"));
		ok(R + "delResMenu.do", "res_id", b2);
		// b1's grant was cleared by the uncheck and b2's grant and menu link by its deletion, so
		// both counts, and their sum, must be zero.
		assertEquals(0, count("from sys_role_res where role_id='ps_r6'") + count("from sys_menu_res where res_id='" + b2 + "'"));
	}

	@Test
	public void links() throws Exception {
		// An empty link_id creates a new link, whose id is then found by its name.
		ok(S + "addLink.do", "link_id", "", "link_name", "ps_l", "link_url", "/x", "link_type", "shortcut", "role_id", "1");
		String id = jdbc.queryForObject("select link_id from portal_link where link_name='ps_l'", String.class);
		ok(S + "editLink.do", "link_id", id, "link_name", "ps_l2", "link_type", "shortcut");
		assertEquals("ps_l2", row(post(S + "publishShortCutLink.do", "link_id", id), "link_id", id).getString("link_name"));
	}
}
