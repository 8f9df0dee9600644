/*
 * Provides static request helpers for the document center. Each method builds RequestParams and
 * picks the personal ("my") or shared endpoint from the mine flag. It then hands an IParser to
 * XZNetClient.requestCustom. The parser turns the JSON body into models through the ResData
 * wrapper classes, and the result reaches the caller's INetCallBack. listDocuments also writes the
 * server's paging back into the PageInfo the caller passed in.
 */
package com.smart.android.filecenter.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.filecenter.model.ArrayDocumentResData;
import com.smart.android.filecenter.model.ArrayRoleFileResData;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.filecenter.model.DocumentModelResData;
import com.smart.android.filecenter.model.RoleFileModel;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class FileCenterNet {

    /**
     * Sends only fields that differ from their defaults: parentId, type and fileSize when above 0,
     * and title and url when non-empty. A null document sends no parameters at all.
     */
    public static void addDocument(Context context, DocumentModel documentModel,
                                   boolean mine,
                                   INetCallBack<DocumentModel> listener) {
        RequestParams params = new RequestParams();
        if (documentModel != null) {
            if (documentModel.getParentId() > 0) {
                params.put("parentId", "" + documentModel.getParentId());
            }
            if (documentModel.getType() > 0) {
                params.put("type", "" + documentModel.getType());
            }
            if (!TextUtils.isEmpty(documentModel.getTitle())) {
                params.put("title", "" + documentModel.getTitle());
            }
            if (!TextUtils.isEmpty(documentModel.getUrl())) {
                params.put("url", documentModel.getUrl());
            }
            if (documentModel.getFileSize() > 0) {
                params.put("fileSize", "" + documentModel.getFileSize());
            }
        }
        // mine true targets the user's own documents. false switches to the shared path, and the
        // same split is repeated in delete and list.
        String api = "/document/my/add";
        if (!mine) {
            api = "/document/documentAdd";
        }
        XZNetClient.getInstance().requestCustom(context, false, api, params, new IParser<DocumentModel>() {
            @Override
            public DocumentModel parse(Gson gson, int httpCode, Headers header, String json) {
                // Unwraps the response's data object, so the listener gets the created
                // DocumentModel, or null if the response has no data.
                return gson.fromJson(json, DocumentModelResData.class).getData();
            }
        }, listener);
    }

    /**
     * The document to delete is identified only by its id, sent as "documentId". The response is
     * parsed the same way as in addDocument.
     */
    public static void deleteDocument(Context context, long id, boolean mine, INetCallBack listener) {
        RequestParams params = new RequestParams("documentId", "" + id);
        String api = "/document/my/delete";
        if (!mine) {
            api = "/document/documentDelete";
        }
        XZNetClient.getInstance().requestCustom(context, true, api, params, new IParser<DocumentModel>() {
            @Override
            public DocumentModel parse(Gson gson, int httpCode, Headers header, String json) {
                return gson.fromJson(json, DocumentModelResData.class).getData();
            }
        }, listener);
    }

    /**
     * A parentId of 0 or below sends no parentId. A null pageInfo sends no page or size, and the
     * caller's paging is then left untouched.
     */
    public static void listDocuments(Context context, boolean mine,
                                     PageInfo pageInfo, long parentId,
                                     INetCallBack<List<DocumentModel>> listener) {
        RequestParams params = new RequestParams();
        if (parentId > 0) {
            params.put("parentId", "" + parentId);
        }
        if (pageInfo != null) {
            params.put("page", "" + pageInfo.getPageNum());
            params.put("size", "" + pageInfo.getSize());
        }
        String api = "/document/my/list";
        if (!mine) {
            api = "/document/list";
        }
        XZNetClient.getInstance().requestCustom(context, false, api, params, new IParser<List<DocumentModel>>() {
            @Override
            public List<DocumentModel> parse(Gson gson, int httpCode, Headers header, String json) {
                ArrayDocumentResData data = gson
                        .fromJson(json, ArrayDocumentResData.class);
                // The caller's PageInfo object is overwritten with the response's page info inside
                // the parser. The same instance therefore reflects the server's paging before the
                // listener runs.
                if (pageInfo != null) {
                    PageInfo p = data.getPageInfo();
                    pageInfo.copy(p);//更新原有的分页数据
                }
                // May be null, because ArrayDocumentResData returns null when the response lacks a
                // data object.
                return data.getArrayData();
            }
        }, listener);
    }

    /**
     * Takes no filter or paging parameters and returns the full role-file list. It yields an empty
     * list when the response has no data.
     */
    public static void listRoleFiles(Context context, INetCallBack<List<RoleFileModel>> listener) {
        String api = "/document/roleList";
        XZNetClient.getInstance().requestCustom(context, false, api, new RequestParams(), new IParser<List<RoleFileModel>>() {
            @Override
            public List<RoleFileModel> parse(Gson gson, int httpCode, Headers header, String json) {
                ArrayRoleFileResData data = gson
                        .fromJson(json, ArrayRoleFileResData.class);
                return data.getArrayData();
            }
        }, listener);
    }
}
