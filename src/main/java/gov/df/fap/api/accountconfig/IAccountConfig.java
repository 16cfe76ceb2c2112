/*
 * Declares eleven operations, each taking the servlet request and response and returning a raw,
 * untyped List, so implementations read their inputs from the request and callers cast the
 * returned elements themselves.
 */
package gov.df.fap.api.accountconfig;

import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IAccountConfig {

	List getAccountType(HttpServletRequest request, HttpServletResponse response);

	List getAgencyList(HttpServletRequest request, HttpServletResponse response);

	List getAccountByID(HttpServletRequest request, HttpServletResponse response);

	/**
	 * Declares Exception, as do delAccount, updateAccount, getAccountListByAgency and
	 * getEleSource; callers of these five must catch or rethrow, while the other six declare no
	 * checked exception.
	 */
	List getParentAccountTypeByID(HttpServletRequest request, HttpServletResponse response) throws Exception;

	List saveAccount(HttpServletRequest request, HttpServletResponse response);

	List delAccount(HttpServletRequest request, HttpServletResponse response) throws Exception;

	List updateAccount(HttpServletRequest request, HttpServletResponse response) throws Exception;

	List getAccountListByAgency(HttpServletRequest request, HttpServletResponse response) throws Exception;

	List getEleSource(HttpServletRequest request, HttpServletResponse response) throws Exception;

	List advancedQuery(HttpServletRequest request, HttpServletResponse response);

	List getBankList(HttpServletRequest request, HttpServletResponse response);
}
