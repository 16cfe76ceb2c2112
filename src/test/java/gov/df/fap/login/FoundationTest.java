package gov.df.fap.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.df.fap.WebTestBase;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

public class FoundationTest extends WebTestBase {

	@Test
	public void loginSessionAndLogout() throws Exception {
		assertEquals("failure", ((JSONObject) get("/df/login/userLogin.do", "user_code", "admin", "password", "wrong")).getString("flag"));
		String token = login();
		JSONObject info = (JSONObject) get("/df/portal/getUserInfo.do", "tokenid", token);
		assertEquals("admin", info.getString("svUserCode"));
		JSONObject message = (JSONObject) get("/df/login/LoginMessage.do", "tokenid", token);
		assertEquals("2026", message.getJSONObject("data").getString("set_year"));
		assertEquals("success", ((JSONObject) get("/df/login/loginout.do", "tokenid", token)).getString("flag"));
		assertEquals("failure", ((JSONObject) get("/df/login/LoginMessage.do", "tokenid", token)).getString("flag"));
	}
}
