/*
 * Calls the open data endpoints. The storage read over vw_ssm_plan_voucher, filtered by a JSON
 * condition, is checked for row matching, number formatting and refusal of unknown columns. The
 * other endpoints are checked for the fixed replies they give.
 */
package gov.df.fap.ssm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.df.fap.WebTestBase;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class OpenDataTest extends WebTestBase {

	@Test
	public void storageReadsTableWithJsonCondition() throws Exception {
		jdbc.update("insert into vw_ssm_plan_voucher (vou_id, vou_no, rg_code, set_year, set_month, amount) values ('od1', 'P-1', '100000', '2026', 3, 12.5)");
		jdbc.update("insert into vw_ssm_plan_voucher (vou_id, vou_no, rg_code, set_year, set_month, amount) values ('od2', 'P-2', '100000', '2026', 4, 7)");
		// The check is at least two rather than exactly two, because the view may already hold
		// other rows.
		assertTrue(((JSONArray) get("/govssm/api/v1.0/120/001")).size() >= 2);
		JSONArray rows = (JSONArray) get("/govssm/api/v1.0/120/001", "json", "{\"vou_no\":\"P-1\",\"set_month\":3}");
		assertEquals(1, rows.size());
		// The amount 12.5 is returned as text with two decimals.
		assertEquals("12.50", rows.getJSONObject(0).getString("amount"));
		// The unknown resource 999 answers with an empty body, and PUT on a known one answers 1.
		assertEquals("", call(MockMvcRequestBuilders.get("/govssm/api/v1.0/999/001")));
		assertEquals("1", call(MockMvcRequestBuilders.put("/govssm/api/v1.0/120/001")));
	}

	/**
	 * A condition key that names no column makes the request throw instead of returning rows.
	 */
	@Test(expected = Exception.class)
	public void unknownColumnRefused() throws Exception {
		get("/govssm/api/v1.0/120/001", "json", "{\"no_such_column\":1}");
	}

	@Test
	public void placeholderEndpointsAnswerAsWritten() throws Exception {
		assertEquals(0, ((JSONArray) get("/bdm/api/v1.0/001/002")).size());
		// The update endpoint echoes the posted body back, so vou_id v1 is returned.
		JSONObject voucher = JSON.parseObject(call(MockMvcRequestBuilders.post("/govgl/api/v1.0/voucher/update").contentType("application/json").content("{\"vou_id\":\"v1\",\"amount\":5}")));
		assertEquals("v1", voucher.getString("vou_id"));
		assertTrue(JSON.parseObject(call(MockMvcRequestBuilders.post("/govgl/api/v1.0/voucher/save").contentType("application/json").content("{}"))).containsKey("vou_id"));
		assertEquals(0, ((JSONArray) get("/workflow/api/v1.0/getNextNodes")).size());
	}
}
