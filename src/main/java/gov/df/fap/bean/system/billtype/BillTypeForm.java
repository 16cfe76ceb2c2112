/*
 * Mutable form holding sixteen String fields with plain accessors and no validation: six camelCase
 * fields and ten snake_case fields.
 */
package gov.df.fap.bean.system.billtype;

/**
 * 单据类型表单，新增字段以列名命名
 */
public class BillTypeForm {

	/**
	 * Kept as a String, the same type ISysBillType uses for its billTypeId lookups.
	 */
	private String billTypeId;
	private String billTypeCode;
	private String billTypeName;
	/**
	 * cusRoleData, assistData and printData are each a single string, and this class does not
	 * parse them.
	 */
	private String cusRoleData;
	private String assistData;
	private String printData;
	private String billtype_class;
	private String sys_id;
	/**
	 * vou_type_id is a String here and in BusVouAcctmdl, while
	 * IBusVouAcctmdlService.getBusVouAcctmdl takes a long.
	 */
	private String vou_type_id;
	private String sum_type_code;
	/**
	 * coa_id is a String, while IConfigCoa.getCoa takes a Long coaId, so callers convert between
	 * the two.
	 */
	private String coa_id;
	private String billnorule_code;
	/**
	 * master_table and detail_table hold table names as plain text that the form does not check.
	 */
	private String master_table;
	private String detail_table;
	/**
	 * from_billtype_id and to_billtype_id are independent strings; nothing here stops them from
	 * being equal or null.
	 */
	private String from_billtype_id;
	private String to_billtype_id;

	public String getBillTypeId() {
		return billTypeId;
	}

	public void setBillTypeId(String billTypeId) {
		this.billTypeId = billTypeId;
	}

	public String getBillTypeCode() {
		return billTypeCode;
	}

	public void setBillTypeCode(String billTypeCode) {
		this.billTypeCode = billTypeCode;
	}

	public String getBillTypeName() {
		return billTypeName;
	}

	public void setBillTypeName(String billTypeName) {
		this.billTypeName = billTypeName;
	}

	public String getCusRoleData() {
		return cusRoleData;
	}

	public void setCusRoleData(String cusRoleData) {
		this.cusRoleData = cusRoleData;
	}

	public String getAssistData() {
		return assistData;
	}

	public void setAssistData(String assistData) {
		this.assistData = assistData;
	}

	public String getPrintData() {
		return printData;
	}

	public void setPrintData(String printData) {
		this.printData = printData;
	}

	public String getBilltype_class() {
		return billtype_class;
	}

	public void setBilltype_class(String billtype_class) {
		this.billtype_class = billtype_class;
	}

	public String getSys_id() {
		return sys_id;
	}

	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}

	public String getVou_type_id() {
		return vou_type_id;
	}

	public void setVou_type_id(String vou_type_id) {
		this.vou_type_id = vou_type_id;
	}

	public String getSum_type_code() {
		return sum_type_code;
	}

	public void setSum_type_code(String sum_type_code) {
		this.sum_type_code = sum_type_code;
	}

	public String getCoa_id() {
		return coa_id;
	}

	public void setCoa_id(String coa_id) {
		this.coa_id = coa_id;
	}

	public String getBillnorule_code() {
		return billnorule_code;
	}

	public void setBillnorule_code(String billnorule_code) {
		this.billnorule_code = billnorule_code;
	}

	public String getMaster_table() {
		return master_table;
	}

	public void setMaster_table(String master_table) {
		this.master_table = master_table;
	}

	public String getDetail_table() {
		return detail_table;
	}

	public void setDetail_table(String detail_table) {
		this.detail_table = detail_table;
	}

	public String getFrom_billtype_id() {
		return from_billtype_id;
	}

	public void setFrom_billtype_id(String from_billtype_id) {
		this.from_billtype_id = from_billtype_id;
	}

	public String getTo_billtype_id() {
		return to_billtype_id;
	}

	public void setTo_billtype_id(String to_billtype_id) {
		this.to_billtype_id = to_billtype_id;
	}
}
