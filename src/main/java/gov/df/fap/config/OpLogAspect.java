/*
 * Wraps each method annotated with OpLog: it finds the acting user, runs the method, then
 * evaluates the annotation's content as a SpEL expression over the method's arguments. It then
 * inserts one sys_oplog row with the annotation's names, that user's code and the current time. If
 * the method throws, the exception propagates and no row is written.
 */
package gov.df.fap.config;

import gov.df.fap.api.annotation.OpLog;
import gov.df.fap.bean.sessionvalid.SessionManage;
import gov.df.fap.bean.user.UserDTO;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 操作日志切面：带 @OpLog 的处理方法返回后写入 sys_oplog；用户取自处理前的会话，登录取其放入会话的用户
 */
@Aspect
public class OpLogAspect {

	private final SpelExpressionParser parser = new SpelExpressionParser();

	@Autowired
	private JdbcTemplate jdbc;

	@Around("@annotation(opLog)")
	public Object log(ProceedingJoinPoint point, OpLog opLog) throws Throwable {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = attributes == null ? null : attributes.getRequest();
		// The user is read before proceed, so a handler that ends the token's session is still
		// credited to that user; outside a request thread the user stays null.
		UserDTO user = request == null ? null : (UserDTO) SessionManage.getUser(request.getParameter("tokenid"));
		Object result = point.proceed();
		// Covers handlers that only create a user as they run, such as login; getSession(false)
		// never creates a session just for logging.
		if (user == null && request != null && request.getSession(false) != null) {
			user = (UserDTO) request.getSession(false).getAttribute("user");
		}
		StandardEvaluationContext context = new StandardEvaluationContext();
		Object[] args = point.getArgs();
		for (int i = 0; i < args.length; i++) {
			// Arguments are exposed by position, so a content of "#arg1" logs the second argument.
			context.setVariable("arg" + i, args[i]);
		}
		Object content = parser.parseExpression(opLog.content()).getValue(context);
		jdbc.update("insert into sys_oplog (sys_name, module_name, menu_name, function_name, content, user_code, op_time) values (?,?,?,?,?,?,?)",
				opLog.system(), opLog.module(), opLog.menu(), opLog.function(), content == null ? null : content.toString(),
				user == null ? null : user.getUser_code(), new Timestamp(System.currentTimeMillis()));
		return result;
	}
}
