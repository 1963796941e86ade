/*
 * Carries data both ways between the game and the SDK. setJsonData copies incoming JSON into a
 * subclass's public string fields by reflection, while insertValue builds the outgoing JSON that
 * toJson returns.
 */
package com.xw.h2bridge.Vo;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Values passed between the game and the SDK. Subclasses with public String fields take them
 * from the game's JSON by name.
 */
public class XBaseVo {
    /**
     * Only insertValue writes here, so values parsed into fields never appear in toJson.
     */
    private final JSONObject values = new JSONObject();

    public void insertValue(String key, String value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toJson() {
        return values.toString();
    }

    /**
     * Fills each public String field from the key of the same name; a missing key leaves null.
     */
    public void setJsonData(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // getFields includes inherited public fields, but only String ones are filled.
            for (Field field : getClass().getFields()) {
                if (field.getType() == String.class && root.has(field.getName())) {
                    // getString turns a number into text, so {"roleLv":5} sets roleLv to "5".
                    field.set(this, root.getString(field.getName()));
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            // Malformed JSON fails before the loop and leaves every field unchanged.
            e.printStackTrace();
        }
    }
}
