/*
 * Servlet context configuration: it picks up controllers, registers OpLogAspect as a bean, and
 * enables class-based proxies so the aspect can wrap controller methods that implement no
 * interface. Advice applies only to beans of this context.
 */
package gov.df.fap.config;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * DispatcherServlet 上下文：控制器（SwaggerConfig 为其 MVC 配置）与操作日志切面
 */
@Configuration
@EnableAspectJAutoProxy(proxyTargetClass = true)
@ComponentScan("gov.df.fap.controller")
@Import(OpLogAspect.class)
public class WebConfig implements WebMvcConfigurer {

	// 字符串应答用 UTF-8
	@Override
	public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
		// Index 0 puts this converter ahead of the default string converter, which would otherwise
		// write String returns in ISO-8859-1.
		converters.add(0, new StringHttpMessageConverter(StandardCharsets.UTF_8));
	}
}
