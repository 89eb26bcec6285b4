/*
 * Backs the sleep-timer page: a minutes field, a remaining-time label and two buttons that report
 * through one listener. Validate turns the typed minutes into seconds, while cancel only notifies.
 * setOnEventListener must be called before either button is clicked. The countdown comes back in
 * through setSecondesRestantes.
 */
package com.brivano.hollande.page;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;

import java.util.Locale;

public class PageTimer {
    EditText etMinutes;
    TextView tvRestant;
    public int secondesRestantes = 0;
    OnEvent listener;

    public interface OnEvent {
        void onValidate(int nbSeconds);

        void onCancel();
    }

    public PageTimer(View v, Typeface regular, Typeface bold, MainActivity activity) {
        etMinutes = v.findViewById(R.id.et_timer_minutes);
        tvRestant = v.findViewById(R.id.tv_timer_restant);
        etMinutes.setTypeface(regular);
        tvRestant.setTypeface(bold);
        View.OnClickListener onClick = new View.OnClickListener() {
            public void onClick(View bt) {
                String minutes = etMinutes.getText().toString();
                // Both buttons share this handler, so the id of the clicked view decides which
                // event fires.
                if (bt.getId() == R.id.bt_timer_annuler)
                    listener.onCancel();
                else
                    listener.onValidate(minutes.equals("") ? 0 : Integer.parseInt(minutes) * 60);
            }
        };
        v.findViewById(R.id.bt_timer_valider).setOnClickListener(onClick);
        v.findViewById(R.id.bt_timer_annuler).setOnClickListener(onClick);
    }

    public void setOnEventListener(OnEvent listener) {
        this.listener = listener;
    }

    public void setSecondesRestantes(int secondesRestantes) {
        this.secondesRestantes = secondesRestantes;
        // 125 seconds reads as 02:05, and zero or a negative count clears the label.
        tvRestant.setText(secondesRestantes > 0 ? String.format(Locale.US, "%02d:%02d", secondesRestantes / 60, secondesRestantes % 60) : "");
    }
}
