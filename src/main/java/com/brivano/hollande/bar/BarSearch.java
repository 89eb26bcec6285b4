/*
 * Search field prefilled with the persisted search text that runs the activity's search when the
 * keyboard's search action is pressed.
 */
package com.brivano.hollande.bar;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;

public class BarSearch {
    public EditText etBarInputSearchText;

    public BarSearch(View v, MainActivity activity) {
        etBarInputSearchText = v.findViewById(R.id.etBarInputSearchText);
        etBarInputSearchText.setText(activity.myBddParam.getSearchText());
        etBarInputSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other action returns false so the
                // default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    activity.runSearch();
                    return true;
                }
                return false;
            }
        });
    }
}
