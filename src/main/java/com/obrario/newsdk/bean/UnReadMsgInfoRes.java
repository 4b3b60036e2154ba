/*
 * Response with an int result, an error string and a list of messages of the kind MsgAdapter
 * displays.
 */
package com.obrario.newsdk.bean;

import java.util.List;

public class UnReadMsgInfoRes {

    private int result;
    private String error;
    private List<UnReadMsgInfo> list;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public List<UnReadMsgInfo> getList() {
        return list;
    }
}
