/*
 * Reads bill types and the lookup lists used to edit them, and saves or deletes a bill type
 * together with its three detail tables named in DETAILS. getOneSysBilltypeById builds the full
 * view: the base row plus detail lists under cusRoleData, assistData and printData. insertBillType
 * writes the same three lists back from the form's JSON strings, pairing them with DETAILS by
 * index.
 */
package gov.df.fap.service.system;

import gov.df.fap.api.sysbilltype.ISysBillType;
import gov.df.fap.bean.system.billtype.BillTypeForm;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.xml.XMLData;
import gov.df.fap.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.alibaba.fastjson.JSON;

/**
 * 单据类型及其定值规则、辅助要素、打印格式
 */
@Service
public class SysBillTypeService extends BaseService implements ISysBillType {

	/**
	 * The index pairs with the data array in insertBillType: valueset with cusRoleData, assele
	 * with assistData, print with printData; reordering one without the other saves details into
	 * the wrong table.
	 */
	private static final String[] DETAILS = { "sys_billtype_valueset", "sys_billtype_assele", "sys_billtype_print" };

	public List<Map<String, Object>> findAllSysBillTypes() {
		return query("select * from sys_billtype order by billtype_code");
	}

	public List<Map<String, Object>> getApp_id() {
		return query("select * from sys_app order by sys_id");
	}

	public List<Map<String, Object>> findGlBusvouTypes() {
		return query("select * from gl_busvou_type order by vou_type_code");
	}

	public List<Map<String, Object>> getVou_control() {
		return query("select * from sys_sum_type order by sum_type_code");
	}

	public List<Map<String, Object>> findAllGlCoas() {
		return query("select * from gl_coa order by coa_code");
	}

	public List<Map<String, Object>> getBillnorule() {
		return query("select * from sys_billnorule order by billnorule_code");
	}

	public List<Map<String, Object>> getBilltype() {
		// Same list as findAllSysBillTypes.
		return findAllSysBillTypes();
	}

	public List<Map<String, Object>> getBilltype(String sysId) {
		return query("select * from sys_billtype where sys_id=? order by billtype_code", sysId);
	}

	/** 202 主单表，201 明细表 */
	public List<Map<String, Object>> geTable_name(int tableType) {
		return query("select * from sys_tablename where table_type=? order by table_code", tableType);
	}

	public Object getOneSysBilltypeById(String billTypeId) {
		Map<String, Object> row = getBasicSysBilltypeById(billTypeId);
		if (row != null) {
			// valueset_value is read back under the key "value", the key insertBillType reads when
			// saving, so a loaded list can be saved again unchanged.
			row.put("cusRoleData", query("select field_code, valueset_type, valueset_value as \"value\" from sys_billtype_valueset where billtype_id=?", billTypeId));
			row.put("assistData", query("select * from sys_billtype_assele where billtype_id=? order by ele_code", billTypeId));
			row.put("printData", query("select * from sys_billtype_print where billtype_id=? order by report_id", billTypeId));
		}
		return row;
	}

	public Object getReport() {
		return query("select * from sys_report order by report_code");
	}

	public Object findAssistSysElements() {
		return query("select * from sys_element where enabled=1 order by ele_code");
	}

	public Object getsBilltypeAsselesInit() {
		return query("select * from sys_valueset_type order by valueset_type");
	}

	public Object getFieldNameByFieldCode(String fieldCode) {
		List<String> names = jdbc.queryForList("select field_name from sys_field where field_code=?", String.class, fieldCode);
		// The first matching name, or null when the code is unknown.
		return names.isEmpty() ? null : names.get(0);
	}

	/** flag 为 "1" 时按编码查，否则按名称查 */
	public Object findPrintFormat(String flag, String name) {
		// The column is one of two fixed names chosen by flag; name is matched as a substring
		// anywhere in it.
		String column = "1".equals(flag) ? "report_code" : "report_name";
		return query("select * from sys_report where " + column + " like ? order by report_code", "%" + name + "%");
	}

	public XMLData getBasicSysBilltypeById(String billTypeId) {
		List<Map<String, Object>> rows = query("select * from sys_billtype where billtype_id=?", billTypeId);
		if (rows.isEmpty()) {
			return null;
		}
		// The single row is copied into an XMLData; no row gives null, which getOneSysBilltypeById
		// passes on without adding details.
		XMLData data = new XMLData();
		data.putAll(rows.get(0));
		return data;
	}

	@Transactional
	public void insertBillType(BillTypeForm form, String userCode) {
		@SuppressWarnings("unchecked")
		Map<String, Object> row = (Map<String, Object>) JSON.toJSON(form);
		String id = form.getBillTypeId();
		row.put("billtype_code", form.getBillTypeCode());
		row.put("billtype_name", form.getBillTypeName());
		row.put("latest_op_user", userCode);
		// An empty id means a new bill type, with a fresh id and create_user; latest_op_user is
		// set on both paths.
		if (StringUtil.isEmpty(id)) {
			id = newId();
			row.put("billtype_id", id);
			row.put("create_user", userCode);
			insert("sys_billtype", row);
		} else {
			row.put("billtype_id", id);
			updateById("sys_billtype", "billtype_id", row);
		}
		String[] data = { form.getCusRoleData(), form.getAssistData(), form.getPrintData() };
		for (int i = 0; i < DETAILS.length; i++) {
			// Each detail table is replaced wholesale for this bill type; @Transactional ties
			// these deletes and inserts to the header write.
			update("delete from " + DETAILS[i] + " where billtype_id=?", id);
			for (Map<String, Object> detail : parseRows(data[i])) {
				// billtype_id from the saved header overrides any id sent in the detail JSON.
				detail.put("billtype_id", id);
				// value 是 H2 保留字，列名为 valueset_value
				detail.put("valueset_value", detail.get("value"));
				insert(DETAILS[i], detail);
			}
		}
	}

	@Transactional
	public void delete(BillTypeForm form) {
		// Detail rows are deleted before the header row.
		for (String table : DETAILS) {
			update("delete from " + table + " where billtype_id=?", form.getBillTypeId());
		}
		update("delete from sys_billtype where billtype_id=?", form.getBillTypeId());
	}
}
