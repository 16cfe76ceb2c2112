/*
 * Holds an attachment name and its raw bytes; the accessors pass the array reference through
 * without copying, so changes to it are shared with the caller.
 */
package gov.df.fap.bean.portal;

public class ApArticleAttachEntity {

	private String attachName;
	private byte[] attachContent;

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public byte[] getAttachContent() {
		return attachContent;
	}

	public void setAttachContent(byte[] attachContent) {
		this.attachContent = attachContent;
	}
}
