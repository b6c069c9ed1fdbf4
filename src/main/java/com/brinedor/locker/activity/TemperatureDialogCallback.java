/*
 * Applies the choice made in the weather temperature dialog. Each option writes the matching unit
 * name into the setup screen's temperature label and closes the dialog; no preference is written
 * here.
 */
package com.brinedor.locker.activity;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.locker.views.WeatherTemperatureDialog;

class TemperatureDialogCallback implements WeatherTemperatureDialog.OnUnitSelectedListener {
    final TemperatureUnitClickListener owner;

    /**
     * The dialog this callback is registered on, kept so that each choice can dismiss it.
     */
    private final WeatherTemperatureDialog dialog;

    TemperatureDialogCallback(TemperatureUnitClickListener owner, WeatherTemperatureDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onFahrenheitSelected() {
        owner.activity.temperatureUnitText.setText(owner.activity.getResources().getString(R.string.fahrenheit));
        dialog.dismiss();
    }

    @Override
    public void onCelsiusSelected() {
        owner.activity.temperatureUnitText.setText(owner.activity.getResources().getString(R.string.celsius));
        dialog.dismiss();
    }
}
