/*
 * Gives scripts and controllers the Android context, a content accessor, the plugin class resolver
 * and the current and previous body modules. MobyKActivity implements it.
 */
package com.zenravel.client.android.mobyk.activity;

import android.content.Context;

import com.zenravel.client.android.mobyk.exception.MobyKException;
import com.zenravel.client.android.mobyk.object.modules.ModuleVo;
import com.zenravel.client.android.mobyk.plugin.IResolverClass;
import com.zenravel.plugin.context.accessor.IContentAccessor;

public interface IMobyContext {
    Context getContext();

    /**
     * The implementation in MobyKActivity throws MobyKException instead of returning null.
     */
    IContentAccessor getNotNullContentAccessor() throws MobyKException;

    IResolverClass getResolverCustomClass();

    ModuleVo getActualBodyModule();

    ModuleVo getPreviousBodyModule();
}
