// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

/** Ends a request with an envelope code other than 200: a refusal (0) or a missing login (401). */
final class ApiException extends RuntimeException {
    final int code;

    ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** Refused by a rule; msg says why. */
    static ApiException refuse(String msg) {
        return new ApiException(0, msg);
    }

    static ApiException unauthorized() {
        return new ApiException(401, "登录已失效，请重新登录");
    }
}
