/*
 * Alarm page that stores a wake-up time and schedules the app to open on the current station.
 * Changing the checkbox saves the picked time, the state and the current station, persists them
 * and updates the activity's alarm. It then sets or cancels one exact wake-up and refreshes the
 * menu badge.
 */
package com.brivano.hollande.page;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;
import com.radios.radiolib.objet.ObjAlarm;

import java.util.Calendar;

public class PageAlarm {
    MainActivity activity;
    TimePicker tpAlarm;
    CheckBox cbAlarm;

    public PageAlarm(View v, MainActivity activity) {
        this.activity = activity;
        tpAlarm = v.findViewById(R.id.tp_alarm);
        cbAlarm = v.findViewById(R.id.cb_alarm);
        // Restores the saved alarm; without one the widgets keep their layout values.
        if (activity.objAlarm != null) {
            tpAlarm.setCurrentHour(activity.objAlarm.hour);
            tpAlarm.setCurrentMinute(activity.objAlarm.minute);
            cbAlarm.setChecked(activity.objAlarm.active);
        }
        // Only the checkbox triggers a save; moving the picker alone is neither stored nor
        // scheduled.
        cbAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                save();
            }
        });
    }

    private void save() {
        ObjAlarm alarm = new ObjAlarm();
        alarm.hour = tpAlarm.getCurrentHour();
        alarm.minute = tpAlarm.getCurrentMinute();
        alarm.active = cbAlarm.isChecked();
        alarm.radio = activity.mGestionRadio.getRadioCourante();
        activity.myBddParam.setAlarm(alarm);
        activity.objAlarm = alarm;
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same target give the same PendingIntent each time, so cancel
        // removes the one set earlier and FLAG_UPDATE_CURRENT swaps in the new station extra.
        PendingIntent pi = PendingIntent.getActivity(activity, 0, new Intent(activity, MainActivity.class).putExtra("radio", alarm.radio.toJson()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarm.active) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, alarm.hour);
            c.set(Calendar.MINUTE, alarm.minute);
            c.set(Calendar.SECOND, 0);
            // Example: at 08:00 an alarm for 07:30 is already past, so it moves to 07:30 tomorrow;
            // an alarm for exactly now also moves a day.
            if (c.getTimeInMillis() <= System.currentTimeMillis())
                c.add(Calendar.DAY_OF_MONTH, 1);
            am.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
        } else {
            am.cancel(pi);
        }
        activity.menu.updateNbActifAlarmTimer();
    }
}
