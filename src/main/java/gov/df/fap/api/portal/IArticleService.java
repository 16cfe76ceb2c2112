/*
 * Declares one lookup that returns an ArticleEntity for a ruleId and a raw parameter map, and may
 * throw Exception.
 */
package gov.df.fap.api.portal;

import gov.df.fap.bean.portal.ArticleEntity;
import java.util.Map;

public interface IArticleService {

	ArticleEntity getArticleData(String ruleId, Map paraMap) throws Exception;
}
