package gov.df.fap.config;

import java.lang.reflect.Proxy;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * TEMPORARY, removed once every area is in: a proxy that throws for each api interface that has no
 * implementation yet, so that the context starts while the areas are written.
 */
public class MissingServices implements BeanFactoryPostProcessor {

	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false) {
			@Override
			protected boolean isCandidateComponent(AnnotatedBeanDefinition definition) {
				return definition.getMetadata().isInterface() && !definition.getMetadata().isAnnotation();
			}
		};
		scanner.addIncludeFilter((reader, factory) -> true);
		for (BeanDefinition definition : scanner.findCandidateComponents("gov.df.fap.api")) {
			try {
				Class<?> type = Class.forName(definition.getBeanClassName());
				if (beanFactory.getBeanNamesForType(type).length == 0) {
					beanFactory.registerSingleton(type.getSimpleName().substring(1), Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
						throw new UnsupportedOperationException(type.getSimpleName() + "." + m.getName() + " is not written yet");
					}));
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
