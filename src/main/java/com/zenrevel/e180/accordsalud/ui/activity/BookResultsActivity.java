/*
 * Shows a list of books ordered by distance from the user's current position, and a tap on a row
 * opens a map screen for that book. onCreate picks the source of books in a fixed order: first the
 * list held in SingletonBookNearnessList, then a list passed under ARG_RESULTS, then a server
 * search on ARG_QUERY when ARG_SEARCH is true. When distances are requested and no position is
 * stored yet, a GPS lookup runs first and the list is loaded from its callback. Every source ends
 * in loadList, which measures, sorts, optionally trims and hands the rows to the list adapter.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.item.ItemBookResult;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.manager.ErrorManager;
import com.zenrevel.e180.accordsalud.manager.ManagerGPS;
import com.zenrevel.e180.accordsalud.manager.SingletonBookNearnessList;
import com.zenrevel.e180.accordsalud.manager.SingletonCurrentPosition;
import com.zenrevel.e180.accordsalud.model.Book;
import com.zenrevel.e180.accordsalud.utils.ListenerMap;
import com.utilities.adapter.AdapterGeneric;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class is the view that show the books.
 */
public class BookResultsActivity extends BaseActivity {


    /**
     * Filled by BookResultsActivity$$ViewBinder. loadList reads and sets its adapter, so it must
     * be bound before any list is loaded.
     */
    @Bind(R.id.book_results_list)
    ListView mListView;
    public static final String ARG_RESULTS = "arg_results";
    public static final String ARG_SEARCH = "arg_search";
    public static final String ARG_QUERY = "arg_query";
    /**
     * When true, loadList keeps only the 20 nearest entries of the sorted list.
     */
    public static final String ARG_SHOW_NEARBY = "arg_show_cercanos";
    /**
     * When true, the rows show distances, a GPS position is sought if none is stored, and initUi
     * picks the nearness toolbar icon.
     */
    public static final String ARG_SHOW_DISTANCE = "arg_show_distance";
    private boolean showNearby = false;
    private boolean showDistance = false;
    private boolean mIsNeededToSearch = false;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_book_results;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        // Both flags default to false when the extras lack them.
        showNearby = bundle.getBoolean(ARG_SHOW_NEARBY, false);
        showDistance = bundle.getBoolean(ARG_SHOW_DISTANCE, false);
        // Three branches reach the same choice of source. Only the first waits for a location,
        // because loadList computes distances from SingletonCurrentPosition; with no position,
        // every book would go to the distance-0 tail.
        if(showDistance) {
            if(SingletonCurrentPosition.getInstance().getLocation() == null) {
                showProgressDialog("Buscando ubicación actual");
                ManagerGPS gps = new ManagerGPS(this, new ListenerMap() {
                    @Override
                    public void onError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onLocationGPS(Location loc) {
                        // loc itself is not used here; loadList reads the position from
                        // SingletonCurrentPosition.
                        dismissProgressDialog();
                        // A shared nearness list takes priority over anything passed in the
                        // intent.
                        if(SingletonBookNearnessList.getInstance().getBooks() != null) {
                            loadList(SingletonBookNearnessList.getInstance().getBooks());
                        } else {
                            // An intent list is shown as is, with no network call. Otherwise a
                            // search runs only when ARG_SEARCH is true and ARG_QUERY is non-empty.
                            // With neither, the list stays empty.
                            if (bundle.get(BookResultsActivity.ARG_RESULTS) != null && bundle.get(BookResultsActivity.ARG_RESULTS) instanceof List<?>) {
                                //false search
                                loadList((List<Book>) bundle.get(BookResultsActivity.ARG_RESULTS));
                            } else if (bundle.get(BookResultsActivity.ARG_SEARCH) != null && bundle.getBoolean(BookResultsActivity.ARG_SEARCH) && !bundle.getString(ARG_QUERY).isEmpty()) {
                                //Search
                                search(bundle.getString(ARG_QUERY));
                            }
                        }
                    }
                });
                // Starts the lookup. The progress dialog shown above stays open until one of the
                // two callbacks dismisses it.
                gps.initSearch();

            } else {
                // A stored position lets the list load at once, with distances computed.
                if(SingletonBookNearnessList.getInstance().getBooks() != null) {
                    loadList(SingletonBookNearnessList.getInstance().getBooks());
                } else {
                    if (bundle.get(BookResultsActivity.ARG_RESULTS) != null && bundle.get(BookResultsActivity.ARG_RESULTS) instanceof List<?>) {
                        //false search
                        loadList((List<Book>) bundle.get(BookResultsActivity.ARG_RESULTS));
                    } else if (bundle.get(BookResultsActivity.ARG_SEARCH) != null && bundle.getBoolean(BookResultsActivity.ARG_SEARCH) && !bundle.getString(ARG_QUERY).isEmpty()) {
                        //Search
                        search(bundle.getString(ARG_QUERY));
                    }
                }
            }
        } else {
                // Without distances the same source order applies. If a current position is
                // stored, loadList still uses it to order the rows; only the distance text is
                // hidden.
                if(SingletonBookNearnessList.getInstance().getBooks() != null) {
                    loadList(SingletonBookNearnessList.getInstance().getBooks());
                } else {
                    if (bundle.get(BookResultsActivity.ARG_RESULTS) != null && bundle.get(BookResultsActivity.ARG_RESULTS) instanceof List<?>) {
                        //false search
                        loadList((List<Book>) bundle.get(BookResultsActivity.ARG_RESULTS));
                    } else if (bundle.get(BookResultsActivity.ARG_SEARCH) != null && bundle.getBoolean(BookResultsActivity.ARG_SEARCH) && !bundle.getString(ARG_QUERY).isEmpty()) {
                        //Search
                        search(bundle.getString(ARG_QUERY));
                    }
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list so the next opening falls back to the intent arguments instead of
        // showing these books again. A recreation, as on rotation, keeps it for the new instance.
        if (!isChangingConfigurations())
            SingletonBookNearnessList.getInstance().setBooks(null);
    }

    /**
     * Method that execute the search if the activity required search and wasn't search
     * before.
     * @param query query sended to server.
     */
    private void search(String query) {
        // Obtain query from the argument and make the call.
        showProgressDialog(null, getString(R.string.book_searching_book));

        // Both callbacks close the progress dialog first. A non-empty result goes through
        // loadList. An empty one only shows the no-results alert, leaving any earlier rows in
        // place. A failure goes to ErrorManager with the books-error text.
        DataManager.getQuickSearch(this, query, new Callback<List<Book>>() {
            @Override
            public void success(List<Book> result, Response response) {
                dismissProgressDialog();
                // If haven't results show error message.
                if (!result.isEmpty()) {
                    BookResultsActivity.this.loadList(result);
                } else {
                    // Alert that haven't books identified by query param.
                    BookResultsActivity.this.showAlert(
                            BookResultsActivity.this,
                            null,
                            BookResultsActivity.this.getString(R.string.search_no_results));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                ErrorManager.handleError(BookResultsActivity.this, error, getString(R.string.error_api_books));
            }
        });
    }

    @Override
    protected void initUi() {
        final Intent intent = getIntent();
        // Reads ARG_SHOW_DISTANCE from the intent again instead of using the field, so the icon
        // does not depend on whether onCreate has already set showDistance.
        showDistance = intent.getExtras().getBoolean(ARG_SHOW_DISTANCE, false);
        if(showDistance) {
            setToolbarIcon(R.drawable.ic_logo_nearness);
        } else {
            setToolbarIcon(R.drawable.ic_logo_book);
        }
    }


    /**
     * When a book are selected, open Map Activity
     */
    private OnItemClickListenerPlus onClickOnBookResult = new OnItemClickListenerPlus() {
        // A Book object is passed to BookMapActivity under ARG_BOOK_OBJECT. For any other object
        // the map screen still opens, only without that extra.
        @Override
        public void onClick(View v, Object object) {
            // Open the next screen, and pass the object who contain the data.
            Intent intent = new Intent(BookResultsActivity.this, BookMapActivity.class);
            if (object != null && object instanceof Book) {
                Book book = (Book) object;
                Bundle bundle = new Bundle();
                bundle.putSerializable(BookMapActivity.ARG_BOOK_OBJECT, book);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    };

    /**
     * Load the given books into the list, sorted by distance to the current location.
     *
     * @param resultsList books to show
     */
    private void loadList(List<Book> resultsList) {

        // Books with usable coordinates go here and are sorted by ascending distance. The rest
        // collect in sortedZeroList and are appended afterwards, unsorted and in input order.
        List<Book> sortedList = new ArrayList<Book>();
        //Don't have latitude and longitud are pushed to bottom
        List<Book> sortedZeroList = new ArrayList<Book>();
        Location currentLocation = SingletonCurrentPosition.getInstance().getLocation();
        int i;
        //Calculate the distance by Book.

        //Calculate the distance from actual location to the location of a result.
        for(i = 0; i < resultsList.size(); i++)  {
            // A book is measured only when its coordinate text is present, non-empty and not the
            // literal "null", and a current position exists. Otherwise it gets distance 0 and goes
            // to the tail list.
            if(resultsList.get(i).getLatitudeAndLongitude() != null &&
                    !resultsList.get(i).getLatitudeAndLongitude().isEmpty() && !resultsList.get(i).getLatitudeAndLongitude()
                    .equalsIgnoreCase("null") && currentLocation != null){
                // The text is read as "(lat, lon)". For "(19.43, -99.13)" the split gives "(19.43"
                // and " -99.13)". The first part loses its leading character to give 19.43; the
                // second, once trimmed, loses its last character to give -99.13.
                String [] splited = resultsList.get(i).getLatitudeAndLongitude().split(",");
                double lat = Double.valueOf(splited[0].substring(1));
                double lon = Double.valueOf(splited[1].trim().substring(0, splited[1].trim().length() - 1));
                Location locationA = new Location("locationA");
                locationA.setLatitude(lat);
                locationA.setLongitude(lon);
                // distanceTo returns metres, so metres are the unit stored by setDistance and
                // compared in the sort below.
                double distance = currentLocation.distanceTo(locationA);
                resultsList.get(i).setDistance(distance);
                sortedList.add(resultsList.get(i));
            } else {
                // The distance is set explicitly, so a value left on the same Book object by an
                // earlier load does not survive.
                resultsList.get(i).setDistance(0);
                sortedZeroList.add(resultsList.get(i));
            }
        }

        //Order by result shorter that sort by largest
        Collections.sort(sortedList, new Comparator<Book>() {
            @Override
            public int compare(Book book1, Book book2) {
                return Double.compare(book1.getDistance(), book2.getDistance());
            }
        });

        //Merge list
        for(Book b: sortedZeroList) {
            sortedList.add(b);
        }
        List<Item> listItems = new ArrayList<Item>();
        // Every book becomes a row, and all rows share the same click listener and distance flag.
        if(!showNearby) {
            for (Book b : sortedList) {
                ItemBookResult item = new ItemBookResult();
                item.setData(b);
                item.setOnClickOnBookResult(onClickOnBookResult);
                item.setShowDistance(showDistance);
                listItems.add(item);
            }
        } else {
            // The nearby view is capped at 20 rows: 35 books give the first 20 after sorting,
            // while 12 books give all 12. Books without coordinates sit at the end, so they are
            // the first to be dropped.
            Integer listSize = 20;
            if(sortedList.size() < 20) listSize = sortedList.size();
            for (i = 0; i < listSize; i++ ) {
                if(sortedList.get(i) != null) {
                    ItemBookResult item = new ItemBookResult();
                    item.setData(sortedList.get(i));
                    item.setOnClickOnBookResult(onClickOnBookResult);
                    item.setShowDistance(showDistance);
                    listItems.add(item);
                }
            }
        }

        // An existing AdapterGeneric is refilled and notified instead of replaced, so later loads
        // keep the same adapter. Only the first load creates one.
        if (mListView.getAdapter() != null && mListView.getAdapter() instanceof AdapterGeneric) {
            AdapterGeneric adapter = (AdapterGeneric) mListView.getAdapter();
            adapter.setItemsList(listItems);
            adapter.notifyDataSetChanged();
        } else {
            AdapterGeneric adapter = new AdapterGeneric(this, listItems);
            mListView.setAdapter(adapter);
        }
    }

    /**
     * Button click on Back. Finish the activity.
     */
    @OnClick(R.id.book_results_btn_back)
    public void onClickOnBack() {
        // Leaves the screen the same way the system back key does.
        onBackPressed();
    }
}
