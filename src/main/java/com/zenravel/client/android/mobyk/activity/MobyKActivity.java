/*
 * Builds the app screen at startup. It registers the shared ActionProxy, reads app.json from the
 * classpath into the body ModuleVo, then stacks one RelativeLayout per entry of that file's
 * modules array in a vertical page. Each entry names a controller class, which is built by
 * reflection, drawn and refreshed. A centred ProgressBar over the page shows while at least one
 * loader tag is held; tags are added and removed by broadcasts. The activity is also the
 * IMobyContext handed to controllers and commands, supplying its content accessor and plugin
 * resolver.
 */
package com.zenravel.client.android.mobyk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenravel.client.android.mobyk.exception.MobyKException;
import com.zenravel.client.android.mobyk.facade.accessor.RootContentAccessorFacade;
import com.zenravel.client.android.mobyk.object.action.IActionVo;
import com.zenravel.client.android.mobyk.object.action.event.MacroActionVo;
import com.zenravel.client.android.mobyk.object.action.instruction.IInstruction;
import com.zenravel.client.android.mobyk.object.action.instruction.InstructionTypeEnum;
import com.zenravel.client.android.mobyk.object.action.instruction.selector.ISelector;
import com.zenravel.client.android.mobyk.object.action.instruction.selector.SelectorVo;
import com.zenravel.client.android.mobyk.object.entity.EntityVo;
import com.zenravel.client.android.mobyk.object.modules.ModuleVo;
import com.zenravel.client.android.mobyk.plugin.IResolverClass;
import com.zenravel.client.android.mobyk.plugin.ResolverClass;
import com.zenravel.client.android.mobyk.services.action.ActionProxy;
import com.zenravel.client.android.mobyk.utils.IntentUtils;
import com.zenravel.client.android.mobyk.view.module.MobyController;
import com.zenravel.plugin.context.accessor.IContentAccessor;
import com.zenravel.plugin.proxy.CustomContextApiFacade;

import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Start of the app: shows each module of the body module read from the classpath resource
 * app.json, and the screen loader while a tag holds it.
 */
public class MobyKActivity extends Activity implements IMobyActivity {
    private static final String TAG = "MobyKActivity";
    /**
     * Gson reads an IInstruction into the class of the InstructionTypeEnum constant named by its
     * type field, so {"type":"VIEW"} becomes a ViewInstructionVo. valueOf needs the exact constant
     * name, so any other value throws IllegalArgumentException. IActionVo is always read as
     * MacroActionVo and ISelector as SelectorVo. Fields declared as Map<String, Object>, such as
     * module params, go through readParam.
     */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(IInstruction.class, (JsonDeserializer<IInstruction>) (json, type, context) -> context.deserialize(json,
                    InstructionTypeEnum.valueOf(json.getAsJsonObject().get("type").getAsString()).getVoClass()))
            .registerTypeAdapter(IActionVo.class, (JsonDeserializer<IActionVo>) (json, type, context) -> context.deserialize(json, MacroActionVo.class))
            .registerTypeAdapter(ISelector.class, (JsonDeserializer<ISelector>) (json, type, context) -> context.deserialize(json, SelectorVo.class))
            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
            }.getType(), (JsonDeserializer<Object>) (json, type, context) -> readParam(json))
            .create();

    /**
     * The spinner shows while this set is non-empty. Showing the same tag twice needs only one
     * stop, because a set keeps no duplicates.
     */
    private final Set<String> mLoaderTags = new HashSet<>();
    /**
     * Created in onCreate; until then getNotNullContentAccessor throws.
     */
    private RootContentAccessorFacade mContentAccessor;
    private ResolverClass mResolverClass;
    /**
     * The whole app.json object read as a ModuleVo; getActualBodyModule returns it.
     */
    private ModuleVo mBodyModule;
    /**
     * Vertical container holding one weighted layout per module.
     */
    private LinearLayout mPage;
    private ProgressBar mLoader;

    // Module params: objects become entities, arrays lists of those
    private static Object readParam(JsonElement json) {
        // Each value of an object is converted recursively, so nested objects also become EntityVo
        // maps.
        if (json.isJsonObject()) {
            EntityVo entity = new EntityVo();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                entity.put(entry.getKey(), readParam(entry.getValue()));
            }
            return entity;
        }
        // Arrays become lists whose elements are converted the same way, e.g. [{"a":1}] gives a
        // list holding one EntityVo.
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(readParam(element));
            }
            return list;
        }
        // Primitives and null use Gson's default Object mapping, in which a JSON number comes back
        // as a Double.
        return GSON.fromJson(json, Object.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name must match the one SimpleEventHandler retrieves. Registering here, before the
        // modules below are built, makes the proxy available while they draw.
        CustomContextApiFacade.getInstance().registerProxy("ActionProxy", new ActionProxy());
        mContentAccessor = new RootContentAccessorFacade(this);
        mResolverClass = new ResolverClass();
        // A missing app.json gives a null stream, and InputStreamReader then throws
        // NullPointerException, ending onCreate.
        JsonObject app = JsonParser.parseReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("app.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The same JSON object is used twice: here as the body module, and below for its modules
        // array.
        mBodyModule = GSON.fromJson(app, ModuleVo.class);

        // A FrameLayout lets the loader sit centred over the page without taking space in it.
        FrameLayout root = new FrameLayout(this);
        mPage = new LinearLayout(this);
        mPage.setOrientation(LinearLayout.VERTICAL);
        root.addView(mPage);
        mLoader = new ProgressBar(this);
        // Hidden until a show broadcast adds a tag.
        mLoader.setVisibility(View.GONE);
        root.addView(mLoader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        // One receiver handles both actions; any action other than show is treated as stop.
        IntentFilter filter = new IntentFilter(IntentUtils.ACTION_SHOW_LOADER);
        filter.addAction(IntentUtils.ACTION_STOP_LOADER);
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from within this app reach the
        // receiver.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtils.ACTION_SHOW_LOADER.equals(intent.getAction())) {
                    // A null tag extra is stored like any other tag. A stop must carry the same
                    // tag to clear it.
                    mLoaderTags.add(intent.getStringExtra(IntentUtils.EXTRA_TAG));
                } else {
                    mLoaderTags.remove(intent.getStringExtra(IntentUtils.EXTRA_TAG));
                }
                // For example, show A, show B, then stop A leaves {B}, so the spinner stays
                // visible until B is stopped too.
                mLoader.setVisibility(mLoaderTags.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, filter, RECEIVER_NOT_EXPORTED);

        // Modules are added in array order, so the first entry sits at the top of the page.
        for (JsonElement module : app.getAsJsonArray("modules")) {
            addModule(module.getAsJsonObject());
        }
    }

    /**
     * Adds a module entry of app.json to the page; the entry is read into the module class that
     * its controller's constructor takes.
     */
    MobyController<?> addModule(JsonObject module) {
        RelativeLayout layout = new RelativeLayout(this);
        // Height 0 with weight 1 makes every module share the page height equally, e.g. three
        // modules take a third each.
        mPage.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        try {
            // Only the first element of getConstructors is used, and it must take (context, module
            // VO, layout manager). Its second parameter type picks the ModuleVo subclass that the
            // entry is read into, such as ListModuleVo.
            Constructor<?> constructor = Class.forName(module.get("controller").getAsString()).getConstructors()[0];
            MobyController<?> controller = (MobyController<?>) constructor.newInstance(this,
                    GSON.fromJson(module, constructor.getParameterTypes()[1]), new MobyController.PageLayoutManager<>(layout));
            controller.draw();
            controller.refreshDisplay();
            return controller;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public IContentAccessor getNotNullContentAccessor() throws MobyKException {
        // Null only before onCreate has run.
        if (mContentAccessor == null) {
            throw new MobyKException("No content accessor");
        }
        return mContentAccessor;
    }

    @Override
    public IResolverClass getResolverCustomClass() {
        return mResolverClass;
    }

    @Override
    public ModuleVo getActualBodyModule() {
        return mBodyModule;
    }

    @Override
    public ModuleVo getPreviousBodyModule() {
        // There is never a previous body module here.
        return null;
    }
}
