// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): answer of an HTTP request.
package cn.zenrevik.autosdk;

public class HttpResponse {
    public boolean success;
    public int code;
    public byte[] body;
}
