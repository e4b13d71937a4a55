/*
 * Collects SensorReading entries, each with a timestamp and a map from parameter name to a (raw
 * value, unit) pair, and turns them into a transmission check, per-parameter summaries or JSON.
 * Parameters are found by case-insensitive substring match on their names, not by fixed ids, so
 * Russian and English keywords both work. extractValues turns matching raw strings into floats and
 * feeds buildReport, which applies threshold rules and appends one line per finding.
 * summarizeParams and toJson each read every reading and do not change the list.
 */
package app.obd3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleDiagnostics {
    /**
     * These readings are shared by all methods. Each element is a SensorReading whose extraParams
     * values are Pair objects holding two Strings.
     */
    public final ArrayList readings = new ArrayList();

    public final String buildReport() {
        StringBuilder sb = new StringBuilder();
        // This needs more than 5 values and counts neighbouring pairs more than 500 apart. For
        // example, 800, 1500, 800, 1500, 800, 1500 gives 5 jumps, above the limit of 3, so the
        // warning is added.
        List rpm = extractValues("оборот", "rpm");
        
        if (rpm.size() > 5) {
            int rpmJumps = 0;
            for (int i = 1; i < rpm.size(); i++) {
                float diff = Math.abs(((Number) rpm.get(i)).floatValue() - ((Number) rpm.get(i - 1)).floatValue());
                if (diff > 500) {
                    rpmJumps++;
                }
            }
            if (rpmJumps > 3) {
                sb.append("⚠️ Обнаружены резкие изменения оборотов (" + rpmJumps + " раз) - возможно проскальзывание АКПП\n");
            }
        }
        
        List speed = extractValues("скорост", "speed", "km");
        List engineLoad = extractValues("нагруз", "load", "момент", "torque");
        // Each average pools every matching key. An average load of 70 with an average speed of 10
        // adds the warning. Both lists must be non-empty before they are averaged.
        if (!engineLoad.isEmpty() && !speed.isEmpty()) {
             double avgLoad = CollectionsKt.averageOfFloat(engineLoad);
             double avgSpeed = CollectionsKt.averageOfFloat(speed);
             
             if (avgLoad > 60 && avgSpeed < 20) {
                 sb.append("⚠️ Высокая нагрузка при низкой скорости - возможны проблемы с переключением передач\n");
             }
        }
        
        List temp = extractValues("темп", "temp", "масл");
        if (!temp.isEmpty()) {
            double avgTemp = CollectionsKt.averageOfFloat(temp);
            Float maxTempObj = CollectionsKt.maxOrNull((Iterable<Float>) temp);
            float maxTemp = maxTempObj != null ? maxTempObj.floatValue() : 0f;
            
            // The maximum is checked before the average, so one value above 120 gives the critical
            // line and skips the average check. For example, 95, 105, 110 has a max of 110 and an
            // average of about 103.3, which gives the raised-temperature line.
            if (maxTemp > 120) {
                sb.append("🔥 КРИТИЧНО: Перегрев АКПП (" + (int)maxTemp + "°C)! Возможны проблемы с соленоидами или гидроблоком\n");
            } else if (avgTemp > 100) {
                sb.append("⚠️ Повышенная температура АКПП (" + (int)avgTemp + "°C) - проверьте уровень ATF и соленоиды\n");
            }
        }
        
        // Gear positions are compared as raw strings, not parsed numbers
        String[] gearKeywords = {"передач", "gear", "lever", "режим"};
        ArrayList lowerGearKeywords = new ArrayList(4);
        // The loop bound 4 matches the size of gearKeywords, so adding a keyword means changing
        // both.
        for (int i = 0; i < 4; i++) {
            lowerGearKeywords.add(gearKeywords[i].toLowerCase(Locale.ROOT));
        }
        
        ArrayList allKeys = new ArrayList();
        for (Object obj : readings) {
            allKeys.addAll(((SensorReading) obj).extraParams.keySet());
        }
        
        ArrayList gearKeys = new ArrayList();
        // Each distinct key is added at most once, because the loop stops at the first keyword the
        // key contains.
        for (Object obj : CollectionsKt.distinct(allKeys)) {
            String keyLower = ((String) obj).toLowerCase(Locale.ROOT);
            for (Object kwObj : lowerGearKeywords) {
                if (StringsKt.contains(keyLower, (String) kwObj, false)) {
                    gearKeys.add(obj);
                    break;
                }
            }
        }
        
        ArrayList gears = new ArrayList();
        // Values are collected key after key, not reading by reading, so with two gear keys the
        // second key's values follow all of the first key's values.
        for (Object keyObj : gearKeys) {
            String key = (String) keyObj;
            for (Object rObj : readings) {
                Pair pair = (Pair) ((SensorReading) rObj).extraParams.get(key);
                String rawValue = pair != null ? (String) pair.getFirst() : null;
                if (rawValue != null) {
                    gears.add(rawValue);
                }
            }
        }
        
        // This needs more than 10 raw values. Expected changes are max speed divided by 20, and
        // the warning fires when actual changes are under half of that. For example, a max speed
        // of 100 gives 5, so 0, 1 or 2 changes warn.
        if (gears.size() > 10) {
            int changes = 0;
            for (int i = 1; i < gears.size(); i++) {
                if (!Intrinsics.areEqual(gears.get(i), gears.get(i - 1))) {
                    changes++;
                }
            }
            Float maxSpeedObj = CollectionsKt.maxOrNull((Iterable<Float>) speed);
            // With no speed values, expected is 0, which turns off the check on the next line.
            float expectedChanges = maxSpeedObj != null ? maxSpeedObj.floatValue() / 20 : 0f;
            
            if (expectedChanges > 0 && changes < expectedChanges / 2) {
                sb.append("⚠️ Мало переключений передач - возможно АКПП застряла на одной передаче\n");
            }
        }
        
        // The short-circuit keeps averageOfFloat away from an empty list. These three hint lines
        // also mean a stationary check never gets the all-normal message.
        if (speed.isEmpty() || CollectionsKt.averageOfFloat(speed) < 1) {
            sb.append("ℹ️ Проверка проводилась на стоящем автомобиле\n");
            sb.append("ℹ️ Для полной диагностики АКПП запустите проверку во время движения\n");
            sb.append("ℹ️ Проблемы с соленоидами проявляются при переключении передач\n");
        }
        
        if (sb.length() == 0) {
            return "✅ Косвенные признаки в норме";
        }
        return sb.toString();
    }

    /**
     * Returns floats from every parameter whose lower-cased name contains any lower-cased keyword.
     * With no keywords nothing matches, and the list is empty.
     */
    public final ArrayList extractValues(String... keywords) {
        ArrayList lowerKeywords = new ArrayList(keywords.length);
        for (String kw : keywords) {
            String lowerCase = kw.toLowerCase(Locale.ROOT);
            lowerKeywords.add(lowerCase);
        }
        
        ArrayList allKeys = new ArrayList();
        for (Object obj : readings) {
            allKeys.addAll(((SensorReading) obj).extraParams.keySet());
        }
        
        // distinct keeps first-seen order, so keys are visited in the order they first appear
        // across readings.
        Iterable uniqueKeys = CollectionsKt.distinct(allKeys);
        
        ArrayList matchingKeys = new ArrayList();
        for (Object obj : uniqueKeys) {
            String keyLower = ((String) obj).toLowerCase(Locale.ROOT);
            boolean match = false;
            if (!lowerKeywords.isEmpty()) {
                for (Object kwObj : lowerKeywords) {
                    String kw = (String) kwObj;
                    if (StringsKt.contains(keyLower, kw, false)) {
                        match = true;
                        break;
                    }
                }
            }
            if (match) {
                matchingKeys.add(obj);
            }
        }
        
        ArrayList values = new ArrayList();
        for (Object keyObj : matchingKeys) {
            String key = (String) keyObj;
            ArrayList valsForKey = new ArrayList();
            // Readings without the key, and raw values with nothing parseable, add nothing, so the
            // result can be shorter than readings.
            for (Object rObj : readings) {
                SensorReading r = (SensorReading) rObj;
                Pair pair = (Pair) r.extraParams.get(key);
                String rawValue = pair != null ? (String) pair.getFirst() : null;
                
                Float floatVal = null;
                if (rawValue != null) {
                    // Commas become dots, and every character except digits, dots and minus signs
                    // is removed. "1 234,5 rpm" becomes 1234.5 and "12.5°C" becomes 12.5, while
                    // "D" becomes empty and toFloatOrNull returns null.
                    String cleaned = StringsKt.replace(rawValue, ",", ".", false);
                    Pattern pattern = Pattern.compile("[^0-9.\\-]");
                    
                    Matcher matcher = pattern.matcher(cleaned);
                    String finalVal = matcher.replaceAll("");
                    floatVal = StringsKt.toFloatOrNull(finalVal);
                }
                
                if (floatVal != null) {
                    valsForKey.add(floatVal);
                }
            }
            // Values from different keys are appended one after another, so neighbouring entries
            // in the result can come from different parameters.
            CollectionsKt.addAll(values, valsForKey);
        }
        return values;
    }

    /**
     * Maps each parameter name, in first-seen order, to either a numeric min/max/avg line or its
     * distinct raw values. No readings gives an empty map.
     */
    public final Map summarizeParams() {
        if (readings.isEmpty()) {
            return MapsKt.emptyMap();
        }
        
        ArrayList allKeys = new ArrayList();
        for (Object obj : readings) {
            allKeys.addAll(((SensorReading) obj).extraParams.keySet());
        }
        
        List uniqueKeys = CollectionsKt.distinct(allKeys);
        Map result = new LinkedHashMap();
        
        for (Object keyObj : uniqueKeys) {
            String key = (String) keyObj;
            
            String units = "";
            // The unit is the second element from the first reading that has the key. It stays
            // empty if no reading has one.
            for (Object rObj : readings) {
                Pair pair = (Pair) ((SensorReading) rObj).extraParams.get(key);
                String unit = pair != null ? (String) pair.getSecond() : null;
                if (unit != null) {
                    units = unit;
                    break;
                }
            }
            
            ArrayList numericVals = new ArrayList();
            for (Object rObj : readings) {
                SensorReading reading = (SensorReading) rObj;
                Pair pair = (Pair) reading.extraParams.get(key);
                String rawValue = pair != null ? (String) pair.getFirst() : null;
                
                Float floatVal = null;
                if (rawValue != null) {
                    String cleaned = StringsKt.replace(rawValue, ",", ".", false);
                    Pattern pattern = Pattern.compile("[^0-9.\\-]");
                    Matcher matcher = pattern.matcher(cleaned);
                    String finalVal = matcher.replaceAll("");
                    floatVal = StringsKt.toFloatOrNull(finalVal);
                }
                
                if (floatVal != null) {
                    numericVals.add(floatVal);
                }
            }
            
            String summaryStr;
            // One parseable value is enough for the numeric form, and the key's non-numeric values
            // are then left out of the summary.
            if (!numericVals.isEmpty()) {
                Iterator iterator = numericVals.iterator();
                float min = ((Number) iterator.next()).floatValue();
                while (iterator.hasNext()) {
                    min = Math.min(min, ((Number) iterator.next()).floatValue());
                }
                
                Float maxest = CollectionsKt.maxOrNull((Iterable<Float>) numericVals);
                float max = maxest != null ? maxest.floatValue() : 0f;
                
                double avg = CollectionsKt.averageOfFloat(numericVals);
                Float avgF = (float)avg;
                
                String fmt = "min=%.2f, max=%.2f, avg=%.2f %s";
                Object[] args = new Object[] { min, max, avgF, units };
                // String.format uses the default locale, so the decimal separator follows the
                // device. trim removes the trailing space when units is empty. For example, 1, 2,
                // 4 with unit V gives min=1.00, max=4.00, avg=2.33 V.
                String formatted = String.format(fmt, Arrays.copyOf(args, 4));
                summaryStr = StringsKt.trim((CharSequence) formatted).toString();
            } else {
                ArrayList rawList = new ArrayList();
                for (Object rObj : readings) {
                    Pair pair = (Pair) ((SensorReading) rObj).extraParams.get(key);
                    String val = pair != null ? (String) pair.getFirst() : null;
                    if (val != null) {
                        rawList.add(val);
                    }
                }
                // This is the fallback for text-only keys: distinct raw values joined with ", "
                // and no length limit, so P, D, P becomes P, D.
                summaryStr = CollectionsKt.joinToString(CollectionsKt.distinct(rawList), ", ", "", "", -1, "...", null);
            }
            
            result.put(key, summaryStr);
        }
        
        return result;
    }

    /**
     * Builds {"readings": [{"timestamp": ..., "extraParams": {name: [value, unit]}}]} with
     * readings in list order.
     */
    public final JSONObject toJson() {
        try {
            JSONArray readingsArray = new JSONArray();
            for (Object obj : readings) {
                SensorReading r = (SensorReading) obj;
                JSONObject rObj = new JSONObject();
                rObj.put("timestamp", r.timestamp);
                
                JSONObject params = new JSONObject();
                for (Object entryObj : r.extraParams.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObj;
                    String k = (String) entry.getKey();
                    Pair pair = (Pair) entry.getValue();
                    
                    Object val = pair.getFirst();
                    Object unit = pair.getSecond();
                    JSONArray pairArr = new JSONArray().put(val).put(unit);
                    
                    params.put(k, pairArr);
                }
                rObj.put("extraParams", params);
                readingsArray.put(rObj);
            }
            
            JSONObject result = new JSONObject().put("readings", readingsArray);
            Intrinsics.checkNotNullExpressionValue(result, "put(...)");
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so checked exceptions from the JSON calls leave this
            // method unwrapped. The outer throw only ends the method for the type checker.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the original exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
