/*
 * Lists every role in sys_role ordered by role_code; neither argument is read, so callers may pass
 * null for both.
 */
package gov.df.fap.service.role;

import gov.df.fap.api.role.IRoleDfService;
import gov.df.fap.service.BaseService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

/**
 * 角色
 */
@Service
public class RoleDfService extends BaseService implements IRoleDfService {

	public Map<String, Object> getAllRole(HttpServletRequest request, HttpServletResponse response) {
		return success(query("select * from sys_role order by role_code"));
	}
}
