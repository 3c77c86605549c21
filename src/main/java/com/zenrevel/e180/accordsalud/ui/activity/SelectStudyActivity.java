/*
 * Lets the user pick a study from a fixed list of suggestions filtered as they type, and returns
 * the chosen name to the caller as an activity result. initUi fills mAutocompleteData with every
 * suggestion and draws it; each edit to the input then rebuilds mAutocompleteData from the
 * suggestions and redraws the list through loadList. Tapping a row puts the name under
 * Constant.ARG_SELECTED_STUDY with RESULT_OK and finishes the screen.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.item.ItemStudy;
import com.zenrevel.e180.accordsalud.utils.Constant;
import com.utilities.adapter.AdapterGeneric;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectStudyActivity extends BaseActivity {


    @Bind(R.id.select_study_input)
    EditText mInputText;

    @Bind(R.id.select_study_list)
    ListView mAutocompleteList;

    /**
     * Matching is an exact substring test after lower-casing, so accents count: "tomografia"
     * matches nothing, while "tomografía" matches the first two entries.
     */
    private String[] suggestions = new String[] {
            "Tomografía",
            "Tomografía computada",
            "Analisis de sangre"};
    private List<String> mAutocompleteData = new ArrayList<>();

    private OnItemClickListenerPlus onClickOnStudy = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View v, Object item) {
            // Any item that is not a String leaves the screen open with no result set.
            if(item instanceof String) {
                Intent data = new Intent();
                data.putExtra(Constant.ARG_SELECTED_STUDY, (String)item);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

        }
    };

    private TextWatcher onInputTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The previous matches are cleared first so each keystroke starts from the full
            // suggestion array; empty input matches all three, since every string contains the
            // empty string.
            mAutocompleteData.clear();

            for(String sugest : suggestions) {
                if(sugest.toLowerCase().contains(mInputText.getText().toString().toLowerCase())) {
                    mAutocompleteData.add(sugest);
                }
            }

            loadList();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_select_study;
    }

    @Override
    protected void initUi() {
        // The initial list shows every suggestion before anything is typed.
        mAutocompleteData.addAll(Arrays.asList(suggestions));

        mInputText.addTextChangedListener(onInputTextChanged);

        loadList();
    }

    private void loadList() {
        List<Item> itemList = new ArrayList<Item>();

        if(mAutocompleteData!=null){
            for(String name : mAutocompleteData) {
                Item item = new ItemStudy();
                item.setData(name);
                ((ItemStudy)item).setOnClickOnStudy(onClickOnStudy);
                itemList.add(item);
            }
        }


        // An existing AdapterGeneric is reused and refreshed on each keystroke; a new adapter is
        // only made on the first call from initUi.
        if(mAutocompleteList.getAdapter()!=null && mAutocompleteList.getAdapter()instanceof AdapterGeneric) {
            AdapterGeneric adapter = (AdapterGeneric) mAutocompleteList.getAdapter();
            adapter.setItemsList(itemList);
            adapter.notifyDataSetChanged();
        } else {
            AdapterGeneric adapter = new AdapterGeneric(this, itemList);
            mAutocompleteList.setAdapter(adapter);
        }
    }
}
