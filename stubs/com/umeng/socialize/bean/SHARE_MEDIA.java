/* Stand-in for the social-login SDK (no registry serves it): the platforms the app logs in with. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
