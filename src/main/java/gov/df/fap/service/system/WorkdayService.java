/*
 * Serves the sys_workday calendar: it reads a year's days, either all of them or filtered by month
 * and rest flag, and sets the rest flag by date or by weekday. Every method except updateDatetype
 * finds its year through year(). The first time a year is asked for, year() writes a full set of
 * rows for it, so reads and the weekday update see a complete calendar. updateDatetype matches on
 * work_date alone and writes no rows first, so a date in a year that has no rows yet gets the
 * failure reply.
 */
package gov.df.fap.service.system;

import gov.df.fap.api.workday.IWorkdayService;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

/**
 * 工作日：sys_workday 每年每天一行，week_day 1-7 为周一至周日，is_rest 1 为休息
 */
@Service
public class WorkdayService extends BaseService implements IWorkdayService {

	public Map<String, Object> getAlldate(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from sys_workday where set_year=? order by work_date", year(request)));
	}

	public Map<String, Object> getdatebycondition(HttpServletRequest request, HttpServletResponse response) {
		StringBuilder sql = new StringBuilder("select * from sys_workday where set_year=?");
		List<Object> args = new ArrayList<Object>();
		args.add(year(request));
		// Only these two fixed column names reach the SQL text, and request values are bound as
		// parameters. An absent or empty value adds no filter, but a whitespace-only value still
		// does, because isEmpty does not trim.
		for (String column : new String[] { "set_month", "is_rest" }) {
			String value = param(request, column);
			if (!StringUtil.isEmpty(value)) {
				sql.append(" and ").append(column).append("=?");
				args.add(value);
			}
		}
		return success(query(sql.append(" order by work_date").toString(), args.toArray()));
	}

	public Map<String, Object> updateDatetype(HttpServletRequest request, HttpServletResponse response) {
		int count = update("update sys_workday set is_rest=? where work_date=?", param(request, "is_rest"), param(request, "work_date"));
		return count == 0 ? failure("日期不存在") : success(count);
	}

	public Map<String, Object> getRestDate(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from sys_workday where set_year=? and is_rest=1 order by work_date", year(request)));
	}

	/** 把 set_year 中周 week_day 的每一天设为 is_rest */
	public Map<String, Object> updateDatetype2(HttpServletRequest request, HttpServletResponse response) {
		// The update count is returned as success even when it is zero, for example when week_day
		// is outside 1-7.
		return success(update("update sys_workday set is_rest=? where set_year=? and week_day=?", param(request, "is_rest"), year(request),
				param(request, "week_day")));
	}

	/** 参数 set_year，否则会话年度；该年尚无日期时先生成，周六周日休息 */
	private String year(HttpServletRequest request) {
		// The request's set_year wins over the session year. A null year skips the seeding and is
		// returned as is.
		String year = param(request, "set_year") != null ? param(request, "set_year") : setYear(request);
		if (year != null && query("select 1 from sys_workday where set_year=? limit 1", year).isEmpty()) {
			List<Object[]> days = new ArrayList<Object[]>();
			// A year that is not numeric makes Integer.parseInt throw before anything is inserted.
			LocalDate first = LocalDate.of(Integer.parseInt(year), 1, 1);
			// Walks from 1 January until the year changes, giving 365 or 366 rows. For example,
			// 2026-01-03 is a Saturday, so its row gets week_day 6 and is_rest 1.
			for (LocalDate day = first; day.getYear() == first.getYear(); day = day.plusDays(1)) {
				DayOfWeek week = day.getDayOfWeek();
				days.add(new Object[] { day.toString(), year, day.getMonthValue(), week.getValue(), week == DayOfWeek.SATURDAY || week == DayOfWeek.SUNDAY ? 1 : 0 });
			}
			jdbc.batchUpdate("insert into sys_workday (work_date, set_year, set_month, week_day, is_rest) values (?,?,?,?,?)", days);
		}
		return year;
	}
}
