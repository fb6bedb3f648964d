/*
 * Runs a sequence of trimmers until a result fits within maxDepth, then falls back to head and
 * tail trimming if none did. For a non-negative maxDepth the returned trace never exceeds maxDepth
 * frames, and traces already within the limit come back unchanged.
 */
package stacktrace;

public final class StackTraceTrimmerChain
implements StackTraceTrimmer {
	
    public final StackTraceTrimmer[] trimmers;
    
    public final HeadTailStackTraceTrimmer fallbackTrimmer;

    public final int maxDepth;

    public StackTraceTrimmerChain(
    		int maxDepth,
    		StackTraceTrimmer ...trimmers) {
    	
        this.maxDepth = maxDepth;
        this.trimmers = trimmers;
        this.fallbackTrimmer = new HeadTailStackTraceTrimmer(maxDepth);
        
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(
            StackTraceElement[] stackTrace) {
    	
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }

        // each trimmer is given the original trace; the last result is kept
        StackTraceElement[] intermediateStackTrace = stackTrace;
        trim_loop: for (StackTraceTrimmer trimmer : trimmers) {
            // Stops at the first result that fits, so later trimmers do not run.
            if (intermediateStackTrace.length <= maxDepth) {
                break trim_loop;
            }
            intermediateStackTrace = trimmer.getTrimmedStackTrace(stackTrace);
        }

        if (intermediateStackTrace.length > maxDepth) {
            // Example: with maxDepth 50, a 200-frame trace that the trimmers cut only to 80 ends
            // up as the first 25 and last 25 of those 80 frames.
            return fallbackTrimmer.getTrimmedStackTrace(intermediateStackTrace);
        }
        return intermediateStackTrace;
        
    }
    
}
