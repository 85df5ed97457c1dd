/*
 * Runtime exception carrying the code and both messages of a failed ApiResult, so
 * ApiSubscriber.onError can tell API failures from network ones.
 */
package cn.ixtetia.otgame.api.support;

public class ApiError extends RuntimeException {

    private int errorCode;

    private String errorMsg;

    private String devErrorMsg;

    public ApiError(ApiResult apiResult) {
        this.errorCode = apiResult.code;
        this.errorMsg = apiResult.errorMsg;
        this.devErrorMsg = apiResult.devErrorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getDevErrorMsg() {
        return devErrorMsg;
    }
}
