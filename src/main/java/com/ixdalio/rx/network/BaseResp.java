package com.ixdalio.rx.network;

/** The envelope of the Moshi (suspend) responses: status 0 is success, otherwise message says why. */
public class BaseResp {
    private String message = "";
    private int status = 0;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
