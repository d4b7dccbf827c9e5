/*
 * Bottom sheet that lists selected courses, each row showing a name and class hours with an
 * optional delete button. setData copies the given items into an internal list that backs the
 * inner adapter. Pressing delete removes that row from the list, refreshes the view, and then
 * reports the removed position and item to the callback. The close control only dismisses.
 */
package com.example.administrator.yiluxue.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;
import com.example.administrator.yiluxue.view.base.BaseDialog;

import java.util.ArrayList;

/**
 * 已选课程底部弹窗：课程名、学时，可逐条删除
 */
public class ClassListDialog extends BaseDialog.DialogBuilder<ClassListDialog> {

    /**
     * Owned copy of the caller's items; deletions change this list, not the list passed to
     * setData.
     */
    private final ArrayList<CheckClassListInfo.DataBean> data = new ArrayList<>();
    private final ClassAdapter adapter = new ClassAdapter();
    private boolean showDelete;
    private ClassListDialogCallback<CheckClassListInfo.DataBean> listener;

    public ClassListDialog(Context context) {
        super(context);
        // The layout must be set before the findViewById calls below; BOTTOM gravity also makes
        // the dialog full width.
        setContentView(R.layout.dialog_class_list);
        setGravity(Gravity.BOTTOM);
        ListView listView = findViewById(R.id.lv_class_list_items);
        listView.setAdapter(adapter);
        findViewById(R.id.tv_class_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ClassListDialog setData(ArrayList<CheckClassListInfo.DataBean> list) {
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
        return this;
    }

    public ClassListDialog setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        // Refreshing rebinds the visible rows, so delete buttons appear or hide at once.
        adapter.notifyDataSetChanged();
        return this;
    }

    public ClassListDialog setListener(ClassListDialogCallback<CheckClassListInfo.DataBean> listener) {
        this.listener = listener;
        return this;
    }

    private class ClassAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; every text, the visibility and the click
            // listener are set again below, so a recycled row never shows an earlier item.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_class_list_dialog, parent, false);
            }
            // The item is captured here so the callback still receives it after it has been
            // removed from the list.
            final CheckClassListInfo.DataBean item = data.get(position);
            TextView nameView = (TextView) convertView.findViewById(R.id.tv_class_list_item_name);
            TextView hoursView = (TextView) convertView.findViewById(R.id.tv_class_list_item_hours);
            TextView deleteView = (TextView) convertView.findViewById(R.id.tv_class_list_item_delete);
            nameView.setText(item.getS_courseName());
            hoursView.setText(item.getI_classesNum() + "学时");
            deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal happens before the callback: with items A, B and C, deleting B
                    // leaves A and C and reports position 1 with B. getView rebinds listeners on
                    // refresh, so the next delete uses current positions.
                    data.remove(position);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemDelete(getDialog(), position, item);
                    }
                }
            });
            return convertView;
        }
    }
}
