/*
 * Stores accounting combinations as gl_coa rows with ordered element details in gl_coa_detail, and
 * reads them back as FCoaDTO objects whose detail list is filled row by row. Writes go through
 * row(), which turns a bean into a snake_case column map without nulls, so a null property leaves
 * its column out of the insert or update. Saving details replaces them all: saveDetails deletes
 * and then reinserts them. Once gl_ccids has rows for a combination, checkCascadeCoa limits detail
 * changes and deleteCoa refuses removal; updateCoaDto does not call checkCascadeCoa itself.
 */
package gov.df.fap.service.gl;

import gov.df.fap.api.dictionary.interfaces.IDictionary;
import gov.df.fap.api.gl.coa.IConfigCoa;
import gov.df.fap.api.gl.coa.ibs.ICoa;
import gov.df.fap.bean.gl.coa.FCoaDTO;
import gov.df.fap.bean.gl.coa.FCoaDetail;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.xml.XMLData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.serializer.SerializeConfig;

/**
 * 辅助核算（COA）的主表与要素明细
 */
@Service
public class CoaService extends BaseService implements ICoa, IConfigCoa, IDictionary {

	private static final BeanPropertyRowMapper<FCoaDTO> COA = new BeanPropertyRowMapper<FCoaDTO>(FCoaDTO.class);
	private static final BeanPropertyRowMapper<FCoaDetail> DETAIL = new BeanPropertyRowMapper<FCoaDetail>(FCoaDetail.class);
	/** 属性名转列名 */
	private static final SerializeConfig SNAKE = new SerializeConfig();
	static {
		// With this flag, a null column mapped to a primitive property gets the type's default
		// value instead of raising an error.
		COA.setPrimitivesDefaultedForNullValue(true);
		SNAKE.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;
	}

	/** 对象 -> 行，不含空值 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> row(Object bean) {
		// The SnakeCase config makes JSON.toJSON produce column-style keys, e.g. coaCode becomes
		// coa_code. Dropping null values keeps unset properties out of the map passed to insert or
		// updateById.
		Map<String, Object> row = (Map<String, Object>) JSON.toJSON(bean, SNAKE);
		row.values().removeIf(Objects::isNull);
		return row;
	}

	private List<FCoaDetail> details(String coaId) {
		return jdbc.query("select * from gl_coa_detail where coa_id=? order by disp_order", DETAIL, coaId);
	}

	private List<FCoaDTO> coas(String sql, Object... args) {
		// Each returned combination costs one extra query to load its details, which come back in
		// disp_order.
		List<FCoaDTO> coas = jdbc.query(sql, COA, args);
		for (FCoaDTO coa : coas) {
			coa.setCoaDetailList(details(coa.getCoaId()));
		}
		return coas;
	}

	public List getAllCoa() {
		return coas("select * from gl_coa order by coa_code");
	}

	public List getAllElement() {
		return query("select * from sys_element order by ele_code");
	}

	public List getCOADetailCode(String coa_id, String element) {
		return jdbc.query("select * from gl_coa_detail where coa_id=? and ele_code=? order by disp_order", DETAIL, coa_id, element);
	}

	public XMLData getEle(String element) {
		XMLData ele = new XMLData();
		// queryForMap throws when no element row matches, or when more than one row matches.
		ele.putAll(jdbc.queryForMap("select * from sys_element where ele_code=?", element));
		return ele;
	}

	@Transactional
	public FCoaDTO saveCoaDto(FCoaDTO coaDto) throws Exception {
		// The code must be unique. This check runs inside the transaction, before any id is
		// assigned or any row is written.
		if (!query("select 1 from gl_coa where coa_code=?", coaDto.getCoaCode()).isEmpty()) {
			throw new Exception("辅助核算编码已存在：" + coaDto.getCoaCode());
		}
		if (StringUtils.isEmpty(coaDto.getCoaId())) {
			// An id supplied by the caller is kept; otherwise the next value of sequence seq_gl is
			// used.
			coaDto.setCoaId(jdbc.queryForObject("select next value for seq_gl", String.class));
		}
		insert("gl_coa", row(coaDto));
		saveDetails(coaDto);
		// Re-reads the saved row so the returned object carries the stored columns and the freshly
		// inserted details.
		return coas("select * from gl_coa where coa_id=?", coaDto.getCoaId()).get(0);
	}

	/** 已生成 CCID 时，不能去掉要素或降低要素级次 */
	public void checkCascadeCoa(FCoaDTO coaDto) throws Exception {
		// Without CCIDs for this combination, any detail change is allowed.
		if (query("select 1 from gl_ccids where coa_id=?", coaDto.getCoaId()).isEmpty()) {
			return;
		}
		Map<String, Integer> levels = new HashMap<String, Integer>();
		// coaDto exposes its new details through size() and get(i); this builds a map from element
		// code to new level.
		for (int i = 0; i < coaDto.size(); i++) {
			levels.put(coaDto.get(i).getEleCode(), coaDto.get(i).getLevelNum());
		}
		for (FCoaDetail old : details(coaDto.getCoaId())) {
			Integer level = levels.get(old.getEleCode());
			// containsKey is used rather than a null test, because an element that is kept with a
			// null level is still in the map. For example, old level 3 with new level 2 is
			// rejected, while new level null is allowed.
			if (!levels.containsKey(old.getEleCode())) {
				throw new Exception("已生成CCID，不能删除要素：" + old.getEleName());
			}
			if (level != null && old.getLevelNum() != null && level < old.getLevelNum()) {
				throw new Exception("已生成CCID，不能降低要素级次：" + old.getEleName());
			}
		}
	}

	@Transactional
	public void updateCoaDto(FCoaDTO coaDto, boolean updateDetail) {
		// Only non-null properties are written, so a null field keeps its stored value.
		updateById("gl_coa", "coa_id", row(coaDto));
		if (updateDetail) {
			saveDetails(coaDto);
		}
	}

	private void saveDetails(FCoaDTO coaDto) {
		// Delete-then-insert gives every detail a new coa_detail_id on each save.
		update("delete from gl_coa_detail where coa_id=?", coaDto.getCoaId());
		for (int i = 0; i < coaDto.size(); i++) {
			Map<String, Object> detail = row(coaDto.get(i));
			detail.put("coa_detail_id", newId());
			detail.put("coa_id", coaDto.getCoaId());
			// Values set on the detail win. Otherwise the order defaults to position, e.g. the
			// third detail gets 3, and region and year fall back to the header's values.
			detail.putIfAbsent("disp_order", i + 1);
			detail.putIfAbsent("rg_code", coaDto.getRgCode());
			detail.putIfAbsent("set_year", coaDto.getSetYear());
			insert("gl_coa_detail", detail);
		}
	}

	public FCoaDTO getCoa(Long coaId) throws Exception {
		// The numeric id is matched in its string form.
		List<FCoaDTO> coas = coas("select * from gl_coa where coa_id=?", String.valueOf(coaId));
		if (coas.isEmpty()) {
			throw new Exception("辅助核算不存在：" + coaId);
		}
		return coas.get(0);
	}

	@Transactional
	public void deleteCoa(String coaId) throws Exception {
		// Both usage checks run before any delete. Details are removed before the header row.
		if (!query("select 1 from gl_ccids where coa_id=?", coaId).isEmpty()) {
			throw new Exception("该辅助核算已生成CCID，不能删除");
		}
		if (!query("select 1 from sys_billtype where coa_id=?", coaId).isEmpty()) {
			throw new Exception("该辅助核算已被单据类型使用，不能删除");
		}
		update("delete from gl_coa_detail where coa_id=?", coaId);
		update("delete from gl_coa where coa_id=?", coaId);
	}
}
