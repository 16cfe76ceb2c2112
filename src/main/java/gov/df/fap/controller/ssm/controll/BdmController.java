/*
 * Declares the basic-data REST surface under /bdm/api/v1.0/{catalog}. Catalog endpoints sit at the
 * root, structure endpoints at /{object}/meta and the data read at /{object}, with each HTTP verb
 * mapped separately and described for Swagger. Only the data read calls the injected
 * IPlatformTemp, and it passes neither path segment to that call.
 */
package gov.df.fap.controller.ssm.controll;

import gov.df.fap.api.ssm.IPlatformTemp;

import io.swagger.annotations.ApiOperation;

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
@RequestMapping("/bdm/api/v1.0/{catalog}")
public class BdmController {
	
	@Autowired
	private IPlatformTemp platform;
	
	/**
	 * The json argument has no binding annotation, so Spring fills it from an optional request
	 * parameter named json and leaves it null when that parameter is absent.
	 */
	@ResponseBody
    @GetMapping("")
    @ApiOperation(httpMethod = "GET", value = "获取基础数据目录。")
	public List<Map<String,String>> getcatalog(String json) {
		return null;
	}
	
	@ResponseBody
    @PutMapping("")
    @ApiOperation(httpMethod = "PUT", value = "增加基础数据目录。")
	public String putcatalog(String json) {
		return "";
	}
	
	@ResponseBody
    @PostMapping("")
    @ApiOperation(httpMethod = "POST", value = "修改基础数据目录。")
	public String postcatalog(String json) {
		return "";
	}
	
	@ResponseBody
    @DeleteMapping("")
    @ApiOperation(httpMethod = "DELETE", value = "删除基础数据目录。")
	public String deletecatalog(String json) {
		return "";
	}
	
	/**
	 * The {object} segment only selects this group of mappings; none of the meta handlers binds it
	 * to a parameter.
	 */
	@ResponseBody
	@GetMapping("/{object}/meta")
    @ApiOperation(httpMethod = "GET", value = "获取基础数据结构。")
	public List<Map<String,String>> getmeta(String json) {
		return null;
	}
	
	@ResponseBody
    @PutMapping("/{object}/meta")
    @ApiOperation(httpMethod = "PUT", value = "增加基础数据结构。")
	public String putmeta(String json) {
		return "";
	}
	
	@ResponseBody
    @PostMapping("/{object}/meta")
    @ApiOperation(httpMethod = "POST", value = "修改基础数据结构。")
	public String postmeta(String json) {
		return "";
	}
	
	@ResponseBody
    @DeleteMapping("/{object}/meta")
    @ApiOperation(httpMethod = "DELETE", value = "删除基础数据结构。")
	public String deletemeta(String json) {
		return "";
	}
	
	@ResponseBody
    @RequestMapping(value = "/{object}", method = RequestMethod.GET)
    @ApiOperation(httpMethod = "GET", value = "获取基础数据。")
	public List<Map<String,String>> getData(@PathVariable("catalog") String catalog,@PathVariable("object") String object, String  json) {
		return platform.readData("Platform_Temp", " and 1=2 ");
	}
	
}
