/*
 * Serves endpoints under /df/portal/budget that the budget system calls. One endpoint answers from
 * the session store directly, and the others delegate to the portal service. Most endpoints return
 * a List or String as the response body. downloadFile instead writes the attachment bytes straight
 * to the servlet output stream. The controller shares no state between requests beyond the
 * injected service.
 */
package gov.df.fap.controller.portal;

import gov.df.fap.api.portal.IPortalBudgetService;
import gov.df.fap.bean.portal.ApArticleAttachEntity;
import gov.df.fap.bean.sessionvalid.SessionManage;
import gov.df.fap.bean.user.UserDTO;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能描述 预算一体化系统的特殊交易控制类
 *
 */
@Controller
@RequestMapping("/df/portal/budget")
public class PortalBudgetController {

	
	@Autowired
	private IPortalBudgetService portalService;
	
	/**
	* @Function    
	* @Description : 专门为预算一体化对接 给他们返回用户的登录信息(登录用户id ，密码位置为空，登录账号)
	*
	* @return:获取用户的基本信息，无会话时为空
	*
	*/
	@RequestMapping(value="/getUserSys.do",method=RequestMethod.GET)
	@ResponseBody
	public List getUserSys(HttpServletRequest req,HttpServletResponse resp){

		   // The session is looked up by the tokenid query parameter, not by the servlet session,
		   // so a caller without that parameter gets the empty-list answer.
		   String tokenId = req.getParameter("tokenid");
		   UserDTO userdtoDFFromSession = (UserDTO) SessionManage.getUser(tokenId);
		   List list = new ArrayList();
		   // A missing or expired token yields an empty list rather than null, so the caller can
		   // tell "no session" from a login by the list's size (0 versus 3).
		   if (userdtoDFFromSession == null) {
			   return list;
		   }
		   String userId = userdtoDFFromSession.getUser_id();
		   String userCode = userdtoDFFromSession.getUser_code();
		   list.add(userId);
		   // Index 1 is deliberately filled with null so the three positions stay fixed: user id
		   // at 0, user code at 2.
		   list.add(null);
		   list.add(userCode);
		
		return list;
	}
	
	/**@Function    
	* @Description : 修改密码，交由门户服务处理
	*
	*/
	@RequestMapping(value="/changePassWord.do",method=RequestMethod.GET)
	@ResponseBody
	public List changePassWord(HttpServletRequest req,HttpServletResponse resp){
		List list = portalService.changePassWord(req, resp);
		// The header is set after the service call but before the method returns, which is still
		// before Spring writes the body, so it takes effect.
		resp.setHeader("Cache-Control", "no-cache");
		
		return list;
	}
	@RequestMapping(value = "/downloadFile.do", method = RequestMethod.GET)
	@ResponseBody

	public String downloadFile(HttpServletRequest req,HttpServletResponse response)

	throws IOException {
		// 得到要下载的文件
		ApArticleAttachEntity file = portalService.getArticleAttach(req, response);
		// When the service finds no attachment the method returns before touching headers or the
		// output stream, leaving the response empty.
		if(file == null){
			return null;
		}
		
		// 设置响应头和客户端保存文件名
		//获取文件扩展名
		String fileName = file.getAttachName()!=null && !"".equals(file.getAttachName())?file.getAttachName():"unknownFileName.tmp";
		// The extension is everything after the last dot, so "plan.DOCX" gives "DOCX", matched
		// case-insensitively below. A name with no dot gives lastIndexOf -1, so substring(0)
		// returns the whole name and the type falls to application/download.
		String fileExtName = fileName.substring(fileName.lastIndexOf(".")+1, fileName.length());
		if("doc".equalsIgnoreCase(fileExtName)){
			response.setContentType("application/msword");
		}else if("xls".equalsIgnoreCase(fileExtName)){
			response.setContentType("application/vnd.ms-excel");
		}else if("pdf".equalsIgnoreCase(fileExtName)){
			response.setContentType("application/pdf");
		}else if("docx".equalsIgnoreCase(fileExtName)){
			response.setContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		}else{
			response.setContentType("application/download");
		}
		// The name is encoded as GBK bytes and those bytes are read back as ISO-8859-1, so each
		// byte becomes one header character and non-Latin names pass through the header unaltered
		// at byte level.
		response.setHeader("Content-Disposition","attachment; filename=\"" + new String(fileName.getBytes("GBK"), "iso8859-1") + "\"" );

		OutputStream os = response.getOutputStream();
		// 读取要下载的文件，保存到文件输入流
		InputStream in = new ByteArrayInputStream(file.getAttachContent());
		// 缓存区
		byte buffer[] = new byte[1024] ;
		os = response.getOutputStream();
		int len = 0 ;
		// 开始循环下载
		while((len = in.read(buffer)) != -1){
			// 将内容写入到浏览器
			os.write(buffer,0,len) ;
		}
		// The stream is flushed and closed here, so the body is complete and the null return adds
		// nothing further to it.
		os.flush();
		os.close();
		return null;
	}
	@RequestMapping(value="/getDownload.do",method=RequestMethod.GET)
	@ResponseBody
	public List getDownload(HttpServletRequest req,HttpServletResponse resp){
		// Same pattern as changePassWord: the service builds the list and the controller only adds
		// the no-cache header.
		List list = portalService.getDownload(req, resp);
		resp.setHeader("Cache-Control", "no-cache");
		
		return list;
	}
	
	
}
