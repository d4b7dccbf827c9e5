/*
 * Shows download tasks in a list, one row per TaskList, with its name as the title and its author
 * after an expert label. Rows are inflated once, xUtils binds their views into a holder, and the
 * holder is stored in the tag. Recycled rows then only have their two texts replaced. The count,
 * item and id methods all read the same list.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.TaskList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

public class DownloadManagerAdapter1 extends BaseAdapter {
    private List<TaskList> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Takes the list before the context and keeps the list object itself, so changes made to it
     * show once the adapter is refreshed.
     */
    public DownloadManagerAdapter1(List<TaskList> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so the third row reports id 2 whichever task it holds.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TaskList taskList = mList.get(position);
        DownloadManagerItemHolder holder = null;
        // A view is inflated and injected only when none is recycled. A reused view brings its
        // holder back through getTag.
        if (view == null){
            view = mInflater.inflate(R.layout.item_activity_download, null);
            holder = new DownloadManagerItemHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        }else {
            holder = (DownloadManagerItemHolder) view.getTag();
        }

        // Name and author are read straight from the TaskList fields, and both are set on every
        // call so a reused row shows the current task.
        holder.tv_title.setText(taskList.name);
        holder.tv_name.setText("授课专家："+taskList.author);
        return view;
    }

    class DownloadManagerItemHolder{
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
    }
}
