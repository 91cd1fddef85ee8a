package com.ixvera.koreansocial.http;

import java.io.File;

/**
 * @Description 请求参数: a key with its value, and a file for multipart uploads
 */
public class RequestParameter {
    private String key;
    private Object obj;
    private File file;

    public RequestParameter(String key, Object obj) {
        this.key = key;
        this.obj = obj;
    }

    public RequestParameter(String key, Object obj, File file) {
        this(key, obj);
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public Object getObj() {
        return obj;
    }

    public File getFile() {
        return file;
    }
}
