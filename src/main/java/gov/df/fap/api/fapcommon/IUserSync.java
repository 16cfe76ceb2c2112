/*
 * Declares one call that resolves a tokenid string to an untyped Object and may throw Exception.
 */
package gov.df.fap.api.fapcommon;

public interface IUserSync {

	Object getUser(String tokenid) throws Exception;
}
