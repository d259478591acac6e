// Backend stand-in: answers one request.
package backend;

public interface Handler {
    Resp handle(Req req) throws Exception;
}
