/*
 * Mutable holder of the six fields of one row, with plain accessors and no validation.
 */
package gov.df.fap.bean.gl.configure;

/**
 * 事项类型会计科目模板的一行
 */
public class BusVouAcctmdl {

	/**
	 * The ids here are all Strings, while IBusVouAcctmdlService.getBusVouAcctmdl takes vou_type_id
	 * as a long, so callers convert.
	 */
	private String acctmdl_id;
	private String vou_type_id;
	private String account_id;
	/**
	 * dr_cr and disp_order are boxed Integer and stay null until set; this class does not limit
	 * what values dr_cr may take.
	 */
	private Integer dr_cr;
	private String rule_id;
	private Integer disp_order;

	public String getAcctmdl_id() {
		return acctmdl_id;
	}

	public void setAcctmdl_id(String acctmdl_id) {
		this.acctmdl_id = acctmdl_id;
	}

	public String getVou_type_id() {
		return vou_type_id;
	}

	public void setVou_type_id(String vou_type_id) {
		this.vou_type_id = vou_type_id;
	}

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public Integer getDr_cr() {
		return dr_cr;
	}

	public void setDr_cr(Integer dr_cr) {
		this.dr_cr = dr_cr;
	}

	public String getRule_id() {
		return rule_id;
	}

	public void setRule_id(String rule_id) {
		this.rule_id = rule_id;
	}

	public Integer getDisp_order() {
		return disp_order;
	}

	public void setDisp_order(Integer disp_order) {
		this.disp_order = disp_order;
	}
}
