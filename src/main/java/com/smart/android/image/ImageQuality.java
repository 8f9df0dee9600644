/*
 * Turns a Quality into an image-processing query appended to the URL. QualityHigh, and any value
 * not matched by a case, returns the URL unchanged.
 */
package com.smart.android.image;

/**
 * 按质量拼接图片处理参数
 */
public class ImageQuality {

    /**
     * 自适应图片质量后缀
     */
    public static String appendQualitySuffix(String original, Quality quality) {
        // A null quality makes this switch throw NullPointerException, and a null URL is formatted
        // as the text "null" followed by the suffix. For example, Quality50 turns "a.jpg" into
        // "a.jpg?imageView2/0/q/50|imageslim".
        switch (quality) {
            case QualityLOW:
                return String.format("%s?imageView2/0/q/25|imageslim", original);
            case Quality30:
                return String.format("%s?imageView2/0/q/30|imageslim", original);
            case Quality50:
                return String.format("%s?imageView2/0/q/50|imageslim", original);
            case Quality75:
                return String.format("%s?imageView2/0/q/75|imageslim", original);
            case QualityHigh:
            default:
                return original;
        }
    }
}
