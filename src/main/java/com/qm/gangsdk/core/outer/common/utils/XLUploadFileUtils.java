/*
 * Uploads local files to the file upload endpoint and reports the resulting URL beans through
 * DataCallBack. A single upload counts as a success only when the response code is 1. A list
 * upload chains single uploads: each next upload starts from the success callback of the previous
 * one, so files go one at a time and in order, and the chain stops at the first failure.
 */
package com.qm.gangsdk.core.outer.common.utils;

import com.qm.gangsdk.core.inner.common.http.ApiEndpoints;
import com.qm.gangsdk.core.inner.common.http.client.HttpCallBack;
import com.qm.gangsdk.core.inner.common.http.client.HttpClient;
import com.qm.gangsdk.core.inner.common.http.client.HttpResponse;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLUploadFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传
 */
public class XLUploadFileUtils {

    /**
     * 上传一个文件
     *
     * @param path     本地路径
     * @param fileName 上传的文件名（android.png, android.mp3）
     */
    public static void uploadFile(String path, String fileName, final DataCallBack<XLUploadFileBean> callBack) {
        HttpClient.newInstance().upload(ApiEndpoints.fileUploadUrl, path, fileName, new HttpCallBack<XLUploadFileBean>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess(HttpResponse<XLUploadFileBean> response) {
                // Any code other than 1 passes the server msg to onFail, so onSuccess only ever
                // receives code 1.
                if (response.code == 1) {
                    callBack.onSuccess(response.code, response.msg, response.data);
                } else {
                    callBack.onFail(response.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                // Transport errors reach the caller only as the exception message, which can be
                // null.
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * 依次上传多个文件，全部成功后回调（code 1）
     */
    public static void uploadFileList(List<String> paths, String fileName, DataCallBack<List<XLUploadFileBean>> callBack) {
        uploadNext(paths, fileName, new ArrayList<XLUploadFileBean>(), callBack);
    }

    private static void uploadNext(final List<String> paths, final String fileName, final List<XLUploadFileBean> results,
                                   final DataCallBack<List<XLUploadFileBean>> callBack) {
        // The size of results is the index of the next path: with 3 paths, uploads run at indexes
        // 0, 1 and 2, and the fourth call sees 3 == 3 and reports success. An empty paths list
        // succeeds at once with an empty list.
        if (results.size() == paths.size()) {
            callBack.onSuccess(1, "上传成功", results);
            return;
        }
        // Every file is sent under the same fileName. On failure the caller gets only the message
        // and none of the results uploaded so far.
        uploadFile(paths.get(results.size()), fileName, new DataCallBack<XLUploadFileBean>() {
            @Override
            public void onSuccess(int code, String msg, XLUploadFileBean data) {
                results.add(data);
                uploadNext(paths, fileName, results, callBack);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
