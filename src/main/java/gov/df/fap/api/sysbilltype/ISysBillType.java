/*
 * Declares eighteen calls, all throwing Exception. Nine return rows as List<Map<String, Object>>,
 * six return an untyped Object, and getBasicSysBilltypeById returns XMLData. insertBillType and
 * delete return nothing and take a BillTypeForm; insertBillType also takes a userCode.
 */
package gov.df.fap.api.sysbilltype;

import gov.df.fap.bean.system.billtype.BillTypeForm;
import gov.df.fap.util.xml.XMLData;
import java.util.List;
import java.util.Map;

public interface ISysBillType {

	List<Map<String, Object>> findAllSysBillTypes() throws Exception;

	List<Map<String, Object>> getApp_id() throws Exception;

	List<Map<String, Object>> findGlBusvouTypes() throws Exception;

	List<Map<String, Object>> getVou_control() throws Exception;

	List<Map<String, Object>> findAllGlCoas() throws Exception;

	List<Map<String, Object>> getBillnorule() throws Exception;

	List<Map<String, Object>> getBilltype() throws Exception;

	/**
	 * Overloads the no-argument getBilltype with a sysId parameter; both versions return rows as
	 * string-keyed maps.
	 */
	List<Map<String, Object>> getBilltype(String sysId) throws Exception;

	/**
	 * Takes tableType as an int, unlike the String ids used by the other lookups here.
	 */
	List<Map<String, Object>> geTable_name(int tableType) throws Exception;

	Object getOneSysBilltypeById(String billTypeId) throws Exception;

	Object getReport() throws Exception;

	Object findAssistSysElements() throws Exception;

	Object getsBilltypeAsselesInit() throws Exception;

	Object getFieldNameByFieldCode(String fieldCode) throws Exception;

	Object findPrintFormat(String flag, String name) throws Exception;

	XMLData getBasicSysBilltypeById(String billTypeId) throws Exception;

	void insertBillType(BillTypeForm form, String userCode) throws Exception;

	void delete(BillTypeForm form) throws Exception;
}
