/*
 * Handles login, session switching and logout for sys_user accounts. loginsend checks the code and
 * password against an enabled row and builds a UserDTO. It registers that user in SessionManage
 * under a new token and also in the HTTP session. loginMessage reads the user back later, getUser
 * resolves a token, and loginout removes both entries. Other endpoints look up names and CA
 * serials by user code.
 */
package gov.df.fap.service.login;

import gov.df.fap.api.fapcommon.IUserSync;
import gov.df.fap.api.login.IUsersLogin;
import gov.df.fap.api.userConfig.IUserConfigService;
import gov.df.fap.api.usercenter.UserCenterService;
import gov.df.fap.bean.sessionvalid.SessionManage;
import gov.df.fap.bean.user.UserDTO;
import gov.df.fap.service.BaseService;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Service;

/**
 * 用户登录、会话
 */
@Service("df.fap.userLogin")
public class UserLoginService extends BaseService implements IUsersLogin, UserCenterService, IUserConfigService, IUserSync {

	public Map<String, Object> loginsend(HttpServletRequest request, HttpServletResponse response) {
		List<Map<String, Object>> users = query("select * from sys_user where user_code=? and enabled=1", param(request, "user_code"));
		// A missing user, a null stored password and a mismatch all return the same message.
		if (users.isEmpty() || users.get(0).get("password") == null || !users.get(0).get("password").equals(param(request, "password"))) {
			return failure("用户名或密码错误");
		}
		Map<String, Object> row = users.get(0);
		HttpSession session = request.getSession();
		UserDTO user = new UserDTO();
		user.setUser_id((String) row.get("user_id"));
		user.setUser_code((String) row.get("user_code"));
		user.setUser_name((String) row.get("user_name"));
		user.setPassword((String) row.get("password"));
		user.setSession_id(session.getId());
		user.setRg_code((String) row.get("rg_code"));
		user.setSet_year((String) row.get("set_year"));
		user.setAgency_code((String) row.get("agency_code"));
		// The first role by role_id becomes the session role; a user without roles gets null.
		List<String> roles = jdbc.queryForList("select role_id from sys_user_role where user_id=? order by role_id", String.class, user.getUser_id());
		user.setRole_id(roles.isEmpty() ? null : roles.get(0));
		String tokenid = newId();
		// The same token is kept server-side, placed in the session and returned to the client
		// under tokenid.
		SessionManage.setUser(tokenid, user);
		session.setAttribute("tokenid", tokenid);
		session.setAttribute("user", user);
		// A single statement moves the previous login time into last_login_time and then sets the
		// new time.
		update("update sys_user set last_login_time=login_time, login_time=? where user_id=?", new Timestamp(System.currentTimeMillis()), user.getUser_id());
		Map<String, Object> map = success(user);
		map.put("tokenid", tokenid);
		return map;
	}

	public Map<String, Object> changeProvince(HttpServletRequest request, HttpServletResponse response) {
		// The lambda copies rg_code from the matched sys_region row onto the session user.
		return switchTo(request, (user, row) -> user.setRg_code((String) row.get("rg_code")), "区划不存在",
				"select rg_code, rg_name from sys_region where rg_code=?", param(request, "rg_code"));
	}

	public Map<String, Object> getCaSerial(HttpServletRequest request, HttpServletResponse response) {
		List<String> serials = jdbc.queryForList("select ca_serial from sys_user where user_code=?", String.class, param(request, "user_code"));
		return serials.isEmpty() ? failure("用户不存在") : success(serials.get(0));
	}

	public Map<String, Object> loginMessage(HttpServletRequest request, HttpServletResponse response) {
		UserDTO user = user(request);
		if (user == null) {
			return failure(NO_SESSION);
		}
		// The region join uses the session region rather than the stored one, so rg_name, rg_code
		// and set_year follow any switch. queryForMap throws if the user row is gone.
		Map<String, Object> data = jdbc.queryForMap("select u.user_name, u.last_login_time, r.rg_name from sys_user u left join sys_region r on r.rg_code=? where u.user_id=?",
				user.getRg_code(), user.getUser_id());
		data.put("rg_code", user.getRg_code());
		data.put("set_year", user.getSet_year());
		return success(data);
	}

	public Map<String, Object> loginout(HttpServletRequest request, HttpServletResponse response) {
		// The token comes from the request parameter. getSession(false) avoids creating a session
		// only to discard it.
		SessionManage.removeUser(param(request, "tokenid"));
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.invalidate();
		}
		return success(null);
	}

	public Map<String, Object> getUserNameByCode(HttpServletRequest request, HttpServletResponse response) {
		List<String> names = jdbc.queryForList("select user_name from sys_user where user_code=?", String.class, param(request, "user_code"));
		return names.isEmpty() ? failure("用户不存在") : success(names.get(0));
	}

	public Object getUser(String tokenid) {
		return SessionManage.getUser(tokenid);
	}
}
