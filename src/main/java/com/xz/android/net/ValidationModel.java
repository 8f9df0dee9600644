/*
 * Gson-mapped holder for the validation part of ResponseData, describing a prompt with title,
 * image, content and two buttons. Each button carries a label text and an int type. Getters and
 * setters do no checks, and nothing here gives meaning to the int type fields.
 */
package com.xz.android.net;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ValidationModel implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable across builds while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    // title 标题
    // image 图片
    // content 内容
    // cancelText 取消按钮文本
    // submitText 提交/确认按钮文本

    private int type;
    private String title;
    private String image;
    private String content;
    private String cancelText;
    private int cancelType;
    private String submitText;
    private int submitType;

    public String getCancelText() {
        return cancelText;
    }

    public int getCancelType() {
        return cancelType;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getSubmitText() {
        return submitText;
    }

    public int getSubmitType() {
        return submitType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
