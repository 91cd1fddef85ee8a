/*
 * Downloads the store page for the app in the background and pulls the listed version out of its
 * HTML. doInBackground takes an optional page address and falls back to the built-in one. It then
 * tries two patterns in turn: the labelled current-version markup first, then the quoted dotted
 * number in the page data. Every failure, from network errors to a page that matches neither
 * pattern, ends in VARIES_WITH_DEVICE, so callers compare against that constant.
 */
package com.ixvera.koreansocial.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 检测版本: reads the version the app store lists for this app, off the main thread.
 * The result is the listed version (e.g. "1.2.0"), or {@link #VARIES_WITH_DEVICE} when the store
 * gives none that can be read (no listing, no network, an unknown page layout).
 */
public class VersionChecker extends AsyncTask<String, Void, String> {
    /**
     * Returned for every failure; a caller should treat it as no known version.
     */
    public static final String VARIES_WITH_DEVICE = "Varies with device";

    private static final String PACKAGE_NAME = "com.ixvera.koreansocial";
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME + "&hl=en";
    private static final int TIMEOUT_MILLIS = 5000;
    /** The store page carries the version as a quoted dotted number inside its page data. */
    private static final Pattern VERSION = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)+)\"\\]\\]");
    /**
     * Tried first; group 1 is the text of the span after the "Current Version" label, trimmed on
     * return.
     */
    private static final Pattern CURRENT_VERSION = Pattern.compile(
            "Current Version</div>\\s*<span[^>]*>\\s*<div[^>]*>\\s*<span[^>]*>([^<]+)</span>");

    @Override
    protected String doInBackground(String... params) {
        // A null or missing argument falls back to the built-in store address.
        String page = fetch(params != null && params.length > 0 && params[0] != null ? params[0] : STORE_URL);
        if (page == null) {
            return VARIES_WITH_DEVICE;
        }
        Matcher current = CURRENT_VERSION.matcher(page);
        if (current.find()) {
            return current.group(1).trim();
        }
        Matcher version = VERSION.matcher(page);
        if (version.find()) {
            return version.group(1);
        }
        return VARIES_WITH_DEVICE;
    }

    private static String fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) AppleWebKit Chrome Mobile");
            // Any status other than 200 counts as no page, and the caller then falls back to
            // VARIES_WITH_DEVICE.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // The whole body is buffered and decoded as UTF-8 before matching, since the
                // patterns need the full text.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught as well, so an address that is not HTTP, where the
            // connection cast fails, also yields null instead of crashing the task.
            LogUtil.e("VersionChecker", "store not reachable: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
