/*
 * Builds server URLs from base addresses that can be overridden in public BaseStorage, falling
 * back to built-in test domains. Each getter reads storage on every call, so a changed setting
 * applies to the next URL built.
 */
package com.quavador.aicommon;

import com.quavador.aidatastorage.BaseStorage;

public class UrlParam {
    private static final String API_DOMAIN_NAME = "http://test.car.example";
    private static final String H5_DOMAIN_NAME = "http://test.car.example:8077";
    /**
     * Created lazily by the first getInstance call.
     */
    private static UrlParam mInstance;

    public static UrlParam getInstance() {
        if (mInstance == null) {
            mInstance = new UrlParam();
        }
        return mInstance;
    }

    public String getRGQrcodeUrl() {
        // The base comes from the key "remote_qrcode_server"; when that key is absent,
        // API_DOMAIN_NAME is used.
        return BaseStorage.getPublic().getString("remote_qrcode_server", API_DOMAIN_NAME) + "/rest/api/wechat/qrcode?type=sign_qrcode";
    }

    public String getRGOperateUrl() {
        // Ends with "device_id=", so the caller appends the device id. getSysInfoUrl returns the
        // same string.
        return BaseStorage.getPublic().getString("remote_qrcode_server", API_DOMAIN_NAME) + "/rest/api/wechat/useroperation?device_id=";
    }

    public String getSysInfoUrl() {
        return BaseStorage.getPublic().getString("remote_qrcode_server", API_DOMAIN_NAME) + "/rest/api/wechat/useroperation?device_id=";
    }

    public String getQrcodeUrl() {
        return BaseStorage.getPublic().getString("remote_qrcode_server", API_DOMAIN_NAME) + "/rest/api/common/createqrcode";
    }

    public String getBannerURL() {
        return BaseStorage.getPublic().getString("remote_qrcode_server", API_DOMAIN_NAME) + "/rest/api/passive_activity/get_new";
    }

    public String getUbiUrl() {
        // Uses the "ubi_server" key, with H5_DOMAIN_NAME as the fallback.
        return BaseStorage.getPublic().getString("ubi_server", H5_DOMAIN_NAME) + "/page.html?device_id=";
    }

    public String getCarillegalUrl() {
        // Ends in a fragment route with a trailing slash, for the caller to complete.
        return BaseStorage.getPublic().getString("ubi_server", H5_DOMAIN_NAME) + "/peccancy.html#/terminal/tobindcar/";
    }


}
