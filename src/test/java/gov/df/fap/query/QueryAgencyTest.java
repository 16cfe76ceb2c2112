/*
 * Drives the query-scheme, query-column, code-comparison, business-tree and agency-template
 * endpoints through the request helpers inherited from WebTestBase, then checks the database
 * directly through jdbc. Each test is a round trip of create, read, update and delete, where later
 * calls depend on ids returned by earlier ones, so the order of steps inside a test matters. The
 * @Before method seeds the element and value rows that codeComparison, bisTree and agencyTemplates
 * read. Replies are unwrapped by data and rows, which fail the test at once unless the flag is
 * success.
 */
package gov.df.fap.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gov.df.fap.WebTestBase;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class QueryAgencyTest extends WebTestBase {

	@Before
	public void rows() {
		// merge with key(...) upserts, so reseeding before every test does not fail on rows left
		// by an earlier test.
		jdbc.update("merge into sys_element key(ele_code) values ('Q7E', '对照要素', 'ele_value', 1)");
		// The select appends '100000' as a sixth column, rg_code, to each five-value tuple. This
		// seeds two AGENCY values for 2026 (q7a2 under q7a1), two Q7E values for 2025 and one Q7E
		// value for 2026.
		jdbc.update("merge into ele_value (chr_id, ele_code, chr_code, parent_id, set_year, rg_code) key(chr_id) select *, '100000' from (values "
				+ "('q7a1','AGENCY','Q7A1',null,'2026'), ('q7a2','AGENCY','Q7A2','q7a1','2026'), ('q7o1','Q7E','Q7O1',null,'2025'), "
				+ "('q7o2','Q7E','Q7O2',null,'2025'), ('q7n1','Q7E','Q7N1',null,'2026'))");
	}

	/**
	 * Every endpoint reply passes through here, so a failure flag stops the test before any cast.
	 * The untyped data is returned for callers to cast.
	 */
	private static Object data(Object reply) {
		assertEquals("success", ((JSONObject) reply).getString("flag"));
		return ((JSONObject) reply).get("data");
	}

	private static JSONArray rows(Object reply) {
		return (JSONArray) data(reply);
	}

	private int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	@Test
	public void querySchemes() throws Exception {
		String url = "/df/queryConditionCfg/", token = login();
		String[] scheme = { "tokenid", token, "menu_id", "q7m", "scheme_name", "Q7S" };
		// checkQueryName answers false before the save and true after it, so it reports whether a
		// scheme with these parameters already exists.
		assertEquals(false, data(get(url + "checkQueryName.do", scheme)));
		String id = (String) data(post(url + "saveQuery.do", scheme));
		assertEquals(true, data(get(url + "checkQueryName.do", scheme)));
		// Passing the returned scheme_id makes saveQuery rename the existing scheme rather than
		// add one, which is why one scheme remains.
		post(url + "saveQuery.do", "tokenid", token, "scheme_id", id, "menu_id", "q7m", "scheme_name", "Q7T");
		JSONArray schemes = rows(get(url + "getQueryScheme.do", "tokenid", token, "menu_id", "q7m"));
		assertEquals(1, schemes.size());
		// Q7T1 is the new name Q7T followed by a user_id of 1, checked in one assertion.
		assertEquals("Q7T1", schemes.getJSONObject(0).getString("scheme_name") + schemes.getJSONObject(0).getString("user_id"));
		data(get(url + "deleteQuery.do", "scheme_id", id));
		assertEquals(0, count("select count(*) from query_scheme where scheme_id=?", id));
	}

	@Test
	public void genExpression() throws Exception {
		String url = "/df/queryConditionCfg/genExpression.do";
		// fastjson accepts unquoted keys and single quotes here. Each condition becomes field,
		// operator and ?, joined by the andor of the condition before it, and the bound values
		// come back in order under values.
		JSONObject reply = (JSONObject) get(url, "conditions", "[{field:'a',operator:'=',value:1,andor:'or'},{field:'b',operator:'like',value:'x%'}]");
		assertEquals("a = ? or b like ?", data(reply));
		assertEquals("[1,\"x%\"]", reply.getString("values"));
		// An operator outside the accepted set returns failure instead of being written into the
		// expression.
		assertEquals("failure", ((JSONObject) get(url, "conditions", "[{field:'a',operator:'; drop',value:1}]")).getString("flag"));
	}

	@Test
	public void queryColumns() throws Exception {
		String url = "/df/queryColumnCfg/";
		post(url + "saveQueryColumn.do", "menu_id", "q7m", "columns", "[{field_code:'f1'},{field_code:'f2'}]");
		// The second save replaces the menu's column list, leaving two columns rather than four,
		// in array order, so f1 moves to index 1.
		post(url + "saveQueryColumn.do", "menu_id", "q7m", "columns", "[{field_code:'f2'},{field_code:'f1',width:80}]");
		JSONArray columns = rows(get(url + "initAllQueryColumn.do", "menu_id", "q7m"));
		assertEquals(2, columns.size());
		assertEquals("f1", columns.getJSONObject(1).getString("field_code"));
		assertEquals("failure", ((JSONObject) post(url + "saveQueryColumn.do", "columns", "[{field_code:'f3'}]")).getString("flag"));
		// Without menu_id, initAllQueryColumns returns all columns grouped in an object keyed by
		// menu_id.
		assertEquals(2, ((JSONObject) data(get(url + "initAllQueryColumns.do"))).getJSONArray("q7m").size());
		data(get(url + "delQueryColumn.do", "column_id", columns.getJSONObject(0).getString("column_id")));
		assertEquals(1, count("select count(*) from query_column where menu_id='q7m'"));
	}

	@Test
	public void codeComparison() throws Exception {
		String url = "/df/CodeComparison/";
		String id = (String) data(post(url + "insertLiftGrid.do", "scheme_code", "Q7C", "old_rg_code", "100000", "old_year", "2025", "new_rg_code", "100000"));
		post(url + "updateLiftGrid.do", "scheme_id", id, "new_year", "2026");
		assertTrue(data(get(url + "initliftGrid.do")).toString().contains(id));
		// element.do lists elements not yet added to the scheme. After insertelement, Q7E leaves
		// this list and appears in elementHave.
		assertTrue(data(get(url + "element.do", "scheme_id", id)).toString().contains("Q7E"));
		String[] ele = { "scheme_id", id, "ele_code", "Q7E" };
		post(url + "insertelement.do", ele);
		assertFalse(data(get(url + "element.do", "scheme_id", id)).toString().contains("Q7E"));
		assertEquals(1, rows(get(url + "elementHave.do", "scheme_id", id)).size());
		// The old side holds the two Q7E values of old_year 2025, and the new side holds the
		// single Q7E value of new_year 2026.
		JSONObject area = (JSONObject) data(get(url + "initRightArea.do", ele));
		assertEquals(2, area.getJSONArray("old").size());
		assertEquals(1, area.getJSONArray("new").size());
		String map = (String) data(post(url + "insertRightGrid.do", "scheme_id", id, "ele_code", "Q7E", "old_chr_id", "q7o2", "new_chr_id", "q7o1"));
		post(url + "updateRightGrid.do", "map_id", map, "new_chr_id", "q7n1");
		// The grid lists each old value with its mapped new code. Unmapped q7o1 comes first with a
		// null code, and q7o2 follows with Q7N1 after the update.
		JSONArray grid = rows(post(url + "initRightGrid.do", ele));
		assertNull(grid.getJSONObject(0).get("new_chr_code"));
		assertEquals("Q7N1", grid.getJSONObject(1).getString("new_chr_code"));
		assertEquals(1, rows(post(url + "initRightHaveGrid.do", ele)).size());
		post(url + "deleteRightGrid.do", "map_id", map);
		assertEquals(0, count("select count(*) from code_comparison_map"));
		post(url + "insertRightGrid.do", "scheme_id", id, "ele_code", "Q7E", "old_chr_id", "q7o1");
		// Removing the element from the scheme also deletes its value mappings, so the count falls
		// back to zero.
		post(url + "delelement.do", ele);
		assertEquals(0, count("select count(*) from code_comparison_map"));
		post(url + "insertelement.do", ele);
		post(url + "deleteLeftGrid.do", "scheme_id", id);
		assertEquals(0, count("select (select count(*) from code_comparison_ele) + count(*) from code_comparison"));
	}

	@Test
	public void bisTree() throws Exception {
		// Without a data filter, the tree holds the agency values but not the Q7E value Q7O1.
		String all = data(get("/df/bistree/getBisTree.do")).toString();
		assertTrue(all.contains("Q7A2") && !all.contains("Q7O1"));
		// The filter matches on chr_code and ignores the unknown key other. pid carries the
		// parent_id of Q7A2.
		JSONArray one = rows(get("/df/bistree/getBisTree.do", "data", "{chr_code:'Q7A2',other:'x'}"));
		assertEquals(1, one.size());
		assertEquals("q7a1", one.getJSONObject(0).getString("pid"));
	}

	@Test
	public void agencyTemplates() throws Exception {
		String url = "/df/agencymb/", token = login();
		assertTrue(data(get(url + "agencytree.do", "tokenid", token)).toString().contains("Q7A2"));
		String id = (String) data(post(url + "insertAgencyMb.do", "agency_id", "q7a1", "mb_code", "Q7MB"));
		post(url + "upAgencyMb.do", "mb_id", id, "mb_name", "模板");
		assertEquals("模板", rows(get(url + "mbGrid.do", "agency_id", "q7a1")).getJSONObject(0).getString("mb_name"));
		JSONArray tree = rows(get(url + "AgencyMbTree.do", "tokenid", token));
		// The new template is expected as the last node, with the agency it belongs to as its pid.
		JSONObject node = tree.getJSONObject(tree.size() - 1);
		assertEquals(id + "q7a1", node.getString("id") + node.getString("pid"));
		post(url + "delAgencyMb.do", "mb_id", id);
		assertEquals(0, count("select count(*) from agency_mb where mb_id=?", id));
	}
}
