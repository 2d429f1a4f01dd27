// Stand-in for the wendu.dsbridge library (not served by Maven Central): the answer of an asynchronous bridge call.
package wendu.dsbridge;

/**
 * The dsbridge library's handler also has setProgressData for partial answers; this stub has only
 * the two complete methods.
 */
public interface CompletionHandler<T> {
    /** Answers the page with value. */
    void complete(T value);

    /** Answers the page with null. */
    void complete();
}
