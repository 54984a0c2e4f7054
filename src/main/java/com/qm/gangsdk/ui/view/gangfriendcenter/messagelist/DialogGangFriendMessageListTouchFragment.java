/*
 * A small dialog that offers two actions on one message row, pin to top and delete, plus a close
 * control. initView binds the three widgets. onActivityCreated then attaches the click handlers,
 * which read the callback stored by setOnClickListener only at click time. Each action button
 * calls its OnClickResult method when a callback is present and then closes the dialog either way.
 * setOnClickListener returns the fragment itself, so a caller can chain it straight into show.
 */
package com.qm.gangsdk.ui.view.gangfriendcenter.messagelist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseDialogFragment;

public class DialogGangFriendMessageListTouchFragment extends XLBaseDialogFragment {

    public TextView textClose;
    public Button btnSetToTop;
    public Button btnDeleteMessage;


    @Override
    protected int getContentView() {
        return R.layout.dialog_fragment_gang_friend_message_touch;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        btnDeleteMessage = view.findViewById(R.id.btnDeleteMessage);
        btnSetToTop = view.findViewById(R.id.btnSetToTop);
        textClose = view.findViewById(R.id.textClose);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses the dialog and never reaches the callback.
                close();
            }
        });
        btnDeleteMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered callback the button still closes the dialog, so the action is
                // silently dropped.
                if (mOnClickResult !=  null)
                    mOnClickResult.deleteMessage();
                close();
            }
        });
        btnSetToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickResult !=  null)
                    mOnClickResult.setMessageToTop();
                close();
            }
        });
    }

    /**
     * The callback must be set before a button is pressed, because each click reads it at that
     * moment.
     */
    private OnClickResult mOnClickResult;

    public DialogGangFriendMessageListTouchFragment setOnClickListener(OnClickResult listener) {
        this.mOnClickResult = listener;
        return this;
    }

    /**
     * The caller implements this interface to run the real pin or delete for the row that opened
     * the dialog.
     */
    public interface OnClickResult{
        void setMessageToTop();
        void deleteMessage();
    }
}
