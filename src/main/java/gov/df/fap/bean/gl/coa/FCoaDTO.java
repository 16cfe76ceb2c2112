/*
 * Mutable holder for one coa header and its detail rows, with plain accessors. size and get give
 * indexed access to coaDetailList: size treats a null list as empty, and get casts each element to
 * FCoaDetail.
 */
package gov.df.fap.bean.gl.coa;

import java.util.List;

public class FCoaDTO {

	private String coaId;
	private String coaCode;
	private String coaName;
	private String coaDesc;
	private String ccidsTable;
	private String createUser;
	private String createDate;
	private String latestOpDate;
	/**
	 * enabled and setYear are primitive ints, so an unset value reads as 0 rather than null,
	 * unlike the Integer fields in FCoaDetail.
	 */
	private int enabled;
	private String lastVer;
	private String rgCode;
	private int setYear;
	private String sysAppName;
	/**
	 * A raw List; nothing here checks what setCoaDetailList is given, yet get casts every element
	 * to FCoaDetail.
	 */
	private List coaDetailList;

	public String getCoaId() {
		return coaId;
	}

	public void setCoaId(String coaId) {
		this.coaId = coaId;
	}

	public String getCoaCode() {
		return coaCode;
	}

	public void setCoaCode(String coaCode) {
		this.coaCode = coaCode;
	}

	public String getCoaName() {
		return coaName;
	}

	public void setCoaName(String coaName) {
		this.coaName = coaName;
	}

	public String getCoaDesc() {
		return coaDesc;
	}

	public void setCoaDesc(String coaDesc) {
		this.coaDesc = coaDesc;
	}

	public String getCcidsTable() {
		return ccidsTable;
	}

	public void setCcidsTable(String ccidsTable) {
		this.ccidsTable = ccidsTable;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLatestOpDate() {
		return latestOpDate;
	}

	public void setLatestOpDate(String latestOpDate) {
		this.latestOpDate = latestOpDate;
	}

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public String getLastVer() {
		return lastVer;
	}

	public void setLastVer(String lastVer) {
		this.lastVer = lastVer;
	}

	public String getRgCode() {
		return rgCode;
	}

	public void setRgCode(String rgCode) {
		this.rgCode = rgCode;
	}

	public int getSetYear() {
		return setYear;
	}

	public void setSetYear(int setYear) {
		this.setYear = setYear;
	}

	public String getSysAppName() {
		return sysAppName;
	}

	public void setSysAppName(String sysAppName) {
		this.sysAppName = sysAppName;
	}

	public List getCoaDetailList() {
		return coaDetailList;
	}

	public void setCoaDetailList(List coaDetailList) {
		this.coaDetailList = coaDetailList;
	}

	/**
	 * A null list gives 0, so a loop such as for (i = 0; i < dto.size(); i++) runs zero times
	 * instead of failing.
	 */
	public int size() {
		return coaDetailList == null ? 0 : coaDetailList.size();
	}

	/**
	 * Has no null guard, unlike size: a null list throws NullPointerException, an index outside 0
	 * to size()-1 throws IndexOutOfBoundsException, and an element that is not an FCoaDetail
	 * throws ClassCastException.
	 */
	public FCoaDetail get(int index) {
		return (FCoaDetail) coaDetailList.get(index);
	}
}
