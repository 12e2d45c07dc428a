/* Stand-in for the Xposed API (not served by any registry reached here): only what the module calls. */
package de.robv.android.xposed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads another app's preferences, in the XML form that Android's SharedPreferences writes, from
 * /data/data/PACKAGE/shared_prefs, or from the folder that the xposed.prefs.dir setting names.
 */
public class XSharedPreferences {

    private final Map<String, String> values = new HashMap<>();

    public XSharedPreferences(String packageName, String prefFileName) {
        File dir = new File(System.getProperty("xposed.prefs.dir", "/data/data/" + packageName + "/shared_prefs"));
        File file = new File(dir, prefFileName + ".xml");
        if (!file.isFile()) {
            XposedBridge.log("No preferences at " + file);
            return;
        }
        try {
            NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getDocumentElement().getChildNodes();
            for (int i = 0; i < entries.getLength(); i++) {
                if (entries.item(i) instanceof Element) {
                    Element entry = (Element) entries.item(i);
                    // <string name="k">v</string>; <boolean name="k" value="v" /> and the other types
                    values.put(entry.getAttribute("name"),
                            entry.hasAttribute("value") ? entry.getAttribute("value") : entry.getTextContent());
                }
            }
        } catch (Exception e) {
            XposedBridge.log("Cannot read " + file + ": " + e);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = values.get(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public String getString(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }
}
