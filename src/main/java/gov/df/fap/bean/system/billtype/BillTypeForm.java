package gov.df.fap.bean.system.billtype;

public class BillTypeForm {

	private String billTypeId;
	private String billTypeCode;
	private String billTypeName;
	private String cusRoleData;
	private String assistData;
	private String printData;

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
}
