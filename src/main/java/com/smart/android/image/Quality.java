package com.smart.android.image;

/**
 * 图片精度
 */
public enum Quality {

    /**
     * 低精度，质量参数25
     */
    QualityLOW,

    /**
     * 质量参数30
     */
    Quality30,

    /**
     * 质量参数50
     */
    Quality50,

    /**
     * 质量参数75
     */
    Quality75,

    /**
     * 不限制图片质量
     */
    QualityHigh
}
