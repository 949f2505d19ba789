/*
 * Builds the SdkInfo descriptors for two SDKs and supplies the string codec used across the
 * package. It converts between strings and UTF-8 bytes, and its encode and decode wrap ByteCodec
 * with a one-letter prefix. encode output is what SdkInfo stores and what decode reverses.
 */
package app.sdk.info;

import android.text.TextUtils;

import com.amap.api.col.cache.bh;

import java.io.UnsupportedEncodingException;

public final class SdkInfoFactory {

    public static SdkInfo createCollectionInfo() throws bh {
        SdkInfo.SdkInfoBuilder builder = new SdkInfo.SdkInfoBuilder("collection", "1.0", "AMap_collection_1.0");

        String[] packages = new String[] { "com.amap.api.collection" };
        if ((builder.packages = packages.clone()) == null) {
            throw new bh("sdk packages is null");
        }

        return new SdkInfo(builder, (byte) 0);
    }

    /**
     * 把byte[]数据转换成String
     * @param data 要转的原始数据
     * @return String
     */
    public static String bytesToString(byte[] data) {
        String str = "";
        // Null or empty input gives "" instead of an exception.
        if(data == null || data.length == 0) {
            return str;
        }
        try {
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            str = new String(data);
        }
        return str;
    }

    /**
     * 把String转换成byte[]数据
     * @param data String
     * @return 数据的byte[]
     */
    public static byte[] stringToBytes(String data) {
        // TextUtils.isEmpty treats null and "" alike, and both give an empty array.
        if (TextUtils.isEmpty(data)) {
            return new byte[0];
        }
        byte[] b = null;
        try {
            b = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            b = data.getBytes();
        }
        return b;
    }

    public static SdkInfo createCoInfo() throws bh {
        SdkInfo.SdkInfoBuilder builder = new SdkInfo.SdkInfoBuilder("co", "1.0.0", "AMap_co_1.0.0");

        String[] packages = new String[] { "com.amap.co", "com.amap.opensdk.co", "com.amap.location" };
        if ((builder.packages = packages.clone()) == null) {
            throw new bh("sdk packages is null");
        }

        return new SdkInfo(builder, (byte) 0);
    }


    public static String encode(String s) {
        if(s == null) {
            return null;
        }
        String str = ByteCodec.encode(stringToBytes(s));
        String result = "";
        try{
            // The prefix letter is 'A' plus the encoded length mod 26: a 30-character ByteCodec
            // result gets 'E' (65 + 4).
            result = (char)(65+str.length() % 26)+str;
        }catch(Throwable e){
        }
        return result;
    }

    public static String decode(String s) {
        // Drops the first character, the prefix that encode writes, and decodes the rest. Input
        // shorter than 2 characters gives "", and null throws NullPointerException.
        if(s.length() < 2) {
            return "";
        }
        s = s.substring(1);
        return bytesToString(ByteCodec.decode(s));
    }
}
