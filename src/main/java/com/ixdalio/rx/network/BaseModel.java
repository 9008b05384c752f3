package com.ixdalio.rx.network;

/** The envelope of every Gson response: status 0 is success, otherwise message says why. */
public class BaseModel {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
