/*
 * Declares five operations, each taking the servlet request and response and returning a raw List;
 * none declares a checked exception, and callers must cast the elements themselves.
 */
package gov.df.fap.api.expecoconfig;

import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IExpecoConfig {

	List getGovExpecoList(HttpServletRequest request, HttpServletResponse response);

	List getAgencyKindList(HttpServletRequest request, HttpServletResponse response);

	List getAgencyExpecoList(HttpServletRequest request, HttpServletResponse response);

	List getExpecoRelations(HttpServletRequest request, HttpServletResponse response);

	List saveRelations(HttpServletRequest request, HttpServletResponse response);
}
