// Backend stand-in (test class path): one area's endpoints. A class named <Area>Routes in package
// "backend" that implements this interface is found and registered by BackendServer on start; no
// central list needs editing.
package backend;

public interface Routes {
    void register(Router router);
}
