/*
 * Validates certificate login. checkCAValidate requires the posted original text to equal the
 * session's original_data, then finds a CA-enabled user bound to the serial.
 * getUserByCaSerialNoService lists every user with that serial, whatever their is_ca value.
 */
package gov.df.fap.service.portal;

import gov.df.fap.api.portal.ICAValidateService;
import gov.df.fap.service.BaseService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

/**
 * 门户 CA 证书登录校验
 */
@Service
public class CAValidateService extends BaseService implements ICAValidateService {

	public Map<String, Object> checkCAValidate(HttpServletRequest request, HttpServletResponse response) {
		String original = param(request, "original");
		// A missing parameter fails here, and so does a missing session attribute, because the
		// equals check is false against null.
		if (original == null || !original.equals(request.getSession().getAttribute("original_data"))) {
			return failure("证书认证原文不一致");
		}
		// Several users can share a serial; the lowest user code is returned.
		List<String> codes = jdbc.queryForList("select user_code from sys_user where ca_serial=? and is_ca=1 order by user_code", String.class,
				param(request, "ca_serial"));
		return codes.isEmpty() ? failure("证书未绑定启用CA登录的用户") : success(codes.get(0));
	}

	@SuppressWarnings("rawtypes")
	public List getUserByCaSerialNoService(HttpServletRequest request, HttpServletResponse response) {
		return query("select user_id, user_code, user_name, rg_code, set_year, agency_code, is_ca from sys_user where ca_serial=? order by user_code",
				param(request, "ca_serial"));
	}
}
