package com.quanenia.level.security;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the JWK set that the access tokens are checked against, shipped as the asset jwks.json.
 */
public class KeyProvider {
    private static final String KEY_SET = "jwks.json";

    public static InputStream getKey(Context context) throws IOException {
        return context.getAssets().open(KEY_SET);
    }

    /**
     * The same JWK set as text.
     */
    public static String loadPkceData(Context context) throws IOException {
        InputStream in = getKey(context);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
