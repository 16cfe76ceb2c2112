/*
 * Gives the print client the print service address, set as the property print.ip, and one plan
 * voucher as JSON. Both methods throw a checked Exception with a message when the setting or the
 * voucher is missing.
 */
package gov.df.fap.service.system;

import gov.df.fap.api.commonprint.IPrintBusiness;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;

/**
 * 凭证打印：打印服务地址（设置 print.ip）与计划凭证数据
 */
@Service
public class PrintBusinessService extends BaseService implements IPrintBusiness {

	@Autowired
	private Environment env;

	public String getPrintIP(HttpServletRequest request) throws Exception {
		String ip = env.getProperty("print.ip");
		if (StringUtil.isEmpty(ip)) {
			throw new Exception("未设置打印服务地址 print.ip");
		}
		return ip;
	}

	public String getPlanVoucherData(HttpServletRequest request) throws Exception {
		List<Map<String, Object>> rows = query("select * from vw_ssm_plan_voucher where vou_id=?", param(request, "vou_id"));
		if (rows.isEmpty()) {
			throw new Exception("计划凭证不存在：" + param(request, "vou_id"));
		}
		// Only the first matching row is serialised, with fastjson.
		return JSON.toJSONString(rows.get(0));
	}
}
