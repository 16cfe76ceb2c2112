package com.crux.cloud.app.common.context;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the cloud platform's context utility, which no registry serves: the token id is
 * the "tokenid" header of the current request.
 */
public class CloudContextUtil {

	public static String getCurrentTokenId() {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		if (attributes == null) {
			return null;
		}
		HttpServletRequest request = attributes.getRequest();
		return request.getHeader("tokenid");
	}
}
