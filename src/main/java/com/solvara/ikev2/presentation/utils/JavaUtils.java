/*
 * Country helpers built around the raw XML resource named ccp_english. loadDataFromXML parses
 * every country element into a CountryEntity and sorts the list by English name. getCountry and
 * getCountryEntity reload and reparse the whole file on each call, then match a code against each
 * entry. getSimCountryIso reads the SIM's country code, which can feed those lookups.
 * getFlagMasterResID ignores its input.
 */
package com.solvara.ikev2.presentation.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solvara.ikev2.data.remote.model.CountryEntity;

import java.io.IOException;
import java.io.InputStream;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class JavaUtils {

    /**
     * 获取手机SIM卡所在国家
     */
    public static String getSimCountryIso(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The value is returned as the telephony service reports it. The lookups below lowercase
        // both sides, so its case does not matter.
        return telephonyManager.getSimCountryIso();
    }
    public static String getCountry(Context context, String countryCode){
        // The resource is parsed and sorted again on every call, with no caching.
        ArrayList<CountryEntity> list = loadDataFromXML(context);
        String countryName="";
        // The loop does not stop at a match, so if two entries share a code the last one in sorted
        // order wins. With no match, the result stays the empty string.
        for (int i = 0; i < list.size(); i++) {
            // Both sides are lowercased, so "De" becomes "de" and matches a stored "DE". A null
            // countryCode makes toLowerCase throw.
            if (countryCode.toLowerCase().equals(list.get(i).getName_code().toLowerCase())){
               countryName=list.get(i).getName();
            }
        }
        return countryName;
    }
    public static CountryEntity getCountryEntity(Context context, String countryCode){
        ArrayList<CountryEntity> list = loadDataFromXML(context);
        // Stays null when no entry matches, so callers must check the result.
        CountryEntity entity=null;
        for (int i = 0; i < list.size(); i++) {
            // Uses the same case-insensitive comparison as getCountry, and the last match in
            // sorted order wins here too.
            if (countryCode.toLowerCase().equals(list.get(i).getName_code().toLowerCase())){
                entity=list.get(i);
            }
        }
        return entity;
    }
    /**
     * Any exception during parsing is printed and swallowed. Whatever entries were read before it
     * are still sorted and returned, so the list can be partial or empty, but it is never null.
     */
    public static ArrayList<CountryEntity> loadDataFromXML(Context context) {
        ArrayList<CountryEntity> countryList = new ArrayList<>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            // The resource is looked up by name at run time. If it is absent, getIdentifier gives
            // 0 and openRawResource throws, which the catch below turns into an empty list.
            InputStream input = context.getResources().openRawResource(context.getResources().getIdentifier("ccp_english", "raw", context.getPackageName()));
            xmlPullParser.setInput(input, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for events such as text, and is only dereferenced under END_TAG.
                String name = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.END_TAG:
                        // Only closing country tags add an entry. Every other event just advances
                        // the parser.
                        if (name.equals("country")) {
                            // name_code is uppercased when stored, so each entity holds an
                            // upper-case code. A missing name_code attribute makes toUpperCase
                            // throw, which ends the parse at that point.
                            CountryEntity countryEntity = new CountryEntity(xmlPullParser.getAttributeValue(null, "name"), xmlPullParser.getAttributeValue(null, "english_name"), xmlPullParser.getAttributeValue(null, "name_code").toUpperCase(), xmlPullParser.getAttributeValue(null, "phone_code"));
                            countryList.add(countryEntity);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
            input.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Catches anything not caught above, such as a null pointer from a missing attribute,
            // so the method itself never throws from parsing.
            e.printStackTrace();
        } finally {
            //sort the countries by their English name
            Collections.sort(countryList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    // A collator for the default locale is fetched on every comparison, so names
                    // are ordered by that locale's rules rather than by raw char values.
                    Collator ruCollator = Collator.getInstance();
                    //getCollationKey is used to compare with characters of another language
                    CollationKey o1CollationKey = ruCollator.getCollationKey(((CountryEntity) o1).getEnglish_name());
                    CollationKey o2CollationKey = ruCollator.getCollationKey(((CountryEntity) o2).getEnglish_name());
                    return o1CollationKey.compareTo(o2CollationKey);
                }
            });
        }
        return countryList;
    }
    public static int getFlagMasterResID(String countryCode) {
        // countryCode is ignored and the result is always 0, which Android treats as no resource.
        int flagResID=0;
        return flagResID;
    }
}
