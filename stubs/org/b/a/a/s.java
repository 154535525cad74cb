// Stand-in for the billing client library, as the app's code names it: a request listener,
// a(result) on success and a(code, exception) on failure.
package org.b.a.a;

public abstract class s<R> {

    public abstract void a(R result);

    public abstract void a(int response, Exception e);
}
