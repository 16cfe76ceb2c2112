/*
 * Logs any Throwable escaping a controller handler at error level with its stack trace, then
 * rethrows it so Spring's usual error handling still builds the response.
 */
package gov.df.fap.controller.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

@ControllerAdvice
public class CommonControllerAdvice {

	private static final Logger log = LoggerFactory.getLogger(CommonControllerAdvice.class);

	@ExceptionHandler
	public void exceptionHandler(Throwable e) throws Throwable {
		log.error("发生异常", e);
		throw e;
	}

}
