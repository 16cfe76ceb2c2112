/*
 * Serves GET /df/operationlog/getlog.do by passing the raw request and response to the
 * operation-log service and returning its map, which Spring writes as the response body. The
 * controller keeps no state, so any paging, filtering or session checks are up to the service.
 */
package gov.df.fap.controller.operationlog;

import gov.df.fap.api.operationlog.IOpLogService;
import gov.df.fap.api.userConfig.IUserConfigService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/operationlog")
public class OperationLogController {

	@Autowired private IUserConfigService iUserConfigService;
	@Autowired private IOpLogService iOpLogService;
	/**
	 * 功能描述 加载操作日志
	 *
	 */
	@RequestMapping(value="/getlog.do",method=RequestMethod.GET)
	@ResponseBody
	public Map<String,Object> getlog(HttpServletRequest request,
			HttpServletResponse response) {

		return iOpLogService.getlog(request, response);
	}
	
	
}
