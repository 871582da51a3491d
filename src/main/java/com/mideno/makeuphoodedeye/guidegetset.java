/*
 * Plain holder with a private field and setter per value. desp, videoUrl, databaseId, uid, cid and
 * time have no getter, so code outside this class can set them but cannot read them back.
 */
package com.mideno.makeuphoodedeye;

/**
 * One guide topic of a list, or one comment of a guide together with its topic's fields.
 */
public class guidegetset {
    /**
     * All values are kept as strings, including the ids and the comment count.
     */
    private String id, title, desp, img, videoUrl, totalcomments;
    private String databaseId, topid;
    private String uid, cid, time, uname, comment;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public void setDesp(String desp) { this.desp = desp; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }

    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public String getTotalcomments() { return totalcomments; }
    public void setTotalcomments(String totalcomments) { this.totalcomments = totalcomments; }

    public void setDatabaseId(String databaseId) { this.databaseId = databaseId; }

    public String getTopid() { return topid; }
    public void setTopid(String topid) { this.topid = topid; }

    public void setUid(String uid) { this.uid = uid; }

    public void setCid(String cid) { this.cid = cid; }

    public void setTime(String time) { this.time = time; }

    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }

    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
}
