/*
 * Wraps a Dialog that ignores outside touches in a counter, so several callers can share one
 * loading indicator: show() adds one while it is already open, and dismiss() subtracts one and
 * closes only at zero. For example, show, show, dismiss leaves it open with a count of 1, and the
 * next dismiss closes it.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * 加载等待框
 */
public class LoadingDialog {
    private int count;//用来标记计数器
    private  Dialog dialog;
    public LoadingDialog(Context context){
        dialog=new Dialog(context,R.style.mydialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("");
        dialog.setContentView(R.layout.layout_loading);
    }
    /**
     * Does not touch the counter, so after showing from idle a single dismiss() closes the dialog.
     */
    public void showWithMessage(CharSequence message,boolean cancelable){
        if(message==null||TextUtils.isEmpty(message)){
            dialog.findViewById(R.id.loading_tv).setVisibility(View.GONE);
        }else {
            dialog.findViewById(R.id.loading_tv).setVisibility(View.VISIBLE);
            setMessage(message);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }
   public synchronized void  show(){
       if(isShowing()){
           count++;
       }else {
           count=1;
           dialog.show();
       }

   }
   public boolean isShowing(){
      return dialog.isShowing();
   }
    public void setMessage(CharSequence message){
        if(dialog!=null){
            ((TextView)dialog.findViewById(R.id.loading_tv)).setText(message);
        }
    }
    public synchronized void dismiss(){
        if(isShowing()){
            if(count>0) {
                count--;
            }
            if(count<1){
               dismissAll();
            }
        }else {
            // dismiss() on a closed dialog only resets the count, so extra calls never drive it
            // negative.
            count=0;
        }

    }
    public void dismissAll(){
        count=0;
        dialog.dismiss();
    }
}
