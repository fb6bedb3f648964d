/*
 * Counts calls to written. Each time the count passes the current threshold it resets the count,
 * and it prints the decoded message when Version.isAGPLVersion() returns true. getCounter returns
 * this same instance for any class, so all callers share one count.
 */
package app.metrics;

import com.itextpdf.text.Version;

public final class ThrottledCounter implements Counter {
	/**
	 * Decoded once at class load. Each print builds a new String from these bytes with the
	 * platform default charset.
	 */
	public static final byte[] message = com.itextpdf.text.pdf.codec.Base64.decode("DQoNCllvdSBhcmUgdXNpbmcgaVRleHQgdW5kZXIgdGhlIEFHUEwuDQoNCklmIHRoaXMgaXMgeW91ciBpbnRlbnRpb24sIHlvdSBoYXZlIHB1Ymxpc2hlZCB5b3VyIG93biBzb3VyY2UgY29kZSBhcyBBR1BMIHNvZnR3YXJlIHRvby4NClBsZWFzZSBsZXQgdXMga25vdyB3aGVyZSB0byBmaW5kIHlvdXIgc291cmNlIGNvZGUgYnkgc2VuZGluZyBhIG1haWwgdG8gYWdwbEBpdGV4dHBkZi5jb20NCldlJ2QgYmUgaG9ub3JlZCB0byBhZGQgaXQgdG8gb3VyIGxpc3Qgb2YgQUdQTCBwcm9qZWN0cyBidWlsdCBvbiB0b3Agb2YgaVRleHQgb3IgaVRleHRTaGFycA0KYW5kIHdlJ2xsIGV4cGxhaW4gaG93IHRvIHJlbW92ZSB0aGlzIG1lc3NhZ2UgZnJvbSB5b3VyIGVycm9yIGxvZ3MuDQoNCklmIHRoaXMgd2Fzbid0IHlvdXIgaW50ZW50aW9uLCB5b3UgYXJlIHByb2JhYmx5IHVzaW5nIGlUZXh0IGluIGEgbm9uLWZyZWUgZW52aXJvbm1lbnQuDQpJbiB0aGlzIGNhc2UsIHBsZWFzZSBjb250YWN0IHVzIGJ5IGZpbGxpbmcgb3V0IHRoaXMgZm9ybTogaHR0cDovL2l0ZXh0cGRmLmNvbS9zYWxlcw0KSWYgeW91IGFyZSBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIGhvdyB0byBpbnN0YWxsIHlvdXIgbGljZW5zZSBrZXkgdG8gYXZvaWQgdGhpcyBtZXNzYWdlLg0KSWYgeW91J3JlIG5vdCBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIHRoZSBiZW5lZml0cyBvZiBiZWNvbWluZyBhIGN1c3RvbWVyLg0KDQo=");
	public int callCount = 0;
	public int stage = 0;
	/**
	 * Threshold sequence: 10000 before the first print, 5000 after it, and 1000 after every later
	 * print.
	 */
	public final int[] thresholds = new int[] { 10000, 5000, 1000 };
	public int threshold = this.thresholds[0];
	
	@Override
	public Counter getCounter(Class<?> klass) {
		return this;
	}
	
	// Prints the message once the call count passes the threshold; later thresholds are smaller.
	public void written(long bytes) {
		// The post-increment compares the old value, so with threshold 10000 the branch first runs
		// on the call where the old count is 10001, the 10002nd call. The count resets even when
		// nothing is printed, but the stage then stays unchanged.
		if (this.callCount++ > this.threshold) {
			if (Version.isAGPLVersion()) {
				// Stage 1 moves the threshold to 5000. Stage 2 and beyond keep it at 1000.
				if (++this.stage == 1) {
					this.threshold = this.thresholds[1];
				} else {
					this.threshold = this.thresholds[2];
				}
				
				System.out.println(new String(message));
			}
			
			this.callCount = 0;
		}
	}
}
