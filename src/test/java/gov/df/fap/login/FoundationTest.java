/*
 * Covers login, session, logout, region switching, operation logs, roles, health check, API docs
 * and address probing. Each test logs in through the shared helper and passes the returned tokenid
 * as a parameter or header, then checks the flag or data in the reply.
 */
package gov.df.fap.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.df.fap.WebTestBase;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class FoundationTest extends WebTestBase {

	@Test
	public void loginSessionAndLogout() throws Exception {
		assertEquals("failure", ((JSONObject) get("/df/login/userLogin.do", "user_code", "admin", "password", "wrong")).getString("flag"));
		String token = login();
		// Here the token is sent as a header instead of a parameter; flag "1" marks a logged-in
		// user and "0" the lack of one.
		JSONObject loginUser = JSON.parseObject(call(MockMvcRequestBuilders.get("/df/login/getLoginUser").header("tokenid", token)));
		assertEquals(token, loginUser.getString("tokenid"));
		assertEquals("1", loginUser.getString("flag"));
		assertEquals("0", ((JSONObject) get("/df/login/getLoginUser")).getString("flag"));
		JSONObject info = (JSONObject) get("/df/portal/getUserInfo.do", "tokenid", token);
		assertEquals("admin", info.getString("svUserCode"));
		assertEquals("管理员", info.getString("svUserName"));
		assertEquals("管理员", ((JSONObject) get("/df/login/getUserNameByCode", "user_code", "admin")).getString("data"));
		// A second admin login happens before the message is read, and the first token is still
		// expected to work afterwards.
		login();
		JSONObject message = ((JSONObject) get("/df/login/LoginMessage.do", "tokenid", token)).getJSONObject("data");
		assertEquals("2026", message.getString("set_year"));
		assertEquals("本级", message.getString("rg_name"));
		assertTrue(message.get("last_login_time") != null);
		// After logout the same token must no longer be accepted.
		assertEquals("success", ((JSONObject) get("/df/login/loginout.do", "tokenid", token)).getString("flag"));
		assertEquals("failure", ((JSONObject) get("/df/login/LoginMessage.do", "tokenid", token)).getString("flag"));
	}

	@Test
	public void changeProvinceRefusesUnknownRegion() throws Exception {
		String token = login();
		// A region missing from sys_region is refused; once it is merged in, the switch succeeds
		// and the session reports the new rg_code.
		assertEquals("failure", ((JSONObject) get("/df/login/changeProvince.do", "tokenid", token, "rg_code", "999999")).getString("flag"));
		jdbc.update("merge into sys_region (rg_code, rg_name) key (rg_code) values ('110000', '省级')");
		assertEquals("success", ((JSONObject) get("/df/login/changeProvince.do", "tokenid", token, "rg_code", "110000")).getString("flag"));
		assertEquals("110000", ((JSONObject) get("/df/login/LoginMessage.do", "tokenid", token)).getJSONObject("data").getString("rg_code"));
	}

	@Test
	public void opLogRowReadBack() throws Exception {
		String token = login();
		get("/df/login/LoginMessage.do", "tokenid", token);
		get("/df/login/loginout.do", "tokenid", token);
		// Entries are expected newest first: logout, the login message read, then the login
		// itself.
		JSONArray logs = ((JSONObject) get("/df/operationlog/getlog.do", "user_code", "admin", "start_date", "2000-01-01")).getJSONArray("data");
		assertEquals("用户登出", logs.getJSONObject(0).getString("content"));
		assertEquals("用户登录消息", logs.getJSONObject(1).getString("content"));
		assertTrue(logs.getJSONObject(2).getString("content").startsWith("用户登录 --"));
		// An end date of 2000-01-01 excludes every entry written by the tests.
		assertEquals(0, ((JSONObject) get("/df/operationlog/getlog.do", "end_date", "2000-01-01")).getJSONArray("data").size());
	}

	@Test
	public void rolesHealthAndApiDocs() throws Exception {
		assertTrue(((JSONObject) get("/df/role/getAllRole.do")).getJSONArray("data").toString().contains("系统管理员"));
		assertEquals("OK", call(MockMvcRequestBuilders.post("/healthcheck")));
		JSONObject docs = (JSONObject) get("/v2/api-docs");
		// The generated API docs must list the REST catalog path but not the .do login endpoint.
		assertTrue(docs.getJSONObject("paths").containsKey("/govssm/api/v1.0/{catalog}/{object}"));
		assertTrue(!docs.getJSONObject("paths").containsKey("/df/login/userLogin.do"));
	}

	@Test
	public void pingAndSwitchFindsOpenSocket() throws Exception {
		try (ServerSocket socket = new ServerSocket(8008, 1, InetAddress.getByName("127.0.0.1"))) {
			JSONArray urls = ((JSONObject) get("/df/portal/ip/pingAndSwitch.do")).getJSONArray("urls");
			assertTrue(urls.contains("127.0.0.1:8008"));
			assertEquals(1, urls.size());
		}
	}
}
