/*
 * Removes repeated runs of frames from a stack trace. seenIndices records where each frame was
 * last seen. When a frame recurs and the frames since its last sighting repeat immediately after
 * it, that run is treated as a cycle.
 */
package stacktrace;

import java.util.HashMap;
import java.util.Map;

public final class RepeatCollapsingStackTraceTrimmer implements StackTraceTrimmer {
	
    public final int maxDepth;

    public RepeatCollapsingStackTraceTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    // collapses repeated cycles of frames, keeping at most maxDepth consecutive copies of a cycle
    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
    	
        Map<StackTraceElement, Integer> seenIndices = new HashMap<StackTraceElement, Integer>();
        StackTraceElement[] trima = new StackTraceElement[stackTrace.length];
        int destinationOffset = 0;
        
        int frameIndex = 0;
        int sequenceCount = 1;
        
        while (frameIndex < stackTrace.length) {
			
        	StackTraceElement frame = stackTrace[frameIndex];
            Integer priorIndex = seenIndices.get(frame);
            
            boolean hitMatch = false;
            cycle_check: {
	            if (priorIndex != null) {
	                // The candidate cycle is the run from priorIndex up to just before frameIndex;
	                // it matches only if the same run appears again starting at frameIndex and
	                // fits inside the array.
	                int cycleLength = frameIndex - priorIndex.intValue();
	                if (frameIndex + cycleLength <= stackTrace.length) {
	                    for (int offset = 0; offset < cycleLength; ++offset) {
	                        if (!stackTrace[priorIndex.intValue() + offset].equals(stackTrace[frameIndex + offset])) {
	                            break cycle_check;
	                        }
	                    }
	                    hitMatch = true;
	                }
	            }
            }
            
			seenIndices.put(frame, Integer.valueOf(frameIndex));
            // Example with maxDepth 2 and frames a b a b a b c: the second a b is copied and the
            // third is skipped, giving a b a b c.
            if (hitMatch) {
                int jumpSize = frameIndex - priorIndex.intValue();
                if (sequenceCount < this.maxDepth) {
                    System.arraycopy(stackTrace, frameIndex, trima, destinationOffset, jumpSize);
                    destinationOffset += jumpSize;
                    ++sequenceCount;
                }
                // Together with the increment below, this skips the whole cycle, so frames inside
                // it are never looked up or recorded.
                frameIndex += jumpSize - 1;
            } else {
                trima[destinationOffset++] = stackTrace[frameIndex];
                sequenceCount = 1;
            }
			++frameIndex;
        }
        
        StackTraceElement[] collapsedTrima = new StackTraceElement[destinationOffset];
        System.arraycopy(trima, 0, collapsedTrima, 0, destinationOffset);
        
        // The original array is returned when nothing was dropped.
        return destinationOffset < stackTrace.length ? collapsedTrima : stackTrace;
        
    }
    
}
