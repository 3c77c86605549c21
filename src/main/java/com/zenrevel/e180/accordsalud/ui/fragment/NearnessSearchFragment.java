/*
 * Runs a book search screen in one of two ways. A typed keyword goes straight to the quick-search
 * service. Otherwise the user builds a chain from the signed-in user's plan id through book type,
 * category and speciality, and each picker fetches its list through DataManager using the ids
 * chosen so far. Every service call shows a progress dialog that each callback branch dismisses.
 * Results open BookResultsActivity: normally the list travels in the intent, while under the
 * static FROM_NEARNESS flag at most 20 books go through SingletonBookNearnessList and the zone
 * button is hidden.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Search Fragment
 */
public class NearnessSearchFragment extends BaseFragment {
    // Subtitle text view
    @Bind(R.id.book_subtitle)
    TextView mSubtitleTextView;

    /**
     * Written only by getLocation, and only when GPSTracker reports a usable location; otherwise
     * they keep their previous values, 0.0 at first.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Static, so one value is shared by every instance. onCreateView reads it to pick the layout
     * mode, and the search callbacks read it again when results arrive, so the value at that
     * moment decides the hand-off.
     */
    public static boolean FROM_NEARNESS = false;

    // *********************************************************************************************
    // Controls
    // *********************************************************************************************
    @Bind(R.id.book_et_quicksearch)
    EditText mQuickSearchEditText;
    @Bind(R.id.book_rl_quicksearch)
    View mQuickSearchView;


    // *********************************************************************************************
    // Variables
    // *********************************************************************************************


    BookType mBookType;
    /**
     * Current links of the selection chain; null means not chosen yet. The picker dialogs set them
     * and onDestroyView clears them.
     */
    Category mCategory;
    Speciality mSpeciality;
    Plan mPlan;
    /**
     * Read once per view creation from the current user. Null blocks every picker and the
     * structured search, though not the keyword search.
     */
    private String mPlanId;

    // *********************************************************************************************
    // Lifecycle
    // *********************************************************************************************

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references so the fragment does not hold on to a destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
        // Clearing the selections makes a recreated view start the chain empty, matching its
        // freshly inflated buttons.
        mPlan = null;
        mCategory = null;
        mBookType = null;
        mSpeciality = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in fragmentView because the picker dialogs later look buttons up through it to
        // relabel them.
        fragmentView = inflater.inflate(R.layout.fragment_book, container, false);
        // Binding must come right after inflation and before initIfIsFromNearness, which uses
        // mSubtitleTextView.
        ButterKnife.bind(this, fragmentView);

        // Runs before any button can be tapped, so every click handler sees the plan id already
        // loaded.
        initPlanId();

        if (FROM_NEARNESS) {
            initIfIsFromNearness();
        }
        return fragmentView;
    }

    /**
     * Init Plan id
     */
    private void initPlanId() {
        // The getMpcId value is the plan id passed as the first filter to every DataManager
        // listing and search call in this class.
        mPlanId = UserManager.getInstance(getActivity()).getUser().getMpcId();
    }

    /**
     * Show the subtitle when coming from Nearness
     */
    private void initIfIsFromNearness() {
        mSubtitleTextView.setVisibility(View.VISIBLE);
        // Hiding the zone button means onClickOnZone cannot be reached from this screen in
        // nearness mode.
        fragmentView.findViewById(R.id.book_btn_zone).setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set Toolbar
        setToolbarIcon(R.drawable.ic_logo_nearness);
    }

    /**
     * Get Location
     */
    private void getLocation() {
        // When no location is available, the settings alert is shown and the coordinate fields are
        // left untouched.
        GPSTracker gps = new GPSTracker(getActivity());

        if (gps.canGetLocation()) {
            mLatitude = gps.getLatitude();
            mLongitude = gps.getLongitude();
        } else {
            showSettingsGPSAlert();
        }
    }


    // *********************************************************************************************
    // Buttons Listeners
    // *********************************************************************************************

    @OnClick(R.id.book_btn_book_type)
    public void onClickOnBookType() {
		// Selections form a chain: plan id, then book type, category, speciality and zone. Each
		// picker checks every earlier link and names the first missing one. Picking a new book
		// type or category drops the later selections.
		if (mPlanId != null) {
			showTypesList();
		} else {
			// With no plan id no service can be queried, so only a message is shown and no request
			// is made.
			Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
		}
    }

    @OnClick(R.id.book_btn_category)
    public void onClickOnCathegory() {
		// The guards run in chain order, so the message names the earliest missing link. For
		// example, with a plan but no book type, the book type message appears even if a category
		// were somehow set.
		if (mPlanId != null) {
			if (mBookType != null) {
				showCategoriesList();
			} else {
				Toast.makeText(getActivity(), R.string.book_alert_booktype_null, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
		}
    }

    @OnClick(R.id.book_btn_specialty)
    public void onClickOnSpeciality() {
		if (mPlanId != null) {
			if (mBookType != null) {
				if (mCategory != null) {
					showSpecialitiesList();
				} else {
					Toast.makeText(getActivity(), R.string.book_alert_category_null, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(), R.string.book_alert_booktype_null, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
		}
    }

    @OnClick(R.id.book_btn_zone)
    public void onClickOnZone() {
		// A zone list needs all four earlier links, since showZonesList sends every one of their
		// ids.
		if (mPlanId != null) {
			if (mBookType != null) {
				if (mCategory != null) {
					if (mSpeciality != null) {
						showZonesList();
					} else {
						Toast.makeText(getActivity(), R.string.book_alert_speciality_null, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getActivity(), R.string.book_alert_category_null, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(), R.string.book_alert_booktype_null, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
		}
    }

    @OnClick(R.id.book_btn_search)
    public void onClickOnSearch() {
        validateAndSearch();
    }

    // *********************************************************************************************
    // Search
    // *********************************************************************************************

    /**
     * Validate data to search
     */
    private void validateAndSearch() {
        // Typed text wins over the chain: any non-empty text, even a single space, goes to
        // quickSearch, and no plan id or selection is checked.
        if (!mQuickSearchEditText.getText().toString().isEmpty()) {
            quickSearch(mQuickSearchEditText.getText().toString());
        } else {
            if (mPlanId != null) {
                if (mBookType != null) {
                    if (mCategory != null) {
                        if (mSpeciality != null) {
                            search();
                        } else {
                            Toast.makeText(getActivity(), R.string.book_alert_speciality_null, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.book_alert_category_null, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.book_alert_booktype_null, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.book_alert_plan_null, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Call Quick search service
     *
     * @param keyWord text to search for
     */
    private void quickSearch(String keyWord) {
        // Shown before the request. Both callbacks dismiss it, so it closes on success, on an
        // empty result and on failure.
        showProgressDialog(null, getString(R.string.book_searching_book));
        DataManager.getQuickSearch(getActivity(), keyWord, new Callback<List<Book>>() {
            @Override
            public void success(List<Book> books, Response response) {
                dismissProgressDialog();
                // An empty result opens nothing and shows the no-results alert instead.
                if (!books.isEmpty()) {
                    Intent intent;
                    Bundle b = new Bundle();
                    if (!FROM_NEARNESS) {
                        intent = new Intent(getActivity(), BookResultsActivity.class);
                        // The cast throws ClassCastException if the returned list's runtime class
                        // is not Serializable; the whole list goes in the bundle with no cap.
                        b.putSerializable(BookResultsActivity.ARG_RESULTS, (Serializable) books);
                        b.putBoolean(BookResultsActivity.ARG_SHOW_NEARBY, true);
                    } else {
                        List<Book> booksToSend = new ArrayList<>();
                        // Collect at most 20 results
                        for (int i = 0; i < 20 && i < books.size(); i++) {
                            if (books.get(i) != null) {
                                booksToSend.add(books.get(i));
                            }
                        }
                        // In this mode the books go through the shared singleton and only the
                        // display flags go in the intent. A later search overwrites what is stored
                        // there.
                        SingletonBookNearnessList.getInstance().setBooks(booksToSend);
                        intent = new Intent(getActivity(), BookResultsActivity.class);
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
                dismissProgressDialog();
                // ErrorManager gets the raw error together with a fallback message specific to the
                // books service.
                ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_books));
            }
        });
    }

    /**
     * Call to Search service
     */
    private void search() {
        showProgressDialog(null, getString(R.string.book_searching_book));
        // Safe to dereference the three selections here because validateAndSearch checked each
        // one. The argument after the speciality id is null.
        DataManager.searchBooks(getActivity(), mPlanId, mBookType.getId(), mCategory.getCategoryId(), mSpeciality.getSpecialityId(), null, new Callback<List<Book>>() {
            @Override
            public void success(List<Book> books, Response response) {
                dismissProgressDialog();
                if (!books.isEmpty()) {
                    Intent intent;
                    Bundle b = new Bundle();
                    // Same two hand-off modes as quickSearch. The non-nearness branch sends the
                    // full list in the bundle; the nearness branch caps it at 20 and stores it in
                    // the singleton.
                    if (!FROM_NEARNESS) {
                        intent = new Intent(getActivity(), BookResultsActivity.class);
                        b.putSerializable(BookResultsActivity.ARG_RESULTS, (Serializable) books);
                        b.putBoolean(BookResultsActivity.ARG_SHOW_NEARBY, true);
                    } else {
                        List<Book> booksToSend = new ArrayList<>();
                        // Collect at most 20 results
                        for (int i = 0; i < 20 && i < books.size(); i++) {
                            if (books.get(i) != null) {
                                booksToSend.add(books.get(i));
                            }
                        }
                        SingletonBookNearnessList.getInstance().setBooks(booksToSend);
                        intent = new Intent(getActivity(), BookResultsActivity.class);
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
                dismissProgressDialog();
                ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_books));
            }
        });
    }


    // *********************************************************************************************
    // Data Service
    // *********************************************************************************************

    /**
     * Call to Book Types service
     */
    private void showTypesList() {
        showProgressDialog(null, getString(R.string.book_searching_booktypes));
        // The progress dialog is dismissed inside each branch of success, after the labels are
        // built, rather than once at the top.
        DataManager.getBookTypes(getActivity(), mPlanId, new Callback<List<BookType>>() {

            @Override
            public void success(final List<BookType> bookTypes, Response response) {
                if (!bookTypes.isEmpty()) {
                    // Label i comes from list item i, so the dialog's which index maps straight
                    // back into bookTypes.
                    String[] items = new String[bookTypes.size()];
                    for (int i = 0; i < bookTypes.size(); i++) {
                        BookType bookType = bookTypes.get(i);
                        items[i] = bookType.getLowerNameCapitalized();
                    }
                    dismissProgressDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped row index; it is valid for bookTypes because
                            // items was built from the same list in the same order.
                            mBookType = bookTypes.get(which);
                            ((TextView) fragmentView.findViewById(R.id.book_btn_book_type)).setText(mBookType.getLowerNameCapitalized());
                            // The category and speciality lists were fetched for the old type, so
                            // both are cleared and their buttons go back to the default labels.
                            // Choosing the same type again clears them too.
                            mCategory = null;
                            ((TextView) fragmentView.findViewById(R.id.book_btn_category)).setText(R.string.book_category);
                            mSpeciality = null;
                            ((TextView) fragmentView.findViewById(R.id.book_btn_specialty)).setText(R.string.book_specialty);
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
                ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_booktypes));
            }
        });

    }

    /**
     * Call to Categories service
     */
    private void showCategoriesList() {
        showProgressDialog(null, getString(R.string.book_searching_categories));
        // Categories depend on both the plan and the chosen type, so changing the type must be
        // followed by a new pick here.
        DataManager.getCategories(getActivity(), mPlanId, mBookType.getId(), new Callback<List<Category>>() {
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
                        public void onClick(DialogInterface dialog, int which) {
                            // The category is set from the row index into the same list that built
                            // the labels.
                            mCategory = categories.get(which);
                            ((TextView) fragmentView.findViewById(R.id.book_btn_category)).setText(mCategory.getLowerNameCapitalized());
                            // Only the speciality depends on the category, so only it is reset;
                            // the book type stays.
                            mSpeciality = null;
                            ((TextView) fragmentView.findViewById(R.id.book_btn_specialty)).setText(R.string.book_specialty);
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
				ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_categories));
            }
        });
    }

    /**
     * Call to Specialities service
     */
    private void showSpecialitiesList() {
        showProgressDialog(null, getString(R.string.book_searching_specialities));
        // Specialities are filtered by plan, book type and category, which onClickOnSpeciality has
        // checked are all set.
        DataManager.getSpecialities(getActivity(), mPlanId, mBookType.getId(), mCategory.getCategoryId(), new Callback<List<Speciality>>() {
            @Override
            public void success(final List<Speciality> specialities, Response response) {
                if (!specialities.isEmpty()) {
                    String[] items = new String[specialities.size()];
                    for (int i = 0; i < specialities.size(); i++) {
                        Speciality s = specialities.get(i);
                        items[i] = s.getLowerNameCapitalized();
                    }
                    dismissProgressDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The speciality is the last link the search uses, so choosing it
                            // clears nothing else.
                            mSpeciality = specialities.get(which);
                            ((TextView) fragmentView.findViewById(R.id.book_btn_specialty)).setText(mSpeciality.getLowerNameCapitalized());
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
				ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_specialities));
            }
        });
    }

    /**
     * Call to Zone service
     */
    private void showZonesList() {
        showProgressDialog(null, getString(R.string.book_searching_zones));
        // Zones are filtered by all four earlier ids, which onClickOnZone checked before calling.
        DataManager.getZones(getActivity(), mPlanId, mBookType.getId(), mCategory.getCategoryId(), mSpeciality.getSpecialityId(), new Callback<List<Zone>>() {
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
                        public void onClick(DialogInterface dialog, int which) {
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
				// As in the other pickers, a failure closes the progress dialog first and then
				// hands the error to ErrorManager with a zone-specific fallback message.
				ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_zones));
            }
        });
    }
}
