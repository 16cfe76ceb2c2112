/*
 * Exposes workflow endpoints under /workflow/api/v1.0/, each of which calls the injected
 * IPlatformTemp's readData with the name Platform_Temp and the same " and 1=2 " condition
 * fragment. The list endpoints return whatever readData yields directly as the response body.
 * getWorkFlowInfo discards that list and answers with a new empty map. No state is kept between
 * calls beyond the shared platform service.
 */
package gov.df.fap.controller.ssm.controll;

import gov.df.fap.api.ssm.IPlatformTemp;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/workflow/api/v1.0/")
public class WorkFlowController {

    /**
     * Shared by every endpoint and injected by Spring, so the controller only works when it is
     * created as a managed bean.
     */
    @Autowired
    private IPlatformTemp platform;


    /**
     * 批量录入。
     * 各接口目前均查询 Platform_Temp，条件 1=2 使结果始终为空。
     */
    @ResponseBody
    @PostMapping("batchInput")
    @ApiOperation(value = "批量录入。", httpMethod = "POST")
    public List batchInput(@RequestParam List<Object> detailDtos) throws Exception {
        return platform.readData("Platform_Temp", " and 1=2 ");
    }

    /**
     * 提交审批意见
     */
    @ResponseBody
    @PostMapping("submitIdea")
    @ApiOperation(value = "提交审批意见API服务。", httpMethod = "POST")
    public List batchRecall(@RequestParam List detailDtos) throws Exception {
        return platform.readData("Platform_Temp", " and 1=2 ");
    }

    /**
     * 批量送审。
     */
    @ResponseBody
    @PostMapping("batchNextNodes")
    @ApiOperation(value = "批量送审。", httpMethod = "POST")
    public List batchNextNodes(@RequestParam List detailDtos, @RequestParam String[] nextNodeIds) throws Exception {
        // Both detailDtos and nextNodeIds are required by @RequestParam's default, so Spring
        // rejects a request missing either before this line runs.
        return platform.readData("Platform_Temp", " and 1=2 ");
    }

    /**
     * 追回
     */
    @ResponseBody
    @PostMapping("recover")
    @ApiOperation(value = "追回操作。", httpMethod = "POST")
    public List batchBillProcessBackObj(@RequestParam List billDtos) throws Exception {
        return platform.readData("Platform_Temp", " and 1=2 ");
    }

    /**
     * 查询流程模型
     */
    @ResponseBody
    @GetMapping("getWorkFlowInfo")
    @ApiOperation(value = "查询流程模型，包含流程ID、流程节点信息。", httpMethod = "GET")
    public Map getBatchInspectPar(@RequestParam List listFVoucherDTO) throws Exception {
        // The list read here is thrown away, so the response is an empty map unless readData
        // throws.
        platform.readData("Platform_Temp", " and 1=2 ");
        return new HashMap<>();
    }

    /**
     * 查询下一流程节点信息
     */
    @ResponseBody
    @GetMapping("getNextNodes")
    @ApiOperation(value = "查询工作流实例下步流程节点。", httpMethod = "GET")
    public List getNextNodes(String menuid, String roleid) throws Exception {
        // menuid and roleid have no @RequestParam, so Spring binds them from same-named query
        // parameters if present and leaves them null otherwise.
        return platform.readData("Platform_Temp", " and 1=2 ");
    }


}
