// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): plain HTTP GET.
package cn.zenrevik.autosdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    private int timeout = 15000;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Returns null when the request could not be made. */
    public HttpResponse get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            HttpResponse response = new HttpResponse();
            response.code = conn.getResponseCode();
            response.success = response.code == HttpURLConnection.HTTP_OK;
            InputStream in = response.success ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            response.body = out.toByteArray();
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
