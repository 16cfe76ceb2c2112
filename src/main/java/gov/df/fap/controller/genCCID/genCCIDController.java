/*
 * Maps GET endpoints under /df/genCCID onto the injected IGenCCIDService, passing the servlet
 * request and response through so the service reads its own parameters. Most handlers return the
 * service's Map directly as the response body. getCoaInitInfo ignores what the service call
 * produces and returns null. doBatchGenCCID is the only handler that catches exceptions, turning a
 * failure into a one-entry map instead of an error response.
 */
package gov.df.fap.controller.genCCID;

import gov.df.fap.api.genCCID.IGenCCIDService;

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
@RequestMapping("/df/genCCID")
public class genCCIDController {
    /**
     * Spring injects this field, and each handler delegates to it.
     */
    @Autowired
    private IGenCCIDService genCCIDService;
    private List caoInfoList;
    /***
     * 功能描述： <br>
     *     初始化科目信息例如：科目代码，科目名称。。。。。。
     * 返回<br> Map
     */
    @RequestMapping(value = "/initCOAGrid.do", method = RequestMethod.GET)
    public @ResponseBody
    Map<String,Object> initCOAGrid(HttpServletRequest request,HttpServletResponse response){
        return genCCIDService.initCOAGrid(request,response);
    }
    /***
     * 功能描述： <br>
     *     条件设置中所需数据查询
     * 返回<br> 始终为null，结果由服务处理
     */
    @RequestMapping(value = "/getCoaInitInfo.do", method = RequestMethod.GET)
    public @ResponseBody
    Map<String,Object> getCoaInitInfo(HttpServletRequest request,HttpServletResponse response){
        // Any return value of this call is dropped. With @ResponseBody, the null below gives no
        // body from this handler, so what the client sees depends on what the service does with
        // the response object it was passed. Exceptions here propagate to Spring.
        genCCIDService.getCoaInitInfo(request,response);
        return null;
    }
    /***
     * 功能描述： <br>
     *     配置段信息查询
     * 返回<br> Map
     */
    @RequestMapping(value = "/getRightCloumn.do", method = RequestMethod.GET)
    public @ResponseBody
    Map<String,Object> getRightCloumn(HttpServletRequest request, HttpServletResponse response){
        return genCCIDService.getRightCloumn(request,response);
    }
    /***
     * 功能描述： <br>
     *     配置段信息查询
     * 返回<br> Map
     */
    @RequestMapping(value = "/getRightCloumnData.do", method = RequestMethod.GET)
    public @ResponseBody
    Map<String,Object> getRightCloumnData(HttpServletRequest request, HttpServletResponse response){
        return genCCIDService.getRightCloumnData(request,response);
    }




    // 批量生成CCID，出错时把异常信息放在"no_exist_ele"中返回
    @RequestMapping(value = "/doBatchGenCCID.do", method = RequestMethod.GET)
    public @ResponseBody
    Map<String,Object> doBatchGenCCID(HttpServletRequest request,HttpServletResponse response){
        // result starts as an empty map so the catch block below has somewhere to put the message;
        // when the service throws, the client gets only that one entry and no partial result.
        Map<String,Object> result=new HashMap<>();
        try {
            // When the service returns normally, its map replaces the empty one. If it returns
            // null, null becomes the response.
            result=genCCIDService.doBatchGenCCID(request,response);
        } catch (Exception e) {
            String message = e.getMessage();
            e.printStackTrace();
            // The exception interrupts the assignment above, so result still refers to the empty
            // map. getMessage can return null, and then the key is present with a null value.
            result.put("no_exist_ele",message);
        }
        return result;
    }

    @RequestMapping(value = "/checkCCID.do", method = RequestMethod.GET)
    public @ResponseBody
    Map<String,Object> checkCCID(HttpServletRequest request,HttpServletResponse response){
        // No catch here, unlike doBatchGenCCID, so a service exception propagates to Spring rather
        // than becoming a map entry.
        return genCCIDService.checkCCID(request,response);
    }



}
