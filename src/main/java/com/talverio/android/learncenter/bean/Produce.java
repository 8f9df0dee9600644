/*
 * Holds one product entry with its image, texts, name, price, product id and an optional linked
 * package id and name. Price, package id and type value are boxed and may be null in the fields.
 * Their getters pass them through Utility.intOrZero or Utility.longOrZero and return primitives.
 * getUIPrice builds display text from the price through Utility.formatCentsAsYuan.
 */
package com.talverio.android.learncenter.bean;

import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

public class Produce extends Base {

    private String image;
    private String info;
    private String intro;
    private String name;
    private Integer price;
    private long produceId;
    private Long realiaPackageId;
    private String realiaPackageName;
    private Integer typeValue;

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return Utility.intOrZero(price);
    }

    public long getProduceId() {
        return produceId;
    }

    public long getRealiaPackageId() {
        return Utility.longOrZero(realiaPackageId);
    }

    public String getRealiaPackageName() {
        return realiaPackageName;
    }

    public int getTypeValue() {
        return Utility.intOrZero(typeValue);
    }

    /**
     * Runs the stored price through Utility.intOrZero before formatting, so the nullable Integer
     * itself is never handed to formatCentsAsYuan; the field is left unchanged.
     */
    public String getUIPrice(){
        return Utility.formatCentsAsYuan(Utility.intOrZero(price));
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setProduceId(long produceId) {
        this.produceId = produceId;
    }

    public void setRealiaPackageId(Long realiaPackageId) {
        this.realiaPackageId = realiaPackageId;
    }

    public void setRealiaPackageName(String realiaPackageName) {
        this.realiaPackageName = realiaPackageName;
    }

    public void setTypeValue(Integer typeValue) {
        this.typeValue = typeValue;
    }
}
