/*
 * Combines two styles. Seven calls take plain ids or strings and return raw Lists or nothing,
 * while three take the servlet request and response and return Map<String, Object>.
 */
package gov.df.fap.api.gl.configure;

import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IBusVouAcctmdlService {

	List getAccount();

	List getVouType();

	/**
	 * Takes vou_type_id as a primitive long, while BusVouAcctmdl stores vou_type_id as a String,
	 * so callers must convert between the two.
	 */
	List getBusVouAcctmdl(long vou_type_id);

	List getBusVouAcctmdlByAccId(String account_id);

	List getCoaElements(String accountId);

	void delAcctmdlByAcctmdlId(String acctmdl_id);

	void saveAcctmdl(String busvoutype, String busvouacctmdl) throws Exception;

	Map<String, Object> getEleValue(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> getElements(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> saveAcctmdlRuleId(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
