/*
 * Caches the two views of a message row for MsgAdapter.
 */
package com.obrario.newsdk.adapter;

import android.view.View;
import android.widget.TextView;

import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.util.ResourceUtil;

/**
 * Row of MsgAdapter: the subject and a dot while the message is unread (status 0).
 */
public class MsgViewHolder {
    private final TextView subjectText;
    private final View unreadMark;

    MsgViewHolder(View row) {
        subjectText = (TextView) row.findViewById(ResourceUtil.getIdId("tv_im_subject"));
        unreadMark = row.findViewById(ResourceUtil.getIdId("iv_im_unread"));
    }

    void bind(UnReadMsgInfo msg) {
        subjectText.setText(msg.getSubject());
        // Any status other than 0 hides the dot.
        unreadMark.setVisibility(msg.getStatus() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only hides the dot and leaves the message's status unchanged, so the next bind of a status-0
     * message shows the dot again.
     */
    public void markRead() {
        unreadMark.setVisibility(View.GONE);
    }
}
