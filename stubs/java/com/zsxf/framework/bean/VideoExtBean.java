// Stand-in for the zsxf framework's VideoExtBean (one row of api/video/extList).
package com.zsxf.framework.bean;

public class VideoExtBean {

    private String id;
    private String videoId;
    private String title;
    private String coverImage;
    private String link;
    private String sourceLink;
    private String author;
    private String upVote;
    private String params1;
    private String params2;

    public String getId() { return id; }
    public String getVideoId() { return videoId; }
    public String getTitle() { return title; }
    public String getCoverImage() { return coverImage; }
    public String getLink() { return link; }
    public String getSourceLink() { return sourceLink; }
    public String getAuthor() { return author; }
    public String getUpVote() { return upVote; }
    public String getParams1() { return params1; }
    public String getParams2() { return params2; }
}
