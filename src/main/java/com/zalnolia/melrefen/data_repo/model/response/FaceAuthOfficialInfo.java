/*
 * Face-check outcome holding a pass flag plus a tip title and tip body text.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class FaceAuthOfficialInfo {
	public boolean passFlag;
	public String tipTitle;
	public String tipContent;
}
