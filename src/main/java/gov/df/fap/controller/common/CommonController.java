/*
 * Answers healthcheck for any HTTP method with body OK and a Health-Check: OK header, calling no
 * service, so it reflects only web-layer availability.
 */
package gov.df.fap.controller.common;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CommonController {

	@RequestMapping("healthcheck")
	public String healthCheck(HttpServletResponse response) {
		response.setHeader("Health-Check", "OK");
		return "OK";
	}

}
