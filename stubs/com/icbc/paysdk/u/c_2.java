// Stand-in for the ICBC pay SDK's WeChat pay request (obfuscated names kept).
package com.icbc.paysdk.u;

public class c_2 {
    public void a(String a) {
    }

    public void b(String b) {
    }

    public void c(String c) {
    }

    public void d(String d) {
    }

    public void e(String e) {
    }

    public void f(String f) {
    }
}
