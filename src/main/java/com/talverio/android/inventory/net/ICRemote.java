/*
 * Wraps each inventory endpoint in a static method that builds RequestParams and hands them, with
 * a result type and callback, to the XZNetClient singleton; no state is kept between calls. Most
 * calls go through getStdResponse or getStdListResponse, which are given the class to decode into.
 * The organization and root goods-kind lists instead use requestCustom with an inline IParser that
 * runs Gson on the raw body. Paged calls share buildPageParams, so their PageInfo must be
 * non-null, and optional filters are put only when positive or non-empty, so zero or an empty
 * string leaves that filter out.
 */
package com.talverio.android.inventory.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsBillModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.bean.InventoryListInfo;
import com.talverio.android.inventory.bean.SchoolRoom;
import com.talverio.android.inventory.bean.StockPermissionPoolModel;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class ICRemote {
    /**
     * /goods/add 通过条码新增物品对象
     * <p>
     * code	string	条形码
     * goodsId	number	物品ID
     */
    public static void addGoods(Context context, long goodsKindId, String code, INetStdCallback<StdResponse<GoodsKindModel>> stdCallback) {
        // Begins from NetParams.baseParams(), as do the organization and root goods-kind calls,
        // whereas the other requests start from a bare RequestParams.
        RequestParams requestParams = NetParams.baseParams();
        // Either field may be left out: a kind id of zero or less drops goodsId and an empty or
        // null code drops code, so addGoods(ctx, 0, "A1", cb) sends only code=A1.
        if (goodsKindId > 0) {
            requestParams.put("goodsId", goodsKindId + "");
        }
        if (!TextUtils.isEmpty(code)) {
            requestParams.put("code", code);
        }
        // The reply decodes into a single GoodsKindModel.
        XZNetClient.getInstance().getStdResponse(context, "/goods/add", requestParams,
                GoodsKindModel.class, stdCallback);
    }

    /**
     * /inventoryBill/add 添加盘点单
     * <p>
     * realiaBillId(*)	Number	实物单据ID
     * inventoryBillDetailsList(*)	String	盘点单物品对象集合
     *
     * @param realiaBillId 实物单id
     */
    public static void addInventoryBill(Context context, long realiaBillId, String inventoryBillDetailsList, INetStdCallback<StdResponse<CheckStockModel>> stdCallback) {
        // The bill id is always sent, with no check for zero.
        RequestParams requestParams = new RequestParams("realiaBillId", realiaBillId);
        // The whole detail collection travels as one string built by the caller; concatenating
        // with "" turns a null argument into the text "null".
        requestParams.put("inventoryBillDetailsList", inventoryBillDetailsList + "");
        XZNetClient.getInstance().getStdResponse(context, "/inventoryBill/add", requestParams,
                CheckStockModel.class, stdCallback);
    }

    /**
     * /realiaBill/goodsBillList 获取实物单下的物品
     * <p>
     * organizeId(*)	Number	机构Id
     *
     * @param organizeId 机构id
     */
    public static void getGoodsBillList(Context context, PageInfo pageInfo, long organizeId, INetStdCallback<StdListResponse<GoodsBillModel>> stdCallback) {
        // Unlike the filter in getInventoryBillList, organizeId is sent here even when it is zero.
        RequestParams requestParams = buildPageParams(pageInfo);
        requestParams.put("organizeId", organizeId);
        XZNetClient.getInstance().getStdListResponse(context, "/realiaBill/goodsBillList", requestParams,
                stdCallback, GoodsBillModel.class);
    }

    /**
     * Shared by every paged call: it reads size and page number from pageInfo, so pageInfo must
     * not be null; size 20 on page 2 yields size=20 and page=2.
     */
    private static RequestParams buildPageParams(PageInfo pageInfo) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("size", pageInfo.getSize());
        requestParams.put("page", pageInfo.getPageNum());
        return requestParams;
    }

    /**
     * /person/role/organize/list 获取机构列表
     * type (*)	Number	类型
     */
    public static void getOrganizeList(Context context, INetCallBack<List<Organize>> callBack) {
        RequestParams requestParams = NetParams.baseParams();
        // The type is always the fixed value "100"; callers cannot change it.
        requestParams.put("type", "100");
        XZNetClient.getInstance().requestCustom(context, false, "/person/role/organize/list",
                requestParams, new IParser<List<Organize>>() {
                    @Override
                    public List<Organize> parse(Gson gson, int code, Headers headers, String body) {
                        // When the body has no data object, getArrayData returns an empty list
                        // instead of null.
                        ArrayOrganizeResData organizeResData = gson.fromJson(body, ArrayOrganizeResData.class);
                        return organizeResData.getArrayData();
                    }
                }, callBack);
    }

    /**
     * /inventoryBill/roomList	获取班级列表
     * <p>
     * organizeId(*)	Number	机构Id
     */
    public static void getRoomList(Context context, long organizeId, INetStdCallback<StdListResponse<SchoolRoom>> stdCallback) {
        // organizeId is always sent, and the reply decodes as a list of SchoolRoom.
        XZNetClient.getInstance().getStdListResponse(context, "/inventoryBill/roomList", new RequestParams("organizeId", organizeId)
                , stdCallback, SchoolRoom.class);
    }

    /**
     * /realiaBill/goodsStauts	更新实物单下的物品状态
     * <p>
     * goodsId(*)	Number	物品ID
     * status(*)	Number	物品状态
     *
     * @param goodsId 物品id
     * @param status  物品状态
     */
    public static void updateGoodsStatus(Context context, long goodsId, int status,
                                         INetStdCallback<StdResponse<Void>> stdCallback) {
        // goodsId and status are both always sent, without any range checks.
        RequestParams requestParams = new RequestParams("goodsId", goodsId);
        requestParams.put("status", status);
        // Void.class means no model is decoded from the reply body.
        XZNetClient.getInstance().getStdResponse(context, "/realiaBill/goodsStauts",
                requestParams, Void.class, stdCallback);
    }

    /**
     * /realiaBill/goodsUhfList	获取实物单下所有物品UHF列表（支持UHF查询物品）
     * <p>
     * realiaBillId(*)	Number	实物单ID
     *
     * @param realiaBillId 实物单ID
     */
    public static void getGoodsUhfList(Context context, long realiaBillId,
                                       PageInfo pageInfo, INetStdCallback<StdListResponse<GoodsModel>> stdCallback) {
        // Pages through the UHF entries of one bill; realiaBillId is added after the page fields
        // and is always sent.
        RequestParams requestParams = buildPageParams(pageInfo);
        requestParams.put("realiaBillId", realiaBillId);
        XZNetClient.getInstance().getStdListResponse(context, "/realiaBill/goodsUhfList",
                requestParams, stdCallback, GoodsModel.class);
    }

    /**
     * /inventoryBill/info	查看盘点单详情
     * inventorBillId(*)Number	盘点单ID
     */
    public static void getInventoryBillInfo(Context context, long inventorBillId,
                                            INetStdCallback<StdResponse<InventoryListInfo>> stdCallback) {
        // The key is sent as inventorBillId exactly as written, so renaming it changes the
        // request.
        XZNetClient.getInstance().getStdResponse(context, "/inventoryBill/info",
                new RequestParams("inventorBillId", inventorBillId), InventoryListInfo.class,
                stdCallback);
    }

    /**
     * /inventoryBill/list	分页获取盘点单列表
     * <p>
     * roomId	Number	班级id
     * goodsBillId	Number	单据Id
     * organizeId	Number	机构ID
     * startTime	Number	创建时间起始时间戳
     * endTime	Number	创建时间结束时间戳
     * page	Number	页码
     * size	Number	每页条数
     *
     * @param startTime 创建时间起始时间戳
     * @param endTime   创建时间结束时间戳
     * @param organizeId 组织id
     * @param goodsBillId 单据id
     * @param roomId    班级id
     */
    public static void getInventoryBillList(Context context, PageInfo pageInfo,
                                            long startTime, long endTime, long organizeId, long goodsBillId, long roomId,
                                            INetStdCallback<StdListResponse<CheckStockModel>> stdCallback) {
        // Each filter is added only when positive. Example: organizeId 5, startTime 0, endTime 0,
        // goodsBillId 0 and roomId 12 send size, page, organizeId=5 and roomId="12".
        RequestParams requestParams = buildPageParams(pageInfo);
        if (organizeId > 0) {
            requestParams.put("organizeId", organizeId);
        }
        // Timestamps, room id and bill id go out as strings, while organizeId keeps its numeric
        // type.
        if (startTime > 0) {
            requestParams.put("startTime", startTime + "");
        }
        if (endTime > 0) {
            requestParams.put("endTime", endTime + "");
        }
        if (roomId > 0) {
            requestParams.put("roomId", roomId + "");
        }
        if (goodsBillId > 0) {
            requestParams.put("goodsBillId", goodsBillId + "");
        }

        XZNetClient.getInstance().getStdListResponse(context, "/inventoryBill/list", requestParams,
                stdCallback, CheckStockModel.class);
    }

    public static void getGoodsBillCategoryList(Context context,
                                                long realiaBillId, String goodsKindName, INetStdCallback<StdListResponse<GoodsBillCategoryModel>> callback) {
        // No page fields are sent here; both filters are optional, and the kind name travels under
        // the key name.
        RequestParams params = new RequestParams();
        if (realiaBillId > 0) {
            params.put("realiaBillId", realiaBillId);
        }
        if (!TextUtils.isEmpty(goodsKindName)) {
            params.put("name", goodsKindName);
        }
        XZNetClient.getInstance().getStdListResponse(context, "/realiaBill/goodsList", params,
                callback, GoodsBillCategoryModel.class);
    }

    /**
     * 获取实物单列表
     *
     * @param pageInfo    PageInfo 分页参数
     * @param organizeId  Number 机构Id
     */
    public static void getRealiaBillList(Context context, PageInfo pageInfo, long organizeId,
                                         INetStdCallback<StdListResponse<GoodsBillModel>> stdCallback) {
        // Same parameters as getGoodsBillList, posted to /realiaBill/list.
        RequestParams requestParams = buildPageParams(pageInfo);
        requestParams.put("organizeId", organizeId);
        XZNetClient.getInstance().getStdListResponse(context, "/realiaBill/list", requestParams,
                stdCallback, GoodsBillModel.class);
    }

    /**
     * @param goodsKindName    字符串 物品类型名称
     * @param goodsKindType    数字 物品类型
     */
    public static void getRootGoodsKindList(Context context, String goodsKindName, int goodsKindType, INetCallBack<List<GoodsKindModel>> callback) {
        RequestParams requestParams = NetParams.baseParams();
        if (!TextUtils.isEmpty(goodsKindName)) {
            requestParams.put("goodsKindName", goodsKindName);
        }
        if (goodsKindType > 0) {
            requestParams.put("goodsKindType", goodsKindType + "");
        }
        // isConstitutes is always "0"; only the name and kind type filters vary between calls.
        requestParams.put("isConstitutes", "0");
        // requestCustom gets true here where getOrganizeList passes false.
        XZNetClient.getInstance().requestCustom(context, true, "/organizeGoodsKind/rootGoodsKindList",
                requestParams, new IParser<List<GoodsKindModel>>() {
                    @Override
                    public List<GoodsKindModel> parse(Gson gson, int code, Headers headers, String body) {
                        // An absent data object gives an empty kind list rather than null.
                        ArrayGoodsKindResData goodsKindList = gson.fromJson(body, ArrayGoodsKindResData.class);
                        return goodsKindList.getArrayData();
                    }
                }, callback);
    }

    public static void getStockPermissionPool(Context context, INetStdCallback<StdResponse<StockPermissionPoolModel>> stdCallback) {
        // Sends no parameters at all; the reply decodes into one StockPermissionPoolModel.
        XZNetClient.getInstance().getStdResponse(context, "/role/sku", new RequestParams(),
                StockPermissionPoolModel.class, stdCallback);
    }

}
