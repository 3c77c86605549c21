/*
 * Shows a list of ten book-result rows, built in loadList when initUi runs, each wired to one
 * shared listener that starts the booking screen; the toolbar back button takes the same path as
 * the system Back key.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.item.ItemBookResult;
import com.utilities.adapter.AdapterGeneric;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists nearness results. Every row opens BookNearnessActivity when clicked.
 */
public class NearnessReultsActivity extends BaseActivity {

    @Bind(R.id.nearness_results_list)
    ListView mListView;

    private MapFragment mMapFragment;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_nearness_results;
    }

    @Override
    protected void initUi() {
        setToolbarIcon(R.drawable.ic_logo_nearness);
        loadList();
    }

    /**
     * Each row is a new ItemBookResult with nothing set but its click listener, so the list always
     * shows exactly ten rows.
     */
    private void loadList() {
        List<Item> itemList = new ArrayList<Item>();

        for(int i=0; i<10; i++) {
            Item item = new ItemBookResult();
            ((ItemBookResult)item).setOnClickOnBookResult(onClickOnBookResult);
            itemList.add(item);
        }

        // When the list already holds an AdapterGeneric, its items are swapped and it is told to
        // redraw, keeping the same adapter instance; only the first load creates a new adapter.
        if(mListView.getAdapter()!=null && mListView.getAdapter()instanceof AdapterGeneric) {
            AdapterGeneric adapter = (AdapterGeneric) mListView.getAdapter();
            adapter.setItemsList(itemList);
            adapter.notifyDataSetChanged();
        } else {
            AdapterGeneric adapter = new AdapterGeneric(this, itemList);
            mListView.setAdapter(adapter);
        }
    }

    /*-----------------------------------------------------------------------------------------------------------------------
    * Events
    *----------------------------------------------------------------------------------------------------------------------*/

    @OnClick(R.id.nearness_results_btn_back)
    public void onClickOnBack(){
        // Delegates to onBackPressed, so the toolbar button and the system Back key behave the
        // same.
        onBackPressed();
    }

    /*-----------------------------------------------------------------------------------------------------------------------
    * OnClicks
    *----------------------------------------------------------------------------------------------------------------------*/

    private OnItemClickListenerPlus onClickOnBookResult = new OnItemClickListenerPlus() {
        // The clicked view and item are not read, so the intent carries no extras identifying
        // which row was tapped.
        @Override
        public void onClick(View v, Object item) {
            Intent in = new Intent(NearnessReultsActivity.this, BookNearnessActivity.class);
            startActivity(in);
        }
    };

    private void addMarkerToMap(long lat, long lon, String name) {
        mMapFragment.getMap().addMarker(
                new MarkerOptions()
                        .position(new LatLng(lat, lon))
                        .title( name));
    }
}
