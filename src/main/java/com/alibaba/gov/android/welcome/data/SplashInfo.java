package com.alibaba.gov.android.welcome.data;

/**
 * One splash: its id, picture, the url a click opens and how many seconds it shows (0: three).
 */
public class SplashInfo {
    public String id;
    public String img;
    public String url;
    public int times;
}
