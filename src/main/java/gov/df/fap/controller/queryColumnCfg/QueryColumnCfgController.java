/*
 * Serves HTTP endpoints for query result column settings: two listing variants, a save and a
 * delete. Each handler hands the raw request and response to the injected service and returns its
 * map unchanged as the response body. No parameters are read or checked here, so any change to the
 * request contract belongs in the service.
 */
package gov.df.fap.controller.queryColumnCfg;

import gov.df.fap.api.queryColumnCfg.IQueryColumnCfg;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/queryColumnCfg")
public class QueryColumnCfgController{

	/**
	 * The single collaborator behind all four handlers.
	 */
	@Autowired
	private IQueryColumnCfg queryColumnCfg;//业务方法
	
	/**
	 * 查询全部查询结果项目
	 * 
	 * @return
	 */
	@RequestMapping(value = "/initAllQueryColumn.do", method = { RequestMethod.GET })
	@ResponseBody
	public Map<String, Object> initAllQueryColumn(HttpServletRequest request,
			HttpServletResponse response) {
		// Calls the singular service method; the plural endpoint below calls a different one.
		return queryColumnCfg.getAllQueryColumn(request, response);
	}
	/**
	 * 查询全部查询结果项目
	 * 
	 * @return
	 */
	@RequestMapping(value = "/initAllQueryColumns.do", method = { RequestMethod.GET })
	@ResponseBody
	public Map<String, Object> initAllQueryColumns(HttpServletRequest request,
			HttpServletResponse response) {
		return queryColumnCfg.getAllQueryColumns(request, response);
	}
	/**
	 * 新增查询结果项目
	 * @param request
	 * @param response
	 * @return
	 */
	
	 @RequestMapping(value = "/saveQueryColumn.do", method = { RequestMethod.POST })
	 @ResponseBody
	 public Map<String, Object> saveQueryColumn(HttpServletRequest request, HttpServletResponse response) {
		 // Only POST is mapped here, so Spring rejects a GET to this path before the service is
		 // reached.
		 return queryColumnCfg.saveQueryColumn(request, response);
	 }
	 /**
	  * 删除查询结果项目
	  * @param request
	  * @param response
	  * @return
	  */
	 @RequestMapping(value = "/delQueryColumn.do", method = { RequestMethod.GET })
	 @ResponseBody
	 public Map<String, Object> delQueryColumn(HttpServletRequest request, HttpServletResponse response) {
		// Unlike save, delete is mapped to GET only, so clients must send it as a query request.
		return queryColumnCfg.delQueryColumn(request, response);
	 }
	
	

}
