/*
 * Handles HTTP requests under /df/coa for COA definitions and their detail elements. Writes and
 * single-record reads go through IConfigCoa, while list and element lookups go through ICoa. Save
 * and update take an untyped JSON map, copy its fields into an FCoaDTO and rebuild each detail as
 * an FCoaDetail. The cascade update instead binds the body to FCoaDTO and rebuilds only the
 * details. Each handler reports the service outcome as errorCode 0 or -1, and the write and delete
 * handlers also return errorMessage.
 */
package gov.df.fap.controller.coa;

import gov.df.fap.api.dictionary.interfaces.IDictionary;
import gov.df.fap.api.gl.coa.IConfigCoa;
import gov.df.fap.api.gl.coa.ibs.ICoa;
import gov.df.fap.bean.gl.coa.FCoaDTO;
import gov.df.fap.bean.gl.coa.FCoaDetail;
import gov.df.fap.util.xml.XMLData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/coa")
public class CoaController {
	private static List elementSeq = new ArrayList();
	private Set elementSet = new LinkedHashSet();
	private Map coaCacheMap = new LinkedHashMap();// 辅助要素明细
	private Map coaData = null;// 通过接口得到的辅助要素明细
	private Map coaCache = new HashMap();
	private static List sysSeq = new ArrayList();
	/**
	 * icoa serves saving, updating, single fetch and delete, whereas coaService serves the bulk
	 * list and element queries.
	 */
	@Autowired
	private IConfigCoa icoa;
	@Autowired
	private ICoa coaService;
	@Autowired
	private IDictionary dictionaryService;
	private Map coaCascadeMap = null;

	// 获取所有辅助核算数据

	@RequestMapping(value = "/getAllCoa.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getAllCoa() {
		// Each COA becomes a positional row [coaName, coaId, sysAppName, detailList], so clients
		// must read rows by index.
		Map<String, Object> result = new HashMap<String, Object>();
		List coaLists = new ArrayList();

		// 辅助帐查询结果一维数组
		List coaDetailList = new ArrayList();
		// 辅助要素明细实体对象
		FCoaDetail fCoaDetail;

		try {
			List coaList = coaService.getAllCoa(); // 调用业务层查询
			// 遍历查询出来的辅助帐内容
			for (Iterator i = coaList.iterator(); i.hasNext();) {
				// 辅助帐查询结果二维数组
				List coaRow = new ArrayList();
				// 每个辅助帐实体对象
				FCoaDTO coaDto = (FCoaDTO) i.next();
				// A COA with an empty application name is labelled "其他", so every row carries a
				// non-empty third column.
				if (StringUtils.isEmpty(coaDto.getSysAppName())) {
					coaDto.setSysAppName("其他");
				}
				// A fresh list is created per COA so that rows never share a detail list.
				coaDetailList = new ArrayList();
				for (int j = 0; j < coaDto.size(); j++) {
					// Eleven fields are copied into a new FCoaDetail instead of reusing f, and any
					// other property of f keeps its default in the copy.
					fCoaDetail = new FCoaDetail();
					FCoaDetail f = coaDto.get(j);

					fCoaDetail.setCoaDetailCode(f.getCoaDetailCode()); // 辅助要素明细代码
					fCoaDetail.setCoaDetailId(f.getCoaDetailId()); // 辅助要素明细id
					fCoaDetail.setCoaId(f.getCoaId()); // 辅助要素id
					fCoaDetail.setDefaultValue(f.getDefaultValue()); // 默认值
					fCoaDetail.setDispOrder(f.getDispOrder()); // 显示顺序
					fCoaDetail.setEleCode(f.getEleCode()); // 要素代码
					fCoaDetail.setEleName(f.getEleName()); // 要素名称
					fCoaDetail.setIsMustInput(f.getIsMustInput()); // 是否必录
					fCoaDetail.setLevelNum(f.getLevelNum()); // 层级数
					fCoaDetail.setRgCode(f.getRgCode()); // 区划代码
					fCoaDetail.setSetYear(f.getSetYear()); // 设置年度
					// 将辅助要素明细实体对象赋值到一维数组
					coaDetailList.add(fCoaDetail);

				}

				// 将辅助帐所包含的要素存入
				coaRow.add(coaDto.getCoaName());
				coaRow.add(coaDto.getCoaId());
				coaRow.add(coaDto.getSysAppName());
				coaRow.add(coaDetailList);// 该辅助帐的辅助要素明细
				coaLists.add(coaRow);// 存入总list

			}
			result.put("coaLists", coaLists);
			result.put("errorCode", 0);

		} catch (Exception e) {
			// On error "coaLists" is omitted entirely, and rows built before the exception are
			// discarded.
			result.put("errorCode", -1);

			e.printStackTrace();
		}

		return result;

	}

	/**
	 * 功能说明：保存辅助核算词条
	 * 
	 * 参数及返回值说明：
	 * 
	 * @param coaData
	 * @return coadto
	 */
	@RequestMapping(value = "/saveCoaDto.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> saveCoaDto(@RequestBody Map coaData) {
		// 将前台传入的数据转入FCoaDTO
		FCoaDTO coaDataform = new FCoaDTO();
		// Each entry is cast to LinkedHashMap, and any other entry type throws ClassCastException.
		// Only defaultValue, eleCode, eleName and levelNum are copied into the new detail.
		List list = (List) coaData.get("coaDetailList");
		List<FCoaDetail> coaDetailList = new ArrayList<FCoaDetail>();
		if (list != null) {
			Iterator i = list.iterator();
			while (i.hasNext()) {
				LinkedHashMap f = (LinkedHashMap) i.next();
				FCoaDetail fcd = new FCoaDetail();
				// 设置默认值
				fcd.setDefaultValue((String) f.get("defaultValue"));
				fcd.setEleCode((String) f.get("eleCode"));
				fcd.setEleName((String) f.get("eleName"));
				// Unlike the update handlers, no default of 0 is applied when levelNum is absent.
				fcd.setLevelNum((Integer) f.get("levelNum"));
				coaDetailList.add(fcd);
			}
		}
		coaDataform.setCoaDetailList(coaDetailList);// 将辅助帐的详细要素存入
		// Every top-level key must be present. A missing key makes toString throw before the try
		// block, so the client gets a server error rather than errorCode -1.
		coaDataform.setCcidsTable(coaData.get("ccidsTable").toString());
		coaDataform.setCoaCode(coaData.get("coaCode").toString());
		coaDataform.setCoaDesc(coaData.get("coaDesc").toString());
		coaDataform.setCoaId(coaData.get("coaId").toString());
		coaDataform.setCoaName(coaData.get("coaName").toString());
		coaDataform.setCreateDate(coaData.get("createDate").toString());
		coaDataform.setCreateUser(coaData.get("createUser").toString());
		// enabled and setYear go through Integer.parseInt, so "1" becomes 1 and a non-numeric
		// value throws NumberFormatException.
		coaDataform.setEnabled(Integer.parseInt(coaData.get("enabled").toString()));
		coaDataform.setLastVer(coaData.get("lastVer").toString());
		coaDataform.setLatestOpDate(coaData.get("latestOpDate").toString());
		coaDataform.setRgCode(coaData.get("rgCode").toString());
		coaDataform.setSetYear(Integer.parseInt(coaData.get("setYear").toString()));
		coaDataform.setSysAppName(coaData.get("sysAppName").toString());

		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// The DTO returned by the service is echoed to the client as coaDtoBack.
			FCoaDTO coaDtoBack = icoa.saveCoaDto(coaDataform);
			result.put("coaDtoBack", coaDtoBack);
			result.put("errorCode", 0);
		} catch (Exception e) {
			result.put("errorMessage", e.getMessage());
			result.put("errorCode", -1);
			e.printStackTrace();
		}

		return result;

	}

	@RequestMapping(value = "/updateCoaDto.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateCoaDto(@RequestBody Map coaData) {

		FCoaDTO coaDataform = new FCoaDTO();
		Map<String, Object> result = new HashMap<String, Object>();
		List list = (List) coaData.get("coaDetailList");
		List<FCoaDetail> coaDetailList = new ArrayList<FCoaDetail>();
		if (list != null) {
			Iterator i = list.iterator();
			while (i.hasNext()) {
				LinkedHashMap f = (LinkedHashMap) i.next();
				FCoaDetail fcd = new FCoaDetail();
				// 设置默认值
				fcd.setDefaultValue((String) f.get("defaultValue"));
				fcd.setEleCode((String) f.get("eleCode"));
				fcd.setEleName((String) f.get("eleName"));
				// A detail without levelNum gets 0. For example, {"eleCode":"X"} yields levelNum
				// 0.
				fcd.setLevelNum(f.get("levelNum")==null?0:(Integer) f.get("levelNum"));
				coaDetailList.add(fcd);
			}
		}
		coaDataform.setCoaDetailList(coaDetailList);// 将辅助帐的详细要素存入
		coaDataform.setCcidsTable(coaData.get("ccidsTable").toString());
		coaDataform.setCoaCode(coaData.get("coaCode").toString());
		coaDataform.setCoaDesc(coaData.get("coaDesc").toString());
		coaDataform.setCoaId(coaData.get("coaId").toString());
		coaDataform.setCoaName(coaData.get("coaName").toString());
		coaDataform.setCreateDate(coaData.get("createDate").toString());
		coaDataform.setCreateUser(coaData.get("createUser").toString());
		coaDataform.setEnabled(Integer.parseInt(coaData.get("enabled").toString()));
		coaDataform.setLastVer(coaData.get("lastVer").toString());
		coaDataform.setLatestOpDate(coaData.get("latestOpDate").toString());
		coaDataform.setRgCode(coaData.get("rgCode").toString());
		coaDataform.setSetYear(Integer.parseInt(coaData.get("setYear").toString()));
		coaDataform.setSysAppName(coaData.get("sysAppName").toString());

		try {

			// The cascade check runs first. If it throws, the update is skipped and the exception
			// text is returned as errorMessage with errorCode -1.
			icoa.checkCascadeCoa(coaDataform);
			icoa.updateCoaDto(coaDataform, true);
			result.put("errorCode", 0);

		} catch (Exception e) {
			result.put("errorMessage", e.getMessage());
			result.put("errorCode", -1);
			e.printStackTrace();
		}

		return result;

	}
	
	@RequestMapping(value = "/updateCascadeCoaDto.do", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateCascadeCoaDto(@RequestBody FCoaDTO coaDataform) {

		Map<String, Object> result = new HashMap<String, Object>();
		// The body is bound straight to FCoaDTO, yet its details are still cast to LinkedHashMap
		// and rebuilt with only four fields. The binder must therefore leave the detail entries as
		// maps.
		List list = coaDataform.getCoaDetailList();
		List<FCoaDetail> coaDetailList = new ArrayList<FCoaDetail>();
		if (list != null) {
			Iterator i = list.iterator();
			while (i.hasNext()) {
				LinkedHashMap f = (LinkedHashMap) i.next();
				FCoaDetail fcd = new FCoaDetail();
				// 设置默认值
				fcd.setDefaultValue((String) f.get("defaultValue"));
				fcd.setEleCode((String) f.get("eleCode"));
				fcd.setEleName((String) f.get("eleName"));
				fcd.setLevelNum(f.get("levelNum")==null?0:(Integer) f.get("levelNum"));
				coaDetailList.add(fcd);
			}
		}
		coaDataform.setCoaDetailList(coaDetailList);// 将辅助帐的详细要素存入

		try {

			// Unlike updateCoaDto, no checkCascadeCoa call precedes this update.
			icoa.updateCoaDto(coaDataform, true);
			result.put("errorCode", 0);

		} catch (Exception e) {
			result.put("errorMessage", e.getMessage());
			result.put("errorCode", -1);
			e.printStackTrace();
		}

		return result;

	}

	// 获取辅助要素

	@RequestMapping(value = "/getCoa.do", method = RequestMethod.GET)
	@ResponseBody
	public String getCoa(Long coaid) {
		// Builds the response with json-lib and returns it as a String, so the FCoaDTO is
		// serialized as a bean by JSONObject.
		JSONObject result = new JSONObject();
		try {
			// coaid is bound from the request parameter of the same name and passed on as-is, even
			// when absent.
			FCoaDTO coaDto = icoa.getCoa(coaid);
			List<FCoaDetail> coaDetailList = coaDto.getCoaDetailList();
			// 断开明细对主表的引用，避免序列化时循环引用
			for (FCoaDetail f : coaDetailList) {
				f.setCoaDTO(null);
			}
			result.put("coaDto", coaDto);
			result.put("errorCode", 0);
		} catch (Exception e) {
			// On failure only errorCode -1 is returned, with no coaDto and no message.
			result.put("errorCode", -1);
			e.printStackTrace();
		}
		return result.toString();
	}

	// 删除辅助要素

	@RequestMapping(value = "/deleteCoa.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> deleteCoa(String coa_id) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			
			// coa_id comes from the query parameter of that name, and the exception text is
			// returned as errorMessage on failure.
			icoa.deleteCoa(coa_id);
			result.put("errorCode", 0);

		} catch (Exception e) {
			result.put("errorMessage", e.getMessage());
			result.put("errorCode", -1);
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * No method is restricted, so this mapping answers any HTTP method.
	 */
	@RequestMapping("/getAllElement.do")
	@ResponseBody
	public Map<String, Object> getAllElement() {
		Map<String, Object> result = new HashMap<String, Object>();
		List allElement = new ArrayList();

		try {
			allElement = coaService.getAllElement();
			result.put("data", allElement);
			result.put("errorCode", 0);
		} catch (Exception e) {
			result.put("errorCode", -1);
			e.printStackTrace();
		}
		return result;
	}

	// 获取要素
	@RequestMapping(value = "/getCOADetailCode.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getCOADetailCode(String coa_id, String element) {
		Map<String, Object> result = new HashMap<String, Object>();
		List coadetailList = new ArrayList();
		List allEleDTOList = new ArrayList();

		try {
			coadetailList = coaService.getCOADetailCode(coa_id, element);
			// The service list is wrapped in an outer list, so "data" is a one-element list such
			// as [[d1, d2]].
			allEleDTOList.add(coadetailList);
			result.put("data", allEleDTOList);
			result.put("errorCode", 0);
		} catch (Exception e) {
			result.put("errorCode", -1);
			e.printStackTrace();
		}
		return result;
	}

	@RequestMapping(value = "/getEle.do", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getEle(String element) {
		Map<String, Object> result = new HashMap<String, Object>();
		XMLData ele = new XMLData();
		List<XMLData> allEleDTOList = new ArrayList();

		try {
			ele = coaService.getEle(element);
			// As in getCOADetailCode, the single XMLData is wrapped, giving data = [ele]. The
			// XMLData created at declaration is only a placeholder that this call replaces.
			allEleDTOList.add(ele);
			result.put("data", allEleDTOList);
			result.put("errorCode", 0);
		} catch (Exception e) {
			result.put("errorCode", -1);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 去除编码以900开头的辅助帐
	 * 
	 * @param coaList
	 * @return
	 */
	private static List removeGlCoa(List coaList) {
		// A null or empty list is returned as the same instance. Otherwise a new list is built in
		// the original order, leaving the input untouched.
		if (coaList == null || coaList.isEmpty()) {
			return coaList;
		}
		List retList = new ArrayList();
		int len = coaList.size();
		for (int i = 0; i < len; i++) {
			FCoaDTO coa = (FCoaDTO) coaList.get(i);
			// Drops any COA whose code starts with "900". For example, codes "900001" and "101"
			// leave only "101".
			if (!coa.getCoaCode().startsWith("900")) {
				retList.add(coa);
			}
		}
		return retList;
	}

}
