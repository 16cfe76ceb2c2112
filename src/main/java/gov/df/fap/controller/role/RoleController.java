/*
 * Serves the full role list at /df/role/getAllRole.do over GET. It passes the servlet request and
 * response unchanged to IRoleDfService and returns the map it builds as the JSON body.
 */
package gov.df.fap.controller.role;

import gov.df.fap.api.role.IRoleDfService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/role")
public class RoleController {

	/**
	 * Resolved by type from the Spring context. This is the controller's only field, so the shared
	 * singleton instance keeps no per-request data.
	 */
	@Autowired
	private IRoleDfService iRoleService;
	// 获取全部角色
	@RequestMapping( value = "/getAllRole.do",method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getAllRole(HttpServletRequest request, HttpServletResponse response) {
		return iRoleService.getAllRole(request, response);
	}
}
