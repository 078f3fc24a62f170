/*
 * Sends one request in the background and hands the server's reply back through a ServiceCallBack
 * as parallel key and value lists. doInBackground reads the endpoint, body, format flag, method
 * and content type from its arguments, encodes the body as JSON text or URL-encoded form data, and
 * picks the HTTPS or plain path by the URL scheme. Those paths store the reply text and its
 * content type in instance fields. onPostExecute then runs on the main thread, hands those fields
 * to XmlHelper for parsing and calls the delegate.
 */
package com.quaririx.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Services extends AsyncTask<Object, Integer, Boolean> {


    /**
     * Receives the lists in onPostExecute, whether or not a usable reply arrived.
     */
    private ServiceCallBack delegate;
    /**
     * Both start empty, and onPostExecute treats an empty or null value in either as no reply.
     */
    private String serviceResponse = "", contentTypeString = "";
    /**
     * Shared by all instances; these are what the delegate receives when the reply or its content
     * type is missing.
     */
    public static ArrayList keys = new ArrayList(), values = new ArrayList();


    public Services(ServiceCallBack delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {
            Logger.appendMsg("doInBackground");
            // The argument order is fixed: an endpoint object holding a "URL" string, the body
            // object, a Boolean format flag, then the method and the content type, whose toString
            // values are used.
            JSONObject endpoint = (JSONObject) params[0];
            JSONObject postData = (JSONObject) params[1];
            boolean json = (Boolean) params[2];
            String httpMethod = params[3].toString();
            String contentType = params[4].toString();
            URL targetURL = new URL(endpoint.getString("URL"));
            String formData = "";

            if (json) {
                formData = postData.toString();
            } else {
                // With the flag false, the body becomes key=value& pairs with each part
                // URL-encoded, so {a: "b c"} gives "a=b+c&".
                formData = XmlHelper.formXMLData(postData);
            }

            // The choice rests on the URL scheme being "https".
            if ("https".equalsIgnoreCase(targetURL.getProtocol())) {
                this.sendSecureRequest(targetURL, formData, httpMethod, contentType);
            } else {
                this.sendRequest(targetURL, formData, httpMethod, contentType);
            }

        } catch (JSONException e)
        {
            Log.d("JSONException ", e.getMessage());
        } catch (MalformedURLException e) {
            Log.d("MalformedURL Exception", e.getMessage());
        }

        // The result is true even after a caught error, because onPostExecute judges success from
        // the stored reply fields instead.
        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        boolean goodContent = false, goodResponse = false;

        if (this.contentTypeString != null && !this.contentTypeString.equalsIgnoreCase("")) {
            goodContent = true;
        }

        if (this.serviceResponse != null && !this.serviceResponse.equalsIgnoreCase("")) {
            goodResponse = true;
        }

        // For a non-200 plain-HTTP reply with content type "text/html", the response is "FAILED",
        // both checks pass, and the delegate gets keys ["text/html"] and values ["FAILED"].
        if (goodResponse && goodContent) {
            XmlHelper.getKeyValues(this.contentTypeString, this.serviceResponse);

            // These are XmlHelper's static lists, cleared and refilled by getKeyValues, so the
            // delegate sees them as they stand until the next parse.
            delegate.completed(XmlHelper.keys, XmlHelper.values);
        }
        else
        {
            delegate.completed(keys, values);
        }
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();

        return carrierName;
    }

    /*
        Purpose: Create HttpsURLConnection, write the formdata to the content body and get the response from the server.
     */
    private void sendSecureRequest(URL targetURL, String formData, String httpMethod, String contentType) {
        try
        {
            Logger.appendMsg("sendSecureRequest");
            HttpsURLConnection conn = (HttpsURLConnection) targetURL.openConnection();

            // This static call changes the default redirect setting for every HttpURLConnection
            // created afterwards across the process, not just this one.
            HttpURLConnection.setFollowRedirects(false);

            conn.setRequestMethod(httpMethod.toString());
            conn.setRequestProperty("Content-Type", contentType.toString());
            // Both timeouts are in milliseconds, so connecting and each read may wait up to 100
            // seconds.
            conn.setConnectTimeout(100000);
            conn.setReadTimeout(100000);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
            BufferedWriter bw = new BufferedWriter(osw);
            bw.write(formData);

            bw.flush();
            bw.close();
            os.close();

            // The body is fully written and the stream closed before the response is read.
            getSecureData(conn);

        } catch (IOException e) {
            Logger.appendMsg("IOException" + e.getMessage());
        }

    }

    private void sendRequest(URL targetURL, String formData, String httpMethod, String contentType)
    {
        Logger.appendMsg("sendRequest");
        try {

            HttpURLConnection conn = (HttpURLConnection) targetURL.openConnection();

            HttpURLConnection.setFollowRedirects(false);

            conn.setRequestMethod(httpMethod.toString());
            conn.setRequestProperty("Content-Type", contentType.toString());

            conn.setDoOutput(true);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            bw.write(formData);
            bw.flush();
            bw.close();

            // Reading the content type here sends the request with formData as its body.
            contentTypeString = conn.getContentType();

            // Lines are joined with no separator, since readLine drops line endings.
            if (conn.getResponseCode() == 200) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String str = null;

                while ((str = rd.readLine()) != null) {
                    serviceResponse += str;
                }
            } else
            {
                serviceResponse = "FAILED";
            }

            Logger.appendMsg(serviceResponse);

        } catch (IOException e)
        {
            Logger.appendMsg(e.getMessage());
        }

    }

    private String getSecureData(HttpsURLConnection conn) {
        Logger.appendMsg("getSecureData");
        // Starting from the stored field means the reply is appended to whatever the task already
        // holds, which is empty on first use.
        String response = serviceResponse;
        try {

            int responseCode = conn.getResponseCode();
            contentTypeString = conn.getContentType();

            if (responseCode == 200)
            {
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String str = null;

                while ((str = rd.readLine()) != null)
                {
                    response += str;
                }
            }
            else if(responseCode == 302 || responseCode == 301)
            {
                String newURL = conn.getHeaderField("Location");
                // For a 301 or 302, the stored reply becomes the address reached after following
                // the Location chain, not a page body.
                response = Services.getFinalURL(newURL);
            }
            else
            {
                response = "No Valid Response " + conn.getResponseMessage();
            }

        } catch (IOException e)
        {
            Logger.appendMsg("Exception" + e.getMessage());
            // The exception text becomes the reply, so onPostExecute still passes it on if a
            // content type was read.
            response = e.getMessage();
        }
        Logger.appendMsg(response);
        serviceResponse = response;
        return response;
    }

    private static String getFinalURL(String url) throws IOException {
        Logger.appendMsg("getFinalURL");
        // Each hop picks the HTTPS or plain connection class from that URL's scheme, then recurses
        // while the reply is 301 or 302 and returns the first address that is not redirected.
        if ("https".equalsIgnoreCase(new URL(url).getProtocol())) {

            HttpsURLConnection conn = (HttpsURLConnection)new URL(url).openConnection();

            conn.setInstanceFollowRedirects(false);
            conn.connect();
            conn.getInputStream();

            if (conn.getResponseCode() == HttpsURLConnection.HTTP_MOVED_PERM || conn.getResponseCode() == HttpsURLConnection.HTTP_MOVED_TEMP) {
                return getFinalURL(conn.getHeaderField("Location"));
            } else {
                return url;
            }
        }
        else{
            HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();

            conn.setInstanceFollowRedirects(false);
            conn.connect();
            conn.getInputStream();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM|| conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                return getFinalURL(conn.getHeaderField("Location"));
            } else {
                return url;
            }
        }

    }

}
