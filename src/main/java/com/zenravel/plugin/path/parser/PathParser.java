package com.zenravel.plugin.path.parser;

import com.zenravel.client.android.mobyk.object.path.ContentPathVo;
import com.zenravel.plugin.context.accessor.IContentAccessor;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves a path "/source[@key]" through the content accessor, or gives the literal value; a
 * literal keyed by locale gives the entry of the first accessor locale it has.
 */
public class PathParser {
    private static final Pattern PATH = Pattern.compile("/(\\w+)\\[@(.+)]");
    private final IContentAccessor mContentAccessor;

    public PathParser(IContentAccessor contentAccessor) {
        mContentAccessor = contentAccessor;
    }

    public IContentAccessor getContentAccessor() {
        return mContentAccessor;
    }

    public Object parseContentPath(ContentPathVo contentPath) {
        if (contentPath.getPath() != null) {
            Matcher matcher = PATH.matcher(contentPath.getPath());
            return matcher.matches() ? mContentAccessor.getContent(matcher.group(1), matcher.group(2)) : null;
        }
        if (contentPath.getValue() instanceof Map) {
            Map<?, ?> localized = (Map<?, ?>) contentPath.getValue();
            for (String locale : mContentAccessor.getLocales()) {
                if (localized.containsKey(locale)) {
                    return localized.get(locale);
                }
            }
            return null;
        }
        return contentPath.getValue();
    }
}
