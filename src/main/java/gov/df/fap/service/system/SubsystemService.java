/*
 * Lists, deletes and saves sys_app subsystem rows keyed by sys_id; saving updates an existing id
 * and inserts an unknown one.
 */
package gov.df.fap.service.system;

import gov.df.fap.api.subsystem.Isubsystem;
import gov.df.fap.service.BaseService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

/**
 * 子系统（sys_app）
 */
@Service
public class SubsystemService extends BaseService implements Isubsystem {

	public Map<String, Object> getSubsystemInfo(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from sys_app order by sys_id"));
	}

	public Map<String, Object> deleSubsystemInfo(HttpServletRequest request, HttpServletResponse response) {
		// The result is the number of rows deleted, 0 for an unknown sys_id.
		return success(update("delete from sys_app where sys_id=?", param(request, "sys_id")));
	}

	/** 按 sys_id 修改，不存在则新增 */
	public Map<String, Object> updSubsystemInfo(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> row = paramMap(request);
		// Only a missing sys_id is rejected; an empty string passes.
		if (row.get("sys_id") == null) {
			return failure("缺少子系统编号 sys_id");
		}
		// Existence is checked first and then a separate insert or update runs.
		if (query("select 1 from sys_app where sys_id=?", row.get("sys_id")).isEmpty()) {
			insert("sys_app", row);
		} else {
			updateById("sys_app", "sys_id", row);
		}
		return success(null);
	}
}
