/*
 * Lists the Book entries found for the user's document number and shows their count in a toolbar
 * indicator. Views are looked up with findViewById in onCreateView. Each onStart calls
 * getBookList, which switches between the list and a no-results text and records bookSize.
 * onResume and onPause show and hide the indicator using the last bookSize. Tapping a book opens
 * BookMapActivity with that book, a from-my-book flag and the count.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.item.ItemBookResult;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.Book;
import com.zenrevel.e180.accordsalud.ui.activity.BookMapActivity;
import com.zenrevel.e180.accordsalud.utils.Constant;
import com.utilities.adapter.AdapterGeneric;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyBookFragment extends BaseFragment {

    private ListView mListView;
    TextView tvNoResults;
    /**
     * Count from the last successful answer, or 0 after an empty one. onResume reads it for the
     * indicator, and the click listener passes it on.
     */
    private int bookSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_my_book, container, false);
        ButterKnife.bind(this, fragmentView);
        mListView = (ListView) fragmentView.findViewById(R.id.my_book_lv_books);
        tvNoResults = (TextView) fragmentView.findViewById(R.id.book_tv_noresults);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarIcon(R.drawable.ic_logo_mybook);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the request is made in onStart rather than onCreateView, the list reloads each
        // time the fragment starts again, for example after returning from BookMapActivity.
        getBookList();
    }

    private void getBookList() {
        showProgressDialog(null, getString(R.string.mybook_searching_books));
        // The list is shown while the request runs, so a no-results text left from an earlier
        // empty answer does not linger.
        showNoResultsText(false);
        // Drops the first two characters of the stored document number, so a ten-character value
        // is sent as its last eight. The value must have at least two characters for substring(2).
        String documentNumber = UserManager.getInstance(getActivity()).getUser().getDocNumber().substring(2);
        DataManager.getMyBook(getActivity(), documentNumber, new Callback<List<Book>>() {
            @Override
            public void success(List<Book> books, Response response) {
                dismissProgressDialog();
                // A null list and an empty list are treated the same: the count becomes 0 and 0
                // goes to the indicator.
                if (books == null || books.isEmpty()) {
                    showNoResultsText(true);
                    bookSize = 0;
                    setToolbarIndicatorVisible(0);
                } else {
                    showNoResultsText(false);
                    loadList(books);
                    // The count is stored only after the list is loaded, and it matches the number
                    // of rows built.
                    bookSize = books.size();
                    setToolbarIndicatorVisible(bookSize);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure looks like an empty result and sends 0 to the indicator, but bookSize
                // keeps its earlier value, which onResume will show again.
                dismissProgressDialog();
                showNoResultsText(true);
                setToolbarIndicatorVisible(0);
            }
        });
    }

    /**
     * Listener del click sobre un libro de la lista
     */
    private OnItemClickListenerPlus onClickOnBookResult = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object data) {
            Intent intent = new Intent(getActivity(), BookMapActivity.class);
            // When the data is not a Book, the intent still starts, but without any extras.
            if (data != null && data instanceof Book) {
                Book book = (Book) data;
                Bundle bundle = new Bundle();
                bundle.putSerializable(BookMapActivity.ARG_BOOK_OBJECT, book);
                bundle.putBoolean(BookMapActivity.ARG_IS_FROM_MY_BOOK, true);
                bundle.putInt(Constant.ARG_MY_BOOK_SIZE, bookSize);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    };

    /**
     * Carga la lista de cartillas en la pantalla
     * @param books
     */
    private void loadList(List<Book> books) {
        List<Item> itemList = new ArrayList<>();
        ItemBookResult item;
        for(Book b:books) {
            item = new ItemBookResult();
            item.setData(b);
            item.setOnClickOnBookResult(onClickOnBookResult);
            itemList.add(item);
        }

        // An existing AdapterGeneric gets the new items in place, and otherwise a new adapter is
        // installed.
        if (mListView.getAdapter() != null && mListView.getAdapter() instanceof AdapterGeneric) {
            AdapterGeneric mAdapter = (AdapterGeneric) mListView.getAdapter();
            mAdapter.setItemsList(itemList);
            mAdapter.notifyDataSetChanged();
        } else {
            AdapterGeneric mAdapter = new AdapterGeneric(getActivity(), itemList);
            mListView.setAdapter(mAdapter);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideToolbarIndicator();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Since onStart runs before onResume, this first shows the count from the previous request
        // until the new answer updates it.
        setToolbarIndicatorVisible(bookSize);
    }

    /**
     * Keeps exactly one of the list and the no-results text visible.
     */
    private void showNoResultsText(boolean show){
        if (show){
            mListView.setVisibility(View.GONE);
            tvNoResults.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            tvNoResults.setVisibility(View.GONE);
        }
    }
}
