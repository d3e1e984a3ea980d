// Stand-in for NetEase NIM: com.netease.nimlib.sdk.SDKOptions (nothing is read from it here).
package com.netease.nimlib.sdk;

public class SDKOptions {
}
