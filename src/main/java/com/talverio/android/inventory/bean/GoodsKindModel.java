/*
 * Holds one goods kind record as a mutable, serializable bean, with a plain getter and setter for
 * each field and no checks or conversions. It fills in the three hooks of BaseGoodLinkBean. The
 * display name and the tag both come from goodCatName, and the checked state comes from isCheck,
 * so setCheck changes what isChecked reports. A kind can carry nested kinds through
 * goodsKindConstitutes, which uses this same type. Numeric fields hold 0 and reference fields hold
 * null until a setter runs.
 */
package com.talverio.android.inventory.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsKindModel extends BaseGoodLinkBean implements Serializable {

    /**
     * Price is kept as text exactly as set; nothing here parses or formats it, so any numeric
     * handling is up to the caller.
     */
    private String    suggestedPrice;
    private String    unit;

    /**
     * The base-class name hook returns goodCatName, not name or goodsKindName, so changing the
     * category name changes this label while setName leaves it untouched.
     */
    @Override
    public String gname() {
        return goodCatName;
    }

    /**
     * Reads the same field as isCheck() further down, so both report whatever setCheck last
     * stored, false by default.
     */
    @Override
    public boolean isChecked() {
        return isCheck;
    }

    private long                      goodsKindId;
    private String                    goodsKindName;
    private int                       number;
    /**
     * Kept apart from goodsKindImage below: setting one list never fills the other, and the two
     * even use different declared types (List versus ArrayList).
     */
    private List<String>              image;
    /**
     * Component kinds nest as further GoodsKindModel objects, each with its own fields and
     * possibly its own components.
     */
    private ArrayList<GoodsKindModel> goodsKindConstitutes;
    private ArrayList<String>         goodsKindImage;
    /**
     * code and goodsKindCode are separate strings with separate accessors, and neither setter
     * copies its value into the other.
     */
    private String                    code;
    private String                    goodsKindCode;
    private String                    intor;
    private int                       addNum;
    private int                       realityStatus;
    private boolean                   isCheck;
    private String                    remark;
    private int                       status;
    private String barcode;
    private long                      goodsId;
    private String                    goodCatName;
    private int                       age;
    private String                    condition;
    private String                    spec;
    private int                       loss;
    private int                       channel;
    private int                       recognition;
    /**
     * inNumber, inventoryNumber, enterNumber and the other counts are stored independently;
     * nothing in this class derives one from another or keeps them in step.
     */
    private int                       inNumber;
    private String                    uhf;
    private int                       inventoryNumber;
    private int                       brand;
    private String                    brandName;
    private int                       enterNumber;
    private String                    lossMonth;
    private int                       goodsKindType;
    private String                    name;
    private int                       demandCount;
    private int                       noNumber;
    private ArrayList<String>         typeNames;
    private String                    channelName;
    /**
     * Stored as a raw long with no unit or conversion applied here.
     */
    private long priceTime;
    private int realiaType;
    private String constituteName;

    public int getAddNum() {
        return addNum;
    }

    public int getAge() {
        return age;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getBrand() {
        return brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCode() {
        return code;
    }

    public String getCondition() {
        return condition;
    }

    public String getConstituteName() {
        return constituteName;
    }

    public int getDemandCount() {
        return demandCount;
    }

    public int getEnterNumber() {
        return enterNumber;
    }

    public String getGoodCatName() {
        return goodCatName;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsKindCode() {
        return goodsKindCode;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this model; it is null until setGoodsKindConstitutes is called.
     */
    public ArrayList<GoodsKindModel> getGoodsKindConstitutes() {
        return goodsKindConstitutes;
    }

    /**
     * The getter is marked deprecated while setGoodsKindId is not, so the id can still be written
     * and read, but every caller of this getter is flagged as using a deprecated member.
     */
    @Deprecated
    public long getGoodsKindId() {
        return goodsKindId;
    }

    public ArrayList<String> getGoodsKindImage() {
        return goodsKindImage;
    }

    public String getGoodsKindName() {
        return goodsKindName;
    }

    public int getGoodsKindType() {
        return goodsKindType;
    }

    public List<String> getImage() {
        return image;
    }

    public int getInNumber() {
        return inNumber;
    }

    public String getIntor() {
        return intor;
    }

    public int getInventoryNumber() {
        return inventoryNumber;
    }

    public int getLoss() {
        return loss;
    }

    public String getLossMonth() {
        return lossMonth;
    }

    public String getName() {
        return name;
    }

    public int getNoNumber() {
        return noNumber;
    }

    public int getNumber() {
        return number;
    }

    public long getPriceTime() {
        return priceTime;
    }

    public int getRealiaType() {
        return realiaType;
    }

    public int getRealityStatus() {
        return realityStatus;
    }

    public int getRecognition() {
        return recognition;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpec() {
        return spec;
    }

    public int getStatus() {
        return status;
    }

    public String getSuggestedPrice() {
        return suggestedPrice;
    }

    public ArrayList<String> getTypeNames() {
        return typeNames;
    }

    public String getUhf() {
        return uhf;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Same value as isChecked(); this is the bean-style accessor for the isCheck field.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setConstituteName(String constituteName) {
        this.constituteName = constituteName;
    }

    public void setDemandCount(int demandCount) {
        this.demandCount = demandCount;
    }

    public void setEnterNumber(int enterNumber) {
        this.enterNumber = enterNumber;
    }

    public void setGoodCatName(String goodCatName) {
        this.goodCatName = goodCatName;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsKindCode(String goodsKindCode) {
        this.goodsKindCode = goodsKindCode;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list are visible here,
     * and passing null clears the components.
     */
    public void setGoodsKindConstitutes(ArrayList<GoodsKindModel> goodsKindConstitutes) {
        this.goodsKindConstitutes = goodsKindConstitutes;
    }

    public void setGoodsKindId(long goodsKindId) {
        this.goodsKindId = goodsKindId;
    }

    public void setGoodsKindImage(ArrayList<String> goodsKindImage) {
        this.goodsKindImage = goodsKindImage;
    }

    public void setGoodsKindName(String goodsKindName) {
        this.goodsKindName = goodsKindName;
    }

    public void setGoodsKindType(int goodsKindType) {
        this.goodsKindType = goodsKindType;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setInNumber(int inNumber) {
        this.inNumber = inNumber;
    }

    public void setIntor(String intor) {
        this.intor = intor;
    }

    public void setInventoryNumber(int inventoryNumber) {
        this.inventoryNumber = inventoryNumber;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public void setLossMonth(String lossMonth) {
        this.lossMonth = lossMonth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoNumber(int noNumber) {
        this.noNumber = noNumber;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPriceTime(long priceTime) {
        this.priceTime = priceTime;
    }

    public void setRealiaType(int realiaType) {
        this.realiaType = realiaType;
    }

    public void setRealityStatus(int realityStatus) {
        this.realityStatus = realityStatus;
    }

    public void setRecognition(int recognition) {
        this.recognition = recognition;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuggestedPrice(String suggestedPrice) {
        this.suggestedPrice = suggestedPrice;
    }

    public void setTypeNames(ArrayList<String> typeNames) {
        this.typeNames = typeNames;
    }

    public void setUhf(String uhf) {
        this.uhf = uhf;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * String concatenation turns a null goodCatName into the text "null", so this never returns
     * null. A category "Chairs" gives "Chairs" and an unset one gives "null", while gname() would
     * give null.
     */
    @Override
    public String tagStr() {
        return "" + goodCatName;
    }
}
