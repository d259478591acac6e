// Backend stand-in: routes by method and path, whatever the host. Paths are written without the
// leading slash or with it ("app_api/login", "/userinfo/find"); "{name}" matches one segment
// (Req.var(name)), "{a}-{b}" splits a segment at the dash. any() accepts every method.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router {
    private static final class Route {
        final String method;
        final String template;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.template = normalise(template);
            this.handler = handler;
            StringBuilder re = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(this.template);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(this.template.substring(last, m.start()))).append("([^/]+?)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(this.template.substring(last)));
            pattern = Pattern.compile(re.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String path, Handler h) { add("GET", path, h); }
    public void post(String path, Handler h) { add("POST", path, h); }
    public void put(String path, Handler h) { add("PUT", path, h); }
    public void delete(String path, Handler h) { add("DELETE", path, h); }
    public void any(String path, Handler h) { add("*", path, h); }

    public synchronized void add(String method, String path, Handler h) {
        Route r = new Route(method, path, h);
        for (Route o : routes) {
            if (o.method.equals(r.method) && o.template.equals(r.template)) {
                throw new IllegalStateException("route registered twice: " + method + " " + r.template);
            }
        }
        routes.add(r);
    }

    /** Collapses repeated slashes, adds the leading one, drops a trailing one. */
    public static String normalise(String path) {
        String p = ("/" + path).replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** The answer of the route for req.method and req.path, or null when none matches. */
    public Resp dispatch(Req req) throws Exception {
        Route found = null;
        Map<String, String> vars = null;
        synchronized (this) {
            // exact method before any(), routes without {vars} before those with
            for (int pass = 0; pass < 4 && found == null; pass++) {
                for (Route r : routes) {
                    if (pass < 2 ? !r.method.equals(req.method) : !r.method.equals("*")) {
                        continue;
                    }
                    if ((pass % 2 == 0) != r.names.isEmpty()) {
                        continue;
                    }
                    Matcher m = r.pattern.matcher(req.path);
                    if (m.matches()) {
                        found = r;
                        vars = new LinkedHashMap<>();
                        for (int i = 0; i < r.names.size(); i++) {
                            vars.put(r.names.get(i), m.group(i + 1));
                        }
                        break;
                    }
                }
            }
        }
        if (found == null) {
            return null;
        }
        req.vars.putAll(vars);
        return found.handler.handle(req);
    }
}
