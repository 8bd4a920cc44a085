package game.sdk.util;

import com.cyvebex.tool.Tool;

import java.security.MessageDigest;

public class RequestSigner {

    // MD5 digest of the UTF-8 text, as 32 lower-case hex digits.
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            Tool.log_e("RequestSigner", "sign : " + e.getMessage());
            return "";
        }
    }
}
