/*
 * Computes the lowercase hex MD5 of the app's first signing certificate and caches it in a static
 * field. Later calls return the cached value without querying the package manager.
 */
package com.bradaza.gcframework.helper;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名帮助类
 */
public class SignatureHelper {

    /**
     * An empty value means not yet computed. A failed computation leaves it empty, so the next
     * call tries again.
     */
    private static String cachedSignature = "";

    /**
     * 获取签名MD5值
     */
    public static String getSignatureMd5(Activity currentActivity) {
        String mSignMd5Str = "";
        if(TextUtils.isEmpty(cachedSignature)){
            try {
                //获取签名
                PackageInfo packageInfo = currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] sign = packageInfo.signatures;
                // Only the first signature is hashed; any further signatures in the array are
                // ignored.
                Signature signature = sign[0];

                //签名MD5加密
                StringBuffer sb = new StringBuffer();
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    md5.reset();
                    md5.update(signature.toByteArray());
                    byte[] digest = md5.digest();

                    for (int i = 0; i < digest.length; i++) {
                        // Pads single-digit bytes so each byte yields exactly two characters; for
                        // example, byte 0x0A gives "0a", and the 16-byte digest becomes 32 hex
                        // characters.
                        if (Integer.toHexString(0xFF & digest[i]).length() == 1){
                            sb.append("0").append(Integer.toHexString(0xFF & digest[i]));
                        }else
                        {
                            sb.append(Integer.toHexString(0xFF & digest[i]));
                        }

                    }
                } catch (NoSuchAlgorithmException e) {
                    // If MD5 is unavailable, the buffer stays empty, so "" is returned and cached,
                    // which the empty check treats as not yet computed.
                    e.printStackTrace();
                }
                //16进制字符串
                mSignMd5Str = sb.toString();

                cachedSignature = mSignMd5Str;

            } catch (Exception e) {
                // Any failure, such as a failed package lookup, returns "" and leaves the cache
                // untouched.
                e.printStackTrace();
            }
        }else{
            mSignMd5Str = cachedSignature;
        }

        return mSignMd5Str;
    }
}
