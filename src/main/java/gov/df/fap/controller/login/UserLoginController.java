/*
 * Serves the platform's login-related HTTP GET endpoints under /df/login, handing most of the work
 * to a login service looked up by bean name. Each delegating handler passes the raw request and
 * response to that service and returns its map as the response body. On any exception it prints
 * the stack trace and returns the map built by failure() instead. getLoginUser is the exception:
 * it builds its own answer from the current token, the session id and a request header.
 */
package gov.df.fap.controller.login;

import com.crux.cloud.app.common.context.CloudContextUtil;

import gov.df.fap.api.annotation.OpLog;
import gov.df.fap.api.login.IUsersLogin;
import gov.df.fap.api.usercenter.UserCenterService;
import gov.df.fap.util.StringUtil;
import gov.df.fap.util.factory.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 平台用户登录
 *
 */
@Controller
@RequestMapping(value = "/df/login")
public class UserLoginController {
	
	private static final Logger log = LoggerFactory.getLogger(UserLoginController.class);

    /**
     * 用户中心接口
     */
    @Autowired
    private UserCenterService userService;

    /**
     * 用户登录
     */
    private IUsersLogin userLogin = (IUsersLogin) ServiceFactory.getBean("df.fap.userLogin");

    /**
     * 用户登录
     *
     * @param request
     * @param response
     * @return
     */
    @OpLog(system = "系统", module = "平台", menu = "用户登录", function = "userLogin", content = "'用户登录 --' + #arg0.getRequestURL()")
    @RequestMapping(value = "/userLogin.do", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> userLogin(HttpServletRequest request, HttpServletResponse response) {
        // Starts as null and is always replaced, either by the service's result or by the failure
        // map.
        Map<String, Object> map = null;

        try {
            // Whatever map the service returns, including null, goes back to the client unchanged;
            // this controller adds no keys of its own.
            map = userLogin.loginsend(request, response);
        } catch (Exception e) {
            e.printStackTrace();
            // Catching Exception turns any service failure into a normal body with flag "failure",
            // so the client gets no error status to react to.
            map = failure();
        }

        return map;
    }

    /**
     * 获取登录会话信息 
     * 客户端调用会获取会话用户信息
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/getLoginUser", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> getLoginUser(HttpServletRequest request, HttpServletResponse response) {
    	log.debug(">>> getLoginUser()");
    	
    	// The token comes from the cloud context rather than from this request object; an empty or
    	// null value sends the code to the session fallback below.
    	String tokenid = CloudContextUtil.getCurrentTokenId();
        
        String flag = "1";
        // flag reports where tokenid came from: "1" when the context supplied it, "0" when the
        // HTTP session id was used. For example, a request with no context token gets its session
        // id back with flag "0". getSession() creates a session if none exists yet.
        if (StringUtil.isEmpty(tokenid)) {
        	tokenid=request.getSession().getId();
        	log.debug("getLoginUser() 从 Session 获取到 tokenid = {}",tokenid);
        	flag = "0";
        }else {
        	log.debug("getLoginUser()从 Header 获取到 tokenid = {}",tokenid);
        }
        
        // The username header is copied as is; if it is absent, usercode is returned as null.
        String username = request.getHeader("username");
        log.debug("getLoginUser()从 Header 获取到 username = {}",username);

        // Unlike the other handlers, this answer never comes from failure(), so flag here is "0"
        // or "1" and never "failure".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tokenid", tokenid);
        map.put("usercode", username);
        map.put("flag", flag);

        return map;
    }

    /**
     * 跨省传递参数
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/changeProvince.do", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> changeProvince(HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> map = null;

        try {
            // Same pattern as userLogin: the service builds the map and any exception is swapped
            // for the failure map.
            map = userLogin.changeProvince(request, response);
        } catch (Exception e) {
            e.printStackTrace();
            map = failure();
        }

        return map;
    }

    /**
     * 查询用户证书序列号
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/getCaSerial.do", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> getCaSerial(HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> map = null;

        try {
            // Returned as built by the service, with exceptions mapped to the failure response.
            map = userLogin.getCaSerial(request, response);
        } catch (Exception e) {
            e.printStackTrace();
            map = failure();
        }

        return map;
    }

    /**
     * 获取用户登录消息
     *
     * @param request
     * @param response
     * @return
     */
    @OpLog(system = "系统", module = "平台", menu = "用户登录", function = "LoginMessage", content = "'用户登录消息'")
    @RequestMapping(value = "/LoginMessage.do", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> loginMessage(HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> map = null;

        try {
            // Delegates to the service's loginMessage. The map it builds is sent back unchanged.
            map = userLogin.loginMessage(request, response);
        } catch (Exception e) {
            e.printStackTrace();
            map = failure();
        }

        return map;
    }

    /**
     * 用户登出
     *
     * @param request
     * @param response
     * @return
     */
    @OpLog(system = "系统", module = "平台", menu = "用户登出", function = "loginout", content = "'用户登出'")
    @RequestMapping(value = "/loginout.do", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> loginout(HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> map = null;

        try {
            // Delegates to the service's loginout. A thrown exception still produces the failure
            // map.
            map = userLogin.loginout(request, response);
        } catch (Exception e) {
            e.printStackTrace();
            map = failure();
        }

        return map;
    }

    /**
     * 根据用户编码查询用户名
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/getUserNameByCode", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> getUserNameByCode(HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> map = null;

        try {
            // Delegates to getUserNameByCode, which reads its input from the request. An exception
            // yields the failure map.
            map = userLogin.getUserNameByCode(request, response);
        } catch (Exception e) {
            e.printStackTrace();
            map = failure();
        }

        return map;
    }

    /**
     * 服务出现异常时的应答
     */
    private static Map<String, Object> failure() {
        // A new map is built on every call, so one response's map is never shared with another's.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("flag", "failure");
        map.put("msg", "系统出现异常，请稍后重试");
        return map;
    }
}
