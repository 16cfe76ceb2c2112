/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package gov.df.fap.controller.portal;

public class PortalDubboController {

}
