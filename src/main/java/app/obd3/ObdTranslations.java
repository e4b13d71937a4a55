/*
 * Localizes OBD parameter names using a fixed English-to-Russian table. The lookup returns a
 * Russian name only when the language is Russian, taken from the context's first locale or,
 * failing that, the default locale. It tries an exact key first and then a case-insensitive scan
 * of the table; if neither matches, it returns the English name unchanged.
 */
package app.obd3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The field is typed as Object, so readers must cast it to Map; mapOf keeps insertion order, so
 * the case-insensitive scan below visits entries in this listed order, and a repeated key would
 * keep only its last value.
 */
public abstract class ObdTranslations { public static final Object translations = MapsKt.mapOf(new Pair[]{new Pair("Engine Coolant Temperature", "Температура ОЖ"), new Pair("Engine RPM", "Обороты двигателя"), new Pair("Vehicle Speed", "Скорость автомобиля"), new Pair("Intake Air Temperature", "Температура впуска"), new Pair("Mass Air Flow", "ДМРВ (MAF)"), new Pair("Throttle Position", "Дроссельная заслонка"), new Pair("Engine Load", "Нагрузка на двигатель"), new Pair("Fuel Level Input", "Уровень топлива"), new Pair("Control Module Power Supply", "Напряжение ЭБУ"), new Pair("Timing Advance", "Угол опережения зажигания"), new Pair("Fuel Pressure", "Давление топлива"), new Pair("Intake Manifold Pressure", "Давление в коллекторе (MAP)"), new Pair("Ambient Air Temperature", "Температура окр. среды"), new Pair("Engine Oil Temperature", "Температура масла"), new Pair("Barometric Pressure", "Барометрическое давление"), new Pair("Distance traveled with MIL on", "Пробег с лампой MIL"), new Pair("Engine Run Time", "Время работы двигателя"), new Pair("Distance since codes cleared", "Пробег после сброса ошибок"), new Pair("Nissan Engine RPM", "Обороты двигателя (Nissan)"), new Pair("Nissan Coolant Temperature", "Температура ОЖ (Nissan)"), new Pair("Infiniti Sport Mode", "Спорт-режим (Infiniti)"), new Pair("Infiniti AWD Status", "Статус AWD (Infiniti)"), new Pair("GM Current Gear", "Текущая передача (GM)"), new Pair("GM Torque Converter Slip", "Проскальзывание ГДТ (GM)"), new Pair("GM Transmission Fluid Temperature", "Температура АКПП (GM)"), new Pair("Fuel Rail Pressure", "Давление в топливной рампе"), new Pair("Calculated Engine Load", "Расчетная нагрузка на двигатель"), new Pair("Short Term Fuel Trim Bank 1", "Краткосрочная коррекция топлива (Банк 1)"), new Pair("Long Term Fuel Trim Bank 1", "Долгосрочная коррекция топлива (Банк 1)"), new Pair("Short Term Fuel Trim Bank 2", "Краткосрочная коррекция топлива (Банк 2)"), new Pair("Long Term Fuel Trim Bank 2", "Долгосрочная коррекция топлива (Банк 2)"), new Pair("Oxygen Sensor 1", "Датчик кислорода 1"), new Pair("Oxygen Sensor 2", "Датчик кислорода 2"), new Pair("Absolute Throttle Position B", "Абсолютное положение дросселя B"), new Pair("Absolute Throttle Position C", "Абсолютное положение дросселя C"), new Pair("Accelerator Pedal Position D", "Положение педали газа D"), new Pair("Accelerator Pedal Position E", "Положение педали газа E"), new Pair("Accelerator Pedal Position F", "Положение педали газа F"), new Pair("Commanded Throttle Actuator", "Заданное положение дросселя"), new Pair("Fuel Type", "Тип топлива"), new Pair("Ethanol Fuel %", "Процент этанола"), new Pair("Catalyst Temperature Bank 1, Sensor 1", "Температура катализатора B1S1"), new Pair("Catalyst Temperature Bank 2, Sensor 1", "Температура катализатора B2S1"), new Pair("Catalyst Temperature Bank 1, Sensor 2", "Температура катализатора B1S2"), new Pair("Catalyst Temperature Bank 2, Sensor 2", "Температура катализатора B2S2"), new Pair("Absolute Load Value", "Абсолютное значение нагрузки"), new Pair("Commanded Equivalence Ratio", "Заданный коэффициент эквивалентности"), new Pair("Relative Throttle Position", "Относительное положение дросселя")});

    public static String localizeName(Context context, String str) {
        String str2;
        // A null englishName throws at once, while a null context is allowed.
        Intrinsics.checkNotNullParameter(str, "englishName");
        // Every step from context to first locale may be null; any null leaves str2 null.
        if (context != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources == null ? null : resources.getConfiguration();
            LocaleList locales = configuration == null ? null : configuration.getLocales();
            Locale locale = locales == null ? null : locales.get(0);
            if (locale == null) {
                str2 = null;
            } else {
                str2 = locale.getLanguage();
            }
        } else {
            str2 = null;
        }
        // The default locale is used only when the context gives no language.
        if (str2 == null) {
            str2 = Locale.getDefault().getLanguage();
        }
        // Only the language code is compared, so any Russian region such as ru_RU passes, and
        // every other language returns the input without touching the table.
        if (!Intrinsics.areEqual(str2, "ru")) {
            return str;
        }
        Map map = (Map) translations;
        // The exact lookup is case-sensitive.
        String translated = (String) map.get(str);
        if (translated == null) {
            // fall back to a case-insensitive match on the English name
            Iterator it = map.entrySet().iterator();
            Object match;
            // Linear scan in table order, where the first key equal ignoring case wins; for
            // example "engine rpm" misses the exact lookup but matches "Engine RPM" and returns
            // its Russian value.
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                Object next = it.next();
                if (StringsKt.equals((String) ((Map.Entry) next).getKey(), str, true)) {
                    match = next;
                    break;
                }
            }
            Map.Entry entry = (Map.Entry) match;
            if (entry != null) {
                translated = (String) entry.getValue();
                if (translated != null) {
                    return translated;
                }
            }
            // With no match in either lookup, the English name is returned.
            return str;
        }
        return translated;
    }
}
