/*
 * Serves CA certificate endpoints under /df/portal/. One checks a certificate's validity and one
 * looks up the user tied to a certificate serial number. Both hand the raw request and response to
 * the CA service and add a no-cache header before Spring serializes the returned map or list.
 */
package gov.df.fap.controller.portal;

import gov.df.fap.api.portal.ICAValidateService;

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
 * @Description : 门户用户的CA认证模块
 *
 */
@Controller
@RequestMapping("/df/portal/")
public class PortalCaValidateController {

	@Autowired
	private ICAValidateService caService;
	

	/**
	* @Function    caValidateCheck     
	* @Description : 门户CA认证校验
	*
	* @param req       
	* @param resp  
	*
	*/
	@RequestMapping(value="/caValidateCheck.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> caValidateCheck(HttpServletRequest req, HttpServletResponse resp){
		// The service reads whatever parameters it needs from the request itself. The controller
		// adds no validation of its own.
		Map<String, Object> map = caService.checkCAValidate(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		
		return map;
	}
	

	/**
	* @Function    getUserByCaSerialNo     
	* @Description : 通过ca编号获取对应的用户信息
	*
	* @param req       
	* @param resp  
	*
	*/
	@RequestMapping(value="/getUserByCaSerialNo.do",method=RequestMethod.GET)
	@ResponseBody
	public List getUserByCaSerialNo( HttpServletRequest req,  HttpServletResponse resp){
		// The result is returned as the service produced it, so an empty or null list reaches the
		// client unchanged.
		List list = caService.getUserByCaSerialNoService(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		
		return list;
	}
	
	
}
