/*
 * Static argument checks that throw with a message naming the failed value and a stack trace that
 * starts at the caller rather than inside this class. checkNotNull and checkParameterIsNotNull
 * differ in exception type and message, and areEqual is an equality test that accepts null.
 */
package util;

import java.util.Arrays;
import java.util.List;

public class Preconditions {
    /**
     * Private, so the class is used only through its static methods.
     */
    private Preconditions() {
    }

    private static <T extends Throwable> T trimStackTrace(T throwable) {
        return Preconditions.trimStackTrace(throwable, Preconditions.class.getName());
    }

    // Drops every stack frame up to and including the last one of the given class
    static <T extends Throwable> T trimStackTrace(T throwable, String className) {
        // Example: frames [Preconditions, Preconditions, App.run, Main] give lastIndex 1 and keep
        // [App.run, Main]; with no match, lastIndex stays -1 and the whole trace is kept.
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        int index = 0;
        while(index < length) {
            if(className.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }

            ++index;
        }

        List trimmed = Arrays.asList(stackTrace).subList(lastIndex + 1, length);
        throwable.setStackTrace((StackTraceElement[]) trimmed.toArray(new StackTraceElement[trimmed.size()]));
        return throwable;
    }

    public static void checkNotNull(Object object, String message) {
        if(object == null) {
            throw Preconditions.trimStackTrace(new IllegalStateException(message + " must not be null"));
        }
    }

    private static void throwParameterNotNull(String parameterName) {
        // Reads a fixed depth in the current thread's stack trace to name, in the message, the
        // method whose parameter was null.
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        String className = element.getClassName();
        String methodName = element.getMethodName();

        String exceptionMsg = "Parameter specified as non-null is null: method " + className + "." +
                methodName + ", parameter " + parameterName;
        throw Preconditions.trimStackTrace(new IllegalArgumentException(exceptionMsg));
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls count as equal, and a null never equals a non-null value.
        if (first == null) {
            return second == null;
        }

        return first.equals(second);
    }

    public static void checkParameterIsNotNull(Object param, String parameterName) {
        if (param == null) {
            throwParameterNotNull(parameterName);
        }
    }
}
