/*
 * All callers share one static map for the whole JVM, and ConcurrentHashMap lets concurrent
 * requests read and write it without outside locking; getUser returns Object, so callers cast back
 * to UserDTO.
 */
package gov.df.fap.bean.sessionvalid;

import gov.df.fap.bean.user.UserDTO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已登录用户的会话：tokenid -> UserDTO
 */
public class SessionManage {

	private static final Map<String, UserDTO> users = new ConcurrentHashMap<String, UserDTO>();

	public static Object getUser(String tokenId) {
		// ConcurrentHashMap.get throws NullPointerException for a null key, so a null token
		// returns null here instead.
		return tokenId == null ? null : users.get(tokenId);
	}

	public static void setUser(String tokenId, UserDTO user) {
		// ConcurrentHashMap rejects null keys and values, so a null tokenId or user throws
		// NullPointerException; for an existing token the stored user is replaced.
		users.put(tokenId, user);
	}

	public static void removeUser(String tokenId) {
		users.remove(tokenId);
	}
}
