/*
 * Serves a Spring MVC HTTP API under /df/Workday whose five handlers each hand the raw servlet
 * request and response to the injected workday service. The map the service returns is serialized
 * by @ResponseBody as the response body. Reads are mapped to GET and the two updates to POST.
 */
package gov.df.fap.controller.workday;

import gov.df.fap.api.workday.IWorkdayService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName: WorkdayController
 * @Description:工作日
 */
@Controller
@RequestMapping(value="/df/Workday")
public class WorkdayController {
	/**
	 * Filled by Spring by type; with the default required setting, startup fails if no matching
	 * bean exists.
	 */
	@Autowired
	private IWorkdayService iWorkdayService;
	/**
	 * @Description :获取所有的日期
	 */
	@RequestMapping(value="/getAlldate.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getAlldate(HttpServletRequest request,HttpServletResponse response){
		// This handler reads no parameters itself, so anything it needs from the request is read
		// by the service.
		return iWorkdayService.getAlldate(request, response);
	}
	/**
	 * @Description :获取符合条件的日期
	 */
	@RequestMapping(value="/getdatebycondition.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getdatebycondition(HttpServletRequest request,HttpServletResponse response){
		return iWorkdayService.getdatebycondition(request, response);
	}
	/**
	 * @Description :修改该日期是否休息
	 */
	@RequestMapping(value="/updateDatetype.do",method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateDatetype(HttpServletRequest request,HttpServletResponse response){
		// Mapped to POST only, so a GET to this path does not reach this handler.
		return iWorkdayService.updateDatetype(request, response);
	}
	/**
	 * @Description :获取要休息的日期列表
	 */
	@RequestMapping(value="/getRestDate.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getRestDate(HttpServletRequest request,HttpServletResponse response){
		return iWorkdayService.getRestDate(request, response);
	}
	/**
	 * @Description :修改固定的日期
	 */
	@RequestMapping(value="/updateDatetype2.do",method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateDatetype2(HttpServletRequest request,HttpServletResponse response){
		// Also POST-only; it differs from updateDatetype only in which service method it calls.
		return iWorkdayService.updateDatetype2(request, response);
	}
}
