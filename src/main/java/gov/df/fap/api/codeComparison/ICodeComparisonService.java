/*
 * Declares fourteen operations, each taking the servlet request and response and returning
 * Map<String, Object>. By name they group into left-grid, right-grid, right-area and element
 * calls. None declares a checked exception, so failures can only reach callers through the
 * returned map or as unchecked exceptions.
 */
package gov.df.fap.api.codeComparison;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ICodeComparisonService {

	Map<String, Object> initliftGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> insertLiftGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> updateLiftGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> deleteLeftGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> initRightGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> initRightHaveGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> insertRightGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> updateRightGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> deleteRightGrid(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> initRightArea(HttpServletRequest request, HttpServletResponse response);

	/**
	 * element, elementHave, insertelement and delelement share one signature, so what each one
	 * acts on has to be carried in the request.
	 */
	Map<String, Object> element(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> elementHave(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> insertelement(HttpServletRequest request, HttpServletResponse response);

	Map<String, Object> delelement(HttpServletRequest request, HttpServletResponse response);
}
