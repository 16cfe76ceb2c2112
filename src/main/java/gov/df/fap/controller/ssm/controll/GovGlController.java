/*
 * Defines voucher-accounting endpoints under /govgl/api/v1.0/voucher/ to fetch, save, update,
 * invalidate and delete vouchers and to trace a quota's sources. Each handler calls
 * IPlatformTemp.readData on Platform_Temp and then returns a locally built value. That value is an
 * empty string, a new FVoucherDTO, the request DTO echoed back, or null. The first five handlers
 * catch a failure, print it to standard error and rethrow it, so Spring's exception handling still
 * builds the error response.
 */
package gov.df.fap.controller.ssm.controll;

import gov.df.fap.api.ssm.IPlatformTemp;
import gov.df.fap.bean.rule.FVoucherDTO;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/govgl/api/v1.0/voucher/")
public class GovGlController {
	
	@Autowired
	private IPlatformTemp platform;
	
	@ResponseBody
    @GetMapping("getVoucherDTO")
    @ApiOperation(httpMethod = "GET", value = "获取凭证ID。")
	public String getVoucherID(String voucherID) {
		try {
			//接口逻辑实现
			platform.readData("Platform_Temp", " and 1=2 ");
			return "";
		}catch(Exception e) {
			e.printStackTrace();
			// Rethrowing Exception compiles without a throws clause because the try block can
			// raise only unchecked exceptions. Java's precise-rethrow rule passes those exceptions
			// on to the caller unchanged.
			throw e;
		}
	}
	
	
	@ResponseBody
	@PostMapping("save")
	@ApiOperation(httpMethod = "POST", value = "新增入帐接口,根据传入的交易凭证信息进行入账,实现额度控制。")
	public FVoucherDTO save(@RequestBody String jsonObject) {
		try {
			//接口逻辑实现
			platform.readData("Platform_Temp", " and 1=2 ");
			return new FVoucherDTO();
		}catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
	@ResponseBody
	@PostMapping("update")
	@ApiOperation(httpMethod = "POST", value = "修改入帐接口,根据传入的交易凭证信息 进行入账,实现额度控制。")
	public FVoucherDTO update(@RequestBody FVoucherDTO voucherDTO) {
		try {
			//接口逻辑实现
			platform.readData("Platform_Temp", " and 1=2 ");
			return voucherDTO;
		}catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
	@ResponseBody
	@PostMapping("invalid")
	@ApiOperation(httpMethod = "POST", value = "作废接口,根据传入的交易凭证信息进行入账,实现额度控制。")
	public FVoucherDTO invalid(@RequestBody FVoucherDTO voucherDTO) {
		try {
			//接口逻辑实现
			platform.readData("Platform_Temp", " and 1=2 ");
			return voucherDTO;
		}catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
	@ResponseBody
	@DeleteMapping("delete")
	@ApiOperation(httpMethod = "DELETE", value = "删除入帐接口,根据传入的交易凭证信息进行入账,实现额度控制。")
	public FVoucherDTO delete(@RequestBody FVoucherDTO voucherDTO) {
		try {
			//接口逻辑实现
			platform.readData("Platform_Temp", " and 1=2 ");
			return voucherDTO;
		}catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
	@ResponseBody
    @GetMapping("get")
    @ApiOperation(httpMethod = "GET", value = "追溯额度的来源明细信息（如根据指标额度查找指标明细来源）。")
	public List getSourceVoucher(String ctrlId, Integer set_month) {
		//接口逻辑实现
		platform.readData("Platform_Temp", " and 1=2 ");
		return null;
	}
}
