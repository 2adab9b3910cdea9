package com.veldavan.face.config;

/**
 * The verification protocol the server hands out.
 */
public class Protocol {
    public ProtocolContent protocolContent;
}
