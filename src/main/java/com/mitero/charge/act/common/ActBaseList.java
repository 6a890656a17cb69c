package com.mitero.charge.act.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitero.charge.R;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;

import java.util.List;

import org.json.JSONObject;

/**
 * A list screen (act_base_list): a header titled with the page name and a back button, and rows of
 * text that rowsListener() fills from an answer.
 */
public abstract class ActBaseList extends ActBase {
    protected HeadCustomeView headview;
    protected ListView listView;

    @Override
    protected void create(Bundle savedInstanceState) {
        // Subclasses call super.create first, so headview and listView are set before they use
        // them.
        setContentView(R.layout.act_base_list);
        headview = findViewById(R.id.headview);
        listView = findViewById(R.id.lv_list);
        headview.setTitle(getPageName());
        headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the rows that rows() makes of the answer, or 加载失败 with the reason.
     */
    protected BasicHttpListener rowsListener() {
        return new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A new adapter replaces the old rows on every answer.
                    listView.setAdapter(new ArrayAdapter<>(ActBaseList.this, android.R.layout.simple_list_item_1, rows(response)));
                } catch (Exception e) {
                    // An exception from rows() is reported here with status 0 and its message, so
                    // it also shows as 加载失败.
                    onFailure(0, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // The message is appended with no separator, and a null message reads as "null".
                XMessage.alert(ActBaseList.this, "加载失败" + errorMessage);
            }
        };
    }

    /**
     * Returns the row texts in display order. Throwing shows the failure alert instead.
     */
    protected abstract List<String> rows(JSONObject response) throws Exception;
}
