// Stand-in for what a Weibo share carries besides text and image: its thumbnail.
package com.sina.weibo.sdk.api;

public class BaseMediaObject {
    public byte[] thumbData;
}
