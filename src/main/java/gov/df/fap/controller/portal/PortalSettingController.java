package gov.df.fap.controller.portal;

import gov.df.fap.api.portal.IPortalSettingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
*@ClassName PortalSettingController
*@Description TODO 门户设置controller层
* 
 */
@Controller
@RequestMapping(value="/df/portal/setting")
public class PortalSettingController {
	
	@Autowired
	private IPortalSettingService	portalService;
	
	
	/**
	 * @Description TODO 获取所有已发布的菜单
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getPublishMenuByRole.do")
	@ResponseBody
	public Map<String, Object> getPublishMenuByRole(HttpServletRequest req,HttpServletResponse resp){
		return portalService.getPublishMenuByRole(req, resp);
	}
	
	
	/**
	 * @Description TODO 获取CACHE_IDBETWEENROLE的所有角色
	 * @param req
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getAllRoles.do")
	@ResponseBody
	public Map<String, Object> getAllRoles(HttpServletRequest req){
		return portalService.getAllRoles(req);
	}
	
	/**
	 * @Description TODO 获取页面授权相关信息
	 * @param req
	 * @return List
	 */
	@RequestMapping(value="/getPageSelect.do")
	@ResponseBody
	public List getPageSelect(HttpServletRequest req){
		return portalService.getPageSelect(req);
	}
	
	/**
	 * @Description TODO 保存当前角色对应的页面信息
	 * @param req
	 * @param resp
	 * @return List
	 */
	@RequestMapping(value="/getRolePage.do")
	@ResponseBody
	public List getRolePage(HttpServletRequest req,HttpServletResponse resp){
		return portalService.getRolePage(req,resp);
	}
	
	/**
	 * @Description TODO 修改当前角色对应的页面权限
	 * @param req
	 * @param resp
	 * @return Map<String,String>
	 */
	@RequestMapping(value="/addRolePage.do")
	@ResponseBody
	public Map<String, String> addRolePage(HttpServletRequest req,HttpServletResponse resp){
		String flag = portalService.addRolePage(req, resp);
		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", flag);
		return map;
	}
	
	/**
	 * @Description TODO 编辑页面或者门户门户页面配置信息时保持该页面的信息到数据库中
	 * @param req
	 * @param resp
	 * @return Map<String,String>
	 */
	@RequestMapping(value="/editRolePage.do")
	@ResponseBody
	public Map<String, String> editRolePage(HttpServletRequest req,HttpServletResponse resp){
		String flag = portalService.editRolePage(req, resp);
		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", flag);
		return map;
	}
	
	/**
	 * @Description TODO 删除选择的门户页面配置
	 * @param req
	 * @param resp
	 * @return Map<String,String>
	 */
	@RequestMapping(value="/deleteRolePage.do")
	@ResponseBody
	public Map<String, String> deleteRolePage(HttpServletRequest req,HttpServletResponse resp){
		String flag = portalService.deleteRolePage(req, resp);
		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", flag);
		return map;
	}
	
	/**
	 * @Description TODO 编辑门户页面时在用户权限处显示用户列表
	 * @param req
	 * @param resp
	 * @return List
	 */
	@RequestMapping(value="/getUserName.do",method=RequestMethod.GET)
	@ResponseBody
	public List getUserName(HttpServletRequest req,HttpServletResponse resp){
		List list = portalService.getUserName(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return list;
	}
	
	/**
	 * @Description TODO 在配置页面权限时获取页面上已经有的pgpletId
	 * @param req
	 * @param resp
	 * @return List
	 */
	@RequestMapping(value="/getSelectPgPletId.do",method=RequestMethod.GET)
	@ResponseBody
	public List getSelectPgPletId(HttpServletRequest req,HttpServletResponse resp){
		List list = portalService.getSelectPgPletId(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return list;
	}
	
	/**
	 * @Description TODO 增加门户链接
	 * @param req
	 * @param resp
	 * @return Map<String,String>
	 */
	@RequestMapping(value="/addLink.do")
	@ResponseBody
	public Map<String, String> addLink(HttpServletRequest req,HttpServletResponse resp){
		String flag = portalService.addLink(req, resp);
		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", flag);
		return map;
	}
	
	/**
	 * @Description TODO 修改门户链接
	 * @param req
	 * @param resp
	 * @return Map<String,String>
	 */
	@RequestMapping(value="/editLink.do")
	@ResponseBody
	public Map<String, String> editLink(HttpServletRequest req,HttpServletResponse resp){
		String flag = portalService.editLink(req, resp);
		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", flag);
		return map;
	}
	
	/**
	 * @Description TODO 获取发布过的菜单数据
	 * @param req
	 * @param resp
	 * @return List
	 */
	@RequestMapping(value="/getAllPublishPage.do")
	@ResponseBody
	public List getAllPublishPage(HttpServletRequest req,HttpServletResponse resp){
		return portalService.getAllPublishPage(req, resp);
	}
	
	/**
	 * @Description TODO 发布快捷通道
	 * @param req
	 * @param resp
	 * @return List
	 */
	@RequestMapping(value="/publishShortCutLink.do")
	@ResponseBody
	public List publishShortCutLink(HttpServletRequest req,HttpServletResponse resp){
		return portalService.publishShortCutLink(req, resp);
	}
}
