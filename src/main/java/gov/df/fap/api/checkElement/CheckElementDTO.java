/*
 * Mutable holder of two strings, an id and a code, with plain getters and setters and no
 * validation, so either may stay null.
 */
package gov.df.fap.api.checkElement;

public class CheckElementDTO {

	private String chr_id;
	private String chr_code;

	public String getChr_id() {
		return chr_id;
	}

	public void setChr_id(String chr_id) {
		this.chr_id = chr_id;
	}

	public String getChr_code() {
		return chr_code;
	}

	public void setChr_code(String chr_code) {
		this.chr_code = chr_code;
	}
}
