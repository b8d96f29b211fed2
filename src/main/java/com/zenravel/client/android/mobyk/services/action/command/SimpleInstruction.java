/*
 * Base class for plugin instructions. It turns the IInstructionExecutor callback into a simpler
 * listener, fills @Parameter fields by reflection before the subclass runs, and gathers @Result
 * fields into the success payload afterwards. The IInstructionExecutor execute stores the listener
 * and params, fills the fields, then calls the abstract execute with the path values and a
 * listener that accepts only one outcome. Success writes the results back into params under
 * PARAM_EVENTS and forwards them; failure forwards an error map.
 */
package com.zenravel.client.android.mobyk.services.action.command;

import android.app.Activity;
import android.content.Context;

import com.zenravel.client.android.mobyk.activity.IMobyActivity;
import com.zenravel.client.android.mobyk.activity.IMobyContext;
import com.zenravel.client.android.mobyk.exception.MobyKException;
import com.zenravel.client.android.mobyk.exception.PluginError;
import com.zenravel.client.android.mobyk.object.proxy.ErrorCode;
import com.zenravel.client.android.mobyk.utils.AnnotationUtils;
import com.zenravel.client.android.mobyk.utils.IntentUtils;
import com.zenravel.client.android.mobyk.utils.ObjectConverterUtils;
import com.zenravel.client.android.mobyk.view.element.ElementViewInterface;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SimpleInstruction implements IInstructionExecutor {

	/**
	 * Set by each IInstructionExecutor execute call and used by commandSuccess and commandFailed,
	 * so those helpers need execute to have run first.
	 */
	private IInstructionListener mListener;
	private Map<String, Object> mParams;

	/**
	 * Every success overload ends in commandSuccess and every failure overload in commandFailed,
	 * and across all overloads only one call is allowed.
	 */
	public interface SimpleInstructionListener {
		void receiveSuccess();
		void receiveSuccess(HashMap<String, Object> results);
		void receiveFailure(int errorCode, String errorMessage);
		void receiveFailure(int errorCode, String errorMessage, Throwable t);
		void receiveFailure(String errorCode, String errorMessage);
		void receiveFailure(String errorCode, String errorMessage, Throwable t);
	}

	/**
	 * Runtime retention lets getAnnotation find it; the field is filled from PARAM_PLUGIN_PARAMS
	 * or PARAM_PLUGIN_VIEW_PARAMS under key before the subclass execute runs.
	 */
	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Parameter {
		String key();
	}

	/**
	 * The field's value after the subclass reports success is added to the results under key.
	 */
	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Result {
		String key();
	}

	/**
	 * params here is only the resolved path-value map, which may be null, not the full command
	 * parameters.
	 */
	public abstract void execute(IMobyContext context, Map<String, Object> params, SimpleInstructionListener listener);

	/**
	 * Fields of a type that accepts neither Double nor String get data unchanged.
	 */
	public static Object castDataToEquivalent(Object data, Field field) {
		Object result = data;

		// si le type du champ est un Double on caste la valeur pour pouvoir etre assigner sans exception
		if (field.getType().isAssignableFrom(Double.class)) {
			result = ObjectConverterUtils.castToDoubleValue(data);
		} else if (field.getType().isAssignableFrom(String.class)) {
			result = ObjectConverterUtils.castToString(data);
		}

		return result;
	}

	/**
	 * Only a context that is also an IMobyActivity yields an activity; any other context throws
	 * MobyKException.
	 */
	public Activity getCurrentActivity(IMobyContext appContext) throws MobyKException {
		if (!(appContext instanceof IMobyActivity)) {
			throw new MobyKException("This is not an Context Activity");
		}

		return ((IMobyActivity) appContext).getActivity();
	}

	/**
	 * The loader intents are tagged with the runtime class name of the concrete instruction.
	 */
	public void lockCurrentScreen(Context context) {
		IntentUtils.sendShowLoaderIntent(context, getClass().getName());
	}

	public void unlockCurrentScreen(Context context) {
		IntentUtils.sendStopLoaderIntent(context, getClass().getName());
	}

	@Override
	public void execute(final IMobyContext appContext, final Map<String, Object> params, final IInstructionListener listener) {
		mListener = listener;
		mParams = params;

        HashMap<String, Object> valuesPath = (HashMap<String, Object>) params.get("PARAM_PLUGIN_PARAMS");
        HashMap<String, Object> valuesSelect = (HashMap<String, Object>) params.get("PARAM_PLUGIN_VIEW_PARAMS");

        // Inject the @Parameter annotated fields from the plugin params and selected views
        if (valuesPath != null || valuesSelect != null) {
            for (Field field : AnnotationUtils.getAllFields(this.getClass())) {
                SimpleInstruction.Parameter param = field.getAnnotation(SimpleInstruction.Parameter.class);
                if (param != null) {
                    // A key found in both maps is set from the path value first and then
                    // overwritten by the selected views.
                    if (valuesPath != null && valuesPath.containsKey(param.key())) {
                        field.setAccessible(true);
                        try {
                            field.set(this, castDataToEquivalent(valuesPath.get(param.key()), field));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    if (valuesSelect != null && valuesSelect.containsKey(param.key())) {
                        field.setAccessible(true);
                        try {
                            // A List field gets the whole selection; a Map field gets the elements
                            // keyed by uid, where a later element replaces an earlier one with the
                            // same uid; any other field gets the first element and is left
                            // unchanged when the list is empty.
                            if (field.getType().isAssignableFrom(List.class)) {
                                field.set(this, valuesSelect.get(param.key()));
                            } else if (field.getType().isAssignableFrom(Map.class)) {
                                List<ElementViewInterface> initialElements = (List<ElementViewInterface>) valuesSelect.get(param.key());
                                Map<String, ElementViewInterface> mappedElements = new HashMap<>();
                                for (ElementViewInterface ei : initialElements) {
                                    mappedElements.put(ei.getElementVo().getUid(), ei);
                                }
                                field.set(this, mappedElements);
                            } else {
                                List<ElementViewInterface> initialElements = (List<ElementViewInterface>) valuesSelect.get(param.key());
                                if (initialElements.size() > 0) {
                                    field.set(this, initialElements.get(0));
                                }
                            }
                        } catch (ClassCastException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

		// The subclass receives only the path values, which are null when PARAM_PLUGIN_PARAMS is
		// absent.
		execute(appContext, valuesPath, new SimpleInstructionListener() {

            // Shared by all overloads, so a second success or failure call, in any combination,
            // throws PluginError.
            private boolean mAlreadyCall = false;

			@Override
			public void receiveSuccess(HashMap<String, Object> vars) {
                if (mAlreadyCall) {
                    throw new PluginError("receiveSuccess/receiveFailure should only be called once. ");
                } else {
                    mAlreadyCall = true;
                }
                // Replaced again by the full results when commandSuccess writes PARAM_EVENTS.
                params.put("PARAM_EVENTS", vars);
                commandSuccess(vars);
			}

			@Override
            public void receiveFailure(int errorCode, String errorMessage) {
                receiveFailure(errorCode, errorMessage, null);
			}
			
			@Override
			public void receiveFailure(String errorCode, String errorMessage) {
                // Utiliser receiveFailure(String errorCode, String errorMessage, Throwable t)
                receiveFailure(errorCode, errorMessage, null);
			}

			@Override
            public void receiveFailure(int errorCode, String errorMessage, Throwable t) {
                if (mAlreadyCall) {
                    throw new PluginError("receiveSuccess/receiveFailure should only be called once. ");
                } else {
                    mAlreadyCall = true;
                }
                commandFailed(new ErrorCode(errorCode), errorMessage, t);
			}
			
			@Override
			public void receiveFailure(String errorCode, String errorMessage, Throwable t) {
                if (mAlreadyCall) {
                    throw new PluginError("receiveSuccess/receiveFailure should only be called once. ");
                } else {
                    mAlreadyCall = true;
                }
                commandFailed(new ErrorCode(errorCode), errorMessage, t);
			}

			// Passes an empty map, so the results hold only the @Result field values.
			@Override
			public void receiveSuccess() {
                // Utiliser receiveSuccess(HashMap<String, Object> vars)
                receiveSuccess(new HashMap<String, Object>());
			}

		});
	}

    protected void commandSuccess(HashMap<String, Object> vars) {
        final HashMap<String, Object> results = new HashMap<>();

        if (vars != null) {
            results.putAll(vars);
        }

        for (Field field : AnnotationUtils.getAllFields(this.getClass())) {
            SimpleInstruction.Result result = field.getAnnotation(SimpleInstruction.Result.class);
            if (result != null) {
                field.setAccessible(true);
                try {
                    results.put(result.key(), field.get(this));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // Changes the caller's params map: PARAM_EVENTS now holds these results instead of the
        // value it carried before.
        mParams.put("PARAM_EVENTS", results);
        mListener.receiveSuccess(results);
    }

    protected void commandFailed(ErrorCode errorCode, String msg, Throwable t) {
        final Map<String, Object> errorData = new HashMap<String, Object>();
        // error_state is always false; error_code holds the ErrorCode object itself, and
        // error_detail is present only when a throwable was given.
        errorData.put("error_state", false);
        errorData.put("error_code", errorCode);
        errorData.put("error_message", msg);
        if (t != null) {
            errorData.put("error_detail", t);
        }
        mListener.receiveFailed(errorData);
    }
}
