package com.baidu.idl.face.platform;

/** Stand-in for Baidu's face SDK (not served): how a liveness capture ended. */
public enum FaceStatusNewEnum {
    OK, DetectRemindCodeTimeout, FaceLivenessActionCodeTimeout
}
