/*
 * Continuation object for SubscriberRegistry.getRegisteredSubscribers. Its public fields keep the
 * maps, iterator, key, mutex and current item across suspensions, and label records which step to
 * resume.
 */
package sessions;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

// Holds the suspended state of getRegisteredSubscribers between resumptions.
public final class RegisteredSubscribersContinuation extends ContinuationImpl {
    public Map sourceMap;
    public Iterator iterator;
    public SubscriberKey key;
    public Mutex mutex;
    public Map targetMap;
    public Object current;
    public Object result;
    public int label;
    public final SubscriberRegistry registry;

    public RegisteredSubscribersContinuation(SubscriberRegistry registry, Continuation completion) {
        super(completion);
        this.registry = registry;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The resumed value is stored and the sign bit of label is set before this object is
        // passed back to getRegisteredSubscribers.
        this.label |= Integer.MIN_VALUE;
        return registry.getRegisteredSubscribers$com_google_firebase_firebase_sessions(this);
    }
}
