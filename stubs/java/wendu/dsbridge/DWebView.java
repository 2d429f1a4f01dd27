// Stand-in for the wendu.dsbridge library (not served by Maven Central): a WebView with a page-to-app bridge.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Page side: {@code window._dsbridge.call("ns.method", argJson, callbackId)} calls the
 * {@code @JavascriptInterface} method of the object added under namespace "ns" (no "ns." for the
 * object added under a null or empty namespace). argJson is parsed (object, array, string, number;
 * JSON null or "" gives null) and passed as the method's first argument. A sync method (Object) returns
 * its value as JSON text from call(). An async method (Object, CompletionHandler) makes call()
 * return "" and answers later through {@code window.__dsCallback(callbackId, valueJson)}.
 * An unknown method makes call() return null.
 */
public class DWebView extends WebView {

    private final Map<String, Object> objects = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this.new Bridge(), "_dsbridge");
    }

    /**
     * Unlike the dsbridge library, whose DWebView also offers callHandler to call page functions
     * from the app, this stub only carries calls from page to app.
     */
    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public class Bridge {
        @JavascriptInterface
        public String call(String name, String argJson, final String callbackId) throws Exception {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            String methodName = name.substring(dot + 1);
            Object arg = argJson == null || argJson.isEmpty() ? null : new JSONTokener(argJson).nextValue();
            if (arg == JSONObject.NULL) arg = null;
            if (target == null) return null;
            Method async = find(target, methodName, Object.class, CompletionHandler.class);
            if (async != null) {
                async.invoke(target, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object value) {
                        final String js = "window.__dsCallback(" + JSONObject.quote(callbackId) + ", " + gson.toJson(value) + ")";
                        main.post(() -> evaluateJavascript(js, null));
                    }

                    @Override
                    public void complete() {
                        complete(null);
                    }
                });
                return "";
            }
            Method sync = find(target, methodName, Object.class);
            return sync == null ? null : gson.toJson(sync.invoke(target, arg));
        }
    }

    private static Method find(Object target, String name, Class<?>... types) {
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
