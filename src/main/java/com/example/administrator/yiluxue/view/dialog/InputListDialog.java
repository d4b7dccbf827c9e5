/*
 * Picker dialog that lists named entries, with an optional free-text row. setData keeps the
 * entries and feeds their names to a string adapter in the same order, so a clicked row's position
 * indexes straight back into the entries. Item clicks and cancel always close the dialog before
 * notifying the listener. The input confirm button closes it only when auto-dismiss is on. Closing
 * can first hide the soft keyboard.
 */
package com.example.administrator.yiluxue.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.MenuItemEntity;
import com.example.administrator.yiluxue.view.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位/单位性质选择对话框（AndroidProject MenuDialog + 一行输入框）
 */
public class InputListDialog extends BaseDialog.DialogBuilder<InputListDialog>
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final TextView titleView;
    private final View inputLayout;
    private final EditText inputView;
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter's strings: index i here matches row i in the list.
     */
    private final List<MenuItemEntity> data = new ArrayList<>();
    private OnItemSelectListener<MenuItemEntity> listener;
    private boolean autoDismiss = true;
    private boolean hideSoftInput;

    public InputListDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_input_list);
        titleView = findViewById(R.id.tv_input_list_title);
        inputLayout = findViewById(R.id.layout_input_list_input);
        inputView = findViewById(R.id.et_input_list_input);
        listView = findViewById(R.id.lv_input_list_items);
        // Backed by a fresh list, so setData can clear and refill it without touching caller data.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.tv_input_list_input_confirm).setOnClickListener(this);
        findViewById(R.id.tv_input_list_cancel).setOnClickListener(this);
    }

    /** 标题，为空时隐藏 */
    public InputListDialog setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** 是否显示手动输入行 */
    public InputListDialog setShowInput(boolean show) {
        inputLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public InputListDialog setInputHint(String hint) {
        inputView.setHint(hint);
        return this;
    }

    /**
     * Replaces all entries; a second call discards the earlier ones rather than appending to them.
     */
    public InputListDialog setData(List<? extends MenuItemEntity> list) {
        data.clear();
        data.addAll(list);
        adapter.clear();
        // ArrayAdapter.add notifies the list view by default, so the list refreshes as the names
        // are added.
        for (MenuItemEntity item : data) {
            adapter.add(item.getName());
        }
        return this;
    }

    /** 输入确定后是否自动关闭（为 false 时由调用方校验后自行 dismiss） */
    public InputListDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public InputListDialog setScrollBarVisible(boolean visible) {
        listView.setVerticalScrollBarEnabled(visible);
        return this;
    }

    /** 关闭时是否收起软键盘 */
    public InputListDialog setHideSoftInput(boolean hide) {
        this.hideSoftInput = hide;
        return this;
    }

    public InputListDialog setListener(OnItemSelectListener<MenuItemEntity> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the callback, which receives the row position and the matching
        // entry.
        close();
        if (listener != null) {
            listener.onSelected(getDialog(), position, data.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_input_list_input_confirm) {
            // With auto-dismiss off, the dialog stays open so the caller can reject the text and
            // dismiss the dialog itself.
            if (autoDismiss) {
                close();
            }
            if (listener != null) {
                // The typed text is passed trimmed and possibly empty, with a position one past
                // the last entry: for 3 entries onInput receives 3, which no list row uses.
                listener.onInput(getDialog(), data.size(), inputView.getText().toString().trim());
            }
        } else if (v.getId() == R.id.tv_input_list_cancel) {
            close();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }

    private void close() {
        if (hideSoftInput) {
            // The keyboard is hidden before dismiss runs, while the input field's window token is
            // still valid.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        dismiss();
    }
}
