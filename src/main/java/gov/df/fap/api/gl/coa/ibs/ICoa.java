/*
 * Declares four read calls, all throwing Exception; three return raw Lists, and getEle returns one
 * XMLData for an element.
 */
package gov.df.fap.api.gl.coa.ibs;

import gov.df.fap.util.xml.XMLData;
import java.util.List;

public interface ICoa {

	List getAllCoa() throws Exception;

	List getAllElement() throws Exception;

	List getCOADetailCode(String coa_id, String element) throws Exception;

	XMLData getEle(String element) throws Exception;
}
