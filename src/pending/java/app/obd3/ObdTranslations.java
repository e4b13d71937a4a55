package app.obd3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Lookup table from the English parameter name to its Russian label, built once at class load. It
 * is read as a Map in localizeName, so each English key should appear only once.
 */
public abstract class ObdTranslations { public static final Object translations = S3.u_2.T(new R3.f_2[]{new R3.f_2("Engine Coolant Temperature", "Температура ОЖ"), new R3.f_2("Engine RPM", "Обороты двигателя"), new R3.f_2("Vehicle Speed", "Скорость автомобиля"), new R3.f_2("Intake Air Temperature", "Температура впуска"), new R3.f_2("Mass Air Flow", "ДМРВ (MAF)"), new R3.f_2("Throttle Position", "Дроссельная заслонка"), new R3.f_2("Engine Load", "Нагрузка на двигатель"), new R3.f_2("Fuel Level Input", "Уровень топлива"), new R3.f_2("Control Module Power Supply", "Напряжение ЭБУ"), new R3.f_2("Timing Advance", "Угол опережения зажигания"), new R3.f_2("Fuel Pressure", "Давление топлива"), new R3.f_2("Intake Manifold Pressure", "Давление в коллекторе (MAP)"), new R3.f_2("Ambient Air Temperature", "Температура окр. среды"), new R3.f_2("Engine Oil Temperature", "Температура масла"), new R3.f_2("Barometric Pressure", "Барометрическое давление"), new R3.f_2("Distance traveled with MIL on", "Пробег с лампой MIL"), new R3.f_2("Engine Run Time", "Время работы двигателя"), new R3.f_2("Distance since codes cleared", "Пробег после сброса ошибок"), new R3.f_2("Nissan Engine RPM", "Обороты двигателя (Nissan)"), new R3.f_2("Nissan Coolant Temperature", "Температура ОЖ (Nissan)"), new R3.f_2("Infiniti Sport Mode", "Спорт-режим (Infiniti)"), new R3.f_2("Infiniti AWD Status", "Статус AWD (Infiniti)"), new R3.f_2("GM Current Gear", "Текущая передача (GM)"), new R3.f_2("GM Torque Converter Slip", "Проскальзывание ГДТ (GM)"), new R3.f_2("GM Transmission Fluid Temperature", "Температура АКПП (GM)"), new R3.f_2("Fuel Rail Pressure", "Давление в топливной рампе"), new R3.f_2("Calculated Engine Load", "Расчетная нагрузка на двигатель"), new R3.f_2("Short Term Fuel Trim Bank 1", "Краткосрочная коррекция топлива (Банк 1)"), new R3.f_2("Long Term Fuel Trim Bank 1", "Долгосрочная коррекция топлива (Банк 1)"), new R3.f_2("Short Term Fuel Trim Bank 2", "Краткосрочная коррекция топлива (Банк 2)"), new R3.f_2("Long Term Fuel Trim Bank 2", "Долгосрочная коррекция топлива (Банк 2)"), new R3.f_2("Oxygen Sensor 1", "Датчик кислорода 1"), new R3.f_2("Oxygen Sensor 2", "Датчик кислорода 2"), new R3.f_2("Absolute Throttle Position B", "Абсолютное положение дросселя B"), new R3.f_2("Absolute Throttle Position C", "Абсолютное положение дросселя C"), new R3.f_2("Accelerator Pedal Position D", "Положение педали газа D"), new R3.f_2("Accelerator Pedal Position E", "Положение педали газа E"), new R3.f_2("Accelerator Pedal Position F", "Положение педали газа F"), new R3.f_2("Commanded Throttle Actuator", "Заданное положение дросселя"), new R3.f_2("Fuel Type", "Тип топлива"), new R3.f_2("Ethanol Fuel %", "Процент этанола"), new R3.f_2("Catalyst Temperature Bank 1, Sensor 1", "Температура катализатора B1S1"), new R3.f_2("Catalyst Temperature Bank 2, Sensor 1", "Температура катализатора B2S1"), new R3.f_2("Catalyst Temperature Bank 1, Sensor 2", "Температура катализатора B1S2"), new R3.f_2("Catalyst Temperature Bank 2, Sensor 2", "Температура катализатора B2S2"), new R3.f_2("Absolute Load Value", "Абсолютное значение нагрузки"), new R3.f_2("Commanded Equivalence Ratio", "Заданный коэффициент эквивалентности"), new R3.f_2("Relative Throttle Position", "Относительное положение дросселя")});

    /**
     * Returns the Russian label only when the first configured locale's language is "ru"; in every
     * other case the English name comes back unchanged.
     */
    public static String localizeName(Context context, String str) {
        String str2;
        // The English name must not be null; the check is run before any locale lookup.
        g4.h_2.e(str, "englishName");
        // A null context, or a missing resources, configuration, locale list or first locale,
        // leaves the language null so the JVM default locale decides.
        if (context != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources == null ? null : resources.getConfiguration();
            LocaleList locales = configuration == null ? null : configuration.getLocales();
            // Only the first, highest-priority locale counts, so a user with Russian listed second
            // still sees English.
            Locale locale = locales == null ? null : locales.get(0);
            if (locale == null) {
                str2 = null;
            } else {
                str2 = locale.getLanguage();
            }
        } else {
            str2 = null;
        }
        if (str2 == null) {
            str2 = Locale.getDefault().getLanguage();
        }
        // Any language other than exactly "ru" skips the table, including a null or empty language
        // code.
        if (!g4.h_2.a(str2, "ru")) {
            return str;
        }
        Map map = (Map) translations;
        // An exact-key hit is the fast path; a name that is not in the table falls through to the
        // scan below.
        String translated = (String) map.get(str);
        if (translated == null) {
            // fall back to a case-insensitive match on the English name
            Iterator it = map.entrySet().iterator();
            Object match;
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                Object next = it.next();
                // Matching here ignores case, so "engine rpm" still finds "Engine RPM". The first
                // entry found wins, and a miss returns the input unchanged.
                if (n4.v_2.L0((String) ((Map.Entry) next).getKey(), str, true)) {
                    match = next;
                    break;
                }
            }
            Map.Entry entry = (Map.Entry) match;
            if (entry != null) {
                translated = (String) entry.getValue();
                // A present key whose value is null also falls back to the English name.
                if (translated != null) {
                    return translated;
                }
            }
            return str;
        }
        return translated;
    }
}
