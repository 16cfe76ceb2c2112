/*
 * Mutable holder for one detail row of a coa, with plain getters and setters and no validation. It
 * carries a coaId string and also a coaDTO back-reference, and nothing keeps the two in step.
 */
package gov.df.fap.bean.gl.coa;

public class FCoaDetail {

	private String coaDetailCode;
	private String coaDetailId;
	private String coaId;
	private String defaultValue;
	/**
	 * The numeric fields are boxed Integer, so each stays null until set, and unboxing a null one
	 * into an int throws NullPointerException.
	 */
	private Integer dispOrder;
	private String eleCode;
	private String eleName;
	private Integer isMustInput;
	private Integer levelNum;
	/**
	 * rgCode and setYear repeat fields of FCoaDTO, where setYear is a primitive int rather than an
	 * Integer.
	 */
	private String rgCode;
	private Integer setYear;
	/**
	 * If this row is also in that header's coaDetailList, the two objects point at each other, so
	 * any recursive walk over both must stop on the cycle.
	 */
	private FCoaDTO coaDTO;

	public String getCoaDetailCode() {
		return coaDetailCode;
	}

	public void setCoaDetailCode(String coaDetailCode) {
		this.coaDetailCode = coaDetailCode;
	}

	public String getCoaDetailId() {
		return coaDetailId;
	}

	public void setCoaDetailId(String coaDetailId) {
		this.coaDetailId = coaDetailId;
	}

	public String getCoaId() {
		return coaId;
	}

	public void setCoaId(String coaId) {
		this.coaId = coaId;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Integer getDispOrder() {
		return dispOrder;
	}

	public void setDispOrder(Integer dispOrder) {
		this.dispOrder = dispOrder;
	}

	public String getEleCode() {
		return eleCode;
	}

	public void setEleCode(String eleCode) {
		this.eleCode = eleCode;
	}

	public String getEleName() {
		return eleName;
	}

	public void setEleName(String eleName) {
		this.eleName = eleName;
	}

	public Integer getIsMustInput() {
		return isMustInput;
	}

	public void setIsMustInput(Integer isMustInput) {
		this.isMustInput = isMustInput;
	}

	public Integer getLevelNum() {
		return levelNum;
	}

	public void setLevelNum(Integer levelNum) {
		this.levelNum = levelNum;
	}

	public String getRgCode() {
		return rgCode;
	}

	public void setRgCode(String rgCode) {
		this.rgCode = rgCode;
	}

	public Integer getSetYear() {
		return setYear;
	}

	public void setSetYear(Integer setYear) {
		this.setYear = setYear;
	}

	public FCoaDTO getCoaDTO() {
		return coaDTO;
	}

	public void setCoaDTO(FCoaDTO coaDTO) {
		this.coaDTO = coaDTO;
	}
}
