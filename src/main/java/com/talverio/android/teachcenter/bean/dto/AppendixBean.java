/*
 * Serializable wrapper around a single public string value, with no behavior.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;

/**
 * 文档权限验证码模型
 */
public class AppendixBean implements Serializable {
    public String value;
}
