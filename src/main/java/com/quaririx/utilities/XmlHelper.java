package com.quaririx.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlHelper
{

    /**
     * Static results shared process-wide and replaced by each getKeyValues call.
     */
    public static ArrayList keys = new ArrayList();
    public static ArrayList values = new ArrayList();

    /*
        Purpose: Convert from JSONObject to a url encoded String formdata.
     */
    public static String formXMLData(JSONObject data)
    {
        Logger.appendMsg("formXMLData");

        Iterator<String> keyItr = data.keys();

        String formData = "" ;
        try {

            while (keyItr.hasNext()) {

                String rawKey = keyItr.next();
                String tmpKey = URLEncoder.encode(rawKey,"UTF-8");
                // Every pair ends with "&", so non-empty output carries a trailing one. An error
                // stops the loop and returns the pairs built so far.
                formData = formData + (tmpKey + "=" + URLEncoder.encode(data.getString(rawKey),"UTF-8") + "&");

            }

        }catch (JSONException e)
        {
            System.out.println(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            System.out.println(e.getMessage());
        }
        return formData;
    }

    /*
        Purpose: Parse the Content-Type of the server response. The response can be json xml or String (application/x-www-form-urlencoded)
     */
    public static void getKeyValues(String contentType, String serviceResponse)
    {
        Logger.appendMsg("getKeyValues");
        XmlHelper.keys.clear();
        XmlHelper.values.clear();
        // The checks run in order on substrings, so a type containing both "json" and "xml" is
        // read as JSON.
        if (contentType.contains("json"))
        {
            Gson gson = new Gson();
            Map<String, Object> keyValues = gson.fromJson(serviceResponse, new TypeToken<Map<String, Object>>() {
            }.getType());

            // Adds one element per pair, keys and values in the same map order.
            XmlHelper.keys.addAll(keyValues.keySet());
            XmlHelper.values.addAll(keyValues.values());

        } else if (contentType.contains("xml"))
        {
            XmlHelper.parseXML(serviceResponse);
        } else
        {
            // For any other type, the content type itself is stored as the only key with the raw
            // body as its value.
            XmlHelper.keys.add(contentType);
            XmlHelper.values.add(serviceResponse);
        }
    }

    /*
        Purpose: Get the server response and parse the XML stored into ArrayLists. Stored XML has Key and and an associated Value.
     */
    private static void parseXML(String responseXML)
    {
        Logger.appendMsg("parseXML");
        try
        {
            final XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            final XmlPullParser parser = xmlFactoryObject.newPullParser();

            // getBytes uses the platform default charset, and the parser is told to detect the
            // encoding.
            ByteArrayInputStream stream = new ByteArrayInputStream(responseXML.getBytes());
            String keyString = null;
            parser.setInput(stream, null);

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        keyString = name;
                        keys.add(keyString);
                        values.add("-----");
                        break;
                        /**
                         * Text between tags is stored as the value of the most recent start tag.
                         * The start tags themselves are stored with the placeholder value (-----),
                         * which scrubData() removes once parsing is done.
                         */
                    case XmlPullParser.TEXT:
                        String value = parser.getText();
                        // Whitespace between tags also comes as TEXT and is skipped.
                        if (parser.isWhitespace())
                        {
                            break;
                        }
                        keys.add(keyString);
                        values.add(value);
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            Logger.appendMsg("XmlPullParserException" + e.getMessage());
        } catch (IOException e) {
            Logger.appendMsg("IOException" + e.getMessage());
        }

        // Runs even after a parse error, so partial results are kept.
        scrubData();
    }

    /*
        Purpose: Remove the entries that still hold the start-tag placeholder value.
     */
    private static void scrubData()
    {
        Logger.appendMsg("scrubData");
        ArrayList keyList = new ArrayList();
        ArrayList valueList = new ArrayList();

        for (int i = 0; i < keys.size(); i++)
        {
            // This compares references, so it only drops entries holding the same placeholder
            // string instance added in parseXML.
            if (values.get(i) != "-----")
            {
                keyList.add(keys.get(i));
                valueList.add(values.get(i));
            }
        }
        keys.clear();
        keys.addAll(keyList);

        values.clear();
        values.addAll(valueList);

        return;
    }

    public  static  HashMap createMap(ArrayList keys, ArrayList values)
    {
        Logger.appendMsg("createMap");
        HashMap quaririxResponse = new HashMap<>();

        // Duplicate keys keep the last value; values must be at least as long as keys.
        for (int i = 0; i < keys.size(); i++)
        {
            quaririxResponse.put(keys.get(i), values.get(i));
        }
        return quaririxResponse;
    }

    public static boolean haveInternet(Context ctx) {

        NetworkInfo info = ((ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Roaming counts as no connection, and so does having no active network.
        if (info == null || !info.isConnected())
        {
            return false;
        }
        if (info.isRoaming())
        {
            return false;
        }
        return true;

    }

}
