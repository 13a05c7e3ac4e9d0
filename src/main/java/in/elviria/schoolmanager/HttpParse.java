/*
 * Sends a map of form fields as a URL-encoded UTF-8 POST body and returns the reply text as one
 * string; postRequest keeps no state between calls, so one instance can serve repeated requests.
 */
package in.elviria.schoolmanager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form to a URL and returns the reply body. A failed request returns "", which callers
 * treat as "nothing found".
 */
public class HttpParse {

    public String postRequest(HashMap<String, String> Data, String HttpUrlHolder) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            StringBuilder form = new StringBuilder();
            // Builds key=value pairs joined by "&", with both sides URL-encoded, so {"id": "a b",
            // "pw": null} becomes id=a+b&pw= (pair order follows the HashMap and is not fixed).
            for (Map.Entry<String, String> map_entry : Data.entrySet()) {
                if (form.length() > 0) {
                    form.append("&");
                }
                form.append(URLEncoder.encode(map_entry.getKey(), "UTF-8"));
                form.append("=");
                form.append(URLEncoder.encode(map_entry.getValue() == null ? "" : map_entry.getValue(), "UTF-8"));
            }

            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(HttpUrlHolder).openConnection();
            // Read and connect waits are 14000 ms each; running out throws, which ends in the
            // catch and an empty result.
            httpURLConnection.setReadTimeout(14000);
            httpURLConnection.setConnectTimeout(14000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(form.toString().getBytes("UTF-8"));
            outputStream.close();

            // Only a 200 reply is read; any other status skips the body, and the method returns ""
            // just as it does for a failure.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine drops line breaks, so a body of "[" and "{}]" on two lines comes
                    // back as "[{}]".
                    stringBuilder.append(line);
                }
                bufferedReader.close();
            }
            httpURLConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return stringBuilder.toString();
    }
}
