/*
 * Exposes account-parameter operations as POST endpoints under /df/accountConfig, each returning a
 * List that Spring writes straight into the response body. Every handler passes the raw request
 * and response to the injected IAccountConfig service, so reading parameters and building results
 * happen there. Some handlers are plain pass-throughs, where a service exception leaves the method
 * to Spring's own error handling. The others catch any Exception, print its stack trace and answer
 * with a one-element list holding a map under the key msg.
 */
package gov.df.fap.controller.accountConfig;

import gov.df.fap.api.accountconfig.IAccountConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 账户参数
 * 
 */
@Controller
@RequestMapping("/df/accountConfig")
public class AccountConfigController {

	/**
	 * Injected by Spring, this is the one collaborator, and every request handled by this
	 * controller goes through it.
	 */
	@Autowired
	private IAccountConfig accountConfig;

	/**
	 * 账户类型
	 * 
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/getAccountType.do", method = RequestMethod.POST)
	@ResponseBody
	public List getAccountType(HttpServletRequest rq, HttpServletResponse rp) {
		// Not guarded: an exception from the service is not turned into a msg entry but propagates
		// to Spring.
		return accountConfig.getAccountType(rq, rp);
	}

	/**
	 * 获取单位类别列表
	 * 
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/getAgencyList.do", method = RequestMethod.POST)
	@ResponseBody
	public List getAgencyList(HttpServletRequest rq, HttpServletResponse rp) {
		return accountConfig.getAgencyList(rq, rp);
	}

	/**
	 * 根据单位ID获取所属单位
	 * 
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/getAccountByID.do", method = RequestMethod.POST)
	@ResponseBody
	public List getAccountByID(HttpServletRequest rq, HttpServletResponse rp) {
		return accountConfig.getAccountByID(rq, rp);
	}

	/**
	 * 获取上级账户信息
	 * 
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/getParentAccountType.do", method = RequestMethod.POST)
	@ResponseBody
	public List getParentAccountType(HttpServletRequest rq,
			HttpServletResponse rp) {
		// The list is created before the call so the catch block has something to fill. When the
		// service throws, the assignment below never runs, so the client gets exactly one map,
		// [{msg: ...}], rather than a partial result.
		List list = new ArrayList();
		try {
			list = accountConfig.getParentAccountTypeByID(rq, rp);
		} catch (Exception e) {
			Map map = new HashMap();
			// A failure differs from normal data only by this msg key, since both come back as a
			// List.
			map.put("msg", "保存失败");
			list.add(map);
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 保存账户信息
	 * 
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/saveAccount.do", method = RequestMethod.POST)
	@ResponseBody
	public List saveAccount(HttpServletRequest rq, HttpServletResponse rp) {
		// Saving is unguarded, so failures reach the client through Spring's error handling rather
		// than as a msg map.
		return accountConfig.saveAccount(rq, rp);
	}

	/**
	 * 删除账户信息
	 * 
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/delAccount.do", method = RequestMethod.POST)
	@ResponseBody
	public List delAccount(HttpServletRequest rq, HttpServletResponse rp) {
		List list = new ArrayList();
		// The map is built on every call but filled and added only when the service throws. On
		// success the service's list is returned untouched and this map is discarded.
		Map map = new HashMap();
		try {
			list = accountConfig.delAccount(rq, rp);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", "删除失败");
			list.add(map);
		}
		return list;
	}

	/**
	 * 更新账户信息
	 * 
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/updateAccount.do", method = RequestMethod.POST)
	@ResponseBody
	public List updateAccount(HttpServletRequest rq, HttpServletResponse rp) {
		List list = new ArrayList();
		Map map = new HashMap();
		try {
			list = accountConfig.updateAccount(rq, rp);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", "更新失败");
			list.add(map);
		}
		return list;
	}

	/**
	 * 获取单位账户列表
	 * 
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/getAccountListByAgency.do", method = RequestMethod.POST)
	@ResponseBody
	public List getAccountListByAgency(HttpServletRequest rq,
			HttpServletResponse rp) {
		List list = new ArrayList();
		Map map = new HashMap();
		try {
			// Same guard as the other wrapped handlers: a thrown exception yields a single msg map
			// instead of the agency's account list.
			list = accountConfig.getAccountListByAgency(rq, rp);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", "获取单位列表失败");
			list.add(map);
		}
		return list;
	}

	/**
	 * 获取ele_source
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/getEleSource.do", method = RequestMethod.POST)
	@ResponseBody
	public List getEleSource(HttpServletRequest rq, HttpServletResponse rp) {
		List list = new ArrayList();
		Map map = new HashMap();
		try {
			list = accountConfig.getEleSource(rq, rp);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", "获取ele_source失败");
			list.add(map);
		}
		return list;
	}
	
	/**
	 * This endpoint forwards the request like the others, with no exception guard, so any failure
	 * reaches Spring directly.
	 */
	@RequestMapping(value = "/advancedQuery.do", method = RequestMethod.POST)
	@ResponseBody
	public List advancedQuery(HttpServletRequest rq, HttpServletResponse rp) {
		return accountConfig.advancedQuery(rq, rp);
	}
	
	/**
	 * 获取所有的银行列表
	 * @param rq
	 * @param rp
	 * @return
	 */
	@RequestMapping(value = "/getBankList.do", method = RequestMethod.POST)
	@ResponseBody
	public List getBankList(HttpServletRequest rq, HttpServletResponse rp) {
		return accountConfig.getBankList(rq, rp);
	}
}
