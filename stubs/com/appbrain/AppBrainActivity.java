// Stand-in for a missing part of the ad library merged into this app: its own activity, which
// shows the ad page full screen where no dialog can be shown over the app's activity.
package com.appbrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ads.DialogController;
import ads.DialogHost;
import ads.OfferwallPage;

public final class AppBrainActivity extends Activity implements DialogHost {
    public DialogController controller;

    /** Starts this activity with the page's arguments. */
    public static void d(Activity activity, Bundle arguments) {
        Intent intent = new Intent(activity, AppBrainActivity.class);
        intent.putExtras(arguments);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OfferwallPage page = new OfferwallPage(this);
        View view = page.createView(getArguments(), savedInstanceState);
        if (view == null) {
            finish();
            return;
        }
        controller = page;
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (controller != null) {
            controller.onPause();
            DialogController.dismissOnce(controller);
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (controller == null || !controller.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        return getIntent().getExtras();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public boolean relaunchIfNeeded() {
        return false;
    }

    @Override
    public boolean isClosed() {
        return isFinishing();
    }

    @Override
    public boolean isEmbedded() {
        return false;
    }
}
