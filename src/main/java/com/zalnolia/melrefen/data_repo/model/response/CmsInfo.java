/*
 * Content entry describing one configurable item: its text, images, links and click actions,
 * display window, version and channel targeting, and user targeting. Every field is public and
 * many also have getters and setters, so direct access and accessor calls read and write the same
 * state. Gson @SerializedName maps the single-letter JSON keys l, v, s, m and d, and the keys
 * switch and val, onto readable field names; other fields match by their own names by default.
 * Several fields only matter for particular type values, per the inline notes.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.google.gson.annotations.SerializedName;

public class CmsInfo {


    // 这是CMS内容的id字段
    public String id;

    public String pointId;

    //type字段，公共字段
    public String type;
    public String title;
    public String detail;
    public String detail2;
    /**
     * beginVersion and endVersion are plain strings with accessors; no comparison happens in this
     * class, so any version-range check must parse them elsewhere.
     */
    public String endVersion;
    public String beginVersion;
    /**
     * disappearTime is text with accessors and is not parsed here, so its format is interpreted
     * wherever it is read.
     */
    public String disappearTime;
    /**
     * dateType and dateData are paired free-form strings; this class does not check that one
     * matches the other.
     */
    public String dateType;
    public String dateData;
    public String link;
    public String clickAction;
    public String clickAction2;
    /**
     * clickAction, link and linkArgs, and clickAction2, link2 and linkArgs2, form two parallel
     * sets, each with its own getters and setters.
     */
    public String linkArgs;
    public String link2;
    public String linkArgs2;
    /**
     * Renaming api, chance or source in Java is harmless, but editing the annotation values breaks
     * the match with the JSON keys l, v and s.
     */
    @SerializedName("l") // type为round时api字段
    public String api;
    @SerializedName("v") // type为round时chance字段 抽奖次数
    public String chance;
    @SerializedName("s") // type为round时source字段 抽奖次数类型
    public String source;
    /**
     * The JSON key m fills tip, which has no accessor.
     */
    @SerializedName("m")
    public String tip;
    // 图片字段
    public String img;
    public String pinyin;
    public String bookType;
    public String fontColor;
    //是否是用户变更数据
    public boolean isEdit;
    /**
     * Boolean accessors use the JavaBean is and set form: isEditMinusIcon and setEditMinusIcon,
     * and likewise isEdit/setEdit and isRed/setRed.
     */
    public boolean isEditMinusIcon;
    //渠道号
    @SuppressWarnings("SpellCheckingInspection")
    public String mChannel;
    public String img2;
    public String img3;
    public String img4;
    public String subType;
    /**
     * linkTitle and payType have no accessors and are read as public fields.
     */
    public String linkTitle;
    //type=6取消
    public String end;
    //type=6开始
    public String begin;
    //type=6 结束时间
    public String endDayTime;
    //6 开始时间
    public String beginDayTime;
    public String name;
    /**
     * btnColor and btnOpacity are strings with accessors; their format is not checked here.
     */
    public String btnColor;
    public String btnOpacity;
    //type=5 间隔
    @SerializedName("d")
    public String delay;

    public String routeType;
    public String name2;

    /**
     * Targeting fields such as isUserBirthday, userType, sex, vip and realName are strings, so
     * flags are compared as text rather than as booleans.
     */
    public String isUserBirthday;
    public String userType;
    public String payType;
    public String sex;
    public String vip;
    public String realName;

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }


    public String configdesc;


    // 是否磨人预约 新UI 0 否 1 是
    public String isLogin;
    // 更新周期 尽限type=6使用
    public long systemTime;

    /**
     * switchOn receives the JSON key switch, a Java keyword; switchX further down is a separate
     * field filled only under its own name.
     */
    @SerializedName("switch")
    public String switchOn; // 开关
    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }


    public String activePopType;
    /**
     * Primitive boolean, so a missing key leaves it false; no annotation renames it, so its own
     * name is the JSON key.
     */
    public boolean isRed;

    /**
     * The JSON key val fills valValue, which getValValue also reads.
     */
    @SerializedName("val")
    public String valValue;

    /**
     * noPopLimit, activePopType, name2 and detail2 have no accessors and are read as public
     * fields.
     */
    public String noPopLimit;


    public String getSubType() {
        return subType;
    }


    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }


    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * Primitive int that starts at 0; nothing here derives it from type, so it holds whatever the
     * JSON or setItemType supplied.
     */
    public int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean red) {
        isRed = red;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEditMinusIcon() {
        return isEditMinusIcon;
    }

    public void setEditMinusIcon(boolean editMinusIcon) {
        isEditMinusIcon = editMinusIcon;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public String getBtnOpacity() {
        return btnOpacity;
    }

    public void setBtnOpacity(String btnOpacity) {
        this.btnOpacity = btnOpacity;
    }

    public String getDisappearTime() {
        return disappearTime;
    }

    public void setDisappearTime(String disappearTime) {
        this.disappearTime = disappearTime;
    }

    //本地存储的文件目录
    public String localFilePath;

    /**
     * localFilePath has no annotation and is set through setLocalFilePath; it stays null until
     * something assigns it.
     */
    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEndDayTime() {
        return endDayTime;
    }

    public void setEndDayTime(String endDayTime) {
        this.endDayTime = endDayTime;
    }

    public String getBeginDayTime() {
        return beginDayTime;
    }

    public void setBeginDayTime(String beginDayTime) {
        this.beginDayTime = beginDayTime;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsUserBirthday() {
        return isUserBirthday;
    }

    public void setIsUserBirthday(String isUserBirthday) {
        this.isUserBirthday = isUserBirthday;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSwitchOn() {
        return switchOn;
    }
    
    public void setSwitchOn(String switchOn) {
        this.switchOn = switchOn;
    }

    public String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getConfigdesc() {
        return configdesc;
    }

    public void setConfigdesc(String configdesc) {
        this.configdesc = configdesc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getDateData() {
        return dateData;
    }

    public void setDateData(String dateData) {
        this.dateData = dateData;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String typeName;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * popNum is a string, so a caller treating it as a count must parse it and handle null or
     * non-numeric text.
     */
    public String popNum;



    public String getPopNum() {
        return popNum;
    }

    public void setPopNum(String popNum) {
        this.popNum = popNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    /**
     * popActiveTimeLimit has no accessor, while allowUser has getAllowUser and setAllowUser.
     */
    public String popActiveTimeLimit;
    public String allowUser ;

    public String getClickAction2() {
        return clickAction2;
    }

    public void setClickAction2(String clickAction2) {
        this.clickAction2 = clickAction2;
    }

    /**
     * getSwitchX reads switchX, not switchOn; the two are independent, so setting one never
     * changes the other.
     */
    public String getSwitchX() {
        return switchX;
    }

    public void setSwitchX(String switchX) {
        this.switchX = switchX;
    }

    public String getValValue() {
        return valValue;
    }

    public void setValValue(String valValue) {
        this.valValue = valValue;
    }



    public String switchX ;

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getLinkArgs() {
        return linkArgs;
    }

    public void setLinkArgs(String linkArgs) {
        this.linkArgs = linkArgs;
    }

    public String getAllowUser() {
        return allowUser;
    }

    public void setAllowUser(String allowUser) {
        this.allowUser = allowUser;
    }


    public String getLink2() {
        return link2;
    }

    public void setLink2(String link2) {
        this.link2 = link2;
    }

    public String getLinkArgs2() {
        return linkArgs2;
    }

    public void setLinkArgs2(String linkArgs2) {
        this.linkArgs2 = linkArgs2;
    }

    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    /**
     * The accessors for mChannel drop the m prefix: getChannel and setChannel.
     */
    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }


    public String plantform;

    public String getBeginVersion() {
        return beginVersion;
    }

    public String getEndVersion() {
        return endVersion;
    }


    public String getPlantform() {
        return plantform;
    }

    public void setBeginVersion(String beginVersion) {
        this.beginVersion = beginVersion;
    }


    public void setPlantform(String plantform) {
        this.plantform = plantform;
    }

    public void setEndVersion(String endVersion) {
        this.endVersion = endVersion;
    }

    /**
     * Stores the value as given; no unit conversion or validation happens here.
     */
    public void setSystemTime(long nowTime) {
        this.systemTime = nowTime;
    }

    /**
     * Returns systemTime, which is 0 unless set by the JSON or by setSystemTime.
     */
    public long getSystemTime() {
        return systemTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
