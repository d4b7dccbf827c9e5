/*
 * Abstract list adapter whose only override forwards observer unregistration unchanged to
 * BaseAdapter.
 */
package com.example.administrator.yiluxue;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class MyAdapter extends BaseAdapter {
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }
}
