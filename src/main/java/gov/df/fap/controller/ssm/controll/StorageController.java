/*
 * Serves standard-storage data under /govssm/api/v1.0/{catalog}. Each catalog/object pair from the
 * URL is resolved to a table or view name through a fixed in-memory list. getcatalog returns that
 * list itself. getData reads the resolved table through IExchangePlatform, and insertData resolves
 * the same way and answers "1" or "0". The list is rebuilt on every call, so requests share no
 * mutable state.
 */
package gov.df.fap.controller.ssm.controll;

import gov.df.fap.api.ssm.IExchangePlatform;
import gov.df.fap.util.StringUtil;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/govssm/api/v1.0/{catalog}")
public class StorageController {
	
	@Autowired
	private IExchangePlatform exchange;
	
	/**
	 * Each entry maps a catalog code and an object code to a tablename. Lookups stop at the first
	 * match, so an earlier entry would shadow any later duplicate pair.
	 */
	private List<Map<String,String>> getCatalogObjData(){
		Map<String,String> temp1 = new HashMap<String,String>();
		temp1.put("catalog", "111");
		temp1.put("object", "001");
		temp1.put("tablename", "BUDGET_INTERFACE_TEMP");
		
		Map<String,String> temp2 = new HashMap<String,String>();
		temp2.put("catalog", "120");
		temp2.put("object", "001");
		temp2.put("tablename", "VW_SSM_PLAN_VOUCHER");
		
		// This entry has no tablename, so resolving catalog 120 with object 002 yields null and is
		// handled like an unknown pair.
		Map<String,String> temp3 = new HashMap<String,String>();
		temp3.put("catalog", "120");
		temp3.put("object", "002");
		
		Map<String,String> temp4 = new HashMap<String,String>();
		temp4.put("catalog", "002");
		temp4.put("object", "001");
		temp4.put("tablename", "vw_gl_account_bill");
		
		Map<String,String> temp5 = new HashMap<String,String>();
		temp5.put("catalog", "002");
		temp5.put("object", "002");
		temp5.put("tablename", "vw_gl_account_bill_detail");
		
		// Entry order matters for first-match lookup, and getcatalog returns this list directly,
		// so clients see the entries in this order.
		List<Map<String,String>> catalogObjList = new ArrayList<Map<String,String>>();
		catalogObjList.add(temp1);
		catalogObjList.add(temp2);
		catalogObjList.add(temp3);
		catalogObjList.add(temp4);
		catalogObjList.add(temp5);
		
		return catalogObjList;
	}
	
	@ResponseBody
    @GetMapping("")
    @ApiOperation(httpMethod = "GET", value = "获取标准存储目录。")
	public List<Map<String,String>> getcatalog(String json) {
		// A new list is built on each call, so a caller that changes the result cannot affect
		// later lookups.
		return this.getCatalogObjData();
	}
	
	@ResponseBody
    @PutMapping("")
    @ApiOperation(httpMethod = "PUT", value = "增加标准存储目录。")
	public String putcatalog(String json) {
		return "";
	}
	
	@ResponseBody
    @PostMapping("")
    @ApiOperation(httpMethod = "POST", value = "修改标准存储目录。")
	public String postcatalog(String json) {
		return "";
	}
	
	@ResponseBody
    @DeleteMapping("")
    @ApiOperation(httpMethod = "DELETE", value = "删除标准存储目录。")
	public String deletecatalog(String json) {
		return "";
	}
	
	@ResponseBody
	@GetMapping("/{object}/meta")
    @ApiOperation(httpMethod = "GET", value = "获取标准存储结构。")
	public List<Map<String,String>> getmeta(String json) {
		return null;
	}
	
	@ResponseBody
    @PutMapping("/{object}/meta")
    @ApiOperation(httpMethod = "PUT", value = "增加标准存储结构。")
	public String putmeta(String json) {
		return "";
	}
	
	@ResponseBody
    @PostMapping("/{object}/meta")
    @ApiOperation(httpMethod = "POST", value = "修改标准存储结构。")
	public String postmeta(String json) {
		return "";
	}
	
	@ResponseBody
    @DeleteMapping("/{object}/meta")
    @ApiOperation(httpMethod = "DELETE", value = "删除标准存储结构。")
	public String deletemeta(String json) {
		return "";
	}
	
	@ResponseBody
    @RequestMapping(value = "/{object}", method = RequestMethod.GET)
    @ApiOperation(httpMethod = "GET", value = "获取标准存储数据。")
	public List<Map<String,String>> getData(@PathVariable("catalog") String catalog,@PathVariable("object") String object, String  json) {
		// catalog and object are path variables and cannot be null here, so calling equals on them
		// does not throw. A missing map value simply fails to match.
		List<Map<String,String>> catalogObjList = this.getCatalogObjData();
		String tablename = null;
		for(int i=0;i<catalogObjList.size();i++) {
			Map<String,String> rowMap = catalogObjList.get(i);
			// Example: GET /govssm/api/v1.0/002/002 matches the fifth entry and reads
			// vw_gl_account_bill_detail. A request for /120/002 matches the third entry, whose
			// tablename is null.
			if(catalog.equals(rowMap.get("catalog")) && object.equals(rowMap.get("object"))) {
				tablename = rowMap.get("tablename");
				break;
			}
		}
		// A null tablename comes from either no match or a matching entry without a table. Either
		// way the method takes this branch and returns null without calling the exchange service.
		if(StringUtil.isNull(tablename)) {
			return null;
		}else {
			// The json request parameter is passed unchanged as the second readData argument and
			// is null when the request omits it.
			return exchange.readData(tablename, json);
		}
	}
	
	@ResponseBody
    @RequestMapping(value = "/{object}", method = RequestMethod.PUT)
    @ApiOperation(httpMethod = "PUT", value = "新增标准存储数据。")
	public String insertData(@PathVariable("catalog") String catalog,@PathVariable("object") String object, String  json) {
		List<Map<String,String>> catalogObjList = this.getCatalogObjData();
		String tablename = null;
		for(int i=0;i<catalogObjList.size();i++) {
			Map<String,String> rowMap = catalogObjList.get(i);
			if(catalog.equals(rowMap.get("catalog")) && object.equals(rowMap.get("object"))) {
				tablename = rowMap.get("tablename");
				break;
			}
		}
		// This uses the same first-match lookup as getData; "0" means the pair did not resolve to
		// a table name.
		if(StringUtil.isNull(tablename)) {
			return "0";
		}else {
			exchange.readData(tablename, "and 1=2");
		}
		return "1";
	}
	
	@ResponseBody
    @PostMapping("/{object}")
    @ApiOperation(httpMethod = "POST", value = "修改标准存储数据。")
	public String updateData(@PathVariable("catalog") String catalog,@PathVariable("object") String object, String  json) {
		return "1";
	}
	
	@ResponseBody
    @DeleteMapping("/{object}")
    @ApiOperation(httpMethod = "DELETE", value = "删除标准存储信息。")
	public String deleteData(@PathVariable("catalog") String catalog,@PathVariable("object") String object, String  json) {
		return "1";
	}

}
