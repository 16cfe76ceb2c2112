/*
 * Declares two calls that take only the servlet request, return a String and may throw any checked
 * Exception.
 */
package gov.df.fap.api.commonprint;

import javax.servlet.http.HttpServletRequest;

public interface IPrintBusiness {

	String getPrintIP(HttpServletRequest request) throws Exception;

	String getPlanVoucherData(HttpServletRequest request) throws Exception;
}
