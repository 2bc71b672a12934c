// Stand-in for the zsxf framework's RespCommon (the code/msg head of every API answer).
package com.zsxf.framework.bean;

public class RespCommon {

    private String code;
    private String msg;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
