/*
 * Shortens a stack trace that is longer than maxDepth to exactly maxDepth frames by keeping frames
 * from both ends.
 */
package stacktrace;

public final class HeadTailStackTraceTrimmer implements StackTraceTrimmer {
	
    public final int maxDepth;

    public HeadTailStackTraceTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(
            StackTraceElement[] stackTrace) {
    	
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }
        
        // keep the first and the last frames, dropping the middle
        int tailCount = maxDepth / 2;
        int headCount = maxDepth - tailCount;
        int destinationOffset = 0;
        StackTraceElement[] headTrima = new StackTraceElement[maxDepth];
        System.arraycopy(stackTrace, 0, headTrima, destinationOffset, headCount);
        destinationOffset += headCount;
        System.arraycopy(stackTrace, stackTrace.length - tailCount, headTrima, destinationOffset, tailCount);
        
        return headTrima;
        
    }
    
}
