/*
 * Voucher print endpoints under /df/print that each pass the raw request to the injected
 * IPrintBusiness. One returns the print IP and the other the plan voucher data string. Each call
 * is wrapped in try/catch, so a failure still returns normally with a map holding flag=false and
 * the exception message under result. Success maps carry only printIP or printData and no flag
 * key, so clients must check whether flag is present rather than read the status code.
 */
package gov.df.fap.controller.commonprint;

import gov.df.fap.api.commonprint.IPrintBusiness;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 *  凭证打印前端控制器
 * </p>
 */
@Controller
@RequestMapping("/df/print")
public class PrintController {
	
	    @Autowired
	    private IPrintBusiness printBusiness;

	    @RequestMapping(value = "/getPrintIP.do", method = RequestMethod.GET)
	    @ResponseBody
	    public Map<String, Object> getPrintIP(HttpServletRequest request, HttpServletResponse response) {
	        Map<String, Object> resultMap = new HashMap<String, Object>();
	        try {
	            String printIP = printBusiness.getPrintIP(request);
	            resultMap.put("printIP", printIP);
	        } catch (Exception e) {
	            // Only Exception is caught here; an Error propagates to CommonControllerAdvice.
	            // When the exception message is null, result is stored as null.
	            resultMap.put("flag", false);
	            resultMap.put("result", e.getMessage());
	        }
	        return resultMap;
	    }
	    
	    /**
	     * On success the voucher data is returned under printData.
	     */
	    @RequestMapping(value = "/getPrintData.do", method = RequestMethod.GET)
	    @ResponseBody
	    public Map<String, Object> getPrintData(HttpServletRequest request, HttpServletResponse response) {
	        Map<String, Object> resultMap = new HashMap<String, Object>();
	        try {
	        	String printData = printBusiness.getPlanVoucherData(request);
	        	resultMap.put("printData", printData);
	        } catch (Exception e) {
	            resultMap.put("flag", false);
	            resultMap.put("result", e.getMessage());
	        }
	        return resultMap;
	    }
}
