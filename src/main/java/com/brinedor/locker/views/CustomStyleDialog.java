/*
 * Builds a titleless dialog whose whole content is made in code. Builder collects a title, a
 * message and up to two button labels with their listeners. create then stacks these vertically
 * and wires each button to call its listener with the dialog and the matching DialogInterface
 * button constant.
 */
package com.brinedor.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, a message and two buttons. Each button hands the dialog to its listener,
 * which decides whether to dismiss it.
 */
public class CustomStyleDialog extends Dialog {

    public CustomStyleDialog(Context context) {
        super(context);
        // Has to run before any content is set, because requestWindowFeature fails once a content
        // view exists; this is why create calls setContentView afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Fluent builder: each setter stores its value and returns the same builder, and nothing is
     * built until create. Fields that are never set stay null.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomStyleDialog create() {
            final CustomStyleDialog dialog = new CustomStyleDialog(context);
            // 16 dp converted to pixels, e.g. 32 px at density 2.0. It is used for the outer
            // padding and for the space above and below the message.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            TextView titleView = new TextView(context);
            // The standard android ids let callers reach the title, message and buttons through
            // findViewById on the dialog.
            titleView.setId(android.R.id.title);
            titleView.setText(title);
            titleView.setTextSize(18);
            root.addView(titleView);
            TextView messageView = new TextView(context);
            messageView.setId(android.R.id.message);
            messageView.setText(message);
            messageView.setPadding(0, pad, 0, pad);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            // Buttons are packed at the end edge, and the negative button is added first, so it
            // sits before the positive one.
            buttons.setGravity(Gravity.END);
            addButton(dialog, buttons, android.R.id.button2, negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, android.R.id.button1, positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * A null label means the button was never set, so no view is added. A button with a null
         * listener is still shown but does nothing when clicked.
         */
        private void addButton(final CustomStyleDialog dialog, LinearLayout parent, int id, String text,
                final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setId(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passing the DialogInterface constant as which lets a single listener
                        // serve both buttons.
                        listener.onClick(dialog, which);
                    }
                }
            });
            parent.addView(button);
        }
    }
}
