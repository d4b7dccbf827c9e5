/*
 * Builds a focusable popup that holds a search box, a search button and a list of strings, and
 * shows or hides it over an anchor view. The constructor copies the caller's strings, inflates the
 * layout and creates the PopupWindow, then binds an ArrayAdapter to the list. Taps on list items
 * go straight to the caller's listener. Call show and dismiss only after construction.
 */
package com.example.administrator.yiluxue.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.administrator.yiluxue.R;

import java.util.ArrayList;

public class SearchPopupWindow {

    private ArrayList<String> items;
    public PopupWindow popupWindow;
    private ListView listView;
    private Activity activity;
    private View contentView;
    private View anchorView;
    private ArrayAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener searchClickListener;
    private Button searchButton;
    private int width, height, gravity;

    public SearchPopupWindow(final AdapterView.OnItemClickListener itemClickListener,
                             int width, int height,
                             View anchorView, int gravity,
                             Activity activity, ArrayList<String> items) {
        this.itemClickListener = itemClickListener;
        // The size fields must be set before initView runs, because the PopupWindow takes its size
        // when it is created.
        this.height = height;
        this.width = width;
        this.anchorView = anchorView;
        this.gravity = gravity;
        this.activity = activity;
        // Copies the given list so later changes to the caller's list do not reach the adapter. A
        // null list throws here.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        // initView must run first, because initAdapter binds to the listView that initView finds.
        initView();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ArrayAdapter<String>(activity, R.layout.item_pop_list, items);
        listView.setAdapter(adapter);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.item_pop, null);
        EditText editText = (EditText) contentView.findViewById(R.id.et_unit);
        searchButton = (Button) contentView.findViewById(R.id.img_search);
        listView = (ListView) contentView.findViewById(R.id.listview);
        LinearLayout searchLayout = (LinearLayout) contentView.findViewById(R.id.search_layout);
        // The true argument makes the popup focusable, so the search field can take keyboard
        // input.
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(contentView);
        listView.setOnItemClickListener(itemClickListener);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the search button do nothing until searchClickListener holds a listener.
                if (searchClickListener != null) {
                    searchClickListener.onClick(v);
                }
            }
        });
    }



    public void show() {
        // Places the popup by gravity within the anchor's window, with no x or y offset.
        popupWindow.showAtLocation(anchorView, gravity, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
