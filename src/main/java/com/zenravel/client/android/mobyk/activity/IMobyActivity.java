/*
 * Exposes the hosting Android activity together with the shared Moby context methods.
 */
package com.zenravel.client.android.mobyk.activity;

import android.app.Activity;

public interface IMobyActivity extends IMobyContext {
    Activity getActivity();
}
