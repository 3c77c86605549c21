/*
 * Lists emergency phone numbers. onCreateView binds the list, shows a progress dialog and requests
 * the numbers. On success each number becomes a row item sharing one click listener, and tapping a
 * row places a call. A reload reuses the existing AdapterGeneric; otherwise a new one is created.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.item.ItemPhoneNumber;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.manager.ErrorManager;
import com.zenrevel.e180.accordsalud.model.api.responses.PhoneNumber;
import com.utilities.adapter.AdapterGeneric;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EmergenciesFragment extends BaseFragment {
    @Bind(R.id.emergencies_lv_numbers)
    ListView mNumbersListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_emergency, container, false);
        ButterKnife.bind(this, fragmentView);

        getData();

        return fragmentView;
    }

    private void getData() {
        // The null title makes BaseFragment use the app name.
        showProgressDialog(null, getString(R.string.emergencies_downloading_numbers));

        DataManager.getPhoneNumbers(new Callback<List<PhoneNumber>>() {
            @Override
            public void success(List<PhoneNumber> phoneNumbers, Response response) {
                // The list is filled before the dialog is dismissed.
                loadData(phoneNumbers);
                dismissProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_emergencies));
            }
        });
    }

    /**
     * A null list yields an empty item list, which leaves the list view with no rows.
     */
    private void loadData(List<PhoneNumber> phoneNumbers) {
        List<Item> itemList = new ArrayList<>();

        if (phoneNumbers != null) {
            for (PhoneNumber phoneNumber : phoneNumbers) {
                ItemPhoneNumber item = new ItemPhoneNumber();
                item.setData(phoneNumber);
                // Every item gets the same listener, which tells rows apart only by the data
                // object passed to it.
                item.setOnClickOnItem(mOnClickOnPhoneNumber);
                itemList.add(item);
            }
        }

        // The instanceof test alone already excludes null. When an AdapterGeneric exists, its
        // items are replaced and it is notified instead of being rebuilt.
        if ((mNumbersListView.getAdapter() != null) && (mNumbersListView.getAdapter() instanceof AdapterGeneric)) {
            AdapterGeneric adapter = (AdapterGeneric) mNumbersListView.getAdapter();
            adapter.setItemsList(itemList);
            adapter.notifyDataSetChanged();
        } else {
            AdapterGeneric adapter = new AdapterGeneric(getActivity(), itemList);
            mNumbersListView.setAdapter(adapter);
        }
    }

    /**
     * Initialised when the fragment is constructed, so it exists before loadData first runs.
     */
    private OnItemClickListenerPlus mOnClickOnPhoneNumber = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object data) {
            if ((data != null) && (data instanceof PhoneNumber)) {
                // ACTION_CALL dials straight away without showing the dialer, which requires the
                // CALL_PHONE permission. For example, number 5551234 becomes "tel:5551234".
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + ((PhoneNumber)data).getNumber()));
                startActivity(intent);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarIcon(R.drawable.ic_logo_emergencies);
    }
}
