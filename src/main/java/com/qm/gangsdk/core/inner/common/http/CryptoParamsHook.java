/*
 * Prepares each outgoing request's parameters and, when encryption is on, wraps them and unwraps
 * replies. handleRequest lays device, package and logged-in user fields under the caller's
 * parameters, then either returns that map or passes it to encryptParams. encryptParams replaces
 * the map's contents with a DES-encrypted, Base64-encoded JSON copy plus the game key, and
 * handleResponse reverses this through decryptResponse. The clientKey field links the two paths:
 * encryptParams fills it, so a reply is decrypted only after this instance has encrypted a
 * request.
 */
package com.qm.gangsdk.core.inner.common.http;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.qm.gangsdk.core.GangSDKCore;
import com.qm.gangsdk.core.inner.common.http.client.HttpRequestHook;
import com.qm.gangsdk.core.inner.common.utils.DeviceIdUtils;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;
import com.qm.gangsdk.core.outer.common.utils.StringUtils;
import com.qm.gangsdk.core.outer.common.utils.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * @Description: 通用请求参数，及请求/返回参数加解密
 *
 */
public class CryptoParamsHook implements HttpRequestHook {

    /**
     * Stays null until encryptParams reads it from the game config. decryptResponse checks it to
     * decide whether to decrypt at all, then reads the config again.
     */
    private String clientKey;
    private boolean encrypt = true;

    /**
     * @param encrypt 是否加密
     */

    public CryptoParamsHook(boolean encrypt) {
        this.encrypt = encrypt;
    }



    /**
     * The same map object is cleared and refilled, so afterwards a caller holding it sees only
     * json and gamekey. With a null clientKey the map keeps its plain entries. If encryption
     * throws, the map comes back empty.
     */
    private Map encryptParams(Map map, String gameKey) {
        if (map != null) {
            clientKey = GangSDKCore.getInstance().groupManager().getGameConfigEntity().getGameconfig().getClient_key();
            if(clientKey!=null) {
                // The JSON is built before the clear because the map is emptied next. Reversing
                // the two steps would encrypt an empty object.
                JSONObject json = new JSONObject(map);

                map.clear();
                try {
                    DesCipher desCipher = new DesCipher(clientKey);
                    map.put("json", Base64.encodeToString(desCipher.encrypt(json.toString().getBytes("utf-8")),
                            Base64.DEFAULT));
                    map.put("gamekey",gameKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return map;
    }

    /**
     * On failure the method returns whatever str last held. That is the raw reply if it was not
     * JSON with a json field, or the still-encoded json value if decoding or decryption failed.
     */
    private String decryptResponse(String strResult) {
        if(clientKey!=null){
            clientKey = GangSDKCore.getInstance().groupManager().getGameConfigEntity().getGameconfig().getClient_key();
            String str=strResult; //原解密前字符串
            try {
                str= new JSONObject(str).getString("json");
                DesCipher desCipher = new DesCipher(clientKey);
                str=new String(desCipher.decrypt(Base64.decode(str,Base64.DEFAULT)),"utf-8");
                Logger.d("响应解密结果:"+str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }
        return strResult;
    }



    @Override
    public String handleResponse(String response) {
        if (response != null) {
            if (response instanceof String) {
                String strResult = response;
                if (encrypt) {
                    strResult = decryptResponse(strResult);
                }
                return strResult;
            }
        }
        return response;
    }


    /**
     * If building the common fields throws, for example because the package lookup fails, the
     * caller's map is returned as it came in.
     */
    @Override
    public Map handleRequest(Map params) {
        Map result = params;
        Map commonParams =new HashMap();
        String version="1.3.0";
        try{
            ApplicationInfo appInfo = GangSDKCore.getInstance().getApplication().getPackageManager()
                    .getApplicationInfo(GangSDKCore.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA);
            String gameKey="";
            // The Gang-AppKey manifest meta-data wins. The key given to GangSDKCore is used only
            // when that entry is missing or empty.
            if(appInfo.metaData!=null){
                gameKey = appInfo.metaData.getString("Gang-AppKey");        //获取游戏标识
            }
            if(StringUtils.isEmpty(gameKey)){
                gameKey=GangSDKCore.getInstance().getAppKey();
            }
            String packageName = GangSDKCore.getInstance().getApplication().getPackageName();
            commonParams.put("gamekey",gameKey);
            commonParams.put("version",version);
            commonParams.put("udid",DeviceIdUtils.getDeviceId(GangSDKCore.getInstance().getApplication()));
            commonParams.put("packagename", packageName);
            commonParams.put("platform", "android");
            commonParams.put("deviceid",DeviceIdUtils.getDeviceId(GangSDKCore.getInstance().getApplication()));
            XLUserBean xlUserBean = GangSDKCore.getInstance().userManager().getXlUserBean();
            // Without a logged-in user, none of userid, gameid or consortiaid is sent. With one, a
            // null consortia id is sent as 0, while null user or game ids are left out.
            if(xlUserBean!=null){
                if(xlUserBean.getUserid()!=null){
                    commonParams.put("userid",xlUserBean.getUserid());
                }
                if(xlUserBean.getGameid()!=null){
                    commonParams.put("gameid",xlUserBean.getGameid());
                }
                if(xlUserBean.getConsortiaid()!=null){
                    commonParams.put("consortiaid",xlUserBean.getConsortiaid());
                }else {
                    commonParams.put("consortiaid",0);
                }
            }
            // These are added last, so a caller's parameter with the same name as a common one,
            // such as version, replaces it.
            commonParams.putAll(params);
            Logger.d("请求未加密传参："+commonParams.toString());
            if (encrypt) {
                result = encryptParams(commonParams,gameKey);
            } else {
                result = commonParams;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

}
