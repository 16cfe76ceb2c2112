/*
 * Spring MVC controller that maps each request under /df/CodeComparison to the same-named method
 * of the injected ICodeComparisonService. It passes that method the raw request and response, and
 * returns the service's map as the response body. Nothing is parsed or checked here: the service
 * reads every parameter and decides the result. initliftGrid, initRightArea, element and
 * elementHave take GET. The other ten endpoints take POST, including initRightGrid and
 * initRightHaveGrid, and Spring rejects a request whose HTTP method does not match with 405.
 */
package gov.df.fap.controller.codeComparisonController;

import gov.df.fap.api.codeComparison.ICodeComparisonService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/CodeComparison")
public class CodeComparisonController {
	/**
	 * Injected by type, so the application context needs exactly one ICodeComparisonService bean
	 * or it fails at startup. Every endpoint depends on this field and adds no fallback.
	 */
	@Autowired
	private ICodeComparisonService iCodeComparisonService;
	
	/**
	 * The path is spelled initliftGrid, with a lowercase l, while the write endpoints use
	 * LiftGrid. Path matching is case-sensitive, so clients must send this exact spelling.
	 */
	@RequestMapping(value = "/initliftGrid.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> initliftGrid(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.initliftGrid(request, response);
	}
	
	@RequestMapping(value = "/insertLiftGrid.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> insertLiftGrid(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.insertLiftGrid(request, response);
	}
	
	@RequestMapping(value = "/updateLiftGrid.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateLiftGrid(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.updateLiftGrid(request, response);
	}
	
	@RequestMapping(value = "/insertRightGrid.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> insertRightGrid(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.insertRightGrid(request, response);
	}
	
	@RequestMapping(value = "/deleteRightGrid.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> deleteRightGrid(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.deleteRightGrid(request, response);
	}
	
	@RequestMapping(value = "/updateRightGrid.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateRightGrid(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.updateRightGrid(request, response);
	}
	
	/**
	 * Although it only initializes the right grid, this endpoint is mapped to POST, unlike
	 * initliftGrid, so a GET request to it gets 405.
	 */
	@RequestMapping(value = "/initRightGrid.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> initRightGrid(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.initRightGrid(request, response);
	}
	
	@RequestMapping(value = "/initRightHaveGrid.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> initRightHaveGrid(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.initRightHaveGrid(request, response);
	}
	
	@RequestMapping(value = "/initRightArea.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> initRightArea(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.initRightArea(request, response);
	}
	
	@RequestMapping(value = "/deleteLeftGrid.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> deleteLeftGrid(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.deleteLeftGrid(request, response);
	}
	
	/**
	 * element and elementHave are read endpoints on GET, while insertelement and delelement change
	 * data and require POST.
	 */
	@RequestMapping(value = "/element.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> element(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.element(request, response);
	}
	
	@RequestMapping(value = "/insertelement.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> insertelement(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.insertelement(request, response);
	}
	
	@RequestMapping(value = "/elementHave.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> elementHave(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.elementHave(request, response);
	}
	
	@RequestMapping(value = "/delelement.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> delelement(HttpServletRequest request, HttpServletResponse response) {
		return iCodeComparisonService.delelement(request, response);
	}
	
}
