/*
 * About screen that keeps the shared about layout but hides three of its link rows when
 * constructed.
 */
package com.callelin.udpcamera.cv;

import android.annotation.SuppressLint;
import android.view.View;

import com.callelin.udpcamera.R;

import customview.AboutBase;

@SuppressLint("ViewConstructor")
public class CvAbout extends AboutBase {

    public CvAbout() {
        // hide store page, YouTube and GitHub links
        findViewById(R.id.appbase_ll_gp_page).setVisibility(View.GONE);
        findViewById(R.id.appbase_ll_youtube_channel).setVisibility(View.GONE);
        findViewById(R.id.appbase_ll_github).setVisibility(View.GONE);
    }
}
