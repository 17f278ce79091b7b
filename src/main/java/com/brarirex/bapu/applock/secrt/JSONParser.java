/*
 * One HTTP request is made with HttpURLConnection, and the whole answer is read as a single JSON
 * object. The parameters are joined once into an application/x-www-form-urlencoded string. That
 * string goes after the URL or into the body, depending on the method. Only the exact string
 * "POST" selects a POST, so "post" or any other value is sent as a GET. Every failure ends in a
 * logged error and a null return: encoding, connecting, an error status or an answer that is not a
 * JSON object.
 */
package com.brarirex.bapu.applock.secrt;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class JSONParser {

    /**
     * GET sends the url-encoded params as the query, POST as the form body. Returns the answer
     * parsed as JSON, or null where the request or the parsing fails.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                // An '&' goes only between pairs; for example, a=1 and b="x y" give a=1&b=x+y.
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            boolean post = "POST".equals(method);
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                // setDoOutput must be called before getOutputStream, and the body must be written
                // before the answer is read.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // getInputStream throws for an error status such as 404, and the catch turns that into
            // null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, and '\n' puts them back; JSON accepts that whitespace
                // between tokens.
                answer.append(line).append('\n');
            }
            reader.close();
            connection.disconnect();
            return new JSONObject(answer.toString());
        } catch (Exception e) {
            Log.e("JSONParser", e.toString());
            return null;
        }
    }
}
