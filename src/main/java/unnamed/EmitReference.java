/*
 * A callable reference to FlowCollector.emit, usable wherever a three-argument Kotlin function is
 * expected. INSTANCE is the shared object, and invoke casts its arguments and forwards them to
 * emit.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitReference extends FunctionReferenceImpl
        implements Function3 {

    /**
     * Shared reference to FlowCollector.emit. Arity 3 counts the receiver, the value and the
     * continuation.
     */
    public static final EmitReference INSTANCE = new EmitReference(3, FlowCollector.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2) {
        // The first argument must be a FlowCollector and the third a Continuation, or the casts
        // throw ClassCastException; emit's result is passed back unchanged.
        return ((FlowCollector) obj).emit(obj1, (Continuation) obj2);
    }
}
