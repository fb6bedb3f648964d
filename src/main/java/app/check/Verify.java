/*
 * Throws VerifyException when a boolean condition is false, with or without a message; a true
 * condition returns with no effect.
 */
package app.check;

public abstract class Verify {

        public static void verify(boolean assertValue) {
            if (!assertValue) {
                throw new VerifyException();
            }
        }

        public static void verify(boolean assertValue, String message) {
            if (!assertValue) {
                throw new VerifyException(message);
            }
        }
    }
