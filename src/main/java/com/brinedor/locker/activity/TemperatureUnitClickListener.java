/*
 * Opens the temperature unit dialog in the WeatherDialog style. The choice comes back through
 * TemperatureDialogCallback, which receives this listener and the dialog.
 */
package com.brinedor.locker.activity;

import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.views.WeatherTemperatureDialog;

class TemperatureUnitClickListener implements View.OnClickListener {
    final SetUpActivity activity;

    TemperatureUnitClickListener(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final WeatherTemperatureDialog dialog = new WeatherTemperatureDialog(activity, R.style.WeatherDialog);
        // The callback needs the dialog itself, so it is built after the dialog and attached
        // before show().
        dialog.setOnUnitSelectedListener(new TemperatureDialogCallback(this, dialog));
        dialog.show();
    }
}
