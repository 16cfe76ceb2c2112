/*
 * Endpoints for the budget integration. They change a password and wrap the outcome in a reply
 * list, download an attachment by id, and list attachments, optionally filtered by article.
 */
package gov.df.fap.service.portal;

import gov.df.fap.api.portal.IPortalBudgetService;
import gov.df.fap.bean.portal.ApArticleAttachEntity;
import gov.df.fap.service.BaseService;
import gov.df.fap.util.StringUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

/**
 * 预算一体化对接：修改密码、文章附件下载
 */
@Service
public class PortalBudgetService extends BaseService implements IPortalBudgetService {

	@SuppressWarnings("rawtypes")
	public List changePassWord(HttpServletRequest request, HttpServletResponse response) {
		String password = param(request, "new_password");
		if (StringUtil.isEmpty(password)) {
			return reply(false, "新密码为空");
		}
		// changePassword returns an update count; zero is reported as a wrong old password.
		int n = changePassword(request, param(request, "user_code"), password);
		return reply(n > 0, n > 0 ? "密码已修改" : "原密码错误");
	}

	public ApArticleAttachEntity getArticleAttach(HttpServletRequest request, HttpServletResponse response) {
		// The attachment content is read as raw bytes. When no attachment matches, null is
		// returned.
		List<ApArticleAttachEntity> files = jdbc.query("select attach_name, attach_content from portal_article_attach where attach_id=?", (rs, i) -> {
			ApArticleAttachEntity file = new ApArticleAttachEntity();
			file.setAttachName(rs.getString("attach_name"));
			file.setAttachContent(rs.getBytes("attach_content"));
			return file;
		}, param(request, "attach_id"));
		return files.isEmpty() ? null : files.get(0);
	}

	@SuppressWarnings("rawtypes")
	public List getDownload(HttpServletRequest request, HttpServletResponse response) {
		String sql = "select a.attach_id, a.attach_name, a.article_id, p.title from portal_article_attach a left join portal_article p on p.article_id=a.article_id";
		String articleId = param(request, "article_id");
		// Only a null article_id turns the filter off; any other value, including an empty one, is
		// matched against article_id.
		return articleId == null ? query(sql + " order by a.attach_name") : query(sql + " where a.article_id=? order by a.attach_name", articleId);
	}
}
