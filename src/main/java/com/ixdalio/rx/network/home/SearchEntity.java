/*
 * A plain holder for one result or history entry; only title and typeTitle have setters, so id and
 * image are set only by parsing.
 */
package com.ixdalio.rx.network.home;

/** 全局搜索的一条结果（课程或帖子）或一条搜索历史；typeTitle 为其所在的分组 */
public class SearchEntity {
    private String id;
    private String title;
    private String typeTitle;
    private String image;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getTypeTitle() { return typeTitle; }

    public void setTypeTitle(String typeTitle) { this.typeTitle = typeTitle; }

    public String getImage() { return image; }
}
