/*
 * Shows a dialog whose layout holds a Fahrenheit and a Celsius text view. A tap on either goes
 * through onClick to the matching callback of the listener. That listener must be set with
 * setOnUnitSelectedListener before the user can tap, because onClick calls it directly.
 */
package com.brinedor.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

/**
 * Asks for the temperature unit: Fahrenheit or Celsius. The choice goes to the listener.
 */
public class WeatherTemperatureDialog extends Dialog implements View.OnClickListener {

    public interface OnUnitSelectedListener {
        void onFahrenheitSelected();

        void onCelsiusSelected();
    }

    private OnUnitSelectedListener listener;

    public WeatherTemperatureDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnUnitSelectedListener(OnUnitSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weather_temperature);
        findViewById(R.id.txt_fahrenheit).setOnClickListener(this);
        findViewById(R.id.txt_celsius).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click other than the Fahrenheit view counts as Celsius, which holds because
        // onCreate registers this dialog on these two views only.
        if (v.getId() == R.id.txt_fahrenheit) {
            listener.onFahrenheitSelected();
        } else {
            listener.onCelsiusSelected();
        }
    }
}
