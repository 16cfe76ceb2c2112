/*
 * Exposes a GET check endpoint that reads elementcode, rg_code, year and a JSON array ele_datas
 * from the request. Each array entry becomes a CheckElementDTO, and the resulting list goes to the
 * check service together with the other three parameters. The service's result map is returned to
 * the client unchanged.
 */
package gov.df.fap.controller.checkElement;

import gov.df.fap.api.checkElement.CheckElementDTO;
import gov.df.fap.api.checkElement.ICheckElementService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/fap/checkElement")
public class CheckElementController {
	  	
	/**
	 * The qualifier picks the bean registered under the name CheckElementService.
	 */
	@Autowired
	@Qualifier("CheckElementService")
	 private ICheckElementService iCheckElementInterface;
	@RequestMapping(value = "/check.do", method = RequestMethod.GET)
	 @ResponseBody
	 public Map<String, Object> check(
			 HttpServletRequest request,HttpServletResponse response
			 ) {
		
		String elementcode = request.getParameter("elementcode");
		String ele_datas = request.getParameter("ele_datas");
		String rg_code = request.getParameter("rg_code");
		String year = request.getParameter("year");
		List<CheckElementDTO> checkElements = new ArrayList();		
		// Without ele_datas the service gets an empty list. The other three parameters are passed
		// on as-is, even when absent.
		if (ele_datas != null) {
			JSONArray jsonArray = JSONArray.fromObject(ele_datas);
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject job = jsonArray.getJSONObject(i);
				// Each entry is expected to carry both chr_id and ele_code. For example,
				// [{"chr_id":"A1","ele_code":"001"}] yields one DTO with chr_id A1 and chr_code
				// 001.
				String chr_id = job.get("chr_id").toString();
				String ele_code = job.get("ele_code").toString();
				CheckElementDTO ceDto = new CheckElementDTO();
				ceDto.setChr_id(chr_id);
				// The element code is stored in the DTO's chr_code field.
				ceDto.setChr_code(ele_code);
				checkElements.add(ceDto);
			}
		}		
		// There is no try block, so a malformed ele_datas or a service exception propagates to
		// Spring instead of becoming a result map.
		return iCheckElementInterface.checkElement(elementcode,checkElements,rg_code,year);
	}
}
