/*
 * Serves HTTP endpoints for region setup: loading the region tree, querying system apps, running
 * region initialisation and reporting its progress. Most handlers delegate straight to the
 * service. Region initialisation has its own error path, which pulls a fallback result from the
 * request.
 */
package gov.df.fap.controller.regionConfig;

import gov.df.fap.api.regionconfig.IRegionConfigService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Region setup endpoints that delegate to the injected service.
 */
@Controller
@RequestMapping("/df/regionConfig")
public class RegionConfigController{

	/**
	 * Every endpoint delegates to this service.
	 */
	@Autowired
	private IRegionConfigService regionConfigService;//业务方法
	
	/**
	 * 
	 * 功能：初始化区划树数据
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/initRegionTree.do")
	@ResponseBody
	public Map<String, Object> initRegionTree(
			HttpServletRequest request, HttpServletResponse response) {

		// No HTTP method is given in the mapping, so GET and POST are both accepted.
		return regionConfigService.initRegionTree(request, response);
	}
	
	/**
	 * 
	 * 功能：系统应用查询
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/querySysApp.do")
	@ResponseBody
	public Map<String, Object> querySysApp(
			HttpServletRequest request, HttpServletResponse response) {

		return regionConfigService.querySysApp(request, response);
	}
	
	/**
	 * 
	 * 功能：初始化区划
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/initRegion.do")
	@ResponseBody
	public Map<String, Object> initRegion(
			HttpServletRequest request, HttpServletResponse response){
		
		// Stays null when the service throws, because the assignment never completes.
		Map map = null;
		try {
			map = regionConfigService.initRegion(request, response);
		} catch (Exception e) {
			// Since map is always null here, the reply becomes any Map the service left under
			// "message" before failing. The attribute is removed so it does not stay on the
			// request.
			e.printStackTrace();
			if(null == map){
				map =  (Map)request.getAttribute("message");
				request.removeAttribute("message");
			}
		}
		// Null when the service failed without setting "message".
		return map;
	}
	
	/**
	 * 
	 * 功能：查询进度
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/checkRegionProgress.do")
	@ResponseBody
	public Map<String, Object> checkRegionProgress(
			HttpServletRequest request, HttpServletResponse response) {

		// Returns the service's progress result unchanged.
		return regionConfigService.checkRegionProgress(request, response);
	}
}
