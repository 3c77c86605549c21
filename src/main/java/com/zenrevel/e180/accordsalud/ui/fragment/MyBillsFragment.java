/*
 * Fetches bills from the server and shows them as a list in which each row opens a detail screen.
 * onCreateView inflates the layout, binds mListView and starts loadList right away. The callback
 * wraps each Bill in an ItemBill that shares one click listener, then hands the items to loadData,
 * which fills or refreshes an AdapterGeneric. An empty answer shows an alert, and a failure goes
 * to ErrorManager. onDestroyView unbinds the views, so mListView is null for any answer that
 * arrives later.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.item.ItemBill;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.manager.ErrorManager;
import com.zenrevel.e180.accordsalud.model.Bill;
import com.zenrevel.e180.accordsalud.model.api.responses.BillResponse;
import com.zenrevel.e180.accordsalud.ui.activity.BillDetailActivity;
import com.utilities.adapter.AdapterGeneric;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyBillsFragment extends BaseFragment {

    @Bind(R.id.my_bills_list) ListView mListView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarIcon(R.drawable.ic_logo_mybills);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.activity_my_bills, container, false);
        ButterKnife.bind(this, fragmentView);
        // This runs on every view creation, so coming back to a rebuilt view requests the bills
        // again.
        loadList();
        return fragmentView;
    }

    /**
     * Solicita la lista al server y la muestra
     */
    private void loadList() {

        showProgressDialog(null, getString(R.string.api_bills_loading));
        DataManager.getBills(getActivity(), new Callback<BillResponse>() {
            @Override
            public void success(BillResponse billResponse, Response response) {

                // A null response, a null bill list and an empty list all take the same no-results
                // path with the alert.
                if(billResponse!=null && billResponse.getBills()!=null && !billResponse.getBills().isEmpty()){
                    List<Item> itemList = new ArrayList<>();
                    ItemBill item;
                    for(Bill bill:billResponse.getBills()) {
                        item = new ItemBill();
                        item.setData(bill);
                        // Every item shares the single onClickOnBill listener, which later
                        // receives the row's Bill as its data.
                        item.setOnClickOnBill(onClickOnBill);
                        itemList.add(item);
                    }

                    loadData(itemList);
                    dismissProgressDialog();
                }else{
                    dismissProgressDialog();
                    showAlert(null, getString(R.string.search_no_results));
                }

            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                ErrorManager.handleError(getActivity(),error, getString(R.string.error_api_bills));
            }
        });
    }
    /**
     * Casts the data to Bill without checking; this holds because loadList only builds rows with
     * Bill data.
     */
    private OnItemClickListenerPlus onClickOnBill = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object data) {
            Intent intent = new Intent(getActivity(), BillDetailActivity.class);
            intent.putExtra(BillDetailActivity.ARG_BILL, (Bill) data);
            startActivity(intent);
        }
    };

    private void loadData(List<Item> itemList) {
        // A late answer finds no list once the view is gone.
        if (mListView == null)
            return;

        // Reusing an existing AdapterGeneric swaps the items in place on a refresh. The first load
        // has no adapter yet and installs a new one.
        if(mListView.getAdapter() != null && mListView.getAdapter() instanceof AdapterGeneric){
            AdapterGeneric mAdapter = (AdapterGeneric) mListView.getAdapter();
            mAdapter.setItemsList(itemList);
            mAdapter.notifyDataSetChanged();
        }else{
            AdapterGeneric mAdapter = new AdapterGeneric(getActivity(), itemList);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mListView to null, which is the state the guard in loadData checks for.
        ButterKnife.unbind(this);
    }
}
