// Stand-in for the CTID SDK's identity number and its validity date.
package cn.anicert.verification.lib_identify.third;

public class CtidNum {
    public String ctidNum;
    public String validDate;
}
