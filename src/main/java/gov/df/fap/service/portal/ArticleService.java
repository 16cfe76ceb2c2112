/*
 * Loads one portal article by id and maps its columns onto ArticleEntity; only one named query is
 * supported.
 */
package gov.df.fap.service.portal;

import gov.df.fap.api.portal.IArticleService;
import gov.df.fap.bean.portal.ArticleEntity;
import gov.df.fap.service.BaseService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 门户文章
 */
@Service
public class ArticleService extends BaseService implements IArticleService {

	@SuppressWarnings("rawtypes")
	public ArticleEntity getArticleData(String ruleId, Map paraMap) throws Exception {
		// Any other rule id is rejected before the database is touched.
		if (!"getArticleByParams".equals(ruleId)) {
			throw new IllegalArgumentException("未知的查询：" + ruleId);
		}
		List<ArticleEntity> articles = jdbc.query("select * from portal_article where article_id=?", (rs, i) -> {
			ArticleEntity article = new ArticleEntity();
			article.setId(rs.getString("article_id"));
			article.setTitle(rs.getString("title"));
			article.setContent(rs.getString("content"));
			article.setAuthor(rs.getString("author"));
			article.setPublishTime(rs.getString("publish_time"));
			return article;
		}, paraMap.get("id"));
		// The id comes from paraMap under the key id. No match returns null instead of throwing.
		return articles.isEmpty() ? null : articles.get(0);
	}
}
