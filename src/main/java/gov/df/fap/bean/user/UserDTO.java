/*
 * Mutable bean for the logged-in user kept in the session store and looked up by tokenid.
 * BaseService reads its region and year to scope queries, and its user code and password when a
 * password changes. OpLogAspect records its user code in the operation log.
 */
package gov.df.fap.bean.user;

public class UserDTO {

	private String user_id;
	private String user_code;
	private String user_name;
	private String password;
	private String session_id;
	/**
	 * When null, BaseService.rgCode falls back to the rg_code request parameter; set_year falls
	 * back to the set_year parameter through setYear in the same way.
	 */
	private String rg_code;
	private String set_year;
	private String role_id;
	private String agency_code;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getRg_code() {
		return rg_code;
	}

	public void setRg_code(String rg_code) {
		this.rg_code = rg_code;
	}

	public String getSet_year() {
		return set_year;
	}

	public void setSet_year(String set_year) {
		this.set_year = set_year;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getAgency_code() {
		return agency_code;
	}

	public void setAgency_code(String agency_code) {
		this.agency_code = agency_code;
	}
}
