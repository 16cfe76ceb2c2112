/*
 * Shared setup for the web tests. It loads the root and DispatcherServlet contexts as a hierarchy,
 * points jdbc.url at an in-memory H2 database, and drives controllers through MockMvc.
 * DB_CLOSE_DELAY=-1 keeps that database alive across connections, so rows written by one test
 * remain for later ones in the same JVM; this is why subclasses use merge or distinct ids.
 * Subclasses seed rows through jdbc, then call get, post or call and inspect the parsed JSON.
 */
package gov.df.fap;

import gov.df.fap.config.RootConfig;
import gov.df.fap.config.WebConfig;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 测试公共部分：根与 DispatcherServlet 两级上下文、内存库、MockMvc 请求
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration(classes = RootConfig.class), @ContextConfiguration(classes = WebConfig.class) })
@TestPropertySource(properties = "jdbc.url=jdbc:h2:mem:fap;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE")
public abstract class WebTestBase {

	@Autowired
	protected WebApplicationContext context;

	@Autowired
	protected JdbcTemplate jdbc;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		// Rebuilt before each test from the web context, so every test starts with a fresh
		// MockMvc.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/** 发请求，参数成对给出，返回应答正文 */
	protected String call(MockHttpServletRequestBuilder request, String... params) throws Exception {
		// Parameters come as name/value pairs; an odd count makes params[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// The body is decoded as UTF-8 so that Chinese text in replies compares correctly.
		return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	/** GET，应答按 JSON 解析 */
	protected Object get(String url, String... params) throws Exception {
		return JSON.parse(call(MockMvcRequestBuilders.get(url), params));
	}

	/** POST，应答按 JSON 解析 */
	protected Object post(String url, String... params) throws Exception {
		return JSON.parse(call(MockMvcRequestBuilders.post(url), params));
	}

	/** 以 admin 登录，返回 tokenid */
	protected String login() throws Exception {
		// Logs in as admin/admin and returns the tokenid that later requests pass to identify the
		// session.
		return ((JSONObject) get("/df/login/userLogin.do", "user_code", "admin", "password", "admin")).getString("tokenid");
	}
}
