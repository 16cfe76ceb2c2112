/*
 * Lets remote callers write messages into this service's own log at a chosen level, and declares
 * endpoints for reading and writing an operation log under /bizlog/api/v1.0/. Each level endpoint
 * prefixes the message with the caller-supplied class name and a colon. It then logs through one
 * logger bound to LogController, so every entry falls under this class's logging category whatever
 * classname says.
 */
package gov.df.fap.controller.ssm.controll;

import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bizlog/api/v1.0/")
public class LogController {

	/**
	 * The configured level for this class's category decides which of the four level endpoints
	 * actually produce output.
	 */
	private Logger logger = LoggerFactory.getLogger(LogController.class);
	
	@ResponseBody
	@GetMapping("oplog")
	@ApiOperation(httpMethod = "GET", value = "读取日志。")
	public String getOplog(@RequestParam String fileName) {
		return "";
	}

	@ResponseBody
	@PostMapping("oplog")
	@ApiOperation(httpMethod = "POST", value = "写入日志。")
	public void writeOplog(String fileName) {
		return;
	}
	
	/**
	 * 日志输出相关分类
	 * @param classname
	 * @param infoMessage
	 */
	@ResponseBody
	@PostMapping("info")
	@ApiOperation(httpMethod = "POST", value = "输出info日志级别。")
	public void info(@RequestParam String classname,@RequestParam String infoMessage) {
		// Example: classname "Budget" with infoMessage "saved" logs "Budget:saved" at INFO. Both
		// parameters are required, so a request missing either one is rejected before anything is
		// logged.
		logger.info(classname+":"+infoMessage);
	}
	
	@ResponseBody
	@PostMapping("debug")
	@ApiOperation(httpMethod = "POST", value = "输出debug日志级别。")
	public void debug(@RequestParam String classname,@RequestParam String debugMessage){
		// The message string is built before the call even when DEBUG is disabled; the level check
		// only suppresses the output.
		logger.debug(classname+":"+debugMessage);
	}
	
	@ResponseBody
	@PostMapping("warn")
	@ApiOperation(httpMethod = "POST", value = "输出warn日志级别。")
	public void warn(@RequestParam String classname,@RequestParam String warnMessage){
		logger.warn(classname+":"+warnMessage);
	}
	
	@ResponseBody
	@PostMapping("error")
	@ApiOperation(httpMethod = "POST", value = "输出error日志级别。")
	public void error(@RequestParam String classname,@RequestParam String errorMessage){
		logger.error(classname+":"+errorMessage);
	}
	 
}
