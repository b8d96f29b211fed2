/*
 * Contract for reading content by source and key, with the locale preference list used to pick
 * localized values and the moby context.
 */
package com.zenravel.plugin.context.accessor;

import com.zenravel.client.android.mobyk.activity.IMobyContext;

import java.util.List;

public interface IContentAccessor {
    void setLocales(List<String> locales);

    List<String> getLocales();

    Object getContent(String source, String key);

    IMobyContext getMobyContext();
}
