/*
 * Declares thirty-one operations, all taking the servlet request and response. The first seven
 * return a bare boolean, so a caller learns only whether the call succeeded; the other twenty-four
 * return Map<String, Object>. Only initIndex and initBudget declare a checked Exception.
 */
package gov.df.fap.api.portal;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IPortalService {

	/**
	 * The boolean returned here and by the next six methods carries no message, so a false result
	 * gives the caller no reason for the failure.
	 */
	boolean getCAConfig(HttpServletRequest request, HttpServletResponse response);

	boolean newOrEditLink(HttpServletRequest request, HttpServletResponse response);

	boolean deleteLink(HttpServletRequest request, HttpServletResponse response);

	boolean deleteLinkPortlet(HttpServletRequest request, HttpServletResponse response);

	boolean publishLink(HttpServletRequest request, HttpServletResponse response);

	boolean publishShortCutLink(HttpServletRequest request, HttpServletResponse response);

	boolean deleteshortCutLinkPortlet(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getYearRgcode(HttpServletRequest request, HttpServletResponse response);

	/**
	 * Declares Exception, as does initBudget; callers of these two must catch or rethrow, while
	 * the rest can fail only with unchecked exceptions.
	 */
	Map<String, Object> initIndex(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> initBudget(HttpServletRequest request, HttpServletResponse response) throws Exception;

	Map<String, Object> getMenuByRole(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getPortalSettingMenu(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> registerPwd(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> registerPwdWrongRecord(HttpServletRequest request, HttpServletResponse response);

	/**
	 * Declared separately from switchRoleConfirm; the interface itself enforces no order between
	 * the two calls.
	 */
	Map<String, Object> switchRole(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> switchRoleConfirm(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> switchAgencyConfirm(HttpServletRequest request, HttpServletResponse response);

	/**
	 * getCommonOperation, getAllCommonOperation, addToCommonOperation and removeCommonOperation
	 * share one signature, so all four report their results through a string-keyed map.
	 */
	Map<String, Object> getCommonOperation(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getAllCommonOperation(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> addToCommonOperation(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> removeCommonOperation(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getDealingThing(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getDealingConig(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getDealingConfigMenu(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getUserSetyear(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getUserRgcode(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> switchRgcodeConfirm(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getPayProgress(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getBudget(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getFundmonitor(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> getAllCompony(HttpServletRequest request, HttpServletResponse response);
}
