/*
 * Opens a feedback web page: builds a URL from the feedback endpoint, the activity's query
 * parameters and the device UUID, then starts TWebRedirectViewActivity with it under the
 * webUriString extra.
 */
package com.brinedor.locker.activity;

import android.content.Intent;
import android.view.View;

import cm.security.smart.applock.du.battery.speed.R;

import com.brinedor.applock.activity.TWebRedirectViewActivity;
import com.brinedor.locker.Utils.DeviceUuidFactory;

import java.util.UUID;

class FeedbackClickListener implements View.OnClickListener {
    final SetUpActivity activity;

    FeedbackClickListener(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UUID uuid = new DeviceUuidFactory(activity).getDeviceUuid();
        // With no device UUID, the click does nothing.
        if (uuid != null) {
            // Removing the dashes turns the 36-character UUID into 32 hex characters.
            String device_id = uuid.toString().replace("-", "");
            Intent intent = new Intent(activity, TWebRedirectViewActivity.class);
            // The activity's parameter string is inserted verbatim between the question mark and
            // the fotouuid parameter.
            String url = String.format("%s?%s&fotouuid=%s", "http://api.feedback.example/home/FeedMsg/", activity.getFeedbackParams(), device_id);
            intent.putExtra("webUriString", url);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
        }
    }

}
