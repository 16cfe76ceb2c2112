/*
 * A method annotation kept at run time, so it can be read by reflection; all five string
 * attributes default to empty, so any of them may be left out.
 */
package gov.df.fap.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志：处理方法返回后记录一行，content 为 SpEL，参数为 #arg0、#arg1 ...
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OpLog {

	String system() default "";

	String module() default "";

	String menu() default "";

	String function() default "";

	String content() default "";
}
