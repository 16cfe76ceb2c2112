/*
 * Declares three calls that take the servlet request and response; getArticleAttach returns an
 * ApArticleAttachEntity holding a name and raw bytes and may throw IOException, while the other
 * two return raw Lists.
 */
package gov.df.fap.api.portal;

import gov.df.fap.bean.portal.ApArticleAttachEntity;
import java.io.IOException;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IPortalBudgetService {

	List changePassWord(HttpServletRequest request, HttpServletResponse response);

	ApArticleAttachEntity getArticleAttach(HttpServletRequest request, HttpServletResponse response) throws IOException;

	List getDownload(HttpServletRequest request, HttpServletResponse response);
}
