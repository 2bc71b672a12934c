// Stand-in for the zsxf framework's VideoInfoBean (one video row of api/video/list).
package com.zsxf.framework.bean;

public class VideoInfoBean {

    private String videoId;
    private String categoryId;
    private String title;
    private String description;
    private String coverImage;
    private String link;
    private String sourceLink;
    private String author;
    private String upVote;
    private String duration;
    private String params1;
    private String params2;
    private String adFlag;

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getSourceLink() { return sourceLink; }
    public void setSourceLink(String sourceLink) { this.sourceLink = sourceLink; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getUpVote() { return upVote; }
    public void setUpVote(String upVote) { this.upVote = upVote; }
    public String getDuration() { return duration; }
    public String getParams1() { return params1; }
    public void setParams1(String params1) { this.params1 = params1; }
    public String getParams2() { return params2; }
    public void setParams2(String params2) { this.params2 = params2; }
    public String getAdFlag() { return adFlag; }
    public void setAdFlag(String adFlag) { this.adFlag = adFlag; }
}
