package com.baidu.idl.face.platform.model;

/** Stand-in for Baidu's face SDK (not served): one captured image, Base64 encoded. */
public class ImageInfo {
    private final String base64;

    public ImageInfo(String base64) {
        this.base64 = base64;
    }

    public String getBase64() {
        return base64;
    }
}
