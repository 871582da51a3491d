/*
 * Plain holder with one getter and setter per value, filled by FavoriteActivity from a Que cursor
 * row: did from id, dtId from topicId, dtTitle from topicTitle and dtImage from topicImg.
 */
package com.mideno.makeuphoodedeye;

/**
 * One saved favourite: a row of table Que.
 */
public class Favgetset {
    private String did, dtId, dtTitle, dtImage;

    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }

    public String getDtId() { return dtId; }
    public void setDtId(String dtId) { this.dtId = dtId; }

    public String getDtTitle() { return dtTitle; }
    public void setDtTitle(String dtTitle) { this.dtTitle = dtTitle; }

    public String getDtImage() { return dtImage; }
    public void setDtImage(String dtImage) { this.dtImage = dtImage; }
}
