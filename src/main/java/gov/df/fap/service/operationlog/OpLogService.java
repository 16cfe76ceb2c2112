/*
 * Lists sys_oplog rows newest first. A parameterised condition is added for each non-empty filter:
 * user code, start date and end date.
 */
package gov.df.fap.service.operationlog;

import gov.df.fap.api.operationlog.IOpLogService;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

/**
 * 操作日志查询，可按用户与日期范围（yyyy-MM-dd）过滤
 */
@Service
public class OpLogService extends BaseService implements IOpLogService {

	public Map<String, Object> getlog(HttpServletRequest request, HttpServletResponse response) {
		// The 1=1 condition lets every filter append its own and-clause the same way.
		StringBuilder sql = new StringBuilder("select * from sys_oplog where 1=1");
		List<Object> args = new ArrayList<Object>();
		if (!StringUtil.isEmpty(param(request, "user_code"))) {
			sql.append(" and user_code=?");
			args.add(param(request, "user_code"));
		}
		if (!StringUtil.isEmpty(param(request, "start_date"))) {
			sql.append(" and op_time>=cast(? as date)");
			args.add(param(request, "start_date"));
		}
		if (!StringUtil.isEmpty(param(request, "end_date"))) {
			// The end bound is the start of the following day, so every time on the end date is
			// included.
			sql.append(" and op_time<dateadd(day, 1, cast(? as date))");
			args.add(param(request, "end_date"));
		}
		// log_id breaks ties between entries with the same time.
		return success(query(sql.append(" order by op_time desc, log_id desc").toString(), args.toArray()));
	}
}
