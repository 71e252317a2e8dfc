package com.melrefen.airlines.repo.response;

/**
 * Description: 正式版人脸识别初始信息
 */

public class FaceAuthOfficialInfo {
    /**
     * Missing JSON fields stay null, and a missing passFlag reads as false.
     */
    public String tipTitle;         // 提示文案标题
    public String tipContent;       // 提示文案内容
    public boolean passFlag;        // 是否提前通过活体检测
}
