/*
 * Builds the launcher screen in code, with no layout file. The screen is a vertical list whose
 * adapter draws one row per caller from a fresh RecylerViewDataModel, and the list itself becomes
 * the whole content view.
 */
package com.syberio.funnycall.Activitys;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syberio.funnycall.Adapters.RecylerViewAdapters;
import com.syberio.funnycall.Model.RecylerViewDataModel;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecylerViewAdapters(this, new RecylerViewDataModel()));
        setContentView(recyclerView);
    }
}
