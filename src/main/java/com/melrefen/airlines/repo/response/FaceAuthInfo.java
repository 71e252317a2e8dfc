package com.melrefen.airlines.repo.response;

/**
 * Description: 人脸识别初始信息
 */

public class FaceAuthInfo {
    /**
     * Any field absent from the response stays null, or false for passFlag.
     */
    public String tipTitle;         // 提示文案标题
    public String tipContent;       // 提示文案内容
    public boolean passFlag;        // 是否跳过人脸识别
    public String resetToken;       // 短信验证通过后获取到的token，用于企业用户跳过人脸识别的参数
}
