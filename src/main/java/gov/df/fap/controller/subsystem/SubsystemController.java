/*
 * Maps subsystem endpoints under /df/subsystem to the injected Isubsystem service, passing the raw
 * servlet request and response through so the service reads the parameters itself. The map the
 * service returns is serialized as the response body.
 */
package gov.df.fap.controller.subsystem;

import gov.df.fap.api.subsystem.Isubsystem;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/subsystem")
public class SubsystemController {
	/**
	 * The only state the controller holds; every handler forwards to it.
	 */
	@Autowired
	private Isubsystem isubsystem;
	@RequestMapping(value="/getSubsystemInfo.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String,Object> getSubsystemInfo(HttpServletRequest request,HttpServletResponse response){
		return isubsystem.getSubsystemInfo(request, response);
	}
	
	/**
	 * Restricted to POST, so a GET to this path is refused by Spring and never reaches the delete.
	 */
	@RequestMapping(value="/deleSubsystemInfo.do",method=RequestMethod.POST)
	@ResponseBody
	public Map<String,Object> deleSubsystemInfo(HttpServletRequest request,HttpServletResponse response){
		return isubsystem.deleSubsystemInfo(request, response);
	}
	
	@RequestMapping(value="/updSubsystemInfo.do",method=RequestMethod.POST)
	@ResponseBody
	public Map<String,Object> updSubsystemInfo(HttpServletRequest request,HttpServletResponse response){
		return isubsystem.updSubsystemInfo(request, response);
	}

	
}
