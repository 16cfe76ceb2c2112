/*
 * Serves HTTP endpoints for query schemes: listing schemes, building a query expression, saving,
 * deleting and checking whether a scheme name is taken. Every handler passes the raw request and
 * response to the injected service and returns its map as the response body, with no logic of its
 * own. Which parameters each call needs is decided entirely by the service.
 */
package gov.df.fap.controller.queryConditionCfg;

import gov.df.fap.api.queryConditionCfg.IQueryConditionCfg;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/queryConditionCfg")
public class QueryConditionCfgController{

	/**
	 * Shared by all five handlers.
	 */
	@Autowired
	private IQueryConditionCfg queryConditionCfg;//业务方法
	
	/**
	 * 获取全部的查询方案
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/getQueryScheme.do", method = { RequestMethod.GET })
	@ResponseBody
	public Map<String, Object> getQueryScheme(HttpServletRequest request,
			HttpServletResponse response) {
		// The result map is returned as is, so its keys are whatever the service puts in.
		return queryConditionCfg.getQueryScheme(request, response);
	}
	
	
	/**
	 * 生成查询表达式
	 * 
	 * @return
	 */
	@RequestMapping(value = "/genExpression.do", method = { RequestMethod.GET })
	@ResponseBody
	public Map<String, Object> genExpression(HttpServletRequest request,
			HttpServletResponse response) {
		// Only builds the expression; nothing here saves it.
		return queryConditionCfg.genExpression(request, response);
	}
	/**
	 * 新增查询方案
	 * @param request
	 * @param response
	 * @return
	 */
	 @RequestMapping(value = "/saveQuery.do", method = { RequestMethod.POST })
	 @ResponseBody
	 public Map<String, Object> saveQuery(HttpServletRequest request, HttpServletResponse response) {
		 // The only POST mapping in this controller, so a GET to this path is refused with 405
		 // before reaching the service.
		 return queryConditionCfg.saveQuery(request, response);
	 }
	 /**
	  * 删除查询方案
	  * @param request
	  * @param response
	  * @return
	  */
	 @RequestMapping(value = "/deleteQuery.do", method = { RequestMethod.GET })
	 @ResponseBody
	 public Map<String, Object> deleteQuery(HttpServletRequest request, HttpServletResponse response) {
		// Delete is mapped to GET, so it accepts the same kind of call as the read endpoints.
		return queryConditionCfg.deleteQuery(request, response);
	 }
	 /**
	  * 校验方案名称是否存在
	  * @param request
	  * @param response
	  * @return
	  */
	 @RequestMapping(value = "/checkQueryName.do", method = { RequestMethod.GET })
	 @ResponseBody
	 public Map<String, Object> checkQueryName(HttpServletRequest request, HttpServletResponse response) {
		 // Used to test a scheme name before saving; this controller does not call it on save.
		 return queryConditionCfg.checkQueryName(request, response);
	 }

}
