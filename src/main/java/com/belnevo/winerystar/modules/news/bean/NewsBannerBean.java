/*
 * Banner slide on the news page. The image address is in path; link, when present, is opened
 * instead of the news detail.
 */
package com.belnevo.winerystar.modules.news.bean;

/**
 * 资讯轮播图 {id, title, path, link}
 */
public class NewsBannerBean {
    private String id; // id
    private String title; // 标题
    private String path; // 图片地址
    private String link; // 外链，为空时打开资讯详情

    public NewsBannerBean() {
    }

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
