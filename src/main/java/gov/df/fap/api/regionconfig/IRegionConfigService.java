/*
 * Declares four calls that take the servlet request and response and return a raw Map with no key
 * or value types; only initRegion declares Exception, so only its callers must catch or rethrow.
 */
package gov.df.fap.api.regionconfig;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IRegionConfigService {

	Map initRegionTree(HttpServletRequest request, HttpServletResponse response);

	Map querySysApp(HttpServletRequest request, HttpServletResponse response);

	Map checkRegionProgress(HttpServletRequest request, HttpServletResponse response);

	Map initRegion(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
