/*
 * Holds an id, a name, a code type, a code string, a list of base64 strings, a show flag and a
 * count.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class QrcodeCertifyBean {
    public String dzzmId;
    public String name;
    public int qrcodeType;
    public String qrcode;
    public List<String> base64;
    public boolean isShow;
    public int count;
}
