/*
 * Gson model of the image-code response: the status envelope plus a data object whose code
 * defaults to empty.
 */
package com.ixdalio.rx.network.app;

import com.ixdalio.rx.network.BaseModel;

public class ImageCodeModel extends BaseModel {
    private VCode data;

    public VCode getData() {
        return data;
    }

    public static class VCode {
        private String code = "";

        public String getCode() {
            return code;
        }
    }
}
