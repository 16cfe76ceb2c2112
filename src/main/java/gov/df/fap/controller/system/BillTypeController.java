/*
 * Serves the bill-type maintenance screens under /df/billType as Spring MVC endpoints that return
 * JSON maps. Each endpoint calls the ISysBillType service and wraps its result in a map with
 * errorCode "0", usually under "data". If anything throws, the endpoint clears the map and returns
 * errorCode "-1" with a generic message instead. Dropdown lists pass through assembleName, which
 * puts each item's code in front of its name, and the navigation tree is built as a flat
 * parent-linked list by assembleTree. Saving first runs validation, which parses the form's JSON
 * grids through parseList; only a passing form resolves the user from the tokenid parameter and is
 * inserted.
 */
package gov.df.fap.controller.system;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import gov.df.fap.api.fapcommon.IUserSync;
import gov.df.fap.api.sysbilltype.ISysBillType;
import gov.df.fap.bean.system.billtype.BillTypeForm;
import gov.df.fap.bean.user.UserDTO;
import gov.df.fap.util.xml.XMLData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/df/billType")
public class BillTypeController  {

	private static final Logger logger = LoggerFactory.getLogger(BillTypeController.class);
	
	/**
	 * Service behind every query and write in this controller: bill types, dropdown sources, print
	 * formats, and insert and delete.
	 */
	@Autowired 
    private ISysBillType iSysBillType;
	
	/**
	 * Looks up the session user by token for getUserCode; only the save path uses it.
	 */
	@Autowired 
    private IUserSync iUserSyncManager;
	
	/**
	 * Resolves the current user from the "tokenid" request parameter. A failed lookup, or no user
	 * for the token, is thrown to the caller.
	 */
	public String getUserCode(HttpServletRequest request){
		String tokenid = request.getParameter("tokenid");
		UserDTO uinfo = null;
    	try {
			uinfo = (UserDTO) iUserSyncManager.getUser(tokenid);
		} catch (Exception e) {
			throw new IllegalStateException("取会话用户失败", e);
		}
		if (uinfo == null) {
			throw new IllegalStateException("会话已失效");
		}
		return uinfo.getUser_code();
	}
	
		 @RequestMapping("/initTree")
		public @ResponseBody Map<String, Object> initTree(){
			 // Same envelope as the other endpoints: data plus "0" on success. On failure the map
			 // is cleared, so a partly built result never reaches the client alongside "-1".
			 Map<String, Object> map= new HashMap<String,Object>();
			 try {
				  // If the service returns null, assembleTree fails while looping, and the client
				  // gets errorCode "-1".
				  map.put("data", assembleTree(iSysBillType.findAllSysBillTypes()));
				  map.put("errorCode", "0");
			 } catch (Exception e) {
				  logger.error("初始化单据类型菜单树出现异常！！",e);
				  map.clear();
				  map.put("errorCode", "-1");
				  map.put("errorMsg", "系统出现异常，请稍后重试");
			 }
			 return map;
		}
	/**
	 * @description　根据单据类型ID获取一条单据
	 * @param billTypeId
	 * @return
	 */
	@RequestMapping("/findOneByBillTypeId")
	public @ResponseBody Map<String, Object> findOneByBillTypeId(@RequestParam(value = "billTypeId") String billTypeId) {
			 Map<String, Object> map= new HashMap<String,Object>();
			 try {
				  map.put("data", iSysBillType.getOneSysBilltypeById(billTypeId));
				  map.put("errorCode", "0");
			 } catch (Exception e) {
				  logger.error("查询单据类型["+billTypeId+"]时出现未知异常！！",e);
				  map.clear();
				  map.put("errorCode", "-1");
				  map.put("errorMsg", "系统出现异常，请稍后重试");
			 }
			return map;
	}
	/**
	 * @description　初始化基本信息栏中的下拉框
	 * @return
	 */
	  @RequestMapping("/initBaseType")
	public @ResponseBody Map<String, Object> initBaseType(){
		 Map<String, Object> map= new HashMap<String,Object>();
		 // Collects the three dropdown sources under one "data" entry. One failing lookup discards
		 // all three, because the outer map is cleared.
		 Map<String, Object> datamap= new HashMap<String,Object>();
		 try {
			// Each list is relabelled in place, so for example sys_id "001" with sys_name "Budget"
			// is shown as "001 Budget".
			datamap.put("sys", assembleName(iSysBillType.getApp_id(), "sys_name", "sys_id"));
			datamap.put("busvouTypes", assembleName(iSysBillType.findGlBusvouTypes(),"vou_type_name", "vou_type_code"));
			datamap.put("vouControl", assembleName(iSysBillType.getVou_control(), "sum_type_name", "sum_type_code"));
			map.put("data", datamap);
			map.put("errorCode", "0");
		 } catch (Exception e) {
			 logger.error("初始化下拉框对应子系统或记账凭证类型或参考录入额度控制类型出现未知异常！！",e);
			  map.clear();
			  map.put("errorCode", "-1");
			  map.put("errorMsg", "系统出现异常，请稍后重试");
		 }
		return map;
	}
	  /**
		 * @description　初始化下拉框对应科目
		 * @return
		 */
		  @RequestMapping("/initCOA")
		public @ResponseBody Map<String, Object> initCOA(){
			 Map<String, Object> map= new HashMap<String,Object>();
			 try {
					 map.put("data", assembleName(iSysBillType.findAllGlCoas(), "coa_name", "coa_code"));
					 map.put("errorCode", "0");
			 } catch (Exception e) {
				 logger.error("初始化下拉框COA出现未知异常！！",e);
				  map.clear();
				  map.put("errorCode", "-1");
				  map.put("errorMsg", "系统出现异常，请稍后重试");
			 }
			return map;
		}
		  /**
			 * @description　初始化下拉框对应单号规则
			 * @return
			 */
			  @RequestMapping("/initBillnorule")
			public @ResponseBody Map<String, Object> initBillnorule(){
				 Map<String, Object> map= new HashMap<String,Object>();
				 try {
						map.put("data", assembleName(iSysBillType.getBillnorule(), "billnorule_name", "billnorule_code") );
						map.put("errorCode", "0");
				 } catch (Exception e) {
					 logger.error("初始化下拉框单号规则出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				 }
				return map;
			  }
			  /**
				 * @description　初始化下拉框来下拉框单据类型/去向单据类型
				 * @return
				 */
			@RequestMapping("/initBilltype")
			public @ResponseBody Map<String,Object> initBilltype(@RequestParam(value="sysId",required=false) String sysId){
				Map<String, Object> map= new HashMap<String,Object>();
				try {
					 // With sysId given, only that subsystem's bill types are listed; otherwise
					 // the service's unfiltered list is used.
					 if( sysId != null){
						 map.put("data", assembleName(iSysBillType.getBilltype(sysId),"billtype_name", "billtype_code"));
					 }else{
						 map.put("data", assembleName(iSysBillType.getBilltype(),"billtype_name", "billtype_code"));
					 }
					 map.put("errorCode", "0");
				} catch (Exception e) {
					 logger.error("初始化来下拉框单据类型/去向单据类型出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				}
				return map;
			}
			/**
			 * @description　初始化主单tab中的下拉框
			 * @return
			 */
			@RequestMapping("/initMasterlist")
			public @ResponseBody Map<String, Object> initMasterlist(){
				 Map<String, Object> map= new HashMap<String,Object>();
				 try {
						// Passes 202 to the service, where the detail-list endpoint passes 201;
						// the two endpoints differ only in this argument.
						map.put("data",assembleName(iSysBillType.geTable_name(202), "table_name", "table_code"));
						map.put("errorCode", "0");
				 } catch (Exception e) {
					 logger.error("初始化下拉框主单时出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				 }
				return map;
			}
			/**
			 * @description　初始化明细单tab中的下拉框
			 * @return
			 */
			@RequestMapping("/initDetaillist")
			public @ResponseBody Map<String, Object> initDetaillist(){
				 Map<String, Object> map= new HashMap<String,Object>();
				 try {
						map.put("data",assembleName(iSysBillType.geTable_name(201), "table_name", "table_code"));
						map.put("errorCode", "0");
				 } catch (Exception e) {
					 logger.error("初始化下拉框明细单时出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				 }
				return map;
			}
			/**
			 * @description　初始化打印格式表格中数据
			 * @return
			 */
			@RequestMapping("/initPrintFormat")
			public @ResponseBody Map<String,Object> initPrintFormat(){
				 Map<String, Object> map= new HashMap<String,Object>();
				 try {
						map.put("data", iSysBillType.getReport());
						map.put("errorCode", "0");
				 } catch (Exception e) {
					 logger.error(" 初始化打印模版打印格式时出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				 }
				return map;
			}
			
			/**
			 * @description　查询新增和编辑页面辅助要素下拉框数据
			 * @return
			 */
			@RequestMapping("/initassistElements")
			public @ResponseBody Map<String,Object> initassistElements(){
				Map<String, Object> map= new HashMap<String,Object>();
				try {   
					 // Unlike the other endpoints, the result goes under the "assistElements" key
					 // rather than "data".
					 map.put("assistElements", iSysBillType.findAssistSysElements());
					 map.put("errorCode", "0");
				} catch (Exception e) {
					 logger.error("查询新增和编辑页面辅助要素下拉框初始化数据出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				}
				return map;
			}
			
			/**
			 * @description　初始化单据类型下拉框定值规则
			 * @return
			 */
			@RequestMapping("/initvalueset")
			public @ResponseBody Map<String,Object> initvalueset(){
				Map<String, Object> map= new HashMap<String,Object>();
				try {
					 // Returned without assembleName, so the names reach the client exactly as the
					 // service gives them.
					 map.put("data", iSysBillType.getsBilltypeAsselesInit());
					 map.put("errorCode", "0");
				} catch (Exception e) {
					 logger.error("初始化单据类型下拉框定值规则时出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				}
				return map;
			}
			
			/**
			 * @description　查询表格中的字段code对应name
			 * @param fieldCode
			 * @return 
			 */
			@RequestMapping("/findFieldNameByFieldCode")
			public @ResponseBody Map<String,Object> findFieldNameByFieldCode(String fieldCode){
				Map<String, Object> map= new HashMap<String,Object>();
				try {
					 // fieldCode is bound from the request parameter of the same name and is null
					 // when the parameter is absent; it goes to the service unchanged.
					 map.put("data", iSysBillType.getFieldNameByFieldCode(fieldCode));
					 map.put("errorCode", "0");
				} catch (Exception e) {
					 logger.error("通过英文名【"+fieldCode+"】查询中文名时出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				}
				return map;
			}
			
			
			/**
			 * @description　打印格式查询
			 * @param flag
			 * @param name
			 * @return
			 */
			@RequestMapping(value="/findPrintFormat",method = RequestMethod.GET )
			public @ResponseBody Map<String,Object> findPrintFormat(String flag,String name){
				Map<String, Object> map= new HashMap<String,Object>();
				try {
					 // The container has already decoded the parameter as UTF-8; it is passed on as sent.
					 map.put("data", iSysBillType.findPrintFormat(flag, name));
					 map.put("errorCode", "0"); 
				} catch (Exception e) {
					 logger.error("打印格式查询["+name+"]时出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				}
				return map;
			}
			
			
			/**
			 * 保存或更新
			 * @param form: 表单对象
			 */
			@RequestMapping(value = "/insertOrUpdate", method = RequestMethod.POST)
			public @ResponseBody Map<String, Object> insertBillType(HttpServletRequest request,gov.df.fap.bean.system.billtype.BillTypeForm form) {
				Map<String, Object> map= new HashMap<String,Object>();
				try {
					//-1代表基础数据缺失或其它未知异常
					//0：代表校验通过
					//-2，-3，-4，-5，-6，-7：代表对应的异常	
						String flag=validation(form);
						// Any code other than "0" stops the save, and the user lookup and insert
						// are skipped. The code and its message go back to the client.
						if(flag!="0"){
							if(flag=="-4"){
								map.put("errorCode",flag);
								map.put("errorMsg","单据类型编号重复！");
							}else if(flag=="-2"||flag=="-3"||flag=="-5"||flag=="-6"||flag=="-7"){
								if(flag=="-2"){
									map.put("errorCode","-2");
									map.put("errorMsg","单据类型名称不能为空！");
								}
								if(flag=="-3"){
									map.put("errorCode","-3");
									map.put("errorMsg","单据类型编号不能为空！");
								}
								
								if(flag=="-5"){
									map.put("errorCode","-5");
									map.put("errorMsg","打印模板存在空值！");
								}
								
								if(flag=="-6"){
									map.put("errorCode","-6");
									map.put("errorMsg","辅助要素存在空值！");
								}
								if(flag=="-7"){
									map.put("errorCode","-7");
									map.put("errorMsg","定值规则存在空值！");
								}
							}
						}else{
							// The user is resolved only after validation passes. An invalid or
							// expired token throws IllegalStateException from getUserCode, which
							// the catch below turns into "-1" with nothing inserted.
							String userCode=getUserCode(request);
							iSysBillType.insertBillType(form,userCode);
							map.put("errorCode", "0");
							map.put("errorMsg", "保存成功");
						}
				} catch(Exception e) {
					// An IllegalStateException thrown by validation also ends up here, so a
					// malformed JSON grid is reported as the generic "-1" error.
					e.printStackTrace();
					map.clear();
					map.put("errorCode", "-1");
					map.put("errorMsg", "系统出现异常，请稍后重试");
				}
				return map;		
			}
		
			/**
			 * 删除
			 */
			@RequestMapping("/delete")
			public @ResponseBody Map<String, Object> delete(HttpServletRequest request,gov.df.fap.bean.system.billtype.BillTypeForm form){
				 Map<String, Object> map= new HashMap<String,Object>();
				 try {
					// The form is bound from the request parameters; its billTypeId is used only
					// in the error log.
					iSysBillType.delete(form);
					map.put("errorCode", "0");
				} catch (Exception e) {
					 logger.error("删除单据类型["+form.getBillTypeId()+"]时出现未知异常！！",e);
					  map.clear();
					  map.put("errorCode", "-1");
					  map.put("errorMsg", "系统出现异常，请稍后重试");
				}
				return map;	 
			}
			/**
			 * 将编码拼接到名称前，作为下拉框显示名称
			 * */
		 private  List<Map<String,Object>> assembleName( List<Map<String, Object>> list,String name,String code) throws Exception{
			List<Map<String,Object>> newList=new ArrayList<Map<String,Object>>();
			 // A null or empty input is returned as it is, so a null service result comes back as
			 // null data rather than an empty list.
			 if(list==null||list.size()<=0){
				 newList=list;
			 }else{
				 for(Map<String, Object> temp : list){
					   // If the code key is missing, string concatenation yields the text "null"
					   // before the name.
					   temp.put(name, temp.get(code)+" "+temp.get(name));
					   newList.add(temp);
				  }
			 }
			 return newList;
		}
		/*当类型为0时属于主单，需要再找到来源和去向并加上父类型，封装到一个list返回前台*/
		private List<Map<String,Object>> assembleTree( List<Map<String, Object>> list) throws Exception{
			Map<String,Object> rootNode=new HashMap<String,Object>();
			  rootNode.put("tree_id", "0");
			  rootNode.put("tree_pid", "root");
			  rootNode.put("title", "单据类型");
			    
			 Map<String,Object> masterNode=new HashMap<String,Object>();
			  masterNode.put("tree_id", "1");
			  masterNode.put("tree_pid", "0");
			  masterNode.put("title", "主单");
			  
			 Map<String,Object> detailNode=new HashMap<String,Object>();
			  detailNode.put("tree_id", "2");
			  detailNode.put("tree_pid", "0");
			  detailNode.put("title", "明细单");
			  
			  List<Map<String,Object>> treeList = new ArrayList<Map<String,Object>>();
			  for(Map<String, Object> temp : list){
				  Map<String,Object> treeNode = new HashMap<String,Object>();
				  // A bill type's own node uses its billtype_id as tree_id, so its source and
				  // destination children can point back to it.
				  treeNode.put("tree_id",temp.get("billtype_id"));
				  treeNode.put("billtype_id", temp.get("billtype_id"));
				  treeNode.put("title",temp.get("billtype_code")+" "+temp.get("billtype_name"));
				  String billTypeClass=(String)temp.get("billtype_class");
				  if("0".equalsIgnoreCase(billTypeClass)){//主单
					  treeNode.put("tree_pid","1");
					  //查找单据定义来源对应类型
					  String from = (String)temp.get("from_billtype_id");
					  if(from != null){
						  Map<String,Object> fromMap = new HashMap<String,Object>();
						   // The source bill type is looked up one row at a time. An id with no
						   // matching record adds no child, which keeps dangling references out of
						   // the tree.
						   XMLData data = iSysBillType.getBasicSysBilltypeById(from);
						   if(data != null){
							   // A random tree_id is used because the same bill type can be the
							   // source or destination of several masters. Reusing its billtype_id
							   // would give duplicate node ids, whereas billtype_id still carries
							   // the real id for selection.
							   fromMap.put("tree_id",UUID.randomUUID());
							   fromMap.put("billtype_id",from);
							   fromMap.put("tree_pid", temp.get("billtype_id"));
							   fromMap.put("title", data.get("billtype_code")+" "+data.get("billtype_name")+"(来源)");
							   treeList.add(fromMap);
						   }
					  }
					  //查找单据定义去向对应类型
					  String to =(String)temp.get("to_billtype_id"); 
					  if(to != null){
						  Map<String,Object> toMap = new HashMap<String,Object>();
							   XMLData data = iSysBillType.getBasicSysBilltypeById(to);
							  if(data != null){
								   toMap.put("tree_id",UUID.randomUUID());
								   toMap.put("billtype_id",to);
								   toMap.put("tree_pid", temp.get("billtype_id"));
								   toMap.put("title", data.get("billtype_code")+" "+data.get("billtype_name")+"(去向)");
								   treeList.add(toMap);
							   }
					  }
					  // The master node is added after its source and destination children, so the
					  // list is not in parent-first order and the client must link nodes by id.
					  treeList.add(treeNode);
				  }else if("1".equals(billTypeClass)){//明细单
					  treeNode.put("tree_pid","2");
					  treeList.add(treeNode);
				  }
			  }
			  // The three fixed nodes go last. An empty input still yields the root and both group
			  // nodes.
			  treeList.add(rootNode);
			  treeList.add(masterNode);
			  treeList.add(detailNode);
			  return treeList;
		}


		  /*
		   *根据表单对象进行数据校验 
		  * */
		    public String validation(BillTypeForm form){
		    	String flag="0";
		    	try {
		    		System.out.println("----validation---");
		    		//校验公共定值规则
		    		if(!"".equals(form.getCusRoleData())&&form.getCusRoleData()!=null){
		        		List cusRoleData= parseList(form.getCusRoleData());
		            	for(int i=0;cusRoleData!=null&&i<cusRoleData.size();i++){    
		            		XMLData cusRole=(XMLData) cusRoleData.get(i);
		            		String fieldCode=(String)cusRole.get("field_code");
		            		String valuesetType=(String)cusRole.get("valueset_type");
		            		if("".equals(fieldCode)||fieldCode==null||"".equals(valuesetType)||valuesetType==null){
		            				flag="-7";
		                     }
		            	}
		    	     }
		    		//校验辅助要素
		    		if(!"".equals(form.getAssistData())&&form.getAssistData()!=null){
		        		List assistData= parseList(form.getAssistData());
		            	for(int i=0;assistData!=null&&i<assistData.size();i++){    
		            		XMLData assele=(XMLData) assistData.get(i);
		            		String eleCode=(String)assele.get("ele_code");
		            		String levelNum=(String)assele.get("level_num");
		            		if("".equals(eleCode)||eleCode==null||"".equals(levelNum)||levelNum==null){
		            				flag="-6";
		                     }
		            	}
		    	     }
		            //校验打印模板
		            if (!"".equals(form.getPrintData())&&form.getPrintData()!=null){
		                // Every print-template row needs report_id, enabled and is_default; a
		                // blank in any of them marks the form "-5".
		                List printModeData= parseList(form.getPrintData());//将传过来的css打印格式转为list
		                Iterator printModeDataitr =printModeData.iterator();
		                while(printModeDataitr.hasNext()){   //判断每一个业务数据是否有空的属性，有，则不能保存提交。没有，则保存
		                	XMLData tmp=(XMLData)printModeDataitr.next();
		                	String reportId=(String)tmp.get("report_id");
		                	String enabled=(String)tmp.get("enabled");
		                	String isDefault=(String)tmp.get("is_default");
		                	if("".equals(reportId)||reportId==null||"".equals(enabled)||enabled==null
		                			||"".equals(isDefault)||isDefault==null){
		                		flag="-5";
		                	}
		                }
		            }
		            // Because && binds tighter than ||, the duplicate check is skipped when the
		            // code is blank or when a billTypeId is present, as on an edit. Only new
		            // records with a code are compared against existing ones.
		            if("".equals(form.getBillTypeCode())||form.getBillTypeCode()==null||!"".equals(form.getBillTypeId())&&form.getBillTypeId()!=null){
		            	
		            }else{
		            	 List<Map<String, Object>> list=	iSysBillType.findAllSysBillTypes();
		            	 
		        		 // Every existing bill type is scanned, and a match on billtype_code gives
		        		 // "-4". An edit that changes the code to one already in use is not caught
		        		 // here.
		        		 for(Map<String, Object> map : list){
		        			 
		        			 String billtype_code = (String)map.get("billtype_code");
		        			 
		        			 if(form.getBillTypeCode().equals(billtype_code)){
		        				 flag="-4";
		        			 }   
		        		 }
		            }
		    		// These two checks come last so that a missing name or code overrides every
		    		// grid error.
		    		if("".equals(form.getBillTypeName())||form.getBillTypeName()==null){
		        		 flag="-2";
		        	 }
		        	 if("".equals(form.getBillTypeCode())||form.getBillTypeCode()==null){
		        		 flag="-3";
		        	 }
		    	}catch(Exception e){
		    		logger.error("校验方法有问题！", e);
		    		// Parse or service failures are rethrown unchecked. insertBillType catches
		    		// them and answers with the generic "-1".
		    		throw new IllegalStateException(e);
		    	}
		    	return flag;
		    }
		    /**
		     * Deserializes a JSON array into XMLData maps with fastjson, using an anonymous
		     * TypeReference to keep the element type. A null string gives an empty list, while
		     * malformed JSON throws to the caller.
		     */
		    public List<XMLData> parseList(String jsonStr){
		         List<XMLData> xmlDataList = new ArrayList<XMLData>();
		         if (null != jsonStr) {
		             xmlDataList = JSON.parseObject(jsonStr, new TypeReference<List<XMLData>>() {}.getType());
		         }
		         return xmlDataList;
		     }
}
