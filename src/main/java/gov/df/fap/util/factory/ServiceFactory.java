/*
 * Spring hands the application context to this component, and the static getBean looks beans up by
 * name through it; a call made before that throws NullPointerException.
 */
package gov.df.fap.util.factory;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 根上下文中的服务查找
 */
@Component
public class ServiceFactory implements ApplicationContextAware {

	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}
}
