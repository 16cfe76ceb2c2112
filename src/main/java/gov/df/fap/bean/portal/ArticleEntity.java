/*
 * Mutable holder of five string fields with plain accessors and no validation; publishTime is kept
 * as a String, so any parsing or formatting of it happens outside this class.
 */
package gov.df.fap.bean.portal;

public class ArticleEntity {

	private String id;
	private String title;
	private String content;
	private String author;
	private String publishTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
}
