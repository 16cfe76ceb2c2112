/*
 * Exposes five POST endpoints under /df/expecoConfig. Each one hands the raw servlet request and
 * response to the injected IExpecoConfig service and returns the service's List, which
 * @ResponseBody writes back as the response body. The controller reads no request parameters and
 * keeps no state of its own. Parameter parsing, validation and saving for these calls all happen
 * inside the service.
 */
package gov.df.fap.controller.expecoconfig;

import gov.df.fap.api.expecoconfig.IExpecoConfig;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：支出功能配置Access类
 */
@Controller
@RequestMapping("/df/expecoConfig")
public class ExpecoConfigController {

    /**
     * Spring injects this field. Every handler below calls straight through it, so it must be set
     * before any request is served.
     */
    @Autowired
    private IExpecoConfig expecoConfig;

    /**
     * Paths ending in .do are mapped to POST only, so a GET to the same URL is not routed to these
     * handlers.
     */
    @RequestMapping(value = "/getGovExpecoList.do",method = RequestMethod.POST)
    public @ResponseBody
    List getGovExpecoList(HttpServletRequest rq, HttpServletResponse rp){
        return this.expecoConfig.getGovExpecoList(rq,rp);
    }

    @RequestMapping(value = "/getAgencyKindList.do",method = RequestMethod.POST)
    public @ResponseBody
    List getAgencyKindList(HttpServletRequest rq, HttpServletResponse rp){
        return this.expecoConfig.getAgencyKindList(rq,rp);
    }

    @RequestMapping(value = "/getAgencyExpecoList.do",method = RequestMethod.POST)
    public @ResponseBody
    List getAgencyExpecoList(HttpServletRequest rq, HttpServletResponse rp){
        return this.expecoConfig.getAgencyExpecoList(rq,rp);
    }

    @RequestMapping(value = "/getExpecoRelations.do",method = RequestMethod.POST)
    public @ResponseBody
    List getExpecoRelations(HttpServletRequest rq, HttpServletResponse rp){
        return this.expecoConfig.getExpecoRelations(rq,rp);
    }

    @RequestMapping(value = "/saveRelations.do",method = RequestMethod.POST)
    public @ResponseBody
    List saveRelations(HttpServletRequest rq, HttpServletResponse rp){
        return this.expecoConfig.saveRelations(rq,rp);
    }


}
