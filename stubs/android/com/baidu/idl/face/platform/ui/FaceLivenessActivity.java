package com.baidu.idl.face.platform.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

/**
 * Stand-in for Baidu's face liveness screen and the device's camera (neither can be had here): once
 * the camera permission is granted it "captures" the face in front of the camera and completes with
 * that placeholder picture. Whose face it is comes from the system property camera.face (default 本人),
 * so the same person always gives the same picture.
 */
public class FaceLivenessActivity extends Activity {
    protected boolean mIsCompletion;
    private boolean captured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText("请正对屏幕，保持面部在取景框内");
        setContentView(tip);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) capture();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) capture();
    }

    private void capture() {
        if (captured) return;
        captured = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mIsCompletion = true;
            HashMap<String, ImageInfo> images = new HashMap<>();
            images.put("bestImage0", new ImageInfo(face(System.getProperty("camera.face", "本人"))));
            onLivenessCompletion(FaceStatusNewEnum.OK, "", images, images, 1);
        }, 500);
    }

    /** A 16x16 BMP picture: a disc in a colour that is the person's own. */
    static String face(String person) {
        int size = 16, row = size * 3;
        byte[] bmp = new byte[54 + row * size];
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, bmp.length);
        putInt(bmp, 10, 54);
        putInt(bmp, 14, 40);
        putInt(bmp, 18, size);
        putInt(bmp, 22, size);
        bmp[26] = 1;
        bmp[28] = 24;
        int colour = person.hashCode();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean inside = (x - 7.5) * (x - 7.5) + (y - 7.5) * (y - 7.5) < 49;
                int at = 54 + y * row + x * 3;
                bmp[at] = (byte) (inside ? colour : 0xFF);
                bmp[at + 1] = (byte) (inside ? colour >> 8 : 0xFF);
                bmp[at + 2] = (byte) (inside ? colour >> 16 : 0xFF);
            }
        }
        return Base64.encodeToString(bmp, Base64.NO_WRAP);
    }

    private static void putInt(byte[] bytes, int at, int value) {
        for (int i = 0; i < 4; i++) bytes[at + i] = (byte) (value >> (8 * i));
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
    }
}
