/*
 * Servlet 3 bootstrap: a root context holds the RootConfig beans and a child DispatcherServlet
 * context holds the WebConfig beans. Mapping "/" makes the dispatcher the default servlet.
 */
package gov.df.fap.config;

import org.springframework.web.servlet.support.AbstractAnnotationConfigDispatcherServletInitializer;

/**
 * 启动：根上下文（服务）与 DispatcherServlet 上下文（控制器）
 */
public class WebInitializer extends AbstractAnnotationConfigDispatcherServletInitializer {

	@Override
	protected Class<?>[] getRootConfigClasses() {
		return new Class<?>[] { RootConfig.class };
	}

	@Override
	protected Class<?>[] getServletConfigClasses() {
		return new Class<?>[] { WebConfig.class };
	}

	@Override
	protected String[] getServletMappings() {
		return new String[] { "/" };
	}
}
