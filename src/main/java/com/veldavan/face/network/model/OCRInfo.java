package com.veldavan.face.network.model;

/**
 * One recognised side of an identity card. name and num are what the server read; certName and
 * certNo are what the user confirmed. The card box is in pixels of the photo sent.
 */
public class OCRInfo {
    public boolean isFront = true;
    public String name;
    public String num;
    public String certName;
    public String certNo;
    public String cardLeft;
    public String cardTop;
    public String cardWidth;
    public String cardHeight;
}
