package com.melrefen.airlines.repo.response.recommendcabin;

/**
 * 推荐舱位: one cabin of the recommend-cabin answer (RecommendCabinResult.cabins). The booking page
 * shows its title and image (img for the smallest screen level, img2-img4 for larger ones) and opens
 * link with clickAction as the open mode.
 */
public class RecommendCabin {
    private String cabin;
    private String title;
    private String link;
    private String clickAction;
    private String img;
    private String img2;
    private String img3;
    private String img4;

    public String getCabin() {
        return cabin;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getClickAction() {
        return clickAction;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }
}
