/*
 * Evaluates a condition. First each of its content paths is resolved to a value through a fresh
 * PathParser. Then the operation class is found by name in the package of IConditionOperation, and
 * it decides whether the values hold. Because resolution comes first, an unknown operation still
 * resolves every path before failing.
 */
package com.zenravel.plugin.condition;

import com.zenravel.client.android.mobyk.exception.MobyKException;
import com.zenravel.client.android.mobyk.object.path.ContentPathVo;
import com.zenravel.plugin.condition.operation.IConditionOperation;
import com.zenravel.plugin.context.accessor.IContentAccessor;
import com.zenravel.plugin.path.parser.PathParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a condition's values and runs its operation, the class &lt;operation&gt;Operation.
 */
public class ConditionParser {
    private final IContentAccessor mContentAccessor;

    public ConditionParser(IContentAccessor contentAccessor) {
        mContentAccessor = contentAccessor;
    }

    public boolean isTrueCondition(ConditionVo condition) throws MobyKException {
        PathParser pathParser = new PathParser(mContentAccessor);
        List<Object> values = new ArrayList<>();
        for (ContentPathVo path : condition.getValues()) {
            values.add(pathParser.parseContentPath(path));
        }
        IConditionOperation operation;
        try {
            // "Like" loads class LikeOperation from that package through its no-argument
            // constructor.
            operation = (IConditionOperation) Class.forName(IConditionOperation.class.getPackage().getName() + "."
                    + condition.getOperation() + "Operation").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing class, missing constructor or failing constructor all end here as
            // MobyKException naming the operation.
            throw new MobyKException("Unknown condition operation: " + condition.getOperation());
        }
        return operation.isTrue(mContentAccessor, values);
    }
}
