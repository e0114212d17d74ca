/*
 * Parses the site ad units object, which holds one JSON array per format label, into lists of
 * AdUnit keyed by that label. find looks up a unit by format and id, which is how
 * ConfigServiceImpl.getAdUnitInfo uses it.
 */
package org.tellevo.ads.core.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.tellevo.ads.common.bean.AdsFormat;

/** The site ad units ("h5_adunits"), by format label. */
public class AdModel {
    private final Map<String, List<AdUnit>> units = new HashMap<>();

    public AdUnit find(AdsFormat format, String adUnitId) {
        List<AdUnit> list = units.get(format.getLabel());
        if (list == null) return null;
        for (AdUnit unit : list) {
            // Returns the first unit whose id equals the one given, so a later duplicate id is
            // never returned.
            if (unit.getAdUnitId().equals(adUnitId)) return unit;
        }
        return null;
    }

    @Override
    public String toString() {
        return units.toString();
    }

    public static AdModel parse(JSONObject json) {
        if (json == null) return null;
        AdModel model = new AdModel();
        for (Iterator<String> labels = json.keys(); labels.hasNext(); ) {
            String label = labels.next();
            AdsFormat format = AdsFormat.formatFromName(label);
            JSONArray array = json.optJSONArray(label);
            // A label that formatFromName does not know, or whose value is not an array, is
            // skipped instead of failing the whole parse.
            if (format == null || array == null) continue;
            List<AdUnit> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                AdUnit unit = AdUnit.parseWithFormat(array.optJSONObject(i), format);
                // Entries that parseWithFormat rejects are dropped, so a label can map to an empty
                // list.
                if (unit != null) list.add(unit);
            }
            model.units.put(label, list);
        }
        return model;
    }
}
