/*
 * Confirm and cancel dialog built on XLBaseDialogFragment. The caller sets the message and a
 * CallbackOnclick through chained setters before showing it. onCreateView then fills in the text,
 * and onActivityCreated wires each button to call the matching callback, if there is one, and
 * close the dialog.
 */
package com.qm.gangsdk.ui.view.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qm.gangsdk.ui.R;
import com.qm.gangsdk.ui.base.XLBaseDialogFragment;

/**
 * @description: 提示弹窗 (确定 / 取消)
 */
public class DialogHintFragment extends XLBaseDialogFragment {

    private TextView textMessage;
    private Button btnConfirm;
    private Button btnCancel;

    private String message;
    private CallbackOnclick callbackOnclick;

    @Override
    protected int getContentView() {
        return R.layout.dialog_fragment_hint;
    }

    @Override
    protected void initView(View view) {
        textMessage = view.findViewById(R.id.textMessage);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel = view.findViewById(R.id.btnCancel);
    }

    @Override
    protected void initData() {
        // message is read when the view is created, so setMessage after that does not change the
        // shown text; a null message shows empty.
        textMessage.setText(message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are set here, after onCreateView has already found the buttons.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackOnclick != null)
                    callbackOnclick.confirm();
                // close runs even with no callback, so either button always dismisses.
                close();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackOnclick != null)
                    callbackOnclick.cancel();
                close();
            }
        });
    }

    /**
     * Returns this so calls chain, e.g. new
     * DialogHintFragment().setMessage(m).setOnclickCallBack(cb).show(fm).
     */
    public DialogHintFragment setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogHintFragment setOnclickCallBack(CallbackOnclick callback) {
        this.callbackOnclick = callback;
        return this;
    }

    public interface CallbackOnclick {
        void confirm();

        void cancel();
    }
}
