// Stand-in for UnionPay's result codes: f, a phone whose secure element can pay.
package com.unionpay;

public class c_2 {
    public static final int f = 0;
}
