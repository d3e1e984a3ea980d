// Stand-in for the old WeChat SDK: com.tencent.mm.sdk.modelbase.BaseResp (errCode 0 is done, -2 cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    private final int type;

    /**
     * Concrete here with the type passed in; WeChat's BaseResp is abstract.
     */
    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
