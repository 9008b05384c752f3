/*
 * Collects course-list filters and tracks the page: page starts at 1, nextPage adds one per call
 * and firstPage resets it, so isFirstPage is true only before any nextPage or after a reset. word
 * and from default to null, the other strings to empty.
 */
package com.ixdalio.rx.network.course;

/** 课程列表的查询条件与页码（第 1 页起） */
public class RequestCourseListQueryParameter {
    private String loginName = "";
    private String categoryId = "";
    private String word;
    private String isPackage = "";
    private String from;
    private int page = 1;

    public void setLoginName(String loginName) { this.loginName = loginName; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public void setWord(String word) { this.word = word; }

    public void setIsPackage(String isPackage) { this.isPackage = isPackage; }

    public void setFrom(String from) { this.from = from; }

    public String getLoginName() { return loginName; }

    public String getCategoryId() { return categoryId; }

    public String getWord() { return word; }

    public String getIsPackage() { return isPackage; }

    public String getFrom() { return from; }

    public int getPage() { return page; }

    public void firstPage() { page = 1; }

    public void nextPage() { page++; }

    public boolean isFirstPage() { return page == 1; }
}
