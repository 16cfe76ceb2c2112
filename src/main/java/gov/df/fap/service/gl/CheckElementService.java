/*
 * Checks a batch of element values against ele_value for one element code, region and year. Each
 * value whose id and code pair is missing or disabled is collected. The result is a success
 * holding the whole input, or a failure whose data holds only the rejected values.
 */
package gov.df.fap.service.gl;

import gov.df.fap.api.checkElement.CheckElementDTO;
import gov.df.fap.api.checkElement.ICheckElementService;
import gov.df.fap.service.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 要素值校验：每个值须为该区划、年度中启用的、id 与编码相符的要素值
 */
@Service("CheckElementService")
public class CheckElementService extends BaseService implements ICheckElementService {

	public Map<String, Object> checkElement(String elementcode, List<CheckElementDTO> checkElements, String rg_code, String year) {
		List<CheckElementDTO> wrong = new ArrayList<CheckElementDTO>();
		for (CheckElementDTO value : checkElements) {
			// Runs one query per value. A row must match element code, id, code, enabled=1, region
			// and year together, so a correct id paired with a wrong code is still rejected.
			if (query("select 1 from ele_value where ele_code=? and chr_id=? and chr_code=? and enabled=1 and rg_code=? and set_year=?",
					elementcode, value.getChr_id(), value.getChr_code(), rg_code, year).isEmpty()) {
				wrong.add(value);
			}
		}
		if (wrong.isEmpty()) {
			return success(checkElements);
		}
		// Only the rejected values are returned under data, so the caller can tell which ones
		// failed.
		Map<String, Object> map = failure("要素值不存在或已停用");
		map.put("data", wrong);
		return map;
	}
}
