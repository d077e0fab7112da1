/*
 * Builds a custom-styled dialog through a fluent Builder whose setters only record text and click
 * listeners; nothing is inflated until create() runs. create() inflates the dialog layout and
 * sizes it to four fifths of the screen width. It hides the title or either button when its text
 * is absent, and picks between a plain message and a password field. Button taps forward to the
 * recorded DialogInterface listeners with the built dialog and then hide the soft keyboard. Each
 * create() call inflates a fresh layout, so one Builder can produce several independent dialogs.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * Adds only a themed constructor; all layout and click wiring happens in Builder.create(), which
 * passes the mystyle theme.
 */
public class EditDialog extends Dialog {

    public EditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Every setter stores into a field and returns this so calls chain; calling the same setter
     * twice keeps only the later value.
     */
    public static class Builder {
        private Context context;
        private String message;
        private View contentView;
        private String title;
        private String cancelText;
        private DialogInterface.OnClickListener cancelListener;
        private String confirmText;
        private DialogInterface.OnClickListener confirmListener;
        private EditText passwordInput;
        private EditText contentInput;
        private String contentHint;
        private String passwordHint;
        private final static String EMPTY =null;
        private boolean passwordMode=false;
        private boolean contentMode=false;
        /**
         * Shared by both button click handlers built in create(); looked up once in the
         * constructor.
         */
        private InputMethodManager inputMethodManager;

        /**
         * The context supplies the system services, the string resources for the int overloads and
         * the context of every dialog that create() builds.
         */
        public Builder(Context context) {
            this.context = context;
            inputMethodManager= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);//软键盘控制器，以此控制软键盘的隐藏
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource is resolved at call time, not in create(), so the stored text reflects
            // the context's configuration at this moment.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int confirmText,
                                         DialogInterface.OnClickListener listener) {
            this.confirmText = (String) context.getText(confirmText);
            this.confirmListener = listener;
            return this;
        }

        /**
         * The String overloads store the text as given; a null text hides the button in create(),
         * exactly as if the setter had never been called.
         */
        public Builder setPositiveButton(String confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = confirmText;
            confirmListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int cancelText,
                                         DialogInterface.OnClickListener listener) {
            this.cancelText = (String) context.getText(cancelText);
            this.cancelListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            cancelListener = listener;
            return this;
        }

        /**
         * Builds a new dialog from the current field values and returns it unshown, so the caller
         * must still call show().
         */
        public EditDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final EditDialog dialog = new EditDialog(context, R.style.mystyle);

            View layout = inflater.inflate(R.layout.layout_customdialog, null);
            //control view
            int width = context.getResources().getDisplayMetrics().widthPixels;
            passwordInput=layout.findViewById(R.id.ed_password);
            contentInput=layout.findViewById(R.id.ed_content);
            // The layout width is the screen width times 4 divided by 5, truncated. A 1080 px
            // screen gives 864 px, and a 1079 px screen gives 863.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
            // TextUtils.isEmpty counts both null and a zero-length title as absent, so the title
            // view is removed with GONE rather than shown blank.
            if(TextUtils.isEmpty(title)){
                layout.findViewById(R.id.title).setVisibility(View.GONE);
            }else {
                ((TextView)(layout.findViewById(R.id.title))).setText(title);
            }
            ((TextView)(layout.findViewById(R.id.title))).getPaint().setFakeBoldText(true);
            // set confirm button
            if (confirmText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn)).setText(confirmText);
                // A button with text but no listener is shown yet does nothing when tapped.
                // Nothing here dismisses the dialog, so closing it is the listener's job.
                if (confirmListener != null) {
                    layout.findViewById(R.id.confirm_btn)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    // The keyboard is hidden after the listener runs, using the
                                    // tapped button's window token, which is the dialog's window.
                                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.confirm_btn).setVisibility(
                        View.GONE);
            }
            // set cancel button
            if (cancelText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn)).setText(cancelText);
                if (cancelListener != null) {
                    layout.findViewById(R.id.cancel_btn)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.cancel_btn).setVisibility(
                        View.GONE);
                // Without a cancel button, the divider between the two buttons is hidden too, and
                // the confirm button switches to the center_btn_select background.
                layout.findViewById(R.id.ll_split).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.center_btn_select);
            }

            // set content message
            layout.findViewById(R.id.rl_message).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Password mode hides the message text and shows the password field. Otherwise the
            // message is shown, and a null message leaves the layout's own text in place.
            if(passwordMode){
                //显示密码的模式
                layout.findViewById(R.id.message).setVisibility(View.GONE);
                layout.findViewById(R.id.ed_password).setVisibility(View.VISIBLE);
                if(passwordHint!=null){
                    ((EditText)layout.findViewById(R.id.ed_password)).setHint(passwordHint);
                }
            }else{
                layout.findViewById(R.id.message).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.ed_password).setVisibility(View.GONE);
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.message)).setText(message);
                }
            }

            // The content field is only ever made visible here; when contentMode is false, its
            // visibility stays as the layout declares it.
            if(contentMode){
                layout.findViewById(R.id.ed_content).setVisibility(View.VISIBLE);
                if(contentHint!=null){
                    ((EditText) layout.findViewById(R.id.ed_content)).setHint(contentHint);
                }
            }
            // setContentView replaces the view added by addContentView; it is given the same 4/5
            // width parameters so they are kept.
            dialog.setContentView(layout, layout.getLayoutParams());
            return dialog;
        }
    }
  
}
