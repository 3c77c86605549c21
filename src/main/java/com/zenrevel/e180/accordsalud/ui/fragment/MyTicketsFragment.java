/*
 * Requests tickets from the server and shows them as a list, or shows a no-results image when none
 * come back or the request fails. onCreateView binds the views and calls loadList at once. The
 * callback builds ItemTicket rows numbered by their place in the server list and hands them to
 * loadData, which fills or refreshes an AdapterGeneric. A tapped row opens TicketDetailActivity
 * with the ticket and the response's getAFICODIGO value. onDestroyView unbinds, so answers that
 * arrive later find null views.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.item.ItemTicket;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.model.Ticket;
import com.zenrevel.e180.accordsalud.model.api.responses.TicketResponse;
import com.zenrevel.e180.accordsalud.ui.activity.TicketDetailActivity;
import com.utilities.adapter.AdapterGeneric;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyTicketsFragment extends BaseFragment {

    @Bind(R.id.my_tickets_list) ListView mListView;
    @Bind(R.id.tickets_iv_noresults) View mNoResultsImageView;
    /**
     * Set from the last answer that had tickets and sent with every detail intent. It stays null
     * until such an answer arrives.
     */
    private String mCodAfil;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarIcon(R.drawable.ic_logo_mytickets);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.activity_my_tickets, container, false);
        ButterKnife.bind(this, fragmentView);
        loadList();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Solicita la lista al server y la muestra
     */
    private void loadList() {
        // Must run after ButterKnife.bind because it touches both views without a null check. It
        // also closes any dialog still open before the new one appears.
        hideErrorAndShowList();
        showProgressDialog(null, getString(R.string.api_tickets_loading));
        DataManager.getTickets(getActivity(), new Callback<TicketResponse>() {
            @Override
            public void success(TicketResponse ticketResponse, Response response) {
                // A null response, a null list and an empty list all show the no-results image.
                if(ticketResponse == null || ticketResponse.getTicketList() == null || ticketResponse.getTicketList().isEmpty() || !(ticketResponse.getTicketList().size()>0)){
                    hideListAndShowError();
                }
                else if(ticketResponse.getTicketList().size() == 1 && ticketResponse.getTicketList().get(0) == null)
                    hideListAndShowError();
                else{
                    mCodAfil = ticketResponse.getAFICODIGO();
                    List<Item> itemList = new ArrayList<>();
                    ItemTicket item;
                    // i counts every entry, null or not, so each ticket keeps its index in the
                    // server list. For example, [A, null, B] gives A position 0 and B position 2.
                    Integer i = 0;
                    for (Ticket ticket : ticketResponse.getTicketList()) {
                        if (ticket == null)
                            i++;
                        else {
                            ticket.setPosition(i);
                            item = new ItemTicket();
                            item.setData(ticket);
                            item.setOnClickOnTicket(onClickOnTicket);
                            itemList.add(item);
                            i++;
                        }
                    }
                    loadData(itemList);
                    dismissProgressDialog();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                hideListAndShowError();
            }
        });
    }
    private OnItemClickListenerPlus onClickOnTicket = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object data) {
            // The cast holds because loadList attaches this listener only to rows built from a
            // Ticket.
            Ticket ticketSelected= (Ticket) data;
            Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
            intent.putExtra(TicketDetailActivity.ARG_TICKET, ticketSelected);
            intent.putExtra(TicketDetailActivity.ARG_AFI_COD, mCodAfil);
            startActivity(intent);
        }
    };

    /**
     * Both view toggles also dismiss the progress dialog, so every response path ends with it
     * closed. A late answer finds no views once the view is gone.
     */
    private void hideListAndShowError() {
        dismissProgressDialog();
        if (mListView == null)
            return;
        mListView.setVisibility(View.GONE);
        mNoResultsImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike hideListAndShowError, this has no null check, so it may only run while the views are
     * bound.
     */
    private void hideErrorAndShowList() {
        dismissProgressDialog();
        mListView.setVisibility(View.VISIBLE);
        mNoResultsImageView.setVisibility(View.GONE);
    }

    private void loadData(List<Item> itemList) {
        if (mListView == null)
            return;

        // An existing AdapterGeneric gets the new items in place, and otherwise the first load
        // installs a new adapter.
        if(mListView.getAdapter() != null && mListView.getAdapter() instanceof AdapterGeneric){
            AdapterGeneric mAdapter = (AdapterGeneric) mListView.getAdapter();
            mAdapter.setItemsList(itemList);
            mAdapter.notifyDataSetChanged();
        }else{
            AdapterGeneric mAdapter = new AdapterGeneric(getActivity(), itemList);
            mListView.setAdapter(mAdapter);
        }
    }
}
