/*
 * Drives a booking search screen where the user either types a free-text query or picks a cascade
 * of filters: book type, then category, then speciality and, outside nearness mode, zone. Each
 * picker click checks that every earlier level is set, fetches options from DataManager for those
 * levels, shows them in a dialog and, on a pick, resets the later levels through deselect. The
 * search button sends either the text or the filter set to DataManager, stores the books in
 * SingletonBookNearnessList and opens BookResultsActivity. The static FROM_NEARNESS flag switches
 * between the two modes.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.manager.ErrorManager;
import com.zenrevel.e180.accordsalud.manager.SingletonBookNearnessList;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.Book;
import com.zenrevel.e180.accordsalud.model.BookType;
import com.zenrevel.e180.accordsalud.model.Category;
import com.zenrevel.e180.accordsalud.model.Plan;
import com.zenrevel.e180.accordsalud.model.Speciality;
import com.zenrevel.e180.accordsalud.model.Zone;
import com.zenrevel.e180.accordsalud.ui.activity.BookResultsActivity;
import com.zenrevel.e180.accordsalud.utils.GPSTracker;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookSearchFragment extends BaseFragment{

    /**
     * Bound by BookSearchFragment$$ViewBinder in onCreateView and nulled again in onDestroyView,
     * so these fields are usable only while the view exists.
     */
    @Bind(R.id.book_btn_category) TextView mCategoryTextView;

    @Bind(R.id.book_btn_book_type) TextView mTypeTextView;
    @Bind(R.id.book_btn_specialty) TextView mSpecialityTextView;
    @Bind(R.id.book_btn_zone) TextView mZoneTextView;

    @Bind(R.id.book_et_quicksearch) EditText mQuickSearchEditText;
    @Bind(R.id.book_rl_quicksearch) View mQuickSearchView;

    @Bind(R.id.book_subtitle) TextView mSubtitleTextView;

    Plan mPlan;
    /**
     * Filter picks of the cascade; null means not chosen yet. Each level only has meaning together
     * with the ones above it, and deselect keeps the lower levels cleared when a higher one
     * changes.
     */
    Category mCategory;
    BookType mBookType;
    Speciality mSpeciality;
    Zone mZone;

    private double mLatitude;
    private double mLongitude;

    /**
     * Static, so every instance shares it and it survives fragment recreation. It must be set
     * before onCreateView, because the zone button and the text watcher are configured from it
     * only once there.
     */
    public static boolean FROM_NEARNESS = false;

    /**
     * Plan id of the signed-in user, loaded on each view creation. While it is null, every picker
     * and the filter search stop with a toast.
     */
    private String mPlanId;

    /**
     * True while the quick-search box holds text. The four picker handlers do nothing while it is
     * set, but the search button still works.
     */
    private boolean mEditing = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The picks are cleared too, so a recreated view, whose
        // buttons come back with their layout text, does not keep selections it no longer
        // displays.
        ButterKnife.unbind(this);
        mPlan = null;
        mCategory = null;
        mBookType = null;
        mSpeciality = null;
        mZone = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_book, container, false);
        // Binding must run before the two init calls, which read mSubtitleTextView and
        // mQuickSearchEditText.
        ButterKnife.bind(this, fragmentView);
        initPlanId();
        initIfIsFromNearness();
        return fragmentView;
    }

    private void initPlanId() {
        // Read again on each view creation, so a plan change made between views is picked up.
        mPlanId = UserManager.getInstance(getActivity()).getUser().getMpcId();
    }

    private void initIfIsFromNearness() {
        if (FROM_NEARNESS) {
            // Nearness mode shows the subtitle and hides the zone picker, since a nearness search
            // passes no zone. No text watcher is added in this mode, so typing does not grey out
            // or lock the pickers.
            mSubtitleTextView.setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.book_btn_zone).setVisibility(View.GONE);
        } else {
            fragmentView.findViewById(R.id.book_btn_zone).setVisibility(View.VISIBLE);
            mQuickSearchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit. An empty box restores the normal picker colour and
                    // unlocks the pickers; any text greys all four and locks them, so the typed
                    // query and the filter cascade are not used together. Example: typing "a"
                    // locks them, and deleting it unlocks them.
                    if (s.toString().equals("")) {
                        mCategoryTextView.setTextColor(getResources().getColor(R.color.gray_login_dark));
                        mZoneTextView.setTextColor(getResources().getColor(R.color.gray_login_dark));
                        mTypeTextView.setTextColor(getResources().getColor(R.color.gray_login_dark));
                        mSpecialityTextView.setTextColor(getResources().getColor(R.color.gray_login_dark));
                        mEditing = false;
                    } else {
                        mCategoryTextView.setTextColor(Color.LTGRAY);
                        mZoneTextView.setTextColor(Color.LTGRAY);
                        mTypeTextView.setTextColor(Color.LTGRAY);
                        mSpecialityTextView.setTextColor(Color.LTGRAY);
                        mEditing = true;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    private void getLocation() {
        GPSTracker gps = new GPSTracker(getActivity());
        // When no location can be obtained, mLatitude and mLongitude keep their previous values
        // and the user is asked to turn GPS on.
        if (gps.canGetLocation() ) {
            mLatitude = gps.getLatitude();
            mLongitude = gps.getLongitude();
        } else {
            showSettingsGPSAlert();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar icon follows the mode FROM_NEARNESS holds at this point.
        setToolbarIcon(FROM_NEARNESS ? R.drawable.ic_logo_nearness : R.drawable.ic_logo_book);
    }

    @OnClick(R.id.book_btn_book_type)
    public void onClickOnBookType() {
        // Book type is the top level, so only the plan id is needed before listing types.
        if (!mEditing) {
            if (mPlanId != null) {
                showTypesList();
            } else {
                Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.book_btn_category)
    public void onClickOnCathegory() {
        if (!mEditing) {
            if (mPlanId != null) {
                // Each picker handler checks the levels above it from the top down and reports the
                // first missing one, so the toast names the highest unset level.
                if (mBookType != null) {
                    showCategoriesList();
                } else {
                    Toast.makeText(getActivity(), R.string.book_alert_booktype_null, Toast.LENGTH_LONG)
                        .show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.book_btn_specialty)
    public void onClickOnSpeciality() {
        if (!mEditing) {
            if (mPlanId != null) {
                if (mBookType != null) {
                    if (mCategory != null) {
                        showSpecialitiesList();
                    } else {
                        Toast.makeText(getActivity(), R.string.book_alert_category_null,
                            Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.book_alert_booktype_null, Toast.LENGTH_LONG)
                        .show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.book_btn_zone)
    public void onClickOnZone() {
        if (!mEditing) {
            if (mPlanId != null) {
                if (mBookType != null) {
                    if (mCategory != null) {
                        // The zone list depends on all three earlier picks, which showZonesList
                        // passes to DataManager.
                        if (mSpeciality != null) {
                            showZonesList();
                        } else {
                            Toast.makeText(getActivity(), R.string.book_alert_speciality_null,
                                Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.book_alert_category_null,
                            Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.book_alert_booktype_null, Toast.LENGTH_LONG)
                        .show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.book_btn_search)
    public void onClickOnSearch() {
        validateAndSearch();
    }

    private void validateAndSearch() {
        // Text takes priority: any text in the box runs a quick search and ignores the picked
        // filters.
        if (mQuickSearchEditText.getText().toString().isEmpty()) {
            if (mPlanId != null) {
                if (mBookType != null) {
                    if (mCategory != null) {
                        if (mSpeciality != null) {
                            // A nearness search needs no zone and goes through search(); otherwise
                            // the zone is required and searchPrestadores is used.
                            if (FROM_NEARNESS) {
                                search();
                            } else {
                                if (mZone != null) {
                                    searchPrestadores();
                                } else {
                                    Toast.makeText(getActivity(), R.string.book_alert_zone_null,
                                        Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.book_alert_speciality_null,
                                Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.book_alert_category_null,
                            Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.book_alert_booktype_null, Toast.LENGTH_LONG)
                        .show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
            }

        } else {
            // A quick search needs at least four characters. "card" (4) is sent, while "car" (3)
            // only shows a toast.
            if (mQuickSearchEditText.getText().toString().length() >= 4) {
                quickSearch(mQuickSearchEditText.getText().toString());
            } else {
                Toast.makeText(getActivity(), R.string.book_quicksearch_alert, Toast.LENGTH_SHORT)
                    .show();
            }
        }

    }

    private void quickSearch(final String text) {
        // Outside nearness mode no request is made here. BookResultsActivity receives ARG_SEARCH
        // and ARG_QUERY in the Intent, to run the query there.
        if (!FROM_NEARNESS) {
            Bundle b = new Bundle();
            boolean isNeededToSearch = true;
            // Clearing the shared list drops books stored by an earlier search before the new
            // activity starts.
            SingletonBookNearnessList.getInstance().setBooks(null);
            Intent intent = new Intent(getActivity(), BookResultsActivity.class);
            b.putBoolean(BookResultsActivity.ARG_SEARCH, isNeededToSearch);
            b.putString(BookResultsActivity.ARG_QUERY, text);
            intent.putExtras(b);
            startActivity(intent);
        } else {
            // In nearness mode the query runs here, and the results reach the next screen through
            // the singleton, not the Intent.
            showProgressDialog(null, getString(R.string.book_searching_book));
            DataManager.getQuickSearch(getActivity(), text, new Callback<List<Book>>() {
                @Override
                public void success(List<Book> books, Response response) {
                    dismissProgressDialog();
                    // A null or empty list shows a no-results alert and opens nothing.
                    if (books != null && !books.isEmpty()) {
                        Bundle b = new Bundle();
                        Intent intent;
                        if (!FROM_NEARNESS) {
                            intent = new Intent(getActivity(), BookResultsActivity.class);
                            boolean isNeededToSearch = true;
                            SingletonBookNearnessList.getInstance().setBooks(books);
                            b.putBoolean(BookResultsActivity.ARG_SEARCH, isNeededToSearch);
                            b.putString(BookResultsActivity.ARG_QUERY, text);
                        } else {
                            SingletonBookNearnessList.getInstance().setBooks(books);
                            intent = new Intent(getActivity(), BookResultsActivity.class);
                            // In nearness mode the Intent carries only the two display flags; the
                            // books travel through SingletonBookNearnessList.
                            b.putBoolean(BookResultsActivity.ARG_SHOW_DISTANCE, true);
                            b.putBoolean(BookResultsActivity.ARG_SHOW_NEARBY, true);
                        }
                        intent.putExtras(b);
                        startActivity(intent);
                    } else {
                        showAlert(null, getString(R.string.search_no_results));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The progress dialog is dismissed first on both outcomes, so a failed request
                    // does not leave it showing.
                    dismissProgressDialog();
                    ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_books));
                }
            });
        }
    }

    private void search() {
        showProgressDialog(null, getString(R.string.book_searching_book));
        // Used only in nearness mode, so the zone argument is null. The other picks are non-null
        // here, because validateAndSearch checked each of them first.
        DataManager.searchBooks(getActivity(), mPlanId, mBookType.getId(), mCategory.getCategoryId(),
            mSpeciality.getSpecialityId(), null, new Callback<List<Book>>() {

                @Override
                public void success(List<Book> books, Response response) {
                    dismissProgressDialog();
                    if (books != null && !books.isEmpty()) {
                        Bundle b = new Bundle();
                        Intent intent;
                        if (!FROM_NEARNESS) {
                            intent = new Intent(getActivity(), BookResultsActivity.class);
                            SingletonBookNearnessList.getInstance().setBooks(books);
                        } else {
                            SingletonBookNearnessList.getInstance().setBooks(books);
                            intent = new Intent(getActivity(), BookResultsActivity.class);
                            b.putBoolean(BookResultsActivity.ARG_SHOW_NEARBY, true);
                            b.putBoolean(BookResultsActivity.ARG_SHOW_DISTANCE, true);
                        }
                        intent.putExtras(b);
                        startActivity(intent);
                    } else {
                        showAlert(null, getString(R.string.search_no_results));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_books));
                }
            });
    }

    private void searchPrestadores() {
        showProgressDialog(null, getString(R.string.book_searching_book));
        // Reached only outside nearness mode, with all four picks set. The books are stored in the
        // singleton, and the Intent gets an empty bundle.
        DataManager.searchBooksPrestadores(getActivity(), mPlanId, mBookType.getId(),
            mCategory.getCategoryId(), mSpeciality.getSpecialityId(), mZone.getZoneId(),
            new Callback<List<Book>>() {

                @Override public void success(List<Book> books, Response response) {
                    dismissProgressDialog();
                    if (!books.isEmpty()) {
                        Bundle b = new Bundle();
                        Intent intent;
                        if (!FROM_NEARNESS) {
                            intent = new Intent(getActivity(), BookResultsActivity.class);
                            SingletonBookNearnessList.getInstance().setBooks(books);
                        } else {
                            List<Book> booksToSend = new ArrayList<>();
                            for (int i = 0 ; i < 20 ; i++) {
                                if (books.get(i) != null) {
                                    booksToSend.add(books.get(i));
                                }
                            }
                            SingletonBookNearnessList.getInstance().setBooks(books);
                            intent = new Intent(getActivity(), BookResultsActivity.class);
                            b.putBoolean(BookResultsActivity.ARG_SHOW_NEARBY, true);
                            b.putBoolean(BookResultsActivity.ARG_SHOW_DISTANCE, true);
                        }
                        intent.putExtras(b);
                        startActivity(intent);
                    } else {
                        showAlert(null, getString(R.string.search_no_results));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    ErrorManager
                        .handleError(getActivity(), error, getString(R.string.error_api_books));
                }
            });
    }

    private void showTypesList() {
        showProgressDialog(null, getString(R.string.book_searching_booktypes));
        // Types depend only on the plan id.
        DataManager.getBookTypes(getActivity(), mPlanId, new Callback<List<BookType>>() {
            @Override
            public void success(final List<BookType> bookTypes, Response response) {
                // An empty list shows a no-results alert instead of an empty dialog.
                if (!bookTypes.isEmpty()) {
                    String[] items = new String[bookTypes.size()];
                    for (int i = 0; i < bookTypes.size(); i++) {
                        BookType bookType = bookTypes.get(i);
                        // items[i] comes from bookTypes.get(i), so the index which passed to the
                        // dialog's listener selects the matching BookType.
                        items[i] = bookType.getLowerNameCapitalized();
                    }
                    dismissProgressDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A new type invalidates category, speciality and zone, so all three
                            // are reset before it is stored. Picking the same type again resets
                            // them as well.
                            deselect(0);
                            mBookType = bookTypes.get(which);
                            ((TextView) fragmentView.findViewById(R.id.book_btn_book_type))
                                .setText(mBookType.getLowerNameCapitalized());
                        }
                    }).create().show();
                } else {
                    dismissProgressDialog();
                    showAlert(null, getString(R.string.search_no_results));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                ErrorManager.handleError(getActivity(), error,
                    getString(R.string.error_api_booktypes));
            }
        });
    }

    private void showCategoriesList() {
        showProgressDialog(null, getString(R.string.book_searching_categories));
        // Categories are fetched for the plan and the chosen type.
        DataManager.getCategories(getActivity(), mPlanId, mBookType.getId(),
            new Callback<List<Category>>() {
                @Override
                public void success(final List<Category> categories, Response response) {
                    if (!categories.isEmpty()) {
                        String[] items = new String[categories.size()];
                        for (int i = 0; i < categories.size(); i++) {
                            Category category = categories.get(i);
                            items[i] = category.getLowerNameCapitalized();
                        }
                        dismissProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A new category drops the speciality and the zone. The type is
                                // kept.
                                deselect(1);
                                mCategory = categories.get(which);
                                ((TextView) fragmentView.findViewById(R.id.book_btn_category))
                                    .setText(mCategory.getLowerNameCapitalized());
                                // Must run after mCategory is updated, since the request uses the
                                // new category and snapshots it.
                                tryToCompleteASpeciality();
                            }
                        }).create().show();
                    } else {
                        dismissProgressDialog();
                        showAlert(null, getString(R.string.search_no_results));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    ErrorManager.handleError(getActivity(), error,
                        getString(R.string.error_api_categories));
                }

            });
    }

    private void tryToCompleteASpeciality() {
        // Captured before the request, so the callback can compare it by reference with whatever
        // mCategory holds when the answer arrives.
        final Category category = mCategory;
        DataManager.getSpecialities(getActivity(), mPlanId, mBookType.getId(), mCategory.getCategoryId(),
            new Callback<List<Speciality>>() {
                @Override
                public void success(List<Speciality> specialities, Response response) {
                    // An answer for a category no longer chosen, or for a destroyed view, is
                    // dropped.
                    if (!specialities.isEmpty() && category == mCategory) {
                        // Only an unambiguous answer is applied. A single speciality is filled in
                        // automatically, while two or more leave the field for the user to pick.
                        if (specialities.size() == 1) {
                            mSpeciality = specialities.get(0);
                            ((TextView) fragmentView.findViewById(R.id.book_btn_specialty)).setText(
                                mSpeciality.getLowerNameCapitalized());
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {}
            });
    }

    private void showSpecialitiesList() {
        showProgressDialog(null, getString(R.string.book_searching_specialities));
        // Same arguments as tryToCompleteASpeciality, so this dialog lists the set that the
        // auto-fill chose from.
        DataManager.getSpecialities(getActivity(), mPlanId, mBookType.getId(), mCategory.getCategoryId(),
            new Callback<List<Speciality>>() {
                @Override public void success(final List<Speciality> specialities, Response response) {
                    if (!specialities.isEmpty()) {
                        String[] items = new String[specialities.size()];
                        for (int i = 0; i < specialities.size(); i++) {
                            Speciality s = specialities.get(i);
                            items[i] = s.getLowerNameCapitalized();
                        }
                        dismissProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the zone is reset, since zone is the last level and nothing
                                // depends on it.
                                deselect(2);
                                mSpeciality = specialities.get(which);
                                ((TextView) fragmentView.findViewById(R.id.book_btn_specialty))
                                    .setText(mSpeciality.getLowerNameCapitalized());
                            }
                        }).create().show();
                    } else {
                        dismissProgressDialog();
                        showAlert(null, getString(R.string.search_no_results));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    ErrorManager.handleError(getActivity(), error,
                        getString(R.string.error_api_specialities));
                }

            });
    }

    private void showZonesList() {
        // Zones are fetched for all four earlier levels.
        showProgressDialog(null, getString(R.string.book_searching_zones));
        DataManager.getZones(getActivity(), mPlanId, mBookType.getId(), mCategory.getCategoryId(),
            mSpeciality.getSpecialityId(), new Callback<List<Zone>>() {
                @Override
                public void success(final List<Zone> zones, Response response) {
                    if (!zones.isEmpty()) {
                        String[] items = new String[zones.size()];
                        for (int i = 0; i < zones.size(); i++) {
                            Zone zone = zones.get(i);
                            items[i] = zone.getLowerNameCapitalized();
                        }
                        dismissProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Zone is the last level, so a pick here resets nothing else.
                                mZone = zones.get(which);
                                ((TextView) fragmentView.findViewById(R.id.book_btn_zone))
                                    .setText(mZone.getLowerNameCapitalized());
                            }
                        }).create().show();
                    } else {
                        dismissProgressDialog();
                        showAlert(null, getString(R.string.search_no_results));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    ErrorManager.handleError(getActivity(), error,
                        getString(R.string.error_api_zones));
                }

            });
    }

    // Resets the selections that depend on the level that was just changed
    // (0: book type, 1: category, 2: speciality).
    private void deselect(int index) {
        switch (index) {
            // Type change: category, speciality and zone return to null and their default labels.
            case 0:
                mCategory = null;
                mCategoryTextView.setText(getString(R.string.book_category));
                mSpeciality = null;
                mSpecialityTextView.setText(getString(R.string.book_specialty));
                mZone = null;
                mZoneTextView.setText(getString(R.string.book_zone));
                break;
            // Category change: speciality and zone reset, and the type is kept.
            case 1:
                mSpeciality = null;
                mSpecialityTextView.setText(getString(R.string.book_specialty));
                mZone = null;
                mZoneTextView.setText(getString(R.string.book_zone));
                break;
            // Speciality change: only the zone resets. Any other index changes nothing.
            case 2:
                mZone = null;
                mZoneTextView.setText(getString(R.string.book_zone));
                break;
        }
    }
}
