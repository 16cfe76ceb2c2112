/*
 * Serves the configuration screens for accounting-subject templates under /df/gl/configure.
 * Dropdown and lookup endpoints pass either nothing or one raw request parameter to
 * IBusVouAcctmdlService and return its List. The delete and save endpoints wrap the service call
 * in a small status map. The getEleValue, getElements and saveAcctmdlRuleId endpoints hand the
 * whole request and response to the service and tag its returned map with result=success, or
 * return an empty map with result=fail when it throws. No state is kept between requests.
 */
package gov.df.fap.controller.gl;

import gov.df.fap.api.gl.configure.IBusVouAcctmdlService;
import gov.df.fap.bean.gl.configure.BusVouAcctmdl;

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

@Controller
@RequestMapping("/df/gl/configure")
public class BusVouAcctmdlController {

    /**
     * Spring injection overwrites the null initializer, and every handler calls through this
     * field.
     */
    @Autowired
    IBusVouAcctmdlService busVouAcctmdlService = null;

    // 会计科目的下拉列表
    @RequestMapping(value = "/getaccount.do", method = RequestMethod.GET)
    public @ResponseBody List getAccount() {
        return this.busVouAcctmdlService.getAccount();
    }

    //事项类型的下拉列表
    @RequestMapping(value = "/getvoutype.do", method = RequestMethod.GET)
    public @ResponseBody List getVouType(){
        return this.busVouAcctmdlService.getVouType();
    }

    //会计科目模板表,根据事项类型id查询
    @RequestMapping(value = "/getacctmdl.do", method = RequestMethod.POST)
    public @ResponseBody List getBusVouAcctmdl(HttpServletRequest rq){
        String vou_type_id=rq.getParameter("vou_type_id");
        // Long.parseLong throws NumberFormatException when vou_type_id is missing (null) or not a
        // whole number, and nothing here catches it. For example, "15" becomes 15L before the
        // lookup.
        long id=Long.parseLong(vou_type_id);
        return this.busVouAcctmdlService.getBusVouAcctmdl(id);
    }

    //会计科目模板表,根据会计科目id查询
    @RequestMapping(value = "/getacctmdlbyaccid.do", method = RequestMethod.GET)
    public @ResponseBody List<BusVouAcctmdl> getBusVouAcctmdlByAccId(HttpServletRequest rq){
        // The parameter is passed unchecked, so a missing account_id reaches the service as null.
        // getCoaElements below does the same with accountId.
        String account_id=rq.getParameter("account_id");
        return this.busVouAcctmdlService.getBusVouAcctmdlByAccId(account_id);
    }

    //根据科目id查询要素类型和要素代码配置科目参照
    @RequestMapping(value = "/getCoaElements.do", method = RequestMethod.POST)
    public @ResponseBody List getCoaElements(HttpServletRequest rq){
        String accountId=rq.getParameter("accountId");
        return this.busVouAcctmdlService.getCoaElements(accountId);
    }

    //根据会计科目模板的id删除该条记录
    @RequestMapping(value = "/delacctmdl.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> delAcctmdl(HttpServletRequest rq){
        Map<String, Object> map= new HashMap<>();
        // The request parameter is named acctmdl. The success message is added only after the
        // delete returns without throwing, and any exception propagates to Spring uncaught.
        String acctmdl_id=rq.getParameter("acctmdl");
        this.busVouAcctmdlService.delAcctmdlByAcctmdlId(acctmdl_id);
        map.put("msg","删除成功");
        return map;
    }

    // 保存到会计科目模板表
    @RequestMapping(value = "/saveacctmdl.do", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> saveAcctmdl(HttpServletRequest rq){
        Map<String, Object> map = new HashMap<>();
        String busvoutype = rq.getParameter("busvoutype");//busVouType对象的json字符串
        String busvouacctmdl = rq.getParameter("busvouacctmdl");//busVouAcctmdl对象的json字符串
        try {
            // Both JSON strings are passed as-is, null when the parameter is absent. Parsing and
            // validation happen in the service.
            this.busVouAcctmdlService.saveAcctmdl(busvoutype,busvouacctmdl);
        }catch (Exception e){
            e.printStackTrace();
            // Failure returns early with flag 0 and the exception message, so the success entries
            // below are added only when the save did not throw. Success gives flag 1.
            map.put("flag",0);
            map.put("msg",e.getMessage());
            return map;
        }
        map.put("flag",1);
        map.put("msg","保存成功");
        return map;
    }

    // 获取要素类型的要素信息
    @RequestMapping(value = "/getEleValue.do",method = RequestMethod.POST)
    public @ResponseBody Map<String,Object> getEleValue(HttpServletRequest rq, HttpServletResponse rp){
        Map<String,Object> map = new HashMap<>();
        try {
            // The service's map replaces the local one and then gets result=success added. If the
            // call throws, the assignment never happens, so the client receives the empty map
            // holding only result=fail.
            map = this.busVouAcctmdlService.getEleValue(rq,rp);
            map.put("result","success");
        }catch (Exception e){
            e.printStackTrace();
            map.put("result","fail");
        }
        return map;
    }

    // 获取要素类型的要素信息
    @RequestMapping(value = "/getElements.do",method = RequestMethod.POST)
    public @ResponseBody Map<String,Object> getElements(HttpServletRequest rq, HttpServletResponse rp){
        Map<String,Object> map = new HashMap<>();
        try {
            // Same pattern as getEleValue: on success the service's map plus result=success, on an
            // exception from the call the empty map with result=fail.
            map = this.busVouAcctmdlService.getElements(rq,rp);
            map.put("result","success");
        }catch (Exception e){
            e.printStackTrace();
            map.put("result","fail");
        }
        return map;
    }

    // 保存会计科目模板的分录规则ID
    @RequestMapping(value = "/saveacctmdlruleid.do",method = RequestMethod.POST)
    public @ResponseBody Map<String,Object> saveAcctmdlRuleId(HttpServletRequest rq, HttpServletResponse rp){
        Map<String,Object> map = new HashMap<>();
        try {
            // Same status-tagging as the two handlers above. A caller should check result before
            // trusting the other entries, since on failure no service data is returned.
            map = this.busVouAcctmdlService.saveAcctmdlRuleId(rq,rp);
            map.put("result","success");
        }catch (Exception e){
            e.printStackTrace();
            map.put("result","fail");
        }
        return map;
    }
}
