/*
 * Abstract request callback that records its T argument as a Type in mType when constructed, and
 * declares error, OkHttp failure and typed success outcomes.
 */
package com.ixvera.koreansocial.http;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * @Description 请求后 回调
 */
public abstract class BaseCallBack<T> {
    public Type mType;
    public BaseCallBack() {
        mType = getSuperclassTypeParameter(getClass());
    }
    /**
     * Reads only the direct superclass: new BaseCallBack<User>(){} yields User, while extending
     * raw BaseCallBack or a non-generic class yields null.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterize = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterize.getActualTypeArguments()[0]);
    }

    public abstract void onError(int errorCode, String msg);

    public abstract void onFailure(Call call, IOException e);

    public abstract void onSuccess(T data, String msg);
}
