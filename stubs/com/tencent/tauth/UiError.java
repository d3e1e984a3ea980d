// Stand-in for the QQ open SDK: com.tencent.tauth.UiError.
package com.tencent.tauth;

/**
 * Only errorDetail here; QQ's UiError also has errorCode and errorMessage.
 */
public class UiError {
    public String errorDetail;
}
