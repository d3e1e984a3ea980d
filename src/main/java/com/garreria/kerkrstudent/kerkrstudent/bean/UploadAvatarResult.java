package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * A reply whose fields nothing reads; only its envelope counts.
 */
public class UploadAvatarResult extends BaseResp {
}
