package gov.df.fap.controller.portal;

import gov.df.fap.api.portal.IArticleService;
import gov.df.fap.api.portal.ICAValidateService;
import gov.df.fap.api.portal.IPortalService;
import gov.df.fap.bean.portal.ArticleEntity;
import gov.df.fap.bean.sessionvalid.SessionManage;
import gov.df.fap.bean.user.UserDTO;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName PortalController
 * @Description TODO 门户controller层 ---页面加载成功等操作均从此Controller中传递
 * 
 */
@Controller
@RequestMapping(value="/df/portal")
public class PortalController {
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	@Autowired
	private IPortalService	portalService;
	@Autowired
	private IArticleService articleService;
	@Autowired
	private ICAValidateService caService;
	
	/**
	 * @Description TODO 根据用户编码查找其年度、行政区划，并更新session
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getYearRgcode.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getYearRgcode(HttpServletRequest req,HttpServletResponse resp) {
		Map<String, Object> map = portalService.getYearRgcode(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 根据用户编码查找是否设置并是否开启CA认证
	 * @param req
	 * @param resp
	 * @return boolean
	 */
	@RequestMapping(value="/getCAConfig.do",method=RequestMethod.GET)
	@ResponseBody
	public boolean getCAConfig(HttpServletRequest req,HttpServletResponse resp) {
		boolean result = portalService.getCAConfig(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return result;
	}
	
	/**
	 * @Description TODO  返回用户所属系统信息（当前为空）
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/userSystemCheck.do")
	@ResponseBody
	public Map<String, Object> userSystemCheck(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("system", null);
		return map;
	}
	
	/**
	 * @Description TODO 进入首页加载时的相关信息（如下角标信息等）
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/initIndex.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> initIndex(HttpServletRequest req,HttpServletResponse resp) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			map = portalService.initIndex(req, resp);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				resp.sendRedirect("/df/portal/login/login.html");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 预算管理系列首页加载相关信息（如登录用户、所在地区、所属年度及相关统计信息）
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/initBudget.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> initBudget(HttpServletRequest req,HttpServletResponse resp) {
		Map<String, Object> map = new HashMap<String, Object>();
		try{
	 		map = portalService.initBudget(req, resp);
		}catch(Exception e){
			e.printStackTrace();
			try {
				resp.sendRedirect("/df/portal/login/login.html");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 根据用户角色查找菜单
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getMenuByRole.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getMenuByRole(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getMenuByRole(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 获取门户设置的菜单
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getPortalSettingMenu.do")
	@ResponseBody
	public Map<String, Object> getPortalSettingMenu(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getPortalSettingMenu(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description 到密码修改折页
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/register.do")
	@ResponseBody
	public Map<String, Object> toRegister(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = new HashMap<String, Object>();
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description 密码修后修改到数据库
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/chengepwd.do")
	@ResponseBody
	public Map<String, Object> registerPwd(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.registerPwd(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description 记录修改密码时的密码错误输入
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/registerPwdWrongRecord.do")
	@ResponseBody
	public Map<String, Object> registerPwdWrongRecord(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.registerPwdWrongRecord(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	} 
	
	/**
	 * @Description TODO 切换用户角色信息
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/switchRole.do")
	@ResponseBody
	public Map<String, Object> switchRole(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.switchRole(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 修改session中的角色编码
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/switchRoleConfirm.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> switchRoleConfirm(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.switchRoleConfirm(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 修改session中单位编码，供单位别切换角色使用，不跳转页面
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/switchAgencyConfirm.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> switchAgencyConfirm(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.switchAgencyConfirm(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @description 获取文章信息
	 * @param req
	 * @param resp
	 * @return Object
	 * @throws Exception 
	 * 
	 */
	@RequestMapping(value="/getArticleData")
	@ResponseBody
	public Object getArticleData(HttpServletRequest req,HttpServletResponse resp) throws Exception{
		String ruleId = "getArticleByParams";
		Map paraMap = new HashMap();
		String articleId = (null ==  req.getParameter("articleId") ? "" :  req.getParameter("articleId"));
		paraMap.put("id", articleId);
		ArticleEntity article = articleService.getArticleData(ruleId, paraMap);
		resp.setHeader("Cache-Control", "no-cache");
		return article;
	}
	
	/**
	 * @Description TODO 门户获取常用操作菜单
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getCommonOperation.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getCommonOperation(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getCommonOperation(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 获取用于新增的全部常用菜单
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getAllCommonOperation.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getAllCommonOperation(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getAllCommonOperation(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 增加常用操作
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/addToCommonOperation.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> addToCommonOperation(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.addToCommonOperation(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 删除常用操作
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/removeCommonOperation.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> removeCommonOperation(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.removeCommonOperation(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 获取待办事宜信息
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getDealingThing.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getDealingThing(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getDealingThing(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	/**
	 * @Description TODO XXX 查找待办事宜配置信息
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping("/getDealingConfig.do")
	@ResponseBody
	public Map<String, Object> getDealingConfig(HttpServletRequest req,HttpServletResponse resp){
		return portalService.getDealingConig(req, resp);
	}
	
	/**
	 * @Description TODO 在门户系列页面查询待办事宜时获取菜单等配置信息
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping("/getDealingConfigMenu.do")
	@ResponseBody
	public Map<String, Object> getDealingConfigMenu(HttpServletRequest req,HttpServletResponse resp){
		return portalService.getDealingConfigMenu(req, resp);
	}
	
	/**
	 * @Description TODO 获取用户设置的年度
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getUserSetyear.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getUserSetyear(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getUserSetyear(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 获取用户设置的行政区划
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getUserRgcode.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getUserRgcode(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getUserRgcode(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 切换用户年度、行政区划会话参数
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/switchRgcodeConfirm.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> switchRgcodeConfirm(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.switchRgcodeConfirm(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 获取首页資金支付进度信息
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getPayProgress.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getPayProgress(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getPayProgress(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 获取首页预算执行信息
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getBudget.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getBudget(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getBudget(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 获取首页	资金监控	信息
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getFundmonitor.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getFundmonitor(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getFundmonitor(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 增加或编辑门户连接时获取单位信息
	 * @param req
	 * @param resp
	 * @return Map<String,Object>
	 */
	@RequestMapping(value="/getAllCompony.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getAllCompony(HttpServletRequest req,HttpServletResponse resp){
		Map<String, Object> map = portalService.getAllCompony(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return map;
	}
	
	/**
	 * @Description TODO 增加或编辑连接信息
	 * @param req
	 * @param resp
	 * @return boolean
	 */
	@RequestMapping(value="/newOrEditLink.do",method=RequestMethod.GET)
	@ResponseBody
	public boolean newOrEditLink(HttpServletRequest req,HttpServletResponse resp){
		boolean isSuccess = portalService.newOrEditLink(req, resp);
		
		resp.setHeader("Cache-Control", "no-cache");
		return isSuccess;
	}
	
	/**
	 * @Description TODO 删除门户菜单
	 * @param req
	 * @param resp
	 * @return boolean
	 */
	@RequestMapping(value="/deleteLink.do",method=RequestMethod.GET)
	@ResponseBody
	public boolean deleteLink(HttpServletRequest req,HttpServletResponse resp){
		boolean isSuccess =  portalService.deleteLink(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return isSuccess;
	}
	
	/**
	 * @Description TODO 删除菜单中的portlet信息
	 * @param req
	 * @param resp
	 * @return boolean
	 */
	@RequestMapping(value="/deleteLinkPortlet.do",method=RequestMethod.GET)
	@ResponseBody
	public boolean deleteLinkPortlet(HttpServletRequest req,HttpServletResponse resp){
		boolean isSuccess =  portalService.deleteLinkPortlet(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return isSuccess;
	}
	
	/**
	 * @Description TODO 发布单个门户菜单
	 * @param req
	 * @param resp
	 * @return boolean
	 */
	@RequestMapping(value="/publishLink.do",method=RequestMethod.GET)
	@ResponseBody
	public boolean publishLink(HttpServletRequest req,HttpServletResponse resp){
		boolean isSuccess = 	portalService.publishLink(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return isSuccess;
	}
	
	/**
	 * @description 发布快捷通道
	 * @param req
	 * @param resp
	 * @return boolean
	 * 
	 */
	@RequestMapping(value="/publishShortCutLink.do",method=RequestMethod.GET)
	@ResponseBody
	public boolean publishShortCutLink(HttpServletRequest req,HttpServletResponse resp){
		boolean isSuccess =portalService.publishShortCutLink(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return isSuccess;
	}
	
	/**
	 * @description 删除快捷通道
	 * @param req
	 * @param resp
	 * @return boolean
	 * 
	 */
	@RequestMapping(value="/deleteShortCutLinkPortlet.do",method=RequestMethod.GET)
	@ResponseBody
	public boolean deleteshortCutLinkPortlet(HttpServletRequest req,HttpServletResponse resp){
		boolean isSuccess = portalService.deleteshortCutLinkPortlet(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		return isSuccess;
	}
	
	
	/*
	 * 实现原始数据
	 */
	@RequestMapping(value="/getOrignal.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getOrignalInfo(HttpServletRequest req,HttpServletResponse resp) {
		String num = "1234567890abcdefghijklmnopqrstopqrstuvwxyz";
		int size = 6;
		char[] charArray = num.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < size; i++) {
			sb.append(charArray[RANDOM.nextInt(charArray.length)]);
		}
		String randNum = sb.toString();

		if (randNum != null && !randNum.trim().equals("")) {
			req.getSession().setAttribute("original_data", randNum);
			req.setAttribute("original", randNum);
			String  original = null;
			if(req.getAttribute("original")!=null){
				 original = (String)req.getAttribute("original");
			}
			Map<String, Object> map = new HashMap<>();
			map.put("original", original);
			return map;
		} else {
			System.out.println("证书认证数据不完整！");
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return null;
		}

	}
	

	
	/*
	 * 获取会话中的用户信息
	 */
	@RequestMapping(value = "/getUserInfo.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getUserInfo(HttpServletRequest req, HttpServletResponse resp) {
		Map<String, Object> map = new HashMap<>();
		String tokenId = req.getParameter("tokenid");
		UserDTO userdtoDFFromSession = (UserDTO) SessionManage.getUser(tokenId);
		if (userdtoDFFromSession == null) {
			map.put("flag", "failure");
			map.put("msg", "会话已失效");
			return map;
		}
		map.put("svUserId", userdtoDFFromSession.getUser_id());
		map.put("svUserCode", userdtoDFFromSession.getUser_code());
		map.put("svUserName", userdtoDFFromSession.getUser_name());
		map.put("sid", userdtoDFFromSession.getSession_id());
		return map;
	}
	
	/**
	 * @Description 证书类型查询，当前返回空结果
	 * @param req
	 * @param resp
	 * @return Map<String, Object> map
	 */
	@RequestMapping(value = "/getLicenseType.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getLicenseType(HttpServletRequest req, HttpServletResponse resp) {
		return new HashMap<>();
	}

}
