/*
 * Lists the GK slide shows or infographics named by the "Replica" extra. The matching JSON list of
 * SlideShowBean is parsed from preferences and the screen gets a sentence-case title. setContent
 * then hands the list to a ReplicaListAdapter in a vertical RecyclerView, together with the Color
 * and SUBJECT extras and the type.
 */
package com.raldebex.iseries1.ui.replica;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.iseries1.BaseActivity;
import com.raldebex.iseries1.R;
import com.raldebex.iseries1.adapter.replica.ReplicaListAdapter;
import com.raldebex.iseries1.bean.SlideShowBean;
import com.raldebex.iseries1.helper.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ReplicaListActivity extends BaseActivity {

    private List<SlideShowBean> REPLICA_BEAN_LIST = new ArrayList<SlideShowBean>();
    private String mReplicaType;
    private RecyclerView mRecyclerView;
    private ReplicaListAdapter mReplicaListAdapter;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception here is printed and swallowed. If it is thrown before setContent, the
        // screen is left without its layout.
        try {
            super.onCreate(savedInstanceState);
            REPLICA_BEAN_LIST.clear();

            Gson gson = new Gson();
            mReplicaType = getIntent().getExtras().get("Replica").toString();
            // Only the plural strings are matched here. Any other type leaves the cleared, empty
            // list in place, so the adapter shows nothing.
            if (mReplicaType.equals(getResources().getString(R.string.slide_shows))) {
                REPLICA_BEAN_LIST = gson.fromJson(PreferencesHelper.getGkSlideShowList(this),
                        new TypeToken<List<SlideShowBean>>() {
                        }.getType());
                setActionBar(ReplicaListActivity.this, getString(R.string.slide_shows).substring(0, 1) + getString(R.string.slide_shows).substring(1).toLowerCase());
            }

            if (mReplicaType.equals(getResources().getString(R.string.infographics))) {
                REPLICA_BEAN_LIST = gson.fromJson(PreferencesHelper.getGkInfographicListList(this),
                        new TypeToken<List<SlideShowBean>>() {
                        }.getType());
                setActionBar(ReplicaListActivity.this, getString(R.string.infographics).substring(0, 1) + getString(R.string.infographics).substring(1).toLowerCase());
            }
            setContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContent() {
        setContentView(R.layout.exercise_list_screen);

        mRecyclerView = (RecyclerView) findViewById(R.id.lvExercise);
        // This tells RecyclerView that its own size does not change with adapter content, which
        // lets it skip relayout on item changes.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // getInt("Color") yields 0 when the extra is absent. SUBJECT and the type go to the
        // adapter unchanged.
        mReplicaListAdapter = new ReplicaListAdapter(getIntent().getExtras().getInt("Color"),REPLICA_BEAN_LIST,getIntent().getExtras().getString("SUBJECT"),this,mReplicaType);
        mRecyclerView.setAdapter(mReplicaListAdapter);
    }
}
