/*
 * Six-digit PIN pad: inflates a layout with six boxes and digit keys, pins it to the bottom and
 * keeps the typed digits in a StringBuilder. Each digit key appends its digit and fills the next
 * box with a dot, and the delete key clears the last one. Reaching six digits calls the finish
 * listener, after which getStrPassword reads the digits. The cancel and forget views are exposed
 * for the caller to wire up.
 */
package com.example.administrator.yiluxue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.d.OnPasswordFinishListener;

/**
 * 六位支付密码输入框 + 数字键盘，输满 6 位时回调
 */
public class PasswordView extends RelativeLayout implements View.OnClickListener {

    /**
     * Index i is the box for the (i + 1)-th digit.
     */
    private static final int[] BOX_IDS = {R.id.pwd_view_box_1, R.id.pwd_view_box_2, R.id.pwd_view_box_3,
            R.id.pwd_view_box_4, R.id.pwd_view_box_5, R.id.pwd_view_box_6};
    /**
     * The constructor turns index i into the digit tag "i", so this list must stay in 0 to 9
     * order.
     */
    private static final int[] KEY_IDS = {R.id.pwd_view_key_0, R.id.pwd_view_key_1, R.id.pwd_view_key_2,
            R.id.pwd_view_key_3, R.id.pwd_view_key_4, R.id.pwd_view_key_5, R.id.pwd_view_key_6,
            R.id.pwd_view_key_7, R.id.pwd_view_key_8, R.id.pwd_view_key_9};

    private final TextView[] boxes = new TextView[BOX_IDS.length];
    /**
     * Holds one digit per filled box, at most six.
     */
    private final StringBuilder password = new StringBuilder();
    private final ImageView cancelImageView;
    private final TextView forgetTextView;
    private OnPasswordFinishListener onFinishInput;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching, so it can be added with bottom-aligned, full-width params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_password, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(view, params);
        for (int i = 0; i < BOX_IDS.length; i++) {
            boxes[i] = (TextView) view.findViewById(BOX_IDS[i]);
        }
        for (int i = 0; i < KEY_IDS.length; i++) {
            View key = view.findViewById(KEY_IDS[i]);
            // The tag carries the digit that onClick appends.
            key.setTag(String.valueOf(i));
            key.setOnClickListener(this);
        }
        view.findViewById(R.id.pwd_view_key_del).setOnClickListener(this);
        cancelImageView = (ImageView) view.findViewById(R.id.pwd_view_cancel);
        forgetTextView = (TextView) view.findViewById(R.id.pwd_view_forget);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pwd_view_key_del) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                // After the deletion, the length equals the index of the box that just lost its
                // digit.
                boxes[password.length()].setText("");
            }
            return;
        }
        // Digits after the sixth are ignored, so the listener fires once per full entry.
        if (password.length() >= BOX_IDS.length) {
            return;
        }
        password.append((String) v.getTag());
        // With five digits typed, a sixth fills boxes[5] and triggers the finish listener.
        boxes[password.length() - 1].setText("●");
        if (password.length() == BOX_IDS.length && onFinishInput != null) {
            onFinishInput.onPasswordFinish();
        }
    }

    /** 输满 6 位时回调 */
    public void setOnFinishInput(OnPasswordFinishListener listener) {
        this.onFinishInput = listener;
    }

    /** 输入的密码 */
    public String getStrPassword() {
        return password.toString();
    }

    public ImageView getCancelImageView() {
        return cancelImageView;
    }

    public TextView getForgetTextView() {
        return forgetTextView;
    }
}
