/*
 * Picks the API base URL by reading the env key from the env.properties asset and mapping its
 * value to one of five fixed addresses. A missing or unreadable asset keeps PROD; a file without
 * the key yields null, which getBaseUrl also treats as PROD.
 */
package com.quanenia.level.view.dialogs;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Properties;

public class EnvironmentConfig {

    public static String readEnvironmentName(Context context){
        String env = "PROD";
        try {
            AssetManager assetManager = context.getAssets();
            try (InputStream inputStream = assetManager.open("env.properties")) {
                Properties properties = new Properties();
                properties.load(inputStream);
                env = properties.getProperty("env");
            }
        } catch(Exception e){
            // keep the default environment
        }
        return env;
    }

    public static String getBaseUrl(Context context) {
        String baseUrl = null;

        String envName = readEnvironmentName(context);
        // A switch on a null String throws NullPointerException, hence the substitution.
        switch (envName == null ? "PROD" : envName) {
            case "LOCAL" :
                baseUrl = "http://203.0.113.10:8080/api/";
                break;
            case "DEV" :
                baseUrl = "https://dev.shop-host.example/service-api/api/";
                break;
            case "QA":
                baseUrl = "https://qa.service-host.example/service-api/api/";
                break;
            case "UAT" :
                baseUrl = "https://acpt.service-host.example/service-api/api/";
                break;
            // Matching is case-sensitive, so any unlisted value, such as dev in lower case, falls
            // to the production address.
            case "PROD":
            default:
                baseUrl = "https://api.service-host.example/service-api/api/";
                break;
        }

        return baseUrl;
    }
}
