/*
 * Bottom menu that switches between the app's pages and shows how many of alarm and timer are
 * active. Each page maps to a layout block; setPageActive hides every block, shows the chosen one,
 * toggles the search and category bars, refreshes the player and tells the listener. The
 * now-playing bar and the list, search and menu buttons share one click handler.
 */
package com.brivano.hollande.include;

import android.view.View;
import android.widget.TextView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;

public class Menu {
    MainActivity activity;
    TextView tvNbActif;
    public View rlBarMenuBaseMusique;
    page pageActive = page.LIST_RADIO;
    OnEvent listener;

    public enum page {
        /**
         * LIST_RADIO and SEARCH share the swipe block, so switching between them keeps the list
         * visible.
         */
        LIST_RADIO(R.id.swipe), SEARCH(R.id.swipe), DETAIL(R.id.include_block_detail_lecture), TIMER(R.id.include_block_page_timer),
        ALARM(R.id.include_block_page_alarm), PRIVACY(R.id.include_block_page_privacy), MAJ_FLUX(R.id.include_block_page_ajouter);

        int block;

        page(int block) {
            this.block = block;
        }
    }

    public interface OnEvent {
        void haveToRefreshListRadio(page p);

        void onClickDetail();

        void onClickList();

        void onClickSearch();
    }

    public Menu(View v, MainActivity activity) {
        this.activity = activity;
        tvNbActif = v.findViewById(R.id.tv_nb_actif);
        rlBarMenuBaseMusique = v.findViewById(R.id.rlBarMenuBaseMusique);
        View.OnClickListener onClick = new View.OnClickListener() {
            public void onClick(View bt) {
                if (bt == rlBarMenuBaseMusique) {
                    listener.onClickDetail();
                } else if (bt.getId() == R.id.bt_menu_list) {
                    listener.onClickList();
                } else if (bt.getId() == R.id.bt_menu_search) {
                    // Search sets its own page before notifying; list and detail leave any page
                    // change to the listener.
                    setPageActive(page.SEARCH);
                    listener.onClickSearch();
                } else {
                    // Only bt_menu_menu reaches here, opening the page menu overlay.
                    Menu.this.activity.pageMenu.setDisplayed(true);
                }
            }
        };
        for (int id : new int[]{R.id.rlBarMenuBaseMusique, R.id.bt_menu_list, R.id.bt_menu_search, R.id.bt_menu_menu})
            v.findViewById(id).setOnClickListener(onClick);
        updateNbActifAlarmTimer();
    }

    public void setOnEventListener(OnEvent listener) {
        this.listener = listener;
    }

    public page getPageActive() {
        return pageActive;
    }

    public void setPageActive(page p) {
        setPageActive(p, true);
    }

    /**
     * With notify false the listener is skipped; it must be set when notify is true.
     */
    public void setPageActive(page p, boolean notify) {
        pageActive = p;
        // All blocks are hidden before the chosen one is shown; in the other order, hiding the
        // shared swipe block would undo showing it for LIST_RADIO or SEARCH.
        for (page other : page.values())
            activity.findViewById(other.block).setVisibility(View.GONE);
        activity.findViewById(p.block).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.include_bar_search).setVisibility(p == page.SEARCH ? View.VISIBLE : View.GONE);
        // The category bar shows only on the search page, and showing it notifies its own
        // listener.
        activity.barCategorie.setDisplayed(p == page.SEARCH);
        activity.pagePlayer.refresh();
        if (notify)
            listener.haveToRefreshListRadio(p);
    }

    public void setPlaying() {
        rlBarMenuBaseMusique.setBackgroundResource(R.color.bleu);
    }

    public void stopPlaying() {
        rlBarMenuBaseMusique.setBackgroundResource(0);
    }

    public void updateNbActifAlarmTimer() {
        // Counts an active alarm and a running timer, giving 0 to 2; the null checks let this run
        // while those activity fields are unset.
        int nb = (activity.objAlarm != null && activity.objAlarm.active ? 1 : 0)
                + (activity.pageTimer != null && activity.pageTimer.secondesRestantes > 0 ? 1 : 0);
        tvNbActif.setText(String.valueOf(nb));
        // The badge hides at zero.
        tvNbActif.setVisibility(nb > 0 ? View.VISIBLE : View.GONE);
    }
}
