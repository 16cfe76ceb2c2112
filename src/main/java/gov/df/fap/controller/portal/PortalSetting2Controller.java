package gov.df.fap.controller.portal;

import gov.df.fap.api.portal.IPortalSetting2Service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
*@ClassName PortalSetting2Controller
*@Description TODO 门户设置controller层
* 
 */
@Controller   
@RequestMapping(value="/df/portal/setting2")
public class PortalSetting2Controller {
	
	@Autowired
	private IPortalSetting2Service	ps2Service;

	@RequestMapping(value="/role/addRole.do")
	@ResponseBody
	public Map<String, Object> getAllRole( ){
		
		return ps2Service.getAllRole();
	}
	
	/**
	 * @Description  页面授权初始化
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/role/pageInit.do")
	@ResponseBody
	public Map<String, Object> rolePageInit(HttpServletResponse resp){  
		resp.setHeader("Cache-Control", "no-cache");
		return ps2Service.rolePageSetting();
	}
	
	/**
	 * @Description TODO 页面授权修改
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/role/pageUpdate.do",method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> pageUpdate(HttpServletRequest req,HttpServletResponse resp){
		
		resp.setHeader("Cache-Control", "no-cache");
		return ps2Service.pageUpdate(req);
	}
	
	/**
	 * @Description TODO 菜单授权初始化
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/role/menuInit.do")
	@ResponseBody
	public Map<String, Object> roleMenuInit(HttpServletRequest req,HttpServletResponse resp){
		
		resp.setHeader("Cache-Control", "no-cache");
		return ps2Service.roleMenuInit(req,resp);
	}
	
	/**
	 * @Description  菜单发布初始化
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/role/menuPubInit.do")
	@ResponseBody
	public Map<String, Object> menuPubInit(HttpServletRequest req,HttpServletResponse resp){
		resp.setHeader("Cache-Control", "no-cache");
		return ps2Service.roleMenuPubInit(req,resp);
	}
	
	/**
	 * @Description 菜单修改
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/role/menuUpdate.do")
	@ResponseBody
	public Map<String, Object> menuUpdate(HttpServletRequest req,HttpServletResponse resp){
		
		resp.setHeader("Cache-Control", "no-cache");
		return ps2Service.menuUpdate(req,resp);
	}
	
	/**
	 * @Description 菜单权限-页面授权下的portlet授权，及授权的常用菜单列表
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/role/menuPagePortlet.do")
	@ResponseBody
	public Map<String, Object> menuPagePortlet(HttpServletRequest req,HttpServletResponse resp){
		
		resp.setHeader("Cache-Control", "no-cache");
		return ps2Service.menuPagePortlet(req,resp);
	}
	
	/**
	 * @Description TODO 菜单权限-页面授权下portlet授权配置
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/role/menuToPagePortlet.do")
	@ResponseBody
	public Map<String, Object> menuToPagePortlet(HttpServletRequest req,HttpServletResponse resp){
		
		resp.setHeader("Cache-Control", "no-cache");
		return ps2Service.menuToPagePortlet(req,resp);
	}
	
	/**
	 * @Description TODO 菜单权限-删除已发布的主页菜单（同时把发布的子菜单一起删除）
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/role/menuDeletePublishMenu.do")
	@ResponseBody
	public Map<String, Object> menuDeletePublishMenu(HttpServletRequest req,HttpServletResponse resp){
		
		resp.setHeader("Cache-Control", "no-cache");
		return ps2Service.menuDeletePublishMenu(req,resp);
	}
	
	/**
	 * @Description TODO 帮助中心授权初始化
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/article/articleInit.do")
	@ResponseBody
	public Map<String, Object> articleInit(HttpServletRequest req,HttpServletResponse resp){
		
		resp.setHeader("Cache-Control", "no-cache");
		return ps2Service.articleInit(req);
	}
}
