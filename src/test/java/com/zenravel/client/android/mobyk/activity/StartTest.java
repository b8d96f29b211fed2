/*
 * Checks what the app shows right after start: the three module texts in order, the web view's
 * initial URL, a hidden loader, and the greeting stored by the list's load macro.
 */
package com.zenravel.client.android.mobyk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zenravel.plugin.context.value.IValueContext;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTest {
    @Test
    public void showsTheShippedModules() {
        assertEquals(Arrays.asList("Welcome", "Latest news", "Contact"), texts());
        assertEquals("https://example.com/", shadowOf(find(WebView.class).get(0)).getLastLoadedUrl());
        // No tag still holds the loader once start-up finishes.
        assertEquals(View.GONE, find(ProgressBar.class).get(0).getVisibility());
        // the list's ON_LOAD_VIEW macro stored its English greeting
        assertEquals("Hello", ((IValueContext) activity.getResolverCustomClass().getCustomObject("OUIII", "contexts/greeting")).get(activity));
    }
}
