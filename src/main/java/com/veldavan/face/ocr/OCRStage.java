/*
 * Stages of the OCR flow: front, back and transition. toString returns the text passed to each
 * constant, which here equals the constant's own name.
 */
package com.veldavan.face.ocr;

/**
 * 阶段类型
 */
public enum OCRStage {
    /**
     * 身份证件正面
     */
    DTFOCRVerifyFront("DTFOCRVerifyFront"),
    /**
     * 身份证件背面
     */
    DTFOCRVerifyBack("DTFOCRVerifyBack"),
    /**
     * 过渡阶段
     */
    DTFOCRVerifyTransition("DTFOCRVerifyTransition");

    private final String name;

    OCRStage(String s) {
        this.name = s;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
