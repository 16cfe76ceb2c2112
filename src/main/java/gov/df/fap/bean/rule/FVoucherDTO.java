/*
 * Mutable holder of five fields with plain accessors and no validation.
 */
package gov.df.fap.bean.rule;

import java.math.BigDecimal;

/**
 * 交易凭证
 */
public class FVoucherDTO {

	private String vou_id;
	private String vou_no;
	/**
	 * set_month is an Integer and stays null until set; this class does not check its range.
	 */
	private Integer set_month;
	/**
	 * BigDecimal keeps amounts exact; compare amounts with compareTo, because equals also checks
	 * scale, so 1.0 and 1.00 are not equal under equals.
	 */
	private BigDecimal amount;
	private String ctrl_id;

	public String getVou_id() {
		return vou_id;
	}

	public void setVou_id(String vou_id) {
		this.vou_id = vou_id;
	}

	public String getVou_no() {
		return vou_no;
	}

	public void setVou_no(String vou_no) {
		this.vou_no = vou_no;
	}

	public Integer getSet_month() {
		return set_month;
	}

	public void setSet_month(Integer set_month) {
		this.set_month = set_month;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCtrl_id() {
		return ctrl_id;
	}

	public void setCtrl_id(String ctrl_id) {
		this.ctrl_id = ctrl_id;
	}
}
