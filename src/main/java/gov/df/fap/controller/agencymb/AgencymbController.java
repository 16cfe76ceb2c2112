/*
 * Serves agency-template screens under /df/agencymb. Two GET endpoints feed a tree and a grid, and
 * three POST endpoints add, update and delete entries. A further GET endpoint returns another
 * tree. Every handler forwards the raw request and response to the injected IAgencyMbService and
 * returns its Map, which Spring serializes as the response body. Nothing is caught here, so any
 * service exception goes to Spring's error handling.
 */
package gov.df.fap.controller.agencymb;

import gov.df.fap.api.agencymb.IAgencyMbService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/df/agencymb")
public class AgencymbController {
	/**
	 * This Spring-injected service holds all the logic, and the controller keeps no other state.
	 */
	@Autowired
	private IAgencyMbService iAgencyMbService;

	/**
	 * 单位树形结构
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/agencytree.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> agencytree(HttpServletRequest request,
			HttpServletResponse response) {
		return iAgencyMbService.agencytree(request, response);
	}

	/**
	 * 右边表格
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/mbGrid.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> mbGrid(HttpServletRequest request,
			HttpServletResponse response) {
		return iAgencyMbService.mbGrid(request, response);
	}
	
	//添加单位模板
	@RequestMapping(value="/insertAgencyMb.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String,Object> insertAgencyMb(HttpServletRequest request,HttpServletResponse response){
		return iAgencyMbService.insertAgencyMb(request, response);
	}
	
	//更新单位
	@RequestMapping(value="/upAgencyMb.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String,Object> upAgencyMb(HttpServletRequest request,HttpServletResponse response){
		return iAgencyMbService.upAgencyMb(request, response);
	}
	
	//删除单位
	@RequestMapping(value="/delAgencyMb.do", method=RequestMethod.POST)
	@ResponseBody
	public Map<String,Object> delAgencyMb(HttpServletRequest request,HttpServletResponse response){
		return iAgencyMbService.delAgencyMb(request, response);
	}
	/**
	 * Read over GET like the tree and grid endpoints, but served by a separate service method from
	 * agencytree.
	 */
	@RequestMapping(value="/AgencyMbTree.do", method=RequestMethod.GET)
	@ResponseBody
	public Map<String,Object> AgencyMbTree(HttpServletRequest request,HttpServletResponse response){
		return iAgencyMbService.AgencyMbTree(request, response);
	}
}
