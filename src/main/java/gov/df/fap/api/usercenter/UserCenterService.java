/*
 * Declares an empty service interface with no methods, so implementers gain no obligations.
 */
package gov.df.fap.api.usercenter;

public interface UserCenterService {
}
