/*
 * Null checks that throw with a trimmed stack trace. a(Object, String) throws
 * IllegalStateException with "<message> must not be null". b throws IllegalArgumentException
 * naming the parameter and the class and method found at a fixed depth of the current thread's
 * stack. Both send the exception through the trimming step, so the reported trace starts just past
 * the last frame of this class.
 */
package kotlin.a.a;

import java.util.Arrays;
import java.util.List;

public class a_2 {
    private a_2() {
    }

    public static void a(Object value, String message) {
        if (value == null) {
            IllegalStateException exception = new IllegalStateException(message + " must not be null");
            throw (IllegalStateException) a(exception);
        }
    }

    private static Throwable a(Throwable e) {
        return a(e, a_2.class.getName());
    }

    // Drops every stack frame up to and including the last one of the given class
    private static Throwable a(Throwable e, String upTo) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        int from = stackTrace.length;
        int i = 0;
        int to = -1;
        for (; i < from; i++) {
            StackTraceElement element = stackTrace[i];
            if (upTo.equals(element.getClassName())) {
                to = i;
            }
        }
        // When no frame belongs to this class, to stays -1 and the whole trace is kept; with
        // matches at indices 0 to 2, copying starts at index 3.
        List<StackTraceElement> subList = Arrays.asList(stackTrace).subList(to + 1, from);
        e.setStackTrace(subList.toArray(new StackTraceElement[subList.size()]));
        return e;
    }

    public static void b(Object value, String parameterName) {
        if (value == null) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String className = caller.getClassName();
            String methodName = caller.getMethodName();
            throw (IllegalArgumentException) a(new IllegalArgumentException(
                    "Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + parameterName));
        }
    }
}
