/*
 * Serves a GET endpoint that turns an optional JSON "data" request parameter into a condition map
 * and passes it to the tree service. The returned list, or an error message, comes back in a map
 * whose "flag" is "success" or "failure".
 */
package gov.df.fap.controller.bis;

import gov.df.fap.api.dictionary.bis.IBISTreeInterface;
import gov.df.fap.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/bistree")
public class BisTreeController {
	@Autowired
	private IBISTreeInterface bisTreeInterface;
	private static final Logger logger = LoggerFactory.getLogger(BisTreeController.class);
	@RequestMapping(value = "/getBisTree.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getBisTree(HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		
		String jsonStr = request.getParameter("data");
		// Stays null when StringUtil.isNull reports the parameter as missing, and the service is
		// then called with a null condition.
		Map<String, Object> condition = null;
		if(!StringUtil.isNull(jsonStr)){
			// JSONObject implements Map, so it is assigned to condition directly. A parse error
			// here is thrown before the try block, so it leaves the method instead of producing a
			// "failure" flag.
			JSONObject jsonObject = JSONObject.fromObject(jsonStr); 
			condition = jsonObject;
		}
		
		try {
			List bisList = bisTreeInterface.getBisTree(condition);
			map.put("data", bisList);
			map.put("flag", "success");
		} catch (Exception e) {
			// On failure the map has no "data" key, so callers should check "flag" before reading
			// it.
			map.put("flag", "failure");
			map.put("msg", "查询预算单位树失败！");
			logger.error("查询预算单位树出现异常：",e);
			e.printStackTrace();
		}
		return map;
	}
}
