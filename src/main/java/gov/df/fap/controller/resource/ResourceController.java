/*
 * Exposes resource-menu operations under /df/res as thin HTTP endpoints. Each handler passes the
 * raw servlet request and response to IResourceService and returns the map that service builds as
 * the JSON body. No handler reads parameters itself, so which fields a call needs is decided
 * inside the service. Five endpoints accept only POST and change state: save, delete, remark,
 * clickable flag and select-all. The role lookup accepts only GET.
 */
package gov.df.fap.controller.resource;

import gov.df.fap.api.resource.IResourceService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/res")
public class ResourceController {

	/**
	 * Injected by type. The field name differs from the interface name, so trace the
	 * implementation by type rather than by name.
	 */
	@Autowired
	private IResourceService iResourceMenuService;
	// 保存
	@RequestMapping( value = "/updateResMenu.do",method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateBtnMenu(HttpServletRequest request, HttpServletResponse response) {
		// Although the handler is named updateBtnMenu, it delegates to addResourceMenu; callers
		// depend only on the /updateResMenu.do URL and the POST method.
		return iResourceMenuService.addResourceMenu(request, response);
	}
	
	// 删除
	@RequestMapping( value = "/delResMenu.do",method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> delBtnMenu(HttpServletRequest request, HttpServletResponse response) {
		return iResourceMenuService.delResourceMenu(request, response);
	}	
	// 更新额外字段
	@RequestMapping( value = "/changeResRemark.do",method = RequestMethod.POST)
	@ResponseBody
	public  Map<String, Object> changeBtnRemark(HttpServletRequest request, HttpServletResponse response) {
		return iResourceMenuService.changeResRemark(request, response);
	}	
	 // 根据role角色 获取btn
	@RequestMapping( value = "/queryRoleRes.do",method = RequestMethod.GET)
	@ResponseBody
	public  Map<String, Object> queryRolebtn(HttpServletRequest request, HttpServletResponse response) {
		// This is the only GET mapping here, so its input reaches the service through the query
		// string rather than a POST form body.
		return iResourceMenuService.queryResByRole(request, response);
	}	

	 // 能否点击状态
	@RequestMapping( value = "/changeResCheck.do",method = RequestMethod.POST)
	@ResponseBody
	public  Map<String, Object> changeBtnCheck(HttpServletRequest request, HttpServletResponse response) {
		return iResourceMenuService.changeResCheck(request, response);
	}	

	 // 全选
	@RequestMapping( value = "/changeAllResCheck.do",method = RequestMethod.POST)
	@ResponseBody
	public  Map<String, Object> changeAllBtnCheck(HttpServletRequest request, HttpServletResponse response) {
		return iResourceMenuService.changeAllResCheck(request, response);
	}	
}
