/*
 * A serializable string-keyed HashMap that adds no behaviour of its own.
 */
package gov.df.fap.util.xml;

import java.util.HashMap;

public class XMLData extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
