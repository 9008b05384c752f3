/*
 * Holds one ad as parsed by Gson from a response. All six fields start as empty strings, so a
 * field absent from the JSON reads back as an empty string rather than null. Only getters are
 * exposed.
 */
package com.ixdalio.rx.network.ad;

/**
 * 广告：type 为 external_url、internal_url、category、topic、course 或 course_package，businessData 为对应的
 * 地址或 id；location 为广告位（fullscreen 全屏、user_center 个人中心，分类广告为分类的序号）
 */
public class AdModel {
    private String id = "";
    private String type = "";
    private String title = "";
    private String imageUrl = "";
    private String businessData = "";
    private String location = "";

    public String getId() { return id; }

    public String getType() { return type; }

    public String getTitle() { return title; }

    public String getImageUrl() { return imageUrl; }

    public String getBusinessData() { return businessData; }

    public String getLocation() { return location; }
}
