package com.smart.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers for URLs, money formatting, validation and TextView setup.
 */
public final class Utility {
    /**
     * 路径前面加file://
     *
     * @param url 路径
     * @return file地址
     */
    public static String toFileUrl(String url) {
        if (!url.startsWith("file:")) {
            return new StringBuffer("file://").append(url).toString();
        }
        return url;
    }

    /**
     * 将分转换成元
     *
     * @param fen 分
     * @return 元
     */
    public static String formatCentsAsYuan(int fen) {
        float yuan = fen * 0.01f;
        return String.format(Locale.getDefault(), "¥%.2f", yuan);
    }

    /**
     * 裁剪为方形图片
     *
     * @param url       图片链接
     * @param imageSize 宽高
     * @return 裁剪后的图片链接
     */
    @Deprecated
    public static String getSquareImageUrl(String url, int imageSize) {
        return getResizedImageUrl(url, imageSize, imageSize);
    }

    /**
     * 裁剪图片
     *
     * @param url          图片链接
     * @param resizeWidth  宽
     * @param resizeHeight 高
     * @return 裁剪后的图片链接
     */
    @Deprecated
    public static String getResizedImageUrl(String url, int resizeWidth, int resizeHeight) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return String.format(
                Locale.getDefault(),
                "%s?imageView2/1/w/%d/h/%d/format/webp/q/75|imageslim",
                url,
                resizeWidth,
                resizeHeight
        );
    }

    /**
     * 默认裁剪图片
     *
     * @param url 图片链接
     * @return 裁剪后的图片链接
     */
    @Deprecated
    public static String getDefaultImageUrl(String url) {
        return getSquareImageUrl(url, 200);
    }

    /**
     * 转换为webp
     *
     * @param url 图片链接
     * @return 转换后的图片链接
     */
    @Deprecated
    public static String getWebpImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only http and https urls get parameters; local paths are returned as is.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return String.format("%s?imageView2/0/format/webp/q/75|imageslim", url);
        }
        return url;
    }

    /**
     * 分转元
     *
     * @param yuan 以分为单位的金额
     * @return 元
     */
    public static double parseYuan(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return 0;
        }
        double price = Double.parseDouble(yuan);
        return round(price * 0.01, 2);
    }

    /**
     * 字符串格式化转在元显示
     *
     * @param price 金额
     * @return 元
     */
    public static String formatYuan(String price) {
        double p = parseYuan(price);
        return String.format("¥%.2f", p);
    }

    /**
     * 取随机几位数字
     *
     * @param digit 数字位数
     * @return 随机几位数字
     */
    public static int randomDigits(final int digit) {
        Random rand = new Random();
        StringBuffer sb = new StringBuffer();
        for (int index = 0; index < digit; index++) {
            sb.append(rand.nextInt(10));
        }
        return Integer.parseInt(sb.toString());
    }

    /**
     * 判断手机号是否有效
     *
     * @param phone 手机号
     * @return true/false
     */
    public static boolean isValidPhone(final String phone) {
        // Checks only length 11 and a leading "1"; other characters are not checked.
        return phone != null && phone.length() == 11 && phone.startsWith("1");
    }

    /**
     * 判断密码是否有效
     *
     * @param password 密码
     * @return true/false
     */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    /**
     * 判断验证码是否有效
     *
     * @param code 验证码
     * @return true/false
     */
    public static boolean isValidCode(final String code) {
        // Whitespace at the ends is ignored when counting the 4 characters.
        return code != null && code.trim().length() == 4;
    }

    /**
     * 四舍五入
     *
     * @param v     小数
     * @param scale 保留几位小数
     * @return 四舍五入后的小数
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留2位小数四舍五入
     *
     * @param v 值
     * @return 四舍五入后的小数值
     */
    public static double roundTwo(double v) {
        return round(v, 2);
    }

    /**
     * 在TextView中设置文本和左边的图标
     *
     * @param context   上下文
     * @param textView  TextView
     * @param iconResId 图标资源[R.drawable.#]
     * @param value     要显示的文本
     */
    public static void setTextWithLeftIcon(Context context, TextView textView, int iconResId, String value) {
        // Only positive resource ids load an icon; the padding of 4 dp is set only when text is
        // given.
        if (iconResId > 0) {
            Drawable drawable = context.getResources().getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setCompoundDrawablePadding(DisplayUtil.dp2px(context, 4));
        }
    }

    /**
     * 在TextView中设置文本和右边的图标
     *
     * @param context   上下文
     * @param textView  TextView
     * @param iconResId 图标资源[R.drawable.#]
     * @param value     要显示的文本
     */
    public static void setTextWithRightIcon(Context context, TextView textView, int iconResId, String value) {
        Drawable drawable = null;
        // Any non-zero id loads an icon; id 0 clears the right drawable. The padding of 12 is in
        // pixels, not dp.
        if (iconResId != 0) {
            drawable = context.getResources().getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setCompoundDrawablePadding(12);
        }
    }

    /**
     * 解析为int
     *
     * @param value 字符串
     * @return int 值
     */
    public static int parseIntSafe(String value) {
        // Non-numeric input gives 0; numeric text too large for int still throws
        // NumberFormatException.
        if (RegexUtils.isNumeric(value)) {
            return Integer.parseInt(value);
        }
        return 0;
    }

    /**
     * 解析为long
     *
     * @param value 字符串
     * @return long 值
     */
    public static long parseLongSafe(String value) {
        if (RegexUtils.isNumeric(value)) {
            return Long.parseLong(value);
        }
        return 0L;
    }

    /**
     * 整型数据默认返回0
     *
     * @param value 整型
     * @return integer
     */
    public static int intOrZero(Integer value) {
        if (value == null) {
            return 0;
        }
        return value;
    }

    /**
     * 长整型数据默认返回0
     *
     * @param value 长整型
     * @return long
     */
    public static long longOrZero(Long value) {
        if (value == null) {
            return 0;
        }
        return value;
    }

    // ---- the names the screens call these by

    public static long parseLong(String value) {
        return parseLongSafe(value);
    }

    public static long toLong(String value) {
        return parseLongSafe(value);
    }

    public static void setTextWithDrawable(Context context, TextView textView, int iconResId, String value) {
        setTextWithRightIcon(context, textView, iconResId, value);
    }
}
