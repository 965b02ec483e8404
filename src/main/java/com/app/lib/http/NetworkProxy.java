/*
 * Points an HttpClient at a fixed default proxy when the active network's name calls for one.
 * applyProxy asks ConnectivityManager for the active network and takes its type name, or its extra
 * info when the type is mobile. Only the exact values cmwap, uniwap and ctwap set a proxy; with
 * anything else, or with no active network, the client is left untouched.
 */
package com.app.lib.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public class NetworkProxy {
    private static final String TAG = NetworkProxy.class.getSimpleName();

    private static boolean useCmwapProxy = false;
    private static boolean useDebugProxy = false;

    private static void setCmwapProxy(HttpClient httpClient) {
        HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
        // Sets the default route proxy, so every later request through this client goes through
        // that host on port 80.
        httpClient.getParams().setParameter("http.route.default-proxy", proxy);
    }

    private static void setCtwapProxy(HttpClient httpClient) {
        HttpHost proxy = new HttpHost("10.0.0.200", 80, "http");
        httpClient.getParams().setParameter("http.route.default-proxy", proxy);
    }

    public static void applyProxy(Context context, HttpClient httpClient) {
        String netType = null;
        ConnectivityManager connectionManager = 
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            netType = networkInfo.getTypeName();
            // For a mobile network the type name alone does not pick a proxy, so the extra info is
            // used instead; it may be null, and then no proxy is set.
            if (netType.equalsIgnoreCase("mobile")) {
                netType = networkInfo.getExtraInfo();
            }
        }

        if (netType != null) {
            // This match is case-sensitive, unlike the mobile check above, so CMWAP sets no proxy.
            if (netType.equals("cmwap") || netType.equals("uniwap")) {
                setCmwapProxy(httpClient);
            } else if (netType.equals("ctwap")) {
                setCtwapProxy(httpClient);
            }
        }
    }
}
