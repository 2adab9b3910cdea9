package com.veldavan.face.config;

/**
 * Document (OCR) part of the protocol.
 */
public class AndroidDocConfig {
    private Coll coll;

    public Coll getColl() {
        return coll;
    }

    public void setColl(Coll coll) {
        this.coll = coll;
    }
}
